/*
 * Holds a snapshot of album editing state: per-key lists of PMPosHolder and PMPhoto, keyed text
 * and format strings, order info, the album template and a date string. Each field has a plain
 * setter and getter with no checks, so the object is filled field by field and read back the same
 * way.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.util.SparseArray
import com.raldevio.shop.beans.PMAlbumTemplate
import com.raldevio.shop.beans.PMOrderInfo
import com.raldevio.shop.beans.PMPhoto
import com.raldevio.shop.beans.PMPosHolder
import java.util.ArrayList

class LastEditingInfos {
    /**
     * Every field starts null and stays null until its setter is called. Setters store the passed
     * reference, so later changes to those arrays show through the getters.
     */
    private var allPosHolders: SparseArray<ArrayList<PMPosHolder>>? = null
    private var allPhotos: SparseArray<ArrayList<PMPhoto>>? = null
    private var texts: SparseArray<String>? = null
    private var formats: SparseArray<String>? = null
    private var orderInfo: PMOrderInfo? = null
    private var template: PMAlbumTemplate? = null
    /**
     * Kept exactly as given, with no parsing or validation here.
     */
    private var makingDate: String? = null

    fun setFormats(formats: SparseArray<String>?) {
        this.formats = formats
    }

    fun setMakingDate(makingDate: String?) {
        this.makingDate = makingDate
    }

    fun setAllPosHolders(allPosHolders: SparseArray<ArrayList<PMPosHolder>>?) {
        this.allPosHolders = allPosHolders
    }

    fun setOrderInfo(orderInfo: PMOrderInfo?) {
        this.orderInfo = orderInfo
    }

    fun setTemplate(template: PMAlbumTemplate?) {
        this.template = template
    }

    fun setAllPhotos(allPhotos: SparseArray<ArrayList<PMPhoto>>?) {
        this.allPhotos = allPhotos
    }

    fun getAllPosHolders(): SparseArray<ArrayList<PMPosHolder>>? {
        return allPosHolders
    }

    fun getFormats(): SparseArray<String>? {
        return formats
    }

    fun getOrderInfo(): PMOrderInfo? {
        return orderInfo
    }

    fun getTemplate(): PMAlbumTemplate? {
        return template
    }

    fun getAllPhotos(): SparseArray<ArrayList<PMPhoto>>? {
        return allPhotos
    }

    fun getTexts(): SparseArray<String>? {
        return texts
    }

    fun setTexts(texts: SparseArray<String>?) {
        this.texts = texts
    }

    fun getMakingDate(): String? {
        return makingDate
    }
}
