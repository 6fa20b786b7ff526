/*
 * Shows a screen that suggests which family members to invite for one baby, and sends those
 * invites. The baby id comes from an intent extra, or from saved state after the activity is
 * recreated, and FamilyMemberCache resolves it to a member. setupGuides uses that member's peer
 * relation to choose the suggested relations and lays them out one per grid column, with a custom
 * tile last. A tile click goes through onGuideClick to requestInvite, and only an accepted invite
 * runs the debounced callback that marks the tile and moves the tip bubble. Back and skip log a
 * skip event, and they and a result for request code 1001 open the main screen and finish this
 * one.
 */
package com.seltanex.soltefen.views.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.invite.adapter.InviteFamilyGuideAdapter;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.invite.model.InviteGuide;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.widgets.InvitationManager;
import com.seltanex.soltefen.widgets.AnimShowMemberView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.support.EventLogger;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsLogger;
import analytics.FacebookEvents;

import analytics.EventTracker;

/**
 * setupGuides registers this activity as the adapter's GuideClickListener, so tile clicks arrive
 * in onGuideClick.
 */
public class InviteFamilyGuideActivity extends BaseActivityV2 implements InviteFamilyGuideAdapter.GuideClickListener {
    /**
     * Null-checked bridge used by the debounced invite callback; relation becomes logEvent's first
     * argument, with no further arguments.
     */
    public static void invokeCallback(EventLogger callback, String relation) {
        if (null != callback) {
            callback.logEvent(relation);
        }
    }

