/*
 * Hosts a PMWebFragment for a URL passed as an intent extra. URLs that are not http or https go to
 * SwitchToUriHelper instead, and the activity closes. initViews and onNewIntent both send the URL
 * through processUrl. That method builds the fragment, links page titles to the toolbar and swaps
 * the fragment into the container. Back presses and activity results go to the most recently
 * created fragment.
 */
package com.raldevio.shop.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.enableEdgeToEdge
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.databinding.ActivityShopWebBinding
import com.raldevio.shop.ext.insetsFull
import com.seltanex.soltefen.helper.SwitchToUriHelper

class PMWebActivity : PMBaseActivity<ActivityShopWebBinding>(ActivityShopWebBinding::inflate) {

    companion object {
        private const val KEY_URL = "URL"
        @JvmStatic
        fun start(context: Context, url: String?) {
            context.startActivity(Intent(context, PMWebActivity::class.java).putExtra(KEY_URL, url))
        }
    }

    /**
     * Holds the fragment from the latest processUrl call, or null before the first valid URL.
     */
    private var pmWebFragment: PMWebFragment? = null

    override fun loadDataOnCreate() {
    }

    private fun processUrl(url: String){
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            SwitchToUriHelper.switchTo(this, url, null)
            finish()
            return
        }
        // URL带该参数且为true时，收到页面标题后显示返回按钮，否则不显示
        val showBackKey = "th_show_go_back_last_page_btn"
        val showBack = Uri.parse(url).getQueryParameter(showBackKey)
        val pmWebFragment = PMWebFragment.newInstance(url)
        // Runs on every received title, so an empty title can hide a toolbar shown earlier.
        pmWebFragment.setReceivedTitleListener {
            if ("true" == showBack && !TextUtils.isEmpty(it)) {
                binding.webTb.visibility = View.VISIBLE
                showToolbarBack(binding.webTb)
                setToolbarTitle(it,binding.webTb)
                binding.webTb.setNavigationOnClickListener {
                    onBackPressed()
                }
            } else {
                binding.webTb.visibility = View.GONE
            }
        }
        this.pmWebFragment = pmWebFragment
        // onNewIntent calls this again and replaces the shown fragment. pmWebFragment then refers to the
        // newest one, which receives back presses and results.
        supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, pmWebFragment).commit()
    }

    override fun initViews() {
        val url = intent.getStringExtra(KEY_URL)
        // A missing or empty extra closes the activity before any layout setup.
        if (url.isNullOrEmpty()) {
            finish();return;
        }
        binding.activityRoot.insetsFull(includeIme = true)
        binding.webTb.visibility = View.GONE
        processUrl(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pmWebFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When the web page has history, back navigates within it; otherwise the activity closes.
        if (pmWebFragment?.canBack() == true) {
            pmWebFragment?.back()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(KEY_URL)?.let {
            // A missing or empty URL in a new intent leaves the current page in place.
            if (it.isEmpty()) return@let
            processUrl(it)
        }
    }
}
