/*
 * Builds and sends share requests to WeChat, QQ and Qzone, Facebook and Messenger, LINE,
 * Instagram, email, SMS and the system chooser, and starts WeChat login. The static SDK handles
 * mIwxapi and mTencent are created by initSNSShareHelper and initWechat and are read by later
 * WeChat and QQ calls, so initialisation has to come first; initWechat is also re-run inside
 * shareSthToWechat and shareToWechatMiniProgram. dealShare is the central dispatcher: it picks a
 * branch by platform string and subType, and if no branch reports success it falls back to the
 * system chooser. WeChat and event shares build their payloads on a background scheduler, because
 * they may download images synchronously, then hand the result over on the main thread. shareEvent
 * first fetches a share URL for an event from the server and then passes it to dealShare.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.sns.BaseUiListener;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.pig2019.chat.share.OnShareDialogDismissListener;
import com.seltanex.soltefen.views.pig2019.chat.share.Share2ChatDialog;
import com.seltanex.soltefen.views.pig2019.chat.share.bean.ShareInfoBean;
import com.seltanex.soltefen.views.pig2019.chat.share.receiver.SystemShareBroadcastReceiver;
import com.seltanex.soltefen.widgets.THToast;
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
import com.tencent.tauth.Tencent;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 分享到微信、QQ、Facebook、LINE 及系统分享的工具方法
 */
public class SNSShareHelper {
    /**
     * Request code passed to startActivityForResult for the LINE, email and SHARE_MORE shares, so
     * the calling activity can recognise their results in onActivityResult.
     */
    public static final int SHARE_VIA_EVERY = 24;
    /**
     * Sent as the state field of the WeChat login request built in wechatLogin.
     */
    public static final String WECHAT_LOGIN_STATE = "soltefen_wechat_login";

    /**
     * Version code threshold used by isShareToWeixinReturnResp: an installed WeChat with a lower
     * versionCode counts as old.
     */
    private static final int WEIXIN_6_0_2_VERSION_CODE = 520;
    protected static final String APPKEY_WX = "YOUR_WECHAT_APP_ID";
    protected static final String APPKEY_QQ = "YOUR_QQ_APP_ID";

    public static final String APPKEY_WEIBO = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_SCOPE = "email";

    /**
     * Created lazily by initWechat and shared by every WeChat send and login in this class. It
     * stays null until initWechat runs, and checkVersionValid dereferences it without a null
     * check.
     */
    public static IWXAPI mIwxapi;
    /**
     * Set only by initSNSShareHelper, and only when QQ is installed at that moment; otherwise it
     * stays null. QQ share calls then throw inside their try blocks and end in a failure toast.
     */
    public static Tencent mTencent;
    /** Whether a link can be sent through Facebook Messenger; set by initSNSShareHelper. */
    public static boolean canMessageLinkToFB;

    /**
     * Runs the three SDK setups in order. Any Throwable is logged and swallowed, so a failure
     * partway leaves the later fields at their defaults (canMessageLinkToFB false, mTencent null).
     */
    public static void initSNSShareHelper() {
        try {
            initWechat(SolteFenApplication.getInstance());
            canMessageLinkToFB = DeviceUtils.isFacebookMessageInstalled();
            // Returning early leaves mTencent null. The QQ branches of dealShare and
            // shareTodo_AlbumMap rely on their catch blocks to handle that case.
            if(!DeviceUtils.isQQInstalled())
                return;
            mTencent = Tencent.createInstance(APPKEY_QQ, SolteFenApplication.getInstance());
        } catch (Throwable e) {
            LogForServer.e("没有崩溃，只是SNS初始化失败", e.getMessage());
        }
    }


    /**
     * Idempotent: the API object is created and registered only on the first call. Later calls
     * return immediately, even when given a different context.
     */
    public static void initWechat(Context ctx){
        if (mIwxapi == null) {
            // The application context is used so the static handle does not keep an Activity alive
            // after that Activity is destroyed.
            mIwxapi = WXAPIFactory.createWXAPI(ctx.getApplicationContext(), APPKEY_WX, true);
            mIwxapi.registerApp(APPKEY_WX);
        }
    }

    /**
     * 微信登陆
     */
    public static void wechatLogin(SNSBaseActivity context) {
        // Makes sure mIwxapi exists before sendReq, because login can be the first WeChat call of
        // the session.
        initWechat(context);

        // Registers the activity with WXEntryActivity before the request is sent, so it is in
        // place when WeChat returns the login result.
        WXEntryActivity.registerWXAPIEventHandler(context);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value goes out with the request; WeChat returns it in the auth response, which
        // lets a handler match the response to this request.
        req.state = WECHAT_LOGIN_STATE;
        mIwxapi.sendReq(req);
    }

    /**
     * Reports only whether the Weibo app is installed; no Weibo share path exists in this class.
     */
    public static boolean supportWeiBoShare() {
        return DeviceUtils.isSinaWeiboInstalled();
    }

    /** Whether WeChat is installed, so a share to it can be offered. */
    public static boolean supportWeChatShare() {
        return DeviceUtils.isWeChatInstalled();
    }

    /** Whether the Facebook share dialog can share a photo on this device. */
    public static boolean supportFaceBookPhotoShare() {
        return ShareDialog.canShow(com.facebook.share.model.SharePhotoContent.class);
    }

