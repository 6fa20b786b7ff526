/*
 * Feeds the removal grid from a flat list of row descriptors that maps each adapter position to a
 * row type and, for moment rows, to an index into the moment list. appendData adds a page of
 * moments and rebuilds the descriptors, which always start with one header row followed by one
 * moment row per moment, then tells the RecyclerView only about the new tail. Header, section and
 * moment holders bind from this shared state. Moment taps come back through onMomentClick, which
 * turns the position into a moment index and opens either a diary or the photo viewer. The header
 * also shows the overflow summary set through setBabySpaceOverflowBean.
 */
package com.seltanex.soltefen.views.VideoSpace.removing;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.model.BabySpaceOverflowServerBean;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.vip.VIPManager;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements MomentClickListener so each moment holder reports taps back here, where the position
 * is resolved against the row list.
 */
class RemovingMomentsAdapter extends RecyclerView.Adapter<BaseRVHolder> implements MomentClickListener {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    /**
     * The row types also decide span size: only VIEW_TYPE_MOMENT rows take a single grid column.
     */
    private static final int VIEW_TYPE_MOMENT = 2;

    private final ActivityBase mActivity;
    private final long mBabyID;
    private final String mCopyWriting;

    /**
     * 用于显示更多VIP Moments的列表
     */
    private final List<NMoment> mMomentList = new ArrayList<>();
    /**
     * One entry per adapter position; initViewTypes rebuilds it wholesale, so its indices stay in
     * step with getItemCount.
     */
    private final List<ViewTypeBean> mViewTypeBeanList = new ArrayList<>();

    /**
     * Null until the overflow fetch returns; the header hides its size and count views while this
     * is null.
     */
    private BabySpaceOverflowServerBean mBabySpaceOverflowBean;

    private static class ViewTypeBean {
        int viewType;
        int momentIndex;// 如果是Moment类型的view，需要知道对应的momentIndex。

        public ViewTypeBean(int viewType, int momentIndex) {
            this.viewType = viewType;
            this.momentIndex = momentIndex;
        }
    }

    RemovingMomentsAdapter(ActivityBase context, long babyID, String copyWriting) {
        mActivity = context;
        mBabyID = babyID;
        mCopyWriting = copyWriting;
    }

