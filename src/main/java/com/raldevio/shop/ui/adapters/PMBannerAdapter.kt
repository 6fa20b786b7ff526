/*
 * Binds banner pages whose data is an image source string, loading it into the page's image view
 * through PMImgUtils; null data leaves the page untouched.
 */
package com.raldevio.shop.ui.adapters

import android.widget.ImageView
import com.raldevio.shop.R
import com.raldevio.shop.utils.PMImgUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class PMBannerAdapter : BaseBannerAdapter<String>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_thshop_banner
    }

    override fun bindData(holder: BaseViewHolder<String>, data: String?, position: Int, pageSize: Int) {
        if (data == null) return
        val imageView = holder.findViewById<ImageView>(R.id.item_shop_banner_iv)
        imageView?.let {
            PMImgUtils.load(it, data)
        }
    }
}
