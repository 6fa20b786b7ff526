package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.PromptsData
import kotlin.jvm.internal.Ref

/**
 * Content of CaptionAiDialog: writes an AI caption for the album (isEvents) or moment sourceId as
 * soon as it opens, shows it editable, and offers write again, stop, cancel and use. onApply
 * closes the dialog; onCancel is the settings icon's action.
 */
@Composable
fun captionScene(
    sourceId: String,
    isEvents: Boolean,
    onApply: () -> Unit,
    onCancel: () -> Unit
) {
    val model: CaptionAiViewModel = viewModel()
    val context = LocalContext.current
    val result by model.result.collectAsState()
    val promptsState = remember { mutableStateOf<PromptsData?>(null) }
    // The actions read the caption at click time, so they see the user's edits.
    val caption = remember { Ref.ObjectRef<String>().apply { element = "" } }
    var text by remember { mutableStateOf("") }

    LaunchedEffect(sourceId, isEvents) {
        model.generate(isEvents, sourceId) { promptsState.value = it }
    }
    // A newly written caption replaces what the field holds.
    LaunchedEffect(result) {
        if (result.state == CaptionAiViewModel.CaptionAiState.DONE) {
            text = result.text
            StoreTextResult(caption).invoke(result.text)
        }
    }

    val writing = result.state == CaptionAiViewModel.CaptionAiState.WRITING
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_caption_ai),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .graphicsLayer(RotateWhileWriting(result))
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(id = R.string.AddCaption),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF333333),
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_ai_caption_setting),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = RunAction(onCancel))
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier.fillMaxWidth()) {
            OutlinedTextField(
                value = text,
                onValueChange = {
                    text = it
                    StoreTextResult(caption).invoke(it)
                },
                enabled = !writing,
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp)
            )
        }
        if (result.state == CaptionAiViewModel.CaptionAiState.FAILED) {
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(onClick = ReloadAction(model)) {
                Text(text = stringResource(id = R.string.retry), color = Color(0xFFFF6B6B), fontSize = 14.sp)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (writing) {
                // Stops the writing; the dialog stays open.
                TextButton(onClick = CancelPromptAction(promptsState, EmptyAction, model, isEvents, sourceId, context)) {
                    Text(text = stringResource(id = R.string.stop), color = Color(0xFF666666), fontSize = 15.sp)
                }
            } else {
                TextButton(onClick = ReloadAction(model)) {
                    Text(text = stringResource(id = R.string.generate_text), color = Color(0xFF666666), fontSize = 15.sp)
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            TextButton(onClick = CancelCaptionAction(promptsState, onApply, model, isEvents, sourceId, caption)) {
                Text(text = stringResource(id = R.string.cancel), color = Color(0xFF666666), fontSize = 15.sp)
            }
            Button(
                onClick = ApplyCaptionAction(promptsState, model, isEvents, sourceId, caption, onApply),
                enabled = !writing && text.isNotBlank()
            ) {
                Text(text = stringResource(id = R.string.done), fontSize = 15.sp)
            }
        }
    }
}
