/*
 * Builds the body shown on the duplicate-cleanup screen while VIP Plus is locked. It stacks, top
 * to bottom, an illustration, a bold unlock headline, an explanatory paragraph, a full-width info
 * image and one button. The column fixes its horizontal padding and takes only the top and bottom
 * insets from the caller's Scaffold. The button passes the context and baby id to a private
 * helper, which starts VipPlusActivity with a fixed "duplicate" string.
 */
package com.seltanex.soltefen.views.deduplicate

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.vipplus.VipPlusActivity

/**
 * Content shown when VIP Plus is not unlocked, inside the screen's Scaffold.
 */
@Composable
internal fun DuplicateNoVipPlusContent(
    context: Context,
    babyId: Long,
    paddingValues: PaddingValues
) {
        // Top and bottom padding come from the Scaffold so the content clears its bars; any start
        // or end inset from the Scaffold is ignored and replaced by 24dp.
        Column(
            modifier = Modifier.padding(
                start = 24.dp,
                top = paddingValues.calculateTopPadding(),
                end = 24.dp,
                bottom = paddingValues.calculateBottomPadding()
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier =  Modifier.height(6.dp))
            Image(
                painter = painterResource(R.drawable.vip_plus_dedup),
                contentDescription = null
            )
            Spacer(modifier =  Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.vip_plus_dedup_need_unlock),
                color = colorResource(R.color.font_black_3),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier =  Modifier.height(14.dp))
            Text(
                text = stringResource(R.string.auto_clean_dup_info),
                color = colorResource(R.color.font_gray_2),
                fontSize = 14.sp
            )
            Spacer(modifier =  Modifier.height(14.dp))
            // fillMaxWidth with ContentScale.FillWidth scales the image to the column's inner
            // width and keeps its aspect ratio, so its height follows the screen width.
            Image(
                painter = painterResource(R.drawable.dedup_info),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            Spacer(modifier =  Modifier.height(60.dp))
            // This is the only interactive element. CenterHorizontally overrides the column's
            // Start alignment for this child alone, and the button spans the column width at a
            // fixed 50dp height.
            Button(
                onClick = {
                    launchVipPlus(context, babyId)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .align(Alignment.CenterHorizontally),
            ) {
                // The label is drawn by DeleteDialogButtons.buttonContent rather than by text set
                // here, so changing that shared content also changes this button.
                DeleteDialogButtons.buttonContent()
            }
        }
}

/**
 * Opens VIP Plus for the baby; the fixed "duplicate" string is passed on with every launch.
 */
private fun launchVipPlus(context: Context, babyId: Long) {
    // The babyId is forwarded unchanged from the composable's parameter, alongside the caller's
    // context.
    VipPlusActivity.start(
        context,
        babyId,
        "duplicate"
    )
}
