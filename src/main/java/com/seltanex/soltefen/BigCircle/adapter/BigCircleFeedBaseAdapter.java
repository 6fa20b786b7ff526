/*
 * Turns a list of feed posts into one flat RecyclerView row list, where each post becomes several
 * rows such as title, content, images, tags, products, a tool bar, a bottom spacer and comment
 * rows from subclasses. Each row is a ViewTypeHolder entry in mViewTypes. Subclasses fill that
 * list in initViewTypes, usually by calling initViewTypesForMedia for each post, and map a row
 * position back to its post through getMediaByPosition. getItemCount and getItemViewType read
 * mViewTypes directly, onCreateViewHolder inflates one layout per row type, and onBindViewHolder
 * passes the post to the matching nested holder. Holders report taps through
 * BigCircleFeedsListener, and the tool row calls the adapter back to refresh itself after a like
 * or a want.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleImagePreviewActivity;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.helper.CircleSwitchUriHelper;
import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.BigCircle.models.BigCircleActionView;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleThing;
import com.seltanex.soltefen.BigCircle.models.DownloadFileCache;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.MarginDecoration;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.InteractionsBean;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class  BigCircleFeedBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Left margin in pixels passed to most row binders. It is 0 here, so a subclass that indents
     * rows sets it. The tool row also shows its report button only while this is 0.
     */
    protected int ITEM_PADDING_LEFT = 0;
    /**
     * Read only when a title holder is created. When it is true, other users' posts whose author
     * is not yet followed get a follow button. Changing it later affects only holders created
     * after the change.
     */
    public boolean showEdit = false;
    public boolean showPrice = true;
    /**
     * One entry per adapter position, and the adapter's only source for item count and view type.
     * Any change to it needs a matching RecyclerView notify call before the next layout pass.
     */
    protected List<ViewTypeHolder> mViewTypes = new ArrayList<>();

    /**
     * Row kinds, stored in ViewTypeHolder.viewType and returned as RecyclerView view types.
     * BANNER, COMMENT, LOAD_MORE, REVIEW and NO_MORE have no case of their own in
     * onCreateViewHolder here and fall through to the plain bottom layout.
     */
    protected static final int VIEW_TYPE_BANNER = 1;
    protected static final int VIEW_TYPE_TITLE = 2;//用户信息，时间，地址
    protected static final int VIEW_TYPE_SINGLE_IMAGE = 3;//单张图片
    protected static final int VIEW_TYPE_MULTI_IMAGES = 4;//多张图片
    protected static final int VIEW_TYPE_CONTENT = 5;//帖子文字内容
    protected static final int VIEW_TYPE_TAG = 6;//标签
    protected static final int VIEW_TYPE_PRODUCTS_TITLE = 7;//相关商品 与 使用产品
    protected static final int VIEW_TYPE_PRODUCT = 8;//商品信息
    protected static final int VIEW_TYPE_TOOL = 9;//点赞/想看/评论/分享
    protected static final int VIEW_TYPE_COMMENT = 10;//评论内容
    protected static final int VIEW_TYPE_MORE_COMMENTS = 11;//查看更多评论的信息
    protected static final int VIEW_TYPE_BOTTOM = 12;//底部的padding
    protected static final int VIEW_TYPE_LOAD_MORE = 13;//加载更多
    protected static final int VIEW_TYPE_ACTION_BUTTON = 14;//点击后跳转的文字信息
    protected static final int VIEW_TYPE_REVIEW = 15;//回顾
    protected static final int VIEW_TYPE_NO_MORE = 16;//没有更多
    protected static final int VIEW_TYPE_WEB = 17;
    protected static final int VIEW_TYPE_AD = 18;

    /**
     * A spacer type with its own bottom layout. initViewTypesForMedia never adds it, so only
     * subclasses put it into mViewTypes.
     */
    protected static final int VIEW_TYPE_BOTTOM_PADDING_10 = 19;

    /**
     * Set from outside. A value of 5 makes isMyWant true for every post. A value of 4 does so only
     * for the user's own posts marked as want. The tool row also treats any value above 0
     * specially: it gives the comment button equal width and drops the share caption.
     */
    public int mFeedMode;
    /**
     * Null unless a subclass assigns it. It is captured by title and tool holders when they are
     * created, and their tap handlers call it directly, so it must be set before those rows are
     * built.
     */
    protected BigCircleFeedsListener mListener;

    public interface BigCircleFeedsListener {
        void onFollowClick(View btnTitle, IFeedBean media, int index);
        void onMoreOptionsClick(IFeedBean media);
        void onDetailClick(IFeedBean media, int index, CommentModel comment, boolean focusInput);
        void onUserClick(User user);
    }

    public BigCircleFeedBaseAdapter() {
        // Reads the FEED_SHOW_PRICE preference once per adapter instance and defaults to true when
        // the key is unset. Product rows use it to show or hide their price block.
        this.showPrice = Global.globeSharedPreferences.getBoolean("FEED_SHOW_PRICE", true);
    }

    /**
     * Subclasses build mViewTypes here. initViewTypesForMedia is the helper for appending the rows
     * of one post.
     */
    public abstract void initViewTypes();

    /**
     * Appends one post's rows in display order and tags each with positionMediaBean, so
     * getMediaByPosition can find the post again. A null post adds nothing. For a normal post with
     * text, one image and two products, the order is TITLE, CONTENT, SINGLE_IMAGE, PRODUCTS_TITLE,
     * PRODUCT(0), PRODUCT(1), TOOL, BOTTOM, then whatever initCommentViewType adds.
     */
    protected void initViewTypesForMedia(IFeedBean media, int positionMediaBean) {
        // A best-of-commodity post collapses to a single AD row, with no tool, bottom or comment
        // rows.
        if(media != null && media.isTheBestOfCommodity()) {
            mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_AD, positionMediaBean, 0));
        } else if(null != media) {
            mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_TITLE, positionMediaBean, 0));
            // When isMyWant holds, the post shows no text, photos, tags or action button. It keeps
            // its title, web, product, tool and bottom rows.
            if (!isMyWant(media)) {
                // Commodity posts put their photos above the text. Other posts put the text first.
                if (media.isCommodity()) {
                    //将图片放在文字评论的顶部
                    addPhotos(media, positionMediaBean);
                    addContent(media, positionMediaBean);
                } else {
                    addContent(media, positionMediaBean);
                    addPhotos(media, positionMediaBean);
                }
            }

            if (media.isArticle()) {
                mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_WEB, positionMediaBean, 0));
            }

            if (!isMyWant(media)) {
                List<BigCircleTagInfoBean> tags = media.getTags();
                if (null != tags) {
                    // Adds at most one TAG row, and only if at least one tag is not in_photo.
                    // TagViewHolder.bindTag applies the same filter when it builds the list.
                    for (BigCircleTagInfoBean bb : tags) {
                        if (!bb.in_photo) {
                            mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_TAG, positionMediaBean, 0));
                            break;
                        }
                    }
                }
                if (media.getActionView() != null) {
                    mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_ACTION_BUTTON, positionMediaBean, 0));
                }
            }
            // Adds a products header followed by one PRODUCT row per thing. whichItem holds the
            // thing's index, and onBindViewHolder uses it to pick the thing.
            List<BigCircleThing> things = media.getThings();
            if (things != null && things.size() > 0) {
                mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_PRODUCTS_TITLE, positionMediaBean, 0));
                for (int k = 0; k < things.size(); k++) {
                    mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_PRODUCT, positionMediaBean, k));
                }
            }
            // Every normal post ends with a TOOL row and then a BOTTOM row. Because of this, a
            // PRODUCT row always has a following row for the lookahead in onBindViewHolder.
            mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_TOOL, positionMediaBean, 0));
            mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_BOTTOM, positionMediaBean, 0));
            // Comment rows come last for each post, and each subclass decides how they look.
            initCommentViewType(media, positionMediaBean);
        }
    }

    /**
     * The single-image layout is used only when there is exactly one image. A null list or two or
     * more images produce the multi-image grid. Nothing is added when hasPhotoOrVideo is false.
     */
    private void addPhotos(IFeedBean media, int positionMediaBean) {
        if (media.hasPhotoOrVideo()) {
            List<BigCircleImage> images = media.getImages();
            if (images != null && images.size() == 1) {
                mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_SINGLE_IMAGE, positionMediaBean, 0));
            } else {
                mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_MULTI_IMAGES, positionMediaBean, 0));
            }
        }
    }

    /**
     * Adds a content row only for non-empty text. TextUtils.isEmpty treats both null and "" as
     * empty.
     */
    private void addContent(IFeedBean media, int positionMediaBean) {
        if (!TextUtils.isEmpty(media.getContent())) {
            mViewTypes.add(ViewTypeHolder.create(VIEW_TYPE_CONTENT, positionMediaBean, 0));
        }
    }

    //点赞, 评论 各个Feed可以有自己的
    protected abstract void initCommentViewType(IFeedBean media, int positionMediaBean);

    /**
     * Inflates one layout per row type without attaching it to the parent. The content-side rows
     * go through setItemLeftMargin so subclasses can indent them. The title, AD and spacer rows
     * skip it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                View view = inflater.inflate(R.layout.big_circle_feed_title_view, parent, false);
                // showEdit and mListener are copied into the holder at this point. A recycled
                // holder keeps the values it was created with.
                return new TitleViewHolder(view, showEdit, mListener);
            case VIEW_TYPE_SINGLE_IMAGE:
                view = inflater.inflate(R.layout.big_circle_feed_single_image_view, parent, false);
                setItemLeftMargin(view);
                return new SingleImageViewHolder(view);
            case VIEW_TYPE_MULTI_IMAGES:
                view = inflater.inflate(R.layout.big_circle_feed_multi_images_view, parent, false);
                setItemLeftMargin(view);
                return new MultiImagesViewHolder(view);
            case VIEW_TYPE_CONTENT:
                view = inflater.inflate(R.layout.big_circle_feed_content_view, parent, false);
                setItemLeftMargin(view);
                return new ContentViewHolder(view);
            case VIEW_TYPE_TAG:
                view = inflater.inflate(R.layout.big_circle_feed_tag_view, parent, false);
                setItemLeftMargin(view);
                return new TagViewHolder(view);
            case VIEW_TYPE_PRODUCTS_TITLE:
                view = inflater.inflate(R.layout.big_circle_feed_products_title_view, parent, false);
                setItemLeftMargin(view);
                return new ProductsTitleViewHolder(view);
            case VIEW_TYPE_PRODUCT:
                view = inflater.inflate(R.layout.big_circle_feed_product_view, parent, false);
                setItemLeftMargin(view);
                return new ProductViewHolder(view);
            case VIEW_TYPE_TOOL:
                view = inflater.inflate(R.layout.big_circle_feed_tool_view, parent, false);
                setItemLeftMargin(view);
                // The tool holder keeps a reference to this adapter so it can call
                // notifyItemChanged on its own row after a like or a want.
                return new ToolViewHolder(view, mListener, this);
            case VIEW_TYPE_ACTION_BUTTON:
                view = inflater.inflate(R.layout.big_circle_feed_action_button_view, parent, false);
                setItemLeftMargin(view);
                return new ActionButtonViewHolder(view);
            case VIEW_TYPE_WEB:
                view = inflater.inflate(R.layout.feed_web_view, parent, false);
                setItemLeftMargin(view);
                return new WebViewHolder(view);
            case VIEW_TYPE_AD:
                view = inflater.inflate(R.layout.feed_ad_view, parent, false);
                return new ADViewHolder(view);
            case VIEW_TYPE_BOTTOM_PADDING_10:
                view = inflater.inflate(R.layout.big_circle_feed_bottom10_view, parent, false);
                return new BottomViewHolder(view);
            // MORE_COMMENTS, BOTTOM and any type without its own case all get the plain bottom
            // layout. Their holder binds nothing.
            case VIEW_TYPE_MORE_COMMENTS:
            case VIEW_TYPE_BOTTOM:
            default:
                view = inflater.inflate(R.layout.big_circle_feed_bottom_view, parent, false);
                return new BottomViewHolder(view);
        }
    }

    /**
     * Hook for indenting a freshly inflated row. It does nothing here, so rows are indented only
     * when a subclass overrides it.
     */
    protected void setItemLeftMargin(View view) {
        //空实现，需要缩进的子类自己实现
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both lookups use the same position. getMediaByPosition must therefore resolve the post
        // that this row's whichMedia refers to.
        ViewTypeHolder typeHolder = mViewTypes.get(position);
        IFeedBean media = getMediaByPosition(position);
        switch (typeHolder.viewType) {
            // BANNER rows, and every type without a case below such as BOTTOM, bind no data.
            case VIEW_TYPE_BANNER:

                break;
            case VIEW_TYPE_TITLE:
                ((TitleViewHolder) holder).bindTitle(media, typeHolder.whichMedia == 0, position);
                break;
            case VIEW_TYPE_SINGLE_IMAGE:
                ((SingleImageViewHolder) holder).bindImage(ITEM_PADDING_LEFT, media);
                break;
            case VIEW_TYPE_MULTI_IMAGES:
                ((MultiImagesViewHolder) holder).bindImages(ITEM_PADDING_LEFT, media);
                break;
            case VIEW_TYPE_CONTENT:
                ((ContentViewHolder) holder).bindContent(ITEM_PADDING_LEFT, media);
                break;
            case VIEW_TYPE_TAG:
                ((TagViewHolder) holder).bindTag(media);
                break;
            case VIEW_TYPE_PRODUCTS_TITLE:
                // The previous row always exists here, because a products header is appended after
                // its post's TITLE row. When that previous row is the TAG row, the header gets no
                // extra top margin.
                ViewTypeHolder preTypeHolder = mViewTypes.get(position - 1);
                boolean addLeft = (preTypeHolder.viewType != VIEW_TYPE_TAG) && (!isMyWant(media));
                ((ProductsTitleViewHolder) holder).bindProductTitle(ITEM_PADDING_LEFT, media, addLeft);
                break;
            case VIEW_TYPE_PRODUCT:
                // The range check skips binding when the thing list has shrunk below whichItem
                // since mViewTypes was built.
                if (media.getThings() != null && media.getThings().size() >= 1 &&
                        typeHolder.whichItem < media.getThings().size()) {
                    BigCircleThing thing = media.getThings().get(typeHolder.whichItem);
                    // Looks one row ahead. The last PRODUCT of a post is followed by TOOL, so it
                    // gets the bottom-line background, while earlier products get the middle-line
                    // one.
                    ViewTypeHolder nextTypeHolder = mViewTypes.get(position + 1);
                    ((ProductViewHolder) holder).bindProduct(thing, nextTypeHolder.viewType != VIEW_TYPE_PRODUCT, showPrice);
                }

                break;
            case VIEW_TYPE_TOOL:
                ((ToolViewHolder) holder).bindTool(mFeedMode, ITEM_PADDING_LEFT, media, typeHolder.whichMedia, position);
                break;
            case VIEW_TYPE_ACTION_BUTTON:
                // Despite its name, prePosition holds the view type of the row above. The action
                // button skips its top margin when that row is a TAG row.
                int prePosition = getItemViewType(position-1);
                ((ActionButtonViewHolder) holder).bindActionButton(ITEM_PADDING_LEFT, media.getActionView(), prePosition != VIEW_TYPE_TAG);
                break;
            case VIEW_TYPE_AD:
                ((ADViewHolder)holder).bindData(media);
                break;
            case VIEW_TYPE_WEB:
                ((WebViewHolder)holder).bindData(media);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mViewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypes.get(position).viewType;
    }

    protected abstract IFeedBean getMediaByPosition(int position);

    /**
     * True in feed mode 5 for any post. In mode 4 it is true only when the post belongs to the
     * logged-in user, is an InteractionsBean, and is marked as a want action. Every other mode
     * gives false.
     */
    private boolean isMyWant(IFeedBean media) {
        return mFeedMode == 5 || (mFeedMode == 4 && media.getUserId() == Global.getUser().id
                && media instanceof InteractionsBean && ((InteractionsBean) media).isActionWant());
    }

    /**
     * Describes one adapter row: its view type, the index of the post it belongs to, and, for
     * PRODUCT rows, the index of the thing inside that post.
     */
    public static class ViewTypeHolder {
        public int viewType;
        public int whichMedia;
        public int whichItem;

        public ViewTypeHolder(int viewType, int whichMedia, int whichItem) {
            this.viewType = viewType;
            this.whichMedia = whichMedia;
            this.whichItem = whichItem;
        }

        public static ViewTypeHolder create(int viewType, int whichMedia, int whichItem) {
            return new ViewTypeHolder(viewType, whichMedia, whichItem);
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        protected BigCircleFeedsListener listener;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * One animation instance shared by every title row, created lazily on first use. Because it is
     * static, all avatar masks that run it pulse in step.
     */
    private static Animation avatarMaskAnim;
    private static Animation getAvatarMaskAnim()
    {
        if(avatarMaskAnim == null)
        {
            avatarMaskAnim = new AlphaAnimation(0.f,1.f);
            avatarMaskAnim.setDuration(2000);
            avatarMaskAnim.setRepeatCount(Animation.INFINITE);
            avatarMaskAnim.setRepeatMode(Animation.RESTART);
            avatarMaskAnim.setFillAfter(true);
            // Maps each 2000 ms cycle to alpha: it fades in over the first quarter, holds full
            // alpha for the second, fades out over the third and stays hidden for the last. For
            // example, input 0.1 gives 0.4, input 0.3 gives 1, and input 0.6 gives 4 × 0.15 = 0.6.
            avatarMaskAnim.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    float out = 0;
                    if(input < 0.25) {
                        out = 4 * input;
                    } else if(input < 0.5) {
                        out = 1;
                    } else if(input < 0.75) {
                        out = 4 * (0.75f - input);
                    } else {
                        out = 0;
                    }
                    return out;
                }
            });
        }
        return avatarMaskAnim;
    }

    /**************************** View Holders ****************************/
    static class MultiImagesViewHolder extends BaseViewHolder {

        /**
         * Lays out multiple images in a grid whose column count and pixel size are computed on
         * each bind. DIVIDER_SIZE is the gap in pixels used in those size calculations.
         */
        private final int DIVIDER_SIZE = DeviceUtils.dpToPx(3);
        /**
         * The side of one cell when three images fill the screen width minus 10 dp on each side
         * and two gaps. At 1080 px wide with 3 px per dp, this is (1080 − 60 − 18) / 3 = 334.
         */
        private final int IMAGE_SIZE = (DeviceUtils.screenWPixels
                - DeviceUtils.dpToPx(10) * 2 - DIVIDER_SIZE * 2) / 3;

        private RecyclerView recyclerView;
        private GridLayoutManager layoutManager;
        private BigCircleImagesAdapter adapter;

        public MultiImagesViewHolder(View itemView) {
            super(itemView);

            // The inflated layout root is itself the RecyclerView. Each holder owns its own grid
            // manager and images adapter, and these are reused across binds.
            recyclerView = (RecyclerView) itemView;
            layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new BigCircleImagesAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new MarginDecoration(DeviceUtils.dpToPx(1.5)));
        }

        /**
         * Sizes the grid before loading data, so the inner list measures to exactly the needed
         * rows. Using the 334 px cell and a 9 px gap, two images give 677 × 334, and four images
         * give a 2 × 2 grid of 677 × 677.
         */
        public void bindImages(int itemPaddingLeft, IFeedBean media) {
            // calculate recycler view size
            int imageCount = (null != media && null != media.getImages()) ? media.getImages().size() : 0;

            int columnCount = 0, rvWidth = 0, rvHeight = 0;
            if (imageCount == 2) {
                columnCount = 2;
                rvWidth = IMAGE_SIZE * 2 + DIVIDER_SIZE;
                rvHeight = IMAGE_SIZE;
            } else if (imageCount == 4) {
                columnCount = 2;
                rvWidth = IMAGE_SIZE * 2 + DIVIDER_SIZE;
                rvHeight = IMAGE_SIZE * 2 + DIVIDER_SIZE;
            } else {
                // Any other count uses up to three columns. In this branch the left padding is
                // subtracted from the width, so indented rows get slightly smaller cells.
                int rows = 0;
                // Clamped to between 1 and 3 columns, so 1 image uses one column and 7 images use
                // three.
                columnCount = Math.max(Math.min(imageCount, 3), 1);

                // For 5 images with no padding, the width is 334 × 3 + 9 × 2 = 1020.
                rvWidth = IMAGE_SIZE * Math.min(imageCount, 3) + DIVIDER_SIZE * Math.min(imageCount - 1, 2) - itemPaddingLeft;
                rows = (int) Math.ceil(imageCount / 3.0);

                // The cell side is recomputed from the actual width. For 5 images this gives rows
                // = ceil(5 / 3) = 2, and height = (1020 − 18) / 3 × 2 + 9 = 677.
                rvHeight = (rvWidth - DIVIDER_SIZE * 2) / 3 * rows + DIVIDER_SIZE * (rows - 1);
            }
            // The span count must match the columns used in the size math, or the images would
            // wrap differently from the computed height.
            layoutManager.setSpanCount(columnCount);
            com.soltefen.thcommon.util.ViewUtils.setViewWH(recyclerView, rvWidth, rvHeight);

            // update feed images
            adapter.setData(null != media ? media.getImages() : null);
            // A full refresh, because the inner adapter gets a completely new image list for each
            // post.
            adapter.notifyDataSetChanged();

            // Commodity posts, whose photos sit directly below the title row, get no top margin.
            // Every post gets a 6 dp bottom margin.
            if (media.isCommodity()) {
                ViewHelper.setMargins(recyclerView,itemPaddingLeft,0,0,DeviceUtils.dpToPx(6));
            } else {
                ViewHelper.setMargins(recyclerView,itemPaddingLeft,DeviceUtils.dpToPx(6),0,DeviceUtils.dpToPx(6));
            }
        }
    }

    /**
     * Shows the first image or video thumbnail of a post. When the post is a video and Wi-Fi is
     * available, it also plays the video inline through the Toro video view.
     */
    static class SingleImageViewHolder extends ToroVideoViewHolder {
        @Bind(R.id.feed_single_iv)
        ImageView imageView;
        @Bind(R.id.feed_single_play_video)
        View playVideo;
        @Bind(R.id.feed_single_vv)
        ToroVideoView videoView;
        @Bind(R.id.feed_single_root)
        FrameLayout rootView;

        /**
         * The cap in pixels for the longer side of the preview. Videos are allowed a larger box
         * than still images.
         */
        private final int IMAGE_MAX_SIZE = DeviceUtils.dpToPx(240);
        private final int VIDEO_MAX_SIZE = DeviceUtils.dpToPx(280);

        private IFeedBean media;
        private Subscription videoSubscription;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Resolves a video source off the main thread, then sets it on the video view. A cached
         * local file is preferred. Without one, the remote URL is streamed and a background
         * download into the cache is started.
         */
        @Override
        public void bind(@Nullable Object obj) {
            // String concatenation turns any object into its string form, and a null obj becomes
            // the text "null".
            final String url = "" + obj;
            // Cancels any earlier lookup, so a slow result from a previous post cannot set a stale
            // path on this recycled holder.
            if (null != videoSubscription) {
                videoSubscription.unsubscribe();
            }
            videoSubscription = Single.just(url)
                    .map(new Func1<String, File>() {
                        @Override
                        public File call(String s) {
                            File f = DownloadFileCache.create().getCacheFile(s);
                            return f;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<File>() {
                        @Override
                        public void onSuccess(File value) {
                            // A null file means nothing is cached yet. That case streams the URL
                            // directly and downloads it in the background, so a later bind can
                            // play the local copy.
                            if(null != value) {
                                mVideoView.setVideoPath(value.getAbsolutePath());
                            } else {
                                mVideoView.setVideoPath(url);
                                Schedulers.computation().createWorker().schedule(new Action0() {
                                    @Override
                                    public void call() {
                                        DownloadFileCache.create().download(url);
                                    }
                                });
                            }
                        }

                        // A failed cache lookup is ignored, and the video view is simply left
                        // without a new path.
                        @Override
                        public void onError(Throwable error) {
                        }
                    });
        }

        @Override
        protected ToroVideoView findVideoView(View parent) {
            return (ToroVideoView) parent.findViewById(R.id.feed_single_vv);
        }

        @Nullable
        @Override
        public String getVideoId() {
            // The ID is the post id followed by "-" when a post is bound. With no post, it is "-"
            // followed by the adapter position.
            return null != media ? media.id + "-" : "-" + getAdapterPosition();
        }

        /**
         * Clears the previous video lookup, sizes the preview to the image's aspect ratio within
         * the cap, loads the thumbnail, and starts inline video only when the conditions below
         * hold.
         */
        public void bindImage(int itemPaddingLeft, IFeedBean media) {
            this.media = media;
            // The subscription is dropped before anything else, so the previous post's video
            // cannot appear on this row.
            if (null != videoSubscription) {
                videoSubscription.unsubscribe();
                videoSubscription = null;
            }
            if (media != null) {
                BigCircleImage image = null;
                List<BigCircleImage> images = media.getImages();
                if (images != null && images.size() > 0) {
                    image = images.get(0);
                }
                int w = 0, h = 0;
                if (image == null) {
                    imageView.setImageBitmap(null);
                } else {
                    int MAX_HEIGH_WIDHT = 0;
                    if (image.isVideo()) {
                        MAX_HEIGH_WIDHT = VIDEO_MAX_SIZE;
                    } else {
                        MAX_HEIGH_WIDHT = IMAGE_MAX_SIZE;
                    }
                    // The longer side is set to the cap and the other side is scaled to keep the
                    // aspect ratio. A 1200 × 800 photo with a 720 px cap gives 720 × 480. A 600 ×
                    // 900 photo gives 480 × 720.
                    if (image.picture_width >= image.picture_height) {
                        w = MAX_HEIGH_WIDHT;
                        h = (int) (w / (float) image.picture_width * image.picture_height);
                    } else {
                        h = MAX_HEIGH_WIDHT;
                        w = (int) (h / (float) image.picture_height * image.picture_width);
                    }
                    com.soltefen.thcommon.util.ViewUtils.setViewWH(imageView, w, h);
                    ImageLoaderHelper.getInstance().show(image.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE), imageView);
                    playVideo.setVisibility(image.isVideo() ? View.VISIBLE : View.INVISIBLE);

                    // Inline playback needs both a video post and an available Wi-Fi connection.
                    // Otherwise the video view is hidden and only the thumbnail with its play
                    // overlay shows.
                    if (media.isVideo() && NetworkUtils.isWifiAvailable()) {
                        com.soltefen.thcommon.util.ViewUtils.setViewWH(videoView, w, h);
                        videoView.setVisibility(View.VISIBLE);
                        // Restarts playback on completion, so the inline video loops.
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                videoView.start();
                            }
                        });
                        // On a playback error the video view is hidden and the thumbnail shows
                        // through. Returning true marks the error as handled.
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                videoView.setVisibility(View.GONE);
                                return true;
                            }
                        });

                        // Starts the cache-or-stream resolution for this post's video URL.
                        bind(media.getVideoUrl());

                    } else {
                        videoView.setVisibility(View.GONE);
                    }

                    if (media.isCommodity()) {
                        ViewHelper.setMargins(rootView,itemPaddingLeft,0,0,DeviceUtils.dpToPx(6));
                    } else {
                        ViewHelper.setMargins(rootView,itemPaddingLeft,DeviceUtils.dpToPx(6),0,DeviceUtils.dpToPx(6));
                    }
                }
            } else {
                imageView.setImageBitmap(null);
            }
        }

        /**
         * Taps on the thumbnail or the play overlay open the first item as a video player when it
         * is a video. Otherwise they open the full image preview.
         */
        @OnClick({R.id.feed_single_iv, R.id.feed_single_play_video})
        public void onClick() {
            // Assumes a post with at least one image has been bound. The row is only created for
            // posts with exactly one image.
            BigCircleImage image = media.getImages().get(0);
            if (image.isVideo()) {
                BigCircleHelper.playVideo(itemView.getContext(), image);
            } else {
                previewImage();
            }
        }

        /**
         * Passes the post's whole image list to the preview screen under the "images" extra.
         */
        private void previewImage() {
            Intent intent = new Intent(itemView.getContext(), BigCircleImagePreviewActivity.class);
            intent.putParcelableArrayListExtra("images", media.getImages());
            itemView.getContext().startActivity(intent);
        }
    }

    /**
     * Shows the post text. When a translation exists, it shows a toggle between the translated and
     * the original text.
     */
    static class ContentViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_contentTV)
        TextView content;
        @Bind(R.id.feed_translation_provider)
        View translationProvider;
        @Bind(R.id.feed_translate_layout)
        View translateLayout;
        @Bind(R.id.feed_translate_btn)
        TextView translate;

        private IFeedBean media;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }

        public void bindContent(int itemPaddingLeft,IFeedBean media) {
            this.media = media;
            if (null == media) {
                content.setText(null);
            } else {
                // A non-empty translation makes the translation the first view and turns the
                // post's translation flag on. Each rebind therefore shows the translated text
                // again.
                String ct = media.getTranslatedContent();
                if (TextUtils.isEmpty(ct)) {
                    content.setText(media.getContent());
                    translateLayout.setVisibility(View.GONE);
                } else {
                    content.setText(ct);
                    translateLayout.setVisibility(View.VISIBLE);
                    media.setTranslation(true);
                    refreshTranslation();
                }

                // Complain posts use the app's main color for their text, and all other posts use
                // dark gray.
                if (media.isComplain()) {
                    content.setTextColor(ResourceUtils.getAppMainColor());
                } else {
                    content.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_drakGray));
                }

                ViewHelper.setMargins(itemView, itemPaddingLeft, 0, 0, 0);
            }
        }

        /**
         * Flips the post's translation flag and redraws. The flag lives on the post, so the choice
         * survives until that post's content row is bound again.
         */
        @OnClick(R.id.feed_translate_btn)
        public void onClickTranslate() {
            if (null != media) {
                media.setTranslation(!media.showTranslation());
                refreshTranslation();
            }
        }

        /**
         * Switches both the text and the button label. The provider view is made INVISIBLE rather
         * than GONE, so the row keeps its height between states.
         */
        private void refreshTranslation() {
            if (null != media) {
                if (media.showTranslation()) {
                    content.setText(media.getTranslatedContent());
                    translate.setText(R.string.view_original);
                    translationProvider.setVisibility(View.VISIBLE);
                } else {
                    content.setText(media.getContent());
                    translate.setText(R.string.translate_to);
                    translationProvider.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows a post's tags as a horizontal list, leaving out tags marked in_photo.
     */
    static class TagViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_tag_rv)
        RecyclerView recyclerView;

        private BigCircleTagsAdapter mAdapter;

        public TagViewHolder(View itemView) {
            super(itemView);
            // The bound RecyclerView is ready here because BaseViewHolder runs ButterKnife before
            // this line.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new BigCircleTagsAdapter();
            recyclerView.setAdapter(mAdapter);
        }

        public void bindTag(IFeedBean media) {
            if (media == null) {
                mAdapter.setData(null);
            } else {
                List<BigCircleTagInfoBean> tags = new ArrayList<>();
                List<BigCircleTagInfoBean> tmpTags = media.getTags();
                // This filter matches the one in initViewTypesForMedia. The row exists only when
                // this list ends up non-empty.
                for (BigCircleTagInfoBean bb : tmpTags) {
                    if (!bb.in_photo) {
                        tags.add(bb);
                    }
                }
                mAdapter.setData(tags);
            }
            // A full refresh, because each bind supplies a new tag list.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Header above a post's product rows. Its wording depends on whether the products come from a
     * photo, a video, or neither.
     */
    static class ProductsTitleViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_product_titleTV)
        TextView productTitle;
        @Bind(R.id.feed_product_infoTV)
        TextView productInfo;

        public ProductsTitleViewHolder(View itemView) {
            super(itemView);
        }

        public void bindProductTitle(int itemPaddingLeft, IFeedBean media, boolean addMarginTop) {
            // A 10 dp top margin is added unless a tag row sits directly above.
            int marginTop = addMarginTop ? DeviceUtils.dpToPx(10) : 0;
            ViewHelper.setMargins(itemView, itemPaddingLeft, marginTop, 0, 0);
            if (null != media) {
                // A post with no media shows the related-products title. Otherwise the first image
                // decides between the in-video and in-photo titles.
                if (!media.hasPhotoOrVideo()) {
                    productTitle.setText(R.string.big_circle_related_products);
                } else {
                    BigCircleImage image = null;
                    List<BigCircleImage> images = media.getImages();
                    if (images != null && images.size() > 0) {
                        image = images.get(0);
                    }
                    if (null != image && image.isVideo()) {
                        productTitle.setText(R.string.big_circle_products_in_video);
                    } else {
                        productTitle.setText(R.string.big_circle_products_in_photo);
                    }
                }

                productInfo.setText(null != media ? media.getProductInfos() : null);
            }
        }
    }

    /**
     * Shows one product with its thumbnail, name, optional price and list price, first seller, and
     * a tap-through link.
     */
    static class ProductViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_product_iv)
        ImageView image;
        @Bind(R.id.feed_product_descTV)
        TextView description;
        @Bind(R.id.feed_product_priceLL)
        LinearLayout priceLL;
        @Bind(R.id.feed_product_priceTV)
        TextView price;
        @Bind(R.id.feed_product_oPriceTV)
        TextView originalPrice;
        @Bind(R.id.feed_product_sellerTV)
        TextView seller;

        public ProductViewHolder(View itemView) {
            super(itemView);
            // The strike-through flag is set once, because the same TextView is reused for every
            // product bound later.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        public void bindProduct(final BigCircleThing thing, boolean isLastOne, boolean showPrice) {
            if(null != thing) {
                // Requests the thumbnail at 50 dp width.
                ImageLoaderHelper.getInstance().show(ImageLoaderHelper.getFullUrlFromWith(thing.getThumbnail(), DeviceUtils.dpToPx(50)), image);
                description.setText(thing.name);
                if(showPrice) {
                    price.setText(thing.getPrice());
                    priceLL.setVisibility(View.VISIBLE);
                    // The list price is hidden when it equals the sale price. A null sale price
                    // always shows the list price.
                    if (null != thing.getPrice() && //售价与标价相同时只显示售价
                            thing.getPrice().equals(thing.getListPrice())) {
                        originalPrice.setVisibility(View.GONE);
                    } else {
                        originalPrice.setText(thing.getListPrice());
                        originalPrice.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    priceLL.setVisibility(View.GONE);
                    originalPrice.setVisibility(View.GONE);
                }
                // Only the first seller is shown, inserted into the editor-choice string.
                String[] sellers = thing.getSellers();
                if (null != sellers && sellers.length > 0) {
                    seller.setText(Global.getString(R.string.editor_choice, sellers[0]));
                } else {
                    seller.setText(null);
                }

                // The last product of a post gets a bottom-line background, and the others get a
                // middle-line one. Together they draw one framed block.
                if (isLastOne) {
                    itemView.setBackgroundResource(R.drawable.image_circle_rect_line_bottom);
                } else {
                    itemView.setBackgroundResource(R.drawable.image_circle_rect_line_middle);
                }

                // A product id of 0 gets no tap handler. The listener is cleared explicitly,
                // because a recycled holder would otherwise keep the previous product's link.
                if(thing.id != 0) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CircleSwitchUriHelper.switchToUri(view.getContext(), thing.getThingUri(), null);
                        }
                    });
                } else {
                    itemView.setOnClickListener(null);
                }

            }
        }
    }

    /**
     * The action bar under a post, with like, comment, share-or-more and report buttons. It also
     * has a want button, which this bind always hides.
     */
    static class ToolViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_tool_like)
        TextView like;
        @Bind(R.id.feed_tool_cmt)
        TextView comment;
        @Bind(R.id.feed_tool_want)
        TextView want;
        @Bind(R.id.feed_tool_share)
        TextView share;
        @Bind(R.id.feed_tool_report)
        TextView report;

        private IFeedBean media;
        private int mediaIndex;
        private int position;
        private BigCircleFeedBaseAdapter adapter;

        public ToolViewHolder(View itemView, BigCircleFeedsListener listener, BigCircleFeedBaseAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            this.listener = listener;
        }

        /**
         * Recomputes visibility, text and weights for every button on each bind, since recycled
         * rows keep whatever the last post set.
         */
        public void bindTool(int feedMode, int itemPaddingLeft, IFeedBean media, int mediaIndex, int position) {
            this.media = media;
            this.mediaIndex = mediaIndex;
            this.position = position;
            // Only mode 5 counts here. Unlike isMyWant, mode 4 with an own want post does not hide
            // the like and comment buttons.
            boolean isMyWant = feedMode == 5;
            boolean isMine = (media.getUserId() == Global.getUser().id);
            boolean isCommodity = (null != media ? media.isCommodity() : false);
            boolean isArticle = (media != null && media.isArticle());

            // Liked posts get the red icon and text. A positive count is appended as "Like · N",
            // for example "Like · 12".
            if (!isMyWant) {
                int redLikeId = R.drawable.btn_circle_like_red_btn;
                int grayLikeId = R.drawable.btn_circle_like_gray_btn;
                int likeId = R.string.like;
                if(null != media && media.isLike()) {
                    like.setCompoundDrawablesWithIntrinsicBounds(redLikeId, 0, 0, 0);
                    like.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                } else {
                    like.setCompoundDrawablesWithIntrinsicBounds(grayLikeId, 0, 0, 0);
                    like.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                }

                if (null != media && media.getLikesCount() > 0) {
                    like.setText(Global.getString(likeId) + " · " + media.getLikesCount());
                } else {
                    like.setText(likeId);
                }
            } else {
                like.setVisibility(View.GONE);
            }

            boolean showWant = false;
            List<BigCircleThing> things = null != media ? media.getThings() : null;
            // Both branches end with the want button GONE. The layout params prepared here only
            // take effect if its visibility changes.
            if(isArticle || (null != things && things.size() >= 1)) {
                LinearLayout.LayoutParams params;

                // For commodity posts the want button takes an equal weight share. For other posts
                // it wraps its content.
                if (isCommodity) {//商品贴子软广“想拥有”按钮等分展现
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                } else {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,0);
                }
                if (!isMyWant) {
                    params.leftMargin = DeviceUtils.dpToPx(15);
                }
                want.setLayoutParams(params);
                showWant = false;
                want.setVisibility(View.GONE);
            } else {
                showWant = false;
                want.setVisibility(View.GONE);
            }

            // The comment label shows its count the same way as likes, for example "Comment · 3".
            if (!isMyWant) {
                int commentId = R.string.comment;
                if (null != media && media.getCmtCount() > 0) {
                    comment.setText(Global.getString(commentId) + " · " + media.getCmtCount());
                } else {
                    comment.setText(commentId);
                }

                if(showWant) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,0);
                    params.leftMargin = DeviceUtils.dpToPx(15);
                    comment.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params;
                    // Any feed mode above 0 gives the comment button weight 1, so it stretches to
                    // fill. Mode 0 keeps it at content width.
                    if(feedMode > 0) {//让评论按钮等分
                        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                    } else {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,0);
                    }
                    params.leftMargin = DeviceUtils.dpToPx(15);
                    comment.setLayoutParams(params);
                }
            } else {
                comment.setVisibility(View.GONE);
            }


            // For the user's own posts the share button shows the more icon instead of the share
            // icon.
            if(isMine) {
                // On article posts in mode 4, the want button gets the stretching weight. In other
                // cases for own posts, the comment button stretches.
                if(showWant || isArticle) {
                    if(feedMode == 4) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                        params.leftMargin = DeviceUtils.dpToPx(15);
                        want.setLayoutParams(params);
                    }
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
                    params.leftMargin = DeviceUtils.dpToPx(15);
                    comment.setLayoutParams(params);
                }

                int moreId = R.drawable.btn_circle_more_btn;
                ViewHelper.setTextViewDrawable(share, moreId, 0, 0, 0);
            } else {
                ViewHelper.setTextViewDrawable(share, R.drawable.btn_circle_share, 0, 0, 0);
            }

            // Any mode above 0 leaves the share button icon-only.
            if(feedMode > 0) {
                share.setText(null);
            } else {
                share.setText(R.string.btn_share);
            }


            // Report shows only for other users' plain posts, meaning not commodity and not
            // article, and only in rows without a left indent.
            if(!isCommodity && !isMine && !isArticle && itemPaddingLeft == 0) {
                report.setVisibility(View.VISIBLE);
            } else {
                report.setVisibility(View.GONE);
            }

        }

        /**
         * Comment taps open the post's detail with the input focused. Share taps go to the
         * listener's more-options handler.
         */
        @OnClick({R.id.feed_tool_like, R.id.feed_tool_want, R.id.feed_tool_cmt, R.id.feed_tool_share, R.id.feed_tool_report})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.feed_tool_like:
                    onLikeClick();
                    break;
                case R.id.feed_tool_want:
                    onWantClick();
                    break;
                case R.id.feed_tool_cmt:
                    listener.onDetailClick(media, mediaIndex, null, true);
                    break;
                case R.id.feed_tool_share:
                    listener.onMoreOptionsClick(media);
                    break;
                case R.id.feed_tool_report:
                    onReportClick();
                    break;
            }
        }

        /**
         * After the helper call, the row is rebound at the position saved in bindTool, so the tool
         * bar shows the post's current state.
         */
        private void onWantClick() {
            BigCircleHelper.sendFavor(media);
            adapter.notifyItemChanged(position);
        }

        private void onLikeClick() {
            BigCircleHelper.sendLike(media);
            adapter.notifyItemChanged(position);
        }

        /**
         * The id falls back to -1 when no post is bound. The report request runs on the background
         * task engine.
         */
        private void onReportClick() {
            final long id = null == media ? -1 : media.getMediaId();
            // The success toast is shown right away, before the request is sent, and it is not
            // tied to the request's result.
            app.dialog.ToastUtils.showToastRes(R.string.reportSuccess);
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    BigCircleServerFactory.reportBigCircleItem(id);
                }
            });
        }
    }

    /**
     * Header row of a post, showing avatar, name, VIP icon, location, time, and either a follow
     * button or a today-topic badge. The layout is mirrored for complain posts.
     */
    static class TitleViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_avatar)
        ImageView avatar;
        @Bind(R.id.feed_avatar_mask)
        ImageView avatarMask;

        @Bind(R.id.feed_nameTV)
        TextView name;
        @Bind(R.id.feed_vipIV)
        ImageView vip;
        @Bind(R.id.feed_timeTV)
        TextView timeTV;
        @Bind(R.id.feed_locationTV)
        TextView location;
        @Bind(R.id.feed_titleInfoRL)
        RelativeLayout infoRL;
        @Bind(R.id.feed_divider)
        View divider;
        @Bind(R.id.feed_infoTV)
        TextView infoTV;
        @Bind(R.id.feed_titleBtn)
        TextView btnEdit;
        @Bind(R.id.feed_todayTopic)
        TextView todayTopic;
        @Bind(R.id.feed_disappointment)
        TextView disappointment;

        private boolean showEdit;
        private IFeedBean media;
        private int rowIndex;

        public TitleViewHolder(View itemView, boolean showEdit, BigCircleFeedsListener listener) {
            super(itemView);
            this.showEdit = showEdit;
            this.listener = listener;
        }

        /**
         * Rebuilds the whole header, including RelativeLayout rules, on each bind. Complain and
         * normal posts can reuse the same holder, so each branch must undo the rules the other one
         * sets.
         */
        public void bindTitle(IFeedBean media, boolean isFirst, int rowIndex) {
            this.media = media;
            this.rowIndex = rowIndex;

            if (null == media) {
                avatar.setImageBitmap(null);
                name.setText(null);
            } else {
                // Complain posts put the avatar on the right, with the info block to its left and
                // name and location right-aligned. The location moves below the name, and the
                // avatar mask pulses.
                if(media.isComplain()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // Calling addRule with 0 removes that rule. This is how each branch clears the
                    // opposite alignment left over from an earlier bind.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
                    layoutParams.leftMargin = DeviceUtils.dpToPx(10);
                    layoutParams.rightMargin = 0;
                    avatar.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) infoRL.getLayoutParams();
                    infoParams.addRule(RelativeLayout.LEFT_OF,R.id.feed_avatar);
                    infoParams.addRule(RelativeLayout.RIGHT_OF,0);
                    infoRL.setLayoutParams(infoParams);

                    RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) name.getLayoutParams();
                    nameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
                    name.setLayoutParams(nameParams);

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) location.getLayoutParams();
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams1.addRule(RelativeLayout.BELOW,R.id.feed_nameTV);
                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, 0);
                    layoutParams1.leftMargin = 0;
                    location.setLayoutParams(layoutParams1);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) btnEdit.getLayoutParams();
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                    btnEdit.setLayoutParams(layoutParams2);

                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) timeTV.getLayoutParams();
                    layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                    timeTV.setLayoutParams(layoutParams3);

                    // The time is hidden here, but the follow-button logic further down decides
                    // its visibility again for every post.
                    infoTV.setVisibility(View.GONE);
                    timeTV.setVisibility(View.GONE);
                    disappointment.setVisibility(View.VISIBLE);
                    avatarMask.setVisibility(View.VISIBLE);
                    // Starts the shared, endlessly repeating alpha animation on the mask.
                    avatarMask.startAnimation(getAvatarMaskAnim());
                } else {
                    // Normal posts put the avatar on the left and the location beside the name,
                    // aligned to the name's bottom with a 5 dp gap.
                    avatarMask.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = DeviceUtils.dpToPx(10);
                    avatar.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) infoRL.getLayoutParams();
                    infoParams.addRule(RelativeLayout.LEFT_OF,0);
                    infoParams.addRule(RelativeLayout.RIGHT_OF,R.id.feed_avatar);
                    infoRL.setLayoutParams(infoParams);

                    RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) name.getLayoutParams();
                    nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    nameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                    name.setLayoutParams(nameParams);

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) location.getLayoutParams();
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                    layoutParams1.addRule(RelativeLayout.BELOW,0);
                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.feed_nameTV);
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.feed_nameTV);
                    layoutParams1.leftMargin = DeviceUtils.dpToPx(5);
                    location.setLayoutParams(layoutParams1);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) btnEdit.getLayoutParams();
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    btnEdit.setLayoutParams(layoutParams2);

                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) timeTV.getLayoutParams();
                    layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    timeTV.setLayoutParams(layoutParams3);

                    infoTV.setVisibility(View.VISIBLE);
                    disappointment.setVisibility(View.GONE);
                }

                //媒体贴子对应的user为空时，且是自己的帖子，则user为当前登录用户
                if (media.user == null && media.getUserId() == Global.getUser().id) {
                    // When the user's own post has no user attached, the logged-in user fills it
                    // in. The post location is also replaced with that user's location.
                    media.user = Global.getUser();
                    media.setLocation(media.user.location);
                }

                if (null != media.user) {
                    // show user avatar
                    ImageLoaderHelper.getInstance().showCircle(media.user.getAvatar(), avatar);

                    // Converts the author's vip_level to the enum, and the helper sets the badge
                    // image from it.
                    User.VIP_TYPE vip_type = User.VIP_TYPE.getEnum(media.user.vip_level);
                    BigCircleHelper.setVipIconWithImageView(vip_type, vip);

                    // show user name
                    name.setText(media.user.getName());
                } else {
                    avatar.setImageBitmap(null);
                    name.setText(null);
                }

                // Non-empty locations are shown with an "@" prefix, for example "@Paris".
                if (TextUtils.isEmpty(media.getLocation())) {
                    location.setText(null);
                } else {
                    location.setText("@" + media.getLocation());
                }

                // The follow button needs showEdit, another author, a non-null author and no
                // existing follow. When it shows, it replaces the post time.
                boolean updateButton = showEdit && media.getUserId() != Global.getUser().id;
                boolean isFollow = BigCircleHelper.userIsFoller(media.user);
                if (updateButton && (null != media.user) && (!isFollow)) {
                    btnEdit.setEnabled(true);
                    btnEdit.setText(R.string.addFollower);
                    btnEdit.setBackgroundResource(R.drawable.btn_round_rect_topred);
                    btnEdit.setVisibility(View.VISIBLE);

                    timeTV.setVisibility(View.GONE);
                } else {
                    btnEdit.setVisibility(View.GONE);

                    // Without the follow button, the time is shown as a distance from now, but
                    // only for a positive create time.
                    long postTime = media.getCreateTime();
                    if(postTime > 0){
                        timeTV.setText(DateHelper.getDistanceNowTime(postTime));
                        timeTV.setVisibility(View.VISIBLE);
                    } else {
                        timeTV.setVisibility(View.GONE);
                    }
                }

                // The same tip text is set for every post. Only complain posts hide it.
                infoTV.setText(R.string.chat_circle_tips);

                // A today-topic post always hides the follow button, even when the follow rules
                // above showed it. The badge gets a negative 10 dp right margin.
                if (media.isTodayTopic()) {
                    btnEdit.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (todayTopic.getLayoutParams());
                    lp.rightMargin = -DeviceUtils.dpToPx(10);
                    todayTopic.setLayoutParams(lp);
                    todayTopic.setVisibility(View.VISIBLE);
                } else {
                    todayTopic.setVisibility(View.GONE);
                }

                // The divider is INVISIBLE rather than GONE on the first post, so the header
                // height stays the same for all posts.
                divider.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
            }
        }

        /**
         * Avatar, name and info taps open the author through the listener. The follow button
         * reports the view, the post and the row position saved at bind time.
         */
        @OnClick({R.id.feed_avatar, R.id.feed_nameTV, R.id.feed_infoTV, R.id.feed_titleBtn})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.feed_avatar:
                case R.id.feed_nameTV:
                case R.id.feed_infoTV:
                    listener.onUserClick(media.user);
                    break;
                case R.id.feed_titleBtn:
                    listener.onFollowClick(view, media, rowIndex);
                    break;
            }
        }

    }

    /**
     * A row with no bound data. It is used for bottom spacers and for every view type without its
     * own holder.
     */
    static class BottomViewHolder extends BaseViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows an article post's link card with an optional icon and title. The card is hidden when
     * the post has no article.
     */
    static class WebViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_web_root)
        LinearLayout root;
        @Bind(R.id.feed_web_iconIV)
        ImageView icon;
        @Bind(R.id.feed_web_title)
        TextView title;

        private ArticleModel mode;

        public WebViewHolder(View itemView) {
            super(itemView);
        }
        
        /**
         * Keeps the article so a tap can open it. An empty image URL hides the icon instead of
         * loading it.
         */
        public void bindData(IFeedBean bean) {
            mode = bean.getArticle();
            if(null == mode) {
                root.setVisibility(View.GONE);
            } else {
                String img = mode.getImgUrl();
                if(TextUtils.isEmpty(img)){
                    icon.setVisibility(View.GONE);
                } else {
                    ImageLoaderHelper.getInstance().show(img, icon);
                    icon.setVisibility(View.VISIBLE);
                }
                title.setText(mode.title);
                root.setVisibility(View.VISIBLE);
            }
        }
        
        /**
         * Opens the article's uri through the app's URI switcher.
         */
        @OnClick(R.id.feed_web_root)
        void onClick() {
            CircleSwitchUriHelper.switchToUri(root.getContext(), mode.uri, null);
        }
    }

    /**
     * The single row used for best-of-commodity posts. It shows the article's image, title and
     * like count.
     */
    static class ADViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_ad_IV)
        ImageView iv;
        @Bind(R.id.feed_ad_titleTV)
        TextView titleTV;
        @Bind(R.id.feed_ad_countTV)
        TextView countTV;

        IFeedBean mMedia;

        public ADViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Expects the post to carry an article, since its image URL and title are read without
         * checks.
         */
        public void bindData(IFeedBean media) {
            mMedia = media;

            ImageLoaderHelper.getInstance().show(media.getArticle().getImgUrl(), iv);
            titleTV.setText(media.getArticle().title);
            // The count is shown only when positive. A count of 0 clears the text.
            countTV.setText(media.getLikesCount() > 0 ? "" + media.getLikesCount() : null);
        }


        @OnClick({R.id.feed_ad_layout})
        void onClick(View v) {
            CircleSwitchUriHelper.switchToUri(v.getContext(), mMedia.getArticleLink(), null);
        }
    }

    /**
     * A text button that opens the post's action view target.
     */
    static class ActionButtonViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_actionBtn)
        TextView actionButton;

        private BigCircleActionView actionView;

        public ActionButtonViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A 10 dp top margin is added unless the row above is a tag row. A null action view leaves
         * the previous text in place.
         */
        public void bindActionButton(int itemPaddingLeft,BigCircleActionView actionView, boolean addMarginTop) {
            this.actionView = actionView;
            if (actionView != null) {
                actionButton.setText(actionView.title);
            }
            int marginTop = addMarginTop ? DeviceUtils.dpToPx(10) : 0;
            ViewHelper.setMargins(itemView, itemPaddingLeft, marginTop, 0, 0);
        }

        /**
         * Opens the action's uri with its open_in value. Taps do nothing when no action view is
         * bound.
         */
        @OnClick({R.id.feed_actionBtn})
        public void onClick() {
            if (null != actionView) {
                CircleSwitchUriHelper.switchToUri(itemView.getContext(), actionView.uri, actionView.open_in);
            }
        }
    }

}
