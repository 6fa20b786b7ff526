/*
 * Hosts a two-page pager with direct family on page 0 and relatives on page 1, and listens on the
 * default EventBus for RelationSelectedEvent. Each event stores the chosen key and relabels the
 * action button. Pressing the button requires a key and looks up the current user's member record.
 * If that relation already exists, the choice goes through DuplicateRelationTipsDialog; the flow
 * then opens MemberAddActivity or InviteMemberActivity according to needToAdd. The static
 * fromInsurance flag, set by whichever launcher ran last, picks the source string passed to the
 * invite screen.
 */
package com.seltanex.soltefen.views.familytree.relation.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.create.views.MemberAddActivity;
import com.seltanex.soltefen.views.familytree.dialog.DuplicateRelationTipsDialog;
import com.seltanex.soltefen.views.familytree.relation.invite.event.RelationSelectedEvent;
import com.seltanex.soltefen.views.familytree.relation.invite.fragment.InviteDirectFamilyFragment;
import com.seltanex.soltefen.views.familytree.relation.invite.fragment.InviteRelativeFamilyFragment;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.indicator.TabPageAnimIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteRelationActivity extends ActivityBase {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    TabPageAnimIndicator indicator;
    @BindView(R.id.btnInvite)
    TextView inviteBtn;

    /**
     * Last key received from a RelationSelectedEvent. It is null until the first event arrives,
     * and an empty string also counts as nothing chosen in onClick.
     */
    String relationKey;
    /**
     * Selects the starting page. It is overwritten from the "flag" extra, which defaults to true
     * when absent.
     */
    boolean isDirect = true;

    /**
     * Static, so it is shared by all instances and outlives a single launch. Each launcher resets
     * it, and only toCreated reads it.
     */
    public static boolean fromInsurance = false;

    public static void launchActivity(Context context, boolean direct) {
        fromInsurance = false;
        Intent intent = new Intent(context, InviteRelationActivity.class);
        intent.putExtra("flag", direct);
        context.startActivity(intent);
    }

    /**
     * Opens on the relatives page (flag false) and marks the flow so the invite screen receives
     * "premium" instead of "common".
     */
    public static void launchForInsurance(Context context) {
        fromInsurance = true;
        Intent intent = new Intent(context, InviteRelationActivity.class);
        intent.putExtra("flag", false);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle b) {
        isDirect = getIntent().getBooleanExtra("flag", true);
    }

    @Override
    protected void initActivityBaseView() {
        // Registered here and unregistered in onDestroy, so events reach this activity for its
        // whole lifetime, including while stopped.
        EventBus.getDefault().register(this);
        getActionbarBase().setTitle(null);
        getActionbarBase().setElevation(0);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setTextSize(24);
        indicator.setWidthRatio(0.5f);
        indicator.setIndicatorColor(ResourceUtils.getColorResource(R.color.btn_blue));
        indicator.setIndicatorHeight(DeviceUtils.dpToPx(4));
        indicator.setIndicatorBackgroundColor(ResourceUtils.getColorResource(R.color.transparent));
        // Page 0 is direct family and page 1 is relatives, matching FragmentAdapter.getItem.
        viewPager.setCurrentItem(isDirect ? 0 : 1);
    }

    @OnClick(R.id.btnInvite)
    void onClick(View v) {
        // isEmpty covers both null (nothing picked yet) and the empty key posted by the custom
        // option.
        if(!TextUtils.isEmpty(relationKey)) {
            inviteFamily();
        }else {
            THToast.show(R.string.invite_empty_relation_tips);
        }
    }

    private void inviteFamily() {
        // The member id is the user id converted to a string. If no member matches, the click does
        // nothing.
        IMember myself = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
        if(myself != null) {
            IMember theRelation = myself.getExistRelation(relationKey);
            // Goes straight on when no member holds this relation or checkRelationExist reports it
            // absent. Only when both lookups find it is the dialog shown.
            if (theRelation == null || !myself.checkRelationExist(relationKey)) {
                this.toCreated();
            } else {
                // toCreated is passed as the dialog's callback, so the flow continues only if the
                // dialog invokes it.
                DuplicateRelationTipsDialog.show(this, theRelation, () -> {
                    toCreated();
                });
            }
        }
    }

    private void toCreated() {
        // Keys that need a new record open MemberAddActivity under the user's own id. All other
        // keys open InviteMemberActivity tagged "premium" or "common" from fromInsurance.
        if(needToAdd())
            MemberAddActivity.launchActivity(this, UserProvider.getUserId() + "", relationKey, false);
        else
            InviteMemberActivity.launch(this, null, relationKey, fromInsurance ? "premium" : "common");
    }

    /**
     * Returns true for pet and the four grandchild keys whatever the user. It returns true for
     * son, daughter or child only when the user's age is known and under 50. Matching ignores
     * case, so "Son" with age 45 gives true, while age 60 or an unknown age gives false. A null
     * relationKey makes every equalsIgnoreCase false, so the result is false.
     */
    private boolean needToAdd() {
        User user = UserProvider.getUser();
        return "pet".equalsIgnoreCase(relationKey)
                || "grandson".equalsIgnoreCase(relationKey)
                || "granddaughter".equalsIgnoreCase(relationKey)
                || "grandson_law".equalsIgnoreCase(relationKey)
                || "granddaughter_law".equalsIgnoreCase(relationKey)
                || ((user != null && user.getAge() != null && user.getAge() < 50) && (
                    "son".equalsIgnoreCase(relationKey)
                || "daughter".equalsIgnoreCase(relationKey)
                || "child".equalsIgnoreCase(relationKey)));
    }

    @Override
    protected void loadDataOnCreate() {
    }

    /**
     * Delivered on the main thread, so the button text can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationSelectedEvent event) {
        this.relationKey = event.relationKey;
        refreshAddButton();
    }

    private void refreshAddButton() {
        // The label follows the same needToAdd test that toCreated uses, so it shows add exactly
        // when the add screen will open.
        inviteBtn.setText(Global.getString(needToAdd() ? R.string.btn_add : R.string.invite));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initActivityBaseView. Without it the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_invite_relation;
    }

    /**
     * A static nested class, so it holds no reference to the activity. FragmentPagerAdapter calls
     * getItem only when that page's fragment is not already in the FragmentManager.
     */
    static class FragmentAdapter extends FragmentPagerAdapter {

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 occur because getCount returns 2. Any other position would
            // fall through to the relatives fragment.
            if (position == 0) {
                return InviteDirectFamilyFragment.newInstance();
            }
            return InviteRelativeFamilyFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return ResourceUtils.getString(R.string.invite_direct_family);
            }
            return ResourceUtils.getString(R.string.invite_relative_family);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
