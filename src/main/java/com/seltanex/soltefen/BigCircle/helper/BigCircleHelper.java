/*
 * Static helpers for the circle feed UI. They toggle likes, wants and follows on feed items and
 * users, fill VIP icons and follow or friend buttons, build and run share flows, and start video
 * playback. Toggles change the in-memory bean or user first so the UI updates at once, then send
 * the server call on a background engine without waiting for its result. Follow state is read
 * through userIsFoller, where tmpFollerUserMap overrides the user's own flag; followrIt writes
 * that map and sets BIGCIRCLE_PERSONAL_NEED_REFRESH. Sharing builds text and pictures on
 * NormalEngine, hides the progress dialog on the UI thread, then hands off to
 * SNSShareHelper.dealShare.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.widget.ShareDialog;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.common.primitives.Ints;
import com.hyphenate.chat.ui.pickconversation.PickConversationsActivity;
import com.seltanex.soltefen.BigCircle.UIForPublish.CirclePublishLinkActivity;
import com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager.ShortVideoFileCacheUtil;
import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SquareShareDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.InteractionsBean;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.CancelWantEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.youtube.FullscreenPlayerActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.media.player.qqvideo.QQVideoPlayActivity;
import velvenor.freedom.media.player.video.views.VideoPlayActivity;
import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;

public class BigCircleHelper {

    public static long bigCircleCurrentBabyId;

    /**
     * Computed once at class load from the cache folder for Global.packageName. shareToApp copies
     * a bundled asset here when the feed owner has no avatar and the file is missing or empty.
     */
    public static final String SHARE_ICON_PATH = IOHelper.getCacheFolder(Global.packageName) + "/bigcircle_shareIcon.png";

    //这个map,用来处理网络请求还没返回之前的临时staus的status，取值：true  代表关注了 , false 代表取消了关注
    private static HashMap<Long, Boolean> tmpFollerUserMap = new HashMap<>();
    /**
     * Set to true by followrIt after every follow change. Nothing in this class resets it, so
     * whichever screen reads it has to clear it.
     */
    public static boolean BIGCIRCLE_PERSONAL_NEED_REFRESH = false;

    /**
     * Flips the like flag, then updates likesCount and the liker list before the server call. The
     * request runs on BackTaskEngine and its result is ignored, so the local state stays flipped
     * whatever the server answers. A null bean is ignored.
     */
    public static void sendLike(IFeedBean bean) {
        if (bean == null) return;
        bean.setLike(!bean.isLike());
        if (bean.isLike()) {
            bean.setLikesCount(bean.getLikesCount() + 1);

            // Entry for the current user, built from the global user's id and avatar.
            BigCircleMediaBean.BigCircleMeidaLikeData likeData = new BigCircleMediaBean.BigCircleMeidaLikeData();
            likeData.id = Global.getUser().id;
            likeData.profile_picture = Global.getUser().getAvatar();

            BigCircleMediaBean.BigCircleMediaLike likes = bean.getLikes();
            // Without a likes object, one is created with count 1 holding just this user.
            // Otherwise count is bumped and the entry is put at the front, e.g. count 3 becomes 4
            // with the current user at index 0.
            if(bean.getLikes() == null) {
                likes = new BigCircleMediaBean.BigCircleMediaLike();
                likes.count = 1;
                likes.data = new ArrayList<>();
                likes.data.add(likeData);
            }else{
                ++likes.count;
                likes.data.add(0, likeData);
            }
            bean.setLikes(likes);

            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // getIFeedBeanType sends 6 for interaction items and 5 for others, with
                    // bean.id as the target.
                    NormalServerFactory.postLikeDirect(getIFeedBeanType(bean), bean.id, null);
                }
            });
        } else {
            bean.setLikesCount(bean.getLikesCount() - 1);
            // Unlike decrements likesCount and the list count, then removes only the first entry
            // whose id matches the current user. Entries with a null id are skipped.
            if(bean.getLikes() != null) {
                --bean.getLikes().count;

                Iterator<BigCircleMediaBean.BigCircleMeidaLikeData> iterator = bean.getLikes().data.iterator();
                while(iterator.hasNext()){
                    BigCircleMediaBean.BigCircleMeidaLikeData likeData = iterator.next();
                    if(likeData.id != null) {
                        if(likeData.id.longValue() == Global.getUser().id) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }

            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    NormalServerFactory.deleteLikeDirect(getIFeedBeanType(bean), bean.id);
                }
            });
        }
    }

    /**
     * Returns 6 only for an InteractionsBean; every other bean, and null, gives 5. This is the
     * type code passed to the like and unlike endpoints.
     */
    public static int getIFeedBeanType(IFeedBean bean){
        return bean != null && bean instanceof InteractionsBean ? 6 : 5;
    }

    /**
     * A null type hides the view. The switch sets a drawable only for VVIP, VIP and INVITED. Any
     * other value keeps whatever image the view already had, and the view is still made visible.
     */
    public static void setVipIconWithImageView(User.VIP_TYPE vipType, ImageView vipIV){
        if(vipType == null){
            vipIV.setVisibility(View.GONE);
            return;
        }
        switch (vipType) {
            case VVIP:
                vipIV.setImageResource(R.drawable.icon_vip_small2);
                break;
            case VIP:
                vipIV.setImageResource(R.drawable.icon_vip_small1);
                break;
            case INVITED:
                vipIV.setImageResource(R.drawable.icon_vip_small3);
                break;
        }
        vipIV.setVisibility(View.VISIBLE);
    }

    /**
     * Ownership decides the last button. For an InteractionsBean the owner comes from its medium,
     * which must be non-null; otherwise it comes from the bean itself. An item the current user
     * owns gets delete instead of report.
     */
    public static SquareShareDialog createShareDialog(Context context, IFeedBean mBean, SquareShareDialog.SquareShareDialogItemClickListener listener){
        boolean isMineMedia = false;

        if (mBean instanceof InteractionsBean) {
            InteractionsBean ret = (InteractionsBean) mBean;
            isMineMedia = ret.medium.getUserId() == Global.getUser().id;
        } else {
            isMineMedia = mBean.getUserId() == Global.getUser().id;
        }

        int otherIcon = R.drawable.report;
        int otherStr = R.string.report;
        if (isMineMedia){
            otherIcon = R.drawable.delete;
            otherStr = R.string.btn_remove;
        }

        // Icons and labels are built in parallel so index i of each list describes the same
        // button. For example, a non-mainland article yields chat, circle, facebook, more and
        // report, which is five entries in each list.
        ArrayList<Integer> iconArr = new ArrayList<>();
        ArrayList<Integer> strArr = new ArrayList<>();
        if(mBean.isArticle()) {
            iconArr.add(R.drawable.peekaboo_chat);
            iconArr.add(R.drawable.peekaboo_circle);
            strArr.add(R.string.share_to_chat);
            strArr.add(R.string.share_to_circle);
        }
        // Mainland users get the wechat, circle, weibo and more entries; everyone else gets
        // facebook and more.
        if(Global.isMainland()) {
            iconArr.add(R.drawable.wechat);
            iconArr.add(R.drawable.circle);
            iconArr.add(R.drawable.weibo);
            iconArr.add(R.drawable.more);
            strArr.add(R.string.trans_share_weixin_visible);
            strArr.add(R.string.trans_share_weixin_circle_visible);
            strArr.add(R.string.trans_share_weibo_visible);
            strArr.add(R.string.dlg_share_other);
        }else{
            iconArr.add(R.drawable.fb);
            iconArr.add(R.drawable.more);
            strArr.add(R.string.trans_share_facebook_visible);
            strArr.add(R.string.dlg_share_other);
        }
        iconArr.add(otherIcon);
        strArr.add(otherStr);
        // The bean is attached as the tag so the click listener can recover which item the dialog
        // belongs to.
        SquareShareDialog shareDialog = new SquareShareDialog(context, Ints.toArray(iconArr), Ints.toArray(strArr), listener);
        shareDialog.setTagObject(mBean);

        return shareDialog;
    }

    /**
     * Only the chat and circle platforms are handled. Any other value, or a null model or context,
     * returns false with no side effects. The model is posted as a sticky EventBus event before
     * the activity starts, so the opened screen can still receive it after it subscribes.
     */
    public static boolean shareToSelfApp(Context context, ArticleModel model, String platForm){
        if(model == null || context == null || !("SHARE_CHAT".equals(platForm) || "SHARE_CIRCLE".equals(platForm)))
            return false;

        EventBus.getDefault().postSticky(model);
        Intent intent = new Intent();
        if("SHARE_CHAT".equals(platForm)) {
            intent.setClass(context, PickConversationsActivity.class);
        }else{
            intent.setClass(context, CirclePublishLinkActivity.class);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Routes by platform. In-app targets go to shareToSelfApp, and nothing happens if the bean has
     * no article. SHARE_MORE goes to shareToOther, and every other platform goes to the private
     * overload with the activity's ShareDialog. The progress dialog shown here is hidden by the
     * background task of the chosen path.
     */
    public static void shareToApp(final SNSBaseActivity activity, final IFeedBean mBean, String platForm){
        if( "SHARE_CHAT".equals(platForm) || "SHARE_CIRCLE".equals(platForm) ){
            ArticleModel model = mBean.getArticle();
            if(model != null)
                shareToSelfApp(activity, model, platForm);
            return;
        }

        activity.showDataLoadProgressDialog();
        if("SHARE_MORE".equals(platForm)){
            shareToOther(null, activity, activity, mBean);
            return;
        }

        shareToApp(activity.shareDialog, activity, activity, mBean, platForm);
    }

    /**
     * Runs on NormalEngine because the avatar and image downloads are synchronous. mBean.user must
     * be non-null. The content picture is the owner's avatar file, or the bundled share icon when
     * the owner has no avatar. For weibo only, the first image of a photo or video item replaces
     * it.
     */
    private static void shareToApp(final ShareDialog uiHelper, final Activity activity, final AppCompatBaseActivity activityBarBase, final IFeedBean mBean, final String platForm){
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final ShareTxtBean shareTxtBean = getShareCopywrite(mBean, platForm);
                final String shareUrl;
                String imgUrl = null;
                String contentPicPath = "";

                if(!TextUtils.isEmpty(mBean.user.getAvatar())) {
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(mBean.user.getAvatar());
                    if (file != null)
                        contentPicPath = file.getAbsolutePath();
                }else{
                    File shareIconFile = new File(SHARE_ICON_PATH);
                    // The asset is copied only when the cache file is absent or zero length, so
                    // later shares reuse the same copy.
                    if(!shareIconFile.exists() || shareIconFile.length() < 1) {
                        String assiePath = "image_share_circle.png";
                        IOHelper.copyAssetFileToSDCard(activity, assiePath, SHARE_ICON_PATH);
                    }

                    contentPicPath = shareIconFile.getAbsolutePath();
                }
                shareUrl = mBean.getShareLink();

                // imgUrl is the big-width picture of the first image. It is passed for every
                // platform, not only weibo.
                if (mBean.hasPhotoOrVideo()) {
                    BigCircleImage image = mBean.getImages().get(0);
                    imgUrl = image.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG);

                    if("weibo".equals(platForm)){
                        File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(image.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
                        if (file != null)
                            contentPicPath = file.getAbsolutePath();
                    }
                }

                // The dialog is hidden on the UI thread before the share is dispatched. dealShare
                // itself is still called from this background thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activityBarBase != null)
                            activityBarBase.hideProgressDialog();
                    }
                });

                // Passes mode 2 with the platform name; shareToOther passes 5 and no platform.
                SNSShareHelper.dealShare(uiHelper, activity, activityBarBase, 2, platForm, imgUrl, shareTxtBean.title, shareTxtBean.content, contentPicPath, shareUrl);
            }
        });
    }

    /**
     * Generic share path. It skips the avatar lookup and passes the first image's URL both as the
     * image URL and as the content picture argument, so an item without photo or video sends null
     * for both. The text lookup and the dialog hiding happen before the image URL is read.
     */
    public static void shareToOther(final ShareDialog uiHelper, final Activity activity, final AppCompatBaseActivity activityBarBase, final IFeedBean mBean){
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final ShareTxtBean shareTxtBean = getShareCopywrite(mBean, null);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activityBarBase != null)
                            activityBarBase.hideProgressDialog();
                    }
                });

                String imgUrl = null;
                if (mBean.hasPhotoOrVideo()) {
                    BigCircleImage image = mBean.getImages().get(0);
                    imgUrl = image.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG);
                }
                SNSShareHelper.dealShare(uiHelper, activity, activityBarBase, 5, null, imgUrl, shareTxtBean.title, shareTxtBean.content, imgUrl, mBean.getShareLink());
            }
        });
    }

    /**
     * Title and content are always the same string. The feed text is used as it is. When it is
     * empty and a first baby exists, it is replaced by a formatted line with the baby's age at the
     * item's creation time and the baby's sex. A creation time of 0 counts as now. With no text
     * and no baby, both fields keep the original content value.
     */
    public static ShareTxtBean getShareCopywrite(IFeedBean mBean, String platForm){
        ShareTxtBean shareBean = new ShareTxtBean();

        String content = mBean.content;
        if (TextUtils.isEmpty(content)) {
            Baby baby = mBean.getFirstBaby();
            if (baby != null) {
                Date takenDate = mBean.getCreateTime() == 0 ? new Date() : new Date(mBean.getCreateTime());
                String ym = DateHelper.ymFromBirthday(baby.getBirthday(), takenDate);
                content = Global.getString(R.string.circle_share_content, ym, baby.boyOrGirl());
            }
        }

        shareBean.title = content;
        shareBean.content = content;

        return shareBean;
    }

    /**
     * Shorthand that always takes the shown branch.
     */
    public static void setFollerBtnState(TextView btn, User user){
        setFollerBtnState(btn, user, true);
    }

    /**
     * When shown, a followed user or the current user gets the gray followed style but is then
     * hidden, so the button is visible only for users not yet followed. The enabled flag is reset
     * to true, undoing the disable that followrIt applies while following.
     */
    public static void setFollerBtnState(TextView btn, User user, boolean isNeedShow){
        if(!isNeedShow){
            btn.setVisibility(View.GONE);
        }else {
            boolean isFoller = userIsFoller(user);

            btn.setEnabled(true);
            if (isFoller) {
                btn.setBackgroundResource(R.drawable.soltefen_graybtn);
                btn.setText(R.string.attention3);
                btn.setVisibility(View.GONE);
            } else {
                btn.setBackgroundResource(R.drawable.soltefen_greenbtn);
                btn.setText(R.string.attention2);
                btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resolution order: first the user's own follow flag, then the current user counts as
     * followed, then any pending entry in tmpFollerUserMap, which wins over both. For example,
     * after an unfollow the map holds false, so the user reads as not followed even if isFollowIt
     * still returns true.
     */
    public static boolean userIsFoller(User user){
        boolean isFoller = user.isFollowIt() ? true : false;
        if(!isFoller && user.id == Global.getUser().id){
            isFoller = true;
        }
        if(tmpFollerUserMap.containsKey(user.id)){
            isFoller = tmpFollerUserMap.get(user.id).booleanValue();
        }
        return isFoller;
    }

    /**
     * Friend state picks both labels. Friends get the remove label and the chat label; others get
     * the add label and the alternate chat label.
     */
    public static void setFriendBtnState(TextView btnFriend, TextView btnChat, User user){
        if(userIsFriend(user)){
            btnFriend.setBackgroundResource(R.drawable.bg_round_rect_gray_normal);
            btnFriend.setText(R.string.personal_remove_friend);
            btnChat.setText(R.string.personal_chat);
        }else{
            btnFriend.setBackgroundResource(R.drawable.bg_round_rect_app_normal);
            btnFriend.setText(R.string.personal_add_friend);
            btnChat.setText(R.string.personal_chat_leave);
        }
    }

    /**
     * Toggles follow for the user and reports whether a request was sent. It returns false for
     * null arguments or when offline, after showing a toast, and true otherwise. The button,
     * outgoing_status, follower count and tmpFollerUserMap all change before the request, and the
     * request result is not checked.
     */
    public static boolean followrIt(final User user, TextView followerBtn){
        if(user == null || followerBtn == null)
            return false;
        if(!NetworkUtils.isNetworkAvailable()){
            ViewHelper.showToast(R.string.offline_edit_tip);
            return false;
        }

        final String s;
        boolean isFoller = userIsFoller(user);
        if(!isFoller){
            s = "follow";
            followerBtn.setText(R.string.attention3);
            followerBtn.setBackgroundResource(R.drawable.soltefen_graybtn);
            // Disabled right after following so more taps cannot queue another request.
            // setFollerBtnState enables it again on the next bind.
            followerBtn.setEnabled(false);
            user.outgoing_status = "follows";
            if(user.counts != null)
                ++user.counts.followed_by;

            // Keyed by user id, so any other User instance with the same id also reads the new
            // state through userIsFoller.
            tmpFollerUserMap.put(user.id, true);
        }else{
            s = "unfollow";
            followerBtn.setBackgroundResource(R.drawable.soltefen_greenbtn);
            followerBtn.setText(R.string.attention2);
            followerBtn.setEnabled(true);
            user.outgoing_status = "none";
            if(user.counts != null)
                --user.counts.followed_by;

            tmpFollerUserMap.put(user.id, false);
        }

        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                BigCircleServerFactory.setUserRelationship(user.id + "", s);
            }
        });

        BIGCIRCLE_PERSONAL_NEED_REFRESH = true;
        return true;
    }

    /**
     * A null user counts as not a friend.
     */
    public static boolean userIsFriend(User user){
        return user == null ? false : user.isFriend();
    }

    /**
     * Same drawable mapping as setVipIconWithImageView, but it starts from a level string, and
     * imgSize picks the big drawables when true and the small ones when false. A string that
     * getEnum maps to null hides the view.
     */
    public static void refreshVIPLevel(ImageView imgVipLevel, String vipLevel, boolean imgSize){
        User.VIP_TYPE vipType = User.VIP_TYPE.getEnum(vipLevel);
        if(vipType == null){
            imgVipLevel.setVisibility(View.GONE);
            return;
        }
        switch (vipType) {
            case VVIP:
                if(imgSize)
                    imgVipLevel.setImageResource(R.drawable.icon_vip_big2);
                else
                    imgVipLevel.setImageResource(R.drawable.icon_vip_small2);
                break;
            case VIP:
                if(imgSize)
                    imgVipLevel.setImageResource(R.drawable.icon_vip_big1);
                else
                    imgVipLevel.setImageResource(R.drawable.icon_vip_small1);
                break;
            case INVITED:
                if(imgSize)
                    imgVipLevel.setImageResource(R.drawable.icon_vip_big3);
                else
                    imgVipLevel.setImageResource(R.drawable.icon_vip_small3);
                break;
        }
        imgVipLevel.setVisibility(View.VISIBLE);
    }

    /**
     * Formats the baby's age as of today plus its sex into the spinner label. The baby must not be
     * null.
     */
    public static String getBabyAgeAndSex(Baby baby){
        return Global.getString(R.string.circle_babies_spinner_format, DateHelper.ymFromBirthday(baby.getBirthday(), new Date()), baby.maleOrFemale());
    }

    /**
     * Tries sources in a fixed order and plays only the first that applies. On mainland the qq_url
     * comes first. Next is video_path, played from the cache file if ShortVideoFileCacheUtil's
     * path exists, otherwise from the remote path. Then video_local_path, then youtube_id. An
     * image with none of these does nothing.
     */
    public static void playVideo(Context context, BigCircleImage image) {
        if (Global.isMainland() && !TextUtils.isEmpty(image.qq_url)) {
            Intent intent = new Intent(context, QQVideoPlayActivity.class);
            intent.setData(Uri.parse(image.qq_url));
            context.startActivity(intent);
        }else if (!TextUtils.isEmpty(image.video_path)){
            String cachedPath = ShortVideoFileCacheUtil.generatePathFromUrl(image.video_path);
            if(ViewHelper.isFileExist(cachedPath)){
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.setData(Uri.parse(ImageHelper.getFullFileUri(cachedPath)));
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.setData(Uri.parse(image.video_path));
                context.startActivity(intent);
            }

        } else if (!TextUtils.isEmpty(image.video_local_path)) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.setData(Uri.parse(ImageHelper.getFullFileUri(image.video_local_path)));
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(image.youtube_id)) {
            // When the YouTube service reports SUCCESS, the fullscreen player gets the id.
            // Otherwise a toast is shown, and the stream address is looked up over HTTP and played
            // in QQVideoPlayActivity.
            if(YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context) == YouTubeInitializationResult.SUCCESS){
                Intent intent = new Intent(context, FullscreenPlayerActivity.class);
                intent.putExtra("res_id", image.youtube_id);
                context.startActivity(intent);
            }else{
                Toast.makeText(context, R.string.btn_waiting, Toast.LENGTH_LONG).show();
                parseYouTubeVideoUrl(context, image.youtube_id);
            }
        }
    }

    /**
     * Stream format codes accepted for playback. parseYouTubeVideoUrl takes the first stream whose
     * itag is in this list, in the order the response gives the streams.
     */
    private static final String[] ITAG_MP4 = new String[] {
            "18", /* 360p h264 95/0/7/aac/96 */
            "22", /* 720p h264 136/2/7/aac/192 */
            "37", /* 1080p h264 256/2/7/aac/192 */
            "38", /* 4K h264 380/2/7/aac/192 */
            // 3D
            "82", /* 360p h264 95/0/7/aac/96 */
            "83", /* 240p h264 95/0/7/aac/96 */
            "84", /* 720p h264 136/2/7/aac/192 */
            "85", /* 1080p h264 256/2/7/aac/192 */
            "133", /* 240p h264 main video */
            "134", /* 360p */
            "135", /* 480p */
            "136", /* 720p */
            "137", /* 1080p */
            "138", /* 2160p */
            "160", /* 192p h264 (video only) */
            "264", /* 1080p h.264 */
            "298", /* 720p60 h.264 */
            "299", /* 1080p60 h.264 */
    };

    /**
     * Requests the video info query string asynchronously, so the callback runs on OkHttp's
     * thread, and the activity is started from there with the given context. On success it reads
     * url_encoded_fmt_stream_map, splits it by comma into per-stream query strings, and takes each
     * url value. The first stream whose itag is in ITAG_MP4 is started. Failures are only logged,
     * and if no stream matches, nothing follows the toast.
     */
    private static void parseYouTubeVideoUrl(final Context context, String videoId){
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url("https://www.youtube.com/get_video_info?video_id="+videoId)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Set<String> mp4Set = new HashSet<String>(Arrays.asList(ITAG_MP4));

                    // string() reads the whole body and closes it. The unsuccessful branch closes
                    // the body itself.
                    String string = response.body().string();
                    Map<String, List<String>> videoInfos = splitQuery(string);

                    List<String> streamList = videoInfos.get("url_encoded_fmt_stream_map");
                    // A missing or empty stream map ends the callback with nothing played.
                    if (streamList == null || streamList.isEmpty()) {
                        return;
                    }
                    String streamInfos = streamList.get(0);
                    String[] videoArr = streamInfos.split(",");

                    for (String singleVideoInfo : videoArr) {
                        List<String> temp = splitQuery(singleVideoInfo).get("url");
                        if (temp == null) {
                            continue;
                        }
                        for (String element : temp) {
                            // splitQuery has already decoded this value once; it is decoded again
                            // here before the itag is searched.
                            String urlFull = URLDecoder.decode(element, "UTF-8");

                            String itag = null;
                            // The first itag=digits match in the decoded URL is taken. For
                            // example, a URL containing &itag=22& gives 22, which is in the
                            // accepted list, so that stream is played.
                            Pattern link = Pattern.compile("itag=(\\d+)");
                            Matcher linkMatch = link.matcher(urlFull);
                            if (linkMatch.find()) {
                                itag = linkMatch.group(1);
                            }

                            if (itag != null && mp4Set.contains(itag)) {
                                Intent intent = new Intent(context, QQVideoPlayActivity.class);
                                intent.setData(Uri.parse(urlFull));
                                context.startActivity(intent);
                                return;
                            }
                        }
                    }
                } else {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Parses a form-style query into an insertion-ordered map from decoded keys to all their
     * values. A pair with no '=' or starting with '=' keeps its raw text as the key. An empty
     * value still adds the key, with an empty list. For example, "a=1&a=2&b" gives a=[1,2] and
     * b=[].
     */
    private static Map<String, List<String>> splitQuery(String string) throws UnsupportedEncodingException {
        final Map<String, List<String>> query_pairs = new LinkedHashMap<>();
        final String[] pairs = string.split("&");
        String key, value;
        int idx;

        for (String pair : pairs) {
            idx = pair.indexOf("=");
            key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
            if (!query_pairs.containsKey(key)) {
                query_pairs.put(key, new LinkedList<String>());
            }
            value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
            if (value != null) {
                // After decoding, any '+' left is turned into a space.
                query_pairs.get(key).add(value.replace('+', ' '));
            }
        }
        return query_pairs;
    }

    /**
     * Holds the share title and body; getShareCopywrite fills both with the same text.
     */
    private static class ShareTxtBean{
        public String title;
        public String content;
    }

    /**
     * Works like sendLike: it flips want and adjusts wantsCount at once, then calls the server on
     * BackTaskEngine using the media id. A null bean is ignored. Only a delete that returns true
     * posts CancelWantEvent, and it is posted from the background thread. A failed request leaves
     * the local flip in place.
     */
    public static void sendFavor(final IFeedBean bean) {
        if (bean == null) return;

        bean.setWant(!bean.isWant());
        if (bean.isWant()) {
            bean.setWantsCount(bean.getWantsCount() + 1);
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    NormalServerFactory.postWantDirect(bean.getMediaId());
                }
            });
        } else {
            bean.setWantsCount(bean.getWantsCount() - 1);
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    boolean ret = NormalServerFactory.deleteWantDirect(bean.getMediaId());
                    if (ret) {
                        EventBus.getDefault().post(new CancelWantEvent(bean));
                    }
                }
            });
        }
    }
}
