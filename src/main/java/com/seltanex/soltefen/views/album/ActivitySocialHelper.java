/*
 * Shares album moments to social platforms, toggles likes and pops a small text-share dialog, all
 * through static helpers on top of the app's sharing, image-loading and network helpers. A share
 * first shows a blocking progress dialog and the optional listener's progress, then may fetch a
 * share link from the server, then downloads the moment's picture on an IO thread. It copies the
 * picture to a fresh temporary upload file and hands everything to SNSShareHelper.dealShare. Every
 * exit path hides both progress indicators again. For WeChat link shares it also registers a
 * one-shot WeChat response handler that reports success to the server's callback URL.
 */
package com.seltanex.soltefen.views.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.WindowManager;

import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.pig2019.chat.share.OnShareDialogDismissListener;
import com.seltanex.soltefen.views.pig2019.chat.share.Share2ChatDialog;
import com.seltanex.soltefen.widgets.SimpleShareDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.IOHelper;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds no fields; every method is static and works only from its arguments, so callers can use it
 * from any screen that has an Activity.
 */
public class ActivitySocialHelper {

    /**
     * type 0 shows userContent on the left side of the dialog; any other value shows it on the
     * right. The dialog is shown first, then filled, then resized to a fixed 317 x 195 dp box.
     */
    public static void showShareTextDialog(Activity activity, int type, String userContent, SimpleShareDialog.OnShareClickListener onShareClickListener){
        SimpleShareDialog shareDialog = new SimpleShareDialog(activity, onShareClickListener);
        shareDialog.show();
        if(type==0){
            shareDialog.showLeft(userContent);
        }else {
            shareDialog.showRight(userContent);
        }
        shareDialog.setHint();
        WindowManager.LayoutParams shareLayoutParams = new WindowManager.LayoutParams();
        // Starting from a copy of the window's current attributes keeps everything except width
        // and height unchanged when the new attributes are set back.
        shareLayoutParams.copyFrom(shareDialog.getWindow().getAttributes());
        shareLayoutParams.width = DeviceUtils.dpToPx(317);
        shareLayoutParams.height = DeviceUtils.dpToPx(195);
        shareDialog.getWindow().setAttributes(shareLayoutParams);
    }

