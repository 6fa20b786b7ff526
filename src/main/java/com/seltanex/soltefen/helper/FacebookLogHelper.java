/*
 * Static helpers that log analytics events through the Facebook AppEventsLogger. Each call creates
 * a new logger, from the passed context or from the application instance. Most methods log one
 * named event with no parameters. The purchase method logs an amount and a currency. The custom
 * purchase event adds a bundle with the product id, a country code and the baby's age. The two
 * guide events are logged only while a boolean flag in app shared preferences is still false, and
 * they are also sent through UmengCommitHelper.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.provider.BabyProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookLogHelper {
    /**
     * 记录app安装量
     */
    public static void recordAppInstall() {
        AppEventsLogger logger = AppEventsLogger.newLogger(SolteFenApplication.getInstance());
        logger.logEvent("app_install");
    }

    /**
     * 记录用户登录
     */
    public static void recordUserLogin(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("user_login");
    }

    /**
     * 记录用户注册
     */
    public static void recordUserRegister(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("user_register");
    }

    /**
     * 记录moment上传
     */
    public static void recordMomentUpload() {
        AppEventsLogger logger = AppEventsLogger.newLogger(SolteFenApplication.getInstance());
        logger.logEvent("moment_upload");
    }

    /**
     * 记录新增baby
     */
    public static void recordNewBaby(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("new_baby");
    }

    /**
     * 记录iap购买
     * @param amount        购买金额
     * @param currency      购买货币
     */
    public static void recordPurchase(Context context, BigDecimal amount, Currency currency) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logPurchase(amount, currency);
    }

    /**
     * 记录iap自定义购买事件
     */
    public static void recordBuyDone(Context context, String sku, String countryCode, long babyID) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("productID", sku);
        // When countryCode is null or empty, the country of the device's current locale is sent
        // instead, so "local" always comes from one of the two.
        bundle.putString("local", !TextUtils.isEmpty(countryCode) ? countryCode : ResourceUtils.getResource().getConfiguration().locale.getCountry());
        // The baby is looked up by id twice. If no baby is found, the age is sent as 0.
        bundle.putInt("babyAge", BabyProvider.getInstance().getBabyById(babyID) != null ? BabyProvider.getInstance().getBabyById(babyID).getAge() : 0);
        logger.logEvent("facebook_iap_purchase", bundle);
    }

    /**
     * 记录新用户安装后第一次guide touch，只记录一次
     */
    public static void recordFirstInstallGuideTouch() {
        // The flag is stored before the event is logged, so each later call skips the event. This
        // holds even if the logging below throws.
        boolean flag = SharedPreferenceProvider.getInstance().getAppSPBoolean("guide_touch_flag", false);
        if (!flag) {
            SharedPreferenceProvider.getInstance().putAppSPBoolean("guide_touch_flag", true);
            AppEventsLogger logger = AppEventsLogger.newLogger(SolteFenApplication.getInstance());
            logger.logEvent("guide_touch");
            UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "guide_touch");
        }

    }

    /**
     * 记录新用户安装后第一次完成guide
     */
    public static void recordFirstInstallGuideFinish() {
        // Uses its own flag key, so the finish event is guarded separately from the touch event.
        boolean flag = SharedPreferenceProvider.getInstance().getAppSPBoolean("guide_finish_flag", false);
        if (!flag) {
            SharedPreferenceProvider.getInstance().putAppSPBoolean("guide_finish_flag", true);
            AppEventsLogger logger = AppEventsLogger.newLogger(SolteFenApplication.getInstance());
            logger.logEvent("guide_finish");
            UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "guide_finish");
        }

    }
}
