package com.seltanex.soltefen.BigCircle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.seltanex.soltefen.BigCircle.UIForHomeShow.BigCircleMainFragment;
import com.seltanex.soltefen.BigCircle.helper.CircleSwitchUriHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.BigCircleBaseServerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle's feed: the banners of the first page (when the server sends any) in one turning
 * banner row on top, then the rows of every post (title, content, photos, products, tool bar...,
 * built by {@link BigCircleFeedBaseAdapter}). The first page comes with {@link #setMainModel},
 * later pages with {@link #addMedias}; single posts are added, updated or removed after edits.
 */
public class BigCircleFeedsAdapter extends BigCircleFeedBaseAdapter {

    /** The banners turn every 4 seconds while the banner row is on screen. */
    private static final int BANNER_TURN_MS = 4000;

    private BigCircleBaseServerModel<? extends IFeedBean> mMainModel;
    private final List<IFeedBean> mMedias = new ArrayList<>();

    /**
     * @param fragment the feed screen; it gets the clicks on follow, more, detail and user
     * @param feedMode the feed's mode (see BigCircleMainFragment), read when rows are bound
     */
    public BigCircleFeedsAdapter(BigCircleMainFragment fragment, int feedMode) {
        super();
        mListener = fragment;
        mFeedMode = feedMode;
    }

    /** The first page: replaces every post and the banners. */
    public void setMainModel(BigCircleBaseServerModel<? extends IFeedBean> model) {
        mMainModel = model;
        mMedias.clear();
        if (model != null && model.list != null)
            mMedias.addAll(model.list);
        initViewTypes();
    }

    /** The first page as set last (the feed cache saves it); null before any. */
    public BigCircleBaseServerModel<? extends IFeedBean> getMainModel() {
        return mMainModel;
    }

    /** A further page: its posts go after the ones shown. The caller notifies the insertion. */
    public void addMedias(BigCircleBaseServerModel<? extends IFeedBean> model) {
        if (model == null || model.list == null)
            return;
        mMedias.addAll(model.list);
        initViewTypes();
    }

    /** A post just published: it goes on top. The caller notifies the change. */
    public void addMedia(BigCircleMediaBean media) {
        if (media == null)
            return;
        mMedias.add(0, media);
        initViewTypes();
    }

    /** Replaces the shown post with the same id by {@code media} and redraws the feed. */
    public void updateMedia(IFeedBean media) {
        if (media == null)
            return;
        for (int i = 0; i < mMedias.size(); i++) {
            if (mMedias.get(i).id == media.id) {
                mMedias.set(i, media);
                initViewTypes();
                notifyDataSetChanged();
                return;
            }
        }
    }

    /** Takes the post with this id out of the feed and redraws it. */
    public void removeMedia(long mediaId) {
        for (int i = 0; i < mMedias.size(); i++) {
            if (mMedias.get(i).id == mediaId) {
                mMedias.remove(i);
                initViewTypes();
                notifyDataSetChanged();
                return;
            }
        }
    }

    /** The posts shown, in order (the detail screen pages through them). */
    public List<IFeedBean> getMedias() {
        return mMedias;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<BigCircleBaseServerModel.BigCircleBanner> getBanners() {
        BigCircleBaseServerModel model = mMainModel;
        return model != null ? (List<BigCircleBaseServerModel.BigCircleBanner>) model.banners : null;
    }

    @Override
    public void initViewTypes() {
        mViewTypes.clear();
        List<BigCircleBaseServerModel.BigCircleBanner> banners = getBanners();
        if (banners != null && !banners.isEmpty())
            mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_BANNER, -1, 0));
        for (int i = 0; i < mMedias.size(); i++)
            initViewTypesForMedia(mMedias.get(i), i);
    }

    /**
     * The feed shows no comment rows: a post's comment count is on its tool row, and the comments
     * themselves on the detail screen.
     */
    @Override
    protected void initCommentViewType(IFeedBean media, int positionMediaBean) {
        // no comment rows in the feed
    }

    @Override
    protected IFeedBean getMediaByPosition(int position) {
        int which = mViewTypes.get(position).whichMedia;
        return which >= 0 && which < mMedias.size() ? mMedias.get(which) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loop_banner, parent, false);
            return new BannerViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindBanners(getBanners());
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    /** The turning banners on top of the feed. The screen stops them when they leave the screen. */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final RollPagerView mLoopView;
        private final List<BigCircleBaseServerModel.BigCircleBanner> mBanners = new ArrayList<>();

        public BannerViewHolder(View itemView) {
            super(itemView);
            mLoopView = (RollPagerView) itemView.findViewById(R.id.loop_view);
            mLoopView.setAdapter(new BannerPagerAdapter());
            mLoopView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position < 0 || position >= mBanners.size())
                        return;
                    BigCircleBaseServerModel.BigCircleBanner banner = mBanners.get(position);
                    CircleSwitchUriHelper.switchToUri(itemView.getContext(), banner.uri, banner.open_in);
                }
            });
        }

        void bindBanners(List<BigCircleBaseServerModel.BigCircleBanner> banners) {
            mBanners.clear();
            if (banners != null)
                mBanners.addAll(banners);
            // The row is as high as the first banner's picture at the row's width.
            if (!mBanners.isEmpty() && mBanners.get(0).ratio > 0) {
                int width = itemView.getResources().getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams lp = mLoopView.getLayoutParams();
                lp.height = Math.round(width / mBanners.get(0).ratio);
                mLoopView.setLayoutParams(lp);
            }
            mLoopView.getViewPager().getAdapter().notifyDataSetChanged();
            startTurningIfPossible();
        }

        /** Starts turning when there is more than one banner. */
        public void startTurningIfPossible() {
            mLoopView.setPlayDelay(mBanners.size() > 1 ? BANNER_TURN_MS : 0);
        }

        public void stopTurning() {
            mLoopView.setPlayDelay(0);
        }

        private class BannerPagerAdapter extends StaticPagerAdapter {
            @Override
            public View getView(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int width = container.getResources().getDisplayMetrics().widthPixels;
                ImageLoaderHelper.getInstance().show(mBanners.get(position).fullThumbnail(width), image);
                return image;
            }

            @Override
            public int getCount() {
                return mBanners.size();
            }
        }
    }
}
