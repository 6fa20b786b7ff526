/*
 * Shows one sticker on the camera view and keeps its position, size, rotation, scale and color.
 * The sticker is drawn either as a PNG in an ImageView or as an SVG page in a WebView.
 * resetPosition fixes the base size and top-left position from the BBEffect data at a given
 * viewRate, and setSale applies a multiplier to that base size. getPositionRect, closeBtnRect and
 * scaleBtnRect turn that state into hit areas that follow the rotation. setEditState and the
 * StickerActionListener callbacks report selection and edit changes to the host.
 */
package com.seltanex.soltefen.views.camera.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.beauty.ResourcePaths
import app.imageloader.ImageLoader2
import app.sticker.svg.StickerSvgHelper
import app.ui.binding.ProgressBarBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ViewUtils
import com.seltanex.soltefen.views.album.beauty.bean.BBEffect
import com.seltanex.soltefen.views.album.beauty.bean.StickerColor
import java.util.Random
import ui.camera.StickerActionListener
import view.Logger2
import webview.SvgSavingWebViewClient

@SuppressLint("ViewConstructor")
class BBStickerView(context: Context, val sticker: BBEffect, private var clickEventCallback: StickerActionListener) : FrameLayout(context) {
    /**
     * The progress bar layout is inflated straight into this view; iconOne, iconTwo and iconThree
     * are the edit decorations toggled by refreshEditState.
     */
    private var binding: ProgressBarBinding = ProgressBarBinding.bind(LayoutInflater.from(context).inflate(R.layout.progress_bar, this))

    /**
     * Assigning this directly does not update the icons; setEditState updates both the flag and
     * the icons.
     */
    var isEditing: Boolean = false


    val scaleBtnWidth: Int
    val closeBtnWidth: Int

    private var webView: WebView? = null

    private var imageView: ImageView? = null

    /**
     * Top-left position in the parent, used as layout margins.
     */
    private var stickerX: Int = 0
    private var stickerY: Int = 0
    /**
     * Unscaled base size; the drawn size is this times scaleRate.
     */
    private var stickerWidth: Int = 0
    private var stickerHeight: Int = 0
    var scaleRate = 1F
    var color: StickerColor? = null

    private fun refreshEditState() {
        if (isEditing) {
            binding.iconThree.setBackgroundResource(R.drawable.corner_back)
            binding.iconOne.visibility = View.VISIBLE
            binding.iconTwo.visibility = View.VISIBLE
        } else {
            binding.iconThree.background = null
            binding.iconOne.visibility = View.INVISIBLE
            binding.iconTwo.visibility = View.INVISIBLE
        }
    }

    /**
     * Rejects a scale outside 0.3–3, or one that would make either side smaller than 60 px or
     * larger than DensityUtils.screenWidth. For example, a 200x100 base at sc 0.5 gives 100x50,
     * and 50 < 60 fails.
     */
    fun canScale(sc: Float): Boolean {
        val realWidth = (stickerWidth * sc).toInt()
        val realHeight = (stickerHeight * sc).toInt()

        return !(sc > 3F || sc < 0.3F) && realWidth >= 60 && realHeight >= 60 && realWidth <= DensityUtils.screenWidth && realHeight <= DensityUtils.screenWidth
    }

    fun delete() {
        clickEventCallback.onStickerSelected(binding.iconOne, this)
    }

    /**
     * Square of closeBtnWidth centered on the top-left corner, or on that corner rotated about the
     * rect's center when rotated.
     */
    val closeBtnRect: Rect
        get() {
            val rect = getPositionRect()
            val p = Point(rect.left, rect.top)
            val w = closeBtnWidth

            var rectBtn = Rect(p.x - w / 2, p.y - w / 2, p.x + w / 2, p.y + w / 2);

            if (sticker.rotation == 0) {
                return rectBtn
            }

            val rp = Point(rect.centerX(), rect.centerY())
            // Equals -rotation degrees in radians. At rotation 90 the offset (-50,-25) from the
            // center maps to (25,-50).
            val theta = -Math.PI / (180.0 / sticker.rotation)
            val newx: Double = (p.x - rp.x) * Math.cos(theta) + (p.y - rp.y) * Math.sin(theta)
            val newy: Double = -(p.x - rp.x) * Math.sin(theta) + (p.y - rp.y) * Math.cos(theta)

            val pSW = Point((newx + rp.x).toInt(), (newy + rp.y).toInt())
            rectBtn.set(pSW.x - w / 2, pSW.y - w / 2, pSW.x + w / 2, pSW.y + w / 2)

            return rectBtn
        }

    fun getCountNum(): String? {
        return sticker.count_num
    }

    fun getOriginalHeight(viewRate: Int): Int {
        return sticker.getHeightByViewRate(viewRate).toInt()
    }

    fun getOriginalRotate(viewRate: Int): Float {
        return sticker.getRotateByViewRate(viewRate)
    }

    fun getOriginalWidth(viewRate: Int): Int {
        return sticker.getWidthByViewRate(viewRate).toInt()
    }

