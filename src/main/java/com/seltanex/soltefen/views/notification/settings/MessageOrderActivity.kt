/*
 * Shows a screen where the user drags notification message types into a new order and saves that
 * order to a preferences DataStore. MessageOrderScreen holds the working order in a remembered
 * list state, fills it from a stored JSON list of names each time the lifecycle reaches RESUMED,
 * and rewrites it on every settled drag. The All entry is drawn separately above the draggable
 * column by MessageItem, while ReorderableMessageItem draws each movable row with its drag handle.
 * Saving works only after a drag has marked the order changed; it writes the names, records a
 * tracking event, then sets RESULT_OK and closes the activity.
 */
package com.seltanex.soltefen.views.notification.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.ext.getDataStore2
import com.seltanex.soltefen.views.notification.beans.MessageTypeNew
import com.seltanex.soltefen.views.notification.getMessageTypeDescription
import com.seltanex.soltefen.views.notification.getMessageTypesKey
import com.seltanex.soltefen.widgets.compose.BackActionsTopAppBar
import dialog.ToastHelper
import uiutil.onThrottledClick
import analytics.EventTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableColumn
import sh.calvin.reorderable.ReorderableScope

/**
 * 消息排序页面 (Compose版本)
 * 用户可以通过拖拽来排序消息类型
 */
class MessageOrderActivity : ComposeActivity() {

