package com.seltanex.soltefen.ad.database;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.ad.beans.ADBean;
import com.seltanex.soltefen.db.dba.BaseDBA;
import com.seltanex.soltefen.db.dba.BaseDBADecorator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stored ads: saves the list the server sends, picks the launch screen ad and the home list ads
 * that are still valid and not used up (see ADBean.needShow), and marks an ad as seen.
 */
public class ADDBA extends BaseDBA<ADBean, String, ADOrm> {

    /** used_for of the ads shown on the launch screen; all others go to the home list. */
    public static final String USED_FOR_LAUNCH = "launch";

    @Override
    public ADOrm getOrm() {
        return ADOrm.getHelper();
    }

    @Override
    public Dao<ADBean, String> getDao(ADOrm orm) throws Exception {
        return orm.getDao();
    }

    /** Saves the ads, replacing stored ones with the same id. */
    public void insertAll(final List<ADBean> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        operationDB(null, new BaseDBADecorator<List<ADBean>, ADOrm, Object>(ads) {
            @Override
            public Object run(ADOrm orm) throws Exception {
                Dao<ADBean, String> dao = getDao(orm);
                for (ADBean ad : mData) {
                    if (ad != null && !TextUtils.isEmpty(ad.id)) {
                        dao.createOrUpdate(ad);
                    }
                }
                return null;
            }
        });
    }

    /** The home list ads to show now. */
    public List<ADBean> getListAD() {
        List<ADBean> result = new ArrayList<>();
        for (ADBean ad : validAds()) {
            if (!USED_FOR_LAUNCH.equals(ad.used_for)) {
                result.add(ad);
            }
        }
        return result;
    }

    /** The launch screen ad to show now (one with a picture), or null. */
    public ADBean hasLaunchAD() {
        for (ADBean ad : validAds()) {
            if (USED_FOR_LAUNCH.equals(ad.used_for) && !TextUtils.isEmpty(ad.picture_url)) {
                return ad;
            }
        }
        return null;
    }

    /** The ad was shown; unless it is a persistent one it won't be shown again. */
    public void markADRead(ADBean ad) {
        if (ad == null || TextUtils.isEmpty(ad.id) || Boolean.TRUE.equals(ad.persistence)) {
            return;
        }
        deleteData(ad.id);
    }

    /** Stored ads not expired (valid_to_i in seconds, 0: no end) that still have showings left. */
    private List<ADBean> validAds() {
        List<ADBean> all = getAllData();
        if (all == null) {
            return Collections.emptyList();
        }
        long nowSeconds = System.currentTimeMillis() / 1000;
        List<ADBean> result = new ArrayList<>();
        for (ADBean ad : all) {
            if (ad.valid_to_i != 0 && ad.valid_to_i < nowSeconds) {
                continue;
            }
            // Flags the server left out count as off, so ADBean's checks can read them.
            if (ad.persistence == null) {
                ad.persistence = false;
            }
            if (ad.nodisplay_close == null) {
                ad.nodisplay_close = false;
            }
            if (ad.nodisplay_click == null) {
                ad.nodisplay_click = false;
            }
            if (ad.needShow()) {
                result.add(ad);
            }
        }
        return result;
    }
}
