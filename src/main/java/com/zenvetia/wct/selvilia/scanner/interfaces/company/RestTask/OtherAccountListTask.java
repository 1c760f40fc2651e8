/*
 * Builds the list of accounts the signed-in user works with by running up to five REST requests
 * one after another on an AsyncTask worker thread: account details, customer list, boss,
 * subordinates and other accounts. Each request is enqueued asynchronously, and the worker then
 * spins on a volatile flag until the callback clears it, so the steps run strictly in order.
 * Owner, boss, subordinate and other entries collect in mAccounts, the user and filtered customers
 * go into Global.mAllAccountInfo, and a result code travels in a Message that onPostExecute sends
 * to the handler. setInit must run before execute, because it creates that Message.
 */
package com.zenvetia.wct.selvilia.scanner.interfaces.company.RestTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.RestManager;
import com.zenvetia.wct.selvilia.scanner.retrofit.RestClient;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountInfoExt;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountInfoLess;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.AllAccountInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.AccountInfoLessListResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.AccountInfoLessResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.AccountInfoResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.GetAllResponseResult;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first execute parameter is a mode value; in this class it is only compared with SYNC, in the
 * last request step.
 */
public class OtherAccountListTask extends AsyncTask<Integer, Integer, Void> {
    /**
     * Of the four mode constants, only SYNC changes behaviour in the code shown here.
     */
    public static final int MULTIPLE_SELECT = 0;
    public static final int SINGLE_SELECT = 1;
    public static final int SETTING_MULTIPLE_SELECT = 2;
    public static final int SYNC = 3;
    /**
     * Value put in Message.what, so the receiving Handler can tell that this task finished.
     */
    public static final int EXECUTE_TASK_DONE = 8200;
    private Activity mActivity;
    private Handler mHandler;
    private Message mMessage;
    /**
     * Written by the Retrofit callback and polled by the worker thread, so it must stay volatile;
     * otherwise the busy-wait loops might never see the callback clear it.
     */
    private volatile boolean mIsWaitingResponse = true;
    private boolean mHasSelf = false;
    /**
     * Status of the first four steps: 0 means success, -2 a general failure, -3 an expired token
     * and -7 a timeout. It starts at -1, so account details that return 200 with null data leave
     * it at -1 and stop every later step.
     */
    private int mReturnCode = -1;
    /**
     * Accumulates owner, boss, subordinate and other entries in request order, and that order
     * decides which role a duplicate guid keeps.
     */
    private ArrayList<AccountInfoExt> mAccounts = new ArrayList<>();


    /**
     * Fields are filled by setInit rather than here; until it runs, mMessage is null.
     */
    public OtherAccountListTask() {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Logs the activity and handler set by setInit, which shows whether setInit ran before
        // execute.
        Log.i("ZenveTia", String.format(Locale.US, "OtherAccountListTask onPreExecute: [%s] [%s]", mActivity, mHandler));
    }