    /**
     * Overrides the base class's content hook and shows nothing but MessageOrderScreen.
     */
    @Composable
    override fun ComposeContent() {
        MessageOrderScreen()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun MessageOrderScreen() {
        val context = LocalContext.current
        // Set true by onSettle after any drag and cleared on save; it gates the save action and
        // picks the save label's color, so tapping save before any drag does nothing.
        var changed by remember { mutableStateOf(false) }
        // Working order of the draggable types, without All. It starts as a fixed default of
        // Upload, Like, YearsYear and keeps that default whenever the stored value is missing or
        // unreadable, because the load below then fails inside its try block.
        val messageList = remember { 
            mutableStateOf<List<MessageTypeNew>>(
                listOf(
                    MessageTypeNew.Upload,
                    MessageTypeNew.Like,
                    MessageTypeNew.YearsYear
                )
            )
        }
        val scope = rememberCoroutineScope()
        // Collected as state so the LaunchedEffect below restarts on every lifecycle transition,
        // not just on first composition.
        val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
        
        // 从DataStore加载数据
        LaunchedEffect(lifecycleState.value) {
            // Loads only on RESUMED, so coming back to the screen reads the stored order again;
            // that replaces any dragged but unsaved order while changed stays true.
            if (lifecycleState.value == Lifecycle.State.RESUMED) {
                try {
                    // first() takes one snapshot of the preferences instead of observing later
                    // writes; a missing key becomes an empty string.
                    val messageTypeStr = context.getDataStore2().data.map {
                        it[getMessageTypesKey()] ?: ""
                    }.first()
                    
                    // Expects a JSON array of enum names such as ["Like","Upload","YearsYear"].
                    // Gson returns null for an empty string, so d.map below throws and the catch
                    // keeps the current list.
                    val d = Gson().fromJson<List<String>>(
                        messageTypeStr,
                        object : TypeToken<List<String>>() {}.type
                    )
                    
                    // valueOf throws IllegalArgumentException for any name not in MessageTypeNew,
                    // which also leaves the list unchanged through the catch.
                    messageList.value = d.map { MessageTypeNew.valueOf(it) }.toMutableList()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = {
                BackActionsTopAppBar(
                    title = stringResource(R.string.title_messages_ordering_activity),
                    actions = {
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 6.dp, vertical = 2.dp)
                                .onThrottledClick {
                                    // changed is cleared before the coroutine starts, so repeated
                                    // taps during the 280 ms wait cannot launch a second save. The
                                    // toast below runs at once, since launch does not wait for the
                                    // write.
                                    if (changed) {
                                        changed = false
                                        scope.launch {
                                            context.getDataStore2().edit { pref ->
                                                try {
                                                    // Stored as enum names, the same form valueOf reads
                                                    // back on load.
                                                    val types = messageList.value.map { it.name }
                                                    
                                                    // The tracking string prepends All and uses each
                                                    // type's value rather than its name, so it describes
                                                    // the full order as shown, not the stored form. For
                                                    // [Like, Upload, YearsYear] it joins the values of
                                                    // All, Like, Upload and YearsYear with commas.
                                                    val tempList = messageList.value.toMutableList()
                                                    tempList.add(0, MessageTypeNew.All)
                                                    val trackStr = tempList.joinToString(",") { it.value }
                                                    EventTracker.trackFailureEvent("notification_category_sort", trackStr)
                                                    
                                                    val jsonStr = Gson().toJson(types)
                                                    // Set inside the edit transform, so it is committed
                                                    // only if nothing above threw; a failure in mapping
                                                    // or tracking is caught and the previous stored
                                                    // order stays.
                                                    pref[getMessageTypesKey()] = jsonStr
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                            
                                            // Runs after edit returns, since edit suspends until
                                            // the write completes. RESULT_OK is set only on this
                                            // path, so leaving by back gives the activity's
                                            // default canceled result.
                                            delay(280)
                                            setResult(RESULT_OK)
                                            finish()
                                        }
                                        
                                        ToastHelper.showToastRes(R.string.toast_operate_success)
                                    }
                                },
                            text = stringResource(R.string.button_save),
                            color = if (changed) colorResource(2131100835) else colorResource(2131100837),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                )
            },
            content = { padding ->
                Surface(modifier = Modifier.padding(padding)) {
                    // Captured here for the haptic tick in onMove, which runs outside composition.
                    val view = LocalView.current
                    // Stacks the tip, the fixed All row, then the reorderable rows. onSettle
                    // applies the library's from and to indices to the list: with [Upload, Like,
                    // YearsYear], from 0 to 2 removes Upload to give [Like, YearsYear], then
                    // inserts it at index 2, giving [Like, YearsYear, Upload].
                    Column {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color(0xFFF5F5F5))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            text = stringResource(R.string.tips_for_messages_ordering),
                            color = colorResource(2131100834),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                        
                        // All 选项（不可拖拽）
                        MessageItem(MessageTypeNew.All)
                        
                        // 可拖拽的列表
                        ReorderableColumn(
                            list = messageList.value,
                            onSettle = { fromIndex, toIndex ->
                                // 拖拽完成后的排序逻辑
                                changed = true
                                val list = messageList.value.toMutableList()
                                val item = list.removeAt(fromIndex)
                                list.add(toIndex, item)
                                messageList.value = list
                            },
                            modifier = Modifier.fillMaxSize(),
                            onMove = {
                                // 适配 Android 14+ 的震动提示
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    // Plays a tick each time onMove reports the dragged row
                                    // shifting; devices below the checked version get no feedback.
                                    view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_FREQUENT_TICK)
                                }
                            }
                        ) { index, item, isDragging ->
                            key(item) {
                                // key(item) keeps this animation state with the enum value as rows
                                // swap, so the shadow rises from 0 to 4 dp on the dragged row and
                                // falls back when it is released.
                                val elevation = animateDpAsState(
                                    if (isDragging) 4.dp else 0.dp
                                )
                                
                                Surface(
                                    shadowElevation = elevation.value
                                ) {
                                    // The item comes from ReorderableColumn's own list, which
                                    // reorders during the drag before settling.
                                    ReorderableMessageItem(
                                        message = item
                                    )
                                }
                            }
                        }
                    }
                }
            }
        )
    }
    
    /**
     * Plain row with the same 60 dp height, padding and divider as ReorderableMessageItem but no
     * handle, used for the fixed All entry so it lines up with the draggable rows.
     */
    @Composable
    fun MessageItem(message: MessageTypeNew) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(message.getMessageTypeDescription()),
                    color = colorResource(R.color.default_text_color),
                    fontSize = 16.sp
                )
            }
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0x1A000000)
            )
        }
    }
    
    /**
     * Declared on ReorderableScope because draggableHandle is only available there; dragging
     * starts from the handle icon rather than from anywhere on the row.
     */
    @Composable
    fun ReorderableScope.ReorderableMessageItem(
        message: MessageTypeNew
    ) {
        val view = LocalView.current
        
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(message.getMessageTypeDescription()),
                    color = colorResource(R.color.default_text_color),
                    fontSize = 16.sp
                )
                
                // 除了"All"选项外，显示拖拽手柄
                if (message != MessageTypeNew.All) {
                    Spacer(modifier = Modifier.weight(1f))
                    
                    // onClick is empty: the button only gives the handle a touch target, and the
                    // drag callbacks add start and end haptics on newer devices.
                    IconButton(
                        onClick = {},
                        modifier = Modifier.draggableHandle(
                            onDragStarted = { _ ->
                                // 适配 Android 14+ 的震动提示
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    view.performHapticFeedback(HapticFeedbackConstants.DRAG_START)
                                }
                            },
                            onDragStopped = {
                                // 适配 Android 14+ 的震动提示
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
                                }
                            }
                        ),
                        content = {
                            Icon(
                                modifier = Modifier
                                    .size(size = 20.dp)
                                    .padding(start = 0.dp),
                                painter = painterResource(R.drawable.ic_drag_handle),
                                contentDescription = "Drag Handle",
                                tint = Color(0xffd8d8d8)
                            )
                        }
                    )
                }
            }
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0x1A000000)
            )
        }
    }
    
    companion object {
        /**
         * Builds the explicit intent that opens this screen; a caller wanting the RESULT_OK set
         * after a save needs to start it for a result.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MessageOrderActivity::class.java)
        }
    }
}
