/*
 * Shows a stack of baby records as cards and has the user pick each one's relation to them, one
 * card at a time. launchActivity posts the list as a sticky EventBus event, and
 * getIntentDataInActivityBase removes it. The list is reversed and handed to the adapter, whose
 * last item is the top card. Tapping a card's button takes the relation from the wheel, possibly
 * through an input, merge or confirm dialog, and sends it to the server. On success, removeTop
 * animates the card out, drops the last item after 300 ms, and setTitle shows the next card's
 * name. When no cards remain, it starts the upgrade animation and reports success to the server.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;
import com.seltanex.soltefen.views.bravavan.circle.animate.DeleteItemAnimator;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.familytree.upgrade.dialog.UpgradeConfirmDialog;
import com.seltanex.soltefen.views.familytree.upgrade.dialog.UpgradeMergeConfirmDialog;
import com.seltanex.soltefen.views.familytree.widgets.MemberRelationInputDialog;
import com.seltanex.soltefen.views.familytree.widgets.MemberRelationWheelPicker;
import com.seltanex.soltefen.views.home.MainHome.widget.HomeLoadAnimateView;
import com.seltanex.soltefen.views.invite.adapters.CardLayoutManager;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class UpgradeBabyToFamilyMemberCardActivity extends UpgradeBabyToFamilyMemberBaseActivity {

    @BindView(R.id.upgrade_baby_to_family_member_card_title_tv)
    TextView mTitleTV;
    @BindView(R.id.upgrade_baby_to_family_member_card_title_rv)
    RecyclerView mRV;

    private UpgradeBabyToFamilyMemberCardEnterBean enterBean;
    HomeLoadAnimateView mLoadingAnim;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // removeStickyEvent both returns and clears the posted bean, so a later launch does not
        // pick up this list again; enterBean is null if nothing was posted.
        enterBean = EventBus.getDefault().removeStickyEvent(UpgradeBabyToFamilyMemberCardEnterBean.class);
    }

    @Override
    public int onCreateBase() {
        return R.layout.upgrade_baby_to_family_member_card_activity;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        // The 300 ms remove duration matches the delay removeTop waits before changing the data,
        // so the card is gone from the screen before its item is dropped.
        DeleteItemAnimator animator = new DeleteItemAnimator(true);
        animator.setRemoveDuration(300);
        mRV.setItemAnimator(animator);
        mRV.setLayoutManager(new CardLayoutManager(this));
        mRV.setFocusable(false);
        mRV.setAdapter(new UpgradeBabyToFamilyMemberCardAdapter(this));
    }

    @Override
    protected void loadDataOnCreate() {
        // With a null bean or list the adapter stays empty, so setTitle goes straight to the
        // finished path. Example: [A, B, C] becomes [C, B, A], and A is the top card first.
        if (enterBean != null && enterBean.list != null) {
            // The last item is shown as the top card, so reverse to keep the original order
            List<FamilyFeedsServerBean.FamilyFeedsBaby> list = new ArrayList<>(enterBean.list);
            Collections.reverse(list);
            ((UpgradeBabyToFamilyMemberCardAdapter)mRV.getAdapter()).setData(list);

            setTitle();
        } else {
            setTitle();
        }
    }

    public void setTitle() {
        // The title names the last adapter item, which is the card on top of the stack.
        if (mRV.getAdapter().getItemCount() > 0) {
            mTitleTV.setText(Global.getString(R.string.upgrade_baby_to_family_btn, ((UpgradeBabyToFamilyMemberCardAdapter)mRV.getAdapter()).mData.get(mRV.getAdapter().getItemCount() - 1).getRadishName()));
        } else {
            // No cards left: the title is cleared, then the upgrade animation and the server
            // success notice run once the last card has been removed.
            mTitleTV.setText(null);
            showUpgradeAnim(true);
            notifyServerUpgradeSuccess();
        }
    }

    public static void launchActivity(Context context, UpgradeBabyToFamilyMemberCardEnterBean bean) {
        Intent intent = new Intent(context, UpgradeBabyToFamilyMemberCardActivity.class);
        // The bean is posted before the activity starts, so it is waiting when the activity reads
        // it. A later post of the same class replaces it.
        EventBus.getDefault().postSticky(bean);
        context.startActivity(intent);
    }

    public static class UpgradeBabyToFamilyMemberCardAdapter extends BaseRecycleViewAdapter<FamilyFeedsServerBean.FamilyFeedsBaby, UpgradeBabyToFamilyMemberCardVH> {
        private UpgradeBabyToFamilyMemberCardActivity activity;

        public UpgradeBabyToFamilyMemberCardAdapter(UpgradeBabyToFamilyMemberCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public UpgradeBabyToFamilyMemberCardVH createNewViewHolder(View root) {
            return new UpgradeBabyToFamilyMemberCardVH(root);
        }

        @Override
        public int setLayoutContent() {
            return R.layout.upgrade_baby_to_family_member_card_vh;
        }

        @Override
        public void onBaseBindViewHolder(UpgradeBabyToFamilyMemberCardVH holder, int position) {
            // The adapter is passed to the holder so a successful server update can call
            // removeTop.
            holder.bindData(getDataWithPosition(position), this);
        }

        /**
         * Removes the top card, which is the last item. Example with 3 items: notifyItemRemoved(2)
         * starts the animation while mData still holds 3 items. After 300 ms a copy without index
         * 2 replaces the data, and setTitle names the new item at index 1. An empty adapter does
         * nothing.
         */
        public void removeTop() {
            if (getItemCount() > 0) {
                notifyItemRemoved(getItemCount() - 1);
                // Update the data once the remove animation has finished
                ThreadHelper.postUIThreadDelayed(() -> {
                    // A copy is edited and passed to setData instead of changing mData in place.
                    List<FamilyFeedsServerBean.FamilyFeedsBaby> listtmp = new ArrayList<>(((UpgradeBabyToFamilyMemberCardAdapter)activity.mRV.getAdapter()).mData);
                    listtmp.remove(listtmp.size() - 1);
                    ((UpgradeBabyToFamilyMemberCardAdapter)activity.mRV.getAdapter()).setData(listtmp);
                    // A full refresh follows so the remaining cards are laid out against the new
                    // data.
                    activity.mRV.getAdapter().notifyDataSetChanged();
                    activity.setTitle();
                }, 300, TimeUnit.MILLISECONDS);
            }
        }
    }

    public static class UpgradeBabyToFamilyMemberCardVH extends BaseViewHolder<FamilyFeedsServerBean.FamilyFeedsBaby> {
        @BindView(R.id.upgrade_baby_to_family_member_card_avatar_iv)
        ImageView mAvatarIV;
        @BindView(R.id.upgrade_baby_to_family_member_card_name_tv)
        TextView mNameTV;
        @BindView(R.id.upgrade_baby_to_family_member_card_relation_tv)
        TextView mRelationTV;
        @BindView(R.id.upgrade_baby_to_family_member_card_relation_wheel_picker)
        MemberRelationWheelPicker mWheelPicker;
        @BindView(R.id.upgrade_baby_to_family_member_card_btn)
        ViewGroup mBtn;
        @BindView(R.id.upgrade_baby_to_family_member_card_pb)
        AppMainProgressBar mPB;

        UpgradeBabyToFamilyMemberCardAdapter adapter;

        public UpgradeBabyToFamilyMemberCardVH(View itemView) {
            super(itemView);
            // Each time the wheel changes, the relation sentence is rewritten through
            // refreshRelationWithMeStr.
            mWheelPicker.setStateListener(this::refreshRelationWithMeStr);
        }

        public void bindData(FamilyFeedsServerBean.FamilyFeedsBaby data, UpgradeBabyToFamilyMemberCardAdapter adapter) {
            // This runs before the relation text is built, because refreshRelationWithMeStr reads
            // mData.
            super.bindData(data);
            this.adapter = adapter;

            data.showAvatar(mAvatarIV);
            mNameTV.setText(data.name);

            String relationTrans = StringHelper.getMemberInternationalizingRelation(null, null, data.relation_with_me);
            // The relation is padded with spaces for the sentence, and the raw key is used when
            // there is no translation. Example: key "uncle" with no translation gives " uncle ".
            // An empty relation gives "".
            refreshRelationWithMeStr(TextUtils.isEmpty(data.relation_with_me)? "" : (" " + (TextUtils.isEmpty(relationTrans)? data.relation_with_me : relationTrans) + " "));
            // The wheel is reset and set to this baby's relation on every bind, so a reused holder
            // does not show the previous card's choice.
            mWheelPicker.setDataSource(MemberRelationWheelPicker.FULL_RELATION, true, true, true);
            mWheelPicker.setDefaultValue(data.relation_with_me);
        }

        /**
         * Builds the sentence under the name. The custom label becomes an empty relation in the
         * standard sentence. The myself and none labels get their own titles built from
         * mData.note. Any other value fills the standard sentence with the baby's name and the
         * value. Html.fromHtml lets the string resources carry markup.
         */
        private void refreshRelationWithMeStr(String selected) {
            String title;
            if(Global.getString(R.string.relation_custom).equals(selected)) {
                selected = "";
            } else if(Global.getString(R.string.is_myself).equals(selected)) {
                title = Global.getString(R.string.upgrade_confirm_is_myself_title, mData.note);
                mRelationTV.setText(Html.fromHtml(title));
                return;
            } else if(Global.getString(R.string.relation_none).equals(selected)) {
                title = Global.getString(R.string.upgrade_confirm_is_none_title, mData.note);
                mRelationTV.setText(Html.fromHtml(title));
                return;
            }

            title = Global.getString(R.string.isMyWhat, mData.getRadishName(), selected);
            mRelationTV.setText(Html.fromHtml(title));
        }

        @OnClick(R.id.upgrade_baby_to_family_member_card_btn)
        void clickNextBtn(View v) {
            // Taps that isInvalidClick rejects, such as quick repeats, are ignored.
            if(AntiShakeUtils.isInvalidClick(v))
                return;

            String selected = mWheelPicker.getServerRelationKey();
            // A null or "custom" key opens a free-text dialog. The typed relation goes on with
            // fromCustom true, so the confirm dialog in processRelation is skipped.
            if("custom".equals(selected) || selected == null) {
                MemberRelationInputDialog.showDialog(((ActivityBase)v.getContext()).getSupportFragmentManager()
                        , Global.getString(R.string.input_relation_with_me, mData.getRadishName())
                        , ""
                        , mData
                        , selected1 -> {
                            ((ActivityBase)v.getContext()).hideSoftInput();
                            processRelation(true, selected1);
                        });
            } else if("myself".equals(selected)) {
                // Choosing "myself" first asks for confirmation through the merge dialog, then
                // goes on with fromCustom true.
                UpgradeMergeConfirmDialog.show(((ActivityBase)v.getContext()).getSupportFragmentManager()
                        , mData, () -> processRelation(true, selected));
            } else {
                // Any other wheel key goes on with fromCustom false, so processRelation may first
                // show UpgradeConfirmDialog.
                processRelation(false, selected);
            }
        }

        @OnClick(R.id.upgrade_baby_to_family_member_card_avatar_iv)
        void clickAvatar(View v) {
            BigPhotoShowerActivity.showSinglePhoto(v.getContext(), mData.profile_picture, mAvatarIV);
        }

        /**
         * Stores the relation on the item and sends it to the server, first going through the
         * confirm dialog if this is the first pass.
         */
        private void processRelation(boolean fromCustom, String selected) {
            mData.relation_with_me = selected;
            // When UpgradeConfirmDialog.show returns true, it has shown the dialog. Its confirm
            // callback calls back here with fromCustom true, which skips this branch so the dialog
            // is not shown twice. If it returns false, or the context is not an AppCompatActivity,
            // the request goes ahead at once.
            if (!fromCustom && mAvatarIV.getContext() instanceof AppCompatActivity
                    && UpgradeConfirmDialog.show(((AppCompatActivity) mAvatarIV.getContext()).getSupportFragmentManager()
                    , mData, () -> processRelation(true, selected))) {
                return;
            }

            // The progress bar stays visible until either callback hides it.
            mPB.setVisibility(View.VISIBLE);
            changeReltaionToServer(mData.id, selected, new THDataCallback<ResponseBody>() {
                @Override
                public void dataLoadSuccess(int errorCode, ResponseBody data) {
                    // Only success removes the card. On failure the card stays so the user can try
                    // again.
                    adapter.removeTop();
                    mPB.setVisibility(View.GONE);
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    mPB.setVisibility(View.GONE);
                }
            });
        }

        private void changeReltaionToServer(String memberId, String relationWithMe, THDataCallback<ResponseBody> callback) {
            // FamilyServerFactory.modifyMemberRelation sends the member id and the relation key,
            // and its result is passed to the callback.
            FamilyServerFactory.modifyMemberRelation(memberId, relationWithMe, callback);
        }
    }

    /**
     * Carries the card list through the sticky event. The list may be null, which loadDataOnCreate
     * treats as having no cards.
     */
    public static class UpgradeBabyToFamilyMemberCardEnterBean {

        public List<FamilyFeedsServerBean.FamilyFeedsBaby> list;

        public UpgradeBabyToFamilyMemberCardEnterBean(List<FamilyFeedsServerBean.FamilyFeedsBaby> list) {
            this.list = list;
        }

    }

}
