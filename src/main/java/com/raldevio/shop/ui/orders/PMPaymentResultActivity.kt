/*
 * Shows the outcome of a payment from the "STATUS" flag and the "ORDER" extra; an absent flag
 * counts as failure. On success, the view button opens the order page in PMWebActivity. On
 * failure, the image, message and button text change, and the button reopens PMPayOrderActivity
 * with the same order so payment can be retried. Either way this screen finishes right after
 * launching the next one.
 */
package com.raldevio.shop.ui.orders

import android.content.Intent
import android.os.Build
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMOrder
import com.raldevio.shop.databinding.ActivityPaymentResultBinding
import com.raldevio.shop.ui.web.PMWebActivity
import com.raldevio.shop.utils.RaldeVio

class PMPaymentResultActivity : PMBaseActivity<ActivityPaymentResultBinding>(ActivityPaymentResultBinding::inflate) {
    private var mSuccess = false
    private var mOrder: PMOrder? = null

    override fun initViews() {
        super.initViews()
        binding.btnBackToHome.setOnClickListener { finish() }
        binding.btnView.setOnClickListener {
            if (mSuccess) {
                // The page is the shop web host plus "orders/" and the order id, e.g. host +
                // "orders/42". A null order yields "orders/null".
                val url = RaldeVio.getShopWebHost() + "orders/" + mOrder?.id
                val webIntent = Intent(this, PMWebActivity::class.java)
                webIntent.putExtra("URL", url)
                startActivityForResult(webIntent, 0)
            } else {
                val webIntent = Intent(this, PMPayOrderActivity::class.java)
                webIntent.putExtra("DATA", mOrder)
                startActivityForResult(webIntent, 0)
            }
            // Finishing here removes this screen from the back stack, so going back from the next
            // screen skips it.
            finish()
        }
    }

    override fun loadDataOnCreate() {
        mSuccess = intent.getBooleanExtra("STATUS", false)
        mOrder = if (intent.hasExtra("ORDER")) {
            val item = if (Build.VERSION.SDK_INT > 32) {
                intent.getSerializableExtra("ORDER", PMOrder::class.java)
            } else {
                intent.getSerializableExtra("ORDER") as PMOrder?
            }
            item
        } else null

        // Success keeps the layout's own image, message and button text; only the title changes.
        if (mSuccess) {
            setTitle(R.string.payment_result_success)
        } else {
            setTitle(R.string.payment_result_failed)
            binding.image.setImageResource(R.mipmap.image_shop_pay_fail)
            binding.message.setText(R.string.payment_result_failed_message)
            binding.btnView.setText(R.string.payment_result_redo)
        }
    }
}
