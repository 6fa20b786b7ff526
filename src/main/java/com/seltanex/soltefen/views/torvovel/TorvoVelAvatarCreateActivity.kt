package com.seltanex.soltefen.views.torvovel

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.dialog.ToastUtils
import app.network.ServerCallback
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.moment.helper.UploadFileHelper
import com.seltanex.soltefen.repository.server.factory.CollaborationServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uiutil.onThrottledClick
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes a sticker avatar of the baby from one picked photo: shows the photo, and on "generate"
 * uploads it under the baby's avatar upload path and asks the server to make the avatar from it.
 * On success the baby's avatars are fetched again and the page closes with RESULT_OK; when opened
 * with editAndSelect the result carries the new avatar's id as "new_avatar_id", so the caller can
 * select it.
 */
class TorvoVelAvatarCreateActivity : ComposeActivity() {

    private val babyId: Long by lazy { intent.getLongExtra(KEY_BABY_ID, -1L) }
    private val localPath: String by lazy { intent.getStringExtra(KEY_LOCAL_PATH) ?: "" }
    private val editAndSelect: Boolean by lazy { intent.getBooleanExtra(KEY_EDIT_AND_SELECT, false) }

    private val uploading = mutableStateOf(false)

    @Composable
    override fun ComposeContent() {
        if (babyId <= 0 || localPath.isEmpty()) {
            finish()
            return
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopBar()
            PhotoPreview()
            GenerateButton()
        }
    }

    @Composable
    private fun TopBar() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
        ) {
            Text(
                text = stringResource(R.string.sticker_avatar_add_photo),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.gray_deep),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            Image(
                painter = painterResource(R.drawable.navigation_back),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .onThrottledClick { finish() }
            )
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun PhotoPreview() {
        val shape = RoundedCornerShape(10.dp)
        Box(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth()
                .aspectRatio(1f),
            contentAlignment = Alignment.Center
        ) {
            GlideImage(
                model = localPath,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .background(color = colorResource(R.color.white_item), shape = shape)
            )
            if (uploading.value) {
                CircularProgressIndicator()
            }
        }
    }

    @Composable
    private fun GenerateButton() {
        val busy = uploading.value
        Box(
            modifier = Modifier
                .padding(horizontal = 40.dp, vertical = 16.dp)
                .fillMaxWidth()
                .height(50.dp)
                .background(
                    color = colorResource(if (busy) R.color.gray_ccc_alpha_30 else R.color.btn_color_orange),
                    shape = RoundedCornerShape(25.dp)
                )
                .onThrottledClick { generate() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(if (busy) R.string.sticker_avatar_ai_generating else R.string.generate_text),
                color = colorResource(if (busy) R.color.gray_ligntdeep else R.color.gray_deep),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * Uploads the photo (off the main thread) and then asks for the avatar. A second tap while
     * this runs is ignored.
     */
    private fun generate() {
        if (uploading.value) return
        uploading.value = true
        lifecycleScope.launch {
            val imagePath = withContext(Dispatchers.IO) { uploadPhoto() }
            if (imagePath.isNullOrEmpty()) {
                onFailed(null)
                return@launch
            }
            CollaborationServerFactory.updateRequestStatus(babyId, imagePath, FROM, object : ServerCallback<TorvoVelAvatar> {
                override fun onSuccess(resultCode: Int, data: TorvoVelAvatar?) {
                    if (isFinishing || isDestroyed) return
                    TorvoVelAvatarManager.getInstance().fetchLatestAvatars(babyId)
                    val result = Intent()
                    if (editAndSelect && data != null) {
                        result.putExtra(KEY_NEW_AVATAR_ID, data.id)
                    }
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }

                override fun onError(statusCode: Int, serverError: ServerError?) {
                    onFailed(serverError)
                }
            })
        }
    }

    /**
     * Uploads the picked photo under the baby's avatar upload path (or a random key when the
     * server gave none) and returns the stored key; null when the upload failed.
     */
    private fun uploadPhoto(): String? {
        if (!MimeType.isContent(localPath) && !File(localPath).exists()) return null
        val uploadPath = TorvoVelAvatarManager.getInstance().getUploadPath(babyId).trim().trimEnd('/')
        val name = if (uploadPath.isEmpty()) "" else "$uploadPath/${UUID.randomUUID()}"
        val token = com.seltanex.soltefen.moment.models.UploadTokenFile.getUplaodTokenInstance() ?: return null
        return try {
            UploadFileHelper.uploadFileDirect(token, localPath, AtomicInteger(0), name, "picture", null)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun onFailed(error: ServerError?) {
        if (isFinishing || isDestroyed) return
        uploading.value = false
        ToastUtils.showText(error?.error?.takeIf { it.isNotBlank() } ?: Global.getString(R.string.request_failed))
    }

    companion object {
        private const val KEY_BABY_ID = "baby_id"
        private const val KEY_LOCAL_PATH = "local_path"
        private const val KEY_EDIT_AND_SELECT = "edit_and_select"
        const val KEY_NEW_AVATAR_ID = "new_avatar_id"

        /** Request code of this page; the caller's onActivityResult reads "new_avatar_id" under it. */
        const val REQUEST_CREATE = 1000

        /** Where the avatar's picture was chosen, as reported to the server. */
        private const val FROM = "baby_sticker_avatar"

        /**
         * Opens the page for the photo at localPath (a file path, or the content URI that the
         * phone's picker gives). editAndSelect asks for the new avatar's id back (see the class
         * comment).
         */
        fun start(activity: Activity, babyId: Long, localPath: String, editAndSelect: Boolean) {
            val intent = Intent(activity, TorvoVelAvatarCreateActivity::class.java)
                .putExtra(KEY_BABY_ID, babyId)
                .putExtra(KEY_LOCAL_PATH, localPath)
                .putExtra(KEY_EDIT_AND_SELECT, editAndSelect)
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, REQUEST_CREATE)
        }
    }
}
