/*
 * Provides top app bars whose back or close control ends the hosting Activity. The arrow-back bars
 * wrap Material3 TopAppBar and pass through caller colors and action slots; the close bar is a
 * hand-built Box with a centered title and a close image at the end. Every bar reads the Activity
 * from LocalContext with a safe cast and sends its click through finishActivity, so a non-Activity
 * context turns the control into a no-op.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.seltanex.soltefen.widgets.compose

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.seltanex.soltefen.R

import uiutil.onThrottledClick

/**
 * Delegates with the default empty actions slot, so only the title and back arrow appear.
 */
@Composable
fun BackTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors()
) {
    BackActionsTopAppBar(title, modifier, colors)
}

@Composable
fun BackActionsTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The safe cast leaves activity null when the context is not an Activity, so tapping back does
    // nothing instead of throwing.
    val activity = LocalContext.current as? Activity

    TopAppBar(
        title = {
            Text(text = title)
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { finishActivity(activity) }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        actions = actions,
        windowInsets = TopAppBarDefaults.windowInsets,
        colors = colors
    )
}

@Composable
fun RightCloseTopAppBar(
    title: String,
    modifier: Modifier = Modifier
) {

    val activity = LocalContext.current as? Activity

    // Inset padding comes before height and background, so the bar's total height is the inset
    // plus 64dp, and the surface color fills only the 64dp area below the inset.
    Box(
        modifier = modifier
            .windowInsetsPadding(TopAppBarDefaults.windowInsets)
            .fillMaxWidth()
            .height(64.dp)
            .background(MaterialTheme.colorScheme.surface)
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 18.sp,
        )

        // Anchored at the end of the Box, so the title stays centered across the full width no
        // matter how wide this row is.
        Row(modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                modifier = Modifier.size(28.dp).padding(5.dp).onThrottledClick {
                    finishActivity(activity)
                },
                painter = painterResource(R.drawable.ifont_close),
                contentDescription = null
            )
            // Trailing spacer keeps the close image 10dp from the end edge.
            Spacer(modifier = Modifier.width(10.dp))
        }

    }
}

/**
 * The container defaults to transparent and the title slot is empty, so only the back arrow and
 * any actions are visible over the content behind.
 */
@Composable
fun NoTitleBackTopAppBar(
    modifier: Modifier = Modifier,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    actions: @Composable RowScope.() -> Unit = {}
) {
    val activity = LocalContext.current as? Activity

    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { finishActivity(activity) }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        actions = actions,
        windowInsets = TopAppBarDefaults.windowInsets,
        colors = colors
    )
}

/**
 * All bars exit through here, and the null-safe call makes a missing Activity a no-op.
 */
private fun finishActivity(activity: Activity?) {
    activity?.finish()
}
