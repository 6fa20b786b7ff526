/*
 * Shows web pages under a white mask and a horizontal progress bar, both drawn by a container that
 * is a child of the WebView itself. Scroll callbacks translate that container so it stays over the
 * visible area. PMProgressWebChromeClient feeds page progress into the bar. It caps the value at
 * autoProgressMax and hides the bar once it reaches 95. ListenerWebViewClient passes page events
 * and URL decisions to an optional ShopWebViewListener. onCreateWindow sends pop-up windows back
 * through that same client, so their links load in this view.
 */
package com.raldevio.shop.ui.web.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.raldevio.shop.R
import com.raldevio.shop.utils.RaldeVio

@SuppressLint("SetJavaScriptEnabled")
class PMProgressWebView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs) {
    /**
     * Read only in onProgressChanged. True sets the bar to GONE, which that callback never undoes.
     * False sets it to INVISIBLE, which a later progress value below 95 turns back to VISIBLE.
     */
    private var onlyShowOnce = true // 为true时，进度接近完成后彻底隐藏进度条，不再随后续进度重新显示

    /**
     * Upper limit for page-driven progress. For example, at 80 a page reporting 90 shows 80 and
     * the bar stays up, because 80 is below the hide threshold of 95. showProgress and
     * completeProgress reset it to 100.
     */
    private var autoProgressMax = PROGRESS_MAX

    private var myWebviewClient: ListenerWebViewClient
    private var loadingMask: View
    private var progressBar: ProgressBar
    private var loadingContainer: FrameLayout

    /**
     * Every non-null view field is assigned here before the clients are installed.
     * PMProgressWebChromeClient reads progressBar and myWebviewClient directly.
     */
    init {
        // 创建容器
        loadingContainer = FrameLayout(context)
        // 背景遮罩层（覆盖整个WebView的可视区域）
        loadingMask = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
            isClickable = true
            isFocusable = true
            // 拦截所有touch事件，防止点击穿透
            setOnTouchListener { _, _ -> true }
        }

        // 进度条
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            indeterminateDrawable =
                ContextCompat.getDrawable(context, R.drawable.progress_bar_states)

