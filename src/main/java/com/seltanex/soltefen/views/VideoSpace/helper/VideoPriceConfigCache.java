/*
 * Caches price configs per baby id in soft references, so the garbage collector may drop them and
 * a miss falls back to a server fetch. A caller on the main thread passes inMainUIThread as true
 * and gets only a cached value or null, because the fetch blocks; other callers fetch and cache on
 * a miss.
 */
package com.seltanex.soltefen.views.VideoSpace.helper;

import com.seltanex.soltefen.InAppBill.GoogleProductConfigModel;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.VideoPriceServerConfigModel;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import me.garvanor.foundation.helper.LogHelper;

public class VideoPriceConfigCache {
    /**
     * Keyed by baby id alone, so getConfig and getConfig4Sub share entries whatever the age range
     * or usage.
     */
    private static HashMap<Long, SoftReference<VideoPriceServerConfigModel>> priceConfigCache = new HashMap<>(2);
    private static SoftReference<GoogleProductConfigModel> inventoryCache;

    public static VideoPriceServerConfigModel getConfig(long babyId, String userAgeRanger, boolean inMainUIThread){
        if (priceConfigCache != null && priceConfigCache.get(babyId) != null){
            // A cleared soft reference yields null here and is treated as a miss.
            VideoPriceServerConfigModel cached = priceConfigCache.get(babyId).get();
            if (cached != null){
                return cached;
            }
        }
        if (inMainUIThread){
            return null;
        }
        else {
            return getConfigFromServer(babyId, userAgeRanger, null);
        }
    }

    public static VideoPriceServerConfigModel getConfig4Sub(Long babyId, boolean inMainUIThread){
        // A null id is looked up under key 0.
        long cacheBabyId = babyId != null ? babyId : 0;
        if (priceConfigCache != null && priceConfigCache.get(cacheBabyId) != null){
            VideoPriceServerConfigModel cached = priceConfigCache.get(cacheBabyId).get();
            if (cached != null){
                return cached;
            }
        }
        if (inMainUIThread){
            return null;
        }
        else {
            return getConfigFromServer4Sub(babyId);
        }
    }

    public static VideoPriceServerConfigModel getConfigFromServer4Sub(Long babyId){
        // The promotion bean's state field is sent as the age range, or null when no bean comes
        // back.
        CyteTroStateBean stateBean = BabyServerFactory.getVIPPromotion(babyId, true);
        String userAgeRange = null;
        if (stateBean != null){
            userAgeRange = stateBean.state;
        }
        return VideoPriceConfigCache.getConfigFromServer(babyId, userAgeRange, "vip_subscription");
    }

    public static VideoPriceServerConfigModel getConfigFromServer(long babyId, String userAgeRange, String usedFor){
        VideoPriceServerConfigModel configModel = null;
        try {
            configModel = ShopServerFactory.getVipPriceConfig(babyId, userAgeRange, usedFor);
            // If the fetch or init throws, the error is logged and the method returns null or the
            // model whose init failed; only a model whose init succeeds is cached.
            configModel.init();
            SoftReference<VideoPriceServerConfigModel> modelSoftReference = new SoftReference<>(configModel);
            priceConfigCache.put(babyId, modelSoftReference);
        }
        catch (Exception e){
            LogHelper.e("EEE:"+e.getMessage());
        }
        return configModel;
    }
}
