package com.zenvetia.wct.selvilia.scanner.defs;

/**
 * Define limits and constants in WCT.
 * <ul>
 * <li>{@link #MAX_CONTACTS_OF_MERGE}</li>
 * <li>{@link #MAX_SELECTIONS_OF_EMAIL}</li>
 * <li>{@link #MAX_SELECTIONS_OF_SMS}</li>
 * <li>{@link #MAX_SELECTIONS_OF_SHARING_CARD}</li>
 * <li>{@link #MAX_SELECTIONS_OF_SHARING_CARD_NON_ZIP}</li>
 * <li>{@link #MAX_SELECTIONS_OF_BATCH_RECOGNITION}</li>
 * <li>{@link #CARD_IMAGE_LIMIT_WIDTH_FOR_DISPLAY}</li>
 * <li>{@link #CARD_IMAGE_LIMIT_WIDTH_FOR_RECOGNITION}</li>
 * <li>{@link #MAX_USER_DEFINE_COUNTRYCODE}</li>
 * <li>{@link #MAX_LENGTH_OF_CATEGORY_NAME_STRING}</li>
 * </ul>
 */
public class Limitations {

	/**
	 * Max contacts of merge.
	 */
	public static final int MAX_CONTACTS_OF_MERGE =
			2;

	/**
	 * Max selections for email.
	 */
	public static final int MAX_SELECTIONS_OF_EMAIL = 100;

	/**
	 * Max selections for SMS.
	 */
	public static final int MAX_SELECTIONS_OF_SMS = 100;

	/**
	 * Max selections for sharing cards.
	 */
	public static final int MAX_SELECTIONS_OF_SHARING_CARD = 50;
	
	/**
	 * Max selections for sharing cards as non-zip files 
	 */
	public static final int MAX_SELECTIONS_OF_SHARING_CARD_NON_ZIP = 5;
	/**
	 * Max selections for batch recognition.
	 */
	public static final int MAX_SELECTIONS_OF_BATCH_RECOGNITION = 999;
	
	/**
	 * Limit card image width for display
	 */
	public static final int CARD_IMAGE_LIMIT_WIDTH_FOR_DISPLAY = 720;
	
	/**
	 * Limit card image width for recognition
	 */
	public static final int CARD_IMAGE_LIMIT_WIDTH_FOR_RECOGNITION = 1920;

    /**
     * Max Define for User Country code 
     */
    public static final int MAX_USER_DEFINE_COUNTRYCODE = 25;
    
    /**
     * 30*60*1000 milliseconds is 1,800,000 ms, or 30 minutes. The product stays within int range;
     * keep the multiplication in milliseconds if callers compare it against millisecond
     * timestamps.
     */
    public static final int MAX_REFRESH_TOKEN_TIME = 30*60*1000;
    
    /**
     * The limits for custom integer fields are the full long range, so checks against them reject
     * only values that cannot be parsed as a long.
     */
    public static final long CUSTOM_INT_MAX = Long.MAX_VALUE;
    public static final long CUSTOM_INT_MIN = Long.MIN_VALUE;
    /**
     * This sits just below Float.MAX_VALUE (3.4028235E38), so the allowed range of a custom float
     * field stays inside what a float can hold. CUSTOM_FLOAT_MIN mirrors it.
     */
    public static final float CUSTOM_FLOAT_MAX = 3.4028233E38F;
    public static final float CUSTOM_FLOAT_MIN = -3.4028233E38F;
    /**
     * Number of digits allowed before the decimal point. Together with the next constant it gives
     * values like 123456789012.345.
     */
    public static final int CUSTOM_FLOAT_LIMIT_WHOLE_NUMBER = 12; //小數點前的位數
    /**
     * Number of digits allowed after the decimal point, for example 3 in 0.125.
     */
    public static final int CUSTOM_FLOAT_LIMIT_DECIMAL_NUMBER = 3; //小數點後的位數
    
    /**
     * Longest category name accepted, counted in characters.
     */
    public static final int MAX_LENGTH_OF_CATEGORY_NAME_STRING = 40;
}
