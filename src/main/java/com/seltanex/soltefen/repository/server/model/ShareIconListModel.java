/*
 * Share-icon settings from the server, together with the time they were last fetched. Every getter
 * reads only the first list entry and returns null when the list is null or empty. isSpecial
 * combines the icon getters to decide, per share target, whether a custom icon is set.
 */
package com.seltanex.soltefen.repository.server.model;

import android.text.TextUtils;

import com.seltanex.soltefen.server.model.ShareIconModel;

import java.util.List;

public class ShareIconListModel {
    public List<ShareIconModel> list;
    /**
     * Milliseconds since the epoch, compared against System.currentTimeMillis() in canUpdate.
     */
    public long lastUpdateTime;

    public boolean canUpdate(){
        // 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours; the long suffix keeps the
        // arithmetic in long. With lastUpdateTime at 0, this always returns true.
        return System.currentTimeMillis() - lastUpdateTime > 6 * 60 * 60 * 1000l;
    }

    public String getTitle(){
        String result = null;
        if( list != null && list.size() > 0 ){
            result = list.get(0).title;
        }
        return result;
    }

    public String getContent(){
        String result = null;
        if( list != null && list.size() > 0 ){
            result = list.get(0).description;
        }
        return result;
    }

    public String getLargeWeChatIcon(){
        String result = null;
        if( list != null && list.size() > 0 ){
            result = list.get(0).largeGroupIcon;
        }
        return result;
    }

    public String getLargeGroupTheme(){
        String result = null;
        if( list != null && list.size() > 0 ){
            result = list.get(0).large_group_theme;
        }
        return result;
    }


    public String getLargeCircleIcon(){
        String result = null;
        if( list != null && list.size() > 0 ){
            result = list.get(0).largeCircleIcon;
        }
        return result;
    }

    public String getLargeCircleTheme(){
        String result = null;
        if( list != null && list.size() > 0 ){
            result = list.get(0).large_circle_theme;
        }
        return result;
    }

    public String getSmallCircleIcon(){
        String result = null;
        if( list != null && list.size() > 0 ){
            result = list.get(0).smallCircleIcon;
        }
        return result;
    }

    public String getSmallCircleTheme(){
        String result = null;
        if( list != null && list.size() > 0 ){
            result = list.get(0).small_circle_theme;
        }
        return result;
    }

    /**
     * Whether a special share icon is configured for the platform.
     *
     * @param platform "weixin" or "WX_FRIEND"
     * @param isLargeWeChat true to check the large icon variant
     */
    public boolean isSpecial(String platform, boolean isLargeWeChat){
        // The platform match ignores case. For "weixin" only the large icon counts, so a small
        // variant always returns false. For "WX_FRIEND" the flag chooses between the large and
        // small circle icon. Any other platform returns false.
        if("weixin".equalsIgnoreCase(platform)){
            return isLargeWeChat ? !TextUtils.isEmpty(getLargeWeChatIcon()) : false;
        } else if("WX_FRIEND".equalsIgnoreCase(platform)){
            return isLargeWeChat ? !TextUtils.isEmpty(getLargeCircleIcon()) : !TextUtils.isEmpty(getSmallCircleIcon());
        }
        return false;
    }
}
