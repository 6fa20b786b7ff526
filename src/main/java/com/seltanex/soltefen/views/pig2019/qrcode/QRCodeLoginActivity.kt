/*
 * Shows a confirmation screen for logging in with a scanned QR code. start puts the code into an
 * intent extra, and ComposeContent reads it back to either render QRCodeLoginScreen or close the
 * activity. The confirm button disables itself and asks QRCodeLoginViewModel to log in. A
 * LaunchedEffect watches the view model's uiState: status "invalid" opens InvalidQRCodeDialog,
 * "done" closes the activity, and any other status or error message is shown as a toast and
 * re-enables the button. Dismissing the dialog also closes the activity.
 */
package com.seltanex.soltefen.views.pig2019.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.compose.themes.AppTheme
import app.dialog.ToastUtils

class QRCodeLoginActivity : ComposeActivity() {

    companion object {
        /**
         * JvmStatic lets Java callers write QRCodeLoginActivity.start(...) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context, qrcode: String) {
            // The extra key "qrcode" must match the key that ComposeContent reads, or the screen
            // will always see a missing code.
            val intent = Intent(context, QRCodeLoginActivity::class.java)
                .putExtra("qrcode", qrcode)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ComposeContent() {
        // Null when the extra is absent; an empty string is treated the same way by the check
        // below.
        val qrcode = intent.getStringExtra("qrcode")
        if (!qrcode.isNullOrEmpty()) {
            QRCodeLoginScreen(qrcode)
        } else {
            // With no code there is nothing to confirm, so the activity closes without drawing any
            // content.
            finish()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun QRCodeLoginScreen(qrcode: String = "", model: QRCodeLoginViewModel = viewModel()) {
        val context = LocalContext.current
        // Null if the context is not an Activity, and then every activity?.finish() below does
        // nothing.
        val activity = context as? Activity
        val state = model.uiState.collectAsState()
        // Stops repeated submissions while a login request is pending; remember keeps the value
        // across recompositions.
        var isEnabled by remember { mutableStateOf(true) }
        var showDialog by remember { mutableStateOf(false) }

        // React to the login result reported by the view model
        LaunchedEffect(state.value.data, state.value.errorMsg) {
            val resource = state.value.data
            if (resource != null) {
                // For example, data with status "invalid" sets showDialog, and the dialog is drawn
                // at the end of the composable; the button stays disabled.
                if (resource.status == "invalid") {
                    showDialog = true
                } else if (resource.status == "done") {
                    activity?.finish()
                } else {
                    // Any other status string is shown as the toast text itself, and the button is
                    // re-enabled so the user can retry.
                    ToastUtils.showToastText(resource.status)
                    isEnabled = true
                }
            } else if (state.value.errorMsg != null) {
                ToastUtils.showToastText(state.value.errorMsg)
                isEnabled = true
            }
        }

        AppTheme {

            // safeDrawing insets keep the bar and buttons clear of system bars and display
            // cutouts.
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing),
                topBar = {
                    TopAppBar(
                        title = {
                            Text(text = stringResource(id = R.string.login_qrcode))
                        },
                        navigationIcon = {
                            IconButton(onClick = { activity?.finish() }) {
                                Image(
                                    modifier = Modifier.size(24.dp),
                                    painter = painterResource(id = R.drawable.base_ic_arrow_left),
                                    contentDescription = null,
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.Transparent,
                        )
                    )
                },
                content = { innerPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues = innerPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(modifier = Modifier.height(100.dp))
                        Image(
                            modifier = Modifier
                                .size(80.dp),
                            painter = painterResource(id = R.drawable.scan_success_1),
                            contentDescription = null
                        )

                        Spacer(modifier = Modifier.height(30.dp))
                        Text(
                            text = stringResource(id = R.string.scan_to_login_title),
                            color = colorResource(id = R.color.sub_content_color),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )

                        Spacer(modifier = Modifier.height(40.dp))
                        // Confirm disables itself before calling the view model. Only the effect
                        // above turns it back on, after an error or a status other than "done" or
                        // "invalid".
                        Button(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .height(46.dp),
                            onClick = {
                                isEnabled = false
                                model.qrcodeLogin(qrcode = qrcode)
                            },
                            enabled = isEnabled,
                            content = {
                                Text(text = stringResource(id = R.string.confirm))
                            }
                        )

                        Spacer(modifier = Modifier.height(20.dp))
                        // Cancel closes the screen without calling the view model.
                        Button(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .height(46.dp),
                            onClick = {
                                activity?.finish()
                            },
                            colors = ButtonDefaults.buttonColors().copy(
                                containerColor = Color.LightGray.copy(alpha = 0.15f),
                            ),
                            content = {
                                Text(text = stringResource(id = R.string.cancel))
                            }
                        )
                    }
                },
            )

            // Drawn after the Scaffold so it appears over it. The dismiss callback hides the
            // dialog and also finishes the activity, so an invalid code ends the flow.
            if (showDialog) {
                InvalidQRCodeDialog(
                    onDismissRequest = {
                        showDialog = false
                        activity?.finish()
                    }
                )
            }

        }

    }

}
