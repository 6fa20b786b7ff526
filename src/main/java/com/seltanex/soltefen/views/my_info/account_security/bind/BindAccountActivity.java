/*
 * Hosts the account-binding screen and chooses a phone or email binding fragment for it. The
 * static launchers put the bind type and flags into Intent extras, and getIntentDataInActivityBase
 * reads them back. initActivityBaseView then picks BindPhoneFragment or BindEmailFragment from
 * bindType and from whether the session user already has that value. The fragment is added under
 * the tag "fragment", which onActivityResult uses to forward results to it. fromRegister changes
 * how the screen exits: finishing goes through LoadingActivity instead of returning RESULT_OK, and
 * back presses are ignored.
 */
package com.seltanex.soltefen.views.my_info.account_security.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.raldevio.shop.R;

import app.babies.UserSession;

public class BindAccountActivity extends ActivityBase {
    // 0 = phone, 1 = email
    public int bindType;
    public boolean unbindShow = false,canBack=false, showSkip = true, fromRegister = false;
    public String fromWhere;

    public static void start(Context c, int bindType, boolean canBack, boolean showSkip, boolean fromRegister, String fromWhere) {
        Intent intent = new Intent(c, BindAccountActivity.class);
        intent.putExtra("bind", bindType);
        intent.putExtra("canBack", canBack);
        intent.putExtra("showSkip", showSkip);
        intent.putExtra("fromRegister", fromRegister);
        intent.putExtra("fromWhere", fromWhere);
        c.startActivity(intent);
    }

    /** The same as {@link #start}, under the name the login screens and the bind dialog use. */
    public static void launchActivity(Context c, int bindType, boolean canBack, boolean showSkip, boolean fromRegister, String fromWhere) {
        start(c, bindType, canBack, showSkip, fromRegister, fromWhere);
    }

    public static void startEmailBind(Context c, boolean canBack, boolean showSkip, String fromWhere) {
        // Bind type 1 selects the email fragment in initActivityBaseView; fromRegister is always
        // false from here.
        start(c, 1, canBack, showSkip, false, fromWhere);
    }

    /** The same as {@link #startEmailBind}, under the name the settings screens use. */
    public static void launchEmailActivity(Context c, boolean canBack, boolean showSkip, String fromWhere) {
        startEmailBind(c, canBack, showSkip, fromWhere);
    }

    public static void startPhoneBind(Context c, boolean canBack, boolean showSkip, String fromWhere) {
        // Bind type 0 selects the phone fragment; fromRegister is always false from here.
        start(c, 0, canBack, showSkip, false, fromWhere);
    }

    public void finishBinding() {
        // A screen opened from registration has no caller waiting for a result, so it moves on
        // through LoadingActivity; otherwise the caller gets RESULT_OK.
        if(fromRegister)
            openLoadingScreen();
        else
            setResult(RESULT_OK);

        finish();
    }

    public void openLoadingScreen(){
        // Passes the application instance as the context rather than this activity.
        LoadingActivity.routeToNextScreen(SolteFenApplication.getInstance());
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing "bind" extra falls back to 0, the phone flow.
        bindType = getIntent().getIntExtra("bind", 0);
        // None of the launchers in this class put "unbindShow", so this reads false;
        // initActivityBaseView overwrites it from the session user in any case.
        unbindShow = getIntent().getBooleanExtra("unbindShow", false);
        canBack = getIntent().getBooleanExtra("canBack", true);
        showSkip = getIntent().getBooleanExtra("showSkip", false);
        fromRegister = getIntent().getBooleanExtra("fromRegister", false);
        fromWhere = getIntent().getStringExtra("fromWhere");
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_account_bind;
    }

    @Override
    public void initActivityBaseView() {
        getActionBarHelper().setTitle(R.string.setting_bind_account);
        // The back arrow is hidden during registration, which matches onBackPressed ignoring back
        // in that case.
        getActionBarHelper().setBackButtonVisible(!fromRegister);
        getActionBarHelper().setBackIcon(null);
        // Asks for the options menu to be rebuilt, so onCreateOptionsMenu sees the showSkip value
        // read from the intent.
        invalidateOptionsMenu();
        FragmentBase fragment;
        if (bindType == 0) {
            // unbindShow becomes true only when the session user already has a non-empty phone.
            unbindShow = !TextUtils.isEmpty(UserSession.getCurrentUser().phone);
            fragment = BindPhoneFragment.newInstance(unbindShow, fromWhere);
        } else {
            // For example, a user with a stored email gets status 5, and a user with an empty
            // email gets status 1.
            unbindShow = !TextUtils.isEmpty(UserSession.getCurrentUser().email);
            // 5 shows the bound email, 1 asks for a new one
            fragment = BindEmailFragment.newInstance(unbindShow ? 5 : 1, fromWhere);
            getActionBarHelper().setTitle(R.string.screen_bind_email);
        }
        // The tag "fragment" is the key onActivityResult uses to find this fragment again; replace
        // leaves one fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "fragment").commit();
    }

    @Override
    public void loadDataOnCreate() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to the tagged fragment.
        Fragment f = getSupportFragmentManager().findFragmentByTag("fragment");
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // During registration the back press is swallowed, so the user must finish binding or
        // skip.
        if (fromRegister) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(showSkip) {
            getMenuInflater().inflate(R.menu.user_guide, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed, so it is also ignored when fromRegister is true.
            onBackPressed();
            return true;
        }else {
            // Any item other than home, such as an item from the user_guide menu, opens the
            // loading screen, and the call still falls through to super.
            openLoadingScreen();
        }
        return super.onOptionsItemSelected(item);
    }

}
