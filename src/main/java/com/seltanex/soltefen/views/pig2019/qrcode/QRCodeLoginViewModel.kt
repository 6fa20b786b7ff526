package com.seltanex.soltefen.views.pig2019.qrcode

import androidx.lifecycle.ViewModel
import app.network.ServerCallback
import app.network.ServerCallback2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.repository.server.factory.ApiClients
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.pig2019.data.QRCodeResultData
import com.seltanex.soltefen.views.pig2019.data.QRCodeUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import network.AuthTokenStore
import retrofit2.Call

/**
 * State of the QR code login screen: confirms a scanned web-login code by sending it with the
 * signed-in user's token to users/qr_token. The server's answer (status "done", "invalid", or a
 * message) lands in [uiState] as data; a failed request as errorMsg.
 */
class QRCodeLoginViewModel : ViewModel() {
    private val state = MutableStateFlow(QRCodeUiState())
    val uiState: StateFlow<QRCodeUiState> = state.asStateFlow()

    private var pending: Call<QRCodeResultData>? = null

    fun qrcodeLogin(qrcode: String) {
        // One request at a time; the screen disables its button while it runs.
        if (qrcode.isEmpty() || pending != null) return
        // A new request clears the last result, so the same answer again is still seen as new.
        state.value = QRCodeUiState()
        val call = ApiClients.getMomentApi().submitQrToken(qrcode, AuthTokenStore.getToken())
        pending = call
        call.enqueue(ServerCallback2(false, object : ServerCallback<QRCodeResultData> {
            override fun onSuccess(resultCode: Int, data: QRCodeResultData?) {
                pending = null
                state.value = QRCodeUiState(data = data ?: QRCodeResultData())
            }

            override fun onError(statusCode: Int, serverError: ServerError?) {
                pending = null
                val message = serverError?.error?.takeIf { it.isNotBlank() }
                    ?: Global.getString(R.string.request_failed)
                state.value = QRCodeUiState(errorMsg = message)
            }
        }) as retrofit2.Callback<QRCodeResultData>)
    }

    override fun onCleared() {
        pending?.cancel()
        pending = null
        super.onCleared()
    }
}
