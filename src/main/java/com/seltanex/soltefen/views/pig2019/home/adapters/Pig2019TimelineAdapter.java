/*
 * Feeds the timeline home RecyclerView. The rows are an optional hint, the current user's card,
 * one card per other family member from a Pig2019ServerTimeline, an add-guide card and a footer.
 * Positions are never stored; they are recomputed from mHint, mData and getItemCount, so each
 * setter must notify the rows it changed. The binding classes wire each nested holder's views and
 * clicks. A static string carries recommendation text into the own card. Other-member cards load
 * covers and visitor avatars asynchronously and use view tags to drop replies for a member the
 * recycled holder no longer shows.
 */
package com.seltanex.soltefen.views.pig2019.home.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.bravavan.home.TagListActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.memberlist.MemberTimelineActivity;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineHint;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineHintVH;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.seltanex.soltefen.views.notification.view.RecentVisitActivity;
import com.seltanex.soltefen.views.pig2019.beans.Pig2019ServerTimeline;
import com.seltanex.soltefen.views.pig2019.home.PigTimelineMemberSortActivity;
import com.seltanex.soltefen.views.pig2019.home.presenters.BabyFootsCache;
import com.seltanex.soltefen.views.pig2019.widgets.MemberNewestMomentHelper;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019UploadEnterMenu;
import com.seltanex.soltefen.views.pig2019.widgets.PigTimelineCoverView;
import com.seltanex.soltefen.widgets.THToast;
import com.belvitro.db.entities.THAIEntity;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Row order is hint (only when mHint is set), own info, other members, add guide, footer. For
 * example, with a hint and 3 members: 0 hint, 1 own info, 2 to 4 members, 5 add guide, 6 footer.
 */
