/*
 * Shows a swipeable full-screen viewer over photo and video moments, with caption, like, comment,
 * tag, beauty, casting and video controls around the current page. The MomentNavigation data
 * arrives as a sticky event posted by launchWithTransition. It is read in
 * getIntentDataInActivityBase and removed in onDestroy, and handlers find the current moment with
 * bigPhotoData.getMoment at the pager's current item. Each page selection runs bindMoment, which
 * refreshes the overlay views and may ask MomentDetailPresenter for more moments or for comments;
 * the presenter answers through the AlbumSocialView methods. Overlay visibility is driven by
 * FlagBean events, and dispatchTouchEvent routes gestures to DragCloseHelper for drag-to-close.
 */
package com.seltanex.soltefen.views.album.big;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.util.Util;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.facebook.share.widget.ShareDialog;
import share.ShareHelper;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.models.event.VideoFinishActivityEvent;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.BottomMenuDialog;
import com.seltanex.soltefen.views.album.beauty.Beautify4PhotoActivity;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.seltanex.soltefen.views.album.sync.SyncMomentsActivity;
import com.seltanex.soltefen.views.album.widgets.HorizontalScrollTagAdapter;
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.CaptionAiDialog;
import com.seltanex.soltefen.views.bravavan.albumsocial.widget.MomentSocialBarrageLayout;
import com.seltanex.soltefen.views.bravavan.albumsocial.widget.VipPlusCastingPopup;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.im.views.map.UpdateMomentPositionActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.pig2019.comment.CommentDialog;
import com.seltanex.soltefen.views.pig2019.dialog.DownloadBottomPopup;
import com.seltanex.soltefen.views.pig2019.events.ChangeAiCaptionEnableEvent;
import com.seltanex.soltefen.views.pig2019.widgets.StickySnackbar;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.post.PostActivity;
import com.seltanex.soltefen.views.vipplus.casting.CastingFindActivity;
import com.seltanex.soltefen.widgets.NEditCaptionDialog;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;
import com.soltefen.th_base.thread.ThreadHelper;

import textmodel.CodedLabel;
import textmodel.EmptyHolder;
import textmodel.EventRefreshEvent;
import strings.TextHolder;
import analytics.EventTracker;
import ui.listener.SimpleAnimatorListener;
import app.network.ServerCallback;
import events.CommentArgs;
import app.dialog.ReportDialog;
import app.dialog.ToastUtils;
import config.BuildFlags;
import app.bravavan.album.AlbumSocialView;
import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.drag_close.DragCloseHelper;
import app.imageloader.ImageLoader2;
import like.LikeListener;
import app.babies.FamilyMemberCache;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;
import app.moment3.MomentNavigation;
import network.NetworkUtils;
import app.album.pager.MomentPagerAdapter;
import permission.BabyPermissionUtils;
import prefs.PreferenceStore;
import app.video.player.MomentDetailPresenter;
import app.video.player.VideoProgressTracker;
import app.support.SimpleSubscriber;
import app.member.SelectionState;
import com.seltanex.soltefen.views.album.beauty.adapter.BBStickerAdapter;
import app.sticker.svg.StickerSvgHelper;
import app.model3.TagInfo;
import click.ClickUtils;
import collection.CollectionUtils2;
import app.moment4.FlagBean;
import viewerevents.MomentIdEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

import uk.co.senab.photoview.PhotoView;

public class NAlbumBigPhotoActivity extends BaseActivityV2 implements AlbumSocialView {

    /**
     * Assigned only through setPresenter and attachPresenter, and set to null in onDestroy.
     * likeMoment and handleMenuAction copy it to a local and return when it is null.
     */
    public MomentDetailPresenter presenter;
    /**
     * Holds one fragment per moment. getCachedFragment may return null for a page not yet built,
     * and updateBeautyButton then hides the beauty controls.
     */
    public MomentPagerAdapter pagerAdapter;

    @BindView(R.id.fl_root_view)
    ConstraintLayout flRootView;
    @BindView(R.id.photo_view_pager)
    AlbumBigPhotoViewPager mVP;
    @BindView(R.id.layout_top_actionbar)
    RelativeLayout mTopLayout;

    @BindView(R.id.tv_subtitle)
    TextView mSubTitleTV;
    @BindView(R.id.tv_title)
    TextView mTitleTV;

    @BindView(R.id.baby_tree)
    TextView testTV;
    @BindView(R.id.iv_like)
    NewLikeButton mLikeIV;
    @BindView(R.id.tv_cmt)
    TextView mCmtTV;

    @BindView(R.id.iv_tag)
    ImageView mTagBtn;
    @BindView(R.id.iv_menu)
    ImageView mMoreBtn;
    @BindView(R.id.social_bar)
    ViewGroup mSocialBar;

    @BindView(R.id.tv_desc)
    TextView mDescTV;
    @BindView(R.id.description_root)
    ViewGroup mDescRoot;
    @BindView(R.id.tv_desc_more)
    TextView mDescMoreBtn;
    @BindView(R.id.caption_ai_write_layout)
    ConstraintLayout captionAiWriteLayout;
    @BindView(R.id.caption_ai_write_append_layout)
    ConstraintLayout captionAiWriteAppendLayout;
    @BindView(R.id.video_controls_root)
    public ImageView mVideoPlayBtn;
    @BindView(R.id.video_controls_root_bar)
    ViewGroup mVideoPlayControlBar;

    @BindView(R.id.show_next_day_bar)
    ViewGroup mShowNextDayBar;
    @BindView(R.id.show_next_day_tv)
    TextView mShowNextDayTv;
    @BindView(R.id.show_next_day_pb)
    View mShowNextDayPb;
    @BindView(R.id.show_previous_day_bar)
    ViewGroup mShowPreviousDayBar;
    @BindView(R.id.show_previous_day_tv)
    TextView mShowPreviousTv;
    @BindView(R.id.show_previous_day_pb)
    View mShowPreviousPb;
    @BindView(R.id.local_content_container)
    ViewGroup mLocalUploadLayout;
    @BindView(R.id.local_content_hint_tv)
    TextView localContentTV;
    @BindView(R.id.ll_beauty)
    LinearLayout llBeauty;
    @BindView(R.id.tagListView)
    RecyclerView tagListView;
    @BindView(R.id.casting_btn)
    ImageView castingBtn;

    @BindView(R.id.btn_beauty)
    FrameLayout btnBeauty;
    @BindView(R.id.btn_show_original)
    TextView btnShowOriginal;
    @BindView(R.id.btn_hide_beauty)
    ImageView btnHideBeauty;
    @BindView(R.id.guide_layout)
    ViewGroup guideLayout;
    @BindView(R.id.rv_sticker_recommend)
    RecyclerView rvStickerRecommend;
    /**
     * Id of the sticker recommendation batch now shown. clickBeauty stores it through
     * Global.setStickerRecommendationId, so loadRecommendations skips that same batch later.
     */
    private String recommendationId;
    /**
     * loadRecommendations starts no request while this is set; only the request's error path
     * clears it.
     */
    private boolean isRecommendLoading;

    private DragCloseHelper swipeDismissHelper;

    /**
     * Result of the ACTION_DOWN hit test on mDescTV for the current gesture. Null means not yet
     * known, and dispatchTouchEvent resets it to null on ACTION_UP or ACTION_CANCEL.
     */
    private Boolean cachedTouchInside;
    /**
     * True while the pager is dragging or settling, until the custom pager reports onReset or
     * showEmptyView runs. The drag-close intercept returns true while it is set.
     */
    private boolean isPageScrolling = false;
    /**
     * Set once in initActivityBaseView; isRapidPageChange measures its 1500 ms window from this
     * time.
     */
    private long lastPageChangeTime;
    /**
     * Copied from bigPhotoData.editable at startup. When false, updateBeautyButton never shows the
     * beauty bar and offers only the show-original button.
     */
    private boolean beautyEnabled = true;
    @BindView(R.id.social_barrage_layout)
    MomentSocialBarrageLayout socialBarrage;
    /**
     * True once comments for the current page have been handed to the barrage, and
     * showCommentBarrage returns early while it is set. bindMoment clears it when needComments is
     * true, so a new page loads its own comments.
     */
    private boolean commentsShown = false;
    /**
     * Whether the overlay controls should show. It is written by onEvent(FlagBean), showControls,
     * hideControls, enterFullScreen and onConfigurationChanged, and updateSystemBars reads it in
     * landscape.
     */
    private boolean controlsVisible = true;

    @BindView(R.id.video_current_time_textView)
    TextView videoCurrentTimeTextView;
    @BindView(R.id.video_seekbar)
    SeekBar videoSeekBar;
    @BindView(R.id.video_total_time_textView)
    TextView videoTotalTimeTextView;
    /**
     * Builder and formatter reused by every formatTime call, so no new ones are made per progress
     * update.
     */
    private final StringBuilder timeBuilder = new StringBuilder();
    private final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

    /**
     * Moments, events and display flags for this viewer, taken from the sticky event. It is null
     * when none was posted, and loadDataOnCreate then shows a toast and finishes.
     */
    public MomentNavigation bigPhotoData;
    /** The page the viewer opened at, reported back for the shared-element return. */
    private int startPosition;

    /**
     * Created in initActivityBaseView. setSystemBarsVisible and onConfigurationChanged return
     * early until it exists.
     */
    private WindowInsetsControllerCompat insetsController;

