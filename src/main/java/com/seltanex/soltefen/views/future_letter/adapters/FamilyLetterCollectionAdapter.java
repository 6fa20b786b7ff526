/*
 * Shows a baby's family-letter collection as a RecyclerView of mixed rows. Each
 * FamilyLetterCollectionItemBean's content_type picks the row kind: onCreateViewHolder inflates
 * the layout and holder for that type, and onBindViewHolder passes the bean to the holder's
 * setData2, which each holder routes to its own bindBean. setData replaces the list and addData
 * extends it, and both refresh every row. Letter rows call back into the adapter's isSelfBaby to
 * decide whether readable content is shown and whether a tap opens the letter.
 */
package com.seltanex.soltefen.views.future_letter.adapters;

import android.graphics.Color;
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

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.letters.FamilyLetterCollectionView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionItemBean;

import java.util.List;

public class FamilyLetterCollectionAdapter extends RecyclerView.Adapter {

    public final FamilyLetterCollectionView listener;
    /**
     * The baby whose letters are listed. isSelfBaby compares it with the baby linked to the
     * signed-in user.
     */
    public final long babyId;
    /**
     * Stays null until the first setData or addData, and getItemCount treats null as zero rows.
     * After setData it is the caller's own list, so addData later appends into that list and it
     * must be mutable.
     */
    public List<FamilyLetterCollectionItemBean> items;

    public FamilyLetterCollectionAdapter(FamilyLetterCollectionView listener, long babyId) {
        this.listener = listener;
        this.babyId = babyId;
    }

