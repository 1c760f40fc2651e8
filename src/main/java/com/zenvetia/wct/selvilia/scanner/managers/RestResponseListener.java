/*
 * Callback that receives a REST call's success flag, status code and response body.
 */
package com.zenvetia.wct.selvilia.scanner.managers;

public abstract class RestResponseListener {
	public static final int RESPONSE_FAILED = -1;
	
	public abstract void onResponse(boolean hasSucceeded, int statusCode, String content);
}
