/*
 * Shows a selectable list of family members and, when the user confirms, works through the
 * selected ones before closing. loadDataOnCreate gathers members from FamilyMemberCache on a
 * background scheduler and fills the adapter on the main thread. It closes the screen when the
 * list is empty. isPetMode switches the titles, the adapter mode and the analytics event names,
 * and here it returns false. The skip menu item logs an event and finishes. clickSendBtn reads the
 * adapter's selected ids and matches them against the adapter's members.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;

import app.support.SimpleSubscriber;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import analytics.EventTracker;
import eventbus.EventBus;
import schedulers.ThreadPools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ShareMemberAfterCreateActivity extends BaseActivityV2 {
    @BindView(R.id.titleTV) TextView titleTV;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.btn) TextView btn;

    /**
     * Sticky argument type that is removed at startup. It has no fields, so nothing is read from
     * it.
     */
    public static abstract class ShareArgs {
    }

    /**
     * Fixed to false here, and every pet branch depends on it.
     */
    public boolean isPetMode() {
        return false;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        EventBus.getDefault().removeStickyEvent(ShareArgs.class);
    }

    @Override
    public void initActivityBaseView() {
        hideActionBarShadow();

        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and loadDataOnCreate fills it later.
        rv.setAdapter(new ShareMemberAfterCreateV2Adapter(isPetMode(), null));

        if (isPetMode()) {
            setTitle(R.string.add_pets);
            titleTV.setText(R.string.select_pets);
        } else {
            setTitle(R.string.title_authorize);
            titleTV.setText(R.string.select_members);
        }
    }

    @Override
    public void loadDataOnCreate() {
        Single.just(0).map(new Func1<Integer, List>() {
            @Override
            public List call(Integer integer) {
                return buildMemberList(integer);
            }

            private List buildMemberList(Integer integer) {
                // A raw list, because it becomes the adapter's data. Other members are placed
                // before family members.
                List result = new ArrayList();
                List<IMember> otherMembers = new ArrayList();
                List<IMember> familyMembers = new ArrayList();
                Collection<IMember> iMembers = FamilyMemberCache.getInstance().getAllMembers();
                if (iMembers != null) {
                    for (IMember member : iMembers) {
                        // Only members who are not the user, not pets and adopted are considered.
                        if (!member.isMyself() && !member.isPet() && member.isAdopted()) {
                            member.getMId();
                            throw null;
                        }
                    }
                }
                result.addAll(otherMembers);
                result.addAll(familyMembers);
                return result;
            }
        })
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List>() {
                    @Override
                    public void onNext(List objects) {
                        showMembers(objects);
                    }

                    private void showMembers(List objects) {
                        // An empty list closes the screen, since there is nobody to choose.
                        if (objects.isEmpty()) {
                            finish();
                            return;
                        }
                        // This is the same adapter instance set in initActivityBaseView.
                        ShareMemberAfterCreateV2Adapter adapter = (ShareMemberAfterCreateV2Adapter) rv.getAdapter();
                        adapter.setData(objects);
                        rv.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_share_member_after_create;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_member_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done: {
                if (isPetMode()) {
                    // The skip action logs an event specific to the page before both branches
                    // reach finish().
                    EventTracker.trackFailureEvent("family_share_pet_page_click_skip", null);
                } else {
                    EventTracker.trackFailureEvent("baby_authrize_page_click_skip", null);
                }
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn)
    public void clickSendBtn(View btn) {
        //点击确定
        HashSet<String> selectList = ((ShareMemberAfterCreateV2Adapter) rv.getAdapter()).memberIds;
        // With no selection nothing is logged and the screen just closes.
        if (selectList != null && !selectList.isEmpty()) {
            List<IMember> members = ((ShareMemberAfterCreateV2Adapter) rv.getAdapter()).getData();
            if (members != null) {
                for (IMember member : members) {
                    // Matching uses getIMId, the same kind of id held in the adapter's memberIds
                    // set.
                    if (selectList.contains(member.getIMId())) {
                        PostInvitationBean innerFamilyInvitation = new PostInvitationBean();
                        innerFamilyInvitation.user_id = "" + UserSession.getUserId();
                        innerFamilyInvitation.family_invitation = new PostInvitationBean.InnerFamilyInvitation();
                        // The invitation shares only babies; its invitee is this member and its
                        // family flag comes from isOurFamily.
                        innerFamilyInvitation.family_invitation.only_share_babies = true;
                        innerFamilyInvitation.family_invitation.invitee_id = member.getIMId();
                        innerFamilyInvitation.family_invitation.family = member.isOurFamily();
                        innerFamilyInvitation.family_invitation.babies = new ArrayList<>();
                        throw null;
                    }
                }
            }
            if (isPetMode()) {
                int selectSharedOurFamilyCount = 0;
                int selectSharedNotOurFamilyCount = 0;
                // Splits the selected ids into our family and others. For example, three ids with
                // two of our family log "2" and "1".
                for (String id : selectList) {
                    IMember member = FamilyMemberCache.getInstance().getMember(id);
                    if (member.isOurFamily()) {
                        selectSharedOurFamilyCount++;
                    } else {
                        selectSharedNotOurFamilyCount++;
                    }
                }
                EventTracker.trackFailureReasons("family_share_pet_page_send", selectSharedOurFamilyCount + "", selectSharedNotOurFamilyCount + "");
            } else {
                // Non-pet mode logs only the total number selected.
                EventTracker.trackFailureEvent("baby_authrize_page_change_permission", selectList.size() + "");
            }
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row each time the screen returns to the foreground.
        rv.getAdapter().notifyDataSetChanged();
    }
}
