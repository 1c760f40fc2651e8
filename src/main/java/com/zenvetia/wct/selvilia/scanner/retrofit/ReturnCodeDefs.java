/*
 * Groups integer response codes into two nested holders, one for token checks and one for login,
 * so a numeric status can be compared against named constants such as
 * ReturnCodeDefs.LOGIN.BAD_REQUEST. Each field is a compile-time constant, so code that uses it
 * has the number copied in and must be recompiled if a value changes.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit;

public class ReturnCodeDefs
{

	/**
	 * Declared without static, yet its fields are static constants, so they are read through the
	 * class name and no instance is needed.
	 */
	public class TOKEN
	{
		public static final int UNAUTHORIZED 		  = 401;

		public static final int INTERNAL_SERVER_ERROR = 500;

		public static final int INVALID_TOKEN		  = 461;

	}

	public class LOGIN
	{
		public static final int BAD_REQUEST        = 422;
		public static final int UNAUTHORIZED       = 401;
		public static final int INTERNAL_SERVER_ERROR = 500;

		public static final int LIMIT_REACHED                     = 424;
		public static final int LICENSE_NEED_TO_REACTIVE          = 429;
		public static final int NOT_ENOUGH_PHYSICAL_MEMORY        = 427;
		public static final int TIME_IP_RESIST                    = 469;
		/**
		 * 461 is also TOKEN.INVALID_TOKEN, and 401 and 500 appear in both groups, so a single
		 * switch mixing TOKEN and LOGIN constants would not compile because of duplicate case
		 * labels; within each group every value differs.
		 */
		public static final int TIME_DIFFERENCE                   = 461;

		public static final int AD_LOGIN_AUTHENTICATION_FAILED	 = 470;
		public static final int AD_SERVER_FAILE_CONNECTION = 471;
		public static final int AD_DIRECTORY_PASSWORD_INVALID 		= 472;
		public static final int AD_DIRECTORY_USERNAME_INVALID 		= 473;
		public static final int AD_DIRECTORY_PASSWORD_EXPIRED 		= 474;
		public static final int AD_DIRECTORY_USE_ACCOUNT_EXPIRED  = 475;
		public static final int AD_FIRST_LOGIN_NEED_CHANGE_PASSWORD	= 476;
		public static final int AD_SERVER_CONNECTION_FAILED 	  = 477;
		public static final int AD_SERVER_IS_BUSY 					  = 478;
		public static final int AD_SERVER_CAN_NOT_HANDLE_CLIENT_REQUIREMENTS = 479;
		public static final int AD_Resignation   = 482;

		public static final int Account_expired = 485;
		public static final int Login_lock 		= 488;
		public static final int Unactive_account = 489;
	}
}
