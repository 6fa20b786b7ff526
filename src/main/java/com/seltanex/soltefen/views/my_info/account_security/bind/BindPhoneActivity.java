/*
 * Hosts the phone binding step, shaped by two intent extras: canBack decides whether back and the
 * menu item leave normally, and showSkip decides whether the skip menu is inflated. The header's
 * back control is always turned off. Results delivered to this activity are passed on to the
 * fragment tagged "fragment", so that fragment also sees results of screens started from here.
 */
package com.seltanex.soltefen.views.my_info.account_security.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;

import analytics.EventTracker;

public class BindPhoneActivity extends ActivityBase {

    private boolean canBack = false;
    private boolean showSkip = true;

    @Override
    public void getIntentDataInActivityBase(Bundle b) {
        getIntent().getStringExtra("action_from");
        // Defaults when the extras are absent: back is blocked and skip is shown.
        canBack = getIntent().getBooleanExtra("canBack", false);
        showSkip = getIntent().getBooleanExtra("showSkip", true);
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.settingsPhone);
        setActivityHeaderCanBack(false);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment");
        if (fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With canBack false the press is ignored, so the user cannot leave this way.
        if (canBack)
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showSkip) {
            getMenuInflater().inflate(R.menu.menu_channel_edit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item takes this path, not only skip: with canBack it logs the skip event and
        // goes back; otherwise it routes on through LoadingActivity without finishing this screen.
        if (canBack) {
            EventTracker.trackUserEvent("login_registered_bind_phone_skip");
            onBackPressed();
        } else {
            navigateToLoading();
        }
        return super.onOptionsItemSelected(item);
    }

    public void navigateToLoading() {
        // Routes with the application context rather than this activity; BindPhoneFragment also
        // calls this after a successful bind.
        LoadingActivity.routeToNextScreen(SolteFenApplication.getInstance());
    }
}
