package com.zenvetia.wct.selvilia.scanner.model.category;

/**
 * Plain holder for one category row. The GUID, name and type start as empty strings, while the
 * parent GUID, secretary GUID and update time start as null.
 */
public class CategoryModel {
	// 分類 PK
	public String mGUID = "";

	// 分類 名稱
	public String mName = "";

	// 父節點 默認NULL
	public String mParentCategoryGUID;

	// 分類 類型
	public String mType = "";

	// 分類 主管帳號GUID
	public String mSecretaryAccountGUID;

	// 最後修改時間
	public String mUpdateTime;

	// 分類內名片數量
	public long mContactCount = 0;

	// 是否有子目錄 true:有, false:否
	public boolean mHasChildren;

	// 用戶是否展開節點
	public boolean mHasToggled;
}
