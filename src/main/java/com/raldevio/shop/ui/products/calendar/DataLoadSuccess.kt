/*
 * After data loads successfully, asks the preview activity to create its textures.
 */
package com.raldevio.shop.ui.products.calendar

private suspend fun dataLoadSuccess(activity: PMCalendarPreviewActivity) {
    activity.createTextures()
}
