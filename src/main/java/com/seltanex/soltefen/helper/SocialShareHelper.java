/*
 * Collects the app's sharing entry points as static methods. It covers SDK setup for WeChat and
 * QQ, and a dispatcher, shareToSns, that routes by a case-insensitive platform string to
 * Instagram, Facebook, Messenger, LINE, e-mail, QQ, QQ zone or WeChat, with the Android chooser as
 * fallback when no platform call reports success. The two SDK handles are shared static state, and
 * wxApi must be created by registerWeChat before a WeChat request is sent; the WeChat builders
 * call it themselves. WeChat messages are assembled on the share thread pool, because thumbnails
 * are read and compressed from disk, and sent from the main thread. System chooser launches set
 * SystemShareBroadcastReceiver's shared flag and register that receiver to hear which target the
 * user picked.
 */
package com.seltanex.soltefen.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.pig2019.chat.share.Share2ChatDialog;
import com.seltanex.soltefen.views.pig2019.chat.share.bean.ShareInfoBean;
import com.seltanex.soltefen.views.pig2019.chat.share.receiver.SystemShareBroadcastReceiver;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import network.NetworkUtils;
import app.imageloader.ImageLoader2;
import sns.QqAuthListener;
import view.Logger2;
import progress.ProgressDialogs;
import schedulers.ThreadPools;
import app.network.ServerCallback;
import app.network.ServerConfig;
import app.storage.FileUtils;
import app.support.SimpleSubscriber;
import com.tencent.tauth.Tencent;
import app.dialog.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public abstract class SocialShareHelper {
    /**
     * Set only by initSnsSdk, and only when QQ is available; otherwise it stays null.
     */
    public static Tencent tencentApi;
    /**
     * Created once by registerWeChat and reused for every WeChat request and API-level check.
     */
    public static IWXAPI wxApi;

    /**
     * WeChat is registered first, so a missing QQ still leaves WeChat usable. Any Throwable from
     * either SDK is logged and swallowed, so startup continues with the affected handle left null.
     */
    public static void initSnsSdk() {
        try {
            registerWeChat(SolteFenApplication.getInstance());
            if (!DensityUtils.isQqAvailable()) {
                return;
            }
            // 腾讯
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", SolteFenApplication.getInstance());
        } catch (Throwable e) {
            LogHelper.log("没有崩溃，只是SNS初始化失败", e.getMessage());
        }
    }

    /**
     * The handle is built only while it is still null, so repeated calls are harmless. It uses the
     * application context so it does not keep the passed activity alive.
     */
    public static void registerWeChat(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * Starts WXEntryActivity's login flow before sending the authorization request. The request
     * asks for the user-info scope with a fixed state string.
     */
    public static void wechatLogin(SNSBaseActivity activity) {
        registerWeChat(activity);
        WXEntryActivity.startLogin(activity);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "soltefen_wechat_login";
        wxApi.sendReq(req);
    }

    public static boolean isShareEnabled() {
        return DensityUtils.isShareEnabled();
    }

    /**
     * getApplicationInfo throws when the package is absent, so any exception maps to false.
     */
    public static boolean isInstagramInstalled() {
        boolean installed;
        try {
            SolteFenApplication.getInstance().getPackageManager().getApplicationInfo("com.instagram.android", 0);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    /**
     * Returns true only when startActivity did not throw; a null activity or image URI returns
     * false without launching anything. Each cleanup step after the launch has its own try, so one
     * failure does not stop the next.
     */
    public static boolean shareToInstagram(Activity activity, Uri imageUri, String txtShare) {
        boolean isShared = false;

        if (null != activity && null != imageUri) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setPackage("com.instagram.android");
            try {
                activity.startActivity(intent);
                isShared = true;

            } catch (Throwable e) {
            }
            try {
                intent.removeExtra(Intent.EXTRA_STREAM);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                activity.stopService(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return isShared;
    }

    /**
     * Plain moment share: the event-members and new-download flags are both false.
     */
    public static void shareMoments(String username, String reason, final ServerCallback callback, String... momentIds) {
        shareMomentLink(callback, false, username, reason, false, momentIds);
    }

    /**
     * Does nothing when callback is null or no id is given. With one id, that moment is fetched
     * remotely. With more ids, the first is the event id and the rest become its member set, so
     * duplicates collapse: ids e1, u1, u2, u1 call updateEventMembers with e1 and {u1, u2}. The
     * eventMembers and sendNewDownload flags only reach the single-id path.
     */
    public static void shareMomentLink(final ServerCallback callback, boolean eventMembers, String username, String reason, boolean sendNewDownload, String... momentIds) {
        if (null != callback && null != momentIds &&  momentIds.length >= 1) {
            if (momentIds.length == 1)
                MomentRepository.getInstance().fetchMomentsRemote(momentIds[0], eventMembers, sendNewDownload, username, reason, callback);
            else {
                String _id = momentIds[0];
                HashSet<String> members = new HashSet<>();
                members.addAll(Arrays.asList(momentIds).subList(1, momentIds.length));
                NEventsFactory.getInstance().updateEventMembers(_id, members, username, callback);
            }
        }
    }

    /**
     * Appends the current time in milliseconds to type: type img at time 1234 gives img1234, and a
     * null type gives just the digits. Two calls with the same type in the same millisecond yield
     * the same id.
     */
    public static String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Only paths starting with http are looked up in the image cache; a cached, non-empty file
     * replaces the path with its absolute local path. Null, local paths and uncached URLs come
     * back unchanged, so callers may still receive a remote URL.
     */
    public static String getLocalPathOrUrl(String path) {
        // 网络地址优先使用已缓存的本地文件
        if (path != null && (path.startsWith("http") || path.startsWith("https"))) {
            File file = ImageLoader2.getInstance().getCachedFile(path);
            if (FileUtils.isNonEmptyFile(file)) {
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * Routes one share by shareType and mediaType: 0 is an image at localPath, 2 a web page, 3 a
     * video, and other values text. Each branch sets isShared once it hands off to an app; if
     * isShared stays false, the Android chooser is used instead. Branches that find their target
     * app missing show a toast and return early, skipping that fallback. The loading toast appears
     * before any branch runs.
     */
    public static void shareToSns(final ShareDialog shareDialog, final Activity activity, final ProgressDialogs pd, final int mediaType
            , final String shareType, final String mediaUrl, final String title, final String description, final String localPath, final String webUrl
            , final Share2ChatDialog.ShareCallback shareCallback) {
        String shareTitle = title;
        ToastUtils.showToastRes(R.string.loading);
        // Falls back to the title when description is empty; it is used only in the Instagram
        // branch.
        String shareDescription = TextUtils.isEmpty(description) ? title : description;
        boolean isShared = false;
        //instagram单独处理
        if ("SHARE_INSTAGRAM".equalsIgnoreCase(shareType) && mediaType == 0) {
            if (!DensityUtils.isInstagramInstalled()) {
                ToastUtils.showToastRes(R.string.toast_no_instagram_installed);
                return;
            }

            // Both install checks must pass and localPath must be a valid media file; otherwise
            // isShared stays false and the chooser is shown.
            if (isInstagramInstalled() && FileUtils.isValidMediaFile(localPath)) {
                final File file = new File(localPath);
                isShared = shareToInstagram(activity, Uri.fromFile(file), shareDescription + webUrl);
            }
        }
        else if ("facebook".equalsIgnoreCase(shareType)) {
            if (!DensityUtils.isFacebookInstalled()) {
                ToastUtils.showToastRes(R.string.toast_no_fb_installed);
                return;
            }

            // With neither a dialog nor an activity there is nothing to show from, so the share
            // ends silently without the fallback.
            if (shareDialog == null) {
                if (activity == null) {
                    return;
                }
            }

            ShareDialog fbShareDialog;

            if (shareDialog == null)
                fbShareDialog = new ShareDialog(activity);
            else
                fbShareDialog = shareDialog;
            // Link content takes priority: webUrl is preferred over mediaUrl, and a photo from
            // localPath is used only when both URLs are empty. Only the native dialog mode is
            // tried; if canShow rejects it, the chooser fallback runs.
            if (!TextUtils.isEmpty(webUrl) || !TextUtils.isEmpty(mediaUrl)) {
                String url = null;
                if (!TextUtils.isEmpty(webUrl)) {
                    url = webUrl;
                } else if (!TextUtils.isEmpty(mediaUrl)) {
                    url = mediaUrl;
                }
                if (!TextUtils.isEmpty(url) && activity != null) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();
                    ShareDialog.Mode type = ShareDialog.Mode.NATIVE;
                    if (fbShareDialog.canShow(content, type)) {
                        fbShareDialog.show(content, type);
                        isShared = true;
                    }
                }
            } else if (!TextUtils.isEmpty(localPath)) {
                SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.fromFile(new File(localPath))).build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                ShareDialog.Mode type = ShareDialog.Mode.NATIVE;
                if (fbShareDialog.canShow(content, type)) {
                    fbShareDialog.show(content, type);
                    isShared = true;
                }
            }
        }
        //Facebook Messager分享
        else if ("message".equalsIgnoreCase(shareType)) {
            // Once Messenger is installed, the share counts as done even if the launch throws, so
            // no fallback follows. With a web URL the text is the title, a newline and the URL.
            // Without one, the file at localPath is sent as a JPEG stream with read permission
            // granted.
            if (DensityUtils.isMessengerInstalled()) {
                if (!TextUtils.isEmpty(webUrl)) {
                    shareToMessenger(activity, "\n" + webUrl, title, null, null);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.facebook.orca");
                    intent.putExtra(Intent.EXTRA_TEXT, title);
                    intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getShareUri(localPath));

                    intent.setType("image/jpeg");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                    }
                }
                isShared = true;
            }
        } else if ("LINE".equalsIgnoreCase(shareType)) {
            boolean isLineInstalled = isLineInstalled(activity);
            if (isLineInstalled) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getStringResource(R.string.app_name));
                if (mediaType == 0) {
                    String type = FileUtils.getMimeType(localPath);
                    shareIntent.setType(TextUtils.isEmpty(type) ? "image/*" : type);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
                } else {
                    shareIntent.setType("text/plain");
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + webUrl);
                shareIntent.setComponent(new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity"));
                try {
                    activity.startActivityForResult(shareIntent, 24);
                    isShared = true;
                } catch (Exception e) {
                    Logger2.logError("EXCEPTION SHARE SHARE_LINE", e.getMessage());
                }
            }
        }
        //邮件分享
        else if ("EMAIL".equalsIgnoreCase(shareType)) {
            // message/rfc822 limits the chooser to mail apps. An image share without localPath
            // shows the file-missing toast and returns, skipping the fallback. For other media
            // types a file is attached only when localPath is set.
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.setType("message/rfc822");
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getStringResource(R.string.app_name));
            if (!TextUtils.isEmpty(localPath)) {
                mailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
            }
            mailIntent.putExtra(Intent.EXTRA_TEXT, title + " " + webUrl);
            if (mediaType == 0) {
                if (!TextUtils.isEmpty(localPath)) {
                    mailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
                } else {
                    ToastUtils.showToastRes(R.string.toast_file_not_exist);
                    return;
                }
            }
            try {
                activity.startActivityForResult(mailIntent, 24);
                isShared = true;
            } catch (Exception e) {
                Logger2.logError("EXCEPTION SHARE EMAIL", e.getMessage());
            }
        }
        //QQ与QQ空间
        else if ("qq_connect".equalsIgnoreCase(shareType) || "qq_zone".equalsIgnoreCase(shareType)) {
            // The title defaults to the app name when empty. When both webUrl and mediaUrl are
            // empty, it is replaced by the server web URL, which wins because it is assigned
            // second.
            Bundle params = new Bundle();
            if (TextUtils.isEmpty(title))
                shareTitle = Global.getStringResource(R.string.app_name);
            if (TextUtils.isEmpty(webUrl) && TextUtils.isEmpty(mediaUrl)) {
                shareTitle = ServerConfig.getWebUrl(false);
                Logger2.logError("velvenor", "分享到qq没有url");
            }
            // With a webUrl, the QQ friends share is a link share (req_type 1) carrying mediaUrl
            // as its image. Without one, it is req_type 5, preferring the local image over the
            // remote one, and targetUrl falls back to mediaUrl. Example: empty webUrl, with
            // mediaUrl and localPath set, gives targetUrl mediaUrl, imageLocalUrl localPath and
            // req_type 5.
            if ("qq_connect".equalsIgnoreCase(shareType)) {
                if (!TextUtils.isEmpty(webUrl)) {
                    params.putString("targetUrl", webUrl);
                } else if (!TextUtils.isEmpty(mediaUrl)) {
                    params.putString("targetUrl", mediaUrl);
                }
                if (!TextUtils.isEmpty(webUrl)) {
                    params.putString("imageUrl", mediaUrl);
                    params.putInt("req_type", 1);
                } else {
                    if (!TextUtils.isEmpty(localPath))
                        params.putString("imageLocalUrl", localPath);
                    else if (!TextUtils.isEmpty(mediaUrl))
                        params.putString("imageUrl", mediaUrl);
                    params.putInt("req_type", 5);
                }
                params.putString("title", shareTitle);
                params.putString("summary", description);
                params.putString("appName", Global.getStringResource(R.string.app_name));

                // Any exception from the SDK call shows the QQ-not-installed toast and leaves
                // isShared false, so the chooser follows.
                try {
                    tencentApi.shareToQQ(activity, params, new QqAuthListener(activity));
                    isShared = true;
                } catch (Exception e) {
                    ToastUtils.showToastRes(R.string.toast_no_qq_installed);
                }
            } else {
                // QQ zone always sends req_type 1; the image list holds localPath only when a
                // webUrl is also present.
                if (!TextUtils.isEmpty(webUrl)) {
                    params.putString("targetUrl", webUrl);
                } else if (!TextUtils.isEmpty(mediaUrl)) {
                    params.putString("targetUrl", mediaUrl);
                }
                if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(webUrl)) {
                    ArrayList<String> localArrayList = new ArrayList<String>();
                    localArrayList.add(localPath);
                    params.putStringArrayList("imageUrl", localArrayList);
                }
                params.putInt("req_type", 1);
                params.putString("title", shareTitle);
                params.putString("summary", description);
                try {
                    tencentApi.shareToQzone(activity, params, new QqAuthListener(activity));
                    isShared = true;
                } catch (Exception e) {
                    ToastUtils.showToastRes(R.string.toast_no_qq_installed);
                }
            }
        }
        //微信与微信朋友圈
        else if ("weixin".equalsIgnoreCase(shareType) || "WX_FRIEND".equalsIgnoreCase(shareType)) {
            // mediaType picks the WeChat message kind. The send is asynchronous, so isShared is
            // set without waiting for it and the fallback never runs here. The progress dialog is
            // hidden and shareCallback receives onShareCancel right after dispatch.
            if (!DensityUtils.isWeChatInstalled()) {
                ToastUtils.showToastRes(R.string.toast_no_wechat_installed);
                return;
            }
            if (mediaType == 0) {
                shareImageToWeChat(activity, localPath, shareType);
            } else if (mediaType == 2) {
                shareWebToWeChat(activity, webUrl, localPath, title, description, shareType);
            } else if (mediaType == 3) {
                shareVideoToWeChat(activity, webUrl, localPath, title, description, shareType);
            } else {
                shareTextToWeChat(activity, title, shareType);
            }
            if (pd != null) {
                pd.hideProgressDialog();
            }
            if (null != shareCallback) {
                shareCallback.onShareCancel();
            }
            isShared = true;
        }
        //未能分享时使用系统分享
        if (!isShared) {
            // An image fallback needs localPath and exposes it through the app's FileProvider
            // authority with its detected MIME type. Other media types send text: shareTitle, plus
            // a space and webUrl when present, so a title replaced by the QQ branch carries over.
            // Exceptions from the launch are swallowed.
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (mediaType == 0) {
                if (TextUtils.isEmpty(localPath)) {
                    ToastUtils.showToastRes(R.string.toast_file_not_exist);
                    return;
                }
                String type = FileUtils.getMimeType(localPath);
                intent.setType(TextUtils.isEmpty(type) ? "image/*" : type);
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(activity, "com.seltanex.soltefen.provider", new File(localPath)));
            } else {
                String text = !TextUtils.isEmpty(webUrl) ? shareTitle + " " + webUrl : shareTitle;
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            try {
                intent.putExtra(Intent.EXTRA_SUBJECT, Global.getStringResource(R.string.app_name));
                startSystemShare(activity, intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True when at least one activity resolves LINE's explicit chat-picker component for a text
     * send intent; the intent is only queried, never started.
     */
    public static boolean isLineInstalled(Context context) {
        boolean isLineInstalled = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getStringResource(R.string.app_name));
        shareIntent.setComponent(new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity"));
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfos.size() > 0)
            isLineInstalled = true;

        return isLineInstalled;
    }

    /**
     * startSystemShare sets the moment-share flag to true; resetting it afterwards marks this
     * plain text share as not a moment share.
     */
    public static void shareTextSystem(final Context context, final String description) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, description);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getStringResource(R.string.app_name));
        startSystemShare(context, shareIntent);
        SystemShareBroadcastReceiver.SharedState.setMomentShare(false);
    }

    /**
     * A null name gives an smsto URI with no recipient. An Activity context launches with request
     * code 5338 so a result can return; any other context uses a plain startActivity.
     */
    public static void sendSms(final Context context, final String name, final String description) {
        final Uri smsUri = Uri.parse("smsto:" + (null == name ? "" : name));
        final Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        smsIntent.putExtra("sms_body", description);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(smsIntent, 5338);
        } else {
            context.startActivity(smsIntent);
        }
    }

    /**
     * Sends the given URI as video/mp4 through the system chooser, which also sets the
     * moment-share flag.
     */
    public static void shareMedia(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startSystemShare(context, intent);
    }

    /**
     * Only a non-null, non-empty file is shared, through a FileProvider URI built from the
     * application context; otherwise nothing happens.
     */
    public static void shareVideo(final Context context, final File file) {
        if (file != null && FileUtils.isNonEmptyFile(file)) {
            Uri screenshotUri = FileProvider.getUriForFile(SolteFenApplication.getInstance(), "com.seltanex.soltefen.provider", file);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startSystemShare(context, intent);
        }
    }

    /**
     * Type 2 builds a WeChat web-page message whose thumbnail comes from localPath.
     */
    public static void shareWebToWeChat(Context context, String url, String localPath, String title, String description, String desType) {
        sendToWeChat(context, 2, desType, title, description, localPath, url);
    }

    /**
     * Builds a mini-program message off the main thread, because the thumbnail may be read from
     * the cache and compressed, then sends it on the main thread. It always targets the chat
     * scene, whereas the other builders can choose the timeline.
     */
    public static void shareMiniProgramToWeChat(Context context, String userName, String path, String webpageUrl, String title, String description, String thumbPath) {
        Single.just(context)
                .map(new Func1<Context, SendMessageToWX.Req>() {
                    @Override
                    public SendMessageToWX.Req call(Context apiContext) {
                        registerWeChat(apiContext);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        String localThumbPath = getLocalPathOrUrl(thumbPath);

                        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                        miniProgram.webpageUrl = webpageUrl;
                        miniProgram.userName = userName;
                        miniProgram.path = path;

                        WXMediaMessage msg = new WXMediaMessage(miniProgram);
                        msg.title = title;
                        msg.description = description;
                        if (!TextUtils.isEmpty(localThumbPath)) {
                            msg.thumbData = BitmapHelper2.loadCompressedBytes(localThumbPath);
                        }

                        req.transaction = buildTransactionId("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        return req;
                    }
                })
                .subscribeOn(ThreadPools.shareScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        sendRequest((SendMessageToWX.Req) o);
                    }

                    private void sendRequest(SendMessageToWX.Req req) {
                        wxApi.sendReq(req);
                    }
                });
    }

    /**
     * Builds the share from a ShareInfoBean. WeChat gets a web-page message built on the share
     * pool, with the chat scene for weixin and the timeline otherwise; QQ friends gets a link
     * share with req_type 1. Facebook, Messenger and SHARE_MORE are tested in a second chain, but
     * desType equals at most one value, so only one branch acts; unknown types do nothing.
     */
    public static void shareOtherSnsFromDeligate(Activity activity, ShareInfoBean shareInfoBean, String desType, String localFilePath) {
        if ("weixin".equalsIgnoreCase(desType) || "WX_FRIEND".equalsIgnoreCase(desType)) {
            if (!DensityUtils.isWeChatInstalled()) {
                ToastUtils.showToastRes(R.string.toast_no_wechat_installed);
                return;
            }
            Single.just(1)
                    .map(new Func1<Integer, SendMessageToWX.Req>() {
                        @Override
                        public SendMessageToWX.Req call(Integer value) {
                            SendMessageToWX.Req req = new SendMessageToWX.Req();

                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = shareInfoBean.url;
                            webpage.extInfo = "aa";

                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = shareInfoBean.app_message_title;
                            msg.description = shareInfoBean.app_message_description;
                            // A network URL is swapped for its cached copy when one exists, and a
                            // local path is used as is. With no path at all, the bundled avatar
                            // icon is encoded as a quality-100 JPEG.
                            if (!TextUtils.isEmpty(localFilePath)) {
                                if (URLUtil.isNetworkUrl(localFilePath)) {
                                    msg.thumbData = BitmapHelper2.loadCompressedBytes(getLocalPathOrUrl(localFilePath));
                                } else {
                                    msg.thumbData = BitmapHelper2.loadCompressedBytes(localFilePath);
                                }
                            } else {
                                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_chat_bot_avatar);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                msg.thumbData = baos.toByteArray();
                            }

                            req.transaction = buildTransactionId("webpage");
                            req.message = msg;
                            if ("weixin".equalsIgnoreCase(desType)) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            }
                            return req;
                        }

                    })
                    .subscribeOn(ThreadPools.shareScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            sendRequest((SendMessageToWX.Req) o);
                        }

                        private void sendRequest(SendMessageToWX.Req req) {
                            wxApi.sendReq(req);
                        }
                    });
        } else if ("qq_connect".equalsIgnoreCase(desType)) {
            Bundle params = new Bundle();
            params.putString("targetUrl", shareInfoBean.url);
            params.putInt("req_type", 1);
            params.putString("title", shareInfoBean.app_message_title);
            params.putString("summary", shareInfoBean.app_message_description);
            params.putString("appName", Global.getStringResource(R.string.app_name));
            try {
                tencentApi.shareToQQ(activity, params, new QqAuthListener(activity));
            } catch (Exception e) {
                ToastUtils.showToastRes(R.string.toast_no_qq_installed);
            }
        }
        if ("facebook".equalsIgnoreCase(desType)) {
            if (!DensityUtils.isFacebookInstalled()) {
                ToastUtils.showToastRes(R.string.toast_no_fb_installed);
                return;
            }
            if (!TextUtils.isEmpty(shareInfoBean.url)) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareInfoBean.url))
                        .build();
                ShareDialog fbShareDialog = new ShareDialog(activity);
                // Unlike shareToSns, this shows the native dialog without a canShow check.
                fbShareDialog.show(content, ShareDialog.Mode.NATIVE);
            }
        } else if ("message".equalsIgnoreCase(desType)) {
            if (!DensityUtils.isMessengerInstalled()) {
                ToastUtils.showToastRes(R.string.toast_no_messenger_installed);
                return;
            }
            shareToMessenger(activity, "\n" + shareInfoBean.url, shareInfoBean.app_message_title, "", null);
        } else if ("SHARE_MORE".equalsIgnoreCase(desType)) {
            // The text is the title, a space, then the URL. The chooser is started for a result
            // with request code 24, and any exception is swallowed.
            String textToSend = shareInfoBean.app_message_title + " " + shareInfoBean.url;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, textToSend);
            try {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getStringResource(R.string.app_name));
                startSystemShareForResult(activity, shareIntent, 24);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Always true, so getWeChatFilePath's choice depends only on the WeChat API level.
     */
    public static boolean isShareSupported() {
        return true;
    }

    /**
     * Type 1 falls to the text case of buildWeChatRequest, so reason becomes both the text and the
     * description.
     */
    public static void shareTextToWeChat(Context context, String reason, String desType) {
        sendToWeChat(context, 1, desType, null, reason, null, null);
    }

    /**
     * Joins title, bundleIdForKey and extraMessage in that order, skipping empty parts. For
     * example, title Hi, an empty id and a newline plus a URL give Hi, a newline, then the URL. A
     * failed launch is swallowed silently.
     */
    public static void shareToMessenger(Activity activity, String extraMessage, String title, String bundleIdForKey, String bundleMessageForKey, FacebookCallback fbCallback) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.facebook.orca");
        intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(title) ? "" : title) + (TextUtils.isEmpty(bundleIdForKey) ? "" : bundleIdForKey) + (TextUtils.isEmpty(extraMessage) ? "" : extraMessage));
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (Throwable th) {
        }
    }

    public static boolean shareEventToSns(String _id, String platform, Activity activity) {
        return shareEventToSns(_id, platform, activity, null);
    }

    /**
     * Returns false when offline or when _id is empty. Otherwise it shows the progress dialog,
     * calls shareDialog's onShareSuccess before the request is made, and returns true as soon as
     * the event update is issued. The share continues in ShareUrlLoader once the server answers.
     */
    public static boolean shareEventToSns(final String _id, final String platform, final Activity activity, final Share2ChatDialog.ShareCallback shareDialog) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.toast_network_unavailable);
            return false;
        }
        boolean b;
        if (TextUtils.isEmpty(_id)) {
            b = false;
        } else {
            if (null != activity && activity instanceof ProgressDialogs) {
                ((ProgressDialogs) activity).showDataLoadProgressDialog();
            }

            if (null != shareDialog) {
                shareDialog.onShareSuccess();
            }
            NEventsFactory.getInstance().updateEventMembers(_id, null, platform, new ShareUrlLoader(_id, activity, shareDialog, platform));
            b = true;
        }
        return b;
    }

    /**
     * context is used for the FileProvider URI and permission grant, and apiContext only to make
     * sure wxApi exists. Media paths pass through getLocalPathOrUrl first. The chat scene is used
     * only for weixin; every other desType, including WX_FRIEND, goes to the timeline.
     */
    public static SendMessageToWX.Req buildWeChatRequest(int type, String mediaPath, Context context, String url, String title, String text, String desType, Context apiContext) {
        registerWeChat(apiContext);
        SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
        WXMediaMessage msg;
        switch (type) {
            case 0: {
                //图片分享
                String localPath = getLocalPathOrUrl(mediaPath);
                WXImageObject imgObj = new WXImageObject();
                // This is a content URI string, the raw path, or null when the file is missing, as
                // getWeChatFilePath decides.
                imgObj.imagePath = getWeChatFilePath(context, localPath);

                msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.thumbData = BitmapHelper2.loadCompressedBytes(localPath);

                wxReq.transaction = buildTransactionId("img");
                break;
            }
            case 2: {
                String localPath = getLocalPathOrUrl(mediaPath);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = text;
                if (!TextUtils.isEmpty(localPath)) {
                    msg.thumbData = BitmapHelper2.loadCompressedBytes(localPath);
                }
                wxReq.transaction = buildTransactionId("webpage");
                break;
            }
            case 3: {
                String localPath = getLocalPathOrUrl(mediaPath);
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = url;
                msg = new WXMediaMessage(video);
                msg.title = title;
                msg.description = text;
                msg.thumbData = BitmapHelper2.loadCompressedBytes(localPath);

                wxReq.transaction = buildTransactionId("video");
                break;
            }
            default: {
                WXTextObject textObj = new WXTextObject();
                textObj.text = text;

                msg = new WXMediaMessage(textObj);
                // The text case ignores the title; text fills both the object and the description.
                msg.description = text;

                wxReq.transaction = buildTransactionId("text");
                break;
            }
        }
        wxReq.message = msg;
        if ("weixin".equalsIgnoreCase(desType)) {
            wxReq.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            wxReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        return wxReq;
    }

    /**
     * Runs buildWeChatRequest on the share scheduler because it reads and compresses thumbnails,
     * then sends on the main thread through wxApi, which the build step registered. If the build
     * throws, onNext is never reached and nothing is sent.
     */
    public static void sendToWeChat(Context context, int type, String eventType, String title, String description, String mediaPath, String url) {
        Single.just(context).map(new Func1<Context, SendMessageToWX.Req>() {
            @Override
            public SendMessageToWX.Req call(Context apiContext) {
                return buildWeChatRequest(type, mediaPath, context, url, title, description, eventType, apiContext);
            }

        }).subscribeOn(ThreadPools.shareScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    public void sendRequest(SendMessageToWX.Req req) {
                        wxApi.sendReq(req);
                    }

                    @Override
                    public void onNext(Object o) {
                        sendRequest((SendMessageToWX.Req) o);
                    }
                });

    }

    /**
     * Sets the moment-share flag before launching. It then passes the chooser an IntentSender for
     * a broadcast to SystemShareBroadcastReceiver, which Android fires when the user picks a
     * target. Request code 20 with FLAG_IMMUTABLE matches the PendingIntent built in
     * startSystemShareForResult.
     */
    public static void startSystemShare(Context context, Intent intent) {
        SystemShareBroadcastReceiver.SharedState.setMomentShare(true);

        Intent intentTemp = new Intent(context, SystemShareBroadcastReceiver.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 20, intentTemp, PendingIntent.FLAG_IMMUTABLE);

        context.startActivity(Intent.createChooser(intent, Global.getStringResource(R.string.share_system), broadcast.getIntentSender()));
    }

    // 分享第三方应用请startActivityForResult()
    public static void startSystemShareForResult(Activity activity, Intent intent, int resultCode) {
        // Uses the same receiver setup as startSystemShare, but starts the chooser for a result
        // with the caller's request code.
        SystemShareBroadcastReceiver.SharedState.setMomentShare(true);

        Intent intentTemp = new Intent(activity, SystemShareBroadcastReceiver.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(activity, 20, intentTemp, PendingIntent.FLAG_IMMUTABLE);

        activity.startActivityForResult(Intent.createChooser(intent, Global.getStringResource(R.string.share_system), broadcast.getIntentSender()), resultCode);
    }

    /**
     * Treated as old when the package lookup throws or returns nothing; otherwise old means
     * versionCode below 520.
     */
    public static boolean isWeChatOld() {
        boolean isOld = true;
        try {
            PackageInfo pi = SolteFenApplication.getInstance().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (pi != null) {
                isOld = pi.versionCode < 520;
            }
        } catch (Exception e) {
        }
        return isOld;
    }

    public static void shareImageToWeChat(Context context, String path, String desType) {
        sendToWeChat(context, 0, desType, null, null, path, null);
    }

    /**
     * When the WeChat API level check passes, a missing file gives null, and an existing one
     * becomes a FileProvider content URI string with read access granted to WeChat's package.
     * Otherwise the raw path is returned unchanged.
     */
    public static String getWeChatFilePath(Context context, String filePath) {
        if (isWeChatApiSupported(context) && isShareSupported()) {
            File file = new File(filePath);
            if (!file.exists())
                return null;
            Uri shareUri = FileProvider.getUriForFile(context, "com.seltanex.soltefen.provider", file);
            context.grantUriPermission("com.tencent.mm", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return shareUri.toString();
        } else {
            return filePath;
        }
    }

    /**
     * Requires wxApi to exist, so registerWeChat must have run first; the installed app's reported
     * support API is compared to a fixed minimum.
     */
    public static boolean isWeChatApiSupported(Context context) {
        return wxApi.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * Same as shareToSns with no share callback.
     */
    public static void shareWithDialog(ShareDialog dialog, Activity activity, ProgressDialogs pd, int mediaType, String shareType, String url, String title, String description, String localPath, String webUrl) {
        shareToSns(dialog, activity, pd, mediaType, shareType, url, title, description, localPath, webUrl, null);
    }

    public static void shareToMessenger(Activity activity, String extraMessage, String title, String bundleIdForKey, String bundleMessageForKey) {
        shareToMessenger(activity, extraMessage, title, bundleIdForKey, bundleMessageForKey, null);
    }

    /**
     * Type 3 builds a video message whose videoUrl is url, with its thumbnail from localPath.
     */
    public static void shareVideoToWeChat(Context context, String url, String localPath, String title, String description, String desType) {
        sendToWeChat(context, 3, desType, title, description, localPath, url);
    }
}
