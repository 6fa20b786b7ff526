/*
 * Image view that can paint a filled circle behind its image and loads avatars with a circle crop
 * through PMImgUtils. The avatar can come from a URL string or from a contact id turned into a
 * contacts content URI.
 */
package com.raldevio.shop.ui.widgets

import android.content.ContentUris
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import coil.transform.CircleCropTransformation

import com.raldevio.shop.utils.PMImgUtils

/**
 * AppCompatImageView扩展
 */
class ImagePlus @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : AppCompatImageView(context!!,attrs){
    var paint: Paint? = null
    var needBg: Boolean = false

    override fun onDraw(canvas: Canvas) {
        try {
            if (needBg) {
                // The paint is built on the first draw with needBg set and reused on later draws.
                if (paint == null) {
                    paint = Paint()
                    paint!!.isDither = true
                    paint!!.isAntiAlias = true
                    paint!!.color = -0x1
                }
                // The circle is centred in the canvas, and its radius is half the canvas width.
                val radius = (canvas.width / 2).toFloat()
                canvas.drawCircle(radius, (canvas.height / 2).toFloat(), (canvas.width / 2).toFloat(), paint!!)
            }
            super.onDraw(canvas)
        } catch (e: Exception) {
        }
    }

    fun setImageDrawableAvatar(url: String?) {
        // A null or empty URL starts no load, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(url)) {
            PMImgUtils.load(this, url){
                transformations(CircleCropTransformation())
            }
        }
    }

    fun setImageDrawableAvatar(contatId: Long) {
        // Example: contact id 42 appends /42 to the contacts content URI, and that URI string goes
        // to the same loader with the same circle crop.
        val personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contatId)
        PMImgUtils.load(this, personUri.toString()){
            transformations(CircleCropTransformation())
        }
    }
}
