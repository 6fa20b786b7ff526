/*
 * Logs the current user into the chat SDK from a background worker and reports progress, success
 * or failure to every registered EMCallBack. Before each attempt it checks whether the user is
 * already logged in, whether an IM account exists, whether another attempt is in flight, how much
 * of the attempt budget is left, and whether an auth token is present. Failed logins are retried
 * after five seconds. When retries run out on certain error codes, fresh IM credentials are
 * fetched and the login starts again. After a login succeeds, groups and conversations are loaded
 * before listeners hear onSuccess.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.db.DemoDBManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;

import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.NormalEngine;

public class ChatSDKLoginHelper {
	/**
	 * Static, so the in-flight flag and the attempt budget are shared by everything in the
	 * process.
	 */
	private static AtomicBoolean loginProcessing = new AtomicBoolean(false);
	/**
	 * Decremented once per login call and checked for a value below zero, so 10 allows 11 attempts
	 * in total: 10, 9, …, 0.
	 */
	private static int hxLoginMaxRepeat = 10;
	private Vector<EMCallBack> loginCallBacks = new Vector<EMCallBack>();
	private long lastLoginProcessing = 0;//上次开始登录的时间
	private boolean autoLogin = false;
	/**
	 * Counts failed login callbacks; starting from 2, only the first failure is retried.
	 */
	private int hxLoginRepeatCount = 2;

	private static ChatSDKLoginHelper mHXLoginHelper;
	private ChatSDKLoginHelper() {}
	public static synchronized ChatSDKLoginHelper getInstance() {
		if(mHXLoginHelper == null) {
			mHXLoginHelper = new ChatSDKLoginHelper();
		}
		return mHXLoginHelper;
	}

	/**
	 * 登录环信
	 *
	 */
    public void loginHX() {
		// An exception escaping loginHXPrivate clears the in-flight state and reports error code 0
		// to the listeners.
		NormalEngine.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				try {
					loginHXPrivate();
				} catch (Exception e) {
					LogHelper.e("velvenor", "环信登录异常: " + e);
					loginProcessing.set(false);
					lastLoginProcessing = 0;
					mEMCallBack.onError(0, "Login HX Failed.");
				}
			}
		});
    }
    
	private boolean loginHXPrivate() {

		// The only path that returns true. It clears the in-flight state and fires no callback at
		// all.
		if(EMClient.getInstance().isLoggedInBefore()) {
			LogHelper.e("velvenor", "环信已经登录");
			loginProcessing.set(false);
			lastLoginProcessing = 0;
			autoLogin = true;
		} else {
			// With no IM account, credentials are refreshed after 5 s and no login is attempted
			// now.
			if(!UserProvider.getUser().isRegistered()) {
				SolteFenApplication.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshHXAccount();
					}
				}, 5 * 1000);

				return false;
			}

			// A call during an attempt started less than 5000 ms ago is skipped. For example, if
			// an attempt began at t, a call at t+3000 is dropped, while a call at t+6000 proceeds
			// even if the first attempt has not answered.
			if(loginProcessing.get() && (System.currentTimeMillis() - lastLoginProcessing < 5000)) {
				LogHelper.e("velvenor", "环信已经正在登录～  5秒内登录过，只是没有返回。");
				return false;
			} else {
				if(hxLoginMaxRepeat < 0) {
					return false;
				}

				// Without an auth token, the in-flight state is cleared and no attempt is made,
				// and the budget stays unchanged.
				if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
					final String user = UserProvider.getUser().im_username;
					final String password = UserProvider.getUser().im_password;
					DemoDBManager.getInstance().closeDB();
					hxLoginMaxRepeat--;
					loginProcessing.set(true);
					lastLoginProcessing = System.currentTimeMillis();
					LogHelper.e("velvenor", "环信开始登录 user= " + user);
					EMClient.getInstance().login(user,password,new EMCallBack() {
						@Override
						public void onSuccess() {
							LogHelper.e("velvenor", "环信登录成功");
							loginProcessing.set(false);
							lastLoginProcessing = 0;
							loadHXData();
						}

						@Override
						public void onProgress(int progress, String status) {
							mEMCallBack.onProgress(progress, status);
						}
						@Override
						public void onError(final int code, final String message) {
							LogHelper.e("velvenor", "环信登录失败了哟～：code ＝ " + code + " msg = " + message);
							loginProcessing.set(false);
							lastLoginProcessing = 0;
							mEMCallBack.onError(code, message);
							hxLoginRepeatCount--;
							// With a count of 2, the first failure leaves 1 and schedules a retry.
							// The second failure leaves 0 and goes to the code check.
							if(hxLoginRepeatCount > 0) {
								SolteFenApplication.postDelayed(new Runnable() {
									@Override
									public void run() {
										LogHelper.e("velvenor", "环信登录失败 后开始重试");
										loginHX();
									}
								}, 5 * 1000);
							} else if(code == 102 || code == 101 || code == 202 || code == 205 || code == 204 || code == 207) {
								LogHelper.e("velvenor", "环信登录 失败，～：code ＝ " + code + " msg = " + message + "   重置了哟。。。");
								refreshHXAccount();
							}
						}
					});

					return false;
				} else {
					loginProcessing.set(false);
					lastLoginProcessing = 0;
					return false;
				}
			}
		}
		return true;
	}

	private void refreshHXAccount() {
		/**
		 * 重置环信密码
		 */
		UserServerFactory.refreshHXAccount(new DataCallback<User>(){

			@Override
			public void dataLoadSuccess(User obj, Object... vars) {
				// The refreshed credentials must be stored before the next loginHX call, because
				// that call reads them from UserProvider.getUser().
				UserProvider.getUser().im_registered = obj.im_registered;
				UserProvider.getUser().im_username = obj.im_username;
				UserProvider.getUser().im_password = obj.im_password;

				// A registered account logs in at once; otherwise another login is tried after 5
				// s, and it will first refresh credentials again if the account is still
				// unregistered.
				if(obj.im_registered) {
					loginHX();
				} else {
					SolteFenApplication.postDelayed(new Runnable() {
						@Override
						public void run() {
							LogHelper.e("velvenor", "环信重置密码后还没有注册 开始重试");
							loginHX();
						}
					}, 5 * 1000);
				}
			}

			@Override
			public void dataLoadFail(Object... vars) {
				// A failed refresh is only logged; nothing schedules another attempt from here.
				LogHelper.e("velvenor", "环信重置密码失败");
			}
		});
	}
	/**
	 * 加载环信数据
	 */
	public void loadHXData(){
		// Listeners get onSuccess only if groups and conversations load without an exception. The
		// nickname update runs either way, and its failure is only logged.
		try {
			EMClient.getInstance().groupManager().loadAllGroups();
			EMClient.getInstance().chatManager().loadAllConversations();
			processChatData();
			mEMCallBack.onSuccess();
		} catch (Exception e) {
			mEMCallBack.onError(0, "Load HX Data Failed.");
		}

		boolean updatenick;
		try {
			updatenick = EMClient.getInstance().updateCurrentUserNick(UserProvider.getUser().display_name);
		} catch (Exception e) {
			updatenick = false;
		}
		if (!updatenick) {
			LogHelper.e("velvenor", "HXLoginHelper : update current user nick fail");
		}
	}
	/**
	 * Fans every event out to the registered callbacks. Each event is delivered to a copy of
	 * the callback list taken when the event fires.
	 */
	private EMCallBack mEMCallBack = new EMCallBack() {
		
		@Override
		public void onSuccess() {
			// Iterates over a copy, so a callback can add or remove listeners during dispatch
			// without disturbing the loop.
			Iterator<EMCallBack> ite = new Vector<EMCallBack>(loginCallBacks).iterator();
			while (ite.hasNext()) {
				EMCallBack cb = ite.next();
				cb.onSuccess();
			}
		}
		
		@Override
		public void onProgress(int progress, String status) {
			Iterator<EMCallBack> ite = new Vector<EMCallBack>(loginCallBacks).iterator();
			while (ite.hasNext()) {
				EMCallBack cb = ite.next();
				cb.onProgress(progress, status);
			}
		}
		
		@Override
		public void onError(int code, String message) {
			Iterator<EMCallBack> ite = new Vector<EMCallBack>(loginCallBacks).iterator();
			while (ite.hasNext()) {
				EMCallBack cb = ite.next();
				cb.onError(code, message);
			}
		}
	};

	private void processChatData() {
	}

	public void addLoginCallBack(EMCallBack cb) {
		loginCallBacks.add(cb);
	}

	public void removeLoginCallBack(EMCallBack cb) {
		loginCallBacks.remove(cb);
	}
}
