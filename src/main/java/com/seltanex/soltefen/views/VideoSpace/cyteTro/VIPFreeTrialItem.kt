/*
 * Binds one ServerImage to a row: it sizes the image to the source aspect ratio, loads its src,
 * and on tap opens its open_url through SwitchToUriHelper, with mData holding the entry for the
 * click.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.helper.SwitchToUriHelper
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.server.model.ServerImage

class VIPFreeTrialItem(itemView:View): RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var mData: ServerImage? = null

    fun setData(data: ServerImage?) {
        mData = data

        // Height is screen width times height over width in integer math, so a 1080 px screen and
        // a 600x400 image give 720; a zero width skips resizing rather than dividing by zero.
        if(data != null && data.width > 0) {
            ViewHelper.resetLayoutParams(itemView?.findViewById(R.id.vip_free_trial_content_iv))
                    ?.setHeight(DeviceUtils.screenWPixels * data.height / data.width)
                    ?.requestLayout()
        }
        itemView!!.findViewById<FrameLayout>(R.id.vip_free_trial_content_root)!!.setOnClickListener(this)
        ImageLoaderHelper.getInstance().show(data?.src, itemView?.findViewById<ImageView>(R.id.vip_free_trial_content_iv))
    }

    override fun onClick(v: View?) {
        if(mData != null) {
            SwitchToUriHelper.switchTo(v?.context, mData?.open_url, "main_webview")
        }
    }
}
