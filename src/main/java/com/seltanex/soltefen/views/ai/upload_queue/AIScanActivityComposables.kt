/*
 * Defines the composable pieces of a scan screen. A scaffold with a top app bar is built, and its
 * back icon closes the hosting activity. Its content switches between an empty-state view and a
 * scan view, based on a remembered boolean. Within this file, that boolean is only ever handed to
 * ShowScanUI.
 */
package com.seltanex.soltefen.views.ai.upload_queue

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

/**
 * The opt-in is needed because TopAppBar and TopAppBarDefaults are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
object AIScanActivityComposables {
    // The top bar title is intentionally empty
    internal val placeholderLambda: (@Composable () -> Unit) = {
    }

    /**
     * This lambda only draws the icon. The click that finishes the activity comes from the
     * IconButton in scaffoldLambda, which wraps it.
     */
    internal val navIconLambda: (@Composable () -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.ic_back_black),
            contentDescription = null
        )
    }

    /**
     * This must be composed directly inside an Activity context, because the cast below throws if
     * LocalContext is any other Context. The flag starts as false, so the scan view shows first,
     * and it survives recomposition because of remember.
     */
    internal val scaffoldLambda: (@Composable () -> Unit) = {
        val context = LocalContext.current
        val activity = context as Activity
        val isEmptyState = remember { mutableStateOf(false) }

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(
                    WindowInsets.safeDrawing
                ),
            topBar = {
                TopAppBar(
                    title = placeholderLambda,
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                activity.finish()
                            },
                            content = navIconLambda
                        )
                    },
                    windowInsets = TopAppBarDefaults.windowInsets
                )
            }
        ) { paddingValues ->
            Surface {
                // Applying the scaffold's paddingValues keeps the content below the top bar
                // instead of underneath it.
                Box(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                ) {
                    // When the flag becomes true, the empty view replaces the scan view on the
                    // next recomposition.
                    if(isEmptyState.value) {
                        ShowEmptyUI()
                    } else {
                        ShowScanUI(isEmptyState)
                    }
                }
            }
        }
    }

    /**
     * The RowScope receiver lets this lambda serve directly as a button's content slot.
     */
    internal val buttonLabelLambda: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.interested),
            fontSize = 16.sp,
            color = colorResource(id = R.color.td_light_grey_2)
        )
    }
}
