/*
 * Plain holder for one CardList row: image file name, from and to GUID strings, side, recognition
 * language, upload date and retry count, with empty-string and zero defaults.
 */
package com.zenvetia.wct.selvilia.scanner.model.database;

public class CardListModel {
	
	public String FILE_NAME = "";
	public String FROM = "";
	public String TO = "";
	public int SIDE = 0;
	public int RECO_LANG = 0;
	public String UPLOAD_DATE = "";
	public int TRY_TIMES = 0;
	
	public CardListModel() {
		
	}
	
	public CardListModel(String file_name, String from, String to,
			int side, int reco_lang, String upload_date, int try_times) {
		FILE_NAME = file_name;
		FROM = from;
		TO = to;
		SIDE = side;
		RECO_LANG = reco_lang;
		UPLOAD_DATE = upload_date;
		TRY_TIMES = try_times;
	}
}
