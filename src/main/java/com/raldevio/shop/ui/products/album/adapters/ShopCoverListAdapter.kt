/*
 * Binds each PMAlbumTemplate row by loading its template image, showing its title and routing
 * image taps to the host's clickCover. Each bind also starts an IO coroutine on the host's
 * lifecycleScope that calls save2Cache with the front value and logs an error when that fails.
 * Both the click handler and the coroutine cast the view context to PMAlbumPreviewActivity, so the
 * list only works inside that activity.
 */
package com.raldevio.shop.ui.products.album.adapters

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMAlbumTemplate
import com.raldevio.shop.databinding.ShopPhotoAlbumPreviewCoverListItemBinding
import com.raldevio.shop.ui.products.album.PMAlbumPreviewActivity
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumDataHelper
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShopCoverListAdapter : BaseQuickAdapter<PMAlbumTemplate, BaseViewHolder>(R.layout.shop_photo_album_preview_cover_list_item) {
    override fun convert(holder: BaseViewHolder, item: PMAlbumTemplate) {
        // The binding is rebuilt from the recycled item view on every convert call rather than
        // stored in the holder.
        ShopPhotoAlbumPreviewCoverListItemBinding.bind(holder.itemView).run {
            PMImgUtils.load(photoAlbumPreviewCoverImage, item.description?.template)
            photoAlbumPreviewCoverName.text = item.description?.title
            // The cast throws ClassCastException if the view's context is not a
            // PMAlbumPreviewActivity.
            photoAlbumPreviewCoverImage.setOnClickListener { (it.context as PMAlbumPreviewActivity).clickCover(item) }
            (holder.itemView.context as PMAlbumPreviewActivity).lifecycleScope.launch(Dispatchers.IO) {
                // Comparing with true covers both a null gAlbumData and a false result, and both
                // of these fall through to the log.
                if (PhotoAlbumDataHelper.gAlbumData?.save2Cache(item.description?.front) == true) return@launch
                RaldeVio.e("加载像册封面异常:${item.description?.front}")
            }
        }
    }
}
