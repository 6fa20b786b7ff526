/*
 * Shows the user's members other than themselves in a list, lets the user pick some, and returns
 * the picked member ids to the calling fragment. Callers use launchActivity, which posts a sticky
 * ChooseBabyEvent with the preselected list and title, then starts this screen for a result with a
 * maxSelect extra. The activity takes that event when it reads its intent data, uses its title,
 * and passes its list to the adapter. When the done menu item is tapped, the chosen ids are joined
 * and returned with RESULT_OK.
 */
package com.seltanex.soltefen.views.MyInfo.choosebaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseBabyActivity extends BaseActivityV2 {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ChooseBabyAdapter mAdapter;
    private ChooseBabyEvent mEvent;

    public static final String KEY_MEMBER_DATA = "memberId";
    public static final int CHOOSE_BABY_REQUEST_CODE = 1201;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event consumes it, so a later launch that posts nothing does not
        // pick up an old selection or title; mEvent stays null in that case.
        mEvent = EventBus.getDefault().removeStickyEvent(ChooseBabyEvent.class);
    }

    @Override
    protected void initActivityBaseView() {
        // The default title is used both when no event was posted and when the event carries no
        // title.
        if (mEvent == null || mEvent.title == null)
            setTitle(R.string.title_choose_baby);
        else
            setTitle(mEvent.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_baby, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done_btn) {
            List<IMember> members = mAdapter.getSelectedMember();
            if (members != null && !members.isEmpty()) {
                StringBuilder sbMembers = new StringBuilder();
                for (IMember member : members) {
                    // Each id is followed by a comma, so ids "a" and "b" produce "a,b," with a
                    // trailing comma that the receiver must tolerate.
                    sbMembers.append(member.getMId()).append(",");
                }

                Intent intent = new Intent();
                intent.putExtra(KEY_MEMBER_DATA, sbMembers.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // With nothing selected the screen stays open and no result is set.
                THToast.show(R.string.toast_choose_baby_please_choose_baby);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadDataOnCreate() {
        // Without an event the adapter starts with an empty preselection.
        List<IMember> selected = new ArrayList<>();
        if (mEvent != null) {
            selected = mEvent.list;
        }
        List<IMember> members;
        members = new ArrayList<>();
        List<IMember> allMembers = MemberProvider.getInstance().getTimelineShowAllMembers();
        if (allMembers != null && allMembers.size() > 0) {
            for (IMember member : allMembers) {
                // The user's own member is left out of the list.
                if (!member.isMyself()) {
                    members.add(member);
                }
            }
        }
        // A missing maxSelect extra defaults to 1, which puts the adapter in replace-on-tap single
        // selection.
        mAdapter = new ChooseBabyAdapter(members, getIntent().getIntExtra("maxSelect",1), selected);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_choose_baby;
    }

    public static void launchActivity(Fragment fragment, int maxSelect,List<IMember> selected,String title) {
        // The title travels only inside the event, so passing a null selection also drops the
        // title and the default title is shown.
        if (selected != null) {
            EventBus.getDefault().postSticky(new ChooseBabyEvent(selected, title));
        }
        fragment.startActivityForResult(new Intent(fragment.getContext(),
                ChooseBabyActivity.class)
                .putExtra("maxSelect", maxSelect),
                CHOOSE_BABY_REQUEST_CODE);
    }
}
