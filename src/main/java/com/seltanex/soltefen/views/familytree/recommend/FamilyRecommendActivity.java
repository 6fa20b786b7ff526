/*
 * Shows pending family recommendations one at a time, each either an invitation or a suggested
 * member, and lets the user accept or ignore it through FamilyRecommendPresenter. Arguments come
 * in as a sticky EventBus event that start posts and getIntentDataInActivityBase removes. When the
 * arguments hold no entries, loadDataOnCreate loads relations first and then invitations,
 * appending each non-empty batch to args.babies before calling updateOrFinish. onInviteResult
 * routes an entry to bindInvitation or bindMember. Those set the shared isFamily, avatarUrl,
 * permission and permissionMember fields, which the click handlers and onActivityResult later
 * read.
 */
package com.seltanex.soltefen.views.familytree.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.babies.FamilyMemberCache;
import app.dialog.ToastUtils;
import com.seltanex.soltefen.app.Global;
import app.imageloader.ImageLoader2;
import app.imageviewer.ImageViewer;
import app.network.ServerCallback;
import app.support.BaseRecyclerAdapter;
import app.support.EventLogger;
import analytics.EventTracker;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.im.permission.RelationPermissionSettingActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import ui.familytree.RecommendEntry;

import java.util.ArrayList;
import java.util.List;

public class FamilyRecommendActivity extends BaseActivityV2 {
    public FamilyRecommendPresenter presenter;
    /**
     * Holds the source tag and the entry queue; the queue may start null and be filled by the
     * loading callbacks in loadDataOnCreate.
     */
    public FamilyRecommendArgs args;
    public String avatarUrl;
    public ImageViewer avatarPreviewer;
    public boolean isFamily;
    /**
     * Starts false, so the first onResume after creation does not refresh; only a resume that
     * follows an onPause does.
     */
    public boolean paused = false;

    @BindView(2131363475)
    ImageView mAvatarIV;
    @BindView(2131363479)
    TextView mNameTV;
    @BindView(2131363481)
    TextView mPhoneTV;
    @BindView(2131363476)
    TextView mDescTV;
    @BindView(2131363480)
    TextView mPermissionTV;
    @BindView(2131363482)
    RecyclerView mRV;
    @BindView(2131363483)
    TextView mTips;
    @BindView(2131363478)
    TextView mConfirmBtn;
    @BindView(2131363477)
    TextView mIgnoreBtn;

    /**
     * The source-only constructor leaves babies null, so loadDataOnCreate fetches entries from the
     * presenter. The entry constructor seeds a one-item list, so fetching is skipped and
     * updateOrFinish runs at once.
     */
    public static class FamilyRecommendArgs {
        public String source;
        public List<RecommendEntry> babies;

        public FamilyRecommendArgs(String source) {
            this.source = source;
        }

        public FamilyRecommendArgs(RecommendEntry entry) {
            this.babies = new ArrayList<>();
            this.babies.add(entry);
        }
    }

    /**
     * The arguments travel as a sticky event instead of Intent extras, so FamilyRecommendArgs
     * needs no Parcelable support; posting replaces any earlier sticky event of the same type.
     */
    public static void start(Context context, FamilyRecommendArgs args) {
        Intent intent = new Intent(context, FamilyRecommendActivity.class);

        // handed over as a sticky event, picked up in getIntentDataInActivityBase
        eventbus.EventBus.getDefault().postSticky(args);

        context.startActivity(intent);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent returns the event and clears it in one step, so these arguments reach
        // one activity instance only.
        args = (FamilyRecommendArgs) eventbus.EventBus.getDefault().removeStickyEvent(FamilyRecommendArgs.class);
        // finish only requests closing and the lifecycle keeps running, which is why
        // initActivityBaseView and loadDataOnCreate check args for null again.
        if(args == null) {
            ToastUtils.showToastRes(2131953342);
            finish();
        }
    }

    @Override
    public int onCreateBase() {
        return 2131558801;
    }

    @Override
    public void initActivityBaseView() {
        mRV.setLayoutManager(new LinearLayoutManager(this));

        presenter = new FamilyRecommendPresenter(this);
        // The two registration sources hide the back button and log their own event names; any
        // other source, or null args, logs the generic name.
        if(args != null && TextUtils.equals("register", args.source)) {
            hideBackBtn();
            EventTracker.trackFailureEvent("login_registered_family_recommend", null);
        } else if (args != null && TextUtils.equals("register_code_to_ai", args.source)) {
            hideBackBtn();
            EventTracker.trackFailureEvent("login_registered_clipboard_family_page", null);
        } else
            EventTracker.trackFailureEvent("A_login_registered_f_recommend", null);
    }

