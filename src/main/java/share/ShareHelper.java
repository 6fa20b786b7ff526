/*
 * Shares moments to social channels through three flows. Video and link shares first fetch an
 * NEventsShareUrl from the server through SocialShareHelper, while picture shares use the moment
 * image directly. The picture is downloaded on an IO thread, copied to a temporary upload path and
 * handed to SocialShareHelper.shareWithDialog, either directly or through shareMomentLink. Server
 * replies go to one of four ServerCallback classes, which pass the work to nested Runnables; the
 * WeChat ones install a handler as WXEntryActivity's static callback that requests the reply's
 * callback URL after a successful send. shareMultipleImages separately gathers up to nine pictures
 * for a system multi-image share.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;

import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.pig2019.chat.share.Share2ChatDialog;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.soltefen.th_base.thread.ThreadHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.media4.MediaUtils;
import app.network.ServerCallback;
import app.storage.CacheManager;
import app.storage.FileUtils;
import app.support.SimpleSubscriber;
import progress.ProgressDialogs;
import schedulers.ThreadPools;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Holds only static helpers and static nested callback types; because it is abstract, it cannot be
 * instantiated directly.
 */
public abstract class ShareHelper {

    /**
     * Maps a platform key to the channel name sent with share and feedback requests: "WX_FRIEND"
     * becomes "wechat-circle" and "weixin" becomes "wechat-chat", while any unlisted key, such as
     * "SHARE_MORE", yields "other". A null platform throws NullPointerException, because a String
     * switch calls hashCode on its value.
     */
    public static String toChannelName(String platform) {
        switch (platform) {
            case "facebook":
                return "facebook";
            case "qq_connect":
                return "qq";
            case "SHARE_INSTAGRAM":
                return "instagram";
            case "WX_FRIEND":
                return "wechat-circle";
            case "weixin":
                return "wechat-chat";
            case "message":
                return "message";
            default:
                return "other";
        }
    }

    /**
     * Fills in a title and text when the caller gives none, then opens the share dialog for a
     * link. It returns silently when activity is null, but moment must be non-null because its
     * picture is always read. The nested server tasks call this from an IO thread with the path of
     * the copied image.
     */
    public static void shareMomentLink(Activity activity, ShareDialog dialog, NMoment moment, String title, String description, String url, String platform, String imagePath) {
        if (activity == null) {
            return;
        }
        // An empty or null title falls back to one of two string resources, picked by whether the
        // moment is a picture; a non-empty title is used unchanged.
        String shareTitle = TextUtils.isEmpty(title) ? moment.isPicture() ? Global.getStringResource(2131952577) : Global.getStringResource(2131952578) : title;
        // An empty or null description falls back to the moment's own content text.
        String shareContent = TextUtils.isEmpty(description) ? moment.content : description;
        // The activity is passed as the progress owner only when it implements ProgressDialogs;
        // otherwise null is passed.
        SocialShareHelper.shareWithDialog(dialog, activity, activity instanceof ProgressDialogs ? (ProgressDialogs) activity : null, 2, platform, moment.getPicture(), shareTitle, shareContent, imagePath, url);
    }