    /**
     * Only the activity, handler and hasSelf are stored; mMessage is created here, so a new
     * Message exists for each configured run.
     */
    public void setInit(Activity activity, Handler handler, String selfGuid, ArrayList<String> excludeGuids, boolean hasSelf, String excludeActiveGuid) {
        mActivity = activity;
        mHandler = handler;
        mMessage = new Message();
        mHasSelf = hasSelf;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // -1 is the "no result" code: it stays when the token refresh fails or no API client is
        // available, because neither branch writes arg1.
        mMessage.arg1 = -1;
        // A negative result means no valid token, and then the whole request chain is skipped.
        if (RestManager.refreshTokenOrLoginInApp(mActivity) >= 0) {
			RestClient.ApiUserAccount apiUserAccount = RestClient.getApiUserAccount(AppPreferenceManager.getInstance().getTLS(mActivity));
			if (apiUserAccount != null) {
				String token = AppPreferenceManager.getInstance().getUserToken(mActivity);
				// 取得自己的團隊
                mIsWaitingResponse = true;
                // Used only for the account-details call; the later user-account calls go through
                // apiUserAccount obtained above.
                RestClient.ApiUserAccount apiAccount = RestClient.getApiUserAccount(AppPreferenceManager.getInstance().getTLS(mActivity));
                Call<AccountInfoResponseResult> call = apiAccount.get_account_details(token);
                // The user's own details arrive first and become the ROLE_OWNER entry at the head
                // of mAccounts.
                call.enqueue(new Callback<AccountInfoResponseResult>() {
                    @Override
                    public void onResponse(Call<AccountInfoResponseResult> call, Response<AccountInfoResponseResult> response) {
                        if (null == response.body())
                            RestManager.logResponseBody(response.errorBody());
                        Log.i("ZenveTia", (null == response.body()) ?
                                String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), "") :
                                String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, response.body().message));
                        // An HTTP failure or an empty body counts as a general failure (-2),
                        // whatever the body's errorCode.
                        if (!response.isSuccessful() || null == response.body()) {
                            mReturnCode = -2;
                        } else if (response.body().errorCode == 200) {
                            // If errorCode is 200 but data is null, mReturnCode keeps its -1 and
                            // the later steps do not run.
                            if (response.body().data != null) {
                                AccountInfoExt account = new AccountInfoExt();
                                account.name = response.body().data.name;
                                account.email = response.body().data.email;
                                account.guid = response.body().data.guid;
                                account.status = response.body().data.status;
                                account.role = "ROLE_OWNER";
                                // Also copies the account's secretary flag into the global
                                // scan-ability setting, as a side effect of this step.
                                Global.mScanAbility = response.body().data.secretary;
                                mAccounts.add(account);
                                // Replaces the global list with a new one that holds only the
                                // user, so repeated runs do not pile up old customers.
                                Global.mAllAccountInfo=new ArrayList<>();
                                AllAccountInfo allAccountInfo=new AllAccountInfo();
                                allAccountInfo.guid=response.body().data.guid;
                                allAccountInfo.name=response.body().data.name;
                                Global.mAllAccountInfo.add(allAccountInfo);
                                // Caches the server's user name; step five reads it back from
                                // preferences when it builds the self entry.
                                AppPreferenceManager.getInstance().setUserName(mActivity, response.body().data.name);
                                mReturnCode = 0;
                            }
                        } else if (response.body().errorCode == 401) {                // Token Expire
                            mReturnCode = -3;
                        } else {
                            mReturnCode = -2;
                        }
                        // Clearing the flag last releases the worker loop only after mReturnCode
                        // and the lists are fully updated.
                        mIsWaitingResponse = false;
                    }

                    @Override
                    public void onFailure(Call<AccountInfoResponseResult> call, Throwable t) {
                        Log.i("ZenveTia", String.format(Locale.US, "onFailure: [%s] [%s]", t, t.getMessage()));
                        String errorMessage = t.toString();
                        // Any throwable whose text contains "Timeout" maps to -7; all other
                        // failures map to -2.
                        if (StringUtil.isValid(errorMessage) && errorMessage.contains("Timeout")) {
                            mReturnCode = -7;
                        } else {
                            mReturnCode = -2;
                        }
                        mIsWaitingResponse = false;
                    }
                });
                // Turns the asynchronous enqueue into a blocking step: the worker sleeps 1 ms per
                // turn until a callback sets the flag to false.
                while (mIsWaitingResponse) {
                    SystemClock.sleep(1);
                }
                // The customer list is fetched only after the account-details step succeeded,
                // since get_all appends to the list that step created.
                if (mReturnCode == 0) {
                    mIsWaitingResponse = true;
                    // The customer list comes from a separate client built with the same TLS
                    // setting and token.
                    RestClient.getCustomer(AppPreferenceManager.getInstance().getTLS(mActivity)).get_all(token).enqueue(new Callback<GetAllResponseResult>() {
                        @Override
                        public void onResponse(Call<GetAllResponseResult> call, Response<GetAllResponseResult> response) {
                            if (null == response.body())
                                RestManager.logResponseBody(response.errorBody());
                            Log.i("ZenveTia", (null == response.body()) ?
                                    String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), "") :
                                    String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, response.body().message));
                            if (!response.isSuccessful() || null == response.body()) {
                                mReturnCode = -2;
                            } else {
                                // Customers are appended before errorCode is checked, so a non-200
                                // body that still carries data adds entries to the global list.
                                ArrayList<AllAccountInfo> accountInfos = response.body().data;
                                if (accountInfos != null)
                                    for (int i = 0; i < accountInfos.size(); i++) {
                                        // Drops customers whose status is RESIGNED or whose
                                        // subscription status is TEMPLATE_INVALIDATE; for example,
                                        // three customers with one resigned leave the global list
                                        // at 1 + 2 = 3 entries.
                                        if (!accountInfos.get(i).status.equals("RESIGNED")&&!accountInfos.get(i).accountSubscriptionStatus.equals("TEMPLATE_INVALIDATE")) {
                                            // This appends to the list that the account-details step
                                            // created holding only the user.
                                            Global.mAllAccountInfo.add(accountInfos.get(i));
                                        }
                                    }
                                Log.d("TAG", "onResponse: " + Global.mAllAccountInfo.size());
                                // A 200 with null data leaves mReturnCode at 0 from the previous
                                // step, so the chain continues.
                                if (response.body().errorCode == 200) {
                                    if (response.body().data != null) {
                                        Log.d("TAG", "onResponse: " + Global.mAllAccountInfo.size());
                                        mReturnCode = 0;
                                    }
                                } else if (response.body().errorCode == 469) {                // Token Expire
                                    // This endpoint signals an expired token with 469, while the
                                    // other calls in this class use 401; both map to -3.
                                    mReturnCode = -3;
                                } else {
                                    mReturnCode = -2;
                                }
                            }
                            mIsWaitingResponse = false;
                        }

