/*
 * Builds a batch of GET requests for a reverse-geocoding service, one per coordinate string, each
 * URL carrying the location, a 300 m radius, a coordinate type, JSON output, a fixed POI type list
 * and, when one is found, a response language. The language comes from the app's Global settings
 * first and from the default locale after that.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model.location;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaiduReverseLocationRequest {
    /**
     * Holds only an HTTP method name and a relative URL.
     */
    public static class Request {
        private final String method;
        private final String url;
        public Request (final String method, final String url) {
            this.method = method;
            this.url = url;
        }
    }

    private final List<Request> reqs = new ArrayList<>();
    public void add (final Request request) {
        reqs.add(request);
    }

    /**
     * Each params entry is put into the location parameter unchanged, and an empty list yields an
     * empty batch; a null or empty coordType becomes wgs84ll, so one entry with null coordType
     * gives one get request with coordtype=wgs84ll.
     */
    public static BaiduReverseLocationRequest getRequest(List<String> params,String coordType) {
        BaiduReverseLocationRequest request = new BaiduReverseLocationRequest();

        for(String str : params) {
            // 每个坐标生成一条逆地理编码请求
            String language = getLanguage();
            String url = "/reverse_geocoding/v3/?ak=" + "YOUR_BAIDU_AK" + "&location=" + str + "&radius=300&coordtype=" + (!TextUtils.isEmpty(coordType) ? coordType : "wgs84ll") + "&output=json&extensions_poi=1" + "&poitype=购物|旅游景点|度假村|电影院|休闲广场|运动健身|教育培训|艺术团体|美术馆|展览馆|文化宫|医疗|飞机场|火车站|地铁站|房地产|园区|自然地物"
                    + (TextUtils.isEmpty(language)?"":"&language=" + language);
            request.add(new Request("get", url));
        }
        return request;
    }

    /**
     * Global settings win over the locale: English gives en, and Chinese gives zh-CN on mainland
     * or zh-TW otherwise; other languages match by substring of the full locale string, so ja_JP
     * gives ja.
     */
    private static String getLanguage() {
        String language = Locale.getDefault().toString();
        String country = Locale.getDefault().getCountry();
        String languageStr;

        if(Global.isEnglish()) {
            languageStr = "en";
        } else if(Global.isChinese()) {
            if(Global.isMainland()) {
                languageStr = "zh-CN";
            } else {
                languageStr = "zh-TW";
            }
        } else if(language.contains("ja")) {
            languageStr = "ja";
        } else if(language.contains("ko")) {
            languageStr = "ko";
        }  else if(language.contains("fr")) {
            languageStr = "fr";
        }  else if(language.contains("es")) {
            languageStr = "es";
        }  else if(language.contains("ru")) {
            languageStr = "ru";
        }  else if(language.contains("pt")) {
            languageStr = "pt";
        }  else if(language.contains("de")) {
            languageStr = "de";
        }  else if(language.contains("it")) {
            languageStr = "it";
        }  else if(language.contains("ar")) {
            languageStr = "ar";
        }else {
            // The fallback is the lowercased country code, so nl_NL gives nl; a locale without a
            // country gives an empty string, which drops the parameter.
            languageStr = country.toLowerCase();
        }

        return languageStr;
    }
}
