/*
 * Abstract base for contact-picking screens that hold the chosen baby and three lists of
 * selectable people. It creates a Handler as soon as a layout is set, and on every resume it
 * refreshes the done-button count through a subclass hook. Subclasses supply the next step and the
 * invite title and text for each platform.
 */
package com.seltanex.soltefen.sns;

import android.os.Handler;
import android.widget.CompoundButton;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleSelectModel;

import java.util.List;

public abstract class SNSFriendsListBaseActivity extends SNSBaseActivity implements CompoundButton.OnCheckedChangeListener{
    protected Baby baby;
    protected List<PeopleSelectModel> list;
    protected List<PeopleSelectModel> phoneList;
    protected List<PeopleSelectModel> emailList;
    protected Handler mHandler;

    @Override
    public void setContentView(int layoutResID)  {
        super.setContentView(layoutResID);
        // mHandler stays null until setContentView runs, and the Handler binds to the looper of
        // the thread that calls it, so any use must come after the layout is set.
        mHandler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshBtnDoneCount();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}

    protected abstract void startNext();
    public abstract void refreshBtnDoneCount();

    public abstract String getInviteTitle(String platform);
    public abstract String getInviteContent(String platform);
}
