/*
 * Stand-in for the Tencent COS SDK's TransferConfig (cos-android, not on Maven Central): settings
 * of the transfer manager. Uploads here are always one plain PUT, so only the builder is left.
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {
        public Builder() {
        }

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
