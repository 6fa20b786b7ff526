/*
 * Shows a Compose screen for the baby id passed in the launch intent, or, if that id is missing or
 * not positive, opens the main screen and finishes. For a valid id it logs a landing event, then
 * draws a stretched full-screen background with the emotion timeline on top. The system back
 * button does nothing here.
 */
package com.seltanex.soltefen.views.emotion

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import analytics.EventTracker

import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity

class EmotionActivity : ComposeActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, babyId: Long) {
            // The extra key must match the one ComposeContent reads, or the screen falls into its
            // redirect branch.
            val i = Intent(context, EmotionActivity::class.java)
            i.putExtra("KEY_BABY_ID", babyId)
            context.startActivity(i)
        }
    }

    /**
     * Not calling super means the back button never closes this activity.
     */
    override fun onBackPressed() {
        // 目前不支持反悔~
    }


    @Composable
    override fun ComposeContent() {
        // An absent extra gives -1, so a launch that skips start(...) is redirected, the same as
        // for a zero or negative id.
        val babyId = intent.getLongExtra("KEY_BABY_ID", -1)
        if (babyId <= 0) {
            Pig2019MainActivity.launch(this, true)
            finish()
        } else {
            // The landing event and the timeline both use the same checked id.
            EventTracker.trackEvent(babyId, "landing_view_show")
            EmotionUI(babyId = babyId)
        }
    }

    @Composable
    fun EmotionUI(babyId: Long) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

            // FillBounds stretches the image to the box whatever its aspect ratio. Declaring it
            // first keeps it beneath the timeline.
            Image(
                painter = painterResource(id = R.mipmap.bg_emotion_page),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )

            EmotionTimeline(
                babyId = babyId
            )
        }
    }


}
