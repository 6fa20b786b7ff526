/*
 * Renders the search input bar: a text field of up to three visible lines with a placeholder, an
 * optional photo button and a send button. The typed text lives only in this composable and is
 * cleared after each send. The send button passes the trimmed text to the view model's search.
 * Keyboard visibility comes from the IME bottom inset via rememberKeyboardState and, with the
 * text, decides whether the photo button shows.
 */
package com.seltanex.soltefen.views.ai_search.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.ai_search.AISearchViewModel

/**
 * 输入框容器组件
 */
@Composable
fun InputContainer(
    viewModel: AISearchViewModel,
    onSelectPhoto: () -> Unit
) {
    // Kept with remember, so it survives recomposition but is not saved across configuration
    // changes.
    var inputText by remember { mutableStateOf("") }
    // Lets the field scroll when its text grows past the three-line cap.
    val scrollState = rememberScrollState()

    val isKeyboardOpen by rememberKeyboardState()
    // The photo button shows only when the keyboard is closed and the text is empty. For example,
    // with the keyboard closed and "a" typed, it is hidden.
    val showRightGroup = !isKeyboardOpen && inputText.isEmpty()

    // imePadding lifts the whole bar above the keyboard when the keyboard opens.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10.dp)
                )
                .border(
                    width = 0.5.dp,
                    color = colorResource(id = R.color.soltefen_divide),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field whatever width the buttons and spacers leave.
            BasicTextField(
                value = inputText,
                onValueChange = { inputText = it },
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
                textStyle = TextStyle(
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.soltefen_black_c),
                    lineHeight = 20.sp
                ),
                singleLine = false,
                maxLines = 3,
                cursorBrush = SolidColor(colorResource(id = R.color.soltefen_blue)),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The placeholder is drawn before innerTextField, so the cursor and text
                        // sit on top of it. It disappears once one character is typed.
                        if (inputText.isEmpty()) {
                            Text(
                                text = stringResource(R.string.ai_search_input_placeholder),
                                fontSize = 14.sp,
                                color = colorResource(id = R.color.soltefen_blurred_dark)
                            )
                        }
                        innerTextField()
                    }
                }
            )

            // 相册按钮（键盘收起 + 无内容时显示）
            if (showRightGroup) {
                // The spacer sits inside the condition, so no gap is left when the button is
                // hidden.
                Spacer(modifier = Modifier.width(12.dp))
                IconButton(
                    onClick = onSelectPhoto,
                    modifier = Modifier.size(24.dp)
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_ai_photo_selector),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

            // 发送按钮
            Spacer(modifier = Modifier.width(12.dp))
            // Blank input is ignored and the text is kept. "  cat " calls search("cat") and then
            // empties the field, which also brings back the photo button once the keyboard closes.
            IconButton(
                onClick = {
                    if (inputText.trim().isNotBlank()) {
                        viewModel.search(inputText.trim())
                        inputText = ""
                    }
                },
                modifier = Modifier.size(24.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ai_send),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * 键盘状态监听
 */
@Composable
fun rememberKeyboardState(): State<Boolean> {
    val density = LocalDensity.current
    // The inset is in pixels, and any value above zero counts as open. Reading it during
    // composition makes this recompose as the keyboard animates.
    val imeVisible = WindowInsets.ime.getBottom(density) > 0
    // Returns a State whose value is replaced on every recomposition with the latest inset check.
    return rememberUpdatedState(imeVisible)
}
