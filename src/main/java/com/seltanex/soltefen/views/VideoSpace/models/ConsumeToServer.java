/*
 * Holds one purchase receipt to send to the server: version, baby id, product id, the upgrade
 * product ids, the transaction id and the receipt text.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import java.util.List;

public class ConsumeToServer {
    public String version;
    public long baby_id;
    public String product_id;
    /**
     * Stored as given, with no copy and no null check.
     */
    public List<String> upgrade_product_ids;
    public String transaction_id;
    public String receipt;

    public ConsumeToServer(String version, long baby_id, String product_id, List<String> upgrade_product_ids, String transaction_id,String receipt) {
        this.version = version;
        this.baby_id = baby_id;
        this.product_id = product_id;
        this.upgrade_product_ids = upgrade_product_ids;
        this.transaction_id = transaction_id;
        this.receipt = receipt;
    }
}
