/*
 * Renders each page of the album preview into a bitmap that becomes a texture of the page-curl
 * view. generateTextures walks the pages on the IO dispatcher, starting at the page given in the
 * intent and moving outward, and calls generateTexture for any page whose URI loads no bitmap.
 * generateTexture draws the photos, text, date stickers, title page, flyleaf, back cover or add
 * button, then the edge shadow, and saves the result to two caches keyed by the activity's
 * mTextureUris. updatePage and processPage then load two of those bitmaps per curl page through
 * loadBitmap. Text is laid out on the UI thread in the activity's shared previewTextView and
 * dateLayout, while a CountDownLatch holds the worker until it can draw them.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMPhoto
import com.raldevio.shop.beans.PMPosHolder
import com.raldevio.shop.ui.products.album.PMAlbumPreviewActivity
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio
import java.util.Date
import java.util.Random
import java.util.concurrent.CountDownLatch
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import fi.harism.curl.CurlPage

class AlbumTextureGenerator(activity: PMAlbumPreviewActivity?) : AlbumView.PageProvider {
  /**
   * Set in init and cleared by recycle. Every draw path checks it for null first, so after recycle
   * the generation loop and the draw methods stop early.
   */
  var activity: PMAlbumPreviewActivity? = null

  override val pageCount: Int = 20

  private var mPageWidth = 0
  private var mPageHeight = 0
  var mIsStandard = false
  /**
   * Also picks the cover drawable in getCoverBitmap and turns on the date stickers in
   * generateTexture.
   */
  override fun isStandard(): Boolean {
    return mIsStandard
  }

  /**
   * The cover is a fixed drawable chosen only by mIsStandard, so it does not depend on the
   * generated textures.
   */
  override fun getCoverBitmap(): DeferedBitmap {
    return DeferedCoverBitmap(
      if (mIsStandard) R.drawable.image_album_standard_preview_front else R.drawable.image_album_preview_front
    )
  }

  override suspend fun preLoadPage(width: Int, height: Int, index: Int) {
  }

  private var mCoverTitleFontSize = 0f
  private var mCoverDateFontSize = 0f
  private var mFlyleafFontSize = 0f
  private var mBackTitleFontSize = 0f
  private var mBackSubtitleFontSize = 0f
  private var mContentFontSize = 0f
  private var mDateLayoutFontSize1 = 0f
  private var mDateLayoutFontSize2 = 0f
  private var plusBitmap: Bitmap? = null
  private var rightPageShadowBitmap: Bitmap? = null
  private var rightPageLineBitmap: Bitmap? = null
  private var leftPageShadowBitmap: Bitmap? = null
  private var leftPageLineBitmap: Bitmap? = null
  private val mPaint = Paint()
  private val mOptions = BitmapFactory.Options()
  /**
   * True for album type 9. In that case drawText widens the line spacing while it draws.
   */
  private val isSmall: Boolean
  /**
   * A zero-size UNSPECIFIED spec, so previewTextView and dateLayout measure to the size of their
   * content and are not limited by the page.
   */
  private val measureSpec: Int
  private var mCancel = false

  private suspend fun drawPhotos(
    photo: PMPhoto? = null, posHolder: PMPosHolder? = null,
    photoFormat: PhotoAlbumFormatInfo.Image? = null,
    canvas: Canvas, paint: Paint
  ) {
    // The photo's picture is turned into its "large" URL. A null photo gives a null path, and
    // fastLoad4Album's null result then ends the method.
    val picture = photo?.picture
    val path = picture?.let { RaldeVio.getUrl(it, "large") }

    val bmp = PMImgUtils.fastLoad4Album(path)
    if (bmp == null || bmp.isRecycled) {
      return
    }

    val srcRect = Rect()
    val dstRect = RectF()

    // The format's x, y, w and h are scaled by the page size. With a 1024 page, x = 0.5 puts the
    // left edge of the slot at 512.
    dstRect.left = mPageWidth * photoFormat!!.x
    dstRect.top = mPageHeight * photoFormat.y
    dstRect.right = dstRect.left + mPageWidth * photoFormat.w
    dstRect.bottom = dstRect.top + mPageHeight * photoFormat.h

    // The crop starts as the whole bitmap and is then cut to the slot's aspect ratio. Example: a
    // 4000x3000 photo in a 256x128 slot has imageRatio 1.33, which is below cropRatio 2. The
    // height is cut to 4000 / 2 = 2000, giving 4000x2000.
    srcRect[0, 0, bmp.width] = bmp.height
    var imageRatio = srcRect.width() * 1f / srcRect.height()
    var cropRatio = dstRect.width() / dstRect.height()
    if (imageRatio >= cropRatio) {
      srcRect.right = (srcRect.bottom * cropRatio).toInt()
    } else {
      srcRect.bottom = (srcRect.right / cropRatio).toInt()
    }
    // Dividing by zoom shrinks the crop around its top-left corner. Continuing the example, zoom 2
    // gives 2000x1000. The offset then shifts it by the posHolder fractions of the spare room: x =
    // y = 0.5 gives (4000-2000)*0.5 = 1000 and (3000-1000)*0.5 = 1000, so the source is
    // (1000,1000)-(3000,2000).
    srcRect.right = (srcRect.right / posHolder!!.zoom).toInt()
    srcRect.bottom = (srcRect.bottom / posHolder.zoom).toInt()
    srcRect.offset(
      ((bmp.width - srcRect.width()) * posHolder.x).toInt(),
      ((bmp.height - srcRect.height()) * posHolder.y).toInt()
    )
    canvas.drawBitmap(bmp, srcRect, dstRect, paint)
  }

  private fun drawText(textInfo: PhotoAlbumFormatInfo.Text? = null, content: String? = null, canvas: Canvas) {
    // The latch makes this worker wait until the UI thread has finished styling and laying out the
    // shared view. Only then does it draw from it, so the canvas never receives a half-configured
    // view.
    val latch = CountDownLatch(1)
    val activity = this.activity ?: return
    val previewTextView = activity.previewTextView
    activity.runOnUiThread {
      previewTextView?.textSize = mContentFontSize
      previewTextView?.setTextColor(activity.resources.getColor(R.color.deputy_text_color))
      previewTextView?.setSingleLine(textInfo!!.single_line)
      val params = previewTextView?.layoutParams
      // The view gets an exact size from the text slot's fractions and is laid out at the origin.
      // Because of this, the canvas must be translated to the slot before the view is drawn.
      params?.width = (mPageWidth * textInfo!!.w).toInt()
      params?.height = (mPageHeight * textInfo!!.h).toInt()
      previewTextView?.layoutParams = params
      previewTextView?.text = content
      if (isSmall) {
        previewTextView?.setLineSpacing(0f, 1.2f)
      }
      previewTextView?.layout(0, 0, params!!.width, params.height)
      latch.countDown()
    }
    latch.await()
    canvas.save()
    canvas.translate(mPageWidth * textInfo!!.x, mPageHeight * textInfo.y)
    previewTextView?.draw(canvas)
    canvas.restore()
    // The wider line spacing is reset on the UI thread after drawing. Later users of the same
    // previewTextView then start from spacing 1.
    if (isSmall) {
      val latch1 = CountDownLatch(1)
      activity.runOnUiThread {
        previewTextView?.setLineSpacing(0f, 1f)
        latch1.countDown()
      }
      latch1.await()
    }
  }

  private fun drawDate(
    formatInfo: PhotoAlbumFormatInfo? = null,
    isBirthday: Boolean = false, photos: List<PMPhoto>? = null,
    canvas: Canvas
  ) {
    if (this.activity == null) {
      return
    }
    // 绘制日期贴纸
    var dateLabelRes = R.mipmap.icon_photo_album_date_cake
    if (!isBirthday) {
      val index = Random().nextInt(3)
      dateLabelRes = PhotoAlbumDataHelper.DATE_ICONS[index]
    }
    val drawable = this.activity!!.resources.getDrawable(dateLabelRes)
    // The sticker is a twentieth of the page wide (51 px on a 1024 page). The date text then
    // starts a further page width / 18 (about 57 px) along the strip's orientation.
    val size = mPageWidth / 20
    drawable.setBounds(0, 0, size, size)
    // 绘制日期文本
    canvas.save()
    canvas.translate(mPageWidth * formatInfo!!.date!!.x, mPageHeight * formatInfo.date!!.y)
    drawable.draw(canvas)
    if (("horizontal" == formatInfo.date!!.orientation)) {
      canvas.translate(mPageWidth / 18f, 0f)
    } else {
      canvas.translate(0f, mPageWidth / 18f)
    }
    val deputyPaint = Paint()
    if (this.activity == null) {
      return
    }
    deputyPaint.color = this.activity!!.resources.getColor(R.color.deputy_text_color)
    deputyPaint.strokeWidth = RaldeVio.dpToPx(this.activity!!, 0.5f).toFloat()
    val dateLayout = this.activity!!.dateLayout
    val previewTextView = this.activity!!.previewTextView
    // There is no save or restore inside the loop, so each translate moves on from where the last
    // entry ended. The single restore after the loop puts the canvas back.
    for (i in photos!!.indices) {
      val photo = photos[i]
      val date = Date(photo.taken_at_gmt)
      val latch = CountDownLatch(1)
      (this.activity ?: break).runOnUiThread {
        if (this.activity == null || this.activity!!.isDestroyed) {
          latch.countDown()
          return@runOnUiThread
        }
        val tv1 = dateLayout.getChildAt(0) as TextView
        val tv2 = dateLayout.getChildAt(1) as TextView
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDateLayoutFontSize1)
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDateLayoutFontSize2)
        // The first line formats the date with the activity's baby and the second with no baby.
        // dateLayout's first two children must be TextViews for the casts above to succeed.
        val firstDate = PhotoAlbumDataHelper.gAlbumData?.babyBirthDateFormat(
          this.activity?.mBaby,
          date
        )
        tv1.text = firstDate
        val secondDate = PhotoAlbumDataHelper.gAlbumData?.babyBirthDateFormat(
          null, date
        )
        tv2.text = secondDate
        dateLayout.measure(measureSpec, measureSpec)
        dateLayout.layout(0, 0, dateLayout.measuredWidth, dateLayout.measuredHeight)
        latch.countDown()
      }
      latch.await()
      if (this.activity == null) {
        break
      }
      dateLayout.draw(canvas)
      // In a horizontal strip each date follows the last. Between entries a 4dp gap, a vertical
      // divider as tall as the layout, and another 4dp gap are added; none follows the last entry.
      if (("horizontal" == formatInfo.date!!.orientation)) {
        canvas.translate(dateLayout.measuredWidth.toFloat(), 0f)
        if (i != photos.size - 1) {
          canvas.translate(RaldeVio.dpToPx(this.activity!!, 4f).toFloat(), 0f)
          canvas.drawLine(0f, 0f, 0f, dateLayout.measuredHeight.toFloat(), deputyPaint)
          canvas.translate(RaldeVio.dpToPx(this.activity!!, 4f).toFloat(), 0f)
        }
      } else {
        // In a vertical strip the first entry moves up by the sticker's intrinsic height. Each
        // later entry moves down by the gap between consecutive image slots, scaled to the page,
        // plus 120dp, so the dates follow the photo slots. This needs formatInfo.images to have an
        // entry for every photo after the first.
        if (i == 0) {
          canvas.translate(0f, (-drawable.intrinsicHeight).toFloat())
        }
        if (i != photos.size - 1) {
          canvas.translate(
            0f,
            mPageHeight * (formatInfo.images!![i + 1].y - formatInfo.images!![i].y)
                + RaldeVio.dpToPx(
              this.activity!!, 120f
            )
          )
        }
        // Format "304" with three photos gets an extra 20dp after its second entry.
        if (("304" == formatInfo.name && photos.size == 3 && i == 1)) {
          canvas.translate(0f, RaldeVio.dpToPx(this.activity!!, 20f).toFloat())
        }
      }
    }
    canvas.restore()
  }

  private fun drawTitlePage(
    babyId: String? = null, fromDate: String? = null,
    toDate: String? = null,
    canvas: Canvas
  ) {
    // An empty babyId leaves the title page blank apart from the shadow drawn later by
    // generateTexture.
    if (TextUtils.isEmpty(babyId) || activity == null) {
      return
    }
    var babyTitle = this.activity!!.getString(
      R.string.photo_album_flyleaf_front_title,
      this.activity?.mBaby?.name ?: "Baby"
    )
    val dateSub = "$fromDate ~ $toDate"
    var latch = CountDownLatch(1)
    val previewTextView = this.activity!!.previewTextView
    this.activity!!.runOnUiThread {
      if (this.activity == null) {
        latch.countDown()
        return@runOnUiThread
      }
      previewTextView.textSize = mCoverDateFontSize
      previewTextView.setTextColor(this.activity!!.resources.getColor(R.color.deputy_text_color))
      previewTextView.text = dateSub
      var params: ViewGroup.LayoutParams? = null
      params = previewTextView.layoutParams
      params.width = ViewGroup.LayoutParams.WRAP_CONTENT
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT
      previewTextView.layoutParams = params
      previewTextView.measure(measureSpec, measureSpec)
      previewTextView.layout(0, 0, previewTextView.measuredWidth, previewTextView.measuredHeight)
      latch.countDown()
    }
    latch.await()
    // The date range is centred on the page. Example on 1024 with a date 200 px wide: translate x
    // = 412. The -412 that follows brings x back to 0 so the title can be centred by its own
    // width.
    canvas.save()
    canvas.translate(
      (mPageWidth - previewTextView.measuredWidth) / 2f,
      (mPageHeight - previewTextView.measuredHeight) / 2f
    )
    previewTextView.draw(canvas)
    canvas.translate((-(mPageWidth - previewTextView.measuredWidth) / 2f), 0f)
    latch = CountDownLatch(1)
    (this.activity ?: return).runOnUiThread {
      previewTextView.textSize = mCoverTitleFontSize
      previewTextView.text = babyTitle
      previewTextView.measure(measureSpec, measureSpec)
      previewTextView.layout(0, 0, previewTextView.measuredWidth, previewTextView.measuredHeight)
      latch.countDown()
    }
    latch.await()
    // The title is centred horizontally and placed a tenth of the page height above the date line.
    // The canvas is still offset vertically from the date step.
    canvas.translate(
      (mPageWidth - previewTextView.measuredWidth) / 2f,
      (-mPageHeight / 10f)
    )
    previewTextView.draw(canvas)
    canvas.restore()

    val drawable = this.activity!!.resources.getDrawable(R.mipmap.icon_photo_album_date_heart)
    // Three hearts of width/17 (60 px on 1024) sit near the bottom, width/15 above the edge. The
    // inner save/restore puts the canvas back at the middle heart, so the left and right hearts
    // are each width/14 (about 73 px) from it.
    val size = mPageWidth / 17
    drawable.setBounds(0, 0, size, size)

    canvas.save()
    canvas.translate(
      (mPageWidth - size) / 2f,
      (mPageHeight - size - mPageHeight / 15f)
    )
    drawable.draw(canvas)
    canvas.save()
    canvas.translate((-mPageWidth / 14f), 0f)
    drawable.draw(canvas)
    canvas.restore()
    canvas.translate((mPageWidth / 14f), 0f)
    drawable.draw(canvas)
    canvas.restore()
  }

  private fun drawTitlePageBack(canvas: Canvas) {
    if (this.activity == null) {
      return
    }
    this.activity?.let { activity ->
      val latch = CountDownLatch(1)
      val previewTextView = activity.previewTextView
      activity.runOnUiThread {
        if (this.activity == null) {
          latch.countDown()
          return@runOnUiThread
        }
        // The flyleaf shows a fixed string resource centred on the page, measured at its natural
        // size.
        previewTextView?.textSize = mFlyleafFontSize
        previewTextView?.setTextColor(this.activity!!.resources.getColor(R.color.deputy_text_color))
        previewTextView?.setText(R.string.photo_album_flyleaf_front)
        val params = previewTextView?.layoutParams
        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        previewTextView?.layoutParams = params
        previewTextView?.measure(measureSpec, measureSpec)
        previewTextView?.layout(
          0, 0, previewTextView.measuredWidth,
          previewTextView.measuredHeight
        )
        latch.countDown()
      }
      latch.await()
      canvas.save()
      canvas.translate(
        ((mPageWidth - previewTextView!!.measuredWidth) / 2f),
        ((mPageHeight - previewTextView.measuredHeight) / 2f)
      )
      previewTextView.draw(canvas)
      canvas.restore()
    }
  }

  private fun drawLastPage(canvas: Canvas, paint: Paint) {
    val width = mPageWidth / 7
    // 相邻的贴图间隔
    val padding = Math.max(mPageWidth / 300.0, 1.0).toInt()
    val uris: Array<String?>? = PhotoAlbumDataHelper.gAlbumData?.thumbUris()
    // 手动排列封面缩略图，每行5张
    val srcRect = Rect()
    val dstRect = RectF()
    // Subtracting 2.5 widths and 2 paddings from the centre centres a row of five tiles with four
    // gaps: 512 - 365 - 6 = 141, and 141 + 5*146 + 4*3 = 883, which is the same margin on both
    // sides.
    dstRect.left = mPageWidth / 2f - 2.5f * width - padding * 2
    dstRect.top = mPageHeight / 4f
    dstRect.right = dstRect.left + width
    dstRect.bottom = dstRect.top + width
    if (uris != null && uris.isNotEmpty()) {
      // runBlocking gives the loads a coroutine scope while this non-suspending method waits for
      // all of them before drawing the text. The rect must hold the last tile's position
      // afterwards because the subtitle is placed from dstRect.bottom.
      runBlocking {
        val rowLeft = dstRect.left
        for (i in uris.indices) {
          if (i > 0) {
            // Every fifth index starts a new row back at the first column, one tile plus padding
            // lower. Other indices step right by one tile plus padding.
            if (i % 5 == 0) {
              dstRect.left = rowLeft
              dstRect.top += width + padding
            } else {
              dstRect.left += width + padding
            }
            dstRect.right = dstRect.left + width
            dstRect.bottom = dstRect.top + width
          }
          val bmp = PMImgUtils.fastLoad4Album(uris[i])
          if (bmp != null && !bmp.isRecycled) {
            srcRect.set(0, 0, bmp.width, bmp.height)
            canvas.drawBitmap(bmp, srcRect, dstRect, paint)
          }
        }
      }
    }
    val latch = CountDownLatch(1)
    val previewTextView = activity?.previewTextView
    (activity ?: return).runOnUiThread {
      if (this.activity == null) {
        latch.countDown()
        return@runOnUiThread
      }
      previewTextView?.setTextColor(this.activity!!.resources.getColor(R.color.deputy_text_color))
      previewTextView?.textSize = mBackSubtitleFontSize
      val params = previewTextView?.layoutParams
      params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
      params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
      previewTextView?.layoutParams = params
      // The subtitle passes through DeferedCoverBitmap.splitCharacters and is set as SPANNABLE, so
      // any spans it adds stay in place.
      previewTextView?.setText(
        DeferedCoverBitmap.splitCharacters(
          this.activity?.getString(R.string.photo_album_flyleaf_back_subtitle), 1f
        ),
        TextView.BufferType.SPANNABLE
      )
      previewTextView?.measure(measureSpec, measureSpec)
      previewTextView?.layout(
        0, 0, previewTextView.measuredWidth,
        previewTextView.measuredHeight
      )
      latch.countDown()
    }
    latch.await()
    canvas.save()
    // The subtitle sits a twentieth of the page height below the lowest thumbnail row. With no
    // thumbnails it is below the first row's empty slot.
    canvas.translate(
      ((mPageWidth - previewTextView!!.measuredWidth) / 2f),
      dstRect.bottom + mPageHeight / 20f
    )
    previewTextView.draw(canvas)
    canvas.restore()
    val latch1 = CountDownLatch(1)
    (activity ?: return).runOnUiThread {
      previewTextView.textSize = mBackTitleFontSize
      // If the baby has no name, the view keeps the subtitle text set above, now at the title
      // size. Either way it is drawn at seven eighths of the page height.
      if (!TextUtils.isEmpty(this.activity?.mBaby?.name)) {
        previewTextView.text = this.activity?.getString(
          R.string.photo_album_flyleaf_back_title,
          this.activity?.mBaby?.name
        )
      }
      previewTextView.measure(measureSpec, measureSpec)
      previewTextView.layout(0, 0, previewTextView.measuredWidth, previewTextView.measuredHeight)
      latch1.countDown()
    }
    latch1.await()
    canvas.save()
    canvas.translate(
      (mPageWidth - previewTextView.measuredWidth) / 2f,
      (mPageHeight * 7 / 8f)
    )
    previewTextView.draw(canvas)
    canvas.restore()
  }

  private fun drawAddButton(canvas: Canvas, paint: Paint) {
    if (this.activity == null) {
      return
    }
    // The plus image is decoded once with inScaled off, so it keeps its pixel size, and is reused
    // until recycle. It is drawn a fifth of the page wide and centred: on 1024, 204 px at (410,
    // 410).
    var bitmap = plusBitmap
    if (bitmap == null || bitmap.isRecycled) {
      val opt = BitmapFactory.Options()
      opt.inScaled = false
      bitmap = BitmapFactory.decodeResource(
        this.activity!!.resources,
        R.drawable.image_album_preview_add, opt
      )
      plusBitmap = bitmap
    }
    if (bitmap != null) {
      val srcRect = Rect()
      val dstRect = Rect()
      srcRect[0, 0, bitmap.width] = bitmap.height
      val size = mPageWidth / 5
      val x = (mPageWidth - size) / 2
      val y = (mPageHeight - size) / 2
      dstRect[x, y, x + size] = y + size
      canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
    }
  }

  /**
   * Returns the stored texture when the H3c cache or the URL gives one. Otherwise it builds an
   * uncached white placeholder. It returns null if the album data or activity is gone or the page
   * is past the end of mTextureUris.
   */
  private suspend fun loadBitmap(width: Int, height: Int, page: Int): Bitmap? {
    if (PhotoAlbumDataHelper.gAlbumData == null) {
      return null
    }
    if (this.activity == null || this.activity!!.isDestroyed) {
      return null
    }
    if (activity!!.mTextureUris.size <= page) {
      return null
    }
    var bitmapCurrent: Bitmap? = null
    val thumbUri = this.activity!!.mTextureUris[page]
    // 优先使用缓存中的纹理
    bitmapCurrent = PMImgUtils.getBmpFromH3cCache(thumbUri)
    if (bitmapCurrent == null || bitmapCurrent.isRecycled) {
      bitmapCurrent = PMImgUtils.loadBmpByUrl(thumbUri)
      // A bitmap loaded from the URL is copied into the H3c cache, so the next call for this page
      // returns at the cache check above.
      PMImgUtils.save2H3cCache(thumbUri ?: "", bitmapCurrent)
    } else {
      return bitmapCurrent
    }
    if (bitmapCurrent != null && !bitmapCurrent.isRecycled) {
      return bitmapCurrent
    }
    bitmapCurrent = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmapCurrent.eraseColor(0xffffffff.toInt())
    val cacheCanvas = Canvas(bitmapCurrent)
    val dstRect = RectF()
    // Texture pages 0 and 1 are the title page and flyleaf, so content page n is texture n+2. Only
    // content pages 0 to 36 get placeholder outlines.
    val contentPage = page - 2
    if (contentPage in 0..36) {
      val photos = PhotoAlbumDataHelper.gAlbumData?.photosOfPage(contentPage)
      val formatInfo = PhotoAlbumDataHelper.gAlbumData?.formatInfoOfPage(contentPage)
      if (photos != null && formatInfo?.images != null) {
        for (i in photos.indices) {
          if (i >= formatInfo.images!!.size) {
            continue
          }
          val info = formatInfo.images!![i]
          dstRect.left = width * info.x
          dstRect.top = height * info.y
          dstRect.right = dstRect.left + width * info.w
          dstRect.bottom = dstRect.top + height * info.h
          // mPaint uses STROKE style, so each photo slot shows only as an outline until
          // generateTexture stores the full page.
          cacheCanvas.drawRect(dstRect, mPaint)
        }
      }
    }
    drawShadowAndLine(cacheCanvas, page)
    return bitmapCurrent
  }

  private fun drawShadowAndLine(cacheCanvas: Canvas, page: Int) {
    val dstRect = RectF()
    val srcRect = Rect()
    val opt = BitmapFactory.Options()
    opt.inScaled = false
    if (this.activity == null) {
      return
    }
    val paint = Paint()
    paint.color = this.activity!!.resources.getColor(R.color.deputy_text_color)
    // Page 0 gets no edge. Even pages get the right-page shadow across the first sixth and the
    // line along the left edge. Odd pages get the left-page shadow on the last eighth and the line
    // along the right edge, so the shading follows the binding side. Each bitmap is decoded once
    // and kept in its field until recycle.
    if (page != 0) {
      if (0 == page % 2) {
        var leftBmp = rightPageShadowBitmap
        if (leftBmp == null || leftBmp.isRecycled) {
          leftBmp = BitmapFactory.decodeResource(
            this.activity!!.resources,
            R.mipmap.bg_photo_album_shadow_right, opt
          )
          rightPageShadowBitmap = leftBmp
        }
        if (leftBmp != null) {
          srcRect.set(0, 0, leftBmp.width, leftBmp.height)
          dstRect.set(0f, 0f, (cacheCanvas.width / 6).toFloat(), cacheCanvas.height.toFloat())
          cacheCanvas.drawBitmap(leftBmp, srcRect, dstRect, paint)
        }
        leftBmp = rightPageLineBitmap
        if (leftBmp == null || leftBmp.isRecycled) {
          leftBmp = BitmapFactory.decodeResource(
            this.activity!!.resources,
            R.mipmap.bg_photo_album_line_right, opt
          )
          rightPageLineBitmap = leftBmp
        }
        if (leftBmp != null) {
          srcRect.set(0, 0, leftBmp.width, leftBmp.height)
          dstRect.set(0f, 0f, leftBmp.width.toFloat(), cacheCanvas.height.toFloat())
          cacheCanvas.drawBitmap(leftBmp, srcRect, dstRect, paint)
        }
      } else {
        var rightBmp = leftPageShadowBitmap
        if (rightBmp == null || rightBmp.isRecycled) {
          rightBmp = BitmapFactory.decodeResource(
            this.activity!!.resources,
            R.mipmap.bg_photo_album_shadow_left, opt
          )
          leftPageShadowBitmap = rightBmp
        }
        if (rightBmp != null) {
          srcRect.set(0, 0, rightBmp.width, rightBmp.height)
          dstRect.set(
            (cacheCanvas.width / 8 * 7).toFloat(),
            0f,
            cacheCanvas.width.toFloat(),
            cacheCanvas.height.toFloat()
          )
          cacheCanvas.drawBitmap(rightBmp, srcRect, dstRect, paint)
        }
        rightBmp = leftPageLineBitmap
        if (rightBmp == null || rightBmp.isRecycled) {
          rightBmp = BitmapFactory.decodeResource(
            this.activity!!.resources,
            R.mipmap.bg_photo_album_line_left, opt
          )
          leftPageLineBitmap = rightBmp
        }
        if (rightBmp != null) {
          srcRect.set(0, 0, rightBmp.width, rightBmp.height)
          dstRect.set(
            (cacheCanvas.width - rightBmp.width).toFloat(),
            0f,
            cacheCanvas.width.toFloat(),
            cacheCanvas.height.toFloat()
          )
          cacheCanvas.drawBitmap(rightBmp, srcRect, dstRect, paint)
        }
      }
    }
  }

  // A second generation (an import while the first runs) shares the preview views: one page at a time.
  @Synchronized
  private fun generateTexture(page: Int, paint: Paint) {
    if (this.activity == null) {
      return
    }
    if (activity!!.isDestroyed) {
      return
    }
    // Each call draws a fresh white page of mPageWidth by mPageHeight, whatever size the caller
    // will show it at.
    val bitmap = Bitmap.createBitmap(mPageWidth, mPageHeight, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(0xffffffff.toInt())
    val canvas = Canvas(bitmap)
    // Pages after the flyleaf, except the last, are content pages. A content page that does not
    // exist in the album data stays white apart from the edge shadow.
    if (page > 1 && page != (activity?.mTextureUris?.size ?: 0) - 1) { // 除-1之外的所有页
      val contentPage = page - 2
      if ((PhotoAlbumDataHelper.gAlbumData?.pageExists(contentPage) == true)) {
        val photos = PhotoAlbumDataHelper.gAlbumData?.photosOfPage(contentPage)
        val formatInfo = PhotoAlbumDataHelper.gAlbumData?.formatInfoOfPage(contentPage)
        val posHolders = PhotoAlbumDataHelper.gAlbumData?.posHoldersOfPage(contentPage)
        if (null != photos && photos.isNotEmpty()) {
          var isBirthday = false
          for (i in photos.indices) {
            // Photos beyond the format's image slots are skipped, and so is a photo with no
            // posHolder or slot format.
            if (i >= (formatInfo?.images?.size ?: 0)) {
              continue
            }
            val photo = photos[i]
            val posHolder = posHolders?.get(i)
            val format = formatInfo?.images?.get(i)
            if (posHolder != null && format != null) {
              runBlocking {
                drawPhotos(photo, posHolder, format, canvas, paint)
              }
              val bean = activity?.mBaby
              if (bean != null) {
                val takenDate = Date(photo.taken_at_gmt)
                val birthDate = bean.birthday_2
                // The page counts as a birthday page if any drawn photo was taken on the same
                // year, month and day as birthday_2.
                if ((PhotoAlbumDataHelper.compareByYMD(takenDate, birthDate))) {
                  isBirthday = true
                }
              }
            }
          }
          val text = PhotoAlbumDataHelper.gAlbumData?.textOfPage(contentPage)
          if (!TextUtils.isEmpty(text)) {
            drawText(formatInfo?.text, text, canvas)
          }
          if (mIsStandard) {
            // Date stickers are drawn only in standard albums, after the photos and text, so they
            // appear on top.
            drawDate(formatInfo!!, isBirthday, photos, canvas)
          }
        } else {
          // 绘制空按钮，用来给用户点击添加图片
          drawAddButton(canvas, paint)
        }
      }
    } else if (page == 0) {
      drawTitlePage(
        activity!!.mBabyId,
        PhotoAlbumDataHelper.gAlbumData?.fromAge(),
        PhotoAlbumDataHelper.gAlbumData?.toAge(),
        canvas
      )
    } else if (page == 1) {
      drawTitlePageBack(canvas)
    } else {
      // Pages 0 and 1 are handled above, and the else branch sees only the last page, so this
      // check always matches there.
      if (page == activity!!.mTextureUris.size - 1) {
        drawLastPage(canvas, paint)
      }
    }
    drawShadowAndLine(canvas, page)
    // The bitmap goes to both caches under the page's URI. generateTextures and loadBitmap will
    // then find it instead of generating it again.
    runBlocking {
      // 写入缓存
      PMImgUtils.save2Cache(activity?.mTextureUris?.get(page), bitmap)
      PMImgUtils.save2H3cCache(activity?.mTextureUris?.get(page) ?: "", bitmap)
    }
  }

  /**
   * Frees the decoded decoration bitmaps and drops the activity. A bitmap still held by a running
   * draw is reloaded if the draw method finds it recycled.
   */
  fun recycle() {
    this.plusBitmap?.recycle()
    plusBitmap = null
    rightPageShadowBitmap?.recycle()
    rightPageShadowBitmap = null
    rightPageLineBitmap?.recycle()
    rightPageLineBitmap = null
    leftPageShadowBitmap?.recycle()
    leftPageShadowBitmap = null
    leftPageLineBitmap?.recycle()
    leftPageLineBitmap = null
    this.activity = null
  }

  fun generateTextures(lifecycleScope: LifecycleCoroutineScope) {
    lifecycleScope.launch(Dispatchers.IO) {
      if (this@AlbumTextureGenerator.activity == null) {
        return@launch
      }
      val paint = Paint().also { paint ->
        paint.isAntiAlias = true
      }
      // 生成第一页的参考点
      val centerPage = activity!!.intent.getIntExtra("PAGE", -2) + 2

      // 预加载顺序是：
      //(当前页) (第+1页) (第-1页) (第+2页）(第-2页)...以此类推
      val highPriorityQueue = ArrayDeque<Int>()
      highPriorityQueue.addLast(centerPage)
      val length = activity?.mTextureUris?.size ?: 0
      // Each step adds the page i after the centre and then the page i before it, keeping only
      // indices inside the page range. For 6 pages with centre 2 the order is 2, 3, 1, 4, 0, 5.
      for (i in 1 until length) {
        if ((centerPage + i).betweens(
            0,
            length - 1
          )
        ) {
          highPriorityQueue.addLast(
            centerPage + i
          )
        }
        if ((centerPage - i).betweens(
            0,
            length - 1
          )
        ) {
          highPriorityQueue.addLast(
            centerPage - i
          )
        }
      }
      while (!highPriorityQueue.isEmpty() && !mCancel) {
        val ex = this@AlbumTextureGenerator.activity
        if (ex == null) {
          return@launch
        }
        if (ex.isDestroyed) {
          return@launch
        }
        val pageIndex = highPriorityQueue.removeFirst()
        val url = ex.mTextureUris[pageIndex]
        // A URI that already loads a bitmap counts as done and is not rendered again.
        val bitmap: Bitmap? = PMImgUtils.loadBmpByUrl(url)
        if (bitmap == null) {
          try {
            generateTexture(pageIndex, paint)
          } catch (ex: InterruptedException) {
            ex.printStackTrace()
          }
          // A spread at curl index c shows textures 2c and 2c+1. The view is refreshed only for
          // pages from 2c-2 to 2c+1: for c = 2 that is pages 2 to 5.
          val currentPage = ((activity?.albumView?.getCurrentIndex() ?: 0) * 2)
          // 只刷新当前看到的页面
          if ((pageIndex in (currentPage - 2)..(currentPage + 1))) {
            this@AlbumTextureGenerator.activity?.albumView?.refresh()
          }
        }
        val ex1 = this@AlbumTextureGenerator.activity
        if (null != ex1) {
          // The number of pages processed so far is the page count minus what is still queued. It
          // rises by one each pass, so the done flag and checkLoadingDone fire at most once, when
          // it reaches PRELOAD_PAGE_SIZE.
          val totalPages =
            ((this@AlbumTextureGenerator.activity?.mTextureUris?.size ?: 0) - highPriorityQueue.size)
          if (totalPages == ex1.PRELOAD_PAGE_SIZE) {
            ex1.mGenerateTextureDone = true
            ex1.checkLoadingDone()
          }
        }
      }
      delay(100)
      // 最后再刷新一下当前页
      this@AlbumTextureGenerator.activity?.forceRefreshCurrentPage()
    }
  }

  suspend fun processPage(page: CurlPage?, index: Int) {
    // Curl page n shows texture 2n on one face and 2n+1 on the other. A null from loadBitmap is
    // passed on as the texture.
    val bitmapCurrent = loadBitmap(mPageWidth, mPageHeight, index * 2)
    val bitmapNext = loadBitmap(mPageWidth, mPageHeight, index * 2 + 1)
    // 两页分别作为纸张的两面
    page?.setTexture(bitmapCurrent, 1)
    page?.setTexture(bitmapNext, 2)
  }

  override fun updatePage(page: CurlPage, width: Int, height: Int, index: Int) {
    // On the main thread the loading moves to the IO dispatcher so network and cache reads do not
    // block the UI. Elsewhere it blocks the calling thread until both textures are set. The passed
    // width and height are not used.
    if (Looper.getMainLooper().isCurrentThread) {
      activity?.lifecycleScope?.launch(Dispatchers.IO) {
        runBlocking {
          processPage(page, index)
        }
      }
    } else {
      runBlocking {
        processPage(page, index)
      }
    }
  }

  /**
   * Inclusive on both ends: 5.betweens(0, 5) is true.
   */
  private fun Int.betweens(x: Int, y: Int): Boolean = this in x..y

  private fun initSize() {
      if (this.activity == null) {
          return
      }
      val screenWidth = this.activity!!.screenWidth
      val screenHeight = this.activity!!.screenHeight
      // The longer screen side chooses the texture resolution. Above 720 px the pages are 1024
      // square with larger fonts, otherwise 512 square.
      val screenL = max(screenWidth, screenHeight)
      if (screenL > 720) {
          mPageWidth = 1024
          mPageHeight = 1024
          mCoverTitleFontSize = 16f
          mCoverDateFontSize = 10f
          mFlyleafFontSize = 40f
          mBackTitleFontSize = 12f
          mBackSubtitleFontSize = 6f
          mContentFontSize = if (mIsStandard) {
              PhotoAlbumDataHelper.getFloatValue(
                  this.activity!!.resources,
                  R.dimen.album_font_high_standard
              )
          } else {
              PhotoAlbumDataHelper.getFloatValue(
                  this.activity!!.resources,
                  R.dimen.album_font_high_small
              )
          }
          mDateLayoutFontSize1 = 6f
          mDateLayoutFontSize2 = 5f
      } else {
          mPageWidth = 512
          mPageHeight = 512
          mCoverTitleFontSize = 12f
          mCoverDateFontSize = 8f
          mFlyleafFontSize = 32f
          mBackTitleFontSize = 8f
          mBackSubtitleFontSize = 5f
          mContentFontSize = if (mIsStandard) {
              PhotoAlbumDataHelper.getFloatValue(
                  this.activity!!.resources,
                  R.dimen.album_font_low_standard
              )
          } else {
              PhotoAlbumDataHelper.getFloatValue(
                  this.activity!!.resources,
                  R.dimen.album_font_low_small
              )
          }
          mDateLayoutFontSize1 = 5f
          mDateLayoutFontSize2 = 4f
      }
  }

  init {
    // The activity must be assigned before initSize, because the property starts null and initSize
    // returns early without it, which would leave the page size at 0.
    this.activity = activity
    mPaint.color =
      activity?.resources?.getColor(R.color.deputy_text_color) ?: Color.BLACK
    mOptions.inScaled = false
    // STROKE style makes loadBitmap's placeholder slots show as outlines in the deputy text
    // colour, or in black if there is no activity.
    mPaint.style = Paint.Style.STROKE
    initSize()
    isSmall = PhotoAlbumDataHelper.gAlbumData?.type == 9
    measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
  }
}
