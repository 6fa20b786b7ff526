/*
 * Serializable holder for a group of images. It uses the local File list when that list has
 * entries and otherwise falls back to the NMoment list, and the count, cover and data methods all
 * pick the same list. It also carries the mutable Int fields current, prev and next and a select
 * flag.
 */
package com.seltanex.soltefen.views.ImageTag.ltd

import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.models.NMoment
import java.io.File
import java.io.Serializable

data class LTDBean(
         val images:List<File>,
         val fakeImages:List<NMoment>,
         var current:Int=0,
         var prev:Int=0,
         var next:Int=0,
         var select:Boolean = false
):Serializable{

        fun getItemCount():Int{
                return if(images.isEmpty()) fakeImages.size else images.size
        }

        fun getCoverPath():String{
                // With 0 files and 2 moments the cover is the first moment's small picture; with
                // neither, the cover is an empty string.
                return if(images.isEmpty()){
                        if(fakeImages.isNotEmpty()){
                                fakeImages[0].getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL)
                        }else{
                                ""
                        }
                }else{
                        images[0].absolutePath
                }
        }

        fun getData():List<Any>{
                return if(images.isEmpty()) fakeImages else images
        }
}
