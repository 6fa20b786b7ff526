/*
 * Chrome client for PMWebFragment's web view. It answers page file pickers with the system image
 * picker and reports page titles to the fragment's onReceiveTitle listener.
 */
package com.raldevio.shop.ui.web

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.raldevio.shop.ui.web.widgets.PMProgressWebView

class PMWebChromeClient(
    private val fragment: PMWebFragment,
    view: PMProgressWebView
) : PMProgressWebView.PMProgressWebChromeClient(view) {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // The callback is kept on the fragment, which gets the picker result for request code
        // 2508. Returning true tells the WebView that the callback will be answered.
        fragment.mFilePathCallback = filePathCallback
        val i = Intent(Intent.ACTION_PICK)
        i.type = "image/*"
        fragment.startActivityForResult(i, 2508)
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        if (title != null && !fragment.url.contains(title)) {
            fragment.onReceiveTitle?.invoke(title)
        } else {
            fragment.onReceiveTitle?.invoke("")
        }
    }
}
