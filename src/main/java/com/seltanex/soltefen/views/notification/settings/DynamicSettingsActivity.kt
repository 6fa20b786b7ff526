/*
 * Builds a push settings screen in Compose: three white 50dp rows on a light grey background,
 * under a top bar taken from DynamicSettingsSingletons. The first row opens
 * NotificationSettingActivity directly. The second and third rows launch MessageOrderActivity
 * through a result launcher. When that activity returns RESULT_OK, this activity sets RESULT_OK
 * itself and finishes, so the success passes back to whoever started it. The third row also holds
 * a switch whose state is read from the view model's checkedFlow, and each toggle is sent back
 * through updateAiAutoYesteryear.
 */
package com.seltanex.soltefen.views.notification.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.views.notification.settings.notifications.NotificationSettingActivity
import com.seltanex.soltefen.widgets.compose.SettingsSwitch
import uiutil.onThrottledClick

/**
 * 推送设置
 */
class DynamicSettingsActivity : ComposeActivity() {

    /**
     * Overrides the ComposeActivity hook and renders the screen with a view model from the default
     * viewModel() lookup.
     */
    @Composable
    override fun ComposeContent() {
        NotificationSettingsScreen()
    }

    /**
     * The model parameter defaults to viewModel(), so a caller or preview can pass its own
     * instance in its place.
     */
    @Composable
    fun NotificationSettingsScreen(model: DynamicSettingsViewModel = viewModel()) {
        val context = LocalContext.current
        // The launcher is remembered across recompositions, and every result it receives goes to
        // handleActivityResult.
        val launcher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) {
                handleActivityResult(it)
            }
        // Converts the flow into Compose State, so reading checked.value below recomposes the
        // switch each time checkedFlow emits.
        val checked = model.checkedFlow.collectAsState()
        // The top bar is whatever topBarContent holds, cast to a function of (Composer, Int) and
        // called with the current composer and 0.
        Scaffold(
            modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = { @Suppress("UNCHECKED_CAST") (DynamicSettingsSingletons.topBarContent as (Composer, Int) -> Unit)(currentComposer, 0) },
        ) { innerPadding ->
            Surface {
                // The 8dp spacer at the top lets the grey background show as a gap above the first
                // white row.
                Column(
                    modifier = Modifier.padding(innerPadding).background(Color(0xFFF5F5F5)).fillMaxSize(),
                ) {
                    Spacer(Modifier.height(8.dp))
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .background(Color.White)
                                .padding(horizontal = 8.dp)
                                .onThrottledClick {
                                    // This opens the activity through its start helper rather than
                                    // the launcher, so its result is never observed here.
                                    NotificationSettingActivity.start(context)
                                },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(R.string.notification_setting),
                            fontSize = 16.sp,
                        )
                        // The weighted spacer takes the leftover width and pushes the arrow to the
                        // right edge of the row.
                        Spacer(Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.arrow_right_18px),
                            contentDescription = null,
                        )
                    }

                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .background(Color.White)
                                .padding(horizontal = 8.dp)
                                .onThrottledClick {
                                    // Goes through the launcher, so an OK result from
                                    // MessageOrderActivity closes this screen as well.
                                    launcher.launch(MessageOrderActivity.createIntent(context))
                                },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(R.string.label_receiving_order),
                            fontSize = 16.sp,
                        )
                        Spacer(Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.arrow_right_18px),
                            contentDescription = null,
                        )
                    }

                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .background(Color.White)
                                .padding(horizontal = 8.dp)
                                .onThrottledClick {
                                    // Launches the same MessageOrderActivity intent as the row
                                    // above.
                                    launcher.launch(MessageOrderActivity.createIntent(context))
                                },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(R.string.label_get_content_order),
                            fontSize = 16.sp,
                        )
                        Spacer(Modifier.weight(1f))
                        // The switch only shows checked.value. A toggle changes what is displayed
                        // only after the view model emits a new value on checkedFlow.
                        SettingsSwitch(checked = checked.value, onCheckedChange = { model.updateAiAutoYesteryear(it) })
                    }
                }
            }
        }
    }

    /**
     * Only RESULT_OK is acted on. For example, RESULT_CANCELED leaves this screen open and sets no
     * result.
     */
    private fun handleActivityResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, DynamicSettingsActivity::class.java)
        }
    }
}
