/*
 * Reuses the login guide layout to show the chat guide, with its own image and texts, a visible
 * enter button and no subtitle. Opening it records three preferences; tapping enter flags the home
 * screen to switch to the circle and hands control to LoadingActivity.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

public class GuideForChatActivity extends BoundActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_guide_fragment_1);
        ((ImageView)findViewById(R.id.login_guide_image)).setImageResource(R.drawable.guide_chat);
        ((TextView)findViewById(R.id.login_guide_title)).setText(R.string.chat_guide_title);
        ((TextView)findViewById(R.id.login_guide_content)).setText(R.string.chat_guide_tips);
        ((TextView)findViewById(R.id.enter_circle)).setText(R.string.chat_guide_enter);
        ((TextView)findViewById(R.id.enter_circle)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.login_guide_subtitle)).setVisibility(View.GONE);

        // Each value is written through a separate editor and applied on its own, so the three
        // writes are not one atomic change.
        Global.globeSharedPreferences.edit().putBoolean("showLoginedGuide", false).apply();
        Global.globeSharedPreferences.edit().putLong("showLoginedGuideTime",System.currentTimeMillis()).apply();
        Global.globeSharedPreferences.edit().putBoolean("isOldChatUser",true).apply();
    }

    @OnClick(R.id.enter_circle)
    public void enterClick(){
        // The flag is set before the redirect so that the home screen it leads to can read it.
        Global.gSwitchHomeToCircle = true;
        LoadingActivity.setUserAndRedirect(this);
    }
}
