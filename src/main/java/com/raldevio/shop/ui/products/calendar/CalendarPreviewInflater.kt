/*
 * Wraps the generated view-binding inflate call as a function object turning a LayoutInflater into
 * the calendar preview binding.
 */
package com.raldevio.shop.ui.products.calendar

import android.view.LayoutInflater

import com.raldevio.shop.databinding.ActivityShopCalendarPreviewBinding

private object CalendarPreviewInflater : (LayoutInflater) -> ActivityShopCalendarPreviewBinding {

    override fun invoke(inflater: LayoutInflater): ActivityShopCalendarPreviewBinding =
        ActivityShopCalendarPreviewBinding.inflate(inflater)
}
