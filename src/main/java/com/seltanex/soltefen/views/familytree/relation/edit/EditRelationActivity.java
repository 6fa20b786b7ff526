/*
 * Lets the user change a family member's relationship to them. launchActivity posts the member as
 * a sticky EventBus event. When the screen is created it reads that event, shows a two-page pager
 * of direct-family and other-family choices, and listens on EventBus for a RelationSelectedEvent.
 * The chosen key, or text typed into a custom-relation dialog when the key is empty, is sent to
 * the server. On success the screen posts a MemberUpdateEvent and finishes. If a direct relative
 * was turned into another kind of relative, a warning dialog comes first.
 */
package com.seltanex.soltefen.views.familytree.relation.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.relation.edit.dialog.EditCustomRelationDialog;
import com.seltanex.soltefen.views.familytree.relation.edit.dialog.MemberResetTipsDialog;
import com.seltanex.soltefen.views.familytree.relation.edit.fragment.EditDirectFamilyFragment;
import com.seltanex.soltefen.views.familytree.relation.edit.fragment.EditRelativeFamilyFragment;
import com.seltanex.soltefen.views.familytree.relation.invite.event.RelationSelectedEvent;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.indicator.TabPageAnimIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditRelationActivity extends ActivityBase {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.indicator)
    TabPageAnimIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Records whether the member was direct family (isOurFamily) when the screen opened. It is
     * compared against the server's reply to decide whether to show the warning dialog.
     */
    private boolean isDirect;
    private IMember member;
    /**
     * Kept so that onDestroy can remove this exact sticky event instance.
     */
    private EnterBean enterBean;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // launchActivity posts the member as a sticky event. It is read, not removed, so the screen
        // recreated after a rotation finds it again; onDestroy removes it once the screen finishes.
        // If none was posted, member stays null.
        enterBean = EventBus.getDefault().getStickyEvent(EnterBean.class);
        if(enterBean != null && enterBean.member != null) {
            member = enterBean.member;
            isDirect = member.isOurFamily();
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        getActionbarBase().setTitle(null);
        getActionbarBase().setElevation(0);

        // Falls back to an empty name when no member was passed, so the pages and the title still
        // render.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), member != null?member.getMDisplayName():"");
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setIndicatorColor(ResourceUtils.getColorResource(R.color.btn_blue));
        indicator.setIndicatorHeight(DeviceUtils.dpToPx(4));
        indicator.setWidthRatio(0.4f);
        indicator.setIndicatorBackgroundColor(ResourceUtils.getColorResource(R.color.transparent));
    }

    @Override
    protected void loadDataOnCreate() {
        titleTv.setText(Global.getString(R.string.is_my_relation, member != null?member.getMDisplayName():""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationSelectedEvent bean) {
        // A non-empty key goes straight to the server. An empty key means the user will type their
        // own relation, so the custom dialog collects the text and passes it to the same update
        // path.
        if(!TextUtils.isEmpty(bean.relationKey))
            updateRelationToServer(bean.relationKey);
        else {
            EditCustomRelationDialog.show(getSupportFragmentManager(), member, s -> {
                updateRelationToServer(s);
            });
        }
    }

    /**
     * Sends a request only when the new relation is non-empty, differs from the current one
     * ignoring case, and setMRelationship returns true. setMRelationship is evaluated last, only
     * after the other two checks pass. Picking the current relation again, for example "Father"
     * when it is stored as "father", does nothing and the screen stays open.
     */
    private void updateRelationToServer(String relation) {
        if(!TextUtils.isEmpty(relation)
                && !relation.equalsIgnoreCase(member.getMRelationship())
                && member.setMRelationship(relation)) {
            // This wait dialog cannot be cancelled, so it blocks further picks until the request
            // returns. Each callback hides it.
            showWaitingUncancelDialog();
            FamilyServerFactory.update(member, new THDataCallback<UserRelation>() {
                @Override
                public void dataLoadSuccess(int responseType, UserRelation data) {
                    hideProgressDialog();
                    //判断一下是不是直系亲属改成了其他亲属，如果是的话，需要弹窗提醒
                    if(isDirect && !data.isOurFamily()) {
                        // In this branch updateSuccess runs only when the warning's confirm button
                        // is pressed.
                        MemberResetTipsDialog.show(EditRelationActivity.this, data, () -> { updateSuccess(data); });
                    } else {
                        updateSuccess(data);
                    }
                }

                @Override
                public void dataLoadFail(int responseType, ServerError error) {
                    hideProgressDialog();
                    // On failure the screen stays open, so the user can choose another relation.
                    THToast.show(R.string.prompt_modify_fail);
                }
            });
        }
    }
    private void updateSuccess(UserRelation data) {
        // Broadcasts the UserRelation returned by the server, not the local member, and then
        // closes the screen.
        EventBus.getDefault().post(new MemberUpdateEvent(data));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isFinishing() && enterBean != null) {
            EventBus.getDefault().removeStickyEvent(enterBean);
        }
    }

    /**
     * The member travels through EventBus instead of intent extras. The sticky event is posted
     * before startActivity, so it already exists when the new screen reads it.
     */
    public static void launchActivity(Context context, IMember member) {
        Intent intent = new Intent(context, EditRelationActivity.class);
        EventBus.getDefault().postSticky(new EnterBean(member));
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_edit_relation;
    }

    /**
     * Has a fixed count of two pages: position 0 is direct family, and any other position is other
     * family. Both pages receive the member's display name.
     */
    static class FragmentAdapter extends FragmentPagerAdapter {
        String memberName;

        FragmentAdapter(FragmentManager fm, String memberName) {
            super(fm);
            this.memberName = memberName;
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0) {
                return EditDirectFamilyFragment.newInstance(memberName);
            } else {
                return EditRelativeFamilyFragment.newInstance(memberName);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position == 0) {
                return ResourceUtils.getString(R.string.edit_direct_family);
            } else {
                return ResourceUtils.getString(R.string.edit_other_family);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Carries the member as a sticky event. EventBus keeps sticky events by class, so
     * getStickyEvent returns only the EnterBean posted most recently.
     */
    public static class EnterBean {
        public IMember member;

        public EnterBean(IMember member) {
            this.member = member;
        }
    }
}
