/*
 * Mutable holder for one share request. ShareManager creates one per call, sets only the fields
 * its content type needs, and passes it to toShareParams, so unset references stay null and unset
 * numbers stay zero. The four enable flags start true, so the flags copied into the params stay
 * true unless a caller clears them.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class ShareChatData {
    public ActivityBase activityBase;

    public NMoment moment;
    public String momentId;
    public String pictureId;
    public String albumTitle;
    public String picTitle;
    public String picPath;
    public boolean original;

    public String cover;
    public String shareUrl;
    public int imageCount;

    public String mapTitle;
    public double lat;
    public double lng;
    public List<MapMoment> mapMomentList;

    public boolean enableWeiXin = true;
    public boolean enableWXFriend = true;
    public boolean enableWeiBo = true;
    public boolean enableQQ = true;

    public Activity snsBaseActivity;
    public AppCompatActivity activityMapMoment;
}
