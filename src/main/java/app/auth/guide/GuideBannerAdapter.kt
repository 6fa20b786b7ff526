/*
 * Binds banner items that all use one layout and are each an optional Int.
 */
package app.auth.guide

import com.seltanex.soltefen.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class GuideBannerAdapter : BaseBannerAdapter<Int?>() {
    override fun getLayoutId(viewType: Int) = R.layout.banner_item

    override fun bindData(
        holder: BaseViewHolder<Int?>,
        data: Int?,
        position: Int,
        offset: Int
    ) {
        // bindData passes every argument unchanged to bindImage, which uses only the holder and
        // the item.
        bindImage(holder, data, position, offset)
    }

    fun bindImage(holder: BaseViewHolder<Int?>?, integer: Int?, position: Int, offset: Int) {
        holder?.g(R.id.vRoot, integer!!)
    }
}
