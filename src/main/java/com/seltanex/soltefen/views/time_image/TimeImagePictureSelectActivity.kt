package com.seltanex.soltefen.views.time_image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.views.time_image.model.TimeImagePictureSelectEnterBean
import com.seltanex.soltefen.views.time_image.model.TimeImagePictureSelectResult

/**
 * Photo picker of the "time image" web pages: shows the timeline photos the page hands over
 * (TimeImagePictureSelectEnterBean.timeline_datas) in a grid, lets the user pick up to max_count
 * of them, and returns the picks to the page (parseResult reads them back).
 */
class TimeImagePictureSelectActivity : ComposeActivity() {

    private var enterBean: TimeImagePictureSelectEnterBean? = null

    /** The picks, in the order they were made. */
    val selectedResults = mutableStateListOf<TimeImagePictureSelectResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        enterBean = intent.getStringExtra(EXTRA_ENTER_BEAN)?.let {
            Gson().fromJson(it, TimeImagePictureSelectEnterBean::class.java)
        }
        super.onCreate(savedInstanceState)
        if (enterBean == null) {
            finish()
        }
    }

    @Composable
    override fun ComposeContent() {
        val bean = enterBean ?: return
        SelectScreen(bean)
    }

    fun removeSelectedPhoto(item: TimeImagePictureSelectResult) {
        selectedResults.remove(item)
    }

    /** Picks or unpicks a photo; once max_count photos are picked, further picks are ignored. */
    private fun toggle(item: TimeImagePictureSelectResult) {
        if (selectedResults.contains(item)) {
            removeSelectedPhoto(item)
        } else if (selectedResults.size < maxCount()) {
            selectedResults.add(item)
        }
    }

    private fun maxCount(): Int = enterBean?.max_count?.takeIf { it > 0 } ?: Int.MAX_VALUE

    private fun confirm() {
        val data = Intent().putExtra(EXTRA_RESULT, Gson().toJson(selectedResults.toList()))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun SelectScreen(bean: TimeImagePictureSelectEnterBean) {
        val photos = bean.timeline_datas.orEmpty()
        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.btn_header_back),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp).clickable { finish() }
                )
                Text(
                    text = bean.desc ?: stringResource(R.string.selectFromGallery),
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                    fontSize = 16.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                val limit = bean.max_count
                TextButton(onClick = { confirm() }, enabled = selectedResults.isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.btn_done) +
                                if (limit > 0) " (${selectedResults.size}/$limit)" else ""
                    )
                }
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(2.dp),
                modifier = Modifier.fillMaxSize()
            ) {
                items(photos, key = { it.id }) { photo ->
                    val order = selectedResults.indexOf(photo)
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .aspectRatio(1f)
                            .clickable { toggle(photo) }
                    ) {
                        GlideImage(
                            model = photo.picture_url,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        Image(
                            painter = painterResource(
                                if (order >= 0) R.drawable.ai_add_baby_selection_checked
                                else R.drawable.ai_add_baby_selection_unchecked
                            ),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(22.dp)
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ENTER_BEAN = "time_image_enter_bean"
        private const val EXTRA_RESULT = "time_image_result"

        @JvmStatic
        fun startForResult(activity: Activity, bean: TimeImagePictureSelectEnterBean, requestCode: Int) {
            val intent = Intent(activity, TimeImagePictureSelectActivity::class.java)
                .putExtra(EXTRA_ENTER_BEAN, Gson().toJson(bean))
            activity.startActivityForResult(intent, requestCode)
        }

        /** The picks returned by the picker; empty when it was cancelled (null data). */
        @JvmStatic
        fun parseResult(data: Intent?): List<TimeImagePictureSelectResult> {
            val json = data?.getStringExtra(EXTRA_RESULT) ?: return emptyList()
            return Gson().fromJson<List<TimeImagePictureSelectResult>>(
                json, object : TypeToken<List<TimeImagePictureSelectResult>>() {}.type
            ) ?: emptyList()
        }
    }
}