    /**
     * Returns a scene-transition options bundle, or null when the view is null, the name is empty
     * or the view's context is not an Activity. The view's transition name is replaced only when
     * it differs, so the shared element carries the same name that makeSceneTransitionAnimation
     * receives.
     */
    public static Bundle makeTransitionBundle(String name, View targetView) {
        Bundle bundle = null;
        if (null != targetView && !TextUtils.isEmpty(name)) {
            String originName = ViewCompat.getTransitionName(targetView);
            if (TextUtils.isEmpty(originName) || !name.equals(originName)) {
                ViewCompat.setTransitionName(targetView, name);
            }
            if (targetView.getContext() instanceof Activity) {
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) targetView.getContext(), targetView, name);
                bundle = compat.toBundle();
            }
        }
        return bundle;
    }

    /**
     * Passes data through a sticky event, not the intent. It is posted before the start call so it
     * is there when the new instance reads it in getIntentDataInActivityBase. A null target gives
     * an empty bundle with no shared element. An Activity context starts for result with request
     * code 108, so the extras set in finishAfterTransition come back to it.
     */
    public static void launchWithTransition(Context context, View targetView, MomentNavigation data) {
        Intent intent = new Intent(context, NAlbumBigPhotoActivity.class);
        EventBus.getDefault().postSticky(data);

        Bundle transitionBundle;
        if (null != targetView) {
            transitionBundle = makeTransitionBundle(targetView.getTransitionName(), targetView);
        } else {
            transitionBundle = new Bundle();
        }
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, 108, transitionBundle);
        } else {
            ContextCompat.startActivity(context, intent, transitionBundle);
        }
    }

    public static void launch(Context context, MomentNavigation data) {
        launchWithTransition(context, null, data);
    }

    @Override
    public int onCreateBase() {
        return R.layout.album_activity_big_photo_swipe;
    }

    @OnClick
    public void clickBack() {
        onBackPressed();
    }

    /**
     * Clears the first-use flag that initActivityBaseView reads, so the guide stays hidden on
     * later opens.
     */
    @OnClick
    public void clickGuide() {
        PreferenceStore.getInstance().putBoolean("first_use_big_photo", false);
        guideLayout.setVisibility(View.GONE);
    }

    /**
     * Posts FlagBean(false), which onEvent(FlagBean) turns into hiding the overlay controls.
     */
    @OnClick
    public void clickBottomArea() {
        EventBus.getDefault().post(new FlagBean(false));
    }

    /**
     * Rebuilds the caption area for one moment. Empty content with showCaption set shows a grey
     * placeholder with an edit icon, plus the AI append layout when AI captions are on; without
     * showCaption the text view is hidden. Non-empty content shows white text, clamped to two
     * lines with a more button when it wraps past two. The AI write layout shows when AI captions
     * are on and showCaption is set.
     */
    private void updateCaption(NMoment entity) {
        // Resetting to unlimited lines first makes each page start expanded, so the lines > 2
        // clamp is the only thing that shortens it.
        mDescMoreBtn.setVisibility(View.GONE);
        mDescTV.setMaxLines(Integer.MAX_VALUE);
        IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
        AuthUserModel authUser = Global.getAuthUser();
        // AI captions need an auth user that shows them, a picture moment, and the current
        // member's AI caption switch turned on. A missing user or member turns them off.
        boolean captionAiEnable = authUser != null
                && authUser.showAiCaption()
                && entity.isPicture()
                && currentMember != null
                && AppState.isAiCaptionEnabled(currentMember.getMId());
        if (TextUtils.isEmpty(entity.content)) {
            captionAiWriteLayout.setVisibility(View.GONE);
            if (bigPhotoData.showCaption) {
                if (captionAiEnable) captionAiWriteAppendLayout.setVisibility(View.VISIBLE);
                else captionAiWriteAppendLayout.setVisibility(View.GONE);
                int placeHolder = entity.isPicture() ? R.string.moment_edit_placeholder_picture : R.string.moment_edit_placeholder_video;
                mDescTV.setText(new SpanUtils()
                        .append(Global.getString(placeHolder))
                        .appendSpace(10).appendImage(R.drawable.icon_create_write_smal_wite, 2)
                        .create());
                mDescTV.setTextColor(ResourceUtils.getColor(R.color.ui_666666));
                mDescTV.setVisibility(View.VISIBLE);
            } else {
                mDescTV.setVisibility(View.GONE);
            }
        } else {
            captionAiWriteAppendLayout.setVisibility(View.GONE);
            if (captionAiEnable && bigPhotoData.showCaption) {
                captionAiWriteLayout.setVisibility(View.VISIBLE);
            } else {
                captionAiWriteLayout.setVisibility(View.GONE);
            }
            // Counts wrapped lines for the content with two extra characters appended, at 14sp
            // text across the screen width minus 32dp.
            int lines = ViewUtils.countWrappedLines(entity.content + "占位", DensityUtils.spToPx(14), DensityUtils.screenWidth - DensityUtils.dpToPx(32));
            if (lines > 2) {
                mDescTV.setMaxLines(2);
                mDescMoreBtn.setText(R.string.more_btn_name);
                mDescMoreBtn.setVisibility(View.VISIBLE);
            }
            // Max lines here is either unlimited or 2, so the edit icon is added only when the
            // text fits in two lines. Clamped text is shown plain, and clickDescMoreView adds the
            // icon when it expands the text.
            if (bigPhotoData.showCaption && (lines <= 2 || mDescTV.getMaxLines() >= 3)) {
                mDescTV.setText(new SpanUtils().append(entity.content).appendSpace(10).appendImage(R.drawable.icon_create_write_smal_wite, 2).create());
            } else {
                mDescTV.setText(entity.content);
            }
            mDescTV.setTextColor(ResourceUtils.getColor(android.R.color.white));
            mDescTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A count of zero or below leaves the text empty, so the icon shows without a number.
     */
    private void updateCommentCount(NMoment entity) {
        if (entity.comments_count > 0) {
            mCmtTV.setText("" + entity.comments_count);
        } else {
            mCmtTV.setText(null);
        }
    }

    /**
     * Chooses between the beauty bar (llBeauty) and the show-original button for the current page.
     * Both are hidden for a missing fragment, a local or non-picture moment, the beauty feature
     * turned off, or a baby_id that is not a known child member. Uploadable moments with
     * beautyEnabled get the bar and a recommendation load. Other moments get the show-original
     * button only if beauty was already applied.
     */
    private void updateBeautyButton() {
        NAlbumBigPhotoVPItemFragment currentFragment = pagerAdapter.getCachedFragment(mVP.getCurrentItem());
        NMoment entity = bigPhotoData.getMoment(mVP.getCurrentItem());
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(entity.baby_id);
        if (currentFragment == null || entity.isLocal() || !entity.isPicture() || !Global.isBeautyFeatureEnabled() || member == null || !member.isChild()) {
            llBeauty.setVisibility(View.INVISIBLE);
            btnShowOriginal.setVisibility(View.GONE);
        } else {
            if (entity.isCanUpload() && beautyEnabled) {
                btnHideBeauty.setBackgroundResource(currentFragment.isShowOriginal() ? R.drawable.icon_image_normal_on : R.drawable.icon_image_normal);
                llBeauty.setVisibility(View.VISIBLE);
                loadRecommendations(member);
                if (entity.hadBeauty()) {
                    btnHideBeauty.setSelected(false);
                } else {
                    btnHideBeauty.setBackgroundResource(R.drawable.icon_image_normal);
                    btnHideBeauty.setSelected(true);
                }
            } else {
                llBeauty.setVisibility(View.INVISIBLE);
                if (entity.hadBeauty()) {
                    btnShowOriginal.setVisibility(View.VISIBLE);
                    btnShowOriginal.setBackgroundResource(currentFragment.isShowOriginal() ? R.drawable.yuantu_xuanzhong : R.drawable.yuantu);
                } else {
                    btnShowOriginal.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Waits one second, then asks the server for sticker recommendations for the member's type
     * (pet, child or adult) and baby id. Nothing is shown when the batch's recommendation id
     * equals the one saved in Global. Otherwise at most three stickers are listed (five results
     * show the first three), and tapping any of them clicks btnBeauty. An empty list hides the
     * row.
     */
    private void loadRecommendations(IMember member) {
        Observable.just("")
                .delay(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Object>() {

                    @Override
                    public void onNext(Object safeVoid) {
                        // Checked inside the delayed callback, so several page changes within that
                        // second start at most one request while the flag is set.
                        if (isRecommendLoading) return;
                        isRecommendLoading = true;
                        ServerApi.getBbResources("recommendation", member.isPet() ? "pet" : member.isChild() ? "child" : "adult", member.getBabyId(), new ServerCallback<BBResServerAPI>() {

                            @Override
                            public void onSuccess(int code, BBResServerAPI result) {
                                if (result == null) return;
                                List<BBResServerBean> list = result.getList();
                                if (list != null && !list.isEmpty()) {
                                    String cacheId = Global.getStickerRecommendationId();
                                    String recommendationId = result.getRecommendation_id();
                                    if (TextUtils.equals(recommendationId, cacheId)) return;
                                    BBStickerAdapter adapter = new BBStickerAdapter(2);
                                    adapter.setData(list.size() > 3 ? list.subList(0, 3) : list);
                                    NAlbumBigPhotoActivity.this.recommendationId = result.getRecommendation_id();
                                    adapter.setListener((item, view) -> {
                                        btnBeauty.performClick();
                                    });
                                    rvStickerRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                    rvStickerRecommend.setAdapter(adapter);
                                    rvStickerRecommend.setVisibility(View.VISIBLE);
                                } else {
                                    rvStickerRecommend.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(int errorCode, ServerError ex) {
                                isRecommendLoading = false;
                            }
                        });
                    }
                });
    }

    /**
     * Offers a download of the moment at the pager's current item. When that page's fragment is
     * cached, downloadOriginal follows its original/beauty toggle; otherwise the moment keeps its
     * earlier value.
     */
    private void showDownloadPopup(View v) {
        new DownloadBottomPopup(NAlbumBigPhotoActivity.this)
                .setCallback(new Function1<DownloadBottomPopup, Unit>() {
                    @Override
                    public Unit invoke(DownloadBottomPopup dialog) {
                        dialog.dismiss();

                        NMoment mmm = bigPhotoData.getMoment(getCommentCount());
                        NAlbumBigPhotoVPItemFragment currentFragment = pagerAdapter.getCachedFragment(getCommentCount());
                        if (currentFragment != null) {
                            boolean b = currentFragment.isShowOriginal();
                            mmm.downloadOriginal = (b);
                        }
                        presenter.downloadMoment(mmm);

                        return null;
                    }
                }).show();
    }

    /**
     * Shows a sticky tip whose action starts the local upload flow. It is used wherever the
     * current baby has not been uploaded.
     */
    public void showLocalUploadRequest() {
        StickySnackbar.showStickyTip(flRootView, this::onLocalUploadRequested);
    }

    private Unit onLocalUploadRequested() {
        startLocalUpload();
        return null;
    }

    /**
     * Builds the more menu for the current moment after three gates: the baby must be uploaded,
     * the network connected and the moment remote. Moments the user cannot edit get only the
     * download popup. Otherwise items are added in this order: edit post, favorite and link share
     * for managers, sync when editable with more than one child member, download, delete for
     * editors, report, and three debug-only items. The chosen item goes to handleMenuAction.
     */
    void openMore(View view) {
        // Fast repeat taps are dropped before any gate runs.
        if (ClickUtils.isFastClick(view)) return;
        if (!BabyUploadStatus.isCurrentBabyUploaded()) {
            showLocalUploadRequest();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.action_connection_notwork_hint);
            return;
        }
        NMoment mmm = getPresenter().getMoment(getCommentCount());
        if (mmm != null && !mmm.isLocal()) {
            if (!mmm.canEditByUser()) {
                showDownloadPopup(view);
                return;
            }
            List<MenuItem> mds = new ArrayList<>();

            if (mmm.canEditByUser()) {
                mds.add(new MenuItem(12, R.drawable.icon_baby_to_book, Global.getString(R.string.album_menu_post_edit)));
            }
            if (mmm.isUserManager()) {
                // Both branches use id 4, which toggles favorite; only the icon shows the current
                // star state.
                if (mmm.isStar()) mds.add(new MenuItem(4, R.drawable.icon_baby_shoucang_dianxian, Global.getString(R.string.album_menu_favorite)));
                else mds.add(new MenuItem(4, R.drawable.icon_baby_shoucangbaby, Global.getString(R.string.album_menu_favorite)));
            }
            if (mmm.isUserManager()) {
                mds.add(new MenuItem(16, R.drawable.icon_square_link_share_24, Global.getString(R.string.moment_media_share_url)));
            }
            List<IMember> timeline = FamilyMemberCache.getInstance().getTimelineMembers();
            // Example: timeline members child, child and adult give two children, so sync is
            // offered; a single child is not enough.
            boolean childExist = !CollectionUtils2.isEmpty(timeline) && timeline.stream().filter(IMember::isChild).collect(Collectors.toList()).size() > 1;
            if (bigPhotoData.editable && timeline != null && childExist) {
                mds.add(new MenuItem(13, R.drawable.story_synclife_icon, Global.getString(R.string.sync_moment_one)));
            }
            mds.add(new MenuItem(2, R.drawable.icon_baby_download, Global.getString(R.string.album_menu_download)));
            if (mmm.canEditByUser()) {
                mds.add(new MenuItem(1, R.drawable.icon_baby_delete, Global.getString(R.string.album_menu_delete)));
            }
            mds.add(new MenuItem(24, R.drawable.icon_baby_fankui, Global.getString(R.string.action_report)));

            if (BuildFlags.debug) {
                mds.add(new MenuItem(3, R.drawable.icon_debug_menu, "修改视频封面"));
                mds.add(new MenuItem(20, R.drawable.icon_debug_menu, "图片高宽反转"));
                mds.add(new MenuItem(23, R.drawable.icon_debug_menu, "显示AI人脸区域"));
            }

            // Actions apply to mmm as captured when the menu opened, even if the page changes
            // before an item is picked.
            BottomMenuDialog.show(view.getContext(), mds, 4, (item) -> handleMenuAction(mmm, item));
        } else {
            ToastUtils.show(R.string.action_connection_notsuture);
        }
    }

    @OnClick
    public void clickMenuBtn(View view) {
        openMore(view);
    }

    /**
     * Opens tag search for the current remote moment, after the same upload and network gates as
     * the more menu.
     */
    @OnClick
    public void clickTagBtn() {
        if (!BabyUploadStatus.isCurrentBabyUploaded()) {
            showLocalUploadRequest();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.action_connection_notwork_hint);
            return;
        }
        NMoment mmm = getPresenter().getMoment(getCommentCount());
        if (null == mmm || mmm.isLocal()) {
            ToastUtils.show(R.string.action_connection_notsuture);
            return;
        }

        EventTracker.trackFailureEvent("tag_single_edit_photo_add", null);
        SearchImageTagForFamilyTreeActivity.launch(NAlbumBigPhotoActivity.this, mmm.id, mmm.taken_at_gmt, mmm.baby_id);
    }

    /**
     * Shares the current moment. The original is sent instead of the beauty version when the
     * page's fragment shows the original; an uncached fragment counts as not showing it.
     */
    @OnClick
    public void clickShareBtn(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.action_connection_notwork_hint);
            return;
        }
        if (getPresenter().getMoment(getCommentCount()).isLocal()) {
            ToastUtils.show(R.string.action_connection_notsuture);
            return;
        }
        NAlbumBigPhotoVPItemFragment currentFragment = pagerAdapter.getCachedFragment(getCommentCount());
        boolean isSelectOriginal = currentFragment == null ? false : currentFragment.isShowOriginal();
        presenter.shareMoment(getPresenter().getMoment(getCommentCount()), isSelectOriginal);
    }

    /**
     * Opens the comment dialog for the current remote moment. loadDataOnCreate also calls this
     * when a CommentArgs sticky event is present.
     */
    @OnClick
    public void clickCmtsBtn() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.action_connection_notwork_hint);
            return;
        }
        NMoment mmm = getPresenter().getMoment(getCommentCount());
        if (mmm.isLocal()) {
            ToastUtils.show(R.string.action_connection_notsuture);
            return;
        }
        CommentDialog.show(getSupportFragmentManager(), mmm);
    }

    /**
     * Opens the AI caption dialog for the current moment's id; fast repeat taps are ignored.
     */
    @OnClick
    public void clickCaptionAiWrite(View view) {
        if (ClickUtils.isFastClick(view)) return;
        NMoment mmm = getPresenter().getMoment(getCommentCount());
        new CaptionAiDialog(mmm.id, false).show(getSupportFragmentManager(), "CaptionAIDialog");
    }

    /**
     * The member comes from bigPhotoData.selectedIndex, not from the page now shown. Non-VIP-plus
     * members get the upsell popup instead. The event is null when currentIndex is outside the
     * events list.
     */
    @OnClick
    public void clickCasting() {
        IMember member = getCurrentMember();
        if (null == member || member.getBabyId() <= 0) return;
        if (member.isVipPlus()) {
            MomentNavigation momentData = getPresenter();
            if (null == momentData) return;
            List<NEvents> eventsList = momentData.events;
            NEvents event = null;
            if (eventsList != null && momentData.currentIndex >= 0 && momentData.currentIndex < eventsList.size()) {
                event = eventsList.get(momentData.currentIndex);
            }
            CastingFindActivity.start(NAlbumBigPhotoActivity.this,
            event, momentData.sortOrder, momentData.selectedIndex, false);
        } else {
            new VipPlusCastingPopup(this, member.getBabyId()).show();
        }
        // Tracked for both branches, with the VIP-plus flag sent as text.
        EventTracker.trackFailureEvent("moment_dlna_action", "" + member.isVipPlus());
    }

    /**
     * The caption can be edited only when the viewer shows captions, the network is up and the
     * moment is remote.
     */
    @OnClick
    public void clickDesc() {
        if (!bigPhotoData.showCaption) return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.action_connection_notwork_hint);
            return;
        }
        NMoment mmm = getPresenter().getMoment(getCommentCount());
        if (null == mmm || mmm.isLocal()) {
            ToastUtils.show(R.string.action_connection_notsuture);
            return;
        }
        NEditCaptionDialog.showForMoment(getSupportFragmentManager(), mmm);
    }

    /**
     * Switches between the expanded and the two-line caption. Max lines below 5 counts as
     * collapsed, since the clamp is 2. Expanding sets unlimited lines and, when captions show,
     * adds an edit icon. Collapsing goes back to two lines of plain text, as updateCaption shows
     * clamped text.
     */
    @OnClick
    public void clickDescMoreView(View view) {
        NMoment entity = getPresenter().getMoment(getCommentCount());
        if (mDescTV.getMaxLines() < 5) {
            if (bigPhotoData.showCaption) {
                mDescTV.setText(new SpanUtils().append(entity.content)
                        .appendSpace(5).appendImage(R.drawable.icon_create_write_smal_wite, 2)
                        .create());
            }
            mDescTV.setMaxLines(Integer.MAX_VALUE);
            mDescMoreBtn.setText(R.string.open_btn_name);
        } else {
            if (bigPhotoData.showCaption) mDescTV.setText(entity.content);
            mDescTV.setMaxLines(2);
            mDescMoreBtn.setText(R.string.more_btn_name);
        }
    }

    @OnClick
    public void clickLocalToUpload() {
        startLocalUpload();
    }

    /**
     * Marks the shown recommendation batch as used, which hides the row and keeps it from being
     * offered again. Moments with saved stickers have them checked first while a progress dialog
     * shows, and the editor opens only if the check succeeds. Other moments open the editor at
     * once with the fragment's original/beauty state.
     */
    @OnClick(R.id.btn_beauty)
    public void clickBeauty(View view) {
        if (ClickUtils.isFastClick(view)) return;
        if (!TextUtils.isEmpty(recommendationId)) {
            Global.setStickerRecommendationId(recommendationId);
            rvStickerRecommend.setVisibility(View.GONE);
        }
        NAlbumBigPhotoVPItemFragment currentFragment = getCurrentFragment();
        EventTracker.trackUserEvent("beautify_click");
        NMoment mmm = getPresenter().getMoment(getCommentCount());
        if (mmm.getEdits() != null && mmm.getEdits().stickers != null) {
            showDataLoadProgressDialog();
            // The result goes through runBeautifyOnUiThread, which posts to the main thread before
            // hiding the dialog; a null success counts as failure.
            StickerSvgHelper.checkStickers(mmm.getEdits().stickers, mmm.baby_id, success -> runBeautifyOnUiThread(mmm, currentFragment, Boolean.TRUE.equals(success)));
            return;
        }
        Beautify4PhotoActivity.Companion.start(NAlbumBigPhotoActivity.this, mmm, currentFragment.isShowOriginal());
    }

    private void runBeautifyOnUiThread(NMoment mmm, NAlbumBigPhotoVPItemFragment currentFragment, Boolean success) {
        runOnUiThread(() -> {
            hideProgressDialog();
            if (success) {
                Beautify4PhotoActivity.Companion.start(NAlbumBigPhotoActivity.this, mmm, currentFragment.isShowOriginal());
            } else {
                ToastUtils.show(R.string.moment_import_sticker_load_fail);
            }

        });
    }

    @OnClick({R.id.btn_hide_beauty, R.id.btn_show_original})
    public void clickHideBeauty(View view) {
        // A selected hide-beauty button marks a moment with no beauty version (see
        // updateBeautyButton), so there is nothing to toggle and only a toast shows.
        if (view == btnHideBeauty && btnHideBeauty.isSelected()) {
            ToastUtils.show(R.string.album_menu_look_beauty_photo);
            return;
        }
        NAlbumBigPhotoVPItemFragment currentFragment = getCurrentFragment();
        // The fragment switches between original and beautified; the buttons and tip follow.
        currentFragment.toggleOriginal();
        // The buttons are refreshed before the tip, so both read the toggled state.
        updateBeautyButton();
        updateBeautyToggle();
    }

    // The binding sets this on btnPlay (mVideoPlayBtn, whose play/pause icon updatePlayButton keeps)
    // and on btnPlayer, the full-screen button.
    @OnClick({R.id.btnPlayer, R.id.btnPlay})
    public void clickVideoBtns(View view) {
        switch (view.getId()) {
            case R.id.btnPlayer:
                if (getCurrentFragment().videoView != null) {
                    getCurrentFragment().videoView.clickFullScreenBtn();
                }
                break;
            case R.id.btnPlay:
                NAlbumBigPhotoVPItemFragment itemFragment = getCurrentFragment();
                itemFragment.togglePlayPause();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a tip for the fragment's original/beauty state and hides it after 800 ms. Nothing
     * happens while there is no current fragment.
     */
    private void updateBeautyToggle() {
        NAlbumBigPhotoVPItemFragment currentFragment = pagerAdapter.getCurrentFragment();
        if (currentFragment != null) {
            TextView tvTip = findViewById(R.id.tv_beauty_toggle_tip);
            tvTip.setText(currentFragment.isShowOriginal() ? R.string.mine_exp_selected : R.string.mine_exp_unselect);
            tvTip.setSelected(!currentFragment.isShowOriginal());
            tvTip.setVisibility(View.VISIBLE);
            tvTip.postDelayed(() -> hideView(tvTip), 800);
        }
    }

    /**
     * Returns whether the window has a shared-element enter transition; the caller then paints the
     * root black. The listener removes itself on end or cancel, so it does not stay on the
     * transition.
     */
    private boolean addSharedElementListener() {
        Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {

                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
            return true;
        }
        return false;
    }

    private static void hideView(TextView tvTip) {
        tvTip.setVisibility(View.GONE);
    }

    /**
     * Wires drag-to-close on the root and the pager, outside shared-element mode. dragging fades
     * the top bar, caption, video bar and upload hint by the drag percent and hides the day bars.
     * dragStart and dragCancel restore full alpha and a black page background. A finished drag
     * closes the activity.
     */
    private void initSwipeHelper() {
        swipeDismissHelper = new DragCloseHelper(this);
        swipeDismissHelper.setShareElementMode(false);
        swipeDismissHelper.setDragCloseViews(flRootView,
                mVP);
        swipeDismissHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {

            // Returns true while a page scroll is in progress, when the page has no root view,
            // when a PhotoView is zoomed away from scale 1, when the fragment allows image drag,
            // or when its video is full screen. With no current fragment, only the scroll state
            // counts.
            @Override
            public boolean intercept() {
                NAlbumBigPhotoVPItemFragment currentFragment = pagerAdapter.getCurrentFragment();
                if (currentFragment != null) {
                    View photoView = currentFragment.findRootView();
                    if (photoView instanceof PhotoView) {
                        return isPageScrolling || currentFragment.findRootView() == null || ((PhotoView) photoView).getScale() != 1.0f || currentFragment.canDragImage() || (currentFragment.videoView != null && currentFragment.videoView.isFullScreen());
                    } else {
                        return isPageScrolling || currentFragment.findRootView() == null || currentFragment.canDragImage() || (currentFragment.videoView != null && currentFragment.videoView.isFullScreen());
                    }
                }
                return isPageScrolling;
            }

            @Override
            public void dragClose(boolean shouldFinish) {
                finish();
            }

            @Override
            public void dragging(float percent) {
                pagerAdapter.getCurrentFragment().findRootView().setBackgroundColor(Color.TRANSPARENT);

                mShowNextDayBar.setAlpha(0f);
                mShowPreviousDayBar.setAlpha(0f);
                mTopLayout.setAlpha(percent);
                mDescRoot.setAlpha(percent);
                mVideoPlayControlBar.setAlpha(percent);
                mLocalUploadLayout.setAlpha(percent);
            }

            @Override
            public void dragStart() {
                if (null != pagerAdapter.getCurrentFragment().findRootView()) {
                    pagerAdapter.getCurrentFragment().findRootView().setBackgroundColor(Color.BLACK);
                }
                mShowNextDayBar.setAlpha(1f);
                mShowPreviousDayBar.setAlpha(1f);
                mTopLayout.setAlpha(1f);
                mDescRoot.setAlpha(1f);
                mVideoPlayControlBar.setAlpha(1f);
                mLocalUploadLayout.setAlpha(1f);
            }

            @Override
            public void dragCancel() {
                pagerAdapter.getCurrentFragment().findRootView().setBackgroundColor(Color.BLACK);
                mShowNextDayBar.setAlpha(1f);
                mShowPreviousDayBar.setAlpha(1f);
                mTopLayout.setAlpha(1f);
                mDescRoot.setAlpha(1f);
                mVideoPlayControlBar.setAlpha(1f);
                mLocalUploadLayout.setAlpha(1f);
            }
        });
    }

    /**
     * Reads the data posted by launchWithTransition; the sticky event stays on the bus until
     * onDestroy removes it.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        bigPhotoData = (MomentNavigation) EventBus.getDefault().getStickyEvent(MomentNavigation.class);
        if (bigPhotoData != null) {
            // Beauty editing is offered only where the viewer allows editing.
            beautyEnabled = bigPhotoData.editable;
            // Copied here because bigPhotoData.selectedIndex is rewritten when another event's
            // moments are loaded.
            startPosition = bigPhotoData.selectedIndex;
        }
    }

    /**
     * Shows the upload hint only while the current baby has not been uploaded. Without a current
     * member, the text uses a generic baby word and an empty name. A Korean locale formats the
     * hint with the name only; other locales also pass the his-or-her word.
     */
    private void updateLocalContent() {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        mLocalUploadLayout.setVisibility(BabyUploadStatus.isCurrentBabyUploaded() ? View.GONE : View.VISIBLE);
        String shis;
        String name;
        if (null == member) {
            shis = getString(R.string.baby2);
            name = "";
        } else {
            shis = member.getUserEntity().hisOrHer(false);
            name = member.getMDisplayName();
        }

        String txt;
        if (DensityUtils.isKoreanLocale()) {
            txt = Global.formatString(R.string.album_video_tab_no_video_hint_title, name);
        } else {
            txt = Global.formatString(R.string.album_video_tab_no_video_hint_title, name, shis);
        }
        localContentTV.setText(txt);
    }

    private void initTagList() {
        tagListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagListView.setAdapter(new HorizontalScrollTagAdapter());
    }

    /**
     * Order matters here. The bus is registered before any FlagBean is posted, since
     * enterFullScreen posts one in landscape. insetsController is made before enterFullScreen and
     * updateSystemBars, whose bar changes return early without it. Landscape opens with the
     * controls hidden.
     */
    @Override
    public void initActivityBaseView() {
        EventBus.getDefault().register(this);

        insetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        hideActionBar();

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        }

        ImmersionBar.with(this).transparentStatusBar()//透明状态栏，不写默认透明色
                .statusBarDarkFont(false)
                .statusBarColorInt(Color.BLACK)
                .init();
        setNavBarColorRes(R.color.ui_000000);
        WindowInsetsExtKt.applyStatusBarAndBottomPadding(flRootView);

        // Starts the rapid-page-change window at creation time.
        lastPageChangeTime = System.currentTimeMillis();

        if (addSharedElementListener()) {
            flRootView.setBackgroundColor(getResources().getColor(R.color.ui_000000));
        }

        // Like and unlike from the button go through likeMoment for remote moments. For local
        // moments the button is set back to its previous state and a toast shows.
        mLikeIV.setText(null);
        mLikeIV.setOnLikeListener(new LikeListener() {
            @Override
            public void onLike(String likeType) {
                NMoment mmm = getPresenter().getMoment(getCommentCount());
                if (mmm != null && !mmm.isLocal()) {
                    likeMoment(true, likeType);
                } else {
                    ToastUtils.show(R.string.action_connection_notsuture);
                    mLikeIV.setLiked(false, likeType);
                }
            }

            @Override
            public void onUnlike(String likeType) {
                NMoment mmm = getPresenter().getMoment(getCommentCount());
                if (mmm != null && !mmm.isLocal()) {
                    likeMoment(false, likeType);
                } else {
                    ToastUtils.show(R.string.action_connection_notsuture);
                    mLikeIV.setLiked(true, likeType);
                }
            }
        });


        // The new presenter is not stored here; this.presenter is set only through setPresenter
        // and attachPresenter.
        new MomentDetailPresenter(this);

        initPager();

        initTagList();
        initSwipeHelper();

        // The guide shows until clickGuide stores false.
        boolean firstUse = PreferenceStore.getInstance().getBoolean("first_use_big_photo", true);
        guideLayout.setVisibility(firstUse ? View.VISIBLE : View.GONE);

        // The caption area stays hidden until the baby is uploaded, while updateLocalContent shows
        // the upload hint.
        mDescRoot.setVisibility((!BabyUploadStatus.isCurrentBabyUploaded()) ? View.GONE : View.VISIBLE);

        updateLocalContent();
        updateCastingButton();
        updateSystemBars(controlsVisible);
    }

    private void initPager() {
        // Each page fragment load refreshes the beauty buttons, since updateBeautyButton hides
        // them while the current fragment is not cached.
        pagerAdapter = new MomentPagerAdapter(getSupportFragmentManager(), item -> {
            onPageFragmentLoaded(item);
        });
        mVP.setAdapter(pagerAdapter);
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rebinds the overlay views and reloads the comment barrage for the new page.
                bindMoment(bigPhotoData.getMoment(getCommentCount()), true);

                // Loads more when the page nears the end where new moments attach. For "desc" that
                // is the last three pages: with 20 moments, page 17 or later. For other orders it
                // is pages 0 to 3.
                if ("desc".equals(bigPhotoData.sourceTag)) {
                    if (getCommentCount() >= bigPhotoData.moments.size() - 3) {
                        presenter.loadMore(bigPhotoData.sourceTag);
                    }
                } else {
                    if (getCommentCount() <= 3) {
                        presenter.loadMore(bigPhotoData.sourceTag);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than idle, that is dragging or settling, counts as scrolling.
                isPageScrolling = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
        mVP.setTHScrollListener(new AlbumBigPhotoViewPager.ScrollListener() {
            @Override
            public void onTranslationChanged(float translationChanged) {

            }

            @Override
            public void onReset() {
                isPageScrolling = false;
            }

            // Reaching the pager's start or end asks the presenter for the previous (true) or next
            // (false) event's moments.
            @Override
            public void onPrevious() {
                presenter.loadMomentList(bigPhotoData.sourceTag, true);
            }

            @Override
            public void onNext() {
                presenter.loadMomentList(bigPhotoData.sourceTag, false);
            }
        });

        // Progress is read as a percent of the video's total length. Example: progress 50 on a
        // 60000 ms video shows 30000 ms in tv_current. Dragging pauses playback, and release seeks
        // to that fraction and plays.
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getCurrentFragment() == null || getCurrentFragment().videoView == null) return;
                float position = seekBar.getProgress() / 100f;
                TextView mCurrentText = findViewById(R.id.tv_current);
                long p = (long) (position * getCurrentFragment().videoView.getTotalPosition());
                mCurrentText.setText(formatTime(p));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getCurrentFragment().videoView == null) return;
                getCurrentFragment().videoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getCurrentFragment().videoView == null) return;
                // 当拖动停止的时候 我们会进行播放
                float position = seekBar.getProgress() / 100f;
                // 跳转
                getCurrentFragment().videoView.seekTo(position);
                getCurrentFragment().videoView.play();
            }
        });
    }

    /**
     * Finishes with a toast when there are no moments. For a start index above 0, setCurrentItem
     * fires onPageSelected, which binds the moment. Index 0 leaves the page unchanged, so it is
     * bound here directly.
     */
    @Override
    public void loadDataOnCreate() {
        if (bigPhotoData == null || bigPhotoData.moments == null || bigPhotoData.moments.isEmpty()) {
            ToastUtils.show(R.string.load_data_failed);
            finish();
            return;
        }

        mTagBtn.setVisibility(bigPhotoData.showTags ? View.VISIBLE : View.GONE);
        mMoreBtn.setVisibility(bigPhotoData.editable ? View.VISIBLE : View.GONE);
        mSocialBar.setVisibility(bigPhotoData.showDate ? View.VISIBLE : View.GONE);
        // With fewer than two events there is nothing to switch to, so swiping to another event is
        // turned off.
        if (bigPhotoData.events == null || bigPhotoData.events.size() < 2) {
            mVP.setCanScrollToChangeable(false);
        }

        pagerAdapter.setMoments(bigPhotoData);
        if (bigPhotoData.selectedIndex > 0) {
            mVP.setCurrentItem(bigPhotoData.selectedIndex, false);
        } else {
            bindMoment(bigPhotoData.getMoment(getCommentCount()), true);
        }

        // A pending CommentArgs sticky event opens the comment dialog on arrival.
        if (EventBus.getDefault().getStickyEvent(CommentArgs.class) != null) {
            clickCmtsBtn();
        }
    }

    /**
     * Opens the local gallery picker with the current member, the pending list and the current
     * moment's local video or picture path. Nothing happens without a current member.
     */
    private void startLocalUpload() {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (member != null) {
            NMoment moment = getPresenter().getMoment(getCommentCount());
            String localUrl = null;
            if (moment != null) {
                localUrl = moment.isVideo() ? moment.getVideoPath() : moment.getRealPicture();
            }
            SimplePhotoLocalGridActivity.startWithMax500(
                    this,
                    member.getMId(),
                    AppState.pendingList,
                    "album_big_photo_local",
                    localUrl);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns the pager's current item index, which handlers use to find the current moment and
     * fragment.
     */
    @Override
    public int getCommentCount() {
        return mVP.getCurrentItem();
    }

    /**
     * Returns the navigation data, not the MomentDetailPresenter.
     */
    @Override
    public MomentNavigation getPresenter() {
        return bigPhotoData;
    }

    /**
     * Expects the MomentDetailPresenter instance; the cast fails for any other type.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((MomentDetailPresenter) presenter);

    }

    /**
     * Pushes bigPhotoData into the adapter and rebinds the current page; exceptions from binding
     * are printed and ignored.
     */
    @Override
    public void refreshData() {
        pagerAdapter.setMoments(bigPhotoData);
        try {
            bindMoment(bigPhotoData.getMoment(mVP.getCurrentItem()), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows both day-bar spinners while the presenter refreshes; showEmptyView hides them.
     */
    @Override
    public void onRefreshStart() {
        mShowNextDayPb.setVisibility(View.VISIBLE);
        mShowPreviousPb.setVisibility(View.VISIBLE);
    }

    /**
     * Ends a load. It resets the pager's loading state, hides the spinners and clears
     * isPageScrolling, so the drag-close intercept no longer returns true for it.
     */
    @Override
    public void showEmptyView() {
        mVP.resetLoadingState();
        mShowNextDayPb.setVisibility(View.GONE);
        mShowPreviousPb.setVisibility(View.GONE);
        isPageScrolling = false;
    }

    /**
     * Exceptions from setCurrentItem are printed and ignored.
     */
    @Override
    public void setSelectedPosition(int index) {
        try {
            mVP.setCurrentItem(index);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * On page 0 with a previous label, mShowNextDayBar shows that label. On the last page with a
     * next label, mShowPreviousDayBar shows it. Each bar is hidden otherwise.
     */
    private void updateDayNavigation() {
        if (mVP.getCurrentItem() == 0 && !TextUtils.isEmpty(bigPhotoData.getPreviousLabel())) {
            mShowNextDayTv.setText(bigPhotoData.getPreviousLabel());
            mShowNextDayBar.setVisibility(View.VISIBLE);
        } else {
            mShowNextDayBar.setVisibility(View.GONE);
        }

        if (mVP.getAdapter() != null
                && mVP.getCurrentItem() >= mVP.getAdapter().getCount() - 1
                && !TextUtils.isEmpty(bigPhotoData.getNextLabel())) {
            mShowPreviousTv.setText(bigPhotoData.getNextLabel());
            mShowPreviousDayBar.setVisibility(View.VISIBLE);
        } else {
            mShowPreviousDayBar.setVisibility(View.GONE);
        }
    }

    /**
     * Appended moments go to the end. Otherwise the batch is reversed and put at the front:
     * current [c, d] with batch [b, a] becomes [a, b, c, d].
     */
    @Override
    public void updateSocialData(AlbumSocialData momentsData, boolean append) {
        if (append) {
            bigPhotoData.moments.addAll(momentsData.moments);
        } else {
            Collections.reverse(momentsData.moments);
            bigPhotoData.moments.addAll(0, momentsData.moments);
        }
        pagerAdapter.setMoments(bigPhotoData);
    }

    /**
     * Replaces the list with another event's moments. isLastDay moves backwards: the batch is
     * reversed, its last moment selected, currentIndex decremented and the pager shifted by
     * -MAX_OFFSET. Otherwise the first moment is selected and currentIndex incremented. Example: 4
     * moments going backwards give selectedIndex 3. The pager moves only when that index differs
     * from the current item; otherwise the page is rebound directly, because an unchanged item
     * fires no onPageSelected.
     */
    @Override
    public void updateLikeStatus(boolean isLastDay, AlbumSocialData momentsData) {
        if (isLastDay) {
            Collections.reverse(momentsData.moments);
        }
        bigPhotoData.firstEventId = momentsData.id;
        bigPhotoData.moments = momentsData.moments;
        bigPhotoData.sourceTag = momentsData.event_sort;
        if (isLastDay) {
            bigPhotoData.selectMoment(momentsData.moments.get(momentsData.moments.size() - 1).id);
            // currentIndex indexes bigPhotoData.events, which clickCasting reads.
            bigPhotoData.currentIndex--;
            bigPhotoData.selectedIndex = bigPhotoData.moments.size() - 1;
            mVP.setTranslationX(-AlbumBigPhotoViewPager.MAX_OFFSET);
        } else {
            bigPhotoData.selectMoment(momentsData.moments.get(0).id);
            bigPhotoData.currentIndex++;
            bigPhotoData.selectedIndex = 0;
            mVP.setTranslationX(AlbumBigPhotoViewPager.MAX_OFFSET);
        }
        showEmptyView();
        boolean needSetPosition = bigPhotoData.selectedIndex != getCommentCount();
        pagerAdapter.setMoments(bigPhotoData);
        if (needSetPosition) {
            mVP.setCurrentItem(bigPhotoData.selectedIndex, false);
        } else {
            bindMoment(bigPhotoData.getMoment(getCommentCount()), true);
        }
        // Posts the new event id for other subscribers.
        EventBus.getDefault().post(new TextHolder(momentsData.id));
    }

    /**
     * Sets the like state and count; a count of 0 leaves the text empty.
     */
    @Override
    public void showMoment(NMoment mmm) {
        mLikeIV.setLiked(mmm.isLike(), mmm.getLikeType());
        mLikeIV.setText(mmm.likes_count > 0 ? String.valueOf(mmm.likes_count) : null);
    }

    private void refreshTags(NMoment mmm) {
        HorizontalScrollTagAdapter adapter = (HorizontalScrollTagAdapter) tagListView.getAdapter();
        adapter.setMoment(mmm);
    }

    /**
     * Returns when comments are already shown, and after stopping the barrage animation returns
     * when the barrage is hidden. Without loaded comment likes it asks the presenter for them.
     * Otherwise it shows the loaded ones after the current UI message, so mDescRoot's height is
     * read at that point.
     */
    private void showCommentBarrage(NMoment mmm) {
        if (mmm == null || commentsShown) return;
        socialBarrage.stopAnimation();
        if (socialBarrage.getVisibility() != View.VISIBLE) return;
        if (mmm.commentLikes == null && presenter != null) {
            presenter.loadCommentLikes(mmm);
        } else {
            // 显示现有数据
            commentsShown = true;
            mDescRoot.post(() -> showMomentComments(mmm));
        }
    }

    /**
     * 显示评论
     */
    @Override
    public void showComments(String momentId, List comments) {
        NMoment mmm = getPresenter().getMoment(getCommentCount());
        // Results for any moment but the current page are dropped, so a late reply for a page
        // already left does not fill the barrage.
        if (mmm != null && TextUtils.equals(mmm.id, momentId) && socialBarrage.getVisibility() == View.VISIBLE && comments != null) {
            commentsShown = true;
            mDescRoot.post(() -> showCommentsOnBarrage(comments));
        }
    }

    private void showCommentsOnBarrage(List comments) {
        socialBarrage.setComments(comments, true, mDescRoot.getHeight());
    }

    private void showMomentComments(NMoment moment) {
        socialBarrage.setComments(moment.commentLikes, true, mDescRoot.getHeight());
    }

    /**
     * Binds one moment to all overlay views; a null moment does nothing. needComments false leaves
     * the barrage as it is, as content updates do.
     */
    private void bindMoment(NMoment entity, boolean needComments) {
        if (null == entity) return;
        StringBuilder subTitleSb = new StringBuilder();
        String strPrivacy = entity.getPrivacyDisplay();
        // A non-empty privacy label comes first, followed by a separator.
        if (!TextUtils.isEmpty(strPrivacy)) subTitleSb.append(strPrivacy).append("  丨  ");

        // Ids without a hyphen use the moment's own relation. Hyphenated ids use the current
        // member's peer relationship, and get no relation text without a current member.
        if (!StringFormatUtils.containsHyphen(entity.id)) {
            subTitleSb.append(Global.formatString(R.string.format_relation_by_me, StringFormatUtils.getRelationLabel(entity.relation)));
        } else {
            IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
            if (currentMember != null) {
                subTitleSb.append(Global.formatString(R.string.format_relation_by_me, StringFormatUtils.getRelationLabel(currentMember.getMPeerRelationship())));
            }
        }

        mSubTitleTV.setText(subTitleSb.toString());
        mTitleTV.setText(entity.getAgeDateStr());
        showMoment(entity);
        updateCommentCount(entity);
        refreshTags(entity);
        updateCaption(entity);
        if (entity.isVideo()) {
            mVideoPlayControlBar.setVisibility(View.VISIBLE);
        } else {
            mVideoPlayControlBar.setVisibility(View.GONE);
        }
        updateDayNavigation();
        updateBeautyButton();

        if (needComments) {
            commentsShown = false;
            showCommentBarrage(entity);
        }

        // Debug builds show the picture width and height, plus the beauty size when a beauty
        // upload exists.
        if (BuildFlags.debug) {
            testTV.setText("W:"
                    + entity.picture_width
                    + " H:"
                    + entity.picture_height
                    + (entity.isUploadBeauty() ?
                    "\n" + entity.beauty_picture_width + "x" + entity.beauty_picture_height
                    : ""));
            testTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the sort order from bigPhotoData to the presenter and primes its next page; with no
     * data the presenter is only stored.
     */
    public void attachPresenter(MomentDetailPresenter presenter) {
        this.presenter = presenter;
        if (bigPhotoData != null) {
            presenter.setSortOrder(bigPhotoData.sourceTag);
            this.presenter.initNextPage(bigPhotoData.sortOrder);
        }
    }

    /**
     * Request 28 passes a successful result to MomentManager with the current moment's baby id.
     * Request 776 reloads the current picture and the beauty buttons after success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 28) {
            if (resultCode == RESULT_OK) {
                MomentManager.getInstance().onUserInfoResult(requestCode, resultCode, data, getPresenter().getMoment(getCommentCount()).baby_id);
            }
        } else if (requestCode == 776 && resultCode == RESULT_OK) {
            NAlbumBigPhotoVPItemFragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.reloadPicture();
            }
            updateBeautyButton();
        }
    }

    /**
     * The page fragment gets first chance at back. Otherwise the activity finishes after its
     * return transition, and any Throwable is ignored.
     */
    @Override
    public void onBackPressed() {
        if (getCurrentFragment().handleBackPressed()) return;

        try {
            ActivityCompat.finishAfterTransition(this);
            super.onBackPressed();
        } catch (Throwable e) {
        }
    }

    /**
     * Returns the start page, the current page and the current view's transition name, so the
     * caller can match its shared element.
     */
    @Override
    public void finishAfterTransition() {
        View sharedView = pagerAdapter.getCurrentView();
        Intent intent = new Intent();
        intent.putExtra("start_position", startPosition);
        intent.putExtra("current_position", mVP.getCurrentItem());
        if (sharedView != null) {
            intent.putExtra("current_transition_name", ViewCompat.getTransitionName(sharedView));
        }
        setResult(RESULT_OK, intent);
        super.finishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The drag listener is cleared before super, so no drag callback runs during teardown. Then
     * the pager listeners are cleared, the presenter's data released, the video view detached and
     * released, and the sticky data removed so a later launch does not read this list.
     */
    @Override
    public void onDestroy() {
        if (swipeDismissHelper != null) swipeDismissHelper.setDragCloseListener(null);
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        mVP.clearOnPageChangeListeners();
        mVP.setTHScrollListener(null);
        if (presenter != null) {
            presenter.clearData();
            presenter = null;
        }
        VideoProgressTracker.INSTANCE.reset();
        NAlbumBigPhotoVPItemFragment fragment = getCurrentFragment();
        if (fragment != null) {
            THVideo2022View videoView = fragment.getVideoView();
            if (videoView != null) {
                videoView.removeFromParent();
                videoView.setVideoStateListener(null);
                videoView.release();
            }
        }
        if (bigPhotoData != null) EventBus.getDefault().removeStickyEvent(bigPhotoData);
        socialBarrage.stopAnimation();
    }

    /**
     * Delivered on the main thread, where the count is written and the text view updated.
     * c.level is used as the new comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodedLabel c) {
        bigPhotoData.getMoment(getCommentCount()).comments_count = c.level;
        updateCommentCount(bigPhotoData.getMoment(getCommentCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagBean bean) {
        // A null value toggles: visible true becomes false.
        controlsVisible = bean.value != null ? bean.value : !controlsVisible;
        applyControlsState(controlsVisible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentIdEvent event) {
        Log.e("NAlbumBigPhotoActivity", "onEvent: momentId=" + event.momentId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoFinishActivityEvent event) {
        onBackPressed();
    }

    /**
     * Brings the caption and barrage back, then posts EventRefreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyHolder eventRefreshEvent) {
        updateSocialBarrage(true);
        EventBus.getDefault().post(new EventRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfo info) {
        // Events with index 1 are ignored, and local or hyphenated moment ids get no tag.
        if (info.index == 1) return;
        NMoment mmm = bigPhotoData.getMoment(getCommentCount());
        if (mmm == null || mmm.isLocal()) return;
        if (StringFormatUtils.containsHyphen(mmm.id)) {
            return;
        }
        mmm.addTagForMoment(info.tag, new NMoment.onTagResultListener() {
            @Override
            public void onSuccessed() {
                refreshTags(bigPhotoData.getMoment(getCommentCount()));
            }

            @Override
            public void onFailed() {
                ToastUtils.show(R.string.action_faild);
            }
        });
    }

    /**
     * Runs on a background thread. The change is merged into the current moment when the ids
     * match, and view work then hops to the UI thread. Rebinding passes false so the barrage is
     * kept, and type 1 changes skip the picture reload.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UpdateMomentContentEvent event) {
        NMoment mNmt = bigPhotoData.getMoment(getCommentCount());
        NMoment m = event.moment;
        if (m != null && m.id.equals(mNmt.id)) {
            mNmt.change(event.moment);
        }
        ThreadHelper.runOnUI(() -> {
            bindMoment(bigPhotoData.getMoment(getCommentCount()), false);
            if (event.type != 1 && mNmt.isPicture()) {
                getCurrentFragment().reloadPicture();
            }
        });
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(ChangeAiCaptionEnableEvent event) {
        // Recomputes the caption so the AI caption layouts follow the new switch.
        NMoment mNmt = bigPhotoData.getMoment(getCommentCount());
        updateCaption(mNmt);
    }

    /**
     * Portrait always keeps the status bar; landscape shows it only while the controls show.
     */
    private void updateSystemBars(boolean controlsVisible) {
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        setSystemBarsVisible(portrait || controlsVisible);
    }

    /**
     * Showing slides the caption and barrage back to 0 over 200 ms and shows the barrage's
     * comments when its slide ends; the sticker row returns only if it was filled. Hiding slides
     * each view down by its own height and sets it GONE on end or cancel.
     */
    private void updateSocialBarrage(boolean controlsVisible) {
        if (controlsVisible) {
            mDescRoot.setVisibility(View.VISIBLE);
            socialBarrage.setVisibility(View.VISIBLE);

            mDescRoot.animate().translationY(0)
                    .setDuration(200).start();

            socialBarrage.animate().translationY(0)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (bigPhotoData == null) return;
                            NMoment moment = bigPhotoData.getMoment(getCommentCount());
                            if (moment != null) showCommentBarrage(moment);
                        }
                    })
                    .setDuration(200).start();
            if (rvStickerRecommend.getAdapter() != null) {
                rvStickerRecommend.setVisibility(View.VISIBLE);
            }
        } else {
            rvStickerRecommend.setVisibility(View.GONE);
            mDescRoot.animate()
                    .translationY(mDescRoot.getHeight())
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            // The listener is cleared because a view's animator keeps it.
                            // Otherwise the later show animation of mDescRoot, which sets no
                            // listener, would end by hiding it again.
                            mDescRoot.animate().setListener(null);
                            mDescRoot.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mDescRoot.animate().setListener(null);
                            mDescRoot.setVisibility(View.GONE);
                        }
                    })
                    .setDuration(200)
                    .start();
            socialBarrage.animate()
                    .translationY(socialBarrage.getHeight())
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            socialBarrage.animate().setListener(null);
                            socialBarrage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            socialBarrage.animate().setListener(null);
                            socialBarrage.setVisibility(View.GONE);
                        }
                    })
                    .setDuration(200)
                    .start();
        }
    }

    /**
     * In landscape the top bar gets status-bar padding while shown; hiding slides it up by its own
     * height.
     */
    private void updateTopLayout(boolean controlsVisible) {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (controlsVisible && landscape) {
            mTopLayout.setPadding(0, DensityUtils.statusBarHeight, 0, 0);
        } else {
            mTopLayout.setPadding(0, 0, 0, 0);
        }
        mTopLayout.animate()
                .translationY(controlsVisible ? 0 : -mTopLayout.getHeight())
                .setDuration(200)
                .start();
    }

    public void applyControlsState(boolean controlsVisible) {
        updateSocialBarrage(controlsVisible);
        updateTopLayout(controlsVisible);
        updateSystemBars(controlsVisible);
    }

    /**
     * Also turns event swiping in the pager back on; hideControls turns it off.
     */
    public void showControls() {
        mVP.setCanScrollToChangeable(true);
        controlsVisible = true;
        applyControlsState(true);
    }

    public void hideControls() {
        mVP.setCanScrollToChangeable(false);
        controlsVisible = false;
        applyControlsState(false);
    }

    /** Hides the overlay controls while a video plays full screen and restores them afterwards. */
    public void setImmersiveMode(boolean immersive) {
        if (immersive) {
            hideControls();
            mTagBtn.setVisibility(View.GONE);
            tagListView.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);
            mSocialBar.setVisibility(View.GONE);
            findViewById(R.id.layout_bottom_actionbar).setVisibility(View.GONE);
        } else {
            showControls();
            mTagBtn.setVisibility(View.VISIBLE);
            tagListView.setVisibility(View.VISIBLE);
            mMoreBtn.setVisibility(bigPhotoData.editable ? View.VISIBLE : View.GONE);
            mSocialBar.setVisibility(bigPhotoData.showDate ? View.VISIBLE : View.GONE);
            findViewById(R.id.layout_bottom_actionbar).setVisibility(View.VISIBLE);
        }
        updateSystemBars(controlsVisible);
    }

    /**
     * Only status bars are shown or hidden. The swipe behaviour is set again before each hide, so
     * the bars can reappear for a moment on swipe.
     */
    private void setSystemBarsVisible(boolean visible) {
        if (null == insetsController) return;
        if (visible) {
            insetsController.show(WindowInsetsCompat.Type.statusBars());
        } else {
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            insetsController.hide(WindowInsetsCompat.Type.statusBars());
        }
    }

    /**
     * True only for a different position within 1500 ms of lastPageChangeTime. Example: 1000 ms
     * after start, moving from page 0 to position 2 is rapid; staying on the same page never is.
     */
    public boolean isRapidPageChange(int position) {
        boolean rapidPageChange = false;
        if (mVP.getCurrentItem() != position) {
            long now = System.currentTimeMillis();
            if (now - lastPageChangeTime < 1500) {
                rapidPageChange = true;
            }
        }
        return rapidPageChange;
    }

    /**
     * Landscape enters full screen with the controls hidden. Portrait brings the controls back,
     * restores the insets padding and posts FlagBean(true).
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (insetsController == null) return;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else {
            controlsVisible = true;
            WindowInsetsExtKt.applyStatusBarAndBottomPadding(flRootView);
            EventBus.getDefault().post(new FlagBean(true));
        }
        updateSystemBars(controlsVisible);
    }

    /**
     * Clears the root's insets and posts FlagBean(false), which hides the controls through
     * onEvent(FlagBean).
     */
    private void enterFullScreen() {
        controlsVisible = false;
        WindowInsetsExtKt.clearWindowInsets(flRootView);
        EventBus.getDefault().post(new FlagBean(false));
    }

    /**
     * Updates the moment and the button at once, then sends the change through the presenter. With
     * auto star on, a like by a member whose relationship is dad, mom or self (any letter case)
     * also stars an unstarred moment.
     */
    public void likeMoment(boolean isLike, String likeType) {
        // The presenter is read once into a local, so the null check and the later calls use the
        // same instance.
        MomentDetailPresenter p = presenter;
        if (isFinishing() || isDestroyed() || p == null) return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.action_connection_notwork_hint);
            return;
        }
        NMoment mmm = getPresenter().getMoment(getCommentCount());
        if (null == mmm) return;
        if (mmm.isLocal()) {
            ToastUtils.show(R.string.action_connection_notsuture);
            return;
        }
        mmm.setLike(isLike, likeType);
        mLikeIV.setText(mmm.likes_count > 0 ? String.valueOf(mmm.likes_count) : null);
        mLikeIV.setLiked(isLike, likeType);
        p.toggleLike(isLike, mmm, likeType);
        if (Global.isAutoStarOnLike()) {
            if (isLike) {
                IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(mmm.baby_id);
                String relationShip = member == null ? null : member.getMPeerRelationship();
                if (("dad".equalsIgnoreCase(relationShip) || "mom".equalsIgnoreCase(relationShip) || "self".equalsIgnoreCase(relationShip)) && !mmm.isStar()) {
                    p.setStar(true, mmm, false);
                }
            }
        }
    }

    /**
     * The total time is updated only for a positive duration.
     */
    public void updateVideoProgress() {
        NAlbumBigPhotoVPItemFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.videoView != null) {
            long totalDuration = fragment.videoView.getTotalPosition();
            if (totalDuration > 0) {
                setTotalTimeText(formatTime(totalDuration));
            }
        }
    }

    /** 重置视频相关展示 */
    public void resetVideoProgress() {
        setVideoSeekProgress(0);
        setCurrentTimeText(formatTime(0));
    }

    // 格式化时间
    private String formatTime(long timeMs) {
        // 使用ExoPlayer提供的工具类格式化时间
        return Util.getStringForTime(timeBuilder, timeFormatter, Math.max(0, timeMs));
    }

    public void setTotalTimeText(String time) {
        videoTotalTimeTextView.setText(time);
    }

    /**
     * Sets the bar; when a video view exists it also sets the current time from the video's
     * position and refreshes the total time.
     */
    public void setVideoSeekProgress(int curr) {
        videoSeekBar.setProgress(curr);
        if (getCurrentFragment() == null || getCurrentFragment().videoView == null) {
            return;
        }
        // 更新当前时间显示
        setCurrentTimeText(formatTime(getCurrentFragment().videoView.getPosition()));
        updateVideoProgress();
    }

    public void setCurrentTimeText(String time) {
        videoCurrentTimeTextView.setText(time);
    }

    public void playCurrentVideo() {
        NAlbumBigPhotoVPItemFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.playVideo();
        }
    }

    /**
     * Removes the first moment whose id is in model.tags and then stops; any other matches stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionState model) {
        if (model.enabled) {
            for (NMoment img : bigPhotoData.moments) {
                if (!model.tags.contains(img.id)) {
                    continue;
                }
                presenter.removeMoment(img);
                return;
            }
        }
    }

    /**
     * Reads the presenter into a local and returns if it is null. Id 2 downloads, with
     * downloadOriginal taken from the page's toggle when the fragment is cached. Id 4 flips the
     * star. Id 13 opens sync for this one moment. Id 18 prints the picture after loading it. Id 3
     * asks for an address and saves it as the beauty picture in the background.
     */
    private void handleMenuAction(NMoment mmm, MenuItem action) {
        MomentDetailPresenter presenter = this.presenter;
        if (presenter == null) return;
        switch (action.id) {
            case 1:
                presenter.deleteMoment(mmm);
                break;
            case 2:
                NAlbumBigPhotoVPItemFragment currentFragment = pagerAdapter.getCachedFragment(getCommentCount());
                if (currentFragment != null) {
                    boolean isSelectOriginal = currentFragment.isShowOriginal();
                    mmm.downloadOriginal = (isSelectOriginal);
                }
                this.presenter.downloadMoment(mmm);
                break;
            case 3:
                InputDialog.showWithOptions(getSupportFragmentManager(),
                        "输入地址",
                        null,
                        null,
                        null,
                        false,
                        avatarUrl -> {
                            saveBeautyPictureAsync(mmm, avatarUrl);
                        });
                break;
            case 4:
                presenter.setStar(!mmm.isStar(), mmm, true);
                break;
            case 7:
                NAlbumBigPhotoVPItemFragment fragment = pagerAdapter.getCachedFragment(getCommentCount());
                boolean b = fragment != null ? fragment.isShowOriginal() : false;
                this.presenter.shareMoment(mmm, b);
                break;
            case 12:
                PostActivity.launch(NAlbumBigPhotoActivity.this, mmm.id, true);
                break;
            case 16: { // 分享链接
                // Shares the moment's link (a link share needs no file download).
                ShareIconListModel shareConfig = Global.getShareIconConfig();
                ShareHelper.shareMoment(this, new ShareDialog(this), mmm,
                        shareConfig != null ? shareConfig.getSmallCircleTheme() : null, true, "SHARE_MORE", null);
                break;
            }
            case 13: {
                HashMap<String, NMoment> map = new HashMap<>();
                map.put(mmm.id, mmm);
                SyncMomentsActivity.startForMembers(NAlbumBigPhotoActivity.this, null, map, mmm.event_id, true);
            }
            break;

            case 23: {
                getCurrentFragment().showAiFaceRegion();
                break;
            }
            case 24: { // 举报
                ReportDialog.Companion.showMomentReport(mmm, NAlbumBigPhotoActivity.this);
            }
            break;
            case 18: {
                ImageLoader2.getInstance().preloadUrl(mmm.getService(), mmm.getPicture(), new BigPhotoPrintCallback(this));
            }
            break;
            case 20: {

                // updateMomentTag sends its third argument as picture_width and its second as
                // picture_height, so passing width then height swaps them on the server.
                MomentManager.getInstance().remoteStore.updateMomentTag(mmm.getId(), "" + mmm.picture_width, "" + mmm.picture_height, new SaveResultCallback(this));
            }
            break;
            default:
                break;
            case 19: {
                UpdateMomentPositionActivity.launch(NAlbumBigPhotoActivity.this, mmm.getId());

            }
            break;
        }
    }

    /**
     * Runs saveBeautyPicture on a background thread, so the network call stays off the UI thread.
     */
    private static void saveBeautyPictureAsync(NMoment mmm, String avatarUrl) {
        ThreadHelper.runOnBG(() -> saveBeautyPicture(avatarUrl, mmm));
    }

    /**
     * Uses the URL's path without its leading slash as the beauty picture: a path "/a/b.jpg" gives
     * "a/b.jpg". It sends that path with edits under "moment" to the server, updates the local
     * store, posts MomentDBEvent(2, ...) and shows a toast. Any Throwable is dropped.
     */
    private static void saveBeautyPicture(String avatarUrl, NMoment mmm) {
        try {
            Uri uri = Uri.parse(avatarUrl);
            String substring = uri.getPath().substring(1);
            ShortVideoEditMeta shortVideoEditMeta = Global.getGson().fromJson("", ShortVideoEditMeta.class);


            Map<String, Object> body = new HashMap<>();
            Map<String, Object> media = new HashMap<>();
            media.put("beauty_picture", substring);
            media.put("edits", shortVideoEditMeta);
            body.put("moment", media);
            NMoment momentData = MomentManager.getInstance().remoteStore.getMomentByMap(mmm.id, body);

            MomentManager.getInstance().localStore.updateBeautyPicture(null, mmm.id, substring, "");
            EventBus.getDefault().post(new MomentDBEvent(2, momentData, null));
            ToastUtils.showText("修改成功:" + momentData.getPicture(ImageLoader2.MAX_SIZE));
        } catch (Throwable e) {

        }
    }

    public NAlbumBigPhotoVPItemFragment getCurrentFragment() {
        return pagerAdapter.getCurrentFragment();
    }

    /**
     * Any down or move dismisses the live photo tip. Gestures that start inside mDescTV skip the
     * drag-close helper, so caption taps and scrolls reach the text. Other gestures go to the
     * helper first and to super only if the helper does not handle them. RuntimeExceptions from
     * super are printed and the event is counted as handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (pagerAdapter != null) {
                NAlbumBigPhotoVPItemFragment nAlbumBigPhotoVPItemFragment = pagerAdapter.getCurrentFragment();
                if (nAlbumBigPhotoVPItemFragment != null) {
                    nAlbumBigPhotoVPItemFragment.dismissLivePhotoTip();
                }
            }


        }
        boolean ret;
        if (isTouchInsideView(mDescTV, ev)) {
            try {
                ret = super.dispatchTouchEvent(ev);
            } catch (RuntimeException e) {
                e.printStackTrace();
                ret = true;
            }
        } else {
            if (swipeDismissHelper != null && swipeDismissHelper.handleEvent(ev)) {
                // 如果手势识别器处理了事件，不再传递给父Activity处理
                ret = true;
            } else {
                // 否则，将事件传递给父Activity处理
                try {
                    ret = super.dispatchTouchEvent(ev);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ret = true;
                }

            }
        }
        // Clearing on up or cancel makes the next gesture hit-test again.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 缓存的Boolean值在这里被清除
            cachedTouchInside = null;
        }
        return ret;
    }

    /**
     * Hit-tests only on ACTION_DOWN and caches only a true result, so a gesture that starts
     * outside returns false on every event. Example: a view at (16, 1500) measuring 1000x120 with
     * a down at (500, 1550) counts as inside.
     */
    private boolean isTouchInsideView(View view, MotionEvent ev) {
        if (view == null) return false;
        if (cachedTouchInside != null) {
            // 通过缓存的Boolean值判断触摸事件是否在TextView内部，避免重复计算
            return cachedTouchInside;
        }

        // 计算点击事件是否在TextView内部
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int w = x + view.getMeasuredWidth();
            int h = y + view.getMeasuredHeight();
            // 缓存触摸事件在TextView内部的结果
            if (ev.getY() >= y && ev.getY() <= h && ev.getX() >= x && ev.getX() <= w) {
                cachedTouchInside = true;
                return cachedTouchInside;
            }

        }
        return false;
    }

    /**
     * Uses bigPhotoData.selectedIndex, not the pager index. Returns null for no moment, a baby_id of
     * zero or below, or an unknown member.
     */
    private IMember getCurrentMember() {
        MomentNavigation data = getPresenter();
        if (null == data || CollectionUtils2.isEmpty(data.moments)) {
            return null;
        }
        NMoment moment = null;
        if (data.selectedIndex > -1 && data.selectedIndex < data.moments.size()) {
            moment = data.moments.get(data.selectedIndex);
        }

        if (null == moment || moment.baby_id <= 0) {
            return null;
        }


        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(moment.baby_id);
        if (null == member) return null;
        return member;
    }

    /**
     * Shows casting for a remote current moment when the member may cast or is VIP plus. Without a
     * member, the button keeps its current visibility.
     */
    private void updateCastingButton() {
        IMember member = getCurrentMember();
        if (null == member) return;
        NMoment currentMmm = getPresenter().getMoment(getCommentCount());
        boolean shouldDisplay = (BabyPermissionUtils.canUseCasting(member) || member.isVipPlus())
                && currentMmm != null
                && !currentMmm.isLocal();
        castingBtn.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
    }

    private void onPageFragmentLoaded(Object item) {
        updateBeautyButton();
    }

    /**
     * Rebuilds the pager pages after the presenter finishes loading.
     */
    @Override
    public void onLoadComplete() {
        pagerAdapter.notifyDataSetChanged();
    }

}