                        @Override
                        public void onFailure(Call<GetAllResponseResult> call, Throwable t) {
                            Log.i("ZenveTia", String.format(Locale.US, "onFailure: [%s] [%s]", t, t.getMessage()));
                            String errorMessage = t.toString();
                            if (StringUtil.isValid(errorMessage) && errorMessage.contains("Timeout")) {
                                mReturnCode = -7;
                            } else {
                                mReturnCode = -2;
                            }
                            mIsWaitingResponse = false;
                        }
                    });
                    while (mIsWaitingResponse) {
                        SystemClock.sleep(1);
                    }
                }
                // 取得主管
                if (mReturnCode == 0) {
                    mIsWaitingResponse = true;
                    // The boss is looked up only after the customer step succeeded, and at most
                    // one ROLE_BOSS entry is added.
                    Call<AccountInfoLessResponseResult> callBoss = apiUserAccount.get_boss(token);
                    callBoss.enqueue(new Callback<AccountInfoLessResponseResult>() {
                        @Override
                        public void onResponse(Call<AccountInfoLessResponseResult> call, Response<AccountInfoLessResponseResult> response) {
                            if (null == response.body())
                                RestManager.logResponseBody(response.errorBody());
                            Log.i("ZenveTia", (null == response.body()) ?
                                    String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), "") :
                                    String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, response.body().message));
                            if (!response.isSuccessful() || null == response.body()) {
                                mReturnCode = -2;
                            } else if (response.body().errorCode == 200) {
                                // If the body is 200 but data is null, mReturnCode keeps its
                                // earlier 0, so a missing boss does not stop the chain.
                                if (response.body() != null && response.body().data != null) {
                                    mReturnCode = 0;
                                    AccountInfoExt account = new AccountInfoExt();
                                    account.name = response.body().data.name;
                                    account.email = response.body().data.email;
                                    account.guid = response.body().data.guid;
                                    account.status = response.body().data.status;
                                    account.role = "ROLE_BOSS";
                                    mAccounts.add(account);
                                }
                            } else if (response.body().errorCode == 404) {              // Boss is Empty
                                // A 404 means the user has no boss: the stored boss guid is
                                // cleared to an empty string and the chain goes on with 0.
                                AppPreferenceManager.getInstance().setUserBossGuid(mActivity, "");
                                mReturnCode = 0;
                            } else if (response.body().errorCode == 401) {                // Token Expire
                                mReturnCode = -3;
                            } else {
                                mReturnCode = -2;
                            }
                            mIsWaitingResponse = false;
                        }

                        @Override
                        public void onFailure(Call<AccountInfoLessResponseResult> call, Throwable t) {
                            Log.i("ZenveTia", String.format(Locale.US, "onFailure: [%s] [%s]", t, t.getMessage()));
                            String errorMessage = t.toString();
                            if (StringUtil.isValid(errorMessage) && errorMessage.contains("Timeout")) {
                                mReturnCode = -7;
                            } else {
                                mReturnCode = -2;
                            }
                            mIsWaitingResponse = false;
                        }
                    });
                    while (mIsWaitingResponse) {
                        SystemClock.sleep(1);
                    }
                }
                // 取得部屬，他的部屬
                if (mReturnCode == 0) {
                    mIsWaitingResponse = true;
                    // Subordinates are fetched with the same token, and each one becomes a
                    // ROLE_SUBORDINATE entry.
                    Call<AccountInfoLessListResponseResult> callSubordinates = apiUserAccount.get_subordinates(token);
                    callSubordinates.enqueue(new Callback<AccountInfoLessListResponseResult>() {
                        @Override
                        public void onResponse(Call<AccountInfoLessListResponseResult> call, Response<AccountInfoLessListResponseResult> response) {
                            if (null == response.body())
                                RestManager.logResponseBody(response.errorBody());
                            Log.i("ZenveTia", (null == response.body()) ?
                                    String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), "") :
                                    String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, response.body().message));
                            if (!response.isSuccessful() || null == response.body()) {
                                mReturnCode = -2;
                            } else if (response.body().errorCode == 200) {
                                if (response.body() != null && response.body().data != null) {
                                    mReturnCode = 0;
                                    // Subordinates are appended in server order after the owner
                                    // and any boss; this step does not check for duplicates.
                                    for (int i = 0; i < response.body().data.size(); i++) {
                                        AccountInfoExt account = new AccountInfoExt();
                                        account.name = response.body().data.get(i).name;
                                        account.email = response.body().data.get(i).email;
                                        account.guid = response.body().data.get(i).guid;
                                        account.status = response.body().data.get(i).status;
                                        account.role = "ROLE_SUBORDINATE";
                                        mAccounts.add(account);
                                    }
                                }
                            } else if (response.body().errorCode == 404) {      // subordinates Empty
                                // Like the boss step, an empty subordinate list (404) still counts
                                // as success.
                                mReturnCode = 0;
                            } else if (response.body().errorCode == 401) {                // Token Expire
                                mReturnCode = -3;
                            } else {
                                mReturnCode = -2;
                            }
                            mIsWaitingResponse = false;
                        }

                        @Override
                        public void onFailure(Call<AccountInfoLessListResponseResult> call, Throwable t) {
                            Log.i("ZenveTia", String.format(Locale.US, "onFailure: [%s] [%s]", t, t.getMessage()));
                            String errorMessage = t.toString();
                            if (StringUtil.isValid(errorMessage) && errorMessage.contains("Timeout")) {
                                mReturnCode = -7;
                            } else {
                                mReturnCode = -2;
                            }
                            mIsWaitingResponse = false;
                        }
                    });
                    while (mIsWaitingResponse) {
                        SystemClock.sleep(1);
                    }
                }
                // 取得別人的下屬列表，除了自己
				if (mReturnCode == 0) {
					mIsWaitingResponse = true;
					// The last step writes its status straight into mMessage.arg1 instead of
					// mReturnCode, because nothing follows it.
					Call<AccountInfoLessListResponseResult> callOtherList = apiUserAccount.get_other_account_list(token);
					callOtherList.enqueue(new Callback<AccountInfoLessListResponseResult>() {
						@Override
						public void onResponse(
								Call<AccountInfoLessListResponseResult> call, Response<AccountInfoLessListResponseResult> response) {
							if (null == response.body())
								RestManager.logResponseBody(response.errorBody());
							Log.i("ZenveTia", (null == response.body()) ?
									String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), "") :
									String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, response.body().message));
							// Codes match the earlier steps: -2 general, -3 expired token, -7
							// timeout.
							if (!response.isSuccessful() || null == response.body()) {
								mMessage.arg1 = -2;
							} else if (response.body().errorCode == 200) {
								// If data is null, none of the branches below runs, arg1 stays -1
								// and the handler gets -1 even though errorCode was 200.
								ArrayList<AccountInfoLess> accounts = response.body().data;
								if (accounts != null) {
									for (AccountInfoLess accountInfoLess : accounts) {
										AccountInfoExt account = new AccountInfoExt();
										account.name = accountInfoLess.name;
										account.email = accountInfoLess.email;
										account.guid = accountInfoLess.guid;
										account.status = accountInfoLess.status;
										account.role = "ROLE_OTHER";
										boolean isListed = false;
										for (AccountInfoExt a : mAccounts) {
											// Guids are matched ignoring case. A hit sets isListed,
											// and such an entry is not added again, so an account
											// already listed as owner, boss or subordinate keeps
											// its first role.
											if (0 == a.guid.compareToIgnoreCase(accountInfoLess.guid)) {
												isListed = true;
												break;
											}
										}
                                        // 判斷者為搜尋同事，有重複的使用者不加進清單內
										if (!isListed)
											mAccounts.add(account);
									}
									// The self handling below runs only when the mode is not SYNC,
									// and it changes only the response list, not mAccounts.
									if (params[0] != SYNC) {
										String userGuid = AppPreferenceManager.getInstance().getUserGUID(mActivity);
										AccountInfoLess self = new AccountInfoLess();
										self.guid = AppPreferenceManager.getInstance().getUserGUID(mActivity);
										self.name = AppPreferenceManager.getInstance().getUserName(mActivity);
										self.email = AppPreferenceManager.getInstance().getUserAccount(mActivity);
										self.status = "ACTIVE";
										// A server entry whose guid matches the stored user guid,
										// ignoring case, replaces the locally built self object,
										// so the removal below finds the identical instance.
										for (AccountInfoLess accountInfoLess : accounts) {
											if (null != accountInfoLess.guid && accountInfoLess.guid.equalsIgnoreCase(userGuid)) {
												self = accountInfoLess;
												break;
											}
										}
										accounts.remove(self);  // 判斷者是否為同步同事，有自己的資料移除
										if (mHasSelf)
											accounts.add(0, self); // 有自己要把自己的資料加入
									}
									// arg1 becomes 0 only after the list was merged; a 200 with
									// null data never reaches this line.
									mMessage.arg1 = 0;
								}
							} else if (response.body().errorCode == 401) {                // Token Expire
								mMessage.arg1 = -3;
							} else {
								mMessage.arg1 = -2;
							}
							mIsWaitingResponse = false;
						}

						@Override
						public void onFailure(Call<AccountInfoLessListResponseResult> call, Throwable t) {
							Log.i("ZenveTia", String.format(Locale.US, "onFailure: [%s] [%s]", t, t.getMessage()));
                            String errorMessage = t.toString();
                            if (StringUtil.isValid(errorMessage) && errorMessage.contains("Timeout")) {
                                mMessage.arg1 = -7;
                            } else {
                                mMessage.arg1 = -2;
                            }
							mIsWaitingResponse = false;
						}
					});
					while (mIsWaitingResponse) {
						SystemClock.sleep(1);
					}
				} else {
					// When an earlier step failed, its code (-2, -3, -7, or -1 for null account
					// data) is passed on as this task's result.
					mMessage.arg1 = mReturnCode;
				}
			}
        }
        // Runs on every path, including after a failed token refresh; its return value is not used
        // here.
        AppPreferenceManager.getInstance().getPublicDefaultGUID(mActivity);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The message goes out only if a handler was set; arg1 carries the status and what is set
        // to EXECUTE_TASK_DONE.
        if (mHandler != null) {
            mMessage.what = EXECUTE_TASK_DONE;
            mHandler.sendMessage(mMessage);
        }
        // arg2 is never assigned in this class, so it is logged as the default of a new Message,
        // 0.
        Log.i("ZenveTia", String.format(Locale.US, "OtherAccountListTask onPostExecute: [%d] [%d]", mMessage.arg1, mMessage.arg2));
        super.onPostExecute(result);
    }
}
