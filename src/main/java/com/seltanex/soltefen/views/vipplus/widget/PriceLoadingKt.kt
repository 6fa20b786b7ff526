/*
 * Draws a full-width loading bar pinned to the bottom of the parent Box: a white 90dp strip
 * holding a spinner and a "requesting" label, with a shadowed spacer behind its top edge.
 */
package com.seltanex.soltefen.views.vipplus.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

@Composable
fun BoxScope.PriceLoading() {
    // align(BottomCenter) comes from BoxScope, so this only works inside a Box; with TopStart both
    // children overlap from the top-left instead of stacking.
    Box(modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.BottomCenter),
        contentAlignment = Alignment.TopStart) {
        // Its elevation shadow spreads beyond its 10dp bounds, so it shows above the Row, which is
        // drawn later and covers the spacer itself.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .shadow(elevation = 12.dp))
        // Spinner and label are centred together as one group, both horizontally and vertically.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .background(Color.White),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(modifier = Modifier
                .size(36.dp))
            // Keeps a 10dp gap between spinner and label.
            Spacer(modifier = Modifier.width(10.dp))
            Text(text = stringResource(id = R.string.network_requesting),
                color = colorResource(id = R.color.text11), fontSize = 14.sp)
        }
    }
}
