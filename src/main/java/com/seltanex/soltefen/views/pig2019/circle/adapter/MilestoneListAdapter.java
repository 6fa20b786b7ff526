/*
 * Lists baby milestones in a RecyclerView, followed by one footer row that reports paging state.
 * getItemCount adds the footer and getItemViewType marks it as type -1; onCreateViewHolder and
 * onBindViewHolder use that type and the position to pick ItemHolder or EmptyHolder. The flags
 * loading, loadFail and noMore are the footer's only state. Each setter makes its own flag the
 * only one that can be true and then redraws the last position. Clicks go to
 * OnMilestoneClickListener, and which callback fires depends on whether the milestone has a tag
 * and tagged moments.
 */
package com.seltanex.soltefen.views.pig2019.circle.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.pig2019.circle.bean.MilestoneItem;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import java.util.Calendar;
import java.util.List;

public class MilestoneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held as passed in, not copied, so a caller that changes it must also notify the
     * adapter.
     */
    private final List<MilestoneItem.Item> mData;
    /**
     * Palette for the colour bar, picked by row position modulo its length.
     */
    private final int[] colorInt = new int[]{
            Color.parseColor("#5258E4"),
            Color.parseColor("#FF3665"),
            Color.parseColor("#009CFF"),
            Color.parseColor("#FF7332")};

    private OnMilestoneClickListener onMilestoneClickListener;

    /**
     * Footer flags. After any setter at most one is true, and when all are false the footer is
     * blank.
     */
    private boolean loading;

    private boolean loadFail;

    private boolean noMore;

    public void setOnMilestoneClickListener(OnMilestoneClickListener onMilestoneClickListener) {
        this.onMilestoneClickListener = onMilestoneClickListener;
    }

    public MilestoneListAdapter(List<MilestoneItem.Item> data) {
        this.mData = data;
    }

    /**
     * Always redraws position getItemCount() - 1, which is the footer even when mData is empty
     * (count 1, position 0).
     */
    public void setLoadFail(boolean loadFail) {
        this.loadFail = loadFail;
        this.loading = false;
        this.noMore = false;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        this.loadFail = false;
        this.noMore = false;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        this.loadFail = false;
        this.loading = false;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 is the footer type returned by getItemViewType; every other type is a milestone row.
        if (viewType == -1) {
            return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_milestone_empty, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_milestone_list, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past mData.size() are the footer. With 3 items, position 3 returns -1
        // and positions 0 to 2 get the default type 0.
        if (position > mData.size() - 1) {
            return -1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on getItemViewType: positions below size got an ItemHolder, and the one
        // after got an EmptyHolder.
        if (position < mData.size()) {
            MilestoneItem.Item item = mData.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bindData(item, position);
        } else {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.bindData(loading, loadFail, noMore);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so the count is never below 1.
        return mData.size() + 1;
    }

    /**
     * Finds the item through indexOf, which uses equals, and redraws only that row. An item not in
     * the list does nothing.
     */
    public void refreshItem(MilestoneItem.Item item) {
        int index = mData.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_baby_avatar)
        ImageView ivBabyAvatar;

        @BindView(R.id.view_color)
        View viewColor;

        @BindView(R.id.tv_milestone_des)
        TextView tvMilestoneDes;

        @BindView(R.id.tv_milestone_time)
        TextView tvMilestoneTime;

        @BindView(R.id.btn_milestone_add)
        TextView btnMilestoneAdd;

        @BindView(R.id.cl_photo)
        ConstraintLayout clPhoto;

        @BindViews({R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4})
        ImageView[] images;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MilestoneItem.Item item, int position) {
            // Position 5 gives 5 % 4 = 1, the second colour.
            viewColor.setBackgroundColor(colorInt[position % colorInt.length]);
            String des = item.getMsg();
            tvMilestoneDes.setText(des);
            // The time line needs the baby's member record. Without it the text is made invisible,
            // which keeps its space in the layout.
            IMember member = MemberProvider.getInstance().getMemberByBabyId(item.getBaby_id());
            if (member != null) {
                // The milestone date is the birthday plus day - 1 days, so day 1 is the birthday
                // itself and day 30 is 29 days later. getAge then formats that date for this baby.
                Calendar target = Calendar.getInstance();
                target.setTimeInMillis(member.getMBirthday());
                target.add(Calendar.DATE, item.getDay() - 1);
                String timeDes = DateHelper.getAge(item.getBaby_id(), target.getTime());
                tvMilestoneTime.setText(timeDes);
                tvMilestoneTime.setVisibility(View.VISIBLE);
            } else {
                tvMilestoneTime.setVisibility(View.INVISIBLE);
            }

            // Cleared when empty so a recycled holder does not keep the previous row's avatar.
            if (!TextUtils.isEmpty(item.getProfile_picture())) {
                ImageLoaderHelper.getInstance().showCircle(item.getProfile_picture(), ivBabyAvatar);
            } else {
                ivBabyAvatar.setImageDrawable(null);
            }
            // With no tag, or no tagged moments, the add button replaces the photo frame. Its
            // click re-reads the tag and calls choosePhoto for an existing tag or
            // createTagAndChoosePhoto otherwise.
            if (item.getTag() == null || item.getTag().moments == null || item.getTag().moments.isEmpty()) {
                btnMilestoneAdd.setVisibility(View.VISIBLE);
                btnMilestoneAdd.setOnClickListener(v -> {
                    if (item.getTag() != null) {
                        if (onMilestoneClickListener != null) {
                            onMilestoneClickListener.choosePhoto(item);
                        }
                    } else if (onMilestoneClickListener != null) {
                        onMilestoneClickListener.createTagAndChoosePhoto(item);
                    }
                });
                clPhoto.setVisibility(View.GONE);
            } else {
                btnMilestoneAdd.setVisibility(View.GONE);
                clPhoto.setVisibility(View.VISIBLE);

                List<NMoment> moments = item.getTag().moments;
                int index = 0;
                boolean addPicAdded = false;
                // Fills exactly four slots: up to three photos, then one add-photo slot, then
                // blanks. With 1 moment, slot 0 is a photo, slot 1 is the add slot, and slots 2
                // and 3 are invisible. With 5 moments, slots 0 to 2 are photos and slot 3 is the
                // add slot, so the add slot always shows.
                while (index < 4) {
                    if (index < moments.size() && index < 3) {
                        images[index].setVisibility(View.VISIBLE);
                        ImageLoaderHelper.getInstance().showRoundCorners(
                                moments.get(index).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                                images[index], true, DeviceUtils.dpToPx(6));
                        // A photo click acts as a row click, which opens the tag detail page
                        // because this tag has moments.
                        images[index].setOnClickListener(v -> itemView.performClick());
                    } else if (!addPicAdded) {
                        images[index].setVisibility(View.VISIBLE);
                        images[index].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        images[index].setImageResource(R.drawable.ic_milestone_default_add_pic);
                        images[index].setOnClickListener(v -> {
                            if (onMilestoneClickListener != null) {
                                onMilestoneClickListener.choosePhoto(item);
                            }
                        });
                        addPicAdded = true;
                    } else {
                        // INVISIBLE keeps the grid's layout in place, and the click still passes
                        // to the row.
                        images[index].setVisibility(View.INVISIBLE);
                        images[index].setOnClickListener(v -> itemView.performClick());
                    }
                    index++;
                }
            }
            // Set again on every bind so a recycled holder acts for its current item. The listener
            // and the tag are checked at click time, not at bind time.
            itemView.setOnClickListener(v -> {
                if (onMilestoneClickListener != null) {
                    if (item.getTag() != null) {
                        if (item.getTag().moments == null || item.getTag().moments.isEmpty()) {
                            onMilestoneClickListener.choosePhoto(item);
                        } else {
                            onMilestoneClickListener.goTagDetailPage(item);
                        }
                    } else {
                        onMilestoneClickListener.createTagAndChoosePhoto(item);
                    }
                }
            });
        }
    }


    public class EmptyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.n_all_tag_empty_loading)
        AppMainProgressBar loadingView;

        @BindView(R.id.btn_load_failed)
        TextView loadFailView;

        @BindView(R.id.n_all_tag_empty_no_more)
        ViewGroup noMoreView;

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Flags are checked in the order loading, loadFail, noMore, so loading wins if more than
         * one is true. With none set, all three views are hidden.
         */
        public void bindData(boolean loading, boolean loadFail, boolean noMore) {
            if (loading) {
                loadingView.setVisibility(View.VISIBLE);
                loadFailView.setVisibility(View.GONE);
                noMoreView.setVisibility(View.GONE);
            } else if (loadFail) {
                loadingView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
                noMoreView.setVisibility(View.GONE);
            } else if (noMore) {
                loadingView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.GONE);
                noMoreView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.GONE);
                noMoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter calls these only when a listener has been set, and otherwise ignores the click.
     */
    public interface OnMilestoneClickListener {
        void choosePhoto(MilestoneItem.Item item);

        void createTagAndChoosePhoto(MilestoneItem.Item item);

        void goTagDetailPage(MilestoneItem.Item item);
    }

}
