/*
 * Renders one face of the album as a 512×512 bitmap: a shadow drawable sized by shadowType fills
 * the canvas, and a face image is drawn over it with a 10 px inset. When the shared album data has
 * a template, the face image comes from the locally cached file for the template side that matches
 * resID. Otherwise, or if that file is missing or fails to decode, the bundled resource resID is
 * used. DeferedCoverBitmap calls get and draws onto the returned bitmap.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect

import com.raldevio.shop.R
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio

import kotlinx.coroutines.runBlocking

/* 该类是将本地资源图片加载到相应位置去 */
open class DeferedLocalBitmap(
        private val context: Context,
        private val resID: Int,
        private val shadowType: Int) : DeferedBitmap {
    companion object {
        const val SHADOW_LEFT = 0;
        const val SHADOW_RIGHT = 1;
        const val SHADOW_FULL = 2;
    }
    /**
     * With inScaled off, resources decode at their stored pixel size instead of being scaled to
     * screen density.
     */
    private val options: BitmapFactory.Options

    init {
        options = BitmapFactory.Options()
        options.inScaled = false
    }

    override fun get(loadingListener: RemoteLoadingListener?): Bitmap {
        val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap)
        val sourceRect = Rect()
        val destRect = Rect()
        val shadowDrawable = RaldeVio.application!!.resources.getDrawable(R.drawable.bg_album_shadow)
        var background: Bitmap? = null
        if (PhotoAlbumDataHelper.gAlbumData?.mTemplate != null) {
            val isCover = PhotoAlbumDataHelper.gAlbumData?.mTemplate?.description
            var imagePath: String? = null
            // Each side maps from either of two preview resources; any other resID leaves
            // imagePath null.
            if (resID == R.drawable.image_album_preview_front || resID == R.drawable.image_album_standard_preview_front) {
                imagePath = isCover?.front
            } else if (resID == R.drawable.image_album_preview_back || resID == R.drawable.image_album_standard_preview_back) {
                imagePath = isCover?.back
            } else if (resID == R.drawable.image_album_preview_left || resID == R.drawable.image_album_standard_preview_left) {
                imagePath = isCover?.left
            } else if (resID == R.drawable.image_album_preview_right || resID == R.drawable.image_album_standard_preview_right) {
                imagePath = isCover?.right
            }
            val localCacheKey = PhotoAlbumDataHelper.gAlbumData?.getCacheKey(imagePath)
            // The cached file is decoded only when the cache key already exists, and the path to
            // decode comes from getCustomKey.
            if (PMImgUtils.isCacheExists(localCacheKey)) {
                runBlocking {
                    val customKey = PMImgUtils.getCustomKey(localCacheKey)
                    background = BitmapFactory.decodeFile(customKey)
                }
            }
        }

        // If the cached image was absent or failed to decode, the bundled resource is used
        // instead.
        if (background == null) {
            background = BitmapFactory.decodeResource(context.resources, resID, options)
        }
        sourceRect.set(0, 0, background!!.width, background!!.height)
        // The face is scaled into a 492-pixel square inset 10 px on every side, so the shadow
        // shows around it.
        destRect.set(10, 10, 502, 502)
        if (!bitmap.isRecycled) {
            when (shadowType) {
                // LEFT ends the shadow 10 px short of the right edge, RIGHT starts it 10 px in
                // from the left, and FULL covers the whole bitmap.
                SHADOW_LEFT -> shadowDrawable.setBounds(0, 0, bitmap.width - 10, bitmap.height)
                SHADOW_RIGHT -> shadowDrawable.setBounds(10, 0, bitmap.width, bitmap.height)
                SHADOW_FULL -> shadowDrawable.setBounds(0, 0, bitmap.width, bitmap.height)
            }
        }
        // The shadow is drawn first, so the face image covers it everywhere except the margins.
        shadowDrawable.draw(canvas)
        if (background != null && !background!!.isRecycled) {
            canvas.drawBitmap(background!!, sourceRect, destRect, null)
        }
        return bitmap
    }
}
