/*
 * Five named plan slots, each holding a description, a price list, and title, content and button
 * text.
 */
package com.seltanex.soltefen.server.model;


import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import java.util.List;

public class VIPPackage {
    public VIPPackageDetail detail;

    /**
     * Any slot that is never set stays null, so callers must check each one before use.
     */
    public static class VIPPackageDetail {
        public VIPPackagePlan premium;
        public VIPPackagePlan luxurious;
        public VIPPackagePlan standard;
        public VIPPackagePlan vip_consumable;
        public VIPPackagePlan vip_subscription;
    }

    public static class VIPPackagePlan{
        public String description;
        public List<VideoPriceModel> plan;

        public String title;
        public String content;
        public String button;
    }
}
