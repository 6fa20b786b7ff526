/*
 * Returns a short text description of the current weather from the OpenWeatherMap API and caches
 * it in app preferences. getLocalWeather() reuses the cached text unless it is over twelve hours
 * old, empty, or a refresh is asked for, and it takes the coordinates from stored GPS preferences.
 * getRealLocalWeather() always queries the given coordinates. Both use the language set by
 * setLanguage() and write the same cache keys.
 */
package com.seltanex.soltefen.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.network.THNetworkHelper;
import com.soltefen.thcommon.SharedPreferenceProvider;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherHelper {
    /**
     * Shared by both request methods as the lang parameter; it stays "zh_cn" until setLanguage()
     * is called.
     */
    public static String language = "zh_cn";
    public static final String UNKNOW ="";
    /**
     *  zh_cn，中文
     *  zh_tw，中文繁体
     *  en，英文
     */
    public static final String LOCATION_CN = "zh_cn";
    public static final String LOCATION_TW = "zh_tw";
    public static final String LOCATION_EN = "en";
    /**
     * "CN" maps to zh_cn and "TW" to zh_tw; any other value, null included, maps to en.
     */
    public static void setLanguage(String locale){
        if("CN".equals(locale)){
            language = LOCATION_CN;
        }else if("TW".equals(locale)){
            language = LOCATION_TW;
        }else{
            language = LOCATION_EN;
        }
    }
    public static String getLocalWeather(){
        return getLocalWeather(false);
    }
    public static String getLocalWeather(boolean refresh){
        long lastWeatherHelperTime = SharedPreferenceProvider.getInstance().getAppSP().getLong("WeatherHelperTime", 0);
        long currentTime = System.currentTimeMillis();
        String value = SharedPreferenceProvider.getInstance().getAppSP().getString("Weather", UNKNOW);
        // The limit is 12 hours, or 43,200,000 ms. An empty cached value also forces a request.
        if (currentTime - lastWeatherHelperTime > (60 * 60 * 12 * 1000) || value.equals(UNKNOW) || refresh) {

            // The defaults "30" and "114" apply when no location is stored, and intValue() drops
            // the fraction, so only whole degrees are sent.
            String lat = StringHelper.valueToDouble(SharedPreferenceProvider.getInstance().getAppSP().getString("gps_lat", "30")).intValue()+"";
            String lng = StringHelper.valueToDouble(SharedPreferenceProvider.getInstance().getAppSP().getString("gps_lng", "114")).intValue()+"";
            String url = "http://api.openweathermap.org/data/2.5/weather?lat=" + lat + "&lon=" + lng + "&lang=" + language + "&units=metric&cnt=1";
            try {
                String json = THNetworkHelper.requestAUrl(url).body().toString();
                JSONObject result = new JSONObject(json);
                JSONArray jarr = result.getJSONArray("weather");
                if (jarr.length() > 0) {
                    value = jarr.getJSONObject(0).getString("description");
                    // An empty description is returned but not cached, so the previously cached
                    // value stays in preferences.
                    if(! TextUtils.isEmpty(value)){
                        SharedPreferenceProvider.getInstance().putAppSPString("Weather",value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The timestamp is written even when the request fails, so later calls keep the old
            // value for twelve hours unless refresh is set or nothing is cached.
            SharedPreferenceProvider.getInstance().putAppSPLong("WeatherHelperTime", System.currentTimeMillis());
        }
        LogHelper.e("Dev", "====天气预报====" + value);
        return value;
    }
    /**
     * Skips the cache-age check; on failure it returns the previously cached description, or "" if
     * there is none.
     */
    public static String getRealLocalWeather(int lat, int lng) {
        String url = "http://api.openweathermap.org/data/2.5/weather?lat=" + lat + "&lon=" + lng + "&lang=" + language + "&units=metric&cnt=1";
        try {
            // execute() blocks the calling thread until the response arrives.
            String json = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            JSONObject result = new JSONObject(json);
            JSONArray jarr = result.getJSONArray("weather");
            if (jarr.length() > 0) {
                JSONObject array = jarr.getJSONObject(0);
                SharedPreferenceProvider.getInstance().putAppSPString("Weather", array.getString("description"));
            }

        } catch (Exception e) {e.printStackTrace();}
        SharedPreferenceProvider.getInstance().putAppSPLong("WeatherHelperTime", System.currentTimeMillis());
        return SharedPreferenceProvider.getInstance().getAppSP().getString("Weather", "");
    }
}
