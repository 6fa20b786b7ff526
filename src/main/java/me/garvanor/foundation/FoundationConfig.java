package me.garvanor.foundation;

import com.seltanex.soltefen.helper.DeviceUtils;

/**
 * Settings the foundation library's network and media classes share: the User-Agent they send,
 * the same one the app's own requests carry.
 */
public final class FoundationConfig {

    /** "package/version (android release, model) (SOURCE/channel, VERSION_CODE/code)". */
    public static final String USER_AGENT = DeviceUtils.getUserAgent();

    private FoundationConfig() {
    }
}
