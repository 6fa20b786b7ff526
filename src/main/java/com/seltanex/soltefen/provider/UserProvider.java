/*
 * Keeps the signed-in user in a static field restored from user preferences, and mirrors changes
 * to UserSession, the event bus and stored JSON. resetUser fills the field once: from the Gson
 * JSON under USER_SP, else from older separate keys, else with a placeholder whose id is -1.
 * setUser replaces the field, posts UpdateUserEvent, and queues a write or removal of the JSON.
 * getUserId, hasUser and getUser read UserSession, while isRegisteredFromMainlandUser reads the
 * static field.
 */
package com.seltanex.soltefen.provider;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.soltefen.sentinel.StatisticsProcesser;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import org.greenrobot.eventbus.EventBus;

public class UserProvider {

	/**
	 * Preference key for the user stored as JSON.
	 */
	private static final String USER_SP = "USER_SP";
	private static User gUser;
	
	public static void initUser() {
		// resetUser runs in a queued task. It is synchronized together with setUser.
		ThreadHelper.runOnPrimeThread(new Runnable() {
			@Override
			public void run() {
				resetUser();
			}
		});
	}

	public static synchronized void resetUser() {
		// Does nothing while a user is held, so a user set earlier is never overwritten.
		if( gUser == null ){
			if( SharedPreferenceProvider.getInstance().getUserSP().contains(USER_SP) ){
				String userStr = SharedPreferenceProvider.getInstance().getUserSP().getString(USER_SP, "");
				if( TextUtils.isEmpty(userStr) ){
					// A blank value, or JSON that fails to parse, gives a placeholder user with id
					// -1.
					gUser = new User(-1);
				}
				else {
					try{
						gUser = new Gson().fromJson(userStr, User.class);
					}
					catch(Exception e){
						gUser = new User(-1);
					}
				}
			}
			else {
				// Older separate keys, read only when no JSON is stored. The display name falls
				// back to the email.
				if( SharedPreferenceProvider.getInstance().getUserSP().contains("user_id") ){
					gUser = new User();
					try{
						gUser.id = Long.valueOf(SharedPreferenceProvider.getInstance().getUserSP().getString("user_id", "0"));
					}
					catch(Exception e){
						// A user_id saved as an int makes getString throw, so it is read again
						// with getInt.
						gUser.id = SharedPreferenceProvider.getInstance().getUserSP().getInt("user_id", 0);	//具备兼容性
					}
					gUser.email = SharedPreferenceProvider.getInstance().getUserSP().getString("email", "");
					gUser.display_name = SharedPreferenceProvider.getInstance().getUserSP().getString("name", gUser.email);
					gUser.profile_picture = SharedPreferenceProvider.getInstance().getUserSP().getString("avatar", "");
					gUser.gender = SharedPreferenceProvider.getInstance().getUserSP().getString("gender", "");
					gUser.phone = SharedPreferenceProvider.getInstance().getUserSP().getString("phone", "");
					gUser.phone_code = SharedPreferenceProvider.getInstance().getUserSP().getString("phone_code", "");
					gUser.sign_up_type = SharedPreferenceProvider.getInstance().getUserSP().getString("sign_up_type", "");
				}
				else{
					gUser = new User(-1);
				}
			}
		}
	}

	public static synchronized void setUser(User user){
		gUser = user;
		app.babies.UserSession.setCurrentUser(user, "UserProvider.setUser"); // the one user store

        // Posts the value that was passed in, so on logout listeners receive null before the
        // placeholder is assigned.
        EventBus.getDefault().post(new UpdateUserEvent(gUser));

		// Clearing the user also removes the stored USER_SP value.
		if( gUser == null ){
			gUser = new User(-1);
			ThreadHelper.runOnPrimeThread(new Runnable() {
				@Override
				public void run() {
					SharedPreferenceProvider.getInstance().removeUserSP(USER_SP);
				}
			});
		}
		else {
			//记录UserId
			StatisticsProcesser.getInstance().setUserId(gUser.id);

			ThreadHelper.runOnPrimeThread(new Runnable() {
				@Override
				public void run() {
					// gUser is read when the task runs, so a later setUser decides what gets
					// written.
					if (gUser != null) {
						SharedPreferenceProvider.getInstance().putUserSPString(USER_SP, new Gson().toJson(gUser));
					} else {
						SharedPreferenceProvider.getInstance().removeUserSP(USER_SP);
					}
				}
			});
		}
	}
	
	public static long getUserId() {
		// Returns -1 when logged out, the same id the placeholder uses.
		return app.babies.UserSession.isLoggedIn() ? app.babies.UserSession.getUserId() : -1;
	}
	
	public static boolean hasUser(){
		return app.babies.UserSession.isLoggedIn();
	}
	
	public static User getUser(){
		return app.babies.UserSession.isLoggedIn() ? app.babies.UserSession.getCurrentUser() : null;
	}

	public static boolean isRegisteredFromMainlandUser(){
		// Compares the country case-insensitively with "china" or "cn". A missing or placeholder
		// user gives false.
		if(gUser != null && gUser.id != -1)
			return "china".equalsIgnoreCase(gUser.country)
					|| "cn".equalsIgnoreCase(gUser.country);
		return false;
	}
}
