/*
 * Draws a full-screen overlay with a circular progress ring in its center, the whole-number
 * percentage inside the ring and a caption below it. Progress is given on a 0 to 100 scale.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

/**
 * text is the caption under the ring. progress is a percentage from 0 to 100, not a fraction.
 */
@Composable
fun DownloadLoading(text: String, progress: Float) {
    // Fills the whole parent with a tinted backdrop and centers the column, so the indicator sits
    // in the middle of whatever this is placed over.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.trans_black10)),
        contentAlignment = Alignment.Center){
        Column(modifier = Modifier,
            Arrangement.Top,
            Alignment.CenterHorizontally) {

            // This 75dp circle is the shared bounds for the ring and the number, and Box stacks
            // its children, so the number is drawn inside the ring.
            Box(modifier = Modifier
                .size(75.dp)
                .background(colorResource(id = R.color.trans_black0), CircleShape),
                contentAlignment = Alignment.Center) {
                // The indicator takes a fraction, so the percentage is divided by 100. For
                // example, 40f becomes 0.4 and fills 40% of the ring.
                CircularProgressIndicator(progress = progress/100, modifier = Modifier.fillMaxSize(), color= colorResource(id = R.color.colorAccent), strokeWidth = 3.dp, trackColor = colorResource(
                        id = R.color.white
                    ))
                // Bottom alignment lines up the bottom edge of the smaller 11sp "%" with the 15sp
                // number instead of centering it vertically.
                Row(modifier=Modifier, Arrangement.Start, Alignment.Bottom) {
                    // toInt truncates, so 99.9 shows "99" while the ring is almost full.
                    Text(text = progress.toInt().toString(), color = colorResource(id = R.color.colorAccent), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    Text(text = "%", color = colorResource(id = R.color.colorAccent), fontSize = 11.sp)
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            Text(text = text,
                color = colorResource(id = R.color.txt_color_light_bg_43),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold)
        }
    }
}
