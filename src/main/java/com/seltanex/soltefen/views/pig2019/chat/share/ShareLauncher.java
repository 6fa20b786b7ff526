/*
 * Builds a fresh ShareParams for one of three kinds of content (an album, an album pinned to a map
 * place, or a single moment) and passes it to Share2ChatDialog.show along with the matching
 * ShareContentType and the caller's support fragment manager. Each plain launch method forwards to
 * its WithCallback twin with a null callback, so all field filling happens in the three
 * WithCallback methods. Nothing is kept between calls.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.im.map.THLatLng;

import java.util.List;

import app.share2.ShareParams;

/**
 * 一个简单的launcher,所有分享需要注意的参数交给上层调用保证，参数不合法不在当前类进行维护
 * 参考 Share2ChatDialog.show
 */
public abstract class ShareLauncher {
    public static void launchAlbum(Activity activity, String shareImageUrl, String shareContent, String extraImagePath, int thumbViewCapturePosition, String shareTitleText){
        launchAlbumWithCallback(activity, shareImageUrl, shareContent, extraImagePath, thumbViewCapturePosition, shareTitleText, null);
    }

    /**
     * The activity must be an AppCompatActivity, because the cast before showing the dialog throws
     * ClassCastException otherwise. Only the fields set here are filled: the image URL, content,
     * extra path, capture position, title text and activity.
     */
    public static void launchAlbumWithCallback(Activity activity, String shareImageUrl, String shareContent, String extraImagePath, int thumbViewCapturePosition, String shareTitleText, Share2ChatDialog.ShareCallback shareCallback){
        ShareParams params = new ShareParams();
        params.imageUrl = shareImageUrl;
        params.content = shareContent;
        // The extra image path is stored in shareChannel, and the capture position is stored in
        // shareType.
        params.shareChannel = extraImagePath;
        params.shareType = thumbViewCapturePosition;
        params.extraText = shareTitleText;
        params.activity = activity;
        ShareContentType shareType = ShareContentType.ALBUM;
        // The dialog is shown as ALBUM content; shareCallback may be null when this is reached
        // through launchAlbum.
        Share2ChatDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), shareType, params, shareCallback);
    }

    public static void launchAlbumMap(AppCompatActivity appCompatActivity, String placeName, THLatLng thLatLng, List mapMomentList){
        launchAlbumMapWithCallback(appCompatActivity, placeName, thLatLng, mapMomentList, null);
    }

    /**
     * thLatLng must be non-null, because its lat and lng are read directly. The moment list is
     * stored by reference. showLocation is set to true only on this path.
     */
    public static void launchAlbumMapWithCallback(AppCompatActivity appCompatActivity, String placeName, THLatLng thLatLng, List mapMomentList, Share2ChatDialog.ShareCallback shareCallback){
        ShareParams params = new ShareParams();
        params.showLocation = true;
        // The map path fills host rather than activity, so the two fields are not interchangeable
        // across share types.
        params.host = appCompatActivity;
        params.placeName = placeName;
        params.latitude = thLatLng.lat;
        params.longitude = thLatLng.lng;
        params.photos = mapMomentList;
        ShareContentType shareType = ShareContentType.ALBUM_MAP;
        Share2ChatDialog.show(appCompatActivity.getSupportFragmentManager(), shareType, params, shareCallback);
    }

    public static void launchMoment(Activity activity, NMoment moment, boolean allowRepospt, String momentPrefix, String shareContent, String shareClickLink){
        launchMomentWithCallback(activity, moment, allowRepospt, momentPrefix, shareContent, shareClickLink, null);
    }

    /**
     * Shares one moment as PICTURE content. momentPrefix becomes the title and shareClickLink
     * becomes linkUrl. The same AppCompatActivity cast rule as the album path applies here.
     */
    public static void launchMomentWithCallback(Activity activity, NMoment moment, boolean allowRepospt, String momentPrefix, String shareContent, String shareClickLink, Share2ChatDialog.ShareCallback shareCallback){
        ShareParams params = new ShareParams();
        params.activity = activity;
        params.moment = moment;
        params.allowRepost = allowRepospt;
        params.title = momentPrefix;
        params.content = shareContent;
        params.linkUrl = shareClickLink;
        ShareContentType shareType = ShareContentType.PICTURE;
        Share2ChatDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), shareType, params, shareCallback);
    }

}
