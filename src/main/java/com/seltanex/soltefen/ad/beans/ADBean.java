/*
 * Cached ad record stored by ORMLite in table ad_cache, which also decides its own visibility
 * through a remaining-show counter kept in SharedPreferenceProvider. The counter key joins the
 * current baby id and the ad id, so each baby has its own count. needShow reads the counter,
 * adClick lowers or zeroes it, adClose can zero it, and a persistent ad skips it entirely.
 */
package com.seltanex.soltefen.ad.beans;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;

@DatabaseTable(tableName = "ad_cache")
public class ADBean{
    @DatabaseField(id = true)
    public String id;

    @DatabaseField()
    public long baby_id;

    @DatabaseField()
    public String open_url;

    // seconds
    @DatabaseField()
    public Integer lasts;

    @DatabaseField()
    public String picture_url;

    @DatabaseField()
    public long valid_to_i;

    @DatabaseField()
    public String used_for;

    @DatabaseField()
    public String link;

    @DatabaseField()
    public String open_in;

    /**
     * 是否常驻
     */
    @DatabaseField()
    public  Boolean persistence;

    /**
     * 关闭后不再出现
     */
    @DatabaseField()
    public Boolean nodisplay_close;
    /**
     * 点击后不再出现
     */
    @DatabaseField()
    public Boolean nodisplay_click;

    @DatabaseField()
    public Integer nodisplay_click_count;

    public  ADBean(){

    }

    /**
     * A null persistence counts as not persistent, so only ads with persistence TRUE hide the
     * close icon.
     */
    public boolean ifShowCloseIcon(){
        return !Boolean.TRUE.equals(persistence);
    }

    public boolean needShow(){
        // A missing counter reads as 1, so an ad that was never clicked or closed is shown.
        if (Boolean.TRUE.equals(persistence) || getTimes(1) > 0) {
            return true;
        }
        return false;
    }

    public boolean adClick(Context context){
        if(!TextUtils.isEmpty(open_url)){
            SwitchToUriHelper.switchTo(context, open_url, null);
        }
        return setShowTimes();
    }

    /**
     * When nodisplay_close is not TRUE, closing leaves the stored counter untouched.
     */
    public void adClose(){
        if (Boolean.TRUE.equals(nodisplay_close)) {
            setTimes(0);
        }
    }

    private boolean setShowTimes() {
        if (Boolean.TRUE.equals(persistence)) {
            return true;
        }
        if (Boolean.TRUE.equals(nodisplay_click)) {
            setTimes(0);
            return false;
        }

        // The sentinel tells an unset counter from a stored one. The first click starts from
        // nodisplay_click_count: for example 3 becomes 2 and returns true, and the third click
        // stores 0 and returns false.
        int times = getTimes(DEFAULT_NODISPLAY_TIMES);
        if (DEFAULT_NODISPLAY_TIMES == times) {
            times = nodisplay_click_count;
        }
        times--;
        setTimes(times);
        return times > 0 ? true : false;
    }

    private final static int DEFAULT_NODISPLAY_TIMES = -100;

    //get times of show
    private int getTimes(int defaultTimes) {
        // The key joins a long with a String, so baby 12 and ad "a7" give "12a7".
        int times = SharedPreferenceProvider.getInstance().getADShowTimes(getCurrentBabyId() + id, defaultTimes);
        return times;
    }

    private void setTimes(int times) {
        SharedPreferenceProvider.getInstance().setADShowTimes(getCurrentBabyId() + id, times);
    }

    private long getCurrentBabyId() {
        return BabyProvider.getInstance().getCurrentBabyId();
    }
}
