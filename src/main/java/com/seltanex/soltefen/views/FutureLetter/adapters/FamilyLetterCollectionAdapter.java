/*
 * Feeds a RecyclerView with a flat list of collection items. Each item's content_type is used
 * directly as the view type, which picks one of seven layouts and holder classes: header, banner,
 * divider, letter, tips, loading footer and empty placeholder. Each holder receives its item
 * through bindData. Letter rows ask the adapter, via isMe, whether the shown baby belongs to the
 * current user, and they render readable or locked content based on the answer. The list is shared
 * by reference: setData stores the caller's list, addData appends to it in place, and letter
 * deletion removes from it directly.
 */
package com.seltanex.soltefen.views.FutureLetter.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionItemBean;
import com.seltanex.soltefen.views.FutureLetter.contracts.FamilyLetterCollectionContract;
import com.seltanex.soltefen.views.FutureLetter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.Iterator;
import java.util.List;

public class FamilyLetterCollectionAdapter extends RecyclerView.Adapter<FamilyLetterCollectionAdapter.FamilyLetterCollectionBaseVH> {

    /**
     * Contract view. Used only when a deletion leaves the list empty.
     */
    private final FamilyLetterCollectionContract.View mUI;
    /**
     * Holds the caller's list itself, not a copy. addData and deleteLetter modify it in place, so
     * the list must be mutable.
     */
    private List<FamilyLetterCollectionItemBean> mData;
    /**
     * The baby whose letters are shown. It is compared with the current user's own baby id in
     * isMe.
     */
    private final long babyId;
    public FamilyLetterCollectionAdapter(FamilyLetterCollectionContract.View ui, long babyId) {
        this.mUI = ui;
        this.babyId = babyId;
    }

    /**
     * Maps the current user id, as a string, to a baby id through MemberProvider and compares it
     * with babyId. This runs on every letter bind, so a change in the provider's data takes effect
     * at the next bind.
     */
    public boolean isMe() {
        long id = MemberProvider.getInstance().getBabyIdByMemberId(UserProvider.getUserId()+"");
        return id == babyId;
    }