            // The bar is 22dp tall, centred in the container, with 46dp inset on each side.
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, RaldeVio.dpToPx(context, 22f)
            ).apply {
                gravity = Gravity.CENTER
                leftMargin = RaldeVio.dpToPx(context, 46f)
                rightMargin = RaldeVio.dpToPx(context, 46f)
            }
        }

        // Children draw in the order they were added, so the mask must go in first to stay beneath
        // the bar.
        loadingContainer.addView(loadingMask)  // 先添加遮罩层（底层）
        loadingContainer.addView(progressBar)  // 再添加进度条（上层）
        // A ViewGroup offsets its children by its own scroll. Without the translation applied in
        // updateLoadingContainerPosition, this container would scroll off with the page content.
        addView(loadingContainer, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // Kept as a field so setShopWebViewListener and the pop-up path in onCreateWindow reach
        // the same client instance.
        myWebviewClient = ListenerWebViewClient()
        webViewClient = myWebviewClient
        webChromeClient = PMProgressWebChromeClient(this)

        settings.apply {
            setSupportZoom(true) // 启用缩放功能
            builtInZoomControls = true // 显示内置的缩放控件
            cacheMode = WebSettings.LOAD_DEFAULT
            // Together with the automatic window opening two lines below, this makes script-opened
            // windows arrive at onCreateWindow.
            setSupportMultipleWindows(true) // 支持打开新窗口
            javaScriptEnabled = true // 启用 JavaScript
            setJavaScriptCanOpenWindowsAutomatically(true)
            domStorageEnabled = true // 允许DOM存储
            pluginState = WebSettings.PluginState.ON
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            textZoom = 100
        }
    }

    companion object {
        private const val PROGRESS_MAX = 100
    }

    /**
     * 更新加载容器的位置，使其跟随WebView的滚动
     * 容器固定在WebView的左上角，显示当前可视区域的加载状态
     * 通过translation实现，只更新容器的translation即可
     */
    private fun updateLoadingContainerPosition(scrollX: Int, scrollY: Int) {
        // Setting translation equal to the scroll offset cancels the offset the parent applies. At
        // scrollY 500 the container is drawn 500px lower in content space, which is the top of the
        // screen.
        loadingContainer.translationX = scrollX.toFloat()
        loadingContainer.translationY = scrollY.toFloat()
    }

    /**
     * 立即完成进度显示
     */
    fun completeProgress() {
        // Raising the cap to 100 keeps a later progress callback from holding the bar at a lower
        // limit. hideProgress then leaves the bar GONE until showProgress or setProgress runs.
        autoProgressMax = PROGRESS_MAX
        progressBar.progress = PROGRESS_MAX
        hideProgress()
    }

    /**
     * 获取进度值
     * @return 当前进度 (0-100)
     */
    fun getProgressValue(): Int {
        return progressBar.progress
    }

    /**
     * 隐藏遮罩层
     */
    fun hideLoadingMask() {
        loadingMask.visibility = View.GONE
    }

    /**
     * 隐藏进度条
     */
    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // 当WebView滚动时，更新加载容器位置，使其跟随滚动
        updateLoadingContainerPosition(l, t)
    }

    /**
     * 设置自动进度条的最大值，加载到这个值就停住，不再自动更新了
     * @param progress 进度值 (0-100)
     */
    fun setAutoProgressMax(progress: Int) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0. A cap below 95 means
        // onProgressChanged can never hide the bar by itself.
        autoProgressMax = progress.coerceIn(0, PROGRESS_MAX)
    }

    /**
     * 设置进度值
     * @param progress 进度值 (0-100)
     */
    fun setProgress(progress: Int) {
        // The value is clamped to 0..100 but not to autoProgressMax. Unlike onProgressChanged,
        // this also brings back a bar that is GONE.
        progressBar.progress = progress.coerceIn(0, PROGRESS_MAX)
        if (progressBar.visibility != VISIBLE) {
            progressBar.visibility = VISIBLE
        }
    }

    /**
     * 设置网页监听器
     * @param listener 网页监听接口
     */
    fun setShopWebViewListener(listener: ShopWebViewListener?) {
        myWebviewClient.setListener(listener)
    }

    /**
     * 显示遮罩层
     */
    fun showLoadingMask() {
        // Nothing in this class hides the mask on its own; hideLoadingMask must be called.
        loadingMask.visibility = View.VISIBLE
        // 确保遮罩层位置正确
        updateLoadingContainerPosition(scrollX, scrollY)
    }

    /**
     * 显示进度条
     */
    fun showProgress() {
        // Clears both the cap and the value so a new load starts from 0 with the full 0..100
        // range.
        autoProgressMax = PROGRESS_MAX
        progressBar.progress = 0
        progressBar.visibility = View.VISIBLE
        // 确保加载容器位置正确
        updateLoadingContainerPosition(scrollX, scrollY)
    }

    /**
     * 自定义 WebViewClient，监听网页加载事件
     */
    inner class ListenerWebViewClient(private var listener: ShopWebViewListener? = null): WebViewClient() {
        fun setListener(listener: ShopWebViewListener?) {
            this.listener = listener
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            // The listener's methods take a non-null WebView, so events arriving with a null view
            // are not forwarded, though the base class still sees them.
            if (view != null) {
                listener?.onPageStarted(view, url)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (view != null) {
                listener?.onPageFinished(view, url)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (view != null) {
                listener?.onReceivedError(view, request, error)
            }
            // Logged whether or not a listener is set.
            RaldeVio.e("加载错误: ${error?.description}")
        }

        override fun shouldOverrideKeyEvent(
            view: WebView,
            event: KeyEvent
        ): Boolean {
            return super.shouldOverrideKeyEvent(view, event)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // With no listener, or when the listener returns false, this client loads the URL
            // itself in the same WebView. Returning true then tells WebView not to load it a
            // second time.
            val consumed = listener?.shouldOverrideUrlLoading(webView, url) ?: false
            if (!consumed) {
                webView.loadUrl(url)
            }
            return true
        }
    }

    /**
     * 自定义 WebChromeClient，控制进度条显示
     */
    open class PMProgressWebChromeClient(private val pmProgressWebView: PMProgressWebView) : WebChromeClient() {
        /**
         * The new WebView is never added to the layout. It only receives the pop-up's first URL,
         * which its client hands to this view's ListenerWebViewClient with pmProgressWebView as
         * the target. The link therefore either loads here or is consumed by the listener.
         */
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            val newWebView = WebView(view.context)
            // 新窗口不单独显示，将其要打开的链接按页内链接交给当前 WebView 处理
            newWebView.webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                    return pmProgressWebView.myWebviewClient.shouldOverrideUrlLoading(pmProgressWebView, url)
                }
            }
            // 获取传递的 Message 对象并设置新的 WebView
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newWebView
            // Sending the message returns the new WebView to the engine. Returning true reports
            // that a window was supplied.
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Traced with the cap at 100: a report of 60 shows 60, and a report of 96 hides the bar.
         * With the cap at 90, every report shows at most 90 and never hides the bar.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // 限制进度不超过最大值
            val limitedProgress = newProgress.coerceAtMost(pmProgressWebView.autoProgressMax)

            if (limitedProgress >= 95 && pmProgressWebView.autoProgressMax >= 95) {
                if (pmProgressWebView.onlyShowOnce) {
                    pmProgressWebView.hideProgress()
                } else {
                    pmProgressWebView.progressBar.visibility = INVISIBLE
                }
            } else {
                // Only INVISIBLE is restored. A bar set to GONE by hideProgress stays hidden while
                // progress climbs again.
                if (pmProgressWebView.progressBar.visibility == INVISIBLE) {
                    pmProgressWebView.progressBar.visibility = VISIBLE
                }
                // 进度不断增加
                pmProgressWebView.progressBar.progress = limitedProgress
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * 网页监听接口
     */
    interface ShopWebViewListener {
        /**
         * This is the only member without a default, so implementers must decide whether to
         * consume each URL.
         */
        fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean

        fun onPageStarted(webView: WebView, url: String?) {}
        fun onPageFinished(webView: WebView, url: String?) {}
        fun onReceivedError(webView: WebView, request: WebResourceRequest?, error: WebResourceError?) {}
    }

}
