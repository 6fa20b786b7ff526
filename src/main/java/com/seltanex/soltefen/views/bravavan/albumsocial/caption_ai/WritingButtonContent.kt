/*
 * Composable content for the generate button: a clickable row that lays out an icon and a label
 * from start to end. A click passes the enabled flag and prompt text to the model's generate call.
 * Its callback writes the returned prompts data into the shared MutableState, and
 * CancelPromptAction reads that same state to cancel by id.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.PromptsData
import uiutil.ViewModifiers

class WritingButtonContent(
    private val model: CaptionAiViewModel,
    private val enabled: Boolean,
    private val prompt: String,
    private val state: MutableState<PromptsData?>
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(buttonScope: RowScope) {
        // Clicking asks the model for prompts and stores the result in the shared state
        val modifier = ViewModifiers.clickable(Modifier, false, null, null, 0L) {
            // Assigning the MutableState notifies Compose, so any composable reading this state
            // recomposes with the new prompts data.
            model.generate(enabled, prompt) { promptsData ->
                state.value = promptsData
            }
        }

        Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // With a null contentDescription, accessibility services treat the icon as decorative,
            // and the text label carries the meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_caption_ai),
                contentDescription = null
            )
            // A fixed 4 dp gap separates the icon from the label.
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(id = R.string.generate_text),
                fontSize = 14.sp
            )
        }
    }
}