    /**
     * Unless restoring a saved state, the x is pulled left so the right edge stays within width.
     * For example, x=900, sWidth=200, width=1000 gives 800. The left edge is not clamped, so the
     * result can be negative when sWidth > width.
     */
    fun getOriginalX(viewRate: Int, sWidth: Int, width: Int, restore: Boolean?): Int {
        return if (restore == true) {
            //已保存的状态加载时需要原始数据填充
            sticker.getXByViewRate(viewRate).toInt()
        } else {
            val x = sticker.getXByViewRate(viewRate).toInt()
            if (x + sWidth > width) {
                width - sWidth
            } else x
        }
    }

    fun getOriginalY(viewRate: Int, sHeight: Int, height: Int, restore: Boolean?): Int {
        return if (restore == true) {
            //已保存的状态加载时需要原始数据填充
            sticker.getYByViewRate(viewRate).toInt()
        } else {
            val y = sticker.getYByViewRate(viewRate).toInt()
            if (y + sHeight > height) {
                height - sHeight
            } else y
        }
    }

    /**
     * A single Rect is reused, so a rect returned earlier changes on the next call.
     */
    private val positionRect: Rect = Rect()
    fun getPositionRect(): Rect {
        // A zero scale is treated as 1 so the rect never collapses. For example, x=10, y=20, base
        // 100x50 at scale 1.5 gives (10,20,160,95).
        if (scaleRate == 0F) {
            scaleRate = 1F
        }

        positionRect.set(stickerX, stickerY, (stickerWidth * scaleRate).toInt() + stickerX, (stickerHeight * scaleRate).toInt() + stickerY)

        return positionRect
    }

    fun getRotate(): Int {
        return sticker.rotation
    }

    /**
     * Same rotation as closeBtnRect, but for the bottom-right corner; it stays in double precision
     * until the final toInt.
     */
    val scaleBtnRect: Rect
        get() {
            val rect = getPositionRect()
            val p = Point(rect.right, rect.bottom)
            val w = scaleBtnWidth

            var rectSc = Rect(p.x - w / 2, p.y - w / 2, p.x + w / 2, p.y + w / 2);

            if (sticker.rotation == 0) {
                return rectSc
            }

            val rp = Point(rect.centerX(), rect.centerY())
            val theta = -Math.PI / (180.0 / sticker.rotation)

            val newx: Double = (p.x - rp.x) * Math.cos(theta) + (p.y - rp.y) * Math.sin(theta) + rp.x
            val newy: Double = -(p.x - rp.x) * Math.sin(theta) + (p.y - rp.y) * Math.cos(theta) + rp.y

            rectSc.set((newx - w / 2).toInt(), (newy - w / 2).toInt(), (newx + w / 2).toInt(), (newy + w / 2).toInt())

            return rectSc
        }

    /**
     * The WebView is stopped, paused and destroyed before its reference is dropped; the ImageView
     * reference is dropped without removing it from this layout.
     */
    fun recycle() {
        webView?.run {
            stopLoading()
            onPause()
            destroy()
        }
        webView = null
        imageView = null

        color = null
    }

    /**
     * Stores the color first, so the page-finished handler reapplies it after the SVG reloads.
     */
    fun refreshColor(stickerColor: StickerColor) {
        color = stickerColor

        webView?.loadUrl(StickerSvgHelper.buildFillScript(stickerColor.color))
    }

    /**
     * With no existing params, builds the first layout from sticker data and resets scale to 1.
     * Otherwise it clamps the given params' margins to the view and returns that same object,
     * changed.
     */
    fun resetPosition(root : View, viewRate: Int, lp: FrameLayout.LayoutParams?, viewWidth: Int, viewHeight: Int, restore: Boolean?): FrameLayout.LayoutParams {
        return if (lp == null) {
            stickerWidth = getOriginalWidth(viewRate)
            stickerHeight = getOriginalHeight(viewRate)
            stickerX = getOriginalX(viewRate, stickerWidth, viewWidth, restore)
            stickerY = getOriginalY(viewRate, stickerHeight, viewHeight, restore)
            // The source rotation is in radians and is stored as whole degrees; for example, PI/2
            // becomes 90.
            sticker.rotation = (getOriginalRotate(viewRate) / Math.PI * 180).toInt()

            scaleRate = 1F

            FrameLayout.LayoutParams(-2, -2).apply {
                width = stickerWidth
                height = stickerHeight
                if (restore == true) {
                    this.leftMargin = stickerX
                    this.topMargin = stickerY
                } else {
                    // Each axis gets 0–4 steps of 4 dp, with nextInt(2) choosing the sign: 0 is
                    // negative, 1 is positive.
                    val gap = DensityUtils.dpToPxDouble(4.0)
                    //随机偏移少量距离
                    val xOffSet = Random().nextInt(2).run direction@{
                        Random().nextInt(5).run {
                            if (this@direction > 0) {
                                gap * this
                            } else {
                                -gap * this
                            }
                        }
                    }
                    this.leftMargin = stickerX + xOffSet

                    val yOffSet = Random().nextInt(2).run direction@{
                        Random().nextInt(5).run {
                            if (this@direction <= 0) {
                                -gap * this
                            } else {
                                gap * this
                            }
                        }
                    }
                    this.topMargin = stickerY + yOffSet
                }
            }

        } else {
            lp.also {
                stickerX = getMoveX(it.leftMargin, stickerWidth, viewWidth)
                stickerY = getMoveY(it.topMargin, stickerHeight, viewHeight)

                it.width = stickerWidth
                it.height = stickerHeight
                it.leftMargin = stickerX
                it.topMargin = stickerY
            }
        }
    }

