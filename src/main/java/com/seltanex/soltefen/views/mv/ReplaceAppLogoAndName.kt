/*
 * Brands a PAG template in place: the first editable image whose layer is named app_logo gets the
 * bundled logo bitmap after scaling, and the first editable text named app_name gets the app_name
 * string resource. Both loops stop at their first match, so later layers with the same name keep
 * their content. The edits run on the calling thread; only the completion callback is launched on
 * the main dispatcher.
 */
package com.seltanex.soltefen.views.mv

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.seltanex.soltefen.R
import app.mv.PagImageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGImage

internal fun CoroutineScope.replaceAppLogoAndName(
    pagFile:PAGFile,
    model:MVViewModel,
    completedCallBack:()->Unit
){
    for(i in 0 until pagFile.numImages()){
        // 5: image layer type
        val layers=pagFile.getLayersByEditableIndex(i, 5)
        // get(0) requires every editable index to have at least one layer, and only that first
        // layer's name is checked.
        val name =layers.get(0).layerName()
        if(name=="app_logo") {
            //decodeResource
            val original: Bitmap = BitmapFactory.decodeResource(
                model.context.getResources(),
                R.drawable.mipmap_ic_logo
            )
            val pagImage: PAGImage = PAGImage.FromBitmap(original)
            pagFile.replaceImage(i, PagImageHelper.applyScaleMode(pagImage))
            break

        }
    }
    for (i in 0 until pagFile.numTexts()) {
        // 3: text layer type
        val layers = pagFile.getLayersByEditableIndex(i,3)
        val name = layers.get(0).layerName()
        if (name == "app_name") {
            val textData = pagFile.getTextData(i)
            textData.text = model.context.getString(com.github.penfeizhou.animation.gif.R.string.app_name)
            pagFile.replaceText(i, textData)
            break
        }
    }
    launch(Dispatchers.Main) {
        completedCallBack()
    }
}
