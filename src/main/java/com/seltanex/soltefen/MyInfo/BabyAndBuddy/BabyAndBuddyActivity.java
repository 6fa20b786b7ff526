/*
 * Hosts the fragment that lists babies and buddies, and drives its drag-sort mode from the options
 * menu. Choosing the drag-sort item or the done item turns the fragment's drag sort on or off,
 * then swaps which of the two menu items is visible; mIsDragSortOn remembers the mode for later
 * menu preparation. The activity stays subscribed to the event bus from loadDataOnCreate until
 * onDestroy, and it opens a system dialog whenever a THSystemDialogEvent arrives.
 */
package com.seltanex.soltefen.MyInfo.BabyAndBuddy;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.GuideDialog.THSystemDialog;
import com.seltanex.soltefen.base.activity.ActivityBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyAndBuddyActivity extends ActivityBase {

    protected Menu mOptionsMenu;

    private BabyAndBuddyFragment mFragment;

    /**
     * Last drag-sort mode shown in the menu. Only refreshMenuItem writes it, so it starts false
     * and the menu first offers the drag-sort item.
     */
    private boolean mIsDragSortOn;

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.babyAndBuddyManage);
        mFragment = (BabyAndBuddyFragment) getSupportFragmentManager().findFragmentById(R.id.baby_buddy_fragment);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        return R.layout.myinfo_babyandbuddy_activity;
    }

    @Override
    protected void loadDataOnCreate() {
        // Registered here and unregistered in onDestroy, so a THSystemDialogEvent is delivered
        // only while the activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THSystemDialogEvent cde){
        // Nothing in the event is used here. The dialog content comes from the shared global bean,
        // and no dialog opens while that bean is null.
        if (GlobalData.gTHSystemDialogBean == null)
            return;
        THSystemDialog.launch(GlobalData.gTHSystemDialogBean, getSupportFragmentManager());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drag_sort_baby, menu);
        mOptionsMenu = menu;

        MenuItem item = mOptionsMenu.getItem(0);
        // The first item of the inflated menu gets the drag_sort_on icon, tinted with the primary
        // color.
        item.setIcon(ResourceUtils.getDrawableWithColorRes(R.drawable.drag_sort_on, R.color.colorPrimary));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Every time the menu is prepared it shows the items matching the last drag-sort mode
        // chosen from the menu.
        refreshMenuItem(mIsDragSortOn);
        return true;
    }

    private void refreshMenuItem(boolean isDragSortOn) {
        // The mode is stored before the null check, so a call made before the menu exists is still
        // applied when onPrepareOptionsMenu runs.
        mIsDragSortOn = isDragSortOn;
        if (mOptionsMenu != null) {
            MenuItem action_drag_sort_on, action_done;
            action_drag_sort_on = mOptionsMenu.findItem(R.id.action_drag_sort_on);
            action_done = mOptionsMenu.findItem(R.id.action_done);
            if (isDragSortOn) {
                action_drag_sort_on.setVisible(false);
                action_done.setVisible(true);
            } else {
                action_drag_sort_on.setVisible(true);
                action_done.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_drag_sort_on:
                mFragment.enableDragSort(true);
                refreshMenuItem(true);
                break;
            case R.id.action_done:
                mFragment.enableDragSort(false);
                refreshMenuItem(false);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
