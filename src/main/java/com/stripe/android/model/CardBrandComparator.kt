package com.stripe.android.model

/**
 * This comparator is for sorting card brands.
 */
class CardBrandComparator : Comparator<CardBrand> {
    override fun compare(brandOne: CardBrand, brandTwo: CardBrand): Int {
        // Lower renderingOrder sorts first; equal orders compare as 0, so stable sorts keep input
        // order.
        return compareValues(brandOne.renderingOrder, brandTwo.renderingOrder)
    }
}
