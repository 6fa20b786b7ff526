/*
 * Function object that renders the activity's selection content with the supplied Composer.
 */
package com.seltanex.soltefen.views.time_image

import androidx.compose.runtime.Composer

private class TimeImagePictureSelectContentLambda(
    private val activity: TimeImagePictureSelectActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedValue: Int) {
        // The incoming changed flags are dropped; 0 is always passed on.
        TimeImagePictureSelectActivity.renderSelectContent(activity, composer, 0)
    }
}
