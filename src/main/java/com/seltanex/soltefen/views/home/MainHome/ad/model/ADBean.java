/*
 * An ad record stored in the ad_cache table, with rules for how long it stays visible. Remaining
 * show counts live in shared preferences under a key made from the current baby id followed by the
 * ad id, so each baby keeps its own count per ad. needShow reads that count, while adClick and
 * adClose lower or zero it.
 */
package com.seltanex.soltefen.views.home.MainHome.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;

@DatabaseTable(tableName = "ad_cache")
public class ADBean {
    @DatabaseField(id=true  )
    public String id;
    @DatabaseField(         )
    public String used_for;
    @DatabaseField(         )
    public String picture_url;
    @DatabaseField(         )
    public Integer lasts;
    @DatabaseField(         )
    public String open_in;
    @DatabaseField(         )
    public String open_url;
    @DatabaseField( )
    public Boolean persistence;
    @DatabaseField( )
    public Boolean nodisplay_close;
    @DatabaseField( )
    public Boolean nodisplay_click;
    @DatabaseField( )
    public Integer nodisplay_click_count;

    @DatabaseField( )
    public String link;
    @DatabaseField( )
    public long valid_to_i;

    //record the time when we save this bean into db
    @DatabaseField( )
    public long save_time = System.currentTimeMillis();

    @DatabaseField( )
    public long baby_id;

    /**
     * A null persistence counts as non-persistent, so the close icon shows.
     */
    public boolean ifShowCloseIcon() {
        if(persistence == null)
            return true;
        else
            return !persistence;
    }

    public boolean needShow() {
        // Persistent ads always show; others show while the stored count is positive, and an ad
        // with no stored count yet defaults to 1 and shows.
        return Boolean.TRUE.equals(persistence) || getTimes(1) > 0;
    }

    private long getCurrentBabyId(){
        return BabyProvider.getInstance().getCurrentBabyId();
    }

    /**
     * The ad will be closed while click, if the nodisplay_click as true.
     *
     * @param ctx
     * @return true as display, false as closed
     */
    public boolean adClick(Context ctx) {
        if(!TextUtils.isEmpty(this.open_url)) {
            SwitchToUriHelper.switchTo(ctx, this.open_url, null);
        }

        return setShowTimes();
    }

    /**
     * The ad will be hidden, if the nodisplay_close as true.
     */
    public void adClose() {
        if(Boolean.TRUE.equals(this.nodisplay_close)){
            setTimes(0);
        }
    }

    private boolean setShowTimes() {
        if(Boolean.TRUE.equals(this.persistence)) return true;

        if(Boolean.TRUE.equals(nodisplay_click)) {
            setTimes(0);
            return false;
        }

        // -100 marks a missing entry, so the first click starts from nodisplay_click_count; with a
        // count of 3 the first click stores 2 and returns true, and the third stores 0 and returns
        // false.
        int showTimes = getTimes(-100);
        if(-100 == showTimes)
            showTimes = nodisplay_click_count;
        showTimes--;

        setTimes(showTimes);
        return showTimes>0;
    }

    private int getTimes(int defaultValue) {
        // A long plus a String concatenates, so baby 12 and ad id abc give the key 12abc.
        return SharedPreferenceProvider.getInstance().getADShowTimes(getCurrentBabyId() + id, defaultValue);
    }
    private void setTimes(int value) {
        SharedPreferenceProvider.getInstance().setADShowTimes(getCurrentBabyId() + id, value);
    }
}
