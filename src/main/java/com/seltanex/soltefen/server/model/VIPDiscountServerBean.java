/*
 * Wraps one discount offer with its prices, product ids, a link and a baby id.
 */
package com.seltanex.soltefen.server.model;

import android.text.TextUtils;

public class VIPDiscountServerBean {
    public static class VIPDiscountBean {
        public String discount_price;
        public String description;
        public String open_url;
        public long baby_id;
        public String normal_price;
        public String discount_product_id;
        public String normal_product_id;

        /**
         * True only when there is a discount product id and both prices are empty. Null counts as
         * empty, so id "p1" with null prices gives true.
         */
        public boolean isOversea(){
            return !TextUtils.isEmpty(discount_product_id)
                    && TextUtils.isEmpty(normal_price)
                    && TextUtils.isEmpty(discount_price);
        }
    }

    public VIPDiscountBean discount;
}
