/*
 * A share sheet that shows a preview card of the content being shared above a single row of
 * platform buttons, and sends the content to the platform the user taps. show() builds the
 * fragment; onViewInflated binds views, fills the card, builds the button row, then slides the
 * card up once the first layout has run. Tapping a button calls shareToPlatform, which picks a
 * share helper by contentType, and then dismiss(), which slides the card down before the real
 * dismiss. contentType and shareData must be set before the view is inflated, because the card,
 * the button row and the share call all read them; the no-argument constructor leaves both null.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import share.ShareHelper;
import app.share2.ShareParams;
import app.support.BaseDialogFragment;
import app.imageloader.ImageLoader2;
import app.dialog.ToastUtils;
import analytics.EventTracker;
import view.Logger2;
import progress.ProgressDialogs;
import collection.CollectionUtils2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.pig2019.chat.share.adapter.ShareItemAdapter;
import com.seltanex.soltefen.views.pig2019.chat.share.receiver.SystemShareBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click listener so button taps in the grid come back to onShareClick.
 */
public class Share2ChatDialog extends BaseDialogFragment implements ShareItemAdapter.OnShareClickListener {
    @BindView(R.id.layout_share_content) LinearLayout layoutShareContent;

    @BindView(R.id.share_content_view_stub) ViewStub shareContentViewStub;
    @BindView(R.id.tv_share) TextView tvShare;

    @BindView(R.id.layout_family_panel) LinearLayout layoutFamilyPanel;
    @BindView(R.id.rv_share_panel) RecyclerView rvSharePanel;

    public ShareContentType contentType;
    public ShareParams shareData;

    public Share2ChatDialog() {
    }

    public Share2ChatDialog(ShareContentType contentType, ShareParams shareData, ShareCallback callback) {
        this.contentType = contentType;
        this.shareData = shareData;
    }

