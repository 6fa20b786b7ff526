/*
 * Holds a list of share-icon entries and the time they were last updated. Every getter reads only
 * the first entry and returns null when the list is null or empty. isSpecial uses those getters to
 * tell whether a given type has a non-empty icon.
 */
package com.seltanex.soltefen.server.model;

import android.text.TextUtils;

import java.util.List;

public class ShareIconListModel {
    public List<ShareIconModel> list;
    public long lastUpdateTime;

    public boolean canUpdate(){
        // 1000 * 60 * 60 * 6 is 21,600,000 ms, or six hours, and fits in an int. A lastUpdateTime
        // of 0 makes this true at once.
        return (System.currentTimeMillis() - lastUpdateTime) > (1000 * 60 * 60 * 6);
    }

    public String getSmallCircleIcon() {
        if (list != null && list.size() > 0)
            return list.get(0).smallCircleIcon;
        else
            return null;
    }

    /**
     * Returns the entry's largeGroupIcon field, which isSpecial checks for the large weixin case.
     */
    public String getLargeWeChatIcon() {
        if (list != null && list.size() > 0)
            return list.get(0).largeGroupIcon;
        else
            return null;
    }

    public String getLargeCircleIcon() {
        if (list != null && list.size() > 0)
            return list.get(0).largeCircleIcon;
        else
            return null;
    }

    public String getTitle() {
        if (list != null && list.size() > 0)
            return list.get(0).title;
        else
            return null;
    }

    public String getContent() {
        if (list != null && list.size() > 0)
            return list.get(0).description;
        else
            return null;
    }

    public String getLargeCircleTheme(){
        if (list != null && list.size() > 0)
            return list.get(0).large_circle_theme;
        else
            return null;
    }

    public String getLargeGroupTheme(){
        if (list != null && list.size() > 0)
            return list.get(0).large_group_theme;
        else
            return null;
    }

    public String getSmallCircleTheme(){
        if (list != null && list.size() > 0)
            return list.get(0).small_circle_theme;
        else
            return null;
    }

    /**
     * Type matching ignores case. For example, ("WEIXIN", true) is true only if the large group
     * icon is non-empty, ("weixin", false) is always false, and ("wx_friend", false) checks the
     * small circle icon. Any other type gives false.
     */
    public boolean isSpecial(String type, boolean isLarge){
        if("weixin".equalsIgnoreCase(type)){
            if(isLarge)
                return !TextUtils.isEmpty(getLargeWeChatIcon());
            else
                return false;
        }else if("WX_FRIEND".equalsIgnoreCase(type)){
            if(isLarge)
                return !TextUtils.isEmpty(getLargeCircleIcon());
            else
                return !TextUtils.isEmpty(getSmallCircleIcon());
        }

        return false;
    }
}