    @Override
    public void loadDataOnCreate() {
        if(args == null) {
            ToastUtils.showToastRes(2131953342);
            finish();
            return;
        }
        // Relations are requested first, and invitations only from inside the relations callback,
        // so relations always precede invitations in args.babies.
        if(args.babies == null || args.babies.isEmpty()) {
            presenter.loadRelations(new EventLogger() {
                @Override
                public void logEvent(Object data, Object... optional) {
                    addLoadedRelations((List)data, optional);
                }

                @Override
                public void logDefault(Object... optional) {
                    // On the relations callback's default path the screen closes, while the
                    // invitations callback's default path below does nothing and keeps whatever
                    // relations were already queued.
                    finish();
                }

                public void addLoadedRelations(List data, Object... optional) {
                    if(args.babies == null)
                        args.babies = new ArrayList();;
                    if(data != null && !data.isEmpty()) {
                        args.babies.addAll(data);
                        // updateOrFinish runs after each non-empty batch, so it can run twice:
                        // once for relations and again once invitations are appended.
                        getPresenter(FamilyRecommendActivity.this).updateOrFinish();
                    }
                    // Invitations are requested even when the relations batch was null or empty.
                    getPresenter(FamilyRecommendActivity.this).loadInvitations(new EventLogger(){
                        @Override
                        public void logEvent(Object data, Object... optional) {
                            addLoadedInvitations((List)data, optional);
                        }

                        @Override
                        public void logDefault(Object... optional) {
                        }

                        public void addLoadedInvitations(List data, Object... optional) {
                            if(args.babies == null)
                                args.babies = new ArrayList();;
                            if(data != null && !data.isEmpty()) {
                                args.babies.addAll(data);
                                getPresenter(FamilyRecommendActivity.this).updateOrFinish();
                            }
                        }
                    });
                }
            });
        } else {
            // Entries were supplied up front, for example by the single-entry constructor, so they
            // are shown without loading.
            presenter.updateOrFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1001 advances the queue whatever the result code. Request 543 updates the
        // permission row only on RESULT_OK, reading the chosen value from the "permission" extra.
        switch (requestCode) {
            case 1001:
                presenter.advanceToNext();
                break;
            case 543:
                if(resultCode == Activity.RESULT_OK) {
                    permission = data.getStringExtra("permission");
                    updatePermissionText();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // For the "register" source back presses are swallowed. Otherwise an open avatar previewer
        // gets the first chance to consume the press, and only if it declines does the default
        // handling run.
        if("register".equals(args.source)) {
        } else if(this.avatarPreviewer == null || !this.avatarPreviewer.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(paused) {
            presenter.refresh();
            paused = false;
        }
    }

    @OnClick(2131363475)
    public void clickAvatarView(View view) {
        // Taps do nothing until an avatar URL has been bound; the viewer is created on first use
        // and reused after that.
        if(!TextUtils.isEmpty(avatarUrl)) {
            if(this.avatarPreviewer == null)
                this.avatarPreviewer = new ImageViewer(this);
            this.avatarPreviewer.show(mAvatarIV, avatarUrl);
        }
    }

    @OnClick(2131363478)
    public void clickConfirmBtn(View view) {
        // isFamily comes from whichever of bindInvitation or bindMember ran last.
        presenter.accept(isFamily);
    }

    @OnClick(2131363477)
    public void clickIgnoreBtn(View view) {
        presenter.ignore();
    }

    @OnClick(2131363480)
    public void clickPermissionBtn(View view) {
        RelationPermissionSettingActivity.start(this, permission);
    }

    /**
     * Set only at the end of bindInvitation, so bindMember leaves the value from the previous
     * invitation in place.
     */
    public IMember permissionMember;
    /**
     * Static accessor used by the anonymous loading callbacks in loadDataOnCreate to reach the
     * presenter.
     */
    public static FamilyRecommendPresenter getPresenter(FamilyRecommendActivity activity) {
        return activity.presenter;
    }

    public void showTips() {
        mTips.setVisibility(View.VISIBLE);
    }

    /**
     * Tips and the permission row are hidden first, so nothing from the previous entry lingers.
     * When an entry has both an invitation and a member, the invitation wins.
     */
    public void onInviteResult(RecommendEntry entry) {
        mTips.setVisibility(View.GONE);
        mPermissionTV.setVisibility(View.GONE);
        if(entry.invitation != null)
            bindInvitation(entry.invitation);
        else
            bindMember(entry.member);
    }

    /**
     * Chooses one of three layouts: the "register_code_to_ai" source, invitations with
     * invitee_babies, and all other invitations. Each layout writes long_message into the
     * description.
     */
    public final void bindInvitation(InvitationForFamiHouse.Invitation invitation) {
        isFamily = invitation.isFamily();
        mRV.setVisibility(View.VISIBLE);

        setTitle(invitation.isFamily() ? 2131952718 : 2131954215);

        // Saved so clickAvatarView can open a full-size preview of the same image.
        avatarUrl = invitation.from_user.getAvatar();
        ImageLoader2.getInstance().displayDefault(invitation.from_user.getAvatar(), mAvatarIV);
        mNameTV.setText(invitation.from_user.getName());
        // The emptiness check looks at the phone field, but the text shown comes from
        // getPhoneOrEmail.
        if (TextUtils.isEmpty(invitation.from_user.phone))
            mPhoneTV.setText(null);
        else
            mPhoneTV.setText(StringFormatUtils.formatPhoneNumber(invitation.from_user.getPhoneOrEmail()));

        Global.getStringResource("female".equals(invitation.from_user.gender) ? 2131952299 : 2131952294);

        // Lists every baby in the invitation. When there is exactly one, that baby's family tree
        // is fetched and stored in FamilyMemberCache, and errors from the fetch are ignored.
        if(TextUtils.equals("register_code_to_ai", args.source)) {
            mDescTV.setText(invitation.long_message);

            List data = new ArrayList();

            if(invitation.babies != null) {
                data.addAll(invitation.babies);
                if(invitation.babies.size() == 1) {
                    // The id is turned into a String because fetchFamilyTree takes a string key.
                    FamilyServerFactory.fetchFamilyTree("" + invitation.babies.get(0).id, new ServerCallback<FamilyRelation>() {
                        @Override
                        public void onSuccess(int code, FamilyRelation obj) {
                            handleRelation(code, obj);
                        }

                        @Override
                        public void onError(int code, ServerError error) {

                        }

                        public void handleRelation(int code, FamilyRelation obj) {
                            FamilyMemberCache.getInstance().putMember(obj);
                        }
                    });
                }
            }
            if(data.isEmpty()) {
                mRV.setVisibility(View.GONE);
            } else {
                // The adapter is created once and then reused, getting new data and a full refresh
                // for later entries.
                if(mRV.getAdapter() == null) {
                    BaseRecyclerAdapter adapter = new FamilyRecommendAuthorizedToMeAdapter();
                    adapter.setData(data);
                    mRV.setAdapter(adapter);
                } else {
                    ((FamilyRecommendAuthorizedToMeAdapter)mRV.getAdapter()).setData(data);
                    mRV.getAdapter().notifyDataSetChanged();
                }
            }
        } else if (invitation.invitee_babies != null && !invitation.invitee_babies.isEmpty()) {
            mDescTV.setText(invitation.long_message);

            // The default is applied only while permission is still null, so a value chosen
            // through the permission screen survives later binds. Family invitations default to
            // "can_upload" and the rest to "can_view".
            if(permission == null) {
                if (invitation.isFamily())
                    permission = "can_upload";
                else
                    permission = "can_view";
            }
            // The permission row is shown only when the invitation flags permission_nil;
            // onInviteResult has already hidden it.
            if(invitation.permission_nil) {
                updatePermissionText();
            }

            if(mRV.getAdapter() == null) {
                BaseRecyclerAdapter adapter = new FamilyRecommendAuthorizedToMeAdapter();
                adapter.setData(invitation.invitee_babies);
                mRV.setAdapter(adapter);
            } else {
                ((FamilyRecommendAuthorizedToMeAdapter)mRV.getAdapter()).setData(invitation.invitee_babies);
                mRV.getAdapter().notifyDataSetChanged();
            }
        } else {
            mDescTV.setText(invitation.long_message);

            List data = new ArrayList();

            // Babies already in FamilyMemberCache are removed from the list. For example, with
            // babies 7 and 9 where only 7 is cached, the list shows only 9.
            if(invitation.babies != null) {
                data.addAll(invitation.babies);
                java.util.Iterator<InviteBabyPermissionBean> iterator = data.iterator();
                while (iterator.hasNext()) {
                    InviteBabyPermissionBean bean = iterator.next();
                    IMember member = FamilyMemberCache.getInstance().getMember("" + bean.id);
                    if (member != null) {
                        iterator.remove();
                    }
                }
            }

            if(data.isEmpty()) {
                mRV.setVisibility(View.GONE);
            } else {
                if(mRV.getAdapter() == null) {
                    BaseRecyclerAdapter adapter = new FamilyRecommendAuthorizedToMeAdapter();
                    adapter.setData(data);
                    mRV.setAdapter(adapter);
                } else {
                    ((FamilyRecommendAuthorizedToMeAdapter)mRV.getAdapter()).setData(data);
                    mRV.getAdapter().notifyDataSetChanged();
                }
            }

            // the inviter is already related in the same way and there is nothing new to add: ignore directly
            if (invitation.invitee.isCurrentUser()) {
                // The cached inviter must match the invitation's kind: both family, or both not
                // family. With no new babies to show, the entry is ignored, and the return skips
                // the confirm label and the permissionMember update.
                IMember member = FamilyMemberCache.getInstance().getMember("" + invitation.from_user.id);
                if (member != null && ((member.isOurFamily() && invitation.isFamily()) || (!member.isOurFamily() && !invitation.isFamily()))) {
                    if (data.isEmpty()) {
                        presenter.ignore();
                        return;
                    }
                }
            }
        }

        // The confirm label is replaced only outside the "register_code_to_ai" flow.
        if(!TextUtils.equals("register_code_to_ai", args.source))
            mConfirmBtn.setText(2131954239);
        permissionMember = invitation.getPermissionWithMeFakeMember();
    }

    public String permission;

    /**
     * Reads the presenter's current item rather than a parameter, and returns early when that item
     * has no invitation. Otherwise it picks a family or non-family prefix and renders
     * Role.getRole(permission) in blue with a trailing " >" through Html.fromHtml.
     */
    private void updatePermissionText() {
        if(presenter.currentItem().invitation == null) {
            return;
        }
        if (presenter.currentItem().invitation.isFamily())
            mPermissionTV.setText(Html.fromHtml(Global.getStringResource(2131951664) + " <font color='#64beff'>" + Role.getRole(permission) + " ></font>"));
        else
            mPermissionTV.setText(Html.fromHtml(Global.getStringResource(2131951671) + " <font color='#64beff'>" + Role.getRole(permission) + " ></font>"));

        mPermissionTV.setVisibility(View.VISIBLE);

    }

    /**
     * The relation text prefers a non-empty UserRelation reason and otherwise formats
     * getDisplayRelation. Adopted members show phone or email and a three-argument description,
     * while other members show birthday or age plus a gender word. A non-empty long_reason then
     * replaces either description.
     */
    public final void bindMember(IMember member) {
        isFamily = member.isOurFamily();

        setTitle(member.isOurFamily() ? 2131952716 : 2131952773);

        avatarUrl = member.getMAvatar();
        member.showMemberAvatar(mAvatarIV);
        mNameTV.setText(member.getMName());

        String strRelation = null;

        if(member instanceof UserRelation) {
            if(TextUtils.isEmpty(((UserRelation) member).reason)) {
                strRelation = Global.getFormattedString(2131955163, member.getDisplayRelation());
            } else {
                strRelation = ((UserRelation) member).reason;
            }
        } else {
            strRelation = Global.getFormattedString(2131955163, member.getDisplayRelation());
        }

        if(member.isAdopted()) {
            mPhoneTV.setText(member.getPhoneOrEmail());
            mDescTV.setText(Global.getFormattedString(2131952723, member.getMName(), strRelation, member.isOurFamily() ? Global.getStringResource(2131954178) : Global.getStringResource(2131954203)));
        } else {
            mPhoneTV.setText(member.getMDisplayBirthdayAge());
            String genderStr = "female".equals(member.getMGender()) ? Global.getStringResource(2131952299) : Global.getStringResource(2131952294);
            mDescTV.setText(Global.getFormattedString(2131952724, member.getMName(), strRelation, member.isOurFamily() ? Global.getStringResource(2131954178) : Global.getStringResource(2131954203), genderStr));
        }
        if(member instanceof UserRelation && !TextUtils.isEmpty(((UserRelation) member).long_reason)) {
            mDescTV.setText(((UserRelation) member).long_reason);
        }
        // Member entries never list babies, so the list hidden here stays hidden until
        // bindInvitation shows it again.
        mRV.setVisibility(View.GONE);
        mConfirmBtn.setText(member.isOurFamily() ? Global.getStringResource(2131951697) : Global.getFormattedString(2131951698, Global.getStringResource(2131954203)));
    }
}
