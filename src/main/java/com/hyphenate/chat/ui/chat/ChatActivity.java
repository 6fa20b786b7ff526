/*
 * Hosts one chat screen: it reads the peer or group id, the chat type and a back-to-home flag from
 * the launching intent, adds a ChatFragment with those extras, and asks for storage write
 * permission. Static fields record the open conversation's id and whether the screen is resumed,
 * so other code can call isNotCurrentChat without holding the activity; onCreate, onResume and
 * onPause keep them current. The options menu shows a user avatar for one-to-one chats and a
 * group-settings icon or text otherwise, then has the fragment refresh its user view.
 */
package com.hyphenate.chat.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

import java.util.HashMap;

public class ChatActivity extends BoundActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no chat screen exists.
     */
    public static ChatActivity activityInstance;
	static String toChatUsername;
    static boolean isResume;
	public ImageView menuImageView;
	public TextView menuTextView;
	private EaseChatFragment chatFragment;
	EMConversation.EMConversationType chatType;

	private boolean isBackToHomepage = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
        activityInstance = this;

		// Extras must be present; intents built by getChatActivity always carry them, and a
		// missing flag defaults to true.
		isBackToHomepage = getIntent().getExtras().getBoolean("isBackToHomepage", true);
		// get user id or group id
		toChatUsername = getIntent().getExtras().getString("userId");
		chatType = (EMConversation.EMConversationType) getIntent().getExtras().getSerializable("chatType");
		if(chatType == EMConversation.EMConversationType.GroupChat) {
			HashMap<String, String> map = new HashMap<>();
			UmengCommitHelper.onEvent(this, "Chat_Group_Skan", map);
		}
		chatFragment = new ChatFragment();
		// The fragment gets the same extras, so it sees the same userId and chatType as the
		// activity.
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

		requestWriteStoragePermission(new AppCompatBaseActivity.RequestPermissionListener() {
			@Override
			public void requestPermissionSuccess(int requestCode) {

			}

			@Override
			public void requestPermissionFail(int requestCode) {

			}

			@Override
			public void requestPermissionNeverAskAgain(int requestCode) {
				// The system no longer asks, so the screen explaining how to grant it is shown.
				openRequestPermissionActivity(requestCode);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String username = intent.getStringExtra("userId");
		// An intent for the same conversation is passed on to the fragment's updateBulletim; one
		// for a different id closes this screen and starts a fresh one with that intent.
		if (toChatUsername.equals(username)) {
			super.onNewIntent(intent);
			if (intent != null && chatFragment != null)
				chatFragment.updateBulletim(intent.getExtras());
		} else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		// The fragment may consume the back press; the activity handles it only when the fragment
		// returns false.
		if (chatFragment != null && chatFragment.onBackPressed()) {
			return;
		} else {
			super.onBackPressed();
		}
	}

	public boolean backToHomepage(){
		return isBackToHomepage;
	}
	public String getToChatUsername(){
	    return toChatUsername;
    }

    public static void startChatActivity(Context context, EMConversation.EMConversationType chatType, String hxNmame) {
        context.startActivity(getChatActivity(context, chatType, hxNmame, false));
    }
    /**
     * Packs the three extras onCreate reads; startChatActivity passes false here, unlike the true
     * default onCreate uses when the extra is missing.
     */
    public static Intent getChatActivity(Context context, EMConversation.EMConversationType chatType, String hxNmame, boolean isBackToHomepage) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", hxNmame);
        intent.putExtra("chatType", chatType);
        intent.putExtra("isBackToHomepage", isBackToHomepage);

        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * True unless this screen is resumed on that id; the comparison ignores case, so "Abc" and
     * "abc" both count as the current chat.
     */
    public static boolean isNotCurrentChat(String hxUsername){
        return !(isResume &&
                toChatUsername != null &&
                toChatUsername.equalsIgnoreCase(hxUsername));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 显示一个自定义的actionbar menu
        getMenuInflater().inflate(R.menu.actionbar_menu_img, menu);
        menuImageView = (ImageView) menu.findItem(R.id.imageView).getActionView().findViewById(R.id.btnImg);
		menuTextView = (TextView) menu.findItem(R.id.imageView).getActionView().findViewById(R.id.btnTxt);
        if(chatType == EMConversation.EMConversationType.Chat){
            menuImageView.setBackgroundResource(R.drawable.bg_round_white_48dp);
            menuImageView.setPadding(1,1,1,1);
            menuImageView.setImageResource(R.drawable.image_head_user2_rounded);
        }else{
			menuImageView.setImageResource(R.drawable.icon_group_settings);
			// For group chats, Global.isTaiwan() swaps the icon for the text view; exactly one of
			// the two is visible.
			if(Global.isTaiwan()){
				menuTextView.setVisibility(View.VISIBLE);
				menuImageView.setVisibility(View.GONE);
			}else{
				menuTextView.setVisibility(View.GONE);
				menuImageView.setVisibility(View.VISIBLE);
			}
        }
        if(chatFragment != null)
        	chatFragment.refreshUserView();
        return super.onCreateOptionsMenu(menu);
    }

	/**
	 * Reads the key setNavigationGuideShown writes, so it is false until that method has run once.
	 */
	public static boolean getScannedGroup() {
    	return Global.globeSharedPreferences.getBoolean("navigation_guide_shown", false);
	}

    public static void setNavigationGuideShown() {
        Global.globeSharedPreferences.edit()
                .putBoolean("navigation_guide_shown", true)
                .apply();
    }
}
