package com.seltanex.soltefen.views.printbooks

import android.os.Bundle
import android.view.View
import app.ui.binding.LoadingListBinding2
import com.raldevio.shop.ui.web.PMWebActivity
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2

/**
 * Shell of the print-book screens: a back button, a loading state and the shop's buy-preview link
 * of the book. Subclasses start the link request in [requestBuyPreviewLink] and report the answer
 * through [onBuyPreviewLinkLoaded]; only the answer to the latest request is used.
 */
abstract class PrintBooksBaseActivity : BaseActivityV2() {
    lateinit var binding: LoadingListBinding2
    /** Id of the latest buy-preview request; answers carrying another id are stale. */
    protected var buyPreviewRequestId = 0
    /** The shop page that previews and sells the book, once known. */
    protected var buyPreviewUrl: String? = null

    override fun onCreateBase(): Int = 0
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) = Unit

    override fun initActivityBaseView() {
        binding = LoadingListBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        hideActionBar()
        binding.imageView.setOnClickListener { finish() }
        binding.textView.setText(R.string.print_books_buy_preview)
        binding.textView.setOnClickListener { openBuyPreview() }
        binding.textView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    override fun loadDataOnCreate() {
        showLoading(true)
        requestBuyPreviewLink(++buyPreviewRequestId)
    }

    /** Starts loading the buy-preview link; the answer must reach [onBuyPreviewLinkLoaded]. */
    protected abstract fun requestBuyPreviewLink(requestId: Int)

    fun onBuyPreviewLinkLoaded(requestId: Int, previewUrl: String?) {
        // An answer to an older request, or one arriving after the screen closed, is ignored.
        if (requestId != buyPreviewRequestId || isFinishing || isDestroyed) return
        buyPreviewUrl = previewUrl
        showLoading(false)
        binding.textView.visibility = if (previewUrl.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    protected fun openBuyPreview() {
        buyPreviewUrl?.takeIf { it.isNotBlank() }?.let { PMWebActivity.start(this, it) }
    }

    private fun showLoading(loading: Boolean) {
        binding.frameContainer.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) binding.loadingView.start() else binding.loadingView.stop()
    }
}
