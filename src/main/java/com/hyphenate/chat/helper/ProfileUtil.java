package com.hyphenate.chat.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

/**
 * Profile Utility
 * 
 */
public class ProfileUtil {

	/**
	 * Set an OnClickListener on the view which opens the user's profile
	 * @param targetActivity
	 * @param easemob_username
	 */
	public static void setOnClickListenerForProfileActivity(View targetActivity, String easemob_username) {
		// The username is stored in the view's tag and read back by the shared listener when
		// clicked.
		if (targetActivity != null)  {
			targetActivity.setTag(R.id.item_tag_ease, easemob_username);
			targetActivity.setOnClickListener(onClickListener);
		}
	}
	
	/**
	 * OnClickListener which opens the profile of the user id stored in the view's tag
	 */
	static View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Context context = view.getContext();
			String easemob_username = (String)view.getTag(R.id.item_tag_ease);
			startProfileActivity(context, easemob_username);
		}
	};
	
	/**
	 * Opens the profile of the user whose numeric id is given; ids that cannot be parsed are ignored.
	 *  
	 * @param context
	 * @param easemob_username
	 */
	public static void startProfileActivity(Context context, String easemob_username) {
		// The username must parse as a long user id. Non-numeric values are ignored silently, as
		// are null and empty ones.
		if (!TextUtils.isEmpty(easemob_username)) {
            try {
                long uid = Long.valueOf(easemob_username);
                Global.toUserProfile(context, uid);
            }catch (Exception e){}
		}
	}

	public static void startProfileActivity(Context context, long uid){

		// Goes through the string overload so both paths share the same parsing.
		startProfileActivity(context, String.valueOf(uid));
	}
}