    /**
     * Blocks while the bitmap loads, so it must run off the main thread. Only URLs starting with
     * "http" are loaded, which includes "https". Any other value, including null, yields null, and
     * so does a null or recycled bitmap.
     */
    public static File downloadPictureFile(String service, String url) {
        if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
            Bitmap bitmap = ImageLoader2.getInstance().loadBitmapSyncSized(service, url, 0, 0);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The bitmap is compressed into a fresh temp image path, and the returned File
                // wraps the path that the compressor reports back.
                String filePath = BitmapHelper2.compressBitmapToFile(true, bitmap, MediaUtils.tempImagePath());
                File file = new File(filePath);
                return file;
            }
        }
        return null;
    }

    /**
     * Downloads the pictures of the first nine moments at most and returns them as file Uris. It
     * makes blocking downloads, so callers run it on a background scheduler, as
     * shareMultipleImages does.
     */
    public static ArrayList collectShareUris(List<NMoment> moments, Context context) {
        ArrayList imageUris = new ArrayList();

        // Caps the loop at nine. For example, 12 moments give a loopSize of 9 and 4 moments give
        // 4, so get(i) stays in range.
        int loopSize = 9;
        if (moments.size() <= loopSize) {
            loopSize = moments.size();
        }
        for (int i = 0; i < loopSize; i++) {
            NMoment moment = moments.get(i);
            // Local moments and moments whose id is empty or contains a hyphen are skipped, but
            // they still use up one of the nine slots. If all of the first nine are skipped, the
            // result is empty even when a tenth moment could be shared.
            if (moment.isLocal() || TextUtils.isEmpty(moment.id) || StringFormatUtils.containsHyphen(moment.id)) {
                //不支持
            } else {
                String picUrl = moment.getPicture(ImageLoader2.BASE_SIZE);
                File pictureFile = downloadPictureFile(moment.getService(), picUrl);
                // Only a file that exists becomes a Uri; a failed download simply drops that
                // moment.
                if (pictureFile != null && pictureFile.exists()) {
                    Uri contentUri = Uri.fromFile(pictureFile);
                    imageUris.add(contentUri);
                }
            }
        }

        // An empty result shows a toast and returns null, so callers must check for null rather
        // than for an empty list.
        if (imageUris.size() == 0) {
            ToastUtils.showToastRes(2131954086);
            return null;
        }
        return imageUris;
    }

    /**
     * Shares up to nine moment pictures in one system intent. The WeChat install check runs first,
     * so its toast appears even when the activity is gone. A null activity reference or a null or
     * empty moment list returns silently. The progress dialog shown here is hidden in
     * handleShareList once the background work ends.
     */
    public static void shareMultipleImages(final WeakReference<ActivityBase> activityRef, final List<NMoment> moments) {
        if (!DensityUtils.isWeChatInstalled()) {
            ToastUtils.showToastRes(2131954042);
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (moments == null || moments.isEmpty()) {
            return;
        }
        activityRef.get().showDataLoadProgressDialog();
        StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmBuilder.build());
        // The activity is read from the weak reference once here. The downloads run on the
        // other-thread pool and the result is delivered on the main thread, where the reference is
        // checked again.
        Single.just(activityRef.get())
                .map(new Func1<ActivityBase, ArrayList>() {
                    @Override
                    public ArrayList call(ActivityBase context) {
                        return collectShareUris(moments, context);
                    }
                })
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object shareUris) {
                        handleShareList((ArrayList) shareUris);
                    }

                    // Hides progress before looking at the result, so a null list from
                    // collectShareUris also dismisses the dialog.
                    void handleShareList(ArrayList shareUris) {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().hideProgressDialog();
                        }
                        if (shareUris == null || shareUris.size() <= 0) {
                            return;
                        }

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("image/*");
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
                        // Checked again because the activity may have been collected while the
                        // pictures downloaded.
                        if (activityRef != null && activityRef.get() != null) {
                            SocialShareHelper.startSystemShare(activityRef.get(), shareIntent);
                        }
                    }
                });
    }

    /**
     * Picks the video, link or picture flow, passing ori on to getPicture. Each branch shows the
     * progress dialog and calls the caller's onShareSuccess right away, before any download or
     * server reply. moment must be non-null because its picture is read before any check.
     */
    public static void shareMomentFile(final Activity activity, ShareDialog dialog, final NMoment moment, final boolean ori, String scene, boolean needShareLink, String platform, final Share2ChatDialog.ShareCallback callback) {
        final String picUrl = moment.getPicture(ori, ImageLoader2.BASE_SIZE);
        final String service = moment.getService();

        // A video goes through the server share call only when no link is requested; needShareLink
        // set to true sends every moment, video or not, down the link branch.
        if (moment.isVideo() && !needShareLink) {
            //分享视频
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).showWaitingUncancelDialog();
            }
            if (callback != null)
                callback.onShareSuccess();
            // platform is used twice: converted to a channel name for the server request, and raw
            // inside MomentShareCallback, where it picks the share target.
            SocialShareHelper.shareMoments(toChannelName(platform), scene, new MomentShareCallback(service, picUrl, activity, callback, dialog, moment, platform), moment.id);
        } else if (needShareLink) {
            //分享链接
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).showWaitingUncancelDialog();
            }
            if (callback != null)
                callback.onShareSuccess();
            WeChatMomentShareCallback weChatShareUrlcallback = new WeChatMomentShareCallback(service, picUrl, activity, callback, platform, dialog, moment);
            // The link-flow reply goes to WeChatMomentShareCallback, which chooses WeChat titles
            // and registers a response handler for the WeChat keys.
            SocialShareHelper.shareMomentLink(weChatShareUrlcallback, false, toChannelName(platform), scene, needShareLink, moment.id);
        } else { //分享图片
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).showWaitingUncancelDialog();
            }
            if (callback != null)
                callback.onShareSuccess();
            // The download and the copy block, so the picture branch runs on an IO thread and
            // calls the share dialog from there.
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    File picFile = ImageLoader2.getInstance().downloadFile(moment.getService(), picUrl);

                    boolean copyResult = false;
                    String copyPath = null;
                    // Only a file that exists and has content is copied; otherwise copyResult
                    // stays false and the failure toast is shown.
                    if (FileUtils.isNonEmptyFile(picFile)) {
                        String sourcePath = picFile.getAbsolutePath();
                        // The temp name is the current millisecond count as a decimal string, and
                        // the share uses this copy rather than the loader's own file.
                        String destPath = CacheManager.getTmpUploadPath(String.format("%s", System.currentTimeMillis()));
                        try {
                            FileUtils.copyFileByPath(sourcePath, destPath);
                            copyResult = true;
                            copyPath = destPath;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On success the copy is shared with the first title resource, not with
                    // shareMomentLink's picture-or-video choice. The progress dialog is hidden on
                    // both branches.
                    if (copyResult) {
                        SocialShareHelper.shareWithDialog(dialog, activity, activity instanceof ProgressDialogs ? (ProgressDialogs) activity : null, 0, platform, null, Global.getStringResource(2131952577), moment.content, copyPath, null);
                        // Feedback is posted only for moment ids without a hyphen.
                        if (!StringFormatUtils.containsHyphen(moment.id)) {
                            ServerApi.postFeedback(moment.id, toChannelName(platform));
                        }
                        if (activity instanceof ProgressDialogs) {
                            ((ProgressDialogs) activity).hideProgressDialog();
                        }
                    } else {
                        ToastUtils.showToastRes(2131954079);
                        if (activity instanceof ProgressDialogs) {
                            ((ProgressDialogs) activity).hideProgressDialog();
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the same three flows as shareMomentFile. It differs in three ways: it returns early on
     * a null activity or moment, always uses the base-size picture, and routes server replies to
     * ShareUrlCallback and WeChatShareUrlCallback.
     */
    public static void shareMoment(final Activity activity, ShareDialog dialog, final NMoment moment, String scene, boolean shareLink, String platform, final Share2ChatDialog.ShareCallback callback) {
        if (activity == null || moment == null)
            return;
        final String picUrl = moment.getPicture(ImageLoader2.BASE_SIZE);
        final String service = moment.getService();

        if (moment.isVideo() && !shareLink) {
            //分享视频
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).showWaitingUncancelDialog();
            }
            if (callback != null)
                callback.onShareSuccess();
            SocialShareHelper.shareMoments(toChannelName(platform), scene, new ShareUrlCallback(service, picUrl, activity, callback, dialog, moment, platform), moment.id);
        } else if (shareLink) {
            //分享链接
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).showWaitingUncancelDialog();
            }
            if (callback != null)
                callback.onShareSuccess();
            WeChatShareUrlCallback weChatShareUrlcallback = new WeChatShareUrlCallback(service, picUrl, activity, callback, platform, dialog, moment);
            SocialShareHelper.shareMomentLink(weChatShareUrlcallback, false, toChannelName(platform), scene, shareLink, moment.id);
        } else { //分享图片
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).showWaitingUncancelDialog();
            }
            if (callback != null)
                callback.onShareSuccess();
            // Unlike shareMomentFile, this picture branch copies the file without an emptiness
            // check and posts feedback for every moment id after opening the share dialog.
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    String sourcePath = ImageLoader2.getInstance().downloadFile(service, picUrl).getAbsolutePath();
                    String destPath = CacheManager.getTmpUploadPath(String.format("%s", System.currentTimeMillis()));
                    // A failed copy shows the failure toast, hides progress and returns before any
                    // share or feedback.
                    try {
                        FileUtils.copyFileByPath(sourcePath, destPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastRes(2131954079);
                        if (activity instanceof ProgressDialogs) {
                            ((ProgressDialogs) activity).hideProgressDialog();
                        }
                        return;
                    }
                    SocialShareHelper.shareWithDialog(dialog, activity, activity instanceof ProgressDialogs ? (ProgressDialogs) activity : null, 0, platform, null, Global.getStringResource(2131952577), moment.content, destPath, null);
                    ServerApi.postFeedback(moment.id, toChannelName(platform));
                    if (activity instanceof ProgressDialogs) {
                        ((ProgressDialogs) activity).hideProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Receives the server share URL for shareMoment's video flow and keeps the values that the IO
     * task needs.
     */
    public static class ShareUrlCallback implements ServerCallback<NEventsShareUrl> {
        public final String service;
        public final String picture;
        public final Activity activity;
        public final ShareDialog dialog;
        public final NMoment moment;
        /**
         * Holds the raw platform key, not the result of toChannelName.
         */
        public final String channel;

        public ShareUrlCallback(String service, String picUrl, Activity activity, Share2ChatDialog.ShareCallback callback, ShareDialog dialog, NMoment moment, String channel) {
            this.service = service;
            this.picture = picUrl;
            this.activity = activity;
            this.dialog = dialog;
            this.moment = moment;
            this.channel = channel;
        }

        /**
         * A server error shows the generic failure toast and closes the progress dialog that
         * shareMoment opened.
         */
        @Override
        public void onError(int errorCode, ServerError errorMessage) {
            ToastUtils.showToastRes(2131954079);
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).hideProgressDialog();
            }
        }

        @Override
        public void onSuccess(int key, NEventsShareUrl value) {
            handleShareUrl(key, value);
        }

        /**
         * Moves the work to an IO thread because the task blocks on the download and the copy.
         */
        public void handleShareUrl(final int key, final NEventsShareUrl value){
            ThreadHelper.runOnIO(new ShareUrlTask(this, value));
        }

        /**
         * Pairs the callback's saved moment data with the server reply, for one run on an IO
         * thread.
         */
        public static class ShareUrlTask implements Runnable {
            public final ShareUrlCallback callback;
            public final NEventsShareUrl shareUrl;

            public ShareUrlTask(ShareUrlCallback callback, NEventsShareUrl shareUrl) {
                this.callback = callback;
                this.shareUrl = shareUrl;
            }

            @Override
            public void run() {
                String sourcePath = ImageLoader2.getInstance().downloadFile(callback.service, callback.picture).getAbsolutePath();
                String destPath = CacheManager.getTmpUploadPath(String.format("%s", System.currentTimeMillis()));
                try {
                    FileUtils.copyFileByPath(sourcePath, destPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastRes(2131954079);
                    if (callback.activity instanceof ProgressDialogs) {
                        ((ProgressDialogs) callback.activity).hideProgressDialog();
                    }
                    return;
                }
                // Null title and description make shareMomentLink fall back to the resource title
                // and the moment's content. An Instagram key, matched ignoring case, is sent as
                // "SHARE_MORE"; every other key passes unchanged.
                ShareHelper.shareMomentLink(callback.activity, callback.dialog, callback.moment, null, null, shareUrl.url, "SHARE_INSTAGRAM".equalsIgnoreCase(callback.channel) ? "SHARE_MORE" : callback.channel, destPath);
                if (callback.activity instanceof ProgressDialogs) {
                    ((ProgressDialogs) callback.activity).hideProgressDialog();
                }
            }
        }
    }

    /**
     * Link-flow counterpart of ShareUrlCallback for shareMoment. Its task uses the reply's WeChat
     * titles and can register a WeChat response handler.
     */
    public static class WeChatShareUrlCallback implements ServerCallback<NEventsShareUrl> {
        public final String service;
        public final String picture;
        public final Activity activity;
        public final ShareDialog dialog;
        public final NMoment moment;
        public final String channel;

        public WeChatShareUrlCallback(String service, String picUrl, Activity activity, Share2ChatDialog.ShareCallback callback, String channel, ShareDialog dialog, NMoment moment) {
            this.service = service;
            this.picture = picUrl;
            this.activity = activity;
            this.channel = channel;
            this.dialog = dialog;
            this.moment = moment;
        }

        @Override
        public void onError(int errorCode, ServerError errorMessage) {
            ToastUtils.showToastRes(2131954079);
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).hideProgressDialog();
            }
        }

        @Override
        public void onSuccess(int key, NEventsShareUrl value) {
            handleShareUrl(key, value);
        }

        public void handleShareUrl(final int key, final NEventsShareUrl value){
            ThreadHelper.runOnIO(new WeChatShareUrlTask(this, value));
        }

        public static class WeChatShareUrlTask implements Runnable {
            public final WeChatShareUrlCallback callback;
            public final NEventsShareUrl shareUrl;

            public WeChatShareUrlTask(WeChatShareUrlCallback callback, NEventsShareUrl shareUrl) {
                this.callback = callback;
                this.shareUrl = shareUrl;
            }

            @Override
            public void run() {
                String sourcePath = ImageLoader2.getInstance().downloadFile(callback.service, callback.picture).getAbsolutePath();
                String destPath = CacheManager.getTmpUploadPath(String.format("%s", System.currentTimeMillis()));
                try {
                    FileUtils.copyFileByPath(sourcePath, destPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastRes(2131954079);
                    if (callback.activity instanceof ProgressDialogs) {
                        ((ProgressDialogs) callback.activity).hideProgressDialog();
                    }
                    return;
                }
                // Only the "weixin" and "WX_FRIEND" keys register a handler. It is set before the
                // share starts, so WXEntryActivity can route the response to it, and it replaces
                // any handler already set.
                if ("weixin".equals(callback.channel) || "WX_FRIEND".equals(callback.channel)) {
                    WXEntryActivity.setCallback(new WeChatUrlResponseHandler(this));
                }
                // "WX_FRIEND" takes timeline_title and every other key takes app_message_title.
                // The description is always app_message_description, and empty values fall back
                // inside shareMomentLink.
                ShareHelper.shareMomentLink(callback.activity, callback.dialog, callback.moment, "WX_FRIEND".equals(callback.channel) ? shareUrl.timeline_title : shareUrl.app_message_title, shareUrl.app_message_description, shareUrl.url, "SHARE_INSTAGRAM".equalsIgnoreCase(callback.channel) ? "SHARE_MORE" : callback.channel, destPath);
                if (callback.activity instanceof ProgressDialogs) {
                    ((ProgressDialogs) callback.activity).hideProgressDialog();
                }
            }

            /**
             * Receives WeChat's result for this share and reports a successful send through the
             * URL in the reply's callback field.
             */
            public static class WeChatUrlResponseHandler implements IWXAPIEventHandler {
                public final WeChatShareUrlTask task;

                public WeChatUrlResponseHandler(WeChatShareUrlTask task) {
                    this.task = task;
                }

                /**
                 * Incoming requests are ignored; only responses matter here.
                 */
                @Override
                public void onReq(BaseReq baseReq) {

                }

                @Override
                public void onResp(BaseResp baseResp) {
                    // Only a send-message response with ERR_OK triggers the request; cancelled or
                    // failed sends do not.
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                            THNetworkHelper.requestAUrl(task.shareUrl.callback, null);
                        }
                    }
                    // The static callback is cleared on any response, so a later share is not
                    // reported through this task.
                    WXEntryActivity.setCallback(null);
                }
            }
        }
    }

    /**
     * Handles the reply for shareMomentFile's link flow. Its task takes the same steps as
     * WeChatShareUrlTask, including the WeChat title choice and the response handler.
     */
    public static class WeChatMomentShareCallback implements ServerCallback<NEventsShareUrl> {
        public final String service;
        public final String picture;
        public final Activity activity;
        public final ShareDialog dialog;
        public final NMoment moment;
        public final String channel;

        public WeChatMomentShareCallback(String service, String picture, Activity activity, Share2ChatDialog.ShareCallback callback, String channel, ShareDialog dialog, NMoment moment) {
            this.service = service;
            this.picture = picture;
            this.activity = activity;
            this.channel = channel;
            this.dialog = dialog;
            this.moment = moment;
        }

        @Override
        public void onError(int errorCode, ServerError errorMessage) {
            ToastUtils.showToastRes(2131954079);
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).hideProgressDialog();
            }
        }

        @Override
        public void onSuccess(int key, NEventsShareUrl value) {
            handleShareUrl(key, value);
        }

        public void handleShareUrl(final int key, final NEventsShareUrl value){
            ThreadHelper.runOnIO(new WeChatShareTask(this, value));
        }

        public static class WeChatShareTask implements Runnable {
            public final WeChatMomentShareCallback callback;
            public final NEventsShareUrl shareUrl;

            public WeChatShareTask(WeChatMomentShareCallback callback, NEventsShareUrl shareUrl) {
                this.callback = callback;
                this.shareUrl = shareUrl;
            }

            @Override
            public void run() {
                String sourcePath = ImageLoader2.getInstance().downloadFile(callback.service, callback.picture).getAbsolutePath();
                String destPath = CacheManager.getTmpUploadPath(String.format("%s", System.currentTimeMillis()));
                try {
                    FileUtils.copyFileByPath(sourcePath, destPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastRes(2131954079);
                    if (callback.activity instanceof ProgressDialogs) {
                        ((ProgressDialogs) callback.activity).hideProgressDialog();
                    }
                    return;
                }
                // Registers a handler only for the two WeChat keys, before the dialog opens,
                // replacing any earlier handler.
                if ("weixin".equals(callback.channel) || "WX_FRIEND".equals(callback.channel)) {
                    WXEntryActivity.setCallback(new WeChatResponseHandler(this));
                }
                ShareHelper.shareMomentLink(callback.activity, callback.dialog, callback.moment, "WX_FRIEND".equals(callback.channel) ? shareUrl.timeline_title : shareUrl.app_message_title, shareUrl.app_message_description, shareUrl.url, "SHARE_INSTAGRAM".equalsIgnoreCase(callback.channel) ? "SHARE_MORE" : callback.channel, destPath);
                if (callback.activity instanceof ProgressDialogs) {
                    ((ProgressDialogs) callback.activity).hideProgressDialog();
                }
            }

            public static class WeChatResponseHandler implements IWXAPIEventHandler {
                public final WeChatShareTask task;

                public WeChatResponseHandler(WeChatShareTask task) {
                    this.task = task;
                }

                @Override
                public void onReq(BaseReq baseReq) {

                }

                @Override
                public void onResp(BaseResp baseResp) {
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                            THNetworkHelper.requestAUrl(task.shareUrl.callback, null);
                        }
                    }
                    WXEntryActivity.setCallback(null);
                }
            }
        }
    }

    /**
     * Handles the reply for shareMomentFile's video flow and keeps the values its IO task needs.
     */
    public static class MomentShareCallback implements ServerCallback<NEventsShareUrl> {
        public final String service;
        public final String picture;
        public final Activity activity;
        public final ShareDialog dialog;
        public final NMoment moment;
        public final String channel;

        public MomentShareCallback(String service, String picUrl, Activity activity, Share2ChatDialog.ShareCallback callback, ShareDialog dialog, NMoment moment, String channel) {
            this.service = service;
            this.picture = picUrl;
            this.activity = activity;
            this.dialog = dialog;
            this.moment = moment;
            this.channel = channel;
        }

        @Override
        public void onError(int errorCode, ServerError errorMessage) {
            ToastUtils.showToastRes(2131954079);
            if (activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).hideProgressDialog();
            }
        }

        @Override
        public void onSuccess(int key, NEventsShareUrl value) {
            handleShareUrl(key, value);
        }

        public void handleShareUrl(final int key, final NEventsShareUrl value){
            ThreadHelper.runOnIO(new MomentShareTask(this, value));
        }

        public static class MomentShareTask implements Runnable {
            public final MomentShareCallback callback;
            public final NEventsShareUrl shareUrl;

            public MomentShareTask(MomentShareCallback callback, NEventsShareUrl shareUrl) {
                this.callback = callback;
                this.shareUrl = shareUrl;
            }

            @Override
            public void run() {
                // A null download is tolerated: copyPath stays null and the link is still shared,
                // just without an image path.
                File picFile = ImageLoader2.getInstance().downloadFile(callback.service, callback.picture);

                String copyPath = null;
                if (picFile != null) {
                    String sourcePath = picFile.getAbsolutePath();
                    String destPath = CacheManager.getTmpUploadPath(String.format("%s", System.currentTimeMillis()));
                    // A failed copy shows the failure toast and hides progress, so no link is
                    // shared.
                    try {
                        FileUtils.copyFileByPath(sourcePath, destPath);
                        copyPath = destPath;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastRes(2131954079);
                        if (callback.activity instanceof ProgressDialogs) {
                            ((ProgressDialogs) callback.activity).hideProgressDialog();
                        }
                        return;
                    }
                }

                // Uses the app-message title and description for every channel, with the same
                // Instagram-to-"SHARE_MORE" mapping as the other tasks.
                ShareHelper.shareMomentLink(callback.activity, callback.dialog, callback.moment, shareUrl.app_message_title, shareUrl.app_message_description, shareUrl.url, "SHARE_INSTAGRAM".equalsIgnoreCase(callback.channel) ? "SHARE_MORE" : callback.channel, copyPath);
                if (callback.activity instanceof ProgressDialogs) {
                    ((ProgressDialogs) callback.activity).hideProgressDialog();
                }
            }
        }
    }
}
