/*
 * Holds either a ProductDetails or a SkuDetails, so that a when expression over it covers both
 * cases.
 */
package com.seltanex.soltefen.views.VideoSpace.helper

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

sealed class ProductDetailsCompact {
    class ProductDetailType(val productDetails: ProductDetails): ProductDetailsCompact()
    class SkuDetailType(val skuDetails: SkuDetails): ProductDetailsCompact()
}
