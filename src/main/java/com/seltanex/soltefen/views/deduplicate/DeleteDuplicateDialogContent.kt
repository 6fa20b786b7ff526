/*
 * Draws a bottom-anchored confirmation sheet that asks the user before duplicates are deleted. It
 * must be called from inside an AnimatedVisibility content block, so the caller controls when it
 * appears and disappears. The sheet holds no state of its own. Cancel goes to the view model's
 * clearPendingIds, and Delete only invokes the onConfirm lambda the caller passes in, so any
 * actual deletion happens outside this file.
 */
package com.seltanex.soltefen.views.deduplicate

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

/**
 * The AnimatedVisibilityScope receiver means this can only be invoked within an AnimatedVisibility
 * content lambda.
 */
@Composable
fun AnimatedVisibilityScope.DeleteDuplicateDialogContent(
    viewModel: DeduplicateViewModel,
    onConfirm: () -> Unit) {

    // System bar insets are applied so the sheet is not drawn underneath the status or navigation
    // bars.
    Box(modifier = Modifier.systemBarsPadding()) {

        // Only the top two corners are rounded, so the panel reads as a sheet rising from the
        // bottom edge. The vertical gradient runs between two fixed colours, from top to bottom.
        Box(modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 15.dp, topEnd =15.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
            .background(brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xFFFFF5C3),
                    Color(0xFFFFFFFF)
                )
            ))
            .align(Alignment.BottomCenter)) {
            // The illustration is decorative, so its null contentDescription keeps accessibility
            // services from announcing it. Declaring it before the Column draws it underneath the
            // text, pulled 24dp in from the right edge and 12dp down.
            Image(
                painter = painterResource(id = R.drawable.ic_delete_memory_popup),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-24).dp, y = 12.dp)
            )

            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.dedup_delete_title),
                    color = Color(0xFF431802), fontSize = 20.sp, fontWeight = FontWeight.Bold
                )

                Spacer(Modifier.height(16.dp))

                Text(
                    text = stringResource(R.string.dedup_delete_subtitle),
                    color = colorResource(id = R.color.color_text_main), fontSize = 15.sp
                )

                Spacer(Modifier.height(24.dp))

                // Both buttons use weight(1f), so they split the row width left over after the
                // 23dp spacer equally.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel overrides the container and content colours, while Delete keeps the
                    // theme's default button colours as the primary action.
                    Button(
                        onClick = { cancelDelete(viewModel) },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF5F5F5), contentColor = colorResource(id = R.color.color_text_main)),
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                    ) {
                        Text(stringResource(R.string.cancel))
                    }

                    Spacer(Modifier.width(23.dp))

                    Button(
                        onClick = {runCallback(onConfirm)},
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                    ) {
                        Text(stringResource(R.string.delete))
                    }
                }
            }
        }
    }
}

/** Clearing the pending ids hides the dialog without deleting anything. */
private fun cancelDelete(viewModel: DeduplicateViewModel) {
    viewModel.clearPendingIds()
}

private fun runCallback(callback: () -> Unit) {
    callback()
}