    fun setEditState(isEdit: Boolean) {
        isEditing = isEdit

        refreshEditState()

        // Fixed-color stickers send no callback on entering edit mode.
        if (sticker.can_change_color == true || !isEdit) { //可改色的贴纸进入编辑时、所有贴纸退出编辑时才通知回调
            clickEventCallback.onStickerToggled(this, isEdit)
        }
    }

    fun setRotate(rotate: Float) {
        sticker.rotation = rotate.toInt()
    }

    /**
     * This only applies sc; canScale is the separate test for whether a scale fits. Position comes
     * from the stored stickerX/stickerY.
     */
    fun setSale(sc: Float) {
        val realWidth = (stickerWidth * sc).toInt()
        val realHeight = (stickerHeight * sc).toInt()

        this.scaleRate = sc
        Logger2.logDebug("jdoe-sticker", "w:$realWidth=h:$realHeight=x:${stickerX}=y:${stickerY}=scale:$sc")
        this.let {
            ViewUtils.wrapMargins(it).width(realWidth).height(realHeight).leftMargin(stickerX).topMargin(stickerY).commit()
        }
    }

    /**
     * Only updates fields; the layout changes on the next setSale or resetPosition.
     */
    fun setStickerPosition(positionX: Int, positionY: Int) {
        stickerX = positionX
        stickerY = positionY
    }

    /**
     * A null isPng takes the PNG path. Both views are inserted at index 0, below the inflated
     * icons.
     */
    fun showDynamicSticker(isPng: Boolean?, url: String?) {
        if (TextUtils.isEmpty(url)) return

        if (isPng != false) {
            if (imageView == null) {
                imageView = ImageView(context)
                val imgLp = FrameLayout.LayoutParams(-1, -1).apply {
                    setMarginStart(DensityUtils.dpToPxDouble(5.0))
                    setMarginEnd(DensityUtils.dpToPxDouble(5.0))
                    topMargin = DensityUtils.dpToPxDouble(5.0)
                    bottomMargin = DensityUtils.dpToPxDouble(5.0)
                }

                if (sticker.can_cache == true) {
                    // Loads sticker.render_url rather than the url argument, and only when the
                    // ImageView is first created.
                    ImageLoader2.getInstance().display(sticker.render_url, imageView);
                } else {
                    ImageLoader2.getInstance().displayWithoutMemoryCache(sticker.render_url, imageView);
                }
                addView(imageView, 0, imgLp)
            }
            return
        }

        if (webView == null) {
            webView = ViewUtils.createStickWebView(context, null)

            val wvpram = LayoutParams(-1, -1).apply {
                setMarginStart(DensityUtils.dpToPxDouble(5.0))
                setMarginEnd(DensityUtils.dpToPxDouble(5.0))
                topMargin = DensityUtils.dpToPxDouble(5.0)
                bottomMargin = DensityUtils.dpToPxDouble(5.0)
            }
            addView(webView, 0, wvpram)
        }

        // The client is replaced on each call. When loading finishes, it applies the stored color,
        // or else the sticker's default color if the sticker can change color.
        webView?.webViewClient = object : SvgSavingWebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                color?.run {
                    refreshColor(this)
                } ?: run {
                    if (sticker.can_change_color == true) {
                        refreshColor(StickerColor("0", sticker.default_color))
                    }
                }
            }
        }

        //设置文件地址路径
        webView?.loadUrl("file://" + ResourcePaths.getSvgPath(url))
    }

    /**
     * Same right-edge clamp as getOriginalX, for a dragged margin.
     */
    fun getMoveX(x: Int, sWidth: Int, width: Int) : Int {
        return if (x + sWidth > width) {
            width - sWidth
        } else x
    }

    fun getMoveY(y: Int, sHeight: Int, height: Int) : Int {
        return if (y + sHeight > height) {
            height - sHeight
        } else y
    }
    init {
        setClipChildren(false)
        setClipToPadding(false)

        // Set before showDynamicSticker so the page-finished handler can apply it.
        color = sticker.color

        binding?.progressBar?.visibility = View.GONE

        showDynamicSticker(sticker.isPng, sticker.render_url)

        scaleBtnWidth = DensityUtils.dpToPxDouble(25.0)
        closeBtnWidth = DensityUtils.dpToPxDouble(25.0)
    }
}