    /**
     * With no items yet, the given list simply becomes items. Otherwise it is appended: for
     * example, items holding only the type-6 row plus 10 new beans gives 10 rows, while 4 existing
     * letters plus 10 gives 14.
     */
    public void addData(List<FamilyLetterCollectionItemBean> data) {
        if(items == null || items.isEmpty()) {
            setData(data);
        } else {
            // A single placeholder item (type 6) is replaced by the real data
            if(items.size() == 1 && items.get(0).content_type == 6) {
                items.clear();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public boolean isSelfBaby() {
        // The user id is turned into a string key, so user 42 looks up "42". The adapter's baby
        // counts as the user's own only if the baby id returned for that key equals babyId.
        return FamilyMemberCache.getInstance().getBabyIdOf("" + UserSession.getUserId()) == babyId;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's content_type unchanged, so it must be one of the seven
        // values handled in onCreateViewHolder.
        return items.get(position).content_type;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type to row mapping: 0 header, 1 banner, 2 plain row, 3 letter, 4 tips, 5 loading
        // footer, 6 baby title. Any other value falls through to return null.
        switch (viewType) {
            case 0:
                root = inflater.inflate(R.layout.layout_family_letter_collection_header, viewGroup, false);
                return new FamilyLetterHeaderVH(root);
            case 4:
                root = inflater.inflate(R.layout.layout_family_letter_collection_tips, viewGroup, false);
                return new FamilyLetterTipsVH(root);
            case 1:
                root = inflater.inflate(R.layout.layout_family_letter_collection_banner, viewGroup, false);
                return new FamilyLetterBannerVH(root);
            case 3:
                root = inflater.inflate(R.layout.layout_family_letter_collection_letter, viewGroup, false);
                // Only the letter holder gets the adapter, because its binding and click logic
                // call isSelfBaby.
                return new FamilyLetterLetterVH(root, this);
            case 2:
                root = inflater.inflate(R.layout.layout_family_letter_collection_fake, viewGroup, false);
                // Type 2 uses the bare base holder, so nothing in it is filled per item.
                return new BaseItemViewHolder(root);
            case 6:
                root = inflater.inflate(R.layout.layout_family_letter_collection_baby, viewGroup, false);
                return new FamilyLetterBabyVH(root);
            case 5:
                root = inflater.inflate(R.layout.layout_foot_loading_more, viewGroup, false);
                return new FamilyLetterLoadingVH(root);
        }
        return null;
    }

    public void setData(List<FamilyLetterCollectionItemBean> data) {
        // The reference is stored without copying, and passing null empties the list, since
        // getItemCount returns 0.
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder that onCreateViewHolder returns extends the inner
        // BaseItemViewHolder.
        bindViewHolder((BaseItemViewHolder) viewHolder, i);
    }

    public void bindViewHolder(BaseItemViewHolder holder, int pos) {
        holder.setData2(items.get(pos));
    }

    public class FamilyLetterHeaderVH extends BaseItemViewHolder {

        @BindView(R.id.familyLetterCollectionHeaderTitleTV)
        TextView mTitleTV;
        @BindView(R.id.familyLetterCollectionHeaderSubTitleTV)
        TextView mSubTitleTV;

        public FamilyLetterHeaderVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData2(Object data) {
            bindBean((FamilyLetterCollectionItemBean) data);
        }

        public void bindBean(FamilyLetterCollectionItemBean bean) {
            // The bean is passed to the base holder before any view is filled. The click handlers
            // below read it back by casting the inherited data field.
            super.setData2(bean);

            mTitleTV.setText(bean.block_title);
            mSubTitleTV.setText(bean.getBlockSubTitle());
        }
    }

    public class FamilyLetterTipsVH extends BaseItemViewHolder {

        @BindView(R.id.techriverTV)
        TextView mTV;

        public FamilyLetterTipsVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData2(Object data) {
            bindBean((FamilyLetterCollectionItemBean) data);
        }

        public void bindBean(FamilyLetterCollectionItemBean bean) {
            super.setData2(bean);

            mTV.setText(bean.block_tips);
        }
    }

    public class FamilyLetterBannerVH extends BaseItemViewHolder {

        @BindView(R.id.familyLetterCollectionBannerIV)
        ImageView mIV;

        public FamilyLetterBannerVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData2(Object data) {
            bindBean((FamilyLetterCollectionItemBean) data);
        }

        public void bindBean(FamilyLetterCollectionItemBean bean) {
            super.setData2(bean);

            // Both dimensions must be positive, which also rules out dividing by zero. Otherwise
            // the image loads without the row height being set.
            if(bean.picture_height > 0 && bean.picture_width > 0) {
                int imageWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(40);
                // The row is the screen width minus 40dp. For example, a 1080px screen at density
                // 3 gives 1080 - 120 = 960px. A 600x300 picture then scales to 300 * 960 / 600 =
                // 480px high. Multiplying before dividing keeps integer precision.
                int imageHeight = bean.picture_height * imageWidth / bean.picture_width;

                // The height is set before loading so the row has its final size before the
                // thumbnail arrives.
                ViewUtils.wrapMargins(mIV)
                        .setHeight(imageHeight)
                        .apply();

                ImageLoader2.getInstance().displayThumbnail(bean.picture, mIV,
                        imageWidth, imageHeight);
            } else {
                ImageLoader2.getInstance().display(bean.picture, mIV);
            }
        }

        @OnClick(R.id.familyLetterCollectionBannerIV)
        public void clickBanner(View v) {
            ((FamilyLetterCollectionItemBean)data).open(v.getContext());
        }
    }

    public class FamilyLetterLetterVH extends BaseItemViewHolder {

        @BindViews({R.id.familyLetterCollectionAvatarIV1, R.id.familyLetterCollectionAvatarIV2,
                R.id.familyLetterCollectionAvatarIV3})
        ImageView[] avatarIVs;
        @BindViews({R.id.familyLetterCollectionTitleTV1, R.id.familyLetterCollectionTitleTV2})
        TextView[] titleTVs;
        @BindView(R.id.familyLetterCollectionMoreRoot)
        ViewGroup moreRoot;
        @BindView(R.id.familyLetterCollectionMoreTV)
        TextView moreTV;
        @BindView(R.id.familyLetterCollectionStateIV)
        ImageView stateIV;
        @BindView(R.id.familyLetterCollectionPostmarkIV)
        ImageView postmarkIV;
        @BindView(R.id.familyLetterCollectionCanReadRoot)
        ViewGroup canReadRoot;
        @BindView(R.id.familyLetterCollectionCanReadContentTV)
        TextView canReadContentTV;
        @BindView(R.id.familyLetterCollectionCanReadContentIV)
        ImageView canReadContentIV;
        @BindView(R.id.familyLetterCollectionCanReadTimeTV)
        TextView canReadContentTimeTV;
        @BindView(R.id.familyLetterCollectionCannotReadRoot)
        ViewGroup cannotReadRoot;
        @BindView(R.id.familyLetterCollectionCannotTimeRoot)
        ViewGroup cannotTimeRoot;
        @BindViews({R.id.familyLetterCollectionCannotReadContentTV1, R.id.familyLetterCollectionCannotReadContentTV2,
                R.id.familyLetterCollectionCannotReadContentTV3})
        TextView[] cannotReadContentTVs;
        @BindViews({R.id.familyLetterCollectionCannotReadTimeIV1, R.id.familyLetterCollectionCannotReadTimeIV2,
                R.id.familyLetterCollectionCannotReadTimeIV3, R.id.familyLetterCollectionCannotReadTimeIV4,
                R.id.familyLetterCollectionCannotReadTimeIV5, R.id.familyLetterCollectionCannotReadTimeIV6})
        ImageView[] cannotReadTimeIVs;

        public FamilyLetterLetterVH(@NonNull View itemView, FamilyLetterCollectionAdapter adapter) {
            super(itemView);
            // Kept so bindBean and clickLetter can ask isSelfBaby for the adapter's baby.
            this.adapter = adapter;
        }

        public FamilyLetterCollectionAdapter adapter;

        @Override
        public void setData2(Object data) {
            bindBean((FamilyLetterCollectionItemBean) data);
        }

        public void bindBean(FamilyLetterCollectionItemBean bean) {
            super.setData2(bean);

            // Without mTC, nothing is rebound, so a recycled row keeps the views from the item it
            // showed before.
            if(bean.mTC == null) {
                return;
            }

            // These fill the title, avatar, state and postmark views first. The branches below may
            // overwrite the first title, the first avatar and the state views.
            bean.showObmeTixTitles(avatarIVs, titleTVs, moreRoot, moreTV);
            bean.showObmeTixState(stateIV, postmarkIV);

            // For the user's own baby, the letter shows either its readable content or the sealed
            // content. Anyone else always sees it sealed, with the writer in the first title and
            // avatar slots. These overwrite what showObmeTixTitles set there.
            if(adapter.isSelfBaby()) {
                if(bean.canRead()) {
                    bean.setCanReadContent(canReadContentTV, canReadContentIV);
                    canReadContentTimeTV.setText(bean.getCanReadTimeStr());
                    canReadRoot.setVisibility(View.VISIBLE);
                    cannotReadRoot.setVisibility(View.GONE);
                } else {
                    bean.setCannotReadContent(cannotReadContentTVs);
                    bean.setCannotReadTime(cannotTimeRoot, cannotReadTimeIVs);
                    canReadRoot.setVisibility(View.GONE);
                    cannotReadRoot.setVisibility(View.VISIBLE);
                }
            } else {
                // The writer is looked up by mTC.user_id as a string key. Their relation comes
                // from mTC.relation unless that is empty, in which case the cached member's
                // relationship is used.
                IMember member = FamilyMemberCache.getInstance().getMember("" + bean.mTC.user_id);
                if(member != null) {
                    titleTVs[0].setText(Global.getFormattedString(R.string.letter_relation_write_O,
                            StringFormatUtils.getRelationName(null, null, TextUtils.isEmpty(bean.mTC.relation) ?
                                    member.getMRelationship() : bean.mTC.relation)));
                    member.showMemberAvatar(avatarIVs[0]);
                } else {
                    // With no cached member, the relation comes from getDisplayRelation and the
                    // avatar from mTC itself.
                    titleTVs[0].setText(Global.getFormattedString(R.string.letter_relation_write_O,
                            StringFormatUtils.getRelationName(null, null, bean.mTC.getDisplayRelation())));
                    bean.mTC.setAvatar(avatarIVs[0]);
                }
                stateIV.setVisibility(View.GONE);
                postmarkIV.setVisibility(View.VISIBLE);

                bean.setCannotReadContent(cannotReadContentTVs);
                bean.setCannotReadTime(cannotTimeRoot, cannotReadTimeIVs);
                canReadRoot.setVisibility(View.GONE);
                cannotReadRoot.setVisibility(View.VISIBLE);
            }
            // This reads the visibility that setCannotReadTime left on cannotTimeRoot, so it must
            // run after those calls. In the readable branch it sees whatever visibility the row
            // had from an earlier bind.
            if(cannotTimeRoot.getVisibility() == View.VISIBLE) {
                cannotReadRoot.setBackgroundColor(Color.WHITE);
            } else {
                cannotReadRoot.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @OnClick(R.id.familyLetterCollectionLetterRoot)
        public void clickLetter(View v) {
            if(((FamilyLetterCollectionItemBean)data).mTC == null) {
                return;
            }
            // The writer can always open their own letter. Anyone else can open it only when mTC
            // is blocked, the baby is the user's own, state is empty, or the letter is already
            // opened or new. In every other case a toast is shown instead.
            if(UserSession.getUserId() == ((FamilyLetterCollectionItemBean)data).mTC.user_id) {
                ((FamilyLetterCollectionItemBean)data).open(v.getContext());
            } else {
                if (((FamilyLetterCollectionItemBean)data).mTC.blocked ||
                        adapter.isSelfBaby() ||
                        TextUtils.isEmpty(((FamilyLetterCollectionItemBean)data).mTC.state) ||
                        ((FamilyLetterCollectionItemBean)data).mTC.isOpend() ||
                        ((FamilyLetterCollectionItemBean)data).mTC.isNew()) {
                    ((FamilyLetterCollectionItemBean)data).open(v.getContext());
                } else {
                    ToastUtils.showToastRes(R.string.this_is_not_open_state);
                }
            }
        }

        @OnLongClick(R.id.familyLetterCollectionLetterRoot)
        public boolean longClickLetter(View v) {
            // Returning true consumes the long press and does nothing else, so a long press never
            // opens the letter.
            return true;
        }
    }

    /**
     * Holds the footer's loading view. It has no bindBean, so binding goes straight to the base
     * setData2.
     */
    public class FamilyLetterLoadingVH extends BaseItemViewHolder {

        @BindView(R.id.loading_view)
        ViewGroup mLoadingView;

        public FamilyLetterLoadingVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FamilyLetterBabyVH extends BaseItemViewHolder {

        public TextView titleTV;

        public FamilyLetterBabyVH(@NonNull View itemView) {
            super(itemView);
            // The title view is found directly with findViewById, so this holder has no unbind
            // step of its own.
            titleTV = itemView.findViewById(R.id.familyLetterCollectionBabyTitleTV);
        }

        @Override
        public void setData2(Object data) {
            bindBean((FamilyLetterCollectionItemBean) data);
        }

        public void bindBean(FamilyLetterCollectionItemBean bean) {
            super.setData2(bean);

            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(bean.babyId);
            // For the English locale in an upgraded family, the user's own baby gets a title built
            // from the create-time string instead of a name. When no member is cached, the title
            // is not set and keeps its previous text.
            if(Global.isEnglishLocale()
                    && Global.isUpgradedFamily()
                    && member != null
                    && member.isMyself()) {
                titleTV.setText(Global.getFormattedString(R.string.letter_collection_story_baby_title,
                        Global.getStringResource(R.string.letter_collection_create_time)));
            } else if(member != null) {
                titleTV.setText(Global.getFormattedString(R.string.letter_collection_story_baby_title,
                        member.getMDisplayName()));
            }
        }
    }

    /**
     * Common holder type that lets onBindViewHolder cast every holder and call setData2 with any
     * bean as an Object.
     */
    public class BaseItemViewHolder extends app.support.BaseItemViewHolder<Object> {

        public BaseItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
