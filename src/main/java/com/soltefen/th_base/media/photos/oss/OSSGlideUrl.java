package com.soltefen.th_base.media.photos.oss;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide model for a picture on the app's OSS/CDN servers. The URL may carry an {@code auth_key}
 * query parameter (a signature that changes every time the URL is signed again); the cache key
 * leaves it out, so one picture keeps one cache entry across signatures. Other parameters (such as
 * the image-processing ones that pick a size) stay in the key.
 */
public class OSSGlideUrl extends GlideUrl {

    private static final String AUTH_KEY = "auth_key";

    public OSSGlideUrl(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        return stripAuthKey(super.getCacheKey());
    }

    static String stripAuthKey(String url) {
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        String base = url.substring(0, q);
        StringBuilder kept = new StringBuilder();
        for (String param : url.substring(q + 1).split("&")) {
            if (param.isEmpty() || param.equals(AUTH_KEY) || param.startsWith(AUTH_KEY + "=")) {
                continue;
            }
            kept.append(kept.length() == 0 ? '?' : '&').append(param);
        }
        return base + kept;
    }
}
