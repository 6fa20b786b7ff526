/*
 * Gathers ConsumeToServer entries in a list that starts empty; addItem builds one entry from its
 * arguments and appends it in call order, duplicates included.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import java.util.ArrayList;
import java.util.List;

public class ConsumeToServerList {
    public List<ConsumeToServer> receipts = new ArrayList<>();

    public void addItem(String version, long baby_id, String product_id, List<String> upgrade_product_ids, String transaction_id, String receipt) {
        receipts.add(new ConsumeToServer(version, baby_id, product_id, upgrade_product_ids, transaction_id, receipt));
    }
}
