/*
 * Stand-in for the Tencent COS SDK's CosXmlServiceConfig (cos-android, not on Maven Central): the
 * region and protocol of the storage endpoint. Objects live at
 * scheme://bucket.cos.region.myqcloud.com/key; a region given as a whole URL ("http://host:port")
 * names the endpoint itself, and objects are then at that-url/bucket/key.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public String getRegion() {
        return region;
    }

    public boolean isHttps() {
        return https;
    }

    /** The URL of an object. */
    public String getObjectUrl(String bucket, String key) {
        String path = key.startsWith("/") ? key.substring(1) : key;
        if (region != null && (region.startsWith("http://") || region.startsWith("https://"))) {
            String base = region.endsWith("/") ? region.substring(0, region.length() - 1) : region;
            return base + "/" + bucket + "/" + path;
        }
        return (https ? "https" : "http") + "://" + bucket + ".cos." + region + ".myqcloud.com/" + path;
    }

    public static class Builder {
        private String region;
        private boolean https = true;

        public Builder() {
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
