/*
 * A single receipt record to send to the server: version, baby id, product id, upgrade product
 * ids, transaction id and receipt, each set once by the constructor. toString prints every field
 * and renders the upgrade list through Arrays.toString.
 */
package com.seltanex.soltefen.views.video_space.models;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class ConsumeToServer {
    /**
     * Stores the list reference it receives, so later changes made by the caller to that list show
     * up here.
     */
    public ConsumeToServer(String version, long baby_id, String product_id, List<String> upgrade_product_ids, String transaction_id, String receipt) {
        this.version = version;
        this.baby_id = baby_id;
        this.product_id = product_id;
        this.upgrade_product_ids = upgrade_product_ids;
        this.transaction_id = transaction_id;
        this.receipt = receipt;
    }

    public long baby_id;
    public String version; // v2,v1
    public String product_id ;
    public List<String> upgrade_product_ids;
    public String transaction_id;
    public String receipt;

    @Override
    public @NonNull String toString() {
        // A null upgrade list prints as null instead of throwing, because the check comes before
        // toArray.
        return "ConsumeToServer{" +
                "baby_id=" + baby_id +
                ", version='" + version + '\'' +
                ", product_id='" + product_id + '\'' +
                ", upgrade_product_ids=" + (upgrade_product_ids==null?null:Arrays.toString(upgrade_product_ids.toArray())) +
                ", transaction_id='" + transaction_id + '\'' +
                ", receipt='" + receipt + '\'' +
                '}';
    }
}
