/*
 * Abstract activity base that forwards each lifecycle callback to ActivityBaseHelper and to a
 * Facebook UiLifecycleHelper, and adds helpers for dialogs, the status bar and the action-bar
 * title. onCreate creates uiHelper and registers the activity in ActivityHomeFlurry's shared
 * stack. Every later callback that touches uiHelper therefore depends on onCreate having run
 * first. Subclasses cannot override onCreate, so the helper call, the super call, the registration
 * and the uiHelper setup always run in that order.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.UiLifecycleHelper;
import com.seltanex.soltefen.controls.ActionBarTitleView;

import velvenor.freedom.os.helper.ActivityDialogHelper;

public abstract class ActivityBarBase extends velvenor.freedom.os.ActivityBarBase implements ActivitySolteFenInterface {

	public static final int LOAD_INIT_DATA = 1;

    protected ActionBar mActionBar;
    protected ActionBarTitleView mActionBarTitleView;
    public UiLifecycleHelper uiHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, null);
    }
    @Override
    protected void onPause() {
        super.onPause();
        ActivityBaseHelper.onPause(this);
        uiHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityBaseHelper.onResume(this);
        uiHelper.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityBaseHelper.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityBaseHelper.onStop(this);
    }

    @Override
    protected void onDestroy() {
        ActivityBaseHelper.onDestroy(this);
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    public Activity getActivityForSolteFen() {
        return this;
    }

    @Override
    public void hideProgressDialog() {
        // Posted through runOnUiThread, so background threads may call this; on the UI thread the
        // Runnable runs immediately.
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                ActivityDialogHelper.removeDialog(ActivityBarBase.this);
            }
        });
    }

    @Override
    public void showWaitingUncancelDialog() {
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                ActivityDialogHelper.showWaitingUncancelDialog(ActivityBarBase.this);
            }
        });
    }

    /**
     * Unlike the two methods above, this calls the helper directly on whatever thread invokes it.
     */
    public void showDataLoadProgressDialog(){
        ActivityDialogHelper.showDataLoadProgressDialog(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        ActivityBaseHelper.onCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        ActivityHomeFlurry.pushSolteFenActivity(this);

        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
    }

    public void setPrimaryDarkColor(int color) {
        // setStatusBarColor exists only from API 21, and the colour is drawn only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set; on older versions the bar is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Creates the title view on first use and reuses it afterwards, so repeated calls only change
     * its text.
     */
    private void initActionCustomBar(String title) {
        if (mActionBarTitleView == null) {
            mActionBarTitleView = new ActionBarTitleView(this, title);
        } else {
            mActionBarTitleView.setTitle(title);
        }
    }

    public void setActionBarTitle(String title) {
        if (getActionBar()!=null)
            initActionCustomBar(title);
    }

    /**
     * Without an action bar this does nothing. It passes an empty title, which clears any earlier
     * one: setActionBarTitle("Home") followed by setActionBarBack(View.VISIBLE) leaves the header
     * with no text, so set the title last.
     */
    public void setActionBarBack(int visibility){
        if (getActionBar()!=null) {
            initActionCustomBar("");
            mActionBarTitleView.setActionBackVisible(visibility);
        }
    }
}
