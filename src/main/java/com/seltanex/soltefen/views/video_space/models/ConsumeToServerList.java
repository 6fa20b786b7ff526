/*
 * A batch of ConsumeToServer receipts. The constructor starts an empty list, and each addItem call
 * builds one record and appends it, keeping insertion order and allowing duplicates.
 */
package com.seltanex.soltefen.views.video_space.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConsumeToServerList {
    public List<ConsumeToServer> receipts;

    public ConsumeToServerList() {
        receipts = new ArrayList<>();
    }

    public void addItem(String version, long baby_id, String product_id, List<String> upgrade_product_ids, String transaction_id, String receipt) {
        receipts.add(new ConsumeToServer(version, baby_id, product_id, upgrade_product_ids, transaction_id, receipt));
    }

    @Override
    public @NonNull String toString() {
        // The field is public and could be set to null, so the null check keeps toString from
        // throwing.
        return "ConsumeToServerList{" +
                "receipts=" + (receipts==null?null:Arrays.toString(receipts.toArray())) +
                '}';
    }
}
