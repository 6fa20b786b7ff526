/*
 * Tip for the home screen, with helpers that resolve its member's birthday and name, open its link
 * and track whether it has been read. On an upgraded family, lookups go through the family member
 * cache by userId; otherwise they go through the baby cache by babyId. Read state is a preference
 * key built from a type prefix, a baby id and the tip id. setRead writes the key and isReaded
 * checks it.
 */
package com.seltanex.soltefen.views.bravavan.beans;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.models.IMember;

import prefs.PreferenceStore;

import java.util.Date;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;

public class BravaVanHomeTipsBean {
    public String id;
    public String message;
    public String type;
    public String open_url;
    public String picture_url;
    public String userId;
    public long babyId;
    public long taken_at_gmt;

    /**
     * On the upgraded path, returns null when the member is unknown or has no birthday. The stored
     * epoch milliseconds are turned into a Date.
     */
    @Nullable
    public Date getBirthday(){
        if (Global.isUpgradedFamily()){
            IMember member = FamilyMemberCache.getInstance().getMember(userId);
            Long birthday = member != null ? member.getMBirthday() : null;
            return birthday != null ? new Date(birthday) : null;
        }else{
            return BabyCache.getInstance().getBaby(babyId).getBirthday();
        }
    }

    public String getDisplayName(){
        if (Global.isUpgradedFamily()){
            IMember member = FamilyMemberCache.getInstance().getMember(userId);
            return member != null ? member.getMDisplayName() : null;
        }else{
            return BabyCache.getInstance().getBaby(babyId).getDisplayName();
        }
    }

    public void open(Context context){
        // A tip with a null or empty URL opens nothing.
        if (!TextUtils.isEmpty(open_url)){
            UriIntentFactory.openUrl(context, open_url, "main_webview");
        }
    }

    public boolean isBirthday(){
        return "birthday".equals(type);
    }

    public boolean isYesterYear(){
        return "yesteryear".equals(type);
    }

    /**
     * Only yesteryear and birthday tips can count as read; other or missing types always report
     * unread. For example, babyId 4 and id "9" check the key yes_4_9.
     */
    public boolean isReaded(){
        if (TextUtils.isEmpty(type)){
            return false;
        }
        switch (type){
            case "yesteryear":{
                return PreferenceStore.getInstance().getStore().contains("yes_" + babyId + "_" + id);
            }
            case "birthday":{
                return PreferenceStore.getInstance().getStore().contains("bir_" + babyId + "_" + id);
            }
            default:{
                return false;
            }
        }
    }

    /**
     * The key uses the babyId argument, but isReaded uses the field, so a tip reads as seen only
     * when the same id was passed here. An empty type or a babyId of -1 writes nothing.
     */
    public void setRead(long babyId){
        if (TextUtils.isEmpty(type) || babyId == -1){
            return;
        }
        switch (type){
            case "yesteryear":{
                // Only the key's presence matters; the stored value is never read back here.
                PreferenceStore.getInstance().putString("yes_" + babyId + "_" + id, "x");
                break;
            }
            case "birthday":{
                PreferenceStore.getInstance().putString("bir_" + babyId + "_" + id, "x");
                break;
            }
        }
    }

}
