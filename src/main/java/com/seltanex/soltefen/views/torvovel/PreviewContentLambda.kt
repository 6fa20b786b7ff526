/*
 * Turns the preview screen's state holders into a composable content lambda. Each time it is
 * invoked, it reads the current name and toggle and passes renderPreviewContent setters that write
 * back through the activity's companion helpers.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class PreviewContentLambda(
    private val activity: TorvoVelWhatsAppPreviewActivity,
    private val nameState: MutableState<String>,
    private val secondaryTextState: MutableState<String>,
    private val toggleState: MutableState<Boolean>,
    private val indexState: MutableIntState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The secondary text and index states are only written from here. Their current values are
        // never passed in, so the rendered content gets setters for them but not their values.
        TorvoVelWhatsAppPreviewActivity.renderPreviewContent(
            activity = activity,
            name = TorvoVelWhatsAppPreviewActivity.readName(nameState),
            placeholderEnabled = TorvoVelWhatsAppPreviewActivity.readToggle(toggleState),
            setName = { TorvoVelWhatsAppPreviewActivity.writeName(nameState, it) },
            setSecondaryText = { TorvoVelWhatsAppPreviewActivity.writeSecondaryText(secondaryTextState, it) },
            setToggle = { TorvoVelWhatsAppPreviewActivity.writeToggle(toggleState, it) },
            setIndex = { TorvoVelWhatsAppPreviewActivity.writeIndex(indexState, it) },
        )
    }
}