    /**
     * When DensityUtils.isSystemDisplayRom() is true, the dialog is never shown: the content goes
     * straight to the "SHARE_MORE" system share. Any Throwable from building, sharing or showing
     * is caught and dropped, so on failure nothing appears and the caller is not told.
     */
    public static void show(FragmentManager fm, ShareContentType contentType, ShareParams shareData, ShareCallback callback) {
        try {
            final Share2ChatDialog fragment = new Share2ChatDialog(contentType, shareData, callback);
            if (DensityUtils.isSystemDisplayRom()){
                // The fragment is not attached on this path, so only shareToPlatform's use of
                // contentType and shareData takes effect; no view is touched.
                fragment.shareAndDismiss("SHARE_MORE");
            } else {
                fragment.showDialog(fm);
            }
        }catch (Throwable e) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share2chat;
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @Override
    public void onViewInflated(View rootView) {
        super.onViewInflated(rootView);

        // Binding has to come first, because inflateShareContent and setupSharePanel read the
        // bound views.
        ButterKnife.bind(this, rootView);
        setSize(DensityUtils.screenWidth, null);

        inflateShareContent();
        setupSharePanel();

        // Waits for the first global layout because layoutShareContent reports a height of 0 until
        // it is measured. The listener removes itself at once, so later layout passes do not
        // replay the slide-in.
        getDialog().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getDialog().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // show动画
                ValueAnimator animator = ValueAnimator.ofInt(layoutShareContent.getHeight(), 0);
                animator.setDuration(250);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        layoutShareContent.setTranslationY(value);
                    }
                });
                layoutShareContent.setTranslationY(layoutShareContent.getHeight());
                animator.start();
            }
        });
    }

    /**
     * Logs and tracks the chosen platform along with the current moment-edit state, then shares
     * according to contentType. The platform strings are the keys built in setupSharePanel, or
     * "SHARE_MORE". A null or unmatched type shares nothing.
     */
    public final void shareToPlatform(String platform) {
        Logger2.logError("th-share", platform);
        EventTracker.trackEventDetailed(null, "moment_share", "platform", platform, "moment_edit", String.valueOf(SystemShareBroadcastReceiver.SharedState.getMomentEdit()));
        if (contentType == ShareContentType.PICTURE) {
            // If the share icon config is not loaded, a PICTURE share silently does nothing.
            ShareIconListModel model = Global.getShareIconConfig();
            if(model!=null) {
                // The config decides, per platform, whether only the picture is sent.
                boolean picOnly = model.isSpecial(platform, false);
                ShareHelper.shareMomentFile(shareData.activity, null, shareData.moment, shareData.allowRepost,
                        model.getSmallCircleTheme(), picOnly, platform, null);
            }
        } else if (contentType == ShareContentType.ALBUM) {
            SocialShareHelper.shareEventToSns(shareData.extraText, platform, shareData.activity);
        } else if (contentType == ShareContentType.ALBUM_MAP) {
            // Every photo is cast to MapMoment, so photos must be non-null and hold only MapMoment
            // items. The empty check below only affects the cover.
            List<String> mapMomentIds = new ArrayList<>();
            for (int i=0; i < shareData.photos.size(); i++) {
                mapMomentIds.add(((MapMoment) shareData.photos.get(i)).id);
            }
            String imageUrl = null;
            if (CollectionUtils2.isNotEmpty(shareData.photos)) {
                // The first photo at quarter size becomes the cover; with no photos imageUrl stays
                // null.
                imageUrl = ((MapMoment) shareData.photos.get(0)).getPicture(ImageLoader2.QUARTER_SIZE);
            }
            ThirdShareManager.shareAlbumMap(shareData.host, shareData.placeName, shareData.latitude, shareData.longitude, "GCJ02", mapMomentIds, platform, imageUrl);
        } else if (contentType == ShareContentType.ALBUM_PHOTOGRAPHY) {
            // For ALBUM_PHOTOGRAPHY, linkUrl serves as the image and videoPath as the video.
            // Friends on "WX_FRIEND" get a different title, and without a video the user gets only
            // an error toast.
            String imgUrl = shareData.linkUrl;
            String videoUrl = shareData.videoPath;

            String title = "欢迎来看上门拍娃";
            if ("WX_FRIEND".equalsIgnoreCase(platform)) {
                title = "分享给你看看";
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                // The activity serves as the progress host only when it implements
                // ProgressDialogs; otherwise null is passed.
                SocialShareHelper.shareWithDialog(null, shareData.activity, (shareData.activity instanceof ProgressDialogs) ? (ProgressDialogs) shareData.activity : null, 2, platform, videoUrl, title, "分享给你看看", imgUrl, videoUrl);
            } else {
                ToastUtils.showToastRes(R.string.err_something_wrong);
            }
        }
    }

    /**
     * In the overseas region the row holds three fixed items. Otherwise each item depends on its
     * own shareData flag, with QQ also requiring the app to be installed, and "SHARE_MORE" always
     * comes last. A null shareData outside the overseas region leaves the list empty.
     */
    public final void setupSharePanel() {
        List<ShareItemAdapter.ShareItem> datas = new ArrayList<>();
        if (Global.isOverseasRegion()) {
            datas.add(new ShareItemAdapter.ShareItem("facebook", R.drawable.icon_share_facebook, R.string.share_to_facebook));
            datas.add(new ShareItemAdapter.ShareItem("message", R.drawable.icon_share_message, R.string.share_to_message));
            datas.add(new ShareItemAdapter.ShareItem("SHARE_MORE", R.drawable.icon_share_system_rom, R.string.share_more));
        } else {
            if (shareData != null) {
                //微信朋友圈
                if (shareData.showContent) {
                    datas.add(new ShareItemAdapter.ShareItem("weixin", R.drawable.icon_wechat, R.string.share_to_wechat));
                }
                //微信好友
                if (shareData.showTitle) {
                    datas.add(new ShareItemAdapter.ShareItem("WX_FRIEND", R.drawable.icon_wechat_friend, R.string.share_to_wechat_friend));
                }
                //QQ好友
                if (shareData.showLocation && DensityUtils.isQqInstalled()) {
                    datas.add(new ShareItemAdapter.ShareItem("qq_connect", R.drawable.icon_qq, R.string.share_to_qq));
                }
                //更多
                datas.add(new ShareItemAdapter.ShareItem("SHARE_MORE", R.drawable.share_more, R.string.share_more));
            }
        }

        // One column per item keeps every button on a single row; 4 items give 4 columns. An empty
        // list still gets one column, because GridLayoutManager throws on a span count below 1.
        rvSharePanel.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, datas.size())));
        ShareItemAdapter adapter = new ShareItemAdapter(datas);
        // Routes item taps back to onShareClick.
        adapter.setListener(this);
        rvSharePanel.setAdapter(adapter);
    }

    /**
     * All four types inflate the same layout into the stub and differ only in label, title, count
     * line and cover. A ViewStub can be inflated only once, so this must run once per view; a null
     * contentType inflates nothing.
     */
    public final void inflateShareContent() {
        if (contentType == ShareContentType.PICTURE) {
            shareContentViewStub.setLayoutResource(R.layout.item_single_share_content);
            View itemView = shareContentViewStub.inflate();

            TextView vedioIcon = itemView.findViewById(R.id.tv_vedio_share);
            TextView title = itemView.findViewById(R.id.tv_title_share);
            ImageView cover = itemView.findViewById(R.id.iv_share_cover);
            TextView shareTo = itemView.findViewById(R.id.tv_share_to);

            // PICTURE requires shareData.moment to be non-null.
            if (shareData.moment.isVideo()) {
                vedioIcon.setText(R.string.video_playlist);
            } else {
                vedioIcon.setText(R.string.time_line_photo);
            }

            title.setText(shareData.content);
            String url = shareData.linkUrl;
            ImageLoader2.getInstance().displayRoundedCorners(url, cover, true, DensityUtils.dpToPx(4));
        } else if (contentType == ShareContentType.ALBUM) {
            shareContentViewStub.setLayoutResource(R.layout.item_single_share_content);
            View itemView = shareContentViewStub.inflate();

            TextView vedioIcon = itemView.findViewById(R.id.tv_vedio_share);
            TextView title = itemView.findViewById(R.id.tv_title_share);
            ImageView cover = itemView.findViewById(R.id.iv_share_cover);
            TextView shareTo = itemView.findViewById(R.id.tv_share_to);

            // The label shows shareData.imageUrl when it is non-empty and a default string
            // otherwise. The cover loads from shareChannel, and the count line is formatted from
            // shareType.
            vedioIcon.setText(TextUtils.isEmpty(shareData.imageUrl) ? Global.getStringResource(R.string.share_text_content) : shareData.imageUrl);
            title.setText(shareData.content);

            shareTo.setText(Global.getFormattedString(R.string.share_recv_count, shareData.shareType));
            shareTo.setVisibility(View.VISIBLE);

            String url = shareData.shareChannel;
            ImageLoader2.getInstance().displayRoundedCorners(url, cover, true, DensityUtils.dpToPx(4));
        } else if (contentType == ShareContentType.ALBUM_MAP) {
            shareContentViewStub.setLayoutResource(R.layout.item_single_share_content);
            View itemView = shareContentViewStub.inflate();

            TextView vedioIcon = itemView.findViewById(R.id.tv_vedio_share);
            TextView title = itemView.findViewById(R.id.tv_title_share);
            ImageView cover = itemView.findViewById(R.id.iv_share_cover);
            TextView shareTo = itemView.findViewById(R.id.tv_share_to);

            vedioIcon.setText(R.string.diary_map_time_line_share_title);
            title.setText(Global.getFormattedString(R.string.diary_map_time_line_share_content, shareData.placeName));
            // With no photos, the cover URL is "" and the count is 0. Five photos give a count of
            // 5 and the first photo at half size as the cover.
            String url = "";
            int totalSize = 0;
            if (CollectionUtils2.isNotEmpty(shareData.photos)) {
                url = ((MapMoment) shareData.photos.get(0)).getPicture(ImageLoader2.HALF_SIZE);
                totalSize = shareData.photos.size();
            }
            ImageLoader2.getInstance().displayRoundedCorners(url, cover, true, DensityUtils.dpToPx(4));

            shareTo.setText(Global.getFormattedString(R.string.share_recv_count, totalSize));
            shareTo.setVisibility(View.VISIBLE);
        } else if (contentType == ShareContentType.ALBUM_PHOTOGRAPHY) {
            shareContentViewStub.setLayoutResource(R.layout.item_single_share_content);
            View itemView = shareContentViewStub.inflate();

            TextView vedioIcon = itemView.findViewById(R.id.tv_vedio_share);
            TextView title = itemView.findViewById(R.id.tv_title_share);
            ImageView cover = itemView.findViewById(R.id.iv_share_cover);
            TextView shareTo = itemView.findViewById(R.id.tv_share_to);

            vedioIcon.setText("[上门拍娃]");
            title.setText(shareData.content);

            shareTo.setText(Global.getFormattedString(R.string.share_recv_count, shareData.shareType));
            shareTo.setVisibility(View.VISIBLE);

            String url = shareData.shareChannel;
            ImageLoader2.getInstance().displayRoundedCorners(url, cover, true, DensityUtils.dpToPx(4));
        }
    }

    @Override
    public void dismiss() {
        // Makes repeat calls no-ops while the hide animation runs. Because the flag is never
        // reset, one instance closes at most once.
        if (dismissed) {
            return;
        }

        dismissed = true;
        // hide动画
        ValueAnimator animator = ValueAnimator.ofInt(0, layoutShareContent.getHeight());
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutShareContent.setTranslationY(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Dialog dialog = getDialog();
                // The dialog may already be gone or hidden by the time the animation ends, so the
                // real dismiss runs only while it is still showing.
                if (dialog != null && dialog.isShowing()) {
                    Share2ChatDialog.super.dismiss();
                }
            }
        });
        layoutShareContent.setTranslationY(layoutShareContent.getHeight());
        animator.start();
    }

    /**
     * Only shares; closing is left to the caller, as onShareClick does by calling dismiss().
     */
    public void shareAndDismiss(String platform) {
        shareToPlatform(platform);
    }

    // 避免重复触发dismiss
    public boolean dismissed = false;

    @Override
    public void onShareClick(String platform) {
        shareAndDismiss(platform);
        dismiss();
    }

    /**
     * A tap on either the share text or the content area closes the dialog.
     */
    @OnClick({R.id.tv_share, R.id.ll_share_content})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
            case R.id.ll_share_content:
                dismiss();
                break;
        }
    }

    public interface ShareCallback {
        void onShareSuccess();

        void onShareCancel();
    }
}