    /**
     * Convenience overload that passes a null callback.
     */
    public static void sendWebToFBMessenger (Activity activity, String shareUrl, String title, String description, String imageUrl) {
        sendWebToFBMessenger(activity, shareUrl, title, description, imageUrl, null);
    }
    /**
     * Sends plain text to the Messenger package through ACTION_SEND. The callback parameter is not
     * read. If the app is missing or the launch fails, the Throwable is swallowed and nothing is
     * reported to the caller.
     */
    public static void sendWebToFBMessenger (Activity activity, String shareUrl, String title, String description, String imageUrl, FacebookCallback<Sharer.Result> callback) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage("com.facebook.orca");
        // The three parts are joined with no separator, and null or empty parts become "". For
        // example, title "Hi", a null description and shareUrl "\nU" give "Hi\nU", which is why
        // callers put a newline in front of the URL.
        shareIntent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(title)?"":title)+
                (TextUtils.isEmpty(description)?"":description)+
                (TextUtils.isEmpty(shareUrl)?"":shareUrl));
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(shareIntent);
        } catch (Throwable e) {
        }
    }

    /**
     * Overload without a dismiss listener; all arguments go unchanged to the full dealShare.
     */
    public static void dealShare(ShareDialog shareDialog, Activity activity, ActivitySolteFenInterface context, int subType, String platForm, String filePath,
                                 String shareTitle, String shareContent, String shareImageUrl, String baseUrl) {
        dealShare(shareDialog, activity, context, subType, platForm, filePath, shareTitle, shareContent, shareImageUrl, baseUrl, null);
    }
    /**
     * Dispatches on platForm, compared case-insensitively. subType selects the payload: 0 means an
     * image, and for WeChat 2 means a web page and 3 a video. filePath and baseUrl both serve as
     * link sources, with baseUrl preferred in most branches. A branch that returns early skips the
     * system fallback; one that ends with catchIt false falls through to it.
     */
    public static void dealShare(ShareDialog shareDialog, Activity activity, ActivitySolteFenInterface context, int subType, String platForm, String filePath,
                                 String shareTitle, String shareContent, String shareImageUrl, String baseUrl,
                                 OnShareDialogDismissListener onShareDialogDismissListener) {
        // Set to true only when a branch has handed the share to a target. It stays false when no
        // branch matches or a branch could not show anything, and false triggers the chooser
        // fallback at the end.
        boolean catchIt = false;
        // The waiting toast is shown before any branch runs, including branches that then return
        // early with an error toast.
        THToast.show(R.string.btn_waiting);
        // When the content is empty, the title is used instead; the result is passed only to the
        // Instagram share.
        String realContent = (TextUtils.isEmpty(shareContent) ? shareTitle : shareContent);

        // Instagram is handled only for image shares (subType 0). Any other subType skips this
        // branch, matches none of the others and goes to the system chooser.
        if ("SHARE_INSTAGRAM".equalsIgnoreCase(platForm) && subType == 0) {
            if (!DeviceUtils.isInstagramInstalled()) {
                THToast.show(R.string.prompt_exception_Instagram);
                return;
            } else if (isInstagramInstalled() && FileUtils.isFileExists(shareImageUrl)) {
                catchIt = shareImageInstagram(activity, Uri.fromFile(new File(shareImageUrl)), realContent + baseUrl);
            }
        } else if ("facebook".equalsIgnoreCase(platForm)) {
            // A missing Facebook app stops with a toast and no fallback.
            if (!DeviceUtils.isFacebookInstalled()) {
                THToast.show(R.string.prompt_exception_Facebook);
                return;
            }
            // If the caller passes no dialog, one is created from the activity. Without an
            // activity the method returns quietly, skipping the fallback as well.
            if (shareDialog == null) {
                if (activity != null)
                    shareDialog = new ShareDialog(activity);
                else
                    return;
            }
            // A link share takes priority over a photo share: the photo path is used only when
            // both baseUrl and filePath are empty.
            if (!TextUtils.isEmpty(baseUrl) || !TextUtils.isEmpty(filePath)) {
                String contentUrl = filePath;
                // Chooses baseUrl over filePath. For example, baseUrl "" and filePath "p" give
                // contentUrl "p", while baseUrl "b" with filePath "p" gives "b".
                if (!TextUtils.isEmpty(baseUrl)) contentUrl = baseUrl;
                else if (TextUtils.isEmpty(filePath)) contentUrl = null;
                if (!TextUtils.isEmpty(contentUrl) && activity != null) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(contentUrl))
                            .build();
                    // The dialog is shown only in native mode. If native mode is unavailable,
                    // catchIt stays false and the link goes to the chooser fallback.
                    if (shareDialog.canShow(content, ShareDialog.Mode.NATIVE)) {
                        shareDialog.show(content, ShareDialog.Mode.NATIVE);
                        catchIt = true;
                    }
                }
            } else if (!TextUtils.isEmpty(shareImageUrl)) {
                // The image URI is built from a local file path, so shareImageUrl has to be a file
                // on the device, not a remote URL.
                SharePhoto photo = new SharePhoto.Builder()
                        .setImageUrl(Uri.fromFile(new File(shareImageUrl)))
                        .build();
                SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                if (shareDialog.canShow(sharePhotoContent, ShareDialog.Mode.NATIVE)) {
                    shareDialog.show(sharePhotoContent, ShareDialog.Mode.NATIVE);
                    catchIt = true;
                }
            }
        } else if ("message".equalsIgnoreCase(platForm)) {
            // If Messenger is missing, catchIt stays false and the content goes to the system
            // chooser.
            if (DeviceUtils.isFacebookMessageInstalled()) {
                catchIt = true;
                // With a link, text goes through sendWebToFBMessenger; the leading newline puts
                // the URL on its own line after the title.
                if (!TextUtils.isEmpty(baseUrl))
                    sendWebToFBMessenger(activity, "\n" + baseUrl, shareTitle, null, null);
                else {
                    // Without a link, the title is sent together with the image as a JPEG stream.
                    // Launch failures are swallowed, but catchIt is already true, so no fallback
                    // follows.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.facebook.orca");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            FileUtils.getFileUri(shareImageUrl));
                    shareIntent.setType("image/jpeg");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        activity.startActivity(shareIntent);
                    } catch (Throwable e) {
                    }
                }
            }
        } else if ("weixin".equalsIgnoreCase(platForm) || "WX_FRIEND".equalsIgnoreCase(platForm)) {
            // Both "weixin" and "WX_FRIEND" go through this branch; the value is passed on and
            // later decides the WeChat scene.
            if (!DeviceUtils.isWechatInstalled()) {
                THToast.show(R.string.prompt_exception_Wechat);
                return;
            }
            // 0: 图片, 2: 网页, 3: 视频, 其他: 文字
            switch (subType) {
                // Any subType other than 0, 2 or 3 reaches the default label and sends only the
                // title as text. The position of default among the cases does not change this.
                case 0:
                    sharePhotoToWechat(activity, shareImageUrl, platForm);
                    break;
                default:
                    shareTextToWechat(activity, shareTitle, platForm);
                    break;
                case 2:
                    shareWebToWechat(activity, baseUrl, shareImageUrl, shareTitle, shareContent, platForm);
                    break;
                case 3:
                    shareVideoToWechat(activity, baseUrl, shareImageUrl, shareTitle, shareContent, platForm);
                    break;
            }
            // The progress UI is cleared right away because the WeChat message is built and sent
            // asynchronously; this branch gets no result.
            if (context != null)
                context.hideProgressDialog();
            if (onShareDialogDismissListener != null) {
                onShareDialogDismissListener.dismissProgress();
            }
            // WeChat is always marked as handled, even though the asynchronous send has not run
            // yet, so the chooser fallback never runs for WeChat.
            catchIt = true;
        } else if ("qq_connect".equalsIgnoreCase(platForm) || "qq_zone".equalsIgnoreCase(platForm)) {
            // Keys and req_type values follow the Tencent SDK bundle format. The bundle is filled
            // differently for QQ friends (qq_connect) and for Qzone.
            final Bundle tencentBundle = new Bundle();
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = Global.getString(R.string.app_name);
            }
            // When neither link source is present, the title is replaced by the web server URL
            // from THNetworkHelper, and an error is logged.
            if (TextUtils.isEmpty(baseUrl) && TextUtils.isEmpty(filePath)) {
                shareTitle = THNetworkHelper.getWebServerUrl(false);
                LogHelper.e("devuser", "分享到qq没有url");
            }

            // When baseUrl is present, filePath goes under imageUrl and request type 1 is used.
            // Otherwise request type 5 is used, with a local image preferred over filePath.
            if ("qq_connect".equalsIgnoreCase(platForm)) {
                if (!TextUtils.isEmpty(baseUrl))
                    tencentBundle.putString("targetUrl", baseUrl);
                else if (!TextUtils.isEmpty(filePath))
                    tencentBundle.putString("targetUrl", filePath);
                if (!TextUtils.isEmpty(baseUrl)) {
                    tencentBundle.putString("imageUrl", filePath);
                    tencentBundle.putInt("req_type", 1);
                } else {
                    if (!TextUtils.isEmpty(shareImageUrl))
                        tencentBundle.putString("imageLocalUrl", shareImageUrl);
                    else if (!TextUtils.isEmpty(filePath))
                        tencentBundle.putString("imageUrl", filePath);
                    tencentBundle.putInt("req_type", 5);
                }
                tencentBundle.putString("title", shareTitle);
                tencentBundle.putString("summary", shareContent);
                tencentBundle.putString("appName", Global.getString(R.string.app_name));
                // If mTencent is null or the SDK throws, the catch shows a failure toast and
                // catchIt stays false, so the chooser fallback also runs.
                try {
                    mTencent.shareToQQ(activity, tencentBundle, new BaseUiListener(activity));
                    catchIt = true;
                } catch (Exception e) {
                    THToast.show(R.string.weibosdk_demo_toast_share_failed);
                }
            } else {
                // The Qzone path always uses request type 1. An image list is attached only when
                // both an image and baseUrl are present.
                if (!TextUtils.isEmpty(baseUrl))
                    tencentBundle.putString("targetUrl", baseUrl);
                else if (!TextUtils.isEmpty(filePath))
                    tencentBundle.putString("targetUrl", filePath);
                // Qzone takes its images as a string list; here the list holds the single
                // shareImageUrl.
                if (!TextUtils.isEmpty(shareImageUrl) &&
                        !TextUtils.isEmpty(baseUrl)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(shareImageUrl);
                    tencentBundle.putStringArrayList("imageUrl", list);
                }
                tencentBundle.putInt("req_type", 1);
                tencentBundle.putString("title", shareTitle);
                tencentBundle.putString("summary", shareContent);
                try {
                    mTencent.shareToQzone(activity, tencentBundle, new BaseUiListener(activity));
                    catchIt = true;
                } catch (Exception e) {
                    THToast.show(R.string.weibosdk_demo_toast_share_failed);
                }
            }
        } else if ("LINE".equalsIgnoreCase(platForm)) {
            // haveline checks that LINE's chat selector can be resolved. If it cannot, catchIt
            // stays false and the chooser is used.
            if (haveline(activity)) {
                String type = "text/plain";
                Intent lineShareIntent = new Intent(Intent.ACTION_SEND);
                lineShareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.app_name));
                if (subType == 0) {
                    String mimetype = FileUtils.getMimeType(shareImageUrl);
                    lineShareIntent.setType(TextUtils.isEmpty(mimetype) ? "image/*" : mimetype);
                    lineShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareImageUrl)));

                } else {
                    lineShareIntent.setType(type);
                }
                // The title and link are joined with no separator, unlike the email and fallback
                // texts, which put a space between them.
                lineShareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + baseUrl);
                lineShareIntent.setComponent(new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity"));
                try {
                    activity.startActivityForResult(lineShareIntent, SHARE_VIA_EVERY);
                    catchIt = true;
                } catch (Exception e) {
                    LogHelper.e("EXCEPTION SHARE SHARE_LINE", e.getMessage());
                }
            }
        } else if ("EMAIL".equalsIgnoreCase(platForm)) {
            // The message/rfc822 type limits the chooser to apps that handle email. Any image is
            // attached before the subType check.
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.setType("message/rfc822");
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.app_name));
            if (!TextUtils.isEmpty(shareImageUrl))
                mailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareImageUrl)));
            mailIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + " " + baseUrl);
            // An image email with no image shows a loading prompt and returns, which also skips
            // the chooser fallback.
            if (subType == 0) {
                if (TextUtils.isEmpty(shareImageUrl)) {
                    THToast.show(R.string.prompt_edit_img_loading);
                    return;
                } else
                    mailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareImageUrl)));
            }
            try {
                activity.startActivityForResult(mailIntent, SHARE_VIA_EVERY);
                catchIt = true;
            } catch (Exception e) {
                LogHelper.e("EXCEPTION SHARE EMAIL", e.getMessage());
            }
        }
        // The fallback runs when no branch above handed the share to a target, including platform
        // strings that match no branch.
        if (!catchIt) {
            String tipStr = "";
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // An image share needs a local path. The image is exposed through the app's
            // FileProvider authority instead of a file URI, so the receiving app can read it.
            if (subType == 0) {
                if (TextUtils.isEmpty(shareImageUrl)) {
                    THToast.show(R.string.prompt_edit_img_loading);
                    return;
                } else {
                    String mimetype = FileUtils.getMimeType(shareImageUrl);
                    shareIntent.setType(TextUtils.isEmpty(mimetype) ? "image/*" : mimetype);
                    Uri uri = FileProvider.getUriForFile(activity, "com.seltanex.soltefen.provider", new File(shareImageUrl));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
            } else {
                // Text is "title url" when a link exists and the bare title otherwise.
                if (!TextUtils.isEmpty(baseUrl))
                    tipStr = shareTitle + " " + baseUrl;
                else
                    tipStr = shareTitle;
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, tipStr);
            }
            // Exceptions from FileProvider or the chooser launch are swallowed here; the caller
            // gets no signal.
            try {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.app_name));
                shareToSystem(activity, shareIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The check is made on the default-category match for an explicit ACTION_SEND to LINE's chat
     * selector, the same component dealShare targets. It returns true when at least one activity
     * matches.
     */
    public static boolean haveline(Context context) {
        String type = "text/plain";
        Intent lineShareIntent = new Intent(Intent.ACTION_SEND);
        lineShareIntent.setType(type);
        lineShareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.app_name));
        lineShareIntent.setComponent(new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity"));
        // MATCH_DEFAULT_ONLY restricts the result to activities that accept the DEFAULT category,
        // which is what startActivity requires.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(lineShareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * getApplicationInfo throws when the package is absent; the exception is printed and false is
     * returned.
     */
    public static boolean isInstagramInstalled() {
        boolean result = false;
        try {
            SolteFenApplication.getInstance().getPackageManager().getApplicationInfo("com.instagram.android", 0);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean shareImageInstagram(Activity activity, Uri fileUri, String text) {

        boolean result = false;
        // Null input returns false before any Intent is built.
        if (activity == null || fileUri == null) {
            return result;
        }

        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType("image/*");

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, fileUri);

        // Set the Instagram app package as Target.
        share.setPackage("com.instagram.android");

        // Start the Instagram activity.
        try {
            // A Throwable from the launch is swallowed and result stays false.
            activity.startActivity(share);
            result = true;
        } catch (Throwable e) {
        }
        // The clean-up steps after the launch are each wrapped separately, so a failure in one
        // does not change the result.
        try {
            share.removeExtra(Intent.EXTRA_STREAM);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            activity.stopService(share);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * Gives each WeChat request a unique-enough transaction id, the type prefix followed by the
     * current millisecond count. For example, type "img" at millis 12345 gives "img12345"; a null
     * type gives only the digits.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 未安装微信或微信版本低于6.0.2时返回true
     */
    public static boolean isShareToWeixinReturnResp() {
        // The name and the comment describe a response expectation, but the code only compares
        // versions.
        boolean result = false;
        PackageInfo info = null;

        try {
            info = SolteFenApplication.getInstance().getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
        }

        // A missing package leaves info null, which counts as true, the same as a versionCode
        // below 520.
        if (info != null) {
            result = info.versionCode < WEIXIN_6_0_2_VERSION_CODE;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Short form of getShareUrl with isCheckin and isActivity set to false.
     */
    public static void getShareUrl(String share_type, final String sub_type, final THDataCallback<NEventsShareUrl> callback, String... momentIds) {
        getShareUrl(callback, false, share_type, sub_type, false, momentIds);
    }

    /**
     * Needs a non-null callback and at least one id, or it returns without calling back. A single
     * id is treated as a moment id; with more, the first is the event id and the rest are its
     * moment ids.
     */
    public static void getShareUrl(final THDataCallback<NEventsShareUrl> callback, boolean isCheckin, String share_type, final String sub_type, boolean isActivity, String... momentIds) {
        if (callback == null || momentIds == null || momentIds.length < 1)
            return;

        // One id means one moment, whose URL comes from NMomentFactory with the check-in and
        // activity flags.
        if (momentIds.length == 1) {
            NMomentFactory.getInstance().getShareUrl(momentIds[0], isCheckin, isActivity, share_type, sub_type, callback);
        } else {
            String eventId = momentIds[0];
            final Set<String> momentIdList = new HashSet<>();
            // The remaining ids go into a set, so duplicates collapse and order is lost. For
            // example, ("e","m1","m2","m1") asks for event "e" with {m1, m2}.
            momentIdList.addAll(Arrays.asList(momentIds).subList(1, momentIds.length));
            NEventsFactory.getInstance().getNEventsShareUrl(eventId, momentIdList, share_type, callback);
        }
    }

    /**
     * Type 0 is an image message; pathString may be a remote URL or a local path.
     */
    public static void sharePhotoToWechat(Context context, String pathString, String platForm) {
        shareSthToWechat(context, 0, platForm, null, null, pathString, null);
    }

    /**
     * Type 1 falls into the default text case of shareSthToWechat.
     */
    public static void shareTextToWechat(Context context, String str, String platForm) {
        shareSthToWechat(context, 1, platForm, null, str, null, null);
    }

    /**
     * Opens the SMS composer through smsto:, with an empty recipient when tel is null. The body
     * goes in the sms_body extra.
     */
    public static void shareTextToSMS(Context context, String tel, String value) {
        Uri uri = Uri.parse("smsto:" + (tel == null ? "" : tel));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", value);
        // Activities start it for a result with the fixed request code 5338. Other contexts use
        // plain startActivity, which from a non-Activity context usually also needs
        // FLAG_ACTIVITY_NEW_TASK.
        if(context instanceof Activity)
            ((Activity) context).startActivityForResult(it, 5338);
        else
            context.startActivity(it);
    }

    /**
     * Opens the system chooser with plain text and the app name as subject.
     */
    public static void shareTextToSystem(Context context, String str) {
        Intent lineShareIntent = new Intent(Intent.ACTION_SEND);
        lineShareIntent.setType("text/plain");
        lineShareIntent.putExtra(Intent.EXTRA_TEXT, str);
        lineShareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.app_name));
        shareToSystem(context, lineShareIntent);
        // shareToSystem sets the moment-share flag to true; this line sets it back to false at
        // once, so a plain text share is not counted as a moment share.
        SystemShareBroadcastReceiver.SharedState.setMomentShare(false);
    }

    /**
     * Type 3 builds a video message from mediaUrl, with the thumbnail taken from thunmbPath.
     */
    public static void shareVideoToWechat(Context context, String mediaUrl, String thunmbPath, String title, String description, String platForm) {
        shareSthToWechat(context, 3, platForm, title, description, thunmbPath, mediaUrl);
    }

    /**
     * Type 2 builds a web-page message. Its thumbnail is optional and is skipped when no local
     * path can be found.
     */
    public static void shareWebToWechat(Context context, String mediaUrl, String thumbPath, String title, String description, String platform) {
        shareSthToWechat(context, 2, platform, title, description, thumbPath, mediaUrl);
    }

    /**
     * Builds the WeChat request on the share scheduler, because the image may need a synchronous
     * download and a thumbnail, then calls sendReq on the main thread. shareType 0 is an image, 2
     * a web page, 3 a video, and any other value text.
     */
    private static void shareSthToWechat(Context context, int shareType, final String platForm, final String title, final String momentName, final String pathString, final String mediaUrl) {

        Single.just(context)
                .map(new Func1<Context, SendMessageToWX.Req>() {

                    @Override
                    public SendMessageToWX.Req call(Context c) {
                        // Makes sure mIwxapi exists on this worker thread before checkVersionValid
                        // reads it inside shareToWechat.
                        initWechat(c);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        WXMediaMessage msg;

                        // 0: 图片, 2: 网页, 3: 视频, 其他: 文字
                        switch (shareType) {
                            case 0: {
                                // A remote path is downloaded here so that both the image path and
                                // the thumbnail come from a local file.
                                String localPath = getLocalPathForWechat(pathString);
                                WXImageObject imageObject = new WXImageObject();
                                // Depending on WeChat's support level, the path becomes a
                                // FileProvider URI granted to WeChat or stays a raw path. It is
                                // null when the file does not exist.
                                imageObject.imagePath = shareToWechat(context, localPath);
                                msg = new WXMediaMessage();
                                msg.mediaObject = imageObject;
                                msg.thumbData = ImageHelper.getThumbImageToShare(localPath);
                                req.transaction = buildTransaction("img");
                                break;
                            }

                            case 2: {
                                String localPath = getLocalPathForWechat(pathString);
                                WXWebpageObject webObject = new WXWebpageObject();
                                webObject.webpageUrl = mediaUrl;
                                msg = new WXMediaMessage(webObject);
                                msg.title = title;
                                msg.description = momentName;
                                // The web-page thumbnail is optional: with no local path, the
                                // message goes out with no thumbData.
                                if (!TextUtils.isEmpty(localPath)) {
                                    msg.thumbData = ImageHelper.getThumbImageToShare(localPath);
                                }
                                req.transaction = buildTransaction("webpage");
                                break;
                            }

                            // For text, momentName serves as both the message text and its
                            // description; title is not used.
                            default: {
                                WXTextObject textObject = new WXTextObject();
                                textObject.text = momentName;
                                msg = new WXMediaMessage(textObject);
                                msg.description = momentName;
                                req.transaction = buildTransaction("text");
                                break;
                            }

                            // Unlike the web-page case, the video thumbnail is computed even when
                            // localPath is null.
                            case 3: {
                                String localPath = getLocalPathForWechat(pathString);
                                WXVideoObject videoObject = new WXVideoObject();
                                videoObject.videoUrl = mediaUrl;
                                msg = new WXMediaMessage(videoObject);
                                msg.title = title;
                                msg.description = momentName;
                                msg.thumbData = ImageHelper.getThumbImageToShare(localPath);
                                req.transaction = buildTransaction("video");
                                break;
                            }
                        }
                        req.message = msg;

                        // Only "weixin" sends to a chat session; every other value, including
                        // "WX_FRIEND", posts to the timeline scene.
                        if ("weixin".equalsIgnoreCase(platForm)) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }

                        return req;
                    }
                })
                .subscribeOn(ThreadExecutorHelper.shareSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<SendMessageToWX.Req>() {

                    @Override
                    public void onNext(SendMessageToWX.Req req) {
                        // sendReq runs on the main thread, after the build has finished off the
                        // main thread.
                        mIwxapi.sendReq(req);
                    }
                });

    }


    /**
     * Returns the path unchanged when WeChat's supported API level is below the threshold.
     * Otherwise it returns a content URI string from the app's FileProvider with read access
     * granted to WeChat, or null if the file does not exist.
     */
    private static String shareToWechat(Context context, String origPath) {

        // checkAndroidNotBelowN always returns true, so only WeChat's supported API level decides
        // which path form is used.
        if (!checkVersionValid(context) || !checkAndroidNotBelowN()) {
            return origPath;
        }
        // 微信相关处理
        File imageFile = new File(origPath);
        // A missing file yields null. The caller still sends the request, with a null imagePath.
        if (!imageFile.exists()) {
            return null;
        }

        // The authority has to match the provider declared by the app; getUriForFile throws if the
        // file lies outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, "com.seltanex.soltefen.provider", imageFile);
        // WeChat reads the image through this URI, so read permission is granted explicitly to its
        // package.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    // 始终按 Android N 及以上处理
    public static boolean checkAndroidNotBelowN() {
        // Constant true, so every caller takes the Android N and above path.
        return true;
    }


    /**
     * Compares the supported API level reported by the installed WeChat with a fixed threshold.
     * mIwxapi must already be set by initWechat, or this throws.
     */
    public static boolean checkVersionValid(Context context) {
        return mIwxapi.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**************************************************小程序***********************************/
    public static void shareToWechatMiniProgram(Context context, final String miniProgramId, final String miniProgramPath, final String miniProgramUrl, final String title,
                                                final String momentName, final String pathString) {
        // Builds a mini-program card on the share scheduler and sends it on the main thread. It
        // follows the same pattern as shareSthToWechat, but the scene is fixed.
        Single.just(context)
                .map(new Func1<Context, SendMessageToWX.Req>() {

                    @Override
                    public SendMessageToWX.Req call(Context c) {
                        initWechat(c);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();

                        // Downloads a remote thumbnail source when needed; if no local file
                        // results, the card is sent without thumbData.
                        String localPath = getLocalPathForWechat(pathString);
                        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                        miniProgramObject.webpageUrl = miniProgramUrl; // 兼容低版本的网页链接
                        miniProgramObject.userName = miniProgramId;     // 小程序原始id
                        miniProgramObject.path = miniProgramPath;            //小程序页面路径
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                        msg.title = title;                    // 小程序消息title
                        msg.description = momentName;               // 小程序消息desc
                        if (!TextUtils.isEmpty(localPath)) {
                            msg.thumbData = ImageHelper.getThumbImageToShare(localPath);
                        }

                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // Always sent to a chat session, never to the timeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        return req;
                    }
                })
                .subscribeOn(ThreadExecutorHelper.shareSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<SendMessageToWX.Req>() {

                    @Override
                    public void onNext(SendMessageToWX.Req req) {
                        mIwxapi.sendReq(req);
                    }
                });
    }

    /**
     * Turns an http(s) URL into the absolute path of a downloaded file. It blocks on
     * syncGetBmpAsFile, so callers run it off the main thread. On download failure, and for local
     * paths or null, the input comes back unchanged.
     */
    private static String getLocalPathForWechat(String pathString) {
        // The "http" prefix test already matches "https" URLs; other schemes and local paths pass
        // through.
        if (pathString != null && (pathString.startsWith("http") || pathString.startsWith("https"))) {

            File path = ImageLoaderHelper.getInstance().syncGetBmpAsFile(pathString);
            // Only an existing downloaded file replaces the URL, so a failed download leaves the
            // remote string in place.
            if (FileUtils.isFileExists(path)) {
                pathString = path.getAbsolutePath();
            }
        }
        return pathString;
    }


    /**
     * Shares a ShareInfoBean link to WeChat, QQ, Facebook, Messenger or the system chooser. Unlike
     * dealShare there is no chooser fallback, and platform strings that match nothing do nothing.
     * shareBean must be non-null, since its url is read first.
     */
    public static void shareTodo_AlbumMap(final Activity activity, final ShareInfoBean shareBean, final String platForm, final String pathString){

        final String infoUrl = shareBean.url;
        // The WeChat and QQ checks form one if-chain and the Facebook, Messenger and SHARE_MORE
        // checks a second one. Each platform string matches at most one branch across the two.
        if ("weixin".equalsIgnoreCase(platForm) || "WX_FRIEND".equalsIgnoreCase(platForm)) {
            if (!DeviceUtils.isWechatInstalled()) {
                THToast.show(R.string.prompt_exception_Wechat);
                return;
            }
            // The request is built on the share scheduler and sent on the main thread. This path
            // does not call initWechat, so mIwxapi must already have been created.
            Single.just(1)
                    .map(new Func1<Integer, SendMessageToWX.Req>() {

                        @Override
                        public SendMessageToWX.Req call(Integer c) {
                            SendMessageToWX.Req req = new SendMessageToWX.Req();

                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = shareBean.url;
                            webpage.extInfo = "aa";
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = shareBean.app_message_title;
                            msg.description = shareBean.app_message_description;


                            // The thumbnail comes from a bundled drawable when no path is given,
                            // from a download for network URLs, and otherwise from the local path.
                            if (TextUtils.isEmpty(pathString)) {
                                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_todo_share_2);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                msg.thumbData = baos.toByteArray();
                            } else if (URLUtil.isNetworkUrl(pathString)) {
                                // Network URLs are downloaded first. If the download fails, the
                                // URL itself is passed to the thumbnail helper.
                                msg.thumbData = ImageHelper.getThumbImageToShare(getLocalPathForWechat(pathString));
                            } else {
                                msg.thumbData = ImageHelper.getThumbImageToShare(pathString);
                            }

                            req.transaction = buildTransaction("webpage");
                            req.message = msg;

                            // As in shareSthToWechat, only "weixin" targets a chat session and
                            // "WX_FRIEND" targets the timeline.
                            if ("weixin".equalsIgnoreCase(platForm)) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            }
                            return req;
                        }
                    })
                    .subscribeOn(ThreadExecutorHelper.shareSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<SendMessageToWX.Req>() {

                        @Override
                        public void onNext(SendMessageToWX.Req req) {
                            mIwxapi.sendReq(req);
                        }
                    });
        } else if ("qq_connect".equalsIgnoreCase(platForm)) {
            // Link share to QQ friends with request type 1 and the bean's title and description.
            final Bundle tencentBundle = new Bundle();
            tencentBundle.putString("targetUrl", infoUrl);
            tencentBundle.putInt("req_type", 1);
            tencentBundle.putString("title", shareBean.app_message_title);
            tencentBundle.putString("summary", shareBean.app_message_description);
            tencentBundle.putString("appName", Global.getString(R.string.app_name));
            // If mTencent is null or the SDK throws, a failure toast is shown; nothing else
            // follows.
            try {
                mTencent.shareToQQ(activity, tencentBundle, new BaseUiListener(activity));
            } catch (Exception e) {
                THToast.show(R.string.weibosdk_demo_toast_share_failed);
            }
        }
        // A missing Facebook app stops with a toast; an empty link shows nothing, silently.
        if ("facebook".equalsIgnoreCase(platForm)) {
            if (!DeviceUtils.isFacebookInstalled()) {
                THToast.show(R.string.prompt_exception_Facebook);
                return;
            }
            if (!TextUtils.isEmpty(infoUrl)) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(infoUrl))
                        .build();

                // The dialog is shown in native mode without a canShow check first, unlike
                // dealShare.
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(content, ShareDialog.Mode.NATIVE);
            }

        } else if ("message".equalsIgnoreCase(platForm)) {
            // The newline puts the link on its own line after the title in the Messenger text.
            if (DeviceUtils.isFacebookMessageInstalled()) {
                sendWebToFBMessenger(activity, "\n" + infoUrl, shareBean.app_message_title, "", null);
            } else {
                THToast.show(R.string.prompt_exception_FacebookDialogException);
            }
        } else if ("SHARE_MORE".equalsIgnoreCase(platForm)) {
            // Sends "title url" through the chooser.
            String tipStr = "";
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            tipStr = shareBean.app_message_title + " " + infoUrl;
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, tipStr);
            try {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.app_name));
                // Uses the result-returning chooser, so the activity receives SHARE_VIA_EVERY in
                // onActivityResult.
                shareToSystemForResult(activity, shareIntent, SHARE_VIA_EVERY);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Overload without a dismiss listener.
     */
    public static void shareToOtherApp(ActivitySolteFenInterface ui, String imgPath){
        shareToOtherApp(ui,imgPath,null);
    }

    /**
     * Downloads imgPath to a new cache file on a fresh thread, then offers it to any app through
     * ACTION_SEND. ui has to be an AppCompatActivity, because it is cast to one to start the
     * intent.
     */
    public static void shareToOtherApp(ActivitySolteFenInterface ui, String imgPath, OnShareDialogDismissListener onShareDialogDismissListener){
        ui.showDataLoadProgressDialog();
        if (onShareDialogDismissListener != null) {
            onShareDialogDismissListener.showProgress();
        }

        // Progress is shown before the download starts and hidden in onNext, whether or not the
        // file arrived.
        Single.just(imgPath)
                .map(new Func1<String, String>() {

                    @Override
                    public String call(String filePath) {
                        // A timestamped name gives each share its own file in the cache folder, so
                        // a new share does not overwrite an earlier one.
                        String outPath = IOHelper.getCacheFolder() + "/SHARE_" + System.currentTimeMillis() + ".jpg";
                        FileUtils.downloadFile(filePath, outPath);
                        return outPath;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String localImage) {
                        // If the download produced no file, no intent is sent and only the
                        // progress UI is cleared.
                        if(FileUtils.isFileExists(localImage)) {
                            Uri uri = FileProvider.getUriForFile(SolteFenApplication.getInstance(), "com.seltanex.soltefen.provider", new File(localImage));
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            ((AppCompatActivity) ui).startActivity(shareIntent);
                        }

                        // Hiding the progress here, after the launch, runs on both the success and
                        // the no-file path.
                        ui.hideProgressDialog();
                        if (onShareDialogDismissListener != null) {
                            onShareDialogDismissListener.dismissProgress();
                        }
                    }
                });
    }
    /**
     * Shares an existing video file through the system chooser as video/mp4; a null or missing
     * file does nothing.
     */
    public static void shareVideoFile(Context context, File file){
        if(file != null && FileUtils.isFileExists(file)) {
            Uri uri = FileProvider.getUriForFile(SolteFenApplication.getInstance(), "com.seltanex.soltefen.provider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareToSystem(context, shareIntent);
        }
    }

    /**
     * Like shareVideoFile, but the caller supplies a URI that is used as given, so the caller is
     * responsible for the receiving app's read access.
     */
    public static void shareVideoUri(Context context, Uri uri){

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareToSystem(context, shareIntent);
    }

    /**
     * Overload without a dismiss listener.
     */
    public static boolean shareEvent(final String eventId, final String platForm, final Activity mActivity){
        return shareEvent(eventId, platForm, mActivity, null);
    }
    /**
     * Returns false when offline or when eventId is empty, before any progress is shown. Otherwise
     * it returns true at once, and the share URL request and the share itself finish
     * asynchronously.
     */
    public static boolean shareEvent(final String eventId, final String platForm, final Activity mActivity, OnShareDialogDismissListener onShareDialogDismissListener){
        // The offline case shows a toast and returns before the request, so no progress UI has to
        // be cleared.
        if(!NetworkUtils.isNetAvailable()){
            THToast.show(R.string.offline_edit_tip);
            return false;
        }
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }

        // Progress is shown only when the activity implements ActivitySolteFenInterface. The
        // callbacks below check the same condition before hiding it.
        if(mActivity instanceof ActivitySolteFenInterface) {
            ((ActivitySolteFenInterface) mActivity).showDataLoadProgressDialog();
        }

        if (onShareDialogDismissListener != null) {
            onShareDialogDismissListener.showProgress();
        }

        // A null moment set asks for the event's share URL alone, without naming its moments.
        NEventsFactory.getInstance().getNEventsShareUrl(eventId, null, platForm, new THDataCallback<NEventsShareUrl>() {
            @Override
            public void dataLoadSuccess(int index, NEventsShareUrl callbackData) {
                // The share data is enriched on the share scheduler, because finding and
                // downloading the cover picture blocks.
                Single.just(callbackData)
                        .map(new Func1<NEventsShareUrl, NEventsShareUrl>() {
                            @Override
                            public NEventsShareUrl call(NEventsShareUrl shareUrl) {
                                String topic = null;

                                // The first sub-moment of the event supplies the cover picture,
                                // which is downloaded at the small width.
                                List<NMoment> moments = NMomentFactory.getInstance().getSubMomentByEventId(eventId, true);
                                if (moments != null && moments.size() > 0) {
                                    NMoment moment = moments.get(0);
                                    // syncGetBmpAsFile blocks until the file is available; a null
                                    // or missing file leaves topic null.
                                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL));
                                    if (file != null && file.exists()) {
                                        topic = file.getPath();
                                    }
                                }

                                // The topic field carries the local cover path on to onNext; it
                                // stays null when there is no picture.
                                shareUrl.topic = topic;
                                return shareUrl;
                            }
                        })
                        .subscribeOn(ThreadExecutorHelper.shareSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<NEventsShareUrl>() {
                            @Override
                            public void onNext(NEventsShareUrl _share) {
                                // Progress is cleared before dealShare, so dealShare runs without
                                // a progress dialog showing.
                                if(mActivity instanceof ActivitySolteFenInterface) {
                                    ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                                }
                                if (onShareDialogDismissListener != null) {
                                    onShareDialogDismissListener.dismissProgress();
                                }
                                String imagePath = _share.topic;
                                String infoUrl = _share.url;
                                String description = _share.app_message_description;
                                // For "WX_FRIEND" the description is used as the title, so the
                                // timeline card shows the descriptive text.
                                String tvTitle = "WX_FRIEND".equalsIgnoreCase(platForm) ? description : _share.app_message_title;

                                // The URL is passed as both filePath and baseUrl with subType 2,
                                // so WeChat gets a web-page card and the other branches get the
                                // link.
                                if (!TextUtils.isEmpty(infoUrl)) {
                                    dealShare(null, mActivity,
                                            mActivity instanceof ActivitySolteFenInterface ? (ActivitySolteFenInterface) mActivity : null,
                                            2, platForm, infoUrl, tvTitle, description, imagePath, infoUrl, onShareDialogDismissListener);
                                } else {
                                    THToast.show(R.string.prompt_share_failed);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure in the enrichment step only clears the progress UI; no
                                // toast is shown.
                                if(mActivity instanceof ActivitySolteFenInterface) {
                                    ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                                }
                                if (onShareDialogDismissListener != null) {
                                    onShareDialogDismissListener.dismissProgress();
                                }
                            }
                        });
            }

            @Override
            public void dataLoadFail(int index, ServerError error) {
                // A server failure shows the share-failed toast and clears progress, the same way
                // onNext does when the URL comes back empty.
                THToast.show(R.string.prompt_share_failed);
                if(mActivity instanceof ActivitySolteFenInterface) {
                    ((ActivitySolteFenInterface) mActivity).hideProgressDialog();
                }
                if (onShareDialogDismissListener != null) {
                    onShareDialogDismissListener.dismissProgress();
                }
            }
        });
        // true means only that the request was started, not that the share succeeded.
        return true;
    }

    /**
     * Same as shareToSystem, but started for a result with the given requestCode, so it needs an
     * Activity.
     */
    public static void shareToSystemForResult(Activity activity, Intent shareIntent, int requestCode) {
        // The flag is raised before the chooser opens, so SystemShareBroadcastReceiver sees a
        // moment share when a target is picked.
        SystemShareBroadcastReceiver.SharedState.setMomentShare(true);
        // The chooser sends this broadcast through the IntentSender when the user picks a target.
        // Request code 20 is shared with shareToSystem, so both methods address the same
        // PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(activity, 20, new Intent(activity, SystemShareBroadcastReceiver.class), 0x04000000 );
        activity.startActivityForResult(Intent.createChooser(shareIntent, Global.getString(R.string.btn_last_the_day_share_other_app), pi.getIntentSender()), requestCode);
    }
    /**
     * Opens the chooser with the app's share title and reports the selected target to
     * SystemShareBroadcastReceiver. Callers that are not moment shares reset the flag afterwards.
     */
    public static void shareToSystem(Context context, Intent shareIntent){
        SystemShareBroadcastReceiver.SharedState.setMomentShare(true);
        PendingIntent pi = PendingIntent.getBroadcast(context, 20, new Intent(context, SystemShareBroadcastReceiver.class), 0x04000000 );
        // createChooser with an IntentSender tells the receiver which component was chosen;
        // startActivity from a non-Activity context usually needs FLAG_ACTIVITY_NEW_TASK, and none
        // is added here.
        context.startActivity(Intent.createChooser(shareIntent, Global.getString(R.string.btn_last_the_day_share_other_app), pi.getIntentSender()));
    }
}
