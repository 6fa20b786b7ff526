/*
 * Opens the chat share dialog for a picture, an album or an album map, and shares a to-do as plain
 * text. Each shorter overload fills in null and forwards to the fullest one. That method packs its
 * arguments into a fresh ShareChatData, turns it into ShareParams with toShareParams for its
 * content type, and shows Share2ChatDialog on the activity's support fragment manager. No state is
 * kept between calls.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.share2.ShareParams;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;

import java.util.List;

public class ShareManager {

    public static void sharePicture(Activity snsBaseActivity, NMoment moment, boolean original, String pictureId, String picTitle, String picPath) {
        sharePicture(snsBaseActivity, moment, original, pictureId, picTitle, picPath, null);
    }

    /**
     * Forwards with a null albumTitle, so this picture share carries no album title.
     */
    public static void sharePicture(Activity snsBaseActivity, NMoment moment, boolean original, String pictureId, String picTitle, String picPath, OnShareDialogDismissListener onShareDialogDismissListener) {
        sharePicture(snsBaseActivity, moment, original, pictureId, null, picTitle, picPath, onShareDialogDismissListener);
    }

    /**
     * snsBaseActivity must be an AppCompatActivity, because it is cast to one to reach the support
     * fragment manager; any other Activity throws ClassCastException here.
     */
    public static void sharePicture(Activity snsBaseActivity, NMoment moment, boolean original, String pictureId, String albumTitle, String picTitle, String picPath, OnShareDialogDismissListener onShareDialogDismissListener) {
        ShareContentType shareContentType = ShareContentType.PICTURE;
        ShareChatData shareChatData = new ShareChatData();
        shareChatData.snsBaseActivity = snsBaseActivity;
        shareChatData.moment = moment;
        shareChatData.original = original;
        shareChatData.pictureId = pictureId;
        shareChatData.albumTitle = albumTitle;
        shareChatData.picTitle = picTitle;
        shareChatData.picPath = picPath;
        Share2ChatDialog.show(((AppCompatActivity)snsBaseActivity).getSupportFragmentManager(), shareContentType, toShareParams(shareContentType, shareChatData), null);
    }

    public static void shareAlbum(Activity snsBaseActivity, String defaultTitle, String albumTitle, String cover, int imageCount, String momentId) {
        shareAlbum(snsBaseActivity, defaultTitle, albumTitle, cover, imageCount, momentId, null);
    }

    /**
     * Argument names and ShareChatData fields differ here: defaultTitle is stored as albumTitle
     * and albumTitle as picTitle. In toShareParams defaultTitle therefore ends up in imageUrl and
     * albumTitle in content. Needs an AppCompatActivity, like sharePicture.
     */
    public static void shareAlbum(Activity snsBaseActivity, String defaultTitle, String albumTitle, String cover, int imageCount, String momentId, OnShareDialogDismissListener onShareDialogDismissListener) {
        ShareContentType shareContentType = ShareContentType.ALBUM;
        ShareChatData shareChatData = new ShareChatData();
        shareChatData.albumTitle = defaultTitle;
        shareChatData.picTitle = albumTitle;
        shareChatData.cover = cover;
        shareChatData.imageCount = imageCount;
        shareChatData.momentId = momentId;
        shareChatData.snsBaseActivity = snsBaseActivity;
        Share2ChatDialog.show(((AppCompatActivity)snsBaseActivity).getSupportFragmentManager(), shareContentType, toShareParams(shareContentType, shareChatData), null);
    }

    public static void shareAlbumMap(AppCompatActivity appCompatActivity, String shareTitle, THLatLng latLng, List<MapMoment> dataSet) {
        shareAlbumMap(appCompatActivity, shareTitle, latLng, dataSet, null);
    }

    /**
     * Takes an AppCompatActivity directly, so no cast is needed. latLng is dereferenced and must
     * not be null. The activity is stored as activityMapMoment, not snsBaseActivity, so the map
     * branch of toShareParams sets the params' activity from it.
     */
    public static void shareAlbumMap(AppCompatActivity appCompatActivity, String shareTitle, THLatLng latLng, List<MapMoment> dataSet, OnShareDialogDismissListener onShareDialogDismissListener) {
        ShareContentType shareContentType = ShareContentType.ALBUM_MAP;
        ShareChatData shareChatData = new ShareChatData();
        shareChatData.enableQQ = true;
        shareChatData.activityMapMoment = appCompatActivity;
        shareChatData.mapTitle = shareTitle;
        shareChatData.lat = latLng.lat;
        shareChatData.lng = latLng.lng;
        shareChatData.mapMomentList = dataSet;
        Share2ChatDialog.show(appCompatActivity.getSupportFragmentManager(), shareContentType, toShareParams(shareContentType, shareChatData), null);
    }

    /**
     * A family to-do is shared as its text through the system share sheet; the chat share dialog
     * has no to-do type, so fm is not used.
     */
    public static void shareTodo(Activity activity, FragmentManager fm, THTodo todo) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, todo.content);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.btn_share)));
    }

    /**
     * The dialog's view of the data: the share panel shows WeChat moments, WeChat friend and QQ
     * by the enable flags; a picture share sends the moment (original or not) with the title and
     * picture as preview; an album share sends the album (momentId) with its title, cover and
     * photo count; a map share sends the place, its coordinates and its moments. The dialog has
     * no progress hooks, so the dismiss listener of the entry points is not used.
     */
    private static ShareParams toShareParams(ShareContentType type, ShareChatData data) {
        ShareParams params = new ShareParams();
        // enableWeiXin, enableWXFriend and enableQQ go to showContent, showTitle and showLocation,
        // in that order, for every type.
        params.showContent = data.enableWeiXin;
        params.showTitle = data.enableWXFriend;
        params.showLocation = data.enableQQ;
        // This is null for map shares; the ALBUM_MAP branch below overwrites it.
        params.activity = data.snsBaseActivity;
        // A type outside these three branches gets params with only the common fields set.
        if (type == ShareContentType.PICTURE) {
            params.moment = data.moment;
            params.allowRepost = data.original;
            params.content = data.picTitle;
            params.linkUrl = data.picPath;
        } else if (type == ShareContentType.ALBUM) {
            params.extraText = data.momentId;
            params.imageUrl = data.albumTitle;
            params.content = data.picTitle;
            params.shareChannel = data.cover;
            params.shareType = data.imageCount;
        } else if (type == ShareContentType.ALBUM_MAP) {
            // Map shares carry only activityMapMoment, so it serves as both host and activity.
            params.host = data.activityMapMoment;
            params.activity = data.activityMapMoment;
            params.placeName = data.mapTitle;
            params.latitude = data.lat;
            params.longitude = data.lng;
            params.photos = data.mapMomentList;
        }
        return params;
    }
}
