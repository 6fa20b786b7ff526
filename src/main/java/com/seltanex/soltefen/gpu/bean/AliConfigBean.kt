/*
 * Holds filter definitions but uses only the first filter. It gives that filter's fragment text,
 * and its image files are decoded from a directory once and then cached.
 */
package com.seltanex.soltefen.gpu.bean

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class AliConfigBean(var filters: Array<Filter>) {
    var bmpCache: Array<Bitmap?>?=null

    fun getBitmaps(dir:String):Array<Bitmap?>?{
        // The cache ignores dir, so a later call with another directory still gets the first
        // result.
        if(bmpCache!=null)
            return bmpCache
        if(filters.isEmpty()||filters[0].images==null||filters[0].images?.size==0)
            return null
        bmpCache = arrayOfNulls<Bitmap>(filters[0].images!!.size)
        for ((index, s) in filters[0].images!!.withIndex()) {
            bmpCache!![index] =BitmapFactory.decodeFile("$dir/$s")
        }
        return bmpCache
    }

    fun getGLES():String?{
        if(filters.isEmpty())
            return null
        return filters[0].fragment
    }




    inner class Filter(var fragment: String?, var images: Array<String>?)
}