@Deprecated
public class Pig2019TimelineAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Static, so the value is shared by every adapter and holder. MyInfoVH shows it on each
     * refresh, and clickInfoBtn resets it to empty.
     */
    public static String myAiRecommendStr;

    /**
     * These are the view types returned by getItemViewType. Any type without its own case in
     * onCreateViewHolder, including ITEM_TYPE_OTHERS_INFO, gets an OthersInfoVH.
     */
    private static final int ITEM_TYPE_MY_INFO = 1;
    private static final int ITEM_TYPE_OTHERS_INFO = 2;
    private static final int ITEM_TYPE_ADD_GUIDE = 3;
    private static final int ITEM_TYPE_HINT = 4;
    private static final int ITEM_TYPE_AI_AND_AD = 5;
    private static final int ITEM_TYPE_LOADING = 999;

    /**
     * Null until setData; while null, no member cards are counted.
     */
    private Pig2019ServerTimeline mData;
    /**
     * When non-null, a hint row takes position 0 and every other row moves down by one.
     */
    private MemberTimelineHint mHint;
    /**
     * Starts true, so the footer shows the loading view until setLoadingState(false).
     */
    private boolean isLoading = true;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_MY_INFO: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_2019_tab1_my_info_view, parent, false);
                return new MyInfoVH(v);
            }
            case ITEM_TYPE_ADD_GUIDE: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_2019_add_guide, parent, false);
                return new AddGuideVH(v);
            }
            case ITEM_TYPE_LOADING: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_2019_tab1_footer, parent, false);
                return new LoadingVH(v);
            }
            case ITEM_TYPE_HINT: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_2019_tab1_hint, parent, false);
                return new MemberTimelineHintVH(v);
            }
        }
        // Other-member and AI/ad types both fall through to the other-member card.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_2019_others_info, parent, false);
        return new OthersInfoVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseHolder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_MY_INFO: {
                MyInfoVH holder = (MyInfoVH) baseHolder;
                // The own card is bound from the member entry for the current user id; MyInfoVH
                // falls back to the logged-in user when this lookup is null.
                holder.bindData(MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + ""));
                // setUserInfo fills the tool-kit slots from the timeline and refreshes the
                // recommendation line again.
                holder.setUserInfo(mData);
                break;
            }
            case ITEM_TYPE_ADD_GUIDE: {
                AddGuideVH holder = (AddGuideVH) baseHolder;
                // True selects the full add cards: there is no timeline yet, or it has no other
                // member.
                holder.bindData(mData == null || !mData.hasOtherMember());
                break;
            }
            case ITEM_TYPE_LOADING: {
                LoadingVH holder = (LoadingVH) baseHolder;
                // This checks the row two above the footer, the last row before the add guide.
                // With no hint and 0 members the rows are own info, guide, footer, so row 0 is
                // MY_INFO and the flag is false. With 2 members, row 2 is a member card and the
                // flag is true.
                holder.bindData(isLoading, getItemViewType(position - 2) == ITEM_TYPE_OTHERS_INFO, mData);
                break;
            }
            case ITEM_TYPE_HINT: {
                baseHolder.bindData(mHint);
                break;
            }
            default: {
                if (baseHolder instanceof OthersInfoVH) {
                    OthersInfoVH holder = (OthersInfoVH) baseHolder;
                    // The adapter position minus the first card's position is the member index;
                    // with a hint, position 2 maps to index 0. member_timeline_cached_flag is the
                    // shared set of member ids already bound, and the holder adds to it.
                    holder.bindData(mData.getOtherInfo(position - getOtherInfosVHStartPosition()), mData.member_timeline_cached_flag);
                } else {
                    baseHolder.bindData(mData.getOtherInfo(position - getOtherInfosVHStartPosition()));
                }
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row for own info, or two with the hint, plus the members, the add guide and the
        // footer. A hint with 3 members gives 2 + 3 + 1 + 1 = 7; no hint and no data gives 3.
        return (mHint != null ? 2 : 1) + (mData == null ? 0 : mData.getOthersInfoCount()) + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: the hint check comes first, then the own card, then the two rows counted
        // back from the end. Everything else is a member card.
        if (mHint != null && position == 0) {
            return ITEM_TYPE_HINT;
        } else if (position == getMyInfoVHPosition()) {
            return ITEM_TYPE_MY_INFO;
        } else if (position == getAddGuideVHPosition()) {
            return ITEM_TYPE_ADD_GUIDE;
        } else if (position == getLoadingVHPosition()) {
            return ITEM_TYPE_LOADING;
        }
        return ITEM_TYPE_OTHERS_INFO;
    }

    public void showHint(NotificationHintDTO dto) {
        // Taken before mHint changes, because a removal is announced only if a hint row was
        // actually showing.
        boolean hadHint = mHint != null;
        if (dto == null) {
            mHint = null;
        } else {
            if (mHint != null) {
                mHint.setData(dto);
            } else {
                mHint = new MemberTimelineHint(dto);
            }
        }
        // A null dto with no earlier hint changes no rows, so nothing is notified.
        if (dto == null) {
            if (hadHint) {
                notifyItemRemoved(0);
            }
        } else {
            if (getItemViewType(0) == ITEM_TYPE_HINT) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(0);
            }
        }
    }

    public void setLoadingState(boolean isLoading) {
        // An unchanged state returns early and does not rebind the footer.
        if (isLoading == this.isLoading) {
            return;
        }
        this.isLoading = isLoading;
        notifyItemChanged(getLoadingVHPosition());
    }

    public void setTimelineAIRecommend(final List<THAIEntity> recommendFocusMomentEntities) {
    }

    /**
     * The text is stored in the shared static field, then only the own-info row is rebound.
     */
    public void setMyAIRecommendStr(String jstack) {
        myAiRecommendStr = jstack;
        notifyItemChanged(getMyInfoVHPosition());
    }

    private int getMyInfoVHPosition() {
        return (mHint != null ? 1 : 0);
    }

    /**
     * The first member card comes right after the own card: position 1 without a hint, 2 with one.
     */
    private int getOtherInfosVHStartPosition() {
        return getMyInfoVHPosition() + 1;
    }

    /**
     * The footer and the add guide are always the last two rows. They are counted from
     * getItemCount, so they move when the hint or the member count changes.
     */
    private int getLoadingVHPosition() {
        return getItemCount() - 1;
    }

    private int getAddGuideVHPosition() {
        return getItemCount() - 2;
    }

    /**
     * A new timeline can change the row count and every card, so the whole list is rebound.
     */
    public void setData(Pig2019ServerTimeline data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void notifyMyInfoUpdate() {
        notifyItemChanged(getMyInfoVHPosition());
    }

    /**
     * Shows the current user's card: avatar, VIP badge, the recommendation line and up to five
     * tool-kit slots taken from the timeline's toolbox.
     */
    public static class MyInfoVH extends BaseViewHolder<IMember> {
        @BindView(R.id.pig_2019_tab1_my_info_tool_box)
        ViewGroup mToolbox;
        @BindView(R.id.pig_2019_tab1_my_info_vip_iv)
        ImageView vipIV;
        @BindView(R.id.pig_2019_tab1_my_info_avatar_iv)
        ImageView avatarIV;
        @BindView(R.id.pig_2019_tab1_my_info_name_tv)
        TextView nameTV;
        @BindView(R.id.pig_2019_tab1_my_info_data_tv)
        TextView infoTV;
        @BindViews({R.id.pig_2019_user_tool_kit_btn1, R.id.pig_2019_user_tool_kit_btn2, R.id.pig_2019_user_tool_kit_btn3, R.id.pig_2019_user_tool_kit_btn4, R.id.pig_2019_user_tool_kit_btn5})
        ViewGroup[] kitBtns;
        @BindViews({R.id.pig_2019_user_tool_kit_iv1, R.id.pig_2019_user_tool_kit_iv2, R.id.pig_2019_user_tool_kit_iv3, R.id.pig_2019_user_tool_kit_iv4, R.id.pig_2019_user_tool_kit_iv5})
        ImageView[] kitIvs;
        @BindViews({R.id.pig_2019_user_tool_kit_tv1, R.id.pig_2019_user_tool_kit_tv2, R.id.pig_2019_user_tool_kit_tv3, R.id.pig_2019_user_tool_kit_tv4, R.id.pig_2019_user_tool_kit_tv5})
        TextView[] kitTvs;

        /**
         * timelineData is the timeline from the latest setUserInfo; clickToolKitBtn reads the slot
         * URLs from it.
         */
        private String photosDataCache;
        private Pig2019ServerTimeline timelineData;

        public MyInfoVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(IMember data) {
            super.bindData(data);
            // With no member entry, a UserEntity is built from the logged-in user so the avatar
            // still shows.
            if (data == null) {
                data = new UserEntity(UserProvider.getUser());
            }
            if (data == null) {
                return;
            }
            data.showMemberAvatar(avatarIV);
            nameTV.setText(R.string.my_album);
            // The VIP badge comes from a new lookup of the current user, not from data. With no
            // entry, the badge image is cleared.
            IMember member = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
            if (member != null) {
                member.showVIPDiamond(vipIV);
            } else {
                vipIV.setImageBitmap(null);
            }
            refreshAIRecommendInfo();
        }

        private void refreshAIRecommendInfo() {
            // Empty or null shared text shows the default string with no drawable. Any other text
            // is shown as is, with the attention drawable.
            if (TextUtils.isEmpty(Pig2019TimelineAdapter.myAiRecommendStr)) {
                photosDataCache = Global.getString(R.string.save_privacy_photo_here);
                infoTV.setText(photosDataCache);
                ViewHelper.setTextViewDrawable(infoTV, 0, 0, 0, 0);
            } else {
                infoTV.setText(Pig2019TimelineAdapter.myAiRecommendStr);
                ViewHelper.setTextViewDrawable(infoTV, R.drawable.myself_attention, 0, 0, 0);
            }
        }

        public void setUserInfo(Pig2019ServerTimeline data) {
            timelineData = data;
            refreshAIRecommendInfo();
            // The tool-kit box hides when there is no timeline or its toolbox is null or empty.
            if (data == null || data.toolbox == null || data.toolbox.isEmpty()) {
                mToolbox.setVisibility(View.GONE);
            } else {
                // Each of the five slots shows entry i if it exists and hides otherwise; entries
                // past the fifth are never shown. With 3 entries, slots 0 to 2 get their icon and
                // title, and slots 3 and 4 are gone.
                for (int i = 0; i < kitBtns.length; i++) {
                    if (i < data.toolbox.size()) {
                        ImageLoaderHelper.getInstance().show(data.toolbox.get(i).icon, kitIvs[i]);
                        kitTvs[i].setText(data.toolbox.get(i).title);
                        kitBtns[i].setVisibility(View.VISIBLE);
                    } else {
                        kitBtns[i].setVisibility(View.GONE);
                    }
                }
                mToolbox.setVisibility(View.VISIBLE);
            }
        }

        @OnClick({R.id.pig_2019_tab1_my_info_btn})
        void clickInfoBtn(View view) {
            if (AntiShakeUtils.isInvalidClick(view)) return;
            // mData is the holder's inherited field, not the adapter's timeline, because this
            // nested class is static.
            MemberTimelineActivity.launchActivity(view.getContext(), mData, null);
            // Opening the own timeline clears the shared text, and the refresh then shows the
            // default line.
            if (!TextUtils.isEmpty(Pig2019TimelineAdapter.myAiRecommendStr)) {
                Pig2019TimelineAdapter.myAiRecommendStr = "";
            }
            refreshAIRecommendInfo();
        }

        @OnClick({R.id.pig_2019_user_tool_kit_btn1, R.id.pig_2019_user_tool_kit_btn2, R.id.pig_2019_user_tool_kit_btn3, R.id.pig_2019_user_tool_kit_btn4, R.id.pig_2019_user_tool_kit_btn5})
        void clickToolKitBtn(View view) {
            Integer index = null;
            // Maps the clicked button id to its slot, 0 for the first through 4 for the fifth; any
            // other id leaves index null.
            switch (view.getId()) {
                case R.id.pig_2019_user_tool_kit_btn1:
                    index = 0;
                    break;
                case R.id.pig_2019_user_tool_kit_btn2:
                    index = 1;
                    break;
                case R.id.pig_2019_user_tool_kit_btn3:
                    index = 2;
                    break;
                case R.id.pig_2019_user_tool_kit_btn4:
                    index = 3;
                    break;
                case R.id.pig_2019_user_tool_kit_btn5:
                    index = 4;
                    break;
            }
            String uri = null;
            // A URL is read only when that slot exists in the last toolbox. For example, button 4
            // (index 3) with 3 toolbox entries leaves uri null.
            if (index != null
                    && timelineData != null
                    && timelineData.toolbox != null
                    && timelineData.toolbox.size() > index) {
                uri = timelineData.toolbox.get(index).open_url;
            }
            // A missing slot or an empty open_url shows the coming-soon toast instead of opening
            // anything.
            if (TextUtils.isEmpty(uri)) {
                THToast.show(R.string.more_kit_coming_soon);
            } else {
                SwitchToUriHelper.switchTo(view.getContext(), uri, "main_webview");
            }
        }
    }

    /**
     * Shows one other family member: avatar, name, relation and birthday, upload and invite
     * actions, four recent-moment covers and up to three visitor avatars. The member id stored as
     * a tag on mCoversRoot and mVisitRoot tells late async results which member this recycled
     * holder now shows.
     */
    public static class OthersInfoVH extends BaseViewHolder<IMember> {
        @BindView(R.id.pig_2019_others_info_avatar_iv)
        ImageView mAvatar;
        @BindView(R.id.pig_2019_others_info_vip_iv)
        ImageView mVIP;
        @BindView(R.id.pig_2019_others_info_name_tv)
        TextView mNameTV;
        @BindView(R.id.pig_2019_others_info_birthday_tv)
        TextView mBirthdayTV;
        @BindView(R.id.pig_2019_others_info_upload_btn)
        View mUploadBtn;
        @BindView(R.id.pig_2019_others_info_family_visit_root)
        ViewGroup mVisitRoot;
        @BindView(R.id.pig_2019_others_info_family_visit_desc)
        TextView mVisitDescTV;
        @BindView(R.id.pig_2019_others_info_family_visit_invite_btn)
        TextView mVisitInviteBtn;
        @BindView(R.id.pig_2019_others_info_cover_root)
        ViewGroup mCoversRoot;
        @BindViews({R.id.pig_2019_others_info_cover_v1, R.id.pig_2019_others_info_cover_v2, R.id.pig_2019_others_info_cover_v3, R.id.pig_2019_others_info_cover_v4})
        PigTimelineCoverView[] mCovers;
        @BindView(R.id.pig_2019_others_info_family_tag_red_point)
        View tagRedPoint;
        @BindViews({R.id.pig_2019_others_info_family_visit_family_recent_iv1, R.id.pig_2019_others_info_family_visit_family_recent_iv2, R.id.pig_2019_others_info_family_visit_family_recent_iv3})
        ImageView[] mRecentIVs;

        /**
         * Holds member ids whose invite button was tapped in this holder; it is created on the
         * first tap. It belongs to the holder, so it only affects later binds of this same holder.
         */
        private HashSet isClickedInviteBtn;

        public OthersInfoVH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * shownIds must not be null once data is non-null. The helpers below read the inherited
         * mData, not the data parameter.
         */
        public void bindData(IMember data, HashSet<String> shownIds) {
            super.bindData(data);
            if (data == null) return;
            data.showMemberAvatar(mAvatar);
            data.showVIPDiamond(mVIP);
            mNameTV.setText(Global.getString(R.string.sbs_album, data.getMName()));
            String relationStr;
            // When a relation is set, it is put before the birthday text with a trailing space;
            // otherwise it is left out.
            if (data.isUnsetRelation()) {
                relationStr = "";
            } else {
                relationStr = data.getDisplayRelation() + " ";
            }
            Date date = new Date();
            Date birthday = mData == null ? null : (data.getMBirthday() == null ? null : new Date(data.getMBirthday()));
            String birthdayShow = DateHelper.showYMOrMDLite(birthday, date);
            mBirthdayTV.setText(relationStr + birthdayShow);
            // The cover row height is a quarter of the screen width minus 40dp. A 1080px screen at
            // 3x density gives (1080 - 120) / 4 = 240px.
            int width = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(40)) / 4;
            ViewHelper.resetLayoutParams(mCoversRoot).setHeight(width).requestLayout();
            tagRedPoint.setVisibility(MemberNewestMomentHelper.getInstance().isMemberHasNewTag(data.getMId()) ? View.VISIBLE : View.GONE);

            if (data.isOnlyCanView()) {
                mUploadBtn.setVisibility(View.GONE);
            } else {
                mUploadBtn.setVisibility(View.VISIBLE);
            }
            refreshUploadAction();
            // The visitor row is shown and loaded only for members canUpload accepts.
            if (canUpload()) {
                asyncLoadBabyFoots();
                mVisitRoot.setVisibility(View.VISIBLE);
            } else {
                mVisitRoot.setVisibility(View.GONE);
            }

            // isFirstBind is computed before the id is added, so it is true only the first time a
            // member id reaches any holder sharing this set.
            asyncLoadMoments(!shownIds.contains(data.getMId()));
            shownIds.add(data.getMId());
        }

        private boolean canUpload() {
            // && binds tighter than ||, so this is true for a known age under 14, or for any pet.
            // Age 10 gives true; age null and not a pet gives false.
            return (mData.getMAge() != null && mData.getMAge() < 14 || mData.isPet());
        }

        private void refreshUploadAction() {
            // The helper's cached action for this member is used first. The member's own
            // upload_action is used only when that is null and the member is a UserEntity.
            UserEntity.FamilyAction uploadAction = MemberNewestMomentHelper.getInstance().getUploadActionByMemberId(mData.getMId());
            if (uploadAction == null && mData instanceof UserEntity) {
                uploadAction = ((UserEntity) mData).upload_action;
            }
            // The description shows when there is an action message or a care-invite relation.
            // With only the relation, tips stays null and the text is cleared.
            if (uploadAction != null && !TextUtils.isEmpty(uploadAction.message) || !TextUtils.isEmpty(mData.getCareInviteRelation())) {
                String tips = null;
                if (uploadAction == null) {
                    tips = null;
                } else if (uploadAction.updated_at != null && uploadAction.message != null) {
                    // {date} is replaced with the time since updated_at, as formatted by
                    // UserEntity.getDistanceNowTime.
                    tips = uploadAction.message.replace("{date}", UserEntity.getDistanceNowTime(uploadAction.updated_at.getTime()));
                } else {
                    tips = uploadAction.message;
                }
                mVisitDescTV.setText(tips == null ? null : Html.fromHtml(tips));
                mVisitDescTV.setVisibility(View.VISIBLE);

                // The invite button shows when a care-invite relation exists and this holder has
                // no recorded tap for the member. The description is then capped at 260dp;
                // otherwise its width is unlimited.
                if (!TextUtils.isEmpty(mData.getCareInviteRelation()) && (isClickedInviteBtn == null || !isClickedInviteBtn.contains(mData.getMId()))) {
                    mVisitDescTV.setMaxWidth(DeviceUtils.dpToPx(260));
                    mVisitInviteBtn.setText(Global.getString(R.string.care_invite_partener, StringHelper.getMemberInternationalizingRelation(UserProvider.getUserId() + "", mData.getMAge(), mData.getCareInviteRelation())));
                    mVisitInviteBtn.setVisibility(View.VISIBLE);
                } else {
                    mVisitDescTV.setMaxWidth(Integer.MAX_VALUE);
                    mVisitInviteBtn.setVisibility(View.GONE);
                }
            } else {
                mVisitDescTV.setVisibility(View.GONE);
                mVisitInviteBtn.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.pig_2019_others_info_family_tag_btn})
        void clickFamilyList(View view) {
            TagListActivity.launchActivity(view.getContext(), mData.getBabyId());
        }

        @OnClick({R.id.pig_2019_others_info_family_visit_family_recent_root})
        void clickRecentVisit(View view) {
            if (AntiShakeUtils.isInvalidClick(view)) return;
            RecentVisitActivity.launchActivity(view.getContext(), mData);
        }

        void clickAddFamilyBtn(View view) {
            if (AntiShakeUtils.isInvalidClick(view)) return;
            Pig2019InviteMsgHelper.getInstance().inviteByWechat(view.getContext(), mData.getMId(), "baby_card");
        }

        @OnClick({R.id.pig_2019_tab1_others_info_root})
        void clickRoot(View view) {
            if (AntiShakeUtils.isInvalidClick(view)) return;
            MemberTimelineActivity.launchActivity(view.getContext(), mData, null);
            // Members that canUpload accepts get their visitors refreshed 2 seconds after the
            // timeline screen is launched.
            if (canUpload()) {
                ThreadHelper.postUIThreadDelayed(() -> BabyFootsCache.getInstance().updateBabyFoots(mData.getBabyId(), new DataCallback<List<RecentVisitBean>>() {
                    @Override
                    public void dataLoadSuccess(List<RecentVisitBean> recentVisitBeans, Object... objects) {
                        // objects[0] is taken as the requested baby id (a Long). A result for a
                        // different baby than the one now bound is dropped, because the holder may
                        // be rebound during the delay.
                        if (mData == null
                                || mData.getBabyId() != ((Long) objects[0]).longValue()) {
                            return;
                        }
                        showBabyFoots(recentVisitBeans);
                    }

                    @Override
                    public void dataLoadFail(Object... objects) {
                        //do nothing
                    }
                }), 2, TimeUnit.SECONDS) ;
            }
        }

        @OnClick(R.id.pig_2019_others_info_upload_btn)
        void clickUploadBtn(View view) {
            if (AntiShakeUtils.isInvalidClick(view)) return;
            THStatisticsUtils.recordEvent(mData.getBabyId(), "timeline_card_add");
            // The view's context must be an AppCompatActivity, since it is cast to one to get the
            // fragment manager.
            Pig2019UploadEnterMenu.showIt(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), mData);
        }

        @OnClick(R.id.pig_2019_others_info_family_visit_invite_btn)
        void clickInviteBtn(View view) {
            if (AntiShakeUtils.isInvalidClick(view)) return;
            // The tap is recorded first, so the next refreshUploadAction on this holder hides the
            // button for this member.
            if (isClickedInviteBtn == null) isClickedInviteBtn = new HashSet();
            isClickedInviteBtn.add(mData.getMId());
            InviteMemberActivity.launchActivity(view.getContext(), mData, mData.getCareInviteRelation(), "baby_card");
            THStatisticsUtils.recordEvent(mData.getBabyId(), "timeline_card_invite");
        }

        private String getPartnerRelation() {
            return UserProvider.getUser().isMale() ? "mom" : "dad";
        }

        private void asyncLoadMoments(boolean isFirstBind) {
            // The tag holds the member id the covers belong to. Placeholders appear only when the
            // holder switches to another member, so rebinding the same member keeps its covers.
            if (!mData.getMId().equals(mCoversRoot.getTag())) {
                showMomentsLoading();
            }
            mCoversRoot.setTag(mData.getMId());
            // The helper may return a local copy right away and also deliver a result through the
            // callback later; both go through refreshMomentsData.
            MemberNewestMomentHelper.MemberNewestMoments local = MemberNewestMomentHelper.getInstance().getNewestMomentsByMemberId(mData.getMId(), isFirstBind, true, new DataCallback<MemberNewestMomentHelper.MemberNewestMoments>() {
                @Override
                public void dataLoadSuccess(MemberNewestMomentHelper.MemberNewestMoments memberNewestMoments, Object... objects) {
                    refreshMomentsData(memberNewestMoments);
                }

                @Override
                public void dataLoadFail(Object... objects) {
                    // do nothing
                }
            });
            if (local != null) {
                refreshMomentsData(local);
            }
        }

        private void refreshMomentsData(MemberNewestMomentHelper.MemberNewestMoments data) {
            // A result whose memberId no longer matches the tag is ignored, so a late reply cannot
            // paint another member's covers.
            if (data != null && data.memberId.equals(mCoversRoot.getTag())) {
                showMoments(data.moments);
                refreshUploadAction();
            }
        }

        private void showMoments(List<NMoment> moments) {
            PigTimelineCoverView v;
            // Cover i shows moment i, and missing moments get the empty view. Two moments fill
            // covers 0 and 1 and leave 2 and 3 empty; a null list empties all four.
            for (int i = 0; i < mCovers.length; i++) {
                v = mCovers[i];
                if (moments == null
                        || i >= moments.size()) {
                    v.showEmptyView(i, mData);
                } else {
                    NMoment moment = moments.get(i);
                    v.showContent(i, mData, moment);
                }
            }
        }

        private void showMomentsLoading() {
            PigTimelineCoverView v;
            for (int i = 0; i < mCovers.length; i++) {
                v = mCovers[i];
                v.showLoadingView();
            }
        }

        private void asyncLoadBabyFoots() {
            // The same tag rule applies on mVisitRoot: avatars are cleared only when the member
            // changes.
            if (!mData.getMId().equals(mVisitRoot.getTag())) {
                showBabyFoots(null);
            }
            mVisitRoot.setTag(mData.getMId());
            // The id is captured now, so the callback compares against the member that was
            // requested, whatever mData holds by then.
            final String requestMemberId = mData.getMId();
            BabyFootsCache.getInstance().getBabyFoots(mData.getBabyId(), new DataCallback<List<RecentVisitBean>>() {
                @Override
                public void dataLoadSuccess(List<RecentVisitBean> list, Object... objects) {
                    if (list == null) return;
                    if (requestMemberId.equals(mVisitRoot.getTag())) {
                        showBabyFoots(list);
                    }
                }

                @Override
                public void dataLoadFail(Object... objects) {
                    // do nothing
                }
            });
        }

        final void showBabyFoots(List<RecentVisitBean> res) {
            // Each of the three image views shows one visitor; extra visitors are ignored, and
            // missing slots are cleared and hidden. Without an avatar URL, the known member found
            // by visitor_id is used, otherwise the default avatar drawable.
            for (int i = 0; i < mRecentIVs.length; i++) {
                if (res == null || i >= res.size()) {
                    mRecentIVs[i].setImageBitmap(null);
                    mRecentIVs[i].setVisibility(View.GONE);
                } else {
                    String visitorAvatar = res.get(i).visitor_avatar;
                    if (TextUtils.isEmpty(visitorAvatar)) {
                        IMember visitor = MemberProvider.getInstance().getMemberByBabyId(res.get(i).visitor_id);
                        if (visitor != null) {
                            visitor.showMemberAvatar(mRecentIVs[i]);
                        } else {
                            mRecentIVs[i].setImageResource(R.drawable.family_tree_avatar_male);
                        }
                    } else {
                        ImageLoaderHelper.getInstance().showCircle(visitorAvatar, mRecentIVs[i]);
                    }
                    mRecentIVs[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Footer row: the loading view, or the end-of-list view together with a manage button.
     */
    public static class LoadingVH extends BaseViewHolder<Boolean> {
        @BindView(R.id.timeline_manage_btn)
        View mManageBtn;
        @BindView(R.id.layoutListFooterLoading)
        ViewGroup mLoading;
        @BindView(R.id.home_list_nomoreRoot)
        ViewGroup mNoMoreView;

        /**
         * The timeline from the last bind, read by clickManageBtn; it may be null.
         */
        Pig2019ServerTimeline serverData;

        public LoadingVH(@NonNull View itemView) {
            super(itemView);
        }

        public void bindData(Boolean data, boolean hasOtherMembers, Pig2019ServerTimeline serverData) {
            super.bindData(data);
            this.serverData = serverData;
            // data is unboxed, so it must not be null. While loading, only the loading view shows.
            if (data) {
                mLoading.setVisibility(View.VISIBLE);
                mManageBtn.setVisibility(View.GONE);
                mNoMoreView.setVisibility(View.GONE);
            } else {
                mLoading.setVisibility(View.GONE);
                if (!hasOtherMembers) {
                    mNoMoreView.setVisibility(View.VISIBLE);
                } else {
                    mNoMoreView.setVisibility(View.GONE);
                }
                // The manage button appears only when MemberProvider reports more than one
                // direct-line family member.
                if (MemberProvider.getInstance().getMyDirectLineFamilyCount() > 1) {
                    mManageBtn.setVisibility(View.VISIBLE);
                } else {
                    mManageBtn.setVisibility(View.GONE);
                }
            }
        }

        @OnClick(R.id.timeline_manage_btn)
        void clickManageBtn(View view) {
            // The saved order is overwritten with the family_relations order only when
            // family_relations is present and one of two cases holds: no saved order while
            // relations exist, or more relations than saved ids. The sort screen opens either way.
            if (serverData != null) {
                List<String> memberIds = MemberProvider.getInstance().getServerTimelineSort();
                if (serverData.family_relations != null
                        && (((memberIds == null || memberIds.isEmpty()) && !serverData.family_relations.isEmpty())
                        || (memberIds != null && serverData.family_relations.size() > memberIds.size()))) {
                    // Example: two saved ids and three family_relations replace the saved order
                    // with all three ids, in relation order.
                    memberIds = new ArrayList<>();
                    for (IMember m : serverData.family_relations) {
                        memberIds.add(m.getMId());
                    }
                    MemberProvider.getInstance().saveServerTimelineSort(memberIds);
                }
            }
            PigTimelineMemberSortActivity.launchActivity(view.getContext());
        }
    }

    /**
     * Add-child and add-pet card. true shows the full version of both cards, false the lite
     * versions.
     */
    public static class AddGuideVH extends BaseViewHolder<Boolean> {

        @BindView(R.id.pig_2019_add_guide_add_child_lite)
        ViewGroup mChildLite;
        @BindView(R.id.pig_2019_add_guide_add_child_full)
        ViewGroup mChildFull;
        @BindView(R.id.pig_2019_add_guide_add_pet_lite)
        ViewGroup mPetLite;
        @BindView(R.id.pig_2019_add_guide_add_pet_full)
        ViewGroup mPetFull;

        public AddGuideVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Boolean data) {
            super.bindData(data);
            // data is unboxed; the adapter passes a computed boolean, so it is never null there.
            if (data) {
                mChildLite.setVisibility(View.GONE);
                mPetLite.setVisibility(View.GONE);
                mChildFull.setVisibility(View.VISIBLE);
                mPetFull.setVisibility(View.VISIBLE);
            } else {
                mChildLite.setVisibility(View.VISIBLE);
                mPetLite.setVisibility(View.VISIBLE);
                mChildFull.setVisibility(View.GONE);
                mPetFull.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.pig_2019_add_guide_add_child_btn)
        void clickAddChildBtn(View view) {
            if (AntiShakeUtils.isInvalidClick(view)) return;
            AddBabyNewActivity.launchActivity(view.getContext());
        }

        @OnClick(R.id.pig_2019_add_guide_add_pet_btn)
        void clickPetChildBtn(View view) {
            if (AntiShakeUtils.isInvalidClick(view)) return;
            // A pet is added through the invite screen, opened with the "pet" argument.
            InviteMemberActivity.launchActivity(view.getContext(), "pet");
        }
    }
}
