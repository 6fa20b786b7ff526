package com.seltanex.soltefen.views.pig2019.qrcode

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.seltanex.soltefen.R

/**
 * Tells the user the scanned login QR code is no longer valid (the server answered "invalid").
 * Both the OK button and a dismiss outside call [onDismissRequest].
 */
@Composable
fun InvalidQRCodeDialog(onDismissRequest: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(text = stringResource(id = R.string.login_qrcode)) },
        text = { Text(text = stringResource(id = R.string.qrcode_login_invalid)) },
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(id = R.string.ok))
            }
        },
    )
}