    @NonNull
    @Override
    public FamilyLetterCollectionBaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // viewType values 0 through 6 match content_type codes. Case 2 uses the plain base holder
        // because the divider has no data to bind.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.family_letter_collection_item_header, parent, false);
                return new FamilyLetterHeaderVH(view);
            case 1:
                view = inflater.inflate(R.layout.family_letter_collection_item_banner, parent, false);
                return new FamilyLetterBannerVH(view);
            case 2:
                view = inflater.inflate(R.layout.family_letter_collection_item_divider, parent, false);
                return new FamilyLetterCollectionBaseVH(view);
            case 3:
                view = inflater.inflate(R.layout.family_letter_collection_letter_item, parent, false);
                return new FamilyLetterLetterVH(view, this);
            case 4:
                view = inflater.inflate(R.layout.family_letter_collection_item_tips, parent, false);
                return new FamilyLetterTipsVH(view);
            case 5:
                view = inflater.inflate(R.layout.list_footer_loading, parent, false);
                return new FamilyLetterLoadingVH(view);
            case 6:
                view = inflater.inflate(R.layout.family_letter_collection_normal_empty, parent, false);
                return new FamilyLetterEmptyVH(view);
        }
        // Any viewType outside 0 to 6 reaches this line.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyLetterCollectionBaseVH holder, int position) {
        // Each holder reads whatever fields it needs from the same item class; the item's
        // content_type already chose the holder.
        holder.bindData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is ever
        // called.
        return mData != null ? mData.size() : 0;
    }

    public void setData(List<FamilyLetterCollectionItemBean> mData) {
        this.mData = mData;
        // notifyDataSetChanged redraws every row; no per-item animation is used.
        notifyDataSetChanged();
    }

    /**
     * Example: the current list is [empty placeholder (type 6)] and the incoming list has 2
     * letters. The list is cleared, the 2 letters are appended, and the count becomes 2. With 5
     * existing rows the result would be 7 instead. When the current list is null or empty, the
     * incoming list is adopted by reference through setData.
     */
    public void addData(List<FamilyLetterCollectionItemBean> mData) {
        if(this.mData == null || this.mData.isEmpty()) {
            setData(mData);
        }
        else {
            // drop the lone empty placeholder before appending
            if(this.mData.size() == 1 && this.mData.get(0).content_type == 6) {
                this.mData.clear();
            }
            this.mData.addAll(mData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this has no null guard. RecyclerView calls it only for positions
        // below getItemCount, so a null mData never reaches this line.
        return mData.get(position).content_type;
    }

    public class FamilyLetterCollectionBaseVH extends BaseViewHolder<FamilyLetterCollectionItemBean> {
        public FamilyLetterCollectionBaseVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FamilyLetterHeaderVH extends FamilyLetterCollectionBaseVH {

        @BindView(R.id.family_letter_collection_header_title_tv)
        TextView mTitleTV;
        @BindView(R.id.family_letter_collection_header_sub_title_tv)
        TextView mSubTitleTV;

        public FamilyLetterHeaderVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FamilyLetterCollectionItemBean item) {
            super.bindData(item);
            mTitleTV.setText(item.block_title);
            mSubTitleTV.setText(item.getBlockSubTitle());
        }

    }

    public class FamilyLetterBannerVH extends FamilyLetterCollectionBaseVH {

        @BindView(R.id.family_letter_collection_banner_iv)
        ImageView mIV;

        public FamilyLetterBannerVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FamilyLetterCollectionItemBean item) {
            super.bindData(item);
            // Scales the image to the row width while keeping the picture's aspect ratio. Example:
            // a 1080px screen where 40dp is 120px gives w = 960. A 750x500 picture then gives h =
            // 960 * 500 / 750 = 640. Multiplying before dividing keeps integer precision. When
            // either dimension is zero or negative, the image loads at its own size with no height
            // reset.
            if(item.picture_height > 0 && item.picture_width > 0) {
                int w = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(40);
                int h = w * item.picture_height / item.picture_width;
                ViewHelper.resetLayoutParams(mIV).setHeight(h).requestLayout();
                ImageLoaderHelper.getInstance().resize(item.picture, mIV, w, h);
            }
            else {
                ImageLoaderHelper.getInstance().show(item.picture, mIV);
            }
        }

        @OnClick(R.id.family_letter_collection_banner_iv)
        void clickBanner(View v) {
            // Inside a holder, mData means the holder's bound item field, not the adapter's list,
            // because List has no open method.
            mData.open(v.getContext());
        }

    }

    public class FamilyLetterLetterVH extends FamilyLetterCollectionBaseVH {

        @BindViews({R.id.bravavan_letter_avatar_iv1, R.id.bravavan_letter_avatar_iv2, R.id.bravavan_letter_avatar_iv3}) ImageView[] avatarIVs;
        @BindViews({R.id.family_letter_collection_letter_title_tv, R.id.family_letter_collection_letter_sub_title_tv}) TextView[] titleTVs;
        @BindView(R.id.bravavan_letter_avatar_more) ViewGroup moreRoot;
        @BindView(R.id.bravavan_letter_avatar_more_tv) TextView moreTV;

        @BindView(R.id.family_letter_collection_letter_state_iv) ImageView stateIV;
        @BindView(R.id.family_letter_collection_letter_postmark) ImageView postmarkIV;

        @BindView(R.id.family_letter_collection_letter_content_can_read_root) ViewGroup canReadRoot;
        @BindView(R.id.family_letter_collection_letter_content_tv) TextView canReadContentTV;
        @BindView(R.id.family_letter_collection_letter_content_audio) ImageView canReadContentIV;
        @BindView(R.id.family_letter_collection_letter_content_time) TextView canReadContentTimeTV;

        @BindView(R.id.family_letter_collection_letter_content_cannot_read_root) ViewGroup cannotReadRoot;
        @BindViews({R.id.family_letter_collection_letter_cannot_read_tv1, R.id.family_letter_collection_letter_cannot_read_tv2, R.id.family_letter_collection_letter_cannot_read_tv3}) TextView[] cannotReadContentTVs;

        @BindView(R.id.family_letter_collection_letter_cannot_time_root) ViewGroup cannotTimeRoot;
        @BindViews({R.id.bravavan_home_time_iv1_top, R.id.bravavan_home_time_iv1_bottom,
                R.id.bravavan_home_time_iv2_top, R.id.bravavan_home_time_iv2_bottom,
                R.id.bravavan_home_time_iv3_top, R.id.bravavan_home_time_iv3_bottom}) ImageView[] cannotReadTimeIVs;

        /**
         * Kept so the holder can call isMe and reach the adapter's list during deletion.
         */
        FamilyLetterCollectionAdapter mAdapter;
        public FamilyLetterLetterVH(@NonNull View itemView, FamilyLetterCollectionAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
        }

        @Override
        public void bindData(FamilyLetterCollectionItemBean item) {
            super.bindData(item);
            // Rows whose item has no mTC skip every view update below.
            if(item.mTC == null) return;
            item.showObmeTixTitles(avatarIVs, titleTVs, moreRoot, moreTV);
            item.showObmeTixState(stateIV, postmarkIV);
            // The current user's own baby gets a readable or locked layout, depending on canRead.
            // Any other baby's letters always get the locked layout, the postmark, a hidden state
            // icon and a "from" title.
            if(mAdapter.isMe()) {
                if(item.canRead()) {
                    item.setCanReadContent(canReadContentTV, canReadContentIV);
                    canReadContentTimeTV.setText(item.getCanReadTimeStr());
                    canReadRoot.setVisibility(View.VISIBLE);
                    cannotReadRoot.setVisibility(View.GONE);
                }
                else {
                    item.setCannotReadContent(cannotReadContentTVs);
                    item.setCannotReadTime(cannotTimeRoot, cannotReadTimeIVs);
                    canReadRoot.setVisibility(View.GONE);
                    cannotReadRoot.setVisibility(View.VISIBLE);
                }
            }
            else {
                // The sender is looked up by mTC.user_id as a string. The title uses mTC.relation
                // when that is non-empty and falls back to the member's own relationship.
                IMember other = MemberProvider.getInstance().getMemberById(item.mTC.user_id+"");
                if(other != null) {
                    titleTVs[0].setText(Global.getString(R.string.letter_from_where, StringHelper.getMemberInternationalizingRelation(null, null, TextUtils.isEmpty(item.mTC.relation) ? other.getMRelationship() : item.mTC.relation)));
                    other.showMemberAvatar(avatarIVs[0]);
                }
                else {
                    // An unknown sender falls back to values held on mTC itself for both the
                    // relation text and the avatar.
                    titleTVs[0].setText(Global.getString(R.string.letter_from_where, StringHelper.getMemberInternationalizingRelation(null, null, item.mTC.getDisplayRelation())));
                    item.mTC.setAvatar(avatarIVs[0]);
                }
                stateIV.setVisibility(View.GONE);
                postmarkIV.setVisibility(View.VISIBLE);
                item.setCannotReadContent(cannotReadContentTVs);
                item.setCannotReadTime(cannotTimeRoot, cannotReadTimeIVs);
                canReadRoot.setVisibility(View.GONE);
                cannotReadRoot.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.family_letter_collection_letter_root)
        void clickLetter(View v) {
            // Items without mTC ignore the click.
            if(mData.mTC == null) return;
            // The sender opens their own letter in every case, checked before any other condition.
            if(UserProvider.getUserId() == mData.mTC.user_id) {
                mData.open(v.getContext());
            }
            else if(!mData.mTC.blocked && !mAdapter.isMe() && !TextUtils.isEmpty(mData.mTC.state) && !mData.mTC.isOpend() && !mData.mTC.isNew()) {
                THToast.show(R.string.letter_not_open);
            }
            else {
                mData.open(v.getContext());
            }
        }

        @OnLongClick(R.id.family_letter_collection_letter_root)
        boolean longClickLetter(View v) {
            // Returning true consumes the long press, so releasing it does not also fire
            // clickLetter.
            return true;
        }

        private void deleteLetter(View v) {
            // Both deletes run on an IO thread, while the list removal below runs at once on the
            // calling thread without waiting for them.
            ThreadHelper.runOnIO(() -> {
                ObmeTixServerFactory.directDeleteObmeTixById(mData.mTC.id);
                ObmeTixFactory.deleteObmeTix(mData.mTC.id);
            });

            // The row is found by identity. index counts the rows before it, which is the adapter
            // position passed to notifyItemRemoved. Example: for the third row, index stops at 2.
            int index = 0;
            Iterator<FamilyLetterCollectionItemBean> iterator = mAdapter.mData.iterator();
            while (iterator.hasNext()){
                FamilyLetterCollectionItemBean i = iterator.next();
                if (i==mData) {
                    iterator.remove();
                    break;
                }
                index++;
            }
            mAdapter.notifyItemRemoved(index);

            // Only an emptied list is passed back to the contract view, with null as the second
            // argument. A partial removal relies on notifyItemRemoved alone.
            if(mUI != null && mAdapter.mData.isEmpty()) {
                mUI.setData(mAdapter.mData, null);
            }
        }
    }

    public class FamilyLetterTipsVH extends FamilyLetterCollectionBaseVH {

        @BindView(R.id.family_letter_collection_tips_tv) TextView mTV;

        public FamilyLetterTipsVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FamilyLetterCollectionItemBean item) {
            super.bindData(item);
            // block_tips goes to the view as it is; the item supplies the wording.
            mTV.setText(item.block_tips);
        }
    }

    public class FamilyLetterLoadingVH extends FamilyLetterCollectionBaseVH {

        /**
         * This holder overrides no bindData, so the loading footer shows its layout unchanged.
         */
        @BindView(R.id.layoutListFooterLoading)
        ViewGroup mLoadingView;

        public FamilyLetterLoadingVH(@NonNull View itemView) {
            super(itemView);
        }

    }

    public class FamilyLetterEmptyVH extends FamilyLetterCollectionBaseVH {
        TextView tips;
        public FamilyLetterEmptyVH(@NonNull View itemView) {
            super(itemView);
            // The tips view is looked up by hand here, with no annotated binding.
            tips = itemView.findViewById(R.id.empty_tv);
            itemView.setOnClickListener(this::onClick);
        }

        @Override
        public void bindData(FamilyLetterCollectionItemBean item) {
            super.bindData(item);
            IMember member = MemberProvider.getInstance().getMemberByBabyId(item.babyId);
            // In English family-tree mode, the user's own empty mailbox uses the "self" string
            // instead of a display name. When no member is found, the tips text keeps whatever it
            // already had.
            if(Global.isEnglish() && Global.isFamilyTree() && member != null && member.isMyself()){
                tips.setText(Global.getString(R.string.mailbox_sent_empty, Global.getString(R.string.self)));
            }else {
                if(member != null) {
                    tips.setText(Global.getString(R.string.mailbox_sent_empty, member.getMDisplayName()));
                }
            }
        }

        void onClick(View v){
            // Writing a letter is offered only for a known member who is not the user. A babyId of
            // -1, an unknown member, or the user themself all lead to the time-setting screen.
            if(mData.babyId != -1 && MemberProvider.getInstance().getMemberByBabyId(mData.babyId) != null && !MemberProvider.getInstance().getMemberByBabyId(mData.babyId).isMyself()) {
                FutureLetterWriteActivity.launchForMember(v.getContext(), MemberProvider.getInstance().getMemberByBabyId(mData.babyId));
            } else {
                LetterTimeSettingActivity.startNew(v.getContext());
            }
        }
    }
}
