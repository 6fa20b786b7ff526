/*
 * Lays out an empty state for the calendar screen: a centred title, then a white elevated card
 * with an illustration, two messages and an outlined button labelled by CalendarNoBabyComposables.
 * Pressing the button calls onAddBabyClicked, which opens AddBabyNewActivity unless the previous
 * accepted press was less than 500 ms earlier. The time of that last accepted press lives in a
 * remembered MutableLongState that the composable creates and hands to the click handler, so both
 * share it across recompositions.
 */
package com.seltanex.soltefen.views.calendar.view

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity
import com.raldevio.shop.R

@Composable
fun CalendarNoBabyScreen() {
    // Read during composition because LocalContext is only available there; the onClick lambda
    // runs later and uses this captured value to start the activity.
    val context = LocalContext.current

    // Remembered so the last accepted click time persists across recompositions; starting at 0
    // means the first press always passes the 500 ms check.
    var clickTime = remember { mutableLongStateOf(0L) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.calendar),
                color = colorResource(id = R.color.black),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        Spacer(modifier = Modifier.height(45.dp))

        // 卡片容器
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
                contentColor = Color.White
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 20.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 28dp间距
                Spacer(modifier = Modifier.height(28.dp))

                // 150x150 图片
                Image(
                    painter = painterResource(R.drawable.ic_no_baby),
                    contentDescription = null,
                    modifier = Modifier.size(150.dp)
                )

                Text(
                    text = stringResource(R.string.no_baby),
                    modifier = Modifier.padding(top = 12.dp),
                    color =  colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // Equal 33dp side padding with centred alignment keeps every wrapped line of this
                // longer message centred inside the card.
                Text(
                    text = stringResource(R.string.you_ll_find_all_your_baby_s_memories_here),
                    modifier = Modifier.padding(start = 33.dp, top = 13.dp,  end = 33.dp),
                    color = colorResource(id = R.color.dark40),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp
                )

                Spacer(modifier = Modifier.height(34.dp))
                // The white contentColor never shows on the label, because buttonTextLambda sets
                // its Text colour explicitly; the visible outline comes from the border stroke.
                Button(
                    onClick = { onAddBabyClicked(context = context, clickTime = clickTime) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .padding(horizontal = 18.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.white),
                        contentColor = Color.White
                    ),
                    border = BorderStroke(1.dp,  colorResource(R.color.comment_normal_divider)),
                    content = CalendarNoBabyComposables.buttonTextLambda
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Debounces the add-baby press: a press is dropped when fewer than 500 ms have passed since the
 * last accepted one. Example: accepted at 1000, a press at 1300 gives 300 and is ignored, a press
 * at 1600 gives 600 and opens the screen.
 */
private fun onAddBabyClicked(context: Context, clickTime: MutableLongState) {
    val cTime = System.currentTimeMillis()
    if (cTime - clickTime.longValue < 500) {
        return
    }
    // Only accepted presses update the timestamp, so ignored taps do not extend the window; it is
    // stored before launching so a quick second tap is dropped.
    clickTime.longValue = cTime

    AddBabyNewActivity.start(context)
}