    @Override
    public BaseRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRVHolder holder;
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.removing_moments_header_view, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.removing_moments_section_view, parent, false);
            holder = new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.removing_moments_moment_view, parent, false);
            holder = new MomentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRVHolder holder, int position) {
        // The descriptor supplies the moment index for section and moment rows; the header ignores
        // it.
        ViewTypeBean bean = mViewTypeBeanList.get(position);
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind(mBabyID, mBabySpaceOverflowBean, mCopyWriting);
        } else if (viewType == VIEW_TYPE_SECTION) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.bind(mMomentList.get(bean.momentIndex));
        } else {
            MomentViewHolder momentViewHolder = (MomentViewHolder) holder;
            momentViewHolder.bind(mActivity, mMomentList.get(bean.momentIndex), this);
        }
    }

    @Override
    public int getItemCount() {
        return mViewTypeBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypeBeanList.get(position).viewType;
    }

    int getSpanSize(int position) {
        // Header and section rows span all four grid columns and each moment fills one, so the
        // header takes a whole row and rows 1 to 4 share the next one.
        return getItemViewType(position) == VIEW_TYPE_MOMENT ? 1 : 4;
    }

    /**
     * RecyclerView中的view的position是按照「ViewTypes」来定的（要加上最前面的headerView），
     * 而Data中的list的position是按照各个moment的实际position来定的。通常只知道某一个moment的实际position的index，
     * 并不知道该moment对应的view的position，所以需要转换一下。
     */
    int getViewPositionWithMomentIndex(int momentIndex) {
        // A linear scan in which the first moment row with that index wins; the value stays -1
        // when no row matches.
        int viewPosition = -1;
        for (int i = 0; i < mViewTypeBeanList.size(); i++) {
            ViewTypeBean bean = mViewTypeBeanList.get(i);
            if (bean.viewType == VIEW_TYPE_MOMENT && bean.momentIndex == momentIndex) {
                viewPosition = i;
                break;
            }
        }
        return viewPosition;
    }

    void appendData(NMomentNextpage nextpage) {
        // Moments accumulate across pages; earlier pages are kept.
        mMomentList.addAll(nextpage.list);

        // The old row count marks where the new rows start. For example, a header plus 12 moments
        // gives 13 rows; appending 12 more rebuilds 25 rows and reports 12 inserted from position
        // 13. On the first page the old count is 0, so the header is reported as inserted too.
        int insertedIndex = mViewTypeBeanList.size();
        initViewTypes();
        notifyItemRangeInserted(insertedIndex, mViewTypeBeanList.size()- insertedIndex);
    }

    private void initViewTypes() {
        // Rebuilt from the moments each time, so the header is always row 0 and moment i sits at
        // row i + 1.
        mViewTypeBeanList.clear();
        mViewTypeBeanList.add(new ViewTypeBean(VIEW_TYPE_HEADER, 0));

        Date previousDate = null;
        for (int i = 0; i < mMomentList.size(); i++) {
            NMoment nMoment = mMomentList.get(i);
            Date remove_date = nMoment.remove_date;

            if (previousDate == null || !DateHelper.compareByYMD(previousDate, remove_date)) {
                previousDate = nMoment.remove_date;
            }
            mViewTypeBeanList.add(new ViewTypeBean(VIEW_TYPE_MOMENT, i));
        }
    }

    static class HeaderViewHolder extends BaseRVHolder {
        TextView tv;// 顶部提示文案

        TextView mSizeTitleTV;
        TextView mSizeTitleUnitTV;
        TextView mCountTV;

        HeaderViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.removing_moments_header_tv);
            mSizeTitleTV = itemView.findViewById(R.id.removing_moments_header_countTitleTv);
            mSizeTitleUnitTV = itemView.findViewById(R.id.removing_moments_header_countTitle2Tv);
            mCountTV = itemView.findViewById(R.id.removing_moments_header_countTv);
        }

        void bind(long babyId, BabySpaceOverflowServerBean spaceOverflowServerBean, String copyWriting) {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            // A non-empty caption from the launcher takes precedence over this baby's VIP tip
            // text.
            if(!TextUtils.isEmpty(copyWriting)) {
                tv.setText(copyWriting);
            } else {
                VIPManager.setVipTipsStr(tv, baby);
            }

            // Size and counts show only when at least one unit of overflow is reported; otherwise
            // all three views are hidden.
            if (spaceOverflowServerBean != null && spaceOverflowServerBean.space_overflow_size >= 1) {
                mSizeTitleTV.setVisibility(View.VISIBLE);
                mSizeTitleUnitTV.setVisibility(View.VISIBLE);
                mCountTV.setVisibility(View.VISIBLE);

                String size = StringHelper.formatFileSize(spaceOverflowServerBean.space_overflow_size);
                // Takes the last two characters of the formatted size as the unit and the rest as
                // the number, so a formatted text of 12.3MB would show 12.3 and MB in separate
                // views.
                String unit = size.substring(size.length() - 2);
                String number = size.substring(0, size.length() - 2);
                mSizeTitleTV.setText(number);
                mSizeTitleUnitTV.setText(unit);

                StringBuilder sb = new StringBuilder();
                if (spaceOverflowServerBean.space_overflow_pic > 0) {
                    sb.append(spaceOverflowServerBean.space_overflow_pic);
                    sb.append(Global.getString(R.string.prompt_detail_type_photo));
                }
                // The separator appears only when both counts are positive: 3 photos and 2 videos
                // give the photo part, " + " and the video part, while 0 photos and 2 videos give
                // only the video part.
                if (spaceOverflowServerBean.space_overflow_pic > 0
                        && spaceOverflowServerBean.space_overflow_video > 0) {
                    sb.append(" + ");
                }
                if (spaceOverflowServerBean.space_overflow_video > 0) {
                    sb.append(spaceOverflowServerBean.space_overflow_video + "");
                    sb.append(Global.getString(R.string.prompt_detail_type_video));
                }
                mCountTV.setText(sb.toString());
            } else {
                mSizeTitleTV.setVisibility(View.GONE);
                mSizeTitleUnitTV.setVisibility(View.GONE);
                mCountTV.setVisibility(View.GONE);
            }
        }
    }

    static class SectionViewHolder extends BaseRVHolder {
        @BindView(R.id.date)
        TextView mDate;

        SectionViewHolder(View itemView) {
            super(itemView);
        }

        void bind(NMoment nMoment) {
            // Defaults to 1 when the moment, its baby or a positive VIP remove_date is missing;
            // otherwise remove_date is cast to int and fed into the tip string.
            int deleteTime = 1;
            if (nMoment != null && BabyProvider.getInstance().getBabyById(nMoment.baby_id) != null) {
                Baby baby = BabyProvider.getInstance().getBabyById(nMoment.baby_id);
                if (baby != null && baby.vip != null && baby.vip.remove_date > 0) {
                    deleteTime = (int) baby.vip.remove_date;
                }
            }
            mDate.setText(Global.getString(R.string.deleteTimeTips,deleteTime));
        }
    }

    static class MomentViewHolder extends BaseRVHolder {
        @BindView(R.id.removing_moments_item_root)
        FrameLayout root;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.cytetro_discard_diaryTV)
        TextView mDiary;
        ActivityBase mActivity;
        NMoment mNMoment;

        MomentViewHolder(View itemView) {
            super(itemView);
        }

        void bind(ActivityBase activity, NMoment nMoment, MomentClickListener listener) {
            mActivity = activity;
            mNMoment = nMoment;

            // The transition name comes from the moment's selected id; the activity's shared
            // element callback reads it back to match the returning image.
            ViewCompat.setTransitionName(mImage, nMoment.getSelectedId());
            // Requests a picture sized to a quarter of the screen width, the width of one grid
            // column.
            ImageLoaderHelper.getInstance().show(nMoment.getPicture(DeviceUtils.screenWPixels / 4), mImage);

            // Reset first because holders are recycled; only the branch that is neither video nor
            // picture shows the diary text.
            mDiary.setVisibility(View.GONE);
            if (nMoment.isVideo()) {
                mDuration.setVisibility(View.VISIBLE);
                // duration is multiplied by 1000 and formatted as milliseconds.
                mDuration.setText(DateHelper.getDurationFromMill(nMoment.duration * 1000L));
            } else if (nMoment.isPicture()) {
                // INVISIBLE rather than GONE keeps the duration's space in the cell layout.
                mDuration.setVisibility(View.INVISIBLE);
            } else {
                mDuration.setVisibility(View.INVISIBLE);
                mDiary.setText(nMoment.content);
                mDiary.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // getAdapterPosition is read at click time, so the position stays current
                        // even if rows were inserted after binding.
                        listener.onMomentClick(mImage, getAdapterPosition());
                    }
                }
            });

            root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ArrayList<NMoment> nMoments = new ArrayList<>();
                    nMoments.add(mNMoment);
                    // A long press offers this single moment for download (default mode 0).
                    NMomentDownloadActivity.startWithMoments(activity, nMoments, 0);
                    return true;
                }
            });
        }
    }

    @Override
    public void onMomentClick(View view, int position) {
        // The position is a row index; the descriptor converts it to an index into the moment
        // list.
        int momentIndex = mViewTypeBeanList.get(position).momentIndex;
        NMoment nMoment = mMomentList.get(momentIndex);
        // Text and rich-text moments open in the diary screen, identified by baby id and resource
        // id, instead of in the photo viewer.
        if(nMoment.isText() || nMoment.isRichText()) {
            Intent intent = new Intent(mActivity, DiaryActivity.class);
            intent.putExtra("baby_id", nMoment.baby_id);
            intent.putExtra("res_id", nMoment.id);
            mActivity.startActivity(intent);
            return;
        }

        // The viewer gets the full moment list and starts at this moment's index, the same kind of
        // index the activity's reenter handling expects under EXTRA_PAGER_INDEX; the tapped image
        // is passed as the shared element.
        BigPhotoShowerActivity.launchActivity4Moments(mActivity,
                new BigPhotoShowerActivity.EnterBeanFreeStyle(mViewTypeBeanList.get(position).momentIndex, mMomentList)
                        .setClickToBack(true)
                        .setShowPageIndicator(true),
                view);
    }

    static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 2 dp on each side of every moment cell, so neighbouring cells sit 4 dp apart; header and
         * section rows get no offset.
         */
        private static final int ITEM_SPACING = DeviceUtils.dpToPx(2);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int itemViewType = parent.getAdapter().getItemViewType(position);
            if (itemViewType == VIEW_TYPE_MOMENT) {
                outRect.set(ITEM_SPACING, ITEM_SPACING, ITEM_SPACING, ITEM_SPACING);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * Row 0 is the header, so only that row is rebound with the new summary.
     */
    public void setBabySpaceOverflowBean(BabySpaceOverflowServerBean bean) {
        mBabySpaceOverflowBean = bean;
        notifyItemChanged(0);
    }
}
