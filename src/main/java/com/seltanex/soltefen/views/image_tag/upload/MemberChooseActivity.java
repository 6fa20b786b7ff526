/*
 * Hosts a horizontal RecyclerView of members and reports a choice over the default EventBus. The
 * close id only finishes the activity. The done id posts an ImageList built from memberAdapter's
 * selected members, then finishes. Reading the intent removes any sticky MemberChooseEvent and
 * finishes the activity. loadDataOnCreate sets the layout manager before it throws.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.image_tag.upload.adapter.AddTagUploaderAdapter;

import imagetag.ImageList;

import eventbus.EventBus;

public class MemberChooseActivity extends ActivityBase {

    @BindView(2131361807)
    RecyclerView RVMembers;
    public AddTagUploaderAdapter memberAdapter;

    /**
     * An empty abstract type, used here only as the class key for removing a sticky event.
     */
    public static abstract class MemberChooseEvent {
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    public void initActivityBaseView() {
        doNothing();
        hideActionBar();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle _intent) {
        EventBus.getDefault().removeStickyEvent(MemberChooseEvent.class);
        finish();
    }

    @Override
    public void loadDataOnCreate() {
        // Orientation 0 is LinearLayoutManager's horizontal constant; false keeps items in normal
        // rather than reversed order.
        this.RVMembers.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Always ends in a NullPointerException.
        throw null;
    }

    @Override
    public int onCreateBase() {
        return 2131558409;
    }

    @OnClick({2131364132, 2131362433})
    public void onClick(View view) {
        int id = view.getId();
        // The done id posts the selection before closing, the close id only closes, and any other
        // id does nothing.
        if (id == 2131362433) {
            EventBus.getDefault().post(new ImageList(this.memberAdapter.getSelectedMembers()));
            finish();
        } else if (id == 2131364132) {
            finish();
        }
    }
}