    @BindView(R.id.btn_back)
    PressImageView backView;
    @BindView(R.id.skip_btn)
    PressTextView skipView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.member_view)
    AnimShowMemberView showMemberView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * The anchor view with the middle id; setupGuides hides it when only three tiles are shown.
     */
    @BindView(R.id.middle)
    View view3;

    /**
     * Both start false; getIntentDataInActivityBase sets them from the SHOW_BACK and SHOW_SKIP
     * extras, and initActivityBaseView reads them.
     */
    public boolean showBack = false;
    public boolean showSkip = false;

    public InviteFamilyGuideAdapter adapter;
    public String babyId;
    public IMember member;
    public IMember currentUser;
    /**
     * Counts non-custom tile clicks and is sent as the number parameter of every click and skip
     * event, so two clicks and then a skip report 1, 2 and then 2.
     */
    public int inviteCount;

    /**
     * Opens the guide with the back button hidden and the skip button shown.
     */
    public static void launchWithId(Context context, String id) {
        launch(context, id, false, true);
    }

    /**
     * These extra keys must match the ones read in getIntentDataInActivityBase; a missing id
     * leaves babyId null.
     */
    public static void launch(Context context, String id, boolean showBack, boolean showSkip) {
        Intent intent = new Intent(context, InviteFamilyGuideActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("SHOW_BACK", showBack);
        intent.putExtra("SHOW_SKIP", showSkip);
        context.startActivity(intent);
    }

    private void goToMainAndFinish() {
        Pig2019MainActivity.launch(this, false);
        this.finish();
    }

    /**
     * Wraps a single upload permission for the member and asks InvitationManager to invite through
     * a platform string chosen by region and an installed-app check, passing the from extra along.
     * The logger is scheduled through ThreadHelper.debounce with 2000 only when inviteByPlatform
     * returns true; when it returns false the tile stays as it was.
     */
    public final void requestInvite(String relation, final EventLogger logger) {
        InviteBabyPermissionBean bean = new InviteBabyPermissionBean("can_upload", buildPermissions("can_upload", relation));

        if (InvitationManager.getInstance().
                inviteByPlatform(this, "" + UserSession.getUserId(), !Global.isOverseasRegion() && DensityUtils.isWeChatInstalled() ? "wechat" : "other", true,
                        bean, getIntent().getStringExtra("from"))) {
            ThreadHelper.debounce(() -> invokeCallback(logger, relation), 2000);
        }
    }

    @Override
    public void onGuideClick(final int pos, final InviteGuide guide, final InviteGuide nextGuide, final boolean left) {
        if (guide.isCustom()) {
            Object[] args = {Global.getStringResource(2131952294), Global.getStringResource(2131954166)};
            String hint = Global.getFormattedString(2131952891, args);
            // pos, nextGuide and left pass through unchanged, so the tip is placed after the
            // invite relative to the tile that was clicked.
            NewSelectRelationDialog.showWithoutAdd(getSupportFragmentManager(), Global.getStringResource(2131953030), hint, "unknown", "", true, id -> inviteRelation(pos, nextGuide, left, id));
        } else {
            inviteCount++;
            EventTracker.trackFailureReasons("register_invite_family_click", "number", "" + inviteCount);
            FacebookEvents.logEventWithParam(this, "register_invite_family_click", "number", "" + inviteCount);
            AnalyticsLogger.logEventWithParam("register_invite_family_click", "number", "" + inviteCount);
            this.requestInvite(guide.relation, new EventLogger() {
                @Override
                public void logEvent(Object extra, Object... paremsDefault) {
                    // Runs only after inviteByPlatform succeeded; the guide's flags change first
                    // and the tile at pos is redrawn afterwards, so the adapter shows the new
                    // state.
                    if (!guide.isCustom()) {
                        guide.hadInvite = true;
                    }
                    guide.showTip = false;

                    adapter.notifyItemChanged(pos);

                    // The tip bubble moves on and shows the next tile's text for index pos + 1;
                    // when there is no next tile it is hidden.
                    if (nextGuide != null) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(nextGuide.getGuideText(pos + 1));
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTip.getLayoutParams();
                        // When left is set, the bubble is pinned to the right anchor and its left
                        // constraint is cleared. Otherwise it is centred on left_center for pos 0
                        // or on middle for pos 1, and any other pos keeps its earlier horizontal
                        // constraints.
                        if (left) {
                            tvTip.setBackgroundResource(2131232305);
                            params.rightToRight = R.id.right;
                            params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                            tvTip.setLayoutParams(params);
                        } else {
                            tvTip.setBackgroundResource(2131232304);
                            if (pos == 0) {
                                params.leftToLeft = R.id.left_center;
                                params.rightToRight = R.id.left_center;
                            } else if (pos == 1) {
                                params.leftToLeft = R.id.middle;
                                params.rightToRight = R.id.middle;
                            }
                            tvTip.setLayoutParams(params);
                        }
                    } else {
                        tvTip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void logDefault(Object... objects) {

                }
            });
        }
    }

    /**
     * Called back by the relation dialog with the custom tile's pos and nextGuide, so the tip
     * logic treats the chosen relation as if it sat on that tile.
     */
    public final void inviteRelation(int position, InviteGuide guide, boolean left, String relation) {
        onGuideClick(position, new InviteGuide(relation), guide, left);
    }


    @OnClick(R.id.btn_back)
    public void clickBackImageView(View view) {
        onBackPressed();
    }

    /**
     * Skip and back log the same skip event with the current inviteCount, then go to the main
     * screen.
     */
    @OnClick(R.id.skip_btn)
    public void clickSkipBtn(View view) {
        EventTracker.trackFailureReasons("register_invite_family_skip", "number", "" + inviteCount);
        FacebookEvents.logEventWithParam(this, "register_invite_family_skip", "number", "" + inviteCount);
        AnalyticsLogger.logEventWithParam("register_invite_family_skip", "number", "" + inviteCount);
        goToMainAndFinish();
    }

    @Override
    public void onBackPressed() {
        EventTracker.trackFailureReasons("register_invite_family_skip", "number", "" + inviteCount);
        FacebookEvents.logEventWithParam(this, "register_invite_family_skip", "number", "" + inviteCount);
        AnalyticsLogger.logEventWithParam("register_invite_family_skip", "number", "" + inviteCount);
        goToMainAndFinish();
    }

    @Override
    public int onCreateBase() {
        return 2131558847;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // If the cache has no member for this id, member stays null: initActivityBaseView then
        // shows no avatar and setupGuides falls back to the dad and mom tiles.
        babyId = getIntent().getStringExtra("id");
        member = FamilyMemberCache.getInstance().getMember(babyId);
        showBack = getIntent().getBooleanExtra("SHOW_BACK", false);
        showSkip = getIntent().getBooleanExtra("SHOW_SKIP", false);
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();

        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        skipView.setVisibility(showSkip ? View.VISIBLE : View.GONE);

        if (member != null) {
            showMemberView.showAvatar(member);
        }

        WindowInsetsExtKt.applyStatusBarAndBottomPadding(root);
    }

    @Override
    public void loadDataOnCreate() {
        // In this build the screen is skipped at once: the click goes through the bound listener
        // to clickSkipBtn, which logs a skip with count 0 and opens the main screen. The enter
        // events and the grid setup never run.
        if (Global.isUsVersion()) {
            skipView.performClick();
            return;
        }
        EventTracker.trackFailureEvent("register_invite_family_enter", null);
        FacebookEvents.logEvent(this, "register_invite_family_enter");
        AnalyticsLogger.logEvent("register_invite_family_enter");

        currentUser = FamilyMemberCache.getInstance().getMember("" + UserSession.getUserId());

        setupGuides();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1001, whatever its resultCode, ends the guide the same way
        // skip does, but logs no event.
        if (requestCode == 1001) {
            goToMainAndFinish();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring replaces babyId and member from the bundle that onSaveInstanceState filled
        // under the same id key that the intent extra uses.
        if (savedInstanceState != null) {
            babyId = savedInstanceState.getString("id");
            member = FamilyMemberCache.getInstance().getMember(babyId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("id", babyId);
        }
    }

    /**
     * Returns a one-element list built from member, with the given permission and the family flag
     * set; for relation grandma the single bean gets relation grandma.
     */
    public final List<InviteBabyPermissionBean> buildPermissions(String permission, String relation) {
        List<InviteBabyPermissionBean> permissions = new ArrayList<>();
        InviteBabyPermissionBean bean = new InviteBabyPermissionBean(member);
        bean.permission = permission;
        bean.family = Boolean.TRUE;
        // a custom relation is left unset
        if (!"custom".equals(relation)) {
            bean.relation = relation;
        }
        permissions.add(bean);
        return permissions;
    }

    /**
     * Chooses tiles from the member's peer relation: dad gives mom, grandpa, grandma; mom gives
     * dad, grandpa_law, grandma_law; a grandparent gives dad, mom and the partner on the same
     * side. Anything else gives dad and mom, including a null member or one that is not a
     * UserRelation. A custom tile is always appended.
     */
    public final void setupGuides() {
        List<InviteGuide> guides = new ArrayList<>();

        String relation = "custom";

        if (member instanceof UserRelation) {
            relation = ((UserRelation) member).peerRelation;
        }

        if ("dad".equals(relation)) {
            guides.add(new InviteGuide("mom"));
            guides.add(new InviteGuide("grandpa"));
            guides.add(new InviteGuide("grandma"));
        } else if ("mom".equals(relation)) {
            guides.add(new InviteGuide("dad"));
            guides.add(new InviteGuide("grandpa_law"));
            guides.add(new InviteGuide("grandma_law"));
        } else if ("grandma".equals(relation) || "grandma_law".equals(relation)) {
            guides.add(new InviteGuide("dad"));
            guides.add(new InviteGuide("mom"));
            if ("grandma".equals(relation)) {
                guides.add(new InviteGuide("grandpa"));
            } else {
                guides.add(new InviteGuide("grandpa_law"));
            }
        } else if ("grandpa".equals(relation) || "grandpa_law".equals(relation)) {
            guides.add(new InviteGuide("dad"));
            guides.add(new InviteGuide("mom"));
            if ("grandpa".equals(relation)) {
                guides.add(new InviteGuide("grandma"));
            } else {
                guides.add(new InviteGuide("grandma_law"));
            }
        } else {
            guides.add(new InviteGuide("dad"));
            guides.add(new InviteGuide("mom"));
        }

        guides.add(new InviteGuide(true));

        // Three tiles only occur in the fallback case, two relations plus custom, and then the
        // middle anchor is hidden; a dad peer gives four tiles and leaves it as laid out.
        if (guides.size() == 3) {
            view3.setVisibility(View.GONE);
        }

        // One span per tile puts every tile in a single row, so the grid has 3 or 4 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, guides.size()));
        adapter = new InviteFamilyGuideAdapter(guides);
        adapter.setGuideClickListener(this);
        recyclerView.setAdapter(adapter);
    }

}