    /**
     * Picks one of three paths from the moment and mShareLink: a video without a link share asks
     * the server for a share URL, a link share asks the server for a URL via another overload, and
     * anything else shares the picture alone with no URL. isOriginal chooses which picture version
     * is used. Unlike shareTo, there is no null check on mActivity or mMoment, so a null moment
     * throws at the getPicture call.
     */
    public static void shareToMainlandPlatform(Activity mActivity, ShareDialog shareDialog, NMoment mMoment, boolean isOriginal, String shareTitle, boolean mShareLink, String platform, OnShareDialogDismissListener listener){
        NMoment finalMoment = mMoment;
        // The picture URL is resolved once on the calling thread and captured by the inner
        // callbacks, which download it later on the IO thread.
        final String imgUrl = mMoment.getPicture(isOriginal, ImageLoaderHelper.IMG_WIDTH_BIG);

        // A video without a link share takes this branch. Every picture moment, and every moment
        // when mShareLink is true, goes to one of the later branches.
        if (mMoment.isVideo() && !mShareLink) {
            //视频，走server
                if (mActivity instanceof ActivitySolteFenInterface)
                    ((ActivitySolteFenInterface) mActivity).showWaitingUncancelDialog();
                if (listener != null) {
                    listener.showProgress();
                }

                // The platform is passed in its server form from convertPlatform, e.g. "weixin"
                // becomes "wechat-chat", while the raw name is kept for the local share call.
                SNSShareHelper.getShareUrl(convertPlatform(platform), shareTitle, new THDataCallback<NEventsShareUrl>() {
                    @Override
                    public void dataLoadSuccess(int value, NEventsShareUrl responseData) {
                        // syncGetBmpAsFile blocks until the image file is available, so the
                        // download and copy run on an IO thread rather than in the network
                        // callback.
                        ThreadHelper.runOnIO(new Runnable() {
                            @Override
                            public void run() {
                                File f = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imgUrl);
                                String imgFile = null;
                                boolean result = false;
                                // When no image file comes back, imgFile stays null and the share
                                // still goes ahead with the server's title, description and URL,
                                // but no local image. Only a failed copy aborts here.
                                if (f != null) {
                                    String tmpFile = f.getAbsolutePath();
                                    // The copy gets a new temporary upload path named from the
                                    // current time in milliseconds, so each share writes its own
                                    // file instead of handing out the loader's cached file.
                                    imgFile = IOHelper.getTmpUploadFilePath(String.format("%s", System.currentTimeMillis()));
                                    try {
                                        FileUtils.copyFile(tmpFile, imgFile);
                                        result = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        result = false;
                                    }
                                    if (!result) {
                                        THToast.show(R.string.prompt_share_failed);
                                        if (mActivity instanceof ActivitySolteFenInterface)
                                            ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                                        if (listener != null) {
                                            listener.dismissProgress();
                                        }
                                        return;
                                    }
                                }

                                // Instagram is passed on as "SHARE_MORE" to the share helper,
                                // while the server request above used convertPlatform's
                                // "instagram".
                                ActivitySocialHelper.dealShareFromHandler(mActivity, shareDialog, finalMoment, responseData.app_message_title, responseData.app_message_description, responseData.url, "SHARE_INSTAGRAM".equalsIgnoreCase(platform)?"SHARE_MORE":platform, imgFile);

                                if (mActivity instanceof ActivitySolteFenInterface)
                                    ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                                if (listener != null) {
                                    listener.dismissProgress();
                                }
                            }
                        });
                    }

                    @Override
                    public void dataLoadFail(int errorCode, ServerError error) {
                        // A failed URL request only toasts and clears both progress indicators;
                        // nothing is shared.
                        THToast.show(R.string.prompt_share_failed);
                        if (mActivity instanceof ActivitySolteFenInterface)
                            ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                        if (listener != null) {
                            listener.dismissProgress();
                        }
                    }
                }, mMoment.id);

        }else if (mShareLink){
            // Link-share branch. Both progress indicators are raised before the request so they
            // cover the network call and the image copy that follows.
            if (mActivity instanceof ActivitySolteFenInterface)
                ((ActivitySolteFenInterface) mActivity).showWaitingUncancelDialog();
            if (listener != null) {
                listener.showProgress();
            }
            // This overload also receives mShareLink, which is always true in this branch, plus a
            // leading false flag and the moment id.
            SNSShareHelper.getShareUrl(new THDataCallback<NEventsShareUrl>() {
                @Override
                public void dataLoadSuccess(int value, NEventsShareUrl responseData) {
                    ThreadHelper.runOnIO(new Runnable() {

                        @Override
                        public void run() {
                            File f = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imgUrl);
                            // In this branch a missing image file aborts the share. tmpFile stays
                            // null, the copy is skipped and result stays false.
                            String tmpFile = f != null ? f.getAbsolutePath() : null;
                            String imgFile = IOHelper.getTmpUploadFilePath(String.format("%s", System.currentTimeMillis()));
                            boolean result = false;
                            try {
                                if (tmpFile != null) {
                                    FileUtils.copyFile(tmpFile, imgFile);
                                    result = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = false;
                            }
                            // Any failure before dealShare clears both progress indicators itself,
                            // because the return skips the shared cleanup at the end of run().
                            if (!result) {
                                THToast.show(R.string.prompt_share_failed);
                                if (mActivity instanceof ActivitySolteFenInterface)
                                    ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                                if (listener != null) {
                                    listener.dismissProgress();
                                }
                                return;
                            }

                            // report a successful WeChat share back through the callback url
                            if ("weixin".equals(platform)
                                    || "WX_FRIEND".equals(platform)) {
                                // The handler is registered before the share is started so that it
                                // is already in place when WeChat reports the result.
                                WXEntryActivity.registerWXAPIEventHandler(new IWXAPIEventHandler() {
                                    @Override
                                    public void onReq(BaseReq baseReq) {
                                    }

                                    @Override
                                    public void onResp(BaseResp baseResp) {
                                        // Only a response of this type with ERR_OK triggers the
                                        // request to the callback URL from the share-URL response.
                                        // Other types and error codes are ignored.
                                        if (baseResp.getType() == 2) {
                                            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                                                THNetworkHelper.requestAUrl(responseData.callback, null);
                                            }
                                        }
                                        // The handler unregisters itself after the first response
                                        // of any kind, so it reports at most one share.
                                        WXEntryActivity.registerWXAPIEventHandler(null);
                                    }
                                });
                            }

                            // Moments-feed shares ("WX_FRIEND") use the timeline title. Every
                            // other platform uses the app-message title, and dealShareFromHandler
                            // falls back to a default if that is empty.
                            ActivitySocialHelper.dealShareFromHandler(mActivity, shareDialog, finalMoment, "WX_FRIEND".equals(platform)?responseData.timeline_title:responseData.app_message_title, responseData.app_message_description, responseData.url, "SHARE_INSTAGRAM".equalsIgnoreCase(platform)?"SHARE_MORE":platform, imgFile);

                            if (mActivity instanceof ActivitySolteFenInterface)
                                ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                            if (listener != null) {
                                listener.dismissProgress();
                            }
                        }
                    });
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    THToast.show(R.string.prompt_share_failed);
                    if (mActivity instanceof ActivitySolteFenInterface)
                        ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                    if (listener != null) {
                        listener.dismissProgress();
                    }
                }
            }, false, convertPlatform(platform), shareTitle, mShareLink, mMoment.id);
        }else {
            // Non-link branch for pictures: no server request is made, and the only async work is
            // fetching and copying the image.
            if (mActivity instanceof ActivitySolteFenInterface)
                ((ActivitySolteFenInterface) mActivity).showWaitingUncancelDialog();
            if (listener != null) {
                listener.showProgress();
            }
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imgUrl);
                    String imgFile = null;
                    // isFileExists guards against both a null file and a path that no longer
                    // exists. If either holds, result stays false and the share aborts.
                    if (FileUtils.isFileExists(file)) {
                        String tmpFile = file.getAbsolutePath();
                        imgFile = IOHelper.getTmpUploadFilePath(String.format("%s", System.currentTimeMillis()));
                        try {
                            FileUtils.copyFile(tmpFile, imgFile);
                            result = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = false;
                        }
                    }
                    if (!result) {
                        THToast.show(R.string.prompt_share_failed);
                        if (mActivity instanceof ActivitySolteFenInterface)
                            ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                        if (listener != null) {
                            listener.dismissProgress();
                        }
                        return;
                    }
                    // Shares with the generic photo title, the moment's text as description and no
                    // URL. The 0 passed here differs from the 2 used by dealShareFromHandler for
                    // URL shares.
                    SNSShareHelper.dealShare(shareDialog, mActivity, mActivity instanceof ActivitySolteFenInterface ? (ActivitySolteFenInterface) mActivity : null, 0, platform, null, Global.getString(R.string.dlg_share_photo), finalMoment.content, imgFile, null);
                    // Share statistics are sent only for moments whose id is no longer a local
                    // UUID, meaning the moment already exists on the server.
                    if (!StringHelper.isUUID(finalMoment.id)) {
                        NormalServerFactory.staticsForShareMoment(finalMoment.id, convertPlatform(platform));
                    }
                    if (mActivity instanceof ActivitySolteFenInterface)
                        ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                    if (listener != null) {
                        listener.dismissProgress();
                    }
                }
            });
        }
    }

    /**
     * Same three-way flow as shareToMainlandPlatform, with three differences: it returns early on
     * a null activity or moment, it always uses the default picture version, and the video branch
     * ignores the server's title and description. Its picture-only branch also reports statistics
     * without the UUID check.
     */
    public static void shareTo(Activity mActivity, ShareDialog shareDialog, NMoment mMoment, String shareTitle, boolean mShareLink, String platform, OnShareDialogDismissListener listener){
        if(mActivity==null||mMoment==null)
            return;

        NMoment finalMoment = mMoment;
        // Uses the getPicture overload without the isOriginal flag.
        final String imgUrl = mMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG);

        if (mMoment.isVideo() && !mShareLink) {
            //视频，走server
            if (mActivity instanceof ActivitySolteFenInterface)
                ((ActivitySolteFenInterface) mActivity).showWaitingUncancelDialog();
            if (listener != null) {
                listener.showProgress();
            }

            SNSShareHelper.getShareUrl(convertPlatform(platform), shareTitle, new THDataCallback<NEventsShareUrl>() {
                @Override
                public void dataLoadSuccess(int value, NEventsShareUrl responseData) {
                    ThreadHelper.runOnIO(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the video branch of shareToMainlandPlatform, a missing image
                            // file here aborts the share, since tmpFile stays null and result
                            // stays false.
                            File f = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imgUrl);
                            String tmpFile = f != null ? f.getAbsolutePath() : null;
                            String imgFile = IOHelper.getTmpUploadFilePath(String.format("%s", System.currentTimeMillis()));
                            boolean result = false;
                            try {
                                if (tmpFile != null) {
                                    FileUtils.copyFile(tmpFile, imgFile);
                                    result = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = false;
                            }
                            if (!result) {
                                THToast.show(R.string.prompt_share_failed);
                                if (mActivity instanceof ActivitySolteFenInterface)
                                    ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                                if (listener != null) {
                                    listener.dismissProgress();
                                }
                                return;
                            }

                            // Passing null title and description makes dealShareFromHandler use
                            // the default photo or video title and the moment's own text, rather
                            // than the server's message fields.
                            ActivitySocialHelper.dealShareFromHandler(mActivity, shareDialog, finalMoment, null, null, responseData.url, "SHARE_INSTAGRAM".equalsIgnoreCase(platform)?"SHARE_MORE":platform, imgFile);

                            if (mActivity instanceof ActivitySolteFenInterface)
                                ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                            if (listener != null) {
                                listener.dismissProgress();
                            }
                        }
                    });
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    THToast.show(R.string.prompt_share_failed);
                    if (mActivity instanceof ActivitySolteFenInterface)
                        ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                    if (listener != null) {
                        listener.dismissProgress();
                    }
                }
            }, mMoment.id);

        }else if (mShareLink){
            if (mActivity instanceof ActivitySolteFenInterface)
                ((ActivitySolteFenInterface) mActivity).showWaitingUncancelDialog();
            if (listener != null) {
                listener.showProgress();
            }
            // Identical to the link branch of shareToMainlandPlatform, including the WeChat
            // callback registration and the title choice.
            SNSShareHelper.getShareUrl(new THDataCallback<NEventsShareUrl>() {
                @Override
                public void dataLoadSuccess(int value, NEventsShareUrl responseData) {
                    ThreadHelper.runOnIO(new Runnable() {

                        @Override
                        public void run() {
                            File f = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imgUrl);
                            String tmpFile = f != null ? f.getAbsolutePath() : null;
                            String imgFile = IOHelper.getTmpUploadFilePath(String.format("%s", System.currentTimeMillis()));
                            boolean result = false;
                            try {
                                if (tmpFile != null) {
                                    FileUtils.copyFile(tmpFile, imgFile);
                                    result = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = false;
                            }
                            if (!result) {
                                THToast.show(R.string.prompt_share_failed);
                                if (mActivity instanceof ActivitySolteFenInterface)
                                    ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                                if (listener != null) {
                                    listener.dismissProgress();
                                }
                                return;
                            }

                            // report a successful WeChat share back through the callback url
                            if ("weixin".equals(platform)
                                    || "WX_FRIEND".equals(platform)) {
                                // Registered only for "weixin" and "WX_FRIEND". It requests the
                                // callback URL after a successful response, then clears itself.
                                WXEntryActivity.registerWXAPIEventHandler(new IWXAPIEventHandler() {
                                    @Override
                                    public void onReq(BaseReq baseReq) {
                                    }

                                    @Override
                                    public void onResp(BaseResp baseResp) {
                                        if (baseResp.getType() == 2) {
                                            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                                                THNetworkHelper.requestAUrl(responseData.callback, null);
                                            }
                                        }
                                        WXEntryActivity.registerWXAPIEventHandler(null);
                                    }
                                });
                            }

                            // "WX_FRIEND" takes the timeline title, other platforms the
                            // app-message title, and Instagram is passed on as "SHARE_MORE".
                            ActivitySocialHelper.dealShareFromHandler(mActivity, shareDialog, finalMoment, "WX_FRIEND".equals(platform)?responseData.timeline_title:responseData.app_message_title, responseData.app_message_description, responseData.url, "SHARE_INSTAGRAM".equalsIgnoreCase(platform)?"SHARE_MORE":platform, imgFile);

                            if (mActivity instanceof ActivitySolteFenInterface)
                                ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                            if (listener != null) {
                                listener.dismissProgress();
                            }
                        }
                    });
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    THToast.show(R.string.prompt_share_failed);
                    if (mActivity instanceof ActivitySolteFenInterface)
                        ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                    if (listener != null) {
                        listener.dismissProgress();
                    }
                }
            }, false, convertPlatform(platform), shareTitle, mShareLink, mMoment.id);
        }else {
            if (mActivity instanceof ActivitySolteFenInterface)
                ((ActivitySolteFenInterface) mActivity).showWaitingUncancelDialog();
            if (listener != null) {
                listener.showProgress();
            }
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imgUrl);
                    // A null file leaves tmpFile null, so the copy is skipped and the share aborts
                    // with the failure toast.
                    String tmpFile = file != null ? file.getAbsolutePath() : null;
                    String imgFile = IOHelper.getTmpUploadFilePath(String.format("%s", System.currentTimeMillis()));
                    try {
                        if (tmpFile != null) {
                            FileUtils.copyFile(tmpFile, imgFile);
                            result = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }
                    if (!result) {
                        THToast.show(R.string.prompt_share_failed);
                        if (mActivity instanceof ActivitySolteFenInterface)
                            ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                        if (listener != null) {
                            listener.dismissProgress();
                        }
                        return;
                    }
                    SNSShareHelper.dealShare(shareDialog, mActivity, mActivity instanceof ActivitySolteFenInterface ? (ActivitySolteFenInterface) mActivity : null, 0, platform, null, Global.getString(R.string.dlg_share_photo), finalMoment.content, imgFile, null);
                    // Reports the share for the moment id as is, without first checking whether
                    // the id is still a local UUID.
                    NormalServerFactory.staticsForShareMoment(finalMoment.id, convertPlatform(platform));
                    if (mActivity instanceof ActivitySolteFenInterface)
                        ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                    if (listener != null) {
                        listener.dismissProgress();
                    }
                }
            });
        }
    }

    /**
     * Fills in defaults and forwards a URL share to SNSShareHelper.dealShare. An empty or null
     * title becomes the photo or video title, and an empty description becomes the moment's
     * content. The moment must be non-null whenever either default is needed, or when the picture
     * is read.
     */
    public static void dealShareFromHandler(Activity mActivity,ShareDialog shareDialog, NMoment moment, String title, String description, String url, String platform, String imgFile){
        if(mActivity==null)return;
        if(TextUtils.isEmpty(title)) {
            // Any moment that is not a picture gets the video title, so moments of other kinds
            // also fall into the video wording.
            title = moment.isPicture()?Global.getString(R.string.dlg_share_photo) :Global.getString(R.string.dlg_share_video);
        }
        if(TextUtils.isEmpty(description))
            description = moment.content;

        // Unlike the picture-only shares, which pass imgFile only, this call passes the moment's
        // picture URL as well as the local copy and the share URL.
        SNSShareHelper.dealShare(shareDialog, mActivity, mActivity instanceof ActivitySolteFenInterface ? (ActivitySolteFenInterface) mActivity : null, 2, platform, moment.getPicture(), title, description, imgFile, url);
    }

    /**
     * Maps the app's internal platform names to the names sent to the server. For example,
     * "qq_connect" becomes "qq" and "SHARE_INSTAGRAM" becomes "instagram", and any name not
     * listed, such as "SHARE_MORE", becomes "other".
     */
    public static String convertPlatform(String platform){
        String platformType = "other";
        // A switch on a String throws NullPointerException when the value is null, so platform
        // must not be null.
        switch (platform){
            case "qq_connect":
                platformType = "qq";
                break;
            case "WX_FRIEND":
                platformType = "wechat-circle";
                break;
            case "weixin":
                platformType = "wechat-chat";
                break;
            case "facebook":
                platformType = "facebook";
                break;
            case "message":
                platformType = "message";
                break;
            case "SHARE_INSTAGRAM":
                platformType = "instagram";
                break;
        }

        return platformType;
    }

    /**
     * Returns false while the moment id is still a local UUID, optionally showing an "uploading" tip.
     */
    public static boolean isUploaded(String id, boolean showTip){
        // An id that is not a UUID counts as uploaded and returns true without any tip.
        if(!StringHelper.isUUID(id))
            return true;

        if(showTip) {
            THToast.show(R.string.prompt_uploading);
        }
        return false;
    }

    /**
     * Flips the like state locally, adjusts the count and sends the change to the server. It
     * returns false, with a toast, when offline, when the moment is null, or when the moment is
     * not uploaded yet.
     */
    public static boolean clickLike(NMoment moment){
        // A null moment gets the same offline tip as a missing network, because both conditions
        // share this branch.
        if(!NetworkUtils.isNetAvailable() || moment==null) {
            THToast.show(R.string.offline_edit_tip);
            return false;
        }

        // isUploaded shows the uploading tip itself, so nothing more is needed before returning
        // false.
        if(!isUploaded(moment.id, true))
            return false;

        // The state is flipped first, and the count is then adjusted in the direction of the new
        // state.
        moment.isLike = !moment.isLike();
        if(moment.isLike) {
            moment.likes_count++;
            // Clamping after the increment keeps a liked moment at 1 or more. For example, a stale
            // count of -2 becomes -1 and is then raised to 1, while a count of 4 simply becomes 5.
            if(moment.likes_count<1)//需要先把count+1再判断
                moment.likes_count = 1;
        }
        else{
            // Clamping after the decrement keeps the count from going negative. For example, 0
            // becomes -1 and is reset to 0, and 3 becomes 2.
            moment.likes_count--;
            if(moment.likes_count<0)//需要先把count-1再判断
                moment.likes_count = 0;
        }

        // The like or unlike request is sent with the already-flipped state, so the server
        // receives the state the user now sees.
        NMomentFactory.getInstance().postMomentLikeOrDislike(0, moment.id, moment.isLike, null);

        // Refreshing the stored moment runs on another scheduler so it stays off the caller's
        // thread. The map returns null because only its side effect matters, and BaseRxSubscriber
        // receives the result.
        Observable.just(moment).observeOn(ThreadExecutorHelper.otherSchedulers()).map(nMoment -> {
            NMomentFactory.getInstance().updateMomentFromServer(nMoment, true, "P7X9");
            return null;
        }).subscribe(new BaseRxSubscriber<>());

        return true;
    }

    /**
     * Shares up to nine uploaded moment pictures in one system send intent, without the WeChat
     * SDK. The activity is held through a WeakReference, and each step after the background work
     * checks that it still exists.
     */
    public static void sharePicsToFriendNoSDK(WeakReference<ActivityBase> activityRf, List<NMoment> moments) {
        // This check runs before the argument checks, so the not-installed tip shows even when the
        // activity or the moment list is missing.
        if (!DeviceUtils.isWechatInstalled()) {
            THToast.show(R.string.prompt_exception_Wechat); //直接提示未安装
            return;
        }

        // Nothing happens, and no progress dialog appears, for a cleared activity reference or an
        // empty or null list.
        if(activityRf==null || activityRf.get()==null || moments==null || moments.isEmpty()){
            return;
        }

        // Shown here on the caller's thread and hidden in onNext on the main thread once the
        // background work has produced its list.
        activityRf.get().showDataLoadProgressDialog();

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Single.just(activityRf.get()).map(activity -> {
            // 检测 moments 本地图片的情况，已上传得到ID的none-uuid获取分享的本地图片
            ArrayList<Uri> uris = new ArrayList<>();
            // Only the first nine moments are examined, and skipped ones are not replaced by later
            // ones. For example, with 12 moments of which 2 among the first 9 are local, at most 7
            // images are shared.
            int maxSize = moments.size() > 9 ? 9 : moments.size();
            for (int i = 0; i < maxSize; i++) {
                NMoment moment = moments.get(i);
                // Skips moments still local, with an empty id, or with a UUID id, since those have
                // no server picture to fetch.
                if (moment.isLocal() || TextUtils.isEmpty(moment.id) || StringHelper.isUUID(moment.id)) continue;
                // Downloads and recompresses the big version of the picture into a local file. A
                // null or missing file skips the moment.
                File shareImageFile = getLocalPathForWechat(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
                if (shareImageFile == null || !shareImageFile.exists()) continue;
                uris.add(Uri.fromFile(shareImageFile));
            }
            // When no moment yields a file, the uploading tip is shown and null is passed on, so
            // onNext only hides the progress dialog.
            if(uris.size()==0){
                THToast.show(R.string.prompt_uploading);
                return null;
            }

            return uris;
        }).subscribeOn(ThreadExecutorHelper.otherSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<ArrayList<Uri>>() {
            @Override
            public void onNext(ArrayList<Uri> uris) {
                // The progress dialog is hidden whatever the result, but only if the activity has
                // not been collected meanwhile.
                if (activityRf != null && activityRf.get() != null) activityRf.get().hideProgressDialog();
                // The intent carries all collected file URIs as a list in EXTRA_STREAM, with a
                // wildcard image type so any image receiver can accept it.
                if (uris != null && uris.size() > 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    if (activityRf != null && activityRf.get() != null)
                        SNSShareHelper.shareToSystem(activityRf.get(), intent);
                }
            }
        });
    }

    /**
     * Turns a remote image URL into a local file by loading the bitmap synchronously and
     * compressing it into the media cache directory. Anything other than an http(s) URL, or a
     * bitmap that is null or recycled, returns null.
     */
    private static File getLocalPathForWechat(String imageUrl) {
        if (imageUrl != null && (imageUrl.startsWith("http") || imageUrl.startsWith("https"))) {
            // Passing 0 for both sizes asks the loader for the bitmap without a target width or
            // height. This call blocks, so the method must run off the main thread, as the Single
            // in sharePicsToFriendNoSDK does.
            Bitmap bitmap = ImageLoaderHelper.getInstance().syncGetBmp(imageUrl, 0, 0);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The file name returned by compressBitmap is used directly as the path of the
                // returned File.
                String fileName = ImageHelper.compressBitmap(true, bitmap, GetContentHelper.getCachePath());
                return new File(fileName);
            }
        }
        return null;
    }
}
