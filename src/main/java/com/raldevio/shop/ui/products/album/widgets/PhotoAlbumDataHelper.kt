/*
 * Holds the editable state of a photo album with EDITABLE_PAGE_COUNT pages, and turns that state
 * into a creation request, a cached snapshot and display strings. Each page has a photo list, an
 * optional text, a layout code and a list of position holders that runs parallel to the photos.
 * Pages are filled in one of three ways: empty by initFromLocal, from a saved bookshelf item by
 * initFromBookShelfDetail, or from a photo selection by loadPhotos, which groups the photos by
 * calendar day into exactly that many pages. Each editing method sets isEdited, and saveData or
 * resetEditState clear it. A photo-date range widens as photos are scanned and feeds the from/to
 * date and age strings, which are worded for the device locale relative to the baby's birthday.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.SparseArray
import android.util.TypedValue
import com.google.gson.Gson
import com.raldevio.shop.R
import com.raldevio.shop.beans.CustomizeInfo
import com.raldevio.shop.beans.PMAlbumTemplate
import com.raldevio.shop.beans.PMBaby
import com.raldevio.shop.beans.PMBookShelfItemDetail
import com.raldevio.shop.beans.PMOrderInfo
import com.raldevio.shop.beans.PMPhoto
import com.raldevio.shop.beans.PMPosHolder
import com.raldevio.shop.beans.PhotoAlbumCreateInfo
import com.raldevio.shop.beans.PhotoAlbumPage
import com.raldevio.shop.beans.PhotoAlbumPhoto
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.PMStrUtils
import com.raldevio.shop.utils.RaldeVio
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Created with a layout type and an owner tag. initFromBookShelfDetail may later reassign the
 * type, and recycle compares the owner tag.
 */
class PhotoAlbumDataHelper {

    /**
     * Filled from a bookshelf item or from order info. clear() resets productId and variantId to 0
     * but does not touch templateId.
     */
    var variantId : Long = 0
    var productId : Long = 0
    var templateId: Int = 0

    /**
     * Compared against ALBUM_TYPE_STANDARD and ALBUM_TYPE_SMALL. It decides whether pages use the
     * three-character standard layout codes or the five-character small codes.
     */
    var type: Int
    /**
     * Maps a page index to its page. Once initialised, the keys run from 0 to EDITABLE_PAGE_COUNT
     * - 1 with no gaps, so a positional valueAt(i) and a keyed get(i) reach the same page;
     * initPhotoInfo and setFormat(page, format) depend on this.
     */
    private var mAlbumInfos = SparseArray<AlbumPageInfo>()

    /**
     * Millisecond timestamps that start at sentinels. The from value only ever decreases and the
     * to value only ever increases, so the range widens but never narrows until clear() resets it.
     */
    private var mFromDate = DEFAULT_FROM_DATE
    private var mToDate = DEFAULT_TO_DATE

    /**
     * In the shown code this is only reset by clear() and copied into the saved snapshot.
     */
    private var mMakingDate: String? = null
    private var mOrderInfo: PMOrderInfo? = null
    /**
     * Month and day are not zero-padded, so the fifth day of the third month formats as year/3/5.
     */
    private var mDateFormat = SimpleDateFormat("yyyy/M/d")

    var babyId : String? = null
    var mBaby: PMBaby? = null
    var mContext: Context? = null

    /**
     * isEdited is set only when a non-null template is replaced. The first assignment after
     * clear(), as in initFromBookShelfDetail, therefore does not count as an edit.
     */
    var mTemplate: PMAlbumTemplate? = null
        set(temp) {
            if (field != null) {
                isEdited = true
            }
            field = temp
        }

    var isEdited = false
        private set
    var isVirtual = false

    /**
     * Set before any download starts, so each instance makes one pass even if some images fail.
     * clear() does not reset it.
     */
    var downloadedTemplateFlag = false


    var mOwner = ""

    constructor(type: Int, owner: String) {
        this.type = type
        mOwner = owner
    }

    /**
     * Appends the photos and then lets initPhotoInfo choose a new layout code and rebuild every
     * position holder for the page. The page must already exist, otherwise the lookup yields null
     * and dereferencing it fails.
     */
    fun addPhotos(page: Int, imgs: Array<PMPhoto>) {

        val albumInfo = mAlbumInfos[page]
        for (img in imgs) {
            albumInfo.photos.add(img)
        }
        initPhotoInfo(page)
        isEdited = true
    }

    /**
     * Without a birthday, a Chinese locale gets the relative wording from prettifyDate and other
     * locales get formatYMDDate. With a birthday, the result is the age at date from getAge. A
     * null from any of these becomes "".
     */
    @SuppressLint("SimpleDateFormat")
    fun babyBirthDateFormat(baby: PMBaby?, date: Date): String {
        val birthDate = baby?.birthday_2
        return (if (birthDate == null) {
            if (RaldeVio.isChinese()) {
                prettifyDate(date)
            } else {
                formatYMDDate(date)
            }
        } else getAge(birthDate, date)) ?: ""
    }

    /**
     * Returns -1 when no baby id is set. A non-numeric id makes toLong throw
     * NumberFormatException.
     */
    fun babyId(): Long {
        return babyId?.toLong() ?: -1
    }

    /**
     * Replaces only the photo at index and resets only that slot's position holder. The layout
     * code is not recomputed, unlike addPhotos and deletePhoto. The result must be non-null.
     */
    fun changePhoto(page: Int, index: Int, result: PMPhoto?) {

        val albumInfo = mAlbumInfos[page]!!
        albumInfo.photos.removeAt(index)
        albumInfo.photos.add(index, result!!)
        setDefaultPosHolder(page, index)
        isEdited = true
    }

    /**
     * 重置所有数据
     */
    fun clear() {
        // The order matters here: assigning mTemplate = null goes through its setter, which can
        // set isEdited, so isEdited = false must remain the last step.
        mAlbumInfos.clear()
        mOrderInfo = null

        mTemplate = null
        mFromDate = DEFAULT_FROM_DATE
        mToDate = DEFAULT_TO_DATE
        mMakingDate = null

        productId = 0
        variantId = 0
        isVirtual = false
        isEdited = false
    }

    /**
     * After removal, initPhotoInfo recomputes the layout for the smaller photo count and rebuilds
     * all position holders, so any hand-adjusted positions on that page are lost.
     */
    fun deletePhoto(page: Int, index: Int) {
        val albumInfo = mAlbumInfos[page]!!
        albumInfo.photos.removeAt(index)
        initPhotoInfo(page)
        isEdited = true
    }

    /**
     * Pre-fetches the template's front, back, left and right images into the image cache through
     * save2Cache. Blank URLs are skipped, and a failed download is only logged, never retried. It
     * returns at once when no template is set or when a pass has already run.
     */
    suspend fun downloadTemplate2Cache() {
        if (downloadedTemplateFlag) {
            return
        }
        RaldeVio.e("开始预下载像册模板:")
        val template = mTemplate ?: run {
            RaldeVio.e("下载像册模板完成")
            return
        }

        downloadedTemplateFlag = true

        if (!TextUtils.isEmpty(template.description?.front)) {
            if (!save2Cache(template.description?.front)) {
                RaldeVio.e("下载像册封面失败:" + template.description?.front)
            }
        }
        if (!TextUtils.isEmpty(template.description?.back)) {
            if (!save2Cache(template.description?.back)) {
                RaldeVio.e("下载像册封尾失败:" + template.description?.back)
            }
        }
        if (!TextUtils.isEmpty(template.description?.left)) {
            if (!save2Cache(template.description?.left)) {
                RaldeVio.e("下载像册封面背面失败:" + template.description?.left)
            }
        }
        if (!TextUtils.isEmpty(template.description?.right)) {
            if (!save2Cache(template.description?.right)) {
                RaldeVio.e("下载像册封尾背面失败:" + template.description?.right)
            }
        } else {
            RaldeVio.e("下载像册模板完成")
            return
        }
        RaldeVio.e("下载像册模板完成")
    }

    /**
     * Maps a three-character standard code to its small counterpart. An empty text picks the first
     * variant. Otherwise, for codes that have side variants, isLeft picks the second variant and a
     * right page picks the third. Any unlisted code falls through to "30101".
     */
    private fun convertFormat(format: String, text: String?, isLeft: Boolean): String {
        when (format) {
            "101" -> return "10101"
            "102" -> return if (TextUtils.isEmpty(text)) {
                "10201"
            } else if (isLeft) {
                "10202"
            } else {
                "10203"
            }
            "103" -> return "10301"
            "201" -> return "20101"
            "202" -> return if (TextUtils.isEmpty(text)) {
                "20201"
            } else if (isLeft) {
                "20202"
            } else {
                "20203"
            }
            "203" -> return if (TextUtils.isEmpty(text)) {
                "20301"
            } else {
                "20302"
            }
            "301" -> return if (TextUtils.isEmpty(text)) {
                "30101"
            } else {
                "30102"
            }
            "302" -> return "30201"
            "303" -> return "30301"
            "304" -> return if (TextUtils.isEmpty(text)) {
                "30401"
            } else if (isLeft) {
                "30402"
            } else {
                "30403"
            }
        }
        return "30101"
    }

    /**
     * Subtracts the second argument from the first, and toDays truncates toward zero: a gap of 47
     * hours gives 1, and a gap of -47 hours gives -1.
     */
    private fun daysBetween(startTimestamp: Long, endTimestamp: Long): Int {
        return TimeUnit.MILLISECONDS.toDays(startTimestamp - endTimestamp).toInt() //转换为天
    }

    /**
     * Returns the format info for the page's stored layout code and the current type. A page that
     * does not exist passes a null code through.
     */
    fun formatInfoOfPage(page: Int): PhotoAlbumFormatInfo? {
        return PhotoAlbumFormatInfo.getInstance(formatOfPage(page), type)
    }

    fun formatOfPage(page: Int): String? {
        return mAlbumInfos[page]?.format
    }

    /**
     * Returns "" until at least one photo date has lowered mFromDate, or when no context is
     * attached.
     */
    fun fromAge(): String {
        return if (mFromDate == DEFAULT_FROM_DATE || mContext == null) {
            ""
        } else babyBirthDateFormat(mBaby, Date(mFromDate))
    }

    fun fromDate(): String {
        return if (mFromDate == DEFAULT_FROM_DATE) {
            ""
        } else mDateFormat.format(Date(mFromDate))
    }

    /**
     * Builds the request for all EDITABLE_PAGE_COUNT pages, so every page from 0 up must exist.
     * Pages are keyed 0 to 36 by any of the three init paths.
     */
    fun generatePhotoAlbumCreateInfo(): PhotoAlbumCreateInfo {
        // Runs first so that fromDate() and toDate() cover every photo currently on the pages.
        computeDateScope()
        val info = PhotoAlbumCreateInfo()
        info.baby_id = babyId
        info.variant_id = variantId
        info.from_date = fromDate()
        info.to_date = toDate()
        info.type = if (isStandard()) {
            PhotoAlbumDataHelper.ALBUM_TYPE_STANDARD_STRING
        } else PhotoAlbumDataHelper.ALBUM_TYPE_SMALL_STRING
        if (mTemplate != null) {
            info.work_template_id = mTemplate!!.id
        }
        info.pages_count = EDITABLE_PAGE_COUNT
        val pageList = ArrayList<PhotoAlbumPage>()
        for (i in 0 until EDITABLE_PAGE_COUNT) {
            val albumInfo = mAlbumInfos[i]!!
            val pa = PhotoAlbumPage()
            pa.page = i
            val photos = albumInfo.photos
            val photoCount = photos.size
            val ary = arrayOfNulls<PhotoAlbumPhoto>(photoCount)
            // A page with no photos leaves text and template unset and sends an empty photo array.
            if (photoCount != 0) {
                pa.text = albumInfo.text
                pa.template = albumInfo.format
                val posHolders = albumInfo.posHolders
                // Position holders are rebuilt from defaults whenever their count differs from the
                // photo count, for example after a bookshelf load that skipped null positions.
                // This keeps posHolders[index] in range below.
                if (posHolders.size != photos.size) {
                    posHolders.clear()
                    for (index in photos.indices) {
                        posHolders.add(
                                getDefaultPosHolder(
                                        photos[index],
                                        albumInfo.format,
                                        type,
                                        index
                                )
                        )
                    }
                }
                for (index in 0 until photoCount) {
                    val photo: PMPhoto? = photos[index]
                    val item = PhotoAlbumPhoto()
                    if (photo != null) {
                        item.photo_id = "" + photo.id
                        item.uri = photo.picture
                        item.taken_at_gmt = photo.taken_at_gmt
                        item.pos = posHolders[index]
                    }
                    ary[index] = item
                }
            }
            // Both casts hold at runtime because a nullable and a non-null array share one JVM
            // array type, and the loops above fill every slot.
            @Suppress("UNCHECKED_CAST")
            pa.photos = ary as Array<PhotoAlbumPhoto>
            pageList.add(pa)
        }
        val pageArray = arrayOfNulls<PhotoAlbumPage>(pageList.size)
        for (i in pageArray.indices) {
            pageArray[i] = pageList[i]
        }
        // The page array has exactly EDITABLE_PAGE_COUNT entries, and each entry is a non-null
        // PhotoAlbumPage filled in the loop above.
        @Suppress("UNCHECKED_CAST")
        info.pages = pageArray as Array<PhotoAlbumPage>
        return info
    }

    /**
     * Returns null without a birthday. It counts whole days from the birthday to date: a negative
     * count says the date is that many days before birth, zero gives the birth-day string, and a
     * positive count goes through the year/month/day breakdown. liteMode drops the day part when
     * there are whole years.
     */
    fun getAge(birthday: Date?, date: Date?, liteMode: Boolean = false): String? {
        if (birthday == null) {
            return null
        }
        val gap = getGapCount(birthday, date)
        if (gap < 0) {
            val days = getQuantityString(R.plurals.day_count, -gap)
            return RaldeVio.getApplication()?.getString(R.string.date_before, days)
        }
        if (gap == 0) {
            return RaldeVio.getApplication()?.getString(R.string.age_date_of_birth)
        }
        // A Korean locale shows the first 99 days after birth purely as a day count.
        if (isKorea() && gap < 100) {
            return getAgeStrYMD(0, 0, gap, liteMode)
        }
        val ymdAry = getYMD(birthday, date)
        return getAgeStrYMD(ymdAry[0], ymdAry[1], ymdAry[2], liteMode)
    }

    /**
     * Formats a year/month/day difference into one localised phrase through plural resources.
     */
    private fun getAgeStrYMD(y0: Int, m0: Int, i0: Int, liteMode: Boolean): String? {
        var y = y0
        var m = m0
        var i = i0
        // A pure day count is shown one higher except in Japanese locales: 5 days after birth
        // reads as the 6th day. The gap-0 case never reaches here from getAge, because getAge
        // handles it first.
        return if (y == 0 && m == 0 && i >= 0) {
            if (!isJapan()) {
                i += 1
            }
            getQuantityString(R.plurals.days, i)
        } else {
            // If any part is negative, all parts are made positive and the phrase uses the before
            // template with year_before plurals. Otherwise it uses the after template.
            var template: Int = R.string.date_before
            var firstPostfixResId = R.plurals.year_before
            if (y < 0 || m < 0 || i < 0) {
                y = abs(y.toDouble()).toInt()
                m = abs(m.toDouble()).toInt()
                i = abs(i.toDouble()).toInt()
            } else {
                template = R.string.date_after
                firstPostfixResId = R.plurals.plurals_nav_year
            }
            // Korean, German, Italian and Spanish locales put a space between the parts, and other
            // locales join them directly.
            val seperator =
                    if (isKorea() || isGermany() || isItaly() || isSpanish()) {
                        " "
                    } else {
                        ""
                    }
            val cur = StringBuilder()
            if (y != 0) {
                // In lite mode, once there is a year part, the day part is dropped. So 1 year 2
                // months 16 days becomes only the year and month strings.
                if (liteMode) {
                    i = 0
                }
                cur.append(getQuantityString(firstPostfixResId, y))
                if (m != 0 || i != 0) {
                    cur.append(seperator)
                }
            }
            if (m != 0 || isJapan() && y != 0 && i != 0 && m != 0) {
                val MonthStr = getQuantityString(R.plurals.plurals_nav_month, m)
                cur.append(MonthStr)
                if (i != 0) {
                    cur.append(seperator)
                }
            }
            if (i != 0) {
                // In English-like locales, months and days are joined by a hyphen, so 2 months and
                // 3 days yield the month plural, then "-", then the day plural.
                if (m != 0 && isEnglish()) {
                    cur.append("-")
                }
                cur.append(getQuantityString(R.plurals.days, i))
            } else {
                if (cur.isNotEmpty()) {
                    val lastChar = cur[cur.length - 1]
                    if (lastChar == '-') {
                        cur.deleteCharAt(cur.length - 1)
                    }
                }
            }
            RaldeVio.getApplication()?.getString(template, cur.toString())
        }
    }

    /**
     * The key is "Calendar_" followed by the MD5 of the URI path only. Two URLs that differ only
     * in host or query string therefore share one cache entry.
     */
    fun getCacheKey(url: String?): String? {
        if (url == null || url.isEmpty()) {
            return null
        }
        val uri = Uri.parse(url)
        val path = uri.path
        return "Calendar_" + path?.let { with(PMStrUtils) { it.md5() } }
    }

    /**
     * Resolves the layout code and the type into format info, then delegates to the ratio-based
     * overload.
     */
    private fun getDefaultPosHolder(
            photo: PMPhoto?,
            format: String?,
            type: Int,
            index: Int
    ): PMPosHolder {
        return getDefaultPosHolder(photo, PhotoAlbumFormatInfo.getInstance(format, type), index)
    }

    /**
     * Anchors the photo inside its slot at zoom 1. If the slot's w/h ratio exceeds the photo's
     * ratio, x = 0 and y = 0.5; otherwise x = 0.5 and y = 0. A missing slot size or photo ratio
     * counts as 1.
     */
    private fun getDefaultPosHolder(
            photo: PMPhoto?,
            format: PhotoAlbumFormatInfo?,
            index: Int
    ): PMPosHolder {
        val info = PMPosHolder()
        val images = format?.images
        // The slot is chosen by index modulo the number of image slots, so with 2 slots, photo
        // index 3 uses slot 1.
        val size = images?.get(index % images.size)
        val sw = size?.w ?: 1f
        val sh = size?.h ?: 1f
        val sr = sw / sh
        val pr = photo?.getRatio() ?: 1f
        // Example: a 2:1 slot (ratio 2) with a photo of ratio 1.5 gives x = 0, y = 0.5. A photo of
        // ratio 3 in the same slot gives x = 0.5, y = 0.
        if (sr > pr) {
            info.x = 0f
            info.y = 0.5f
        } else {
            info.x = 0.5f
            info.y = 0f
        }
        info.zoom = 1f
        return info
    }

    /**
     * 获取系统默认的分组方式
     */
    private fun getDefaultSmallFormat(photos: List<PMPhoto?>, text: String?, isLeft: Boolean): String {
        // Chooses a five-character small layout from the count of photos with a ratio above 1. A
        // text and the page side pick among variants. The list may be reordered in place, which
        // reorders the page's own photo list.
        val length = photos.size
        val ar = FloatArray(3)
        when (length) {
            1 -> {
                ar[0] = photos[0]?.getRatio() ?: 1f
                return when {
                    ar[0] > 1f -> "10101"
                    ar[0] < 1f -> {
                        if (TextUtils.isEmpty(text)) {
                            "10201"
                        } else if (isLeft) {
                            "10202"
                        } else {
                            "10203"
                        }
                    }
                    else -> "10301"
                }
            }
            2 -> {
                ar[0] = photos[0]?.getRatio() ?: 1f
                ar[1] = photos[1]?.getRatio() ?: 1f
                return when {
                    // Both ratios below 1 give one code and both above 1 give another. Any other
                    // pair, including a ratio of exactly 1, takes the mixed branch.
                    ar[0] < 1f && ar[1] < 1f -> "20101"
                    ar[0] > 1f && ar[1] > 1f -> {
                        if (TextUtils.isEmpty(text)) {
                            "20201"
                        } else if (isLeft) {
                            "20202"
                        } else {
                            "20203"
                        }
                    }
                    else -> {
                        // In the mixed case, a first photo with a ratio below 1 is swapped to
                        // second place, so the other photo leads.
                        if (ar[0] < 1f) {
                            swapPhoto(photos, 0, 1)
                        }
                        if (TextUtils.isEmpty(text)) {
                            "20301"
                        } else {
                            "20302"
                        }
                    }
                }
            }
            3 -> {
                ar[0] = photos[0]?.getRatio() ?: 1f
                ar[1] = photos[1]?.getRatio() ?: 1f
                ar[2] = photos[2]?.getRatio() ?: 1f
                var cnt = 0
                // Only ratios strictly above 1 are counted, and a ratio of exactly 1 (or a missing
                // one) counts as neither side.
                for (i in 0..2) {
                    if (ar[i] > 1) {
                        cnt++
                    }
                }
                return when (cnt) {
                    3 -> "30201"
                    2 -> {
                        // With two ratios above 1, a first photo that is above 1 trades places
                        // with position 1 if that photo's ratio is below 1, otherwise with
                        // position 2.
                        if (ar[0] > 1) {
                            if (ar[1] < 1) {
                                swapPhoto(photos, 0, 1)
                            } else {
                                swapPhoto(photos, 0, 2)
                            }
                        }
                        "30301"
                    }
                    0 -> {
                        if (TextUtils.isEmpty(text)) {
                            "30101"
                        } else {
                            "30102"
                        }
                    }
                    else -> {
                        // With exactly one ratio above 1, a first photo below 1 trades with
                        // position 1 if that photo is above 1, otherwise with position 2.
                        if (ar[0] < 1) {
                            if (ar[1] > 1) {
                                swapPhoto(photos, 0, 1)
                            } else {
                                swapPhoto(photos, 0, 2)
                            }
                        }
                        if (TextUtils.isEmpty(text)) {
                            "30401"
                        } else if (isLeft) {
                            "30402"
                        } else {
                            "30403"
                        }
                    }
                }
            }
        }
        // Reached for an empty page or for more than three photos.
        return "30101"
    }

    /**
     * Standard counterpart of getDefaultSmallFormat. It uses the same ratio tests and the same
     * in-place swaps but returns three-character codes without text or side variants. An empty
     * page or more than three photos gets "301".
     */
    fun getDefaultStandardFormat(photos: ArrayList<PMPhoto>): String {
        val length = photos.size
        val ar = FloatArray(3)
        when (length) {
            1 -> {
                ar[0] = if (photos[0].getRatio() == null) 1f else photos[0].getRatio()!!
                return when {
                    ar[0] > 1f -> "101"
                    ar[0] < 1f -> "102"
                    else -> "103"
                }
            }
            2 -> {
                ar[0] = if (photos[0].getRatio() == null) 1f else photos[0].getRatio()!!
                ar[1] = if (photos[1].getRatio() == null) 1f else photos[1].getRatio()!!
                return when {
                    ar[0] < 1f && ar[1] < 1f -> "201"
                    ar[0] > 1f && ar[1] > 1f -> "202"
                    else -> {
                        if (ar[0] < 1f) {
                            swapPhoto(photos, 0, 1)
                        }
                        "203"
                    }
                }
            }
            3 -> {
                ar[0] = if (photos[0].getRatio() == null) 1f else photos[0].getRatio()!!
                ar[1] = if (photos[1].getRatio() == null) 1f else photos[1].getRatio()!!
                ar[2] = if (photos[2].getRatio() == null) 1f else photos[2].getRatio()!!
                var cnt = 0
                for (i in 0..2) {
                    if (ar[i] > 1) {
                        cnt++
                    }
                }
                return when (cnt) {
                    3 -> "302"
                    2 -> {
                        if (ar[0] > 1) {
                            if (ar[1] < 1) {
                                swapPhoto(photos, 0, 1)
                            } else {
                                swapPhoto(photos, 0, 2)
                            }
                        }
                        "303"
                    }
                    0 -> "301"
                    else -> {
                        if (ar[0] < 1) {
                            if (ar[1] > 1) {
                                swapPhoto(photos, 0, 1)
                            } else {
                                swapPhoto(photos, 0, 2)
                            }
                        }
                        "304"
                    }
                }
            }
        }
        return "301"
    }

    /**
     * Counts whole days between the two local midnights, so 23:59 on one day and 00:01 on the next
     * are 1 day apart. Returns 0 when either date is missing.
     */
    private fun getGapCount(startDate: Date?, endDate: Date?): Int {
        if (startDate == null || endDate == null) {
            return 0
        }
        val startCa = Calendar.getInstance()
        startCa.time = startDate
        startCa[Calendar.HOUR_OF_DAY] = 0
        startCa[Calendar.MINUTE] = 0
        startCa[Calendar.SECOND] = 0
        startCa[Calendar.MILLISECOND] = 0
        val endCa = Calendar.getInstance()
        endCa.time = endDate
        endCa[Calendar.HOUR_OF_DAY] = 0
        endCa[Calendar.MINUTE] = 0
        endCa[Calendar.SECOND] = 0
        endCa[Calendar.MILLISECOND] = 0
        return ((endCa.time.time - startCa.time.time) / (1000 * 3600 * 24)).toInt()
    }

    /**
     * 计算两个日期之间相差的年、月、日
     *
     * @param start 开始日期
     * @param end   结束日期
     * @return 年月日的差值，start 晚于 end 时为负数
     */
    private fun getYMD(start: Date?, end: Date?): IntArray {
        // Worked case: birth month index 2, day 20, and now month index 5, day 5, one year later.
        // The year becomes 1. Because 20 > 5, a month is borrowed, so the month index becomes 4
        // and ageMonth = (4 + 12 - 2) % 12 = 2. The days run from day 20 of month 4 to now, which
        // gives about 16, for 1 year, 2 months, 16 days.
        if (start == null || end == null) {
            return intArrayOf(0, 0, 0)
        }
        // The dates are swapped so that the breakdown always runs forward, and the sign is
        // restored at the end.
        val invert = start.after(end)
        val birthDate: Date
        val nowDate: Date
        if (invert) {
            birthDate = end
            nowDate = start
        } else {
            birthDate = start
            nowDate = end
        }
        val birthCa = Calendar.getInstance()
        val nowCa = Calendar.getInstance()
        birthCa.time = birthDate
        nowCa.time = nowDate
        val birthYear = birthCa[Calendar.YEAR]
        val birthMonth = birthCa[Calendar.MONTH]
        var birthDay = birthCa[Calendar.DAY_OF_MONTH]
        var nowYear = nowCa[Calendar.YEAR]
        var nowMonth = nowCa[Calendar.MONTH]
        val nowDay = nowCa[Calendar.DAY_OF_MONTH]
        val age = IntArray(3)
        var y = nowYear
        // One is taken off the year when now's month/day comes before the birth month/day within
        // its year.
        if (nowMonth <= birthMonth && (nowMonth != birthMonth || nowDay < birthDay)) {
            y--
        }
        var ageYear = y - birthYear

        // When the birth day of month is later than today's, the reference month steps back one,
        // wrapping from January to December of the previous year, and the birth day is clamped to
        // that month's length.
        if (birthDay > nowDay) {
            val prevYear: Int
            if (nowMonth == 0) {
                prevYear = nowYear - 1
                nowMonth = 11
            } else {
                nowMonth--
                prevYear = nowYear
            }
            val ca = Calendar.getInstance()
            ca.set(nowYear, nowMonth, 1)
            val maxday: Int = ca.getActualMaximum(Calendar.DATE)
            birthDay = minOf(birthDay, maxday)
            nowYear = prevYear
        }

        var ageMonth = (nowMonth + 12 - birthMonth) % 12
        val ca = Calendar.getInstance()
        // set(year, month, day) keeps the current clock time in the other fields, and daysBetween
        // truncates partial days.
        ca.set(nowYear, nowMonth, birthDay)
        val nowDate2 = ca.time
        var gapDay: Int = daysBetween(nowDate.time, nowDate2.time)

        // On the last day of a month, a day remainder of at least that many days is rolled into
        // one more month, carrying into the year from month 11.
        if (nowDay == nowCa.getActualMaximum(Calendar.DATE) && gapDay >= nowDay) {
            if (ageMonth == 11) {
                ageYear++
                ageMonth = 0
            } else {
                ageMonth++
            }
            gapDay = 0
        }
        if (invert) {
            age[0] = -ageYear
            age[1] = -ageMonth
            age[2] = -gapDay
        } else {
            age[0] = ageYear
            age[1] = ageMonth
            age[2] = gapDay
        }
        return age
    }

    fun getOrderInfo(): PMOrderInfo? {
        return mOrderInfo
    }

    fun getPhotoUri(uri: String?): String? {
        return uri?.run {
            if (with(PMStrUtils) { startsWithHttp() }) {
                this
            } else {
                "file://$this"
            }
        }
    }

    // 已选择的照片
    fun getSelectedPhotoIDs(): ArrayList<String> {

        // Walks the pages in ascending key order and each page's photos in position order. The
        // same photo id appears once for each page that holds it.
        val result = ArrayList<String>()
        val l = mAlbumInfos.size()
        for (index in 0 until l) {
            val albumInfo = mAlbumInfos.valueAt(index)
            albumInfo.photos.forEach { photo ->
                result.add("" + photo.id)
            }

        }
        return result
    }

    fun getStoriesFromPhotos(photos: List<PMPhoto?>): Array<String> {
        val list: MutableList<String> = ArrayList()
        val set: MutableSet<PMPhoto> = HashSet()
        for (i in photos.indices) {
        }
        return list.toTypedArray()
    }

    /**
     * Returns true as soon as any page holds a photo, and false for an album with no pages.
     */
    fun hasPhoto(): Boolean {
        val size = mAlbumInfos.size()
        var key: Int
        for (i in 0 until size) {
            key = mAlbumInfos.keyAt(i)
            if (mAlbumInfos[key].photos.isNotEmpty()) {
                return true
            }

        }
        return false
    }

    /**
     * Rebuilds the helper from a saved item. It clears first, sets the ids and type, builds every
     * page, attaches order info carrying the item id, and finally widens the date range.
     */
    fun initFromBookShelfDetail(detail: PMBookShelfItemDetail) {

        clear()

        babyId = detail.baby_id.toString()

        productId = detail.product_id
        variantId = detail.variant_id
        isVirtual = detail.virtual
        mTemplate = detail.work_template
        // The type is assigned before the page loop because isStandard() picks the default layout
        // code below.
        type = if ("small" == detail.layout_type) {
            PhotoAlbumDataHelper.ALBUM_TYPE_SMALL
        } else PhotoAlbumDataHelper.ALBUM_TYPE_STANDARD
        for (i in 0 until EDITABLE_PAGE_COUNT) {
            val albumInfo = AlbumPageInfo()
            val pages = detail.pages
            // A non-empty page list must hold at least EDITABLE_PAGE_COUNT entries, since it is
            // indexed directly by i. With no pages, every page keeps the AlbumPageInfo defaults.
            if (pages != null && pages.isNotEmpty()) {

                val page = pages[i]
                if (page != null) {
                    page.photos?.let {
                        for (p in it) {
                            // Entries with photo id 0 are skipped together with their position.
                            if (p != null && p.photo_id != 0L) {

                                val photo = PMPhoto()
                                photo.id = p.photo_id.toString()
                                photo.picture = p.url
                                photo.picture_width = p.width
                                photo.picture_height = p.height
                                photo.taken_at_gmt = p.taken_at_in_ms
                                albumInfo.photos.add(photo)

                                // A null position is not added, so posHolders may end up shorter
                                // than photos. posHoldersOfPage and generatePhotoAlbumCreateInfo
                                // rebuild the list from defaults in that case.
                                albumInfo.addPosHolder(p.pos)
                            }
                        }
                    }
                }
                albumInfo.text = page?.text
                albumInfo.format =  page?.template
                // A blank stored template falls back to "301" for standard albums and "30101" for
                // small ones.
                if (TextUtils.isEmpty(albumInfo.format)) {
                    albumInfo.format =  if (isStandard()) {
                        "301"
                    } else {
                        "30101"
                    }
                }
            }
            mAlbumInfos.put(i, albumInfo)
        }

        // Attaching order info makes ordered() true and gives orderCustomizeId() the item id.
        mOrderInfo = PMOrderInfo()
        mOrderInfo!!.url = detail.order_url
        mOrderInfo!!.customize_info = CustomizeInfo()
        mOrderInfo!!.customize_info!!.id = detail.id
        computeDateScope()
    }

    /**
     * Sets the baby id and puts an empty page at every index, replacing any page already stored
     * there. It always returns false.
     */
    fun initFromLocal(babyId: String?): Boolean {
        this.babyId = babyId

        // 初始化空数据
        for (i in 0 until EDITABLE_PAGE_COUNT) {
            mAlbumInfos.put(i, AlbumPageInfo())
        }

        return false
    }

    /**
     * Recomputes the page's layout code from its photos, which may reorder them, and rebuilds one
     * default position holder per photo. With recalculateDate, photo times also widen the date
     * range, and a time below 1 never lowers the start.
     */
    private fun initPhotoInfo(page: Int, recalculateDate: Boolean = false) {

        val albumInfo = mAlbumInfos.valueAt(page)
        val isStandard = isStandard()
        if (isStandard) {
            albumInfo.format = getDefaultStandardFormat(albumInfo.photos)
        } else {
            // Odd page indices count as left pages, so page 3 is left and page 4 is right.
            val isLeft = page % 2 != 0
            albumInfo.format = getDefaultSmallFormat(albumInfo.photos, albumInfo.text, isLeft)
        }
        albumInfo.posHolders.clear()
        val length = albumInfo.photos.size
        for (i in 0 until length) {
            // Without a context, the loop stops part-way, and posHolders may stay shorter than
            // photos.
            if (mContext == null) return
            val photo = albumInfo.photos[i]
            albumInfo.posHolders.add(getDefaultPosHolder(photo, albumInfo.format, type, i))

            if (recalculateDate) {
                if (1 <= photo.taken_at_gmt && photo.taken_at_gmt < mFromDate)
                    mFromDate = photo.taken_at_gmt
                if (photo.taken_at_gmt > mToDate)
                    mToDate = photo.taken_at_gmt
            }
        }
    }

    /**
     * A locale counts as Chinese only as zh with region CN. Taiwan and Hong Kong are separate
     * checks below.
     */
    fun isChinese(): Boolean {
        val locale = Locale.getDefault()
        return locale.country == "CN" && locale.language == "zh"
    }

    /**
     * True for any locale outside the eight families listed in isNotEnglish, so French or Russian
     * also count as English here.
     */
    fun isEnglish(): Boolean {
        return !isNotEnglish()
    }

    /**
     * Matches any German-language locale whatever the region.
     */
    private fun isGermany(): Boolean {
        return Locale.GERMAN.language == Locale.getDefault().language
                || Locale.GERMANY == Locale.getDefault()
                || Locale.GERMAN == Locale.getDefault()
    }

    fun isHongKong(): Boolean {
        val locale = Locale.getDefault()
        return locale.country == "HK" && locale.language == "zh"
    }

    private fun isItaly(): Boolean {
        return  Locale.ITALY.language == Locale.getDefault().language
                || Locale.ITALY == Locale.getDefault()
                || Locale.ITALIAN == Locale.getDefault()
    }

    /**
     * Matches only exactly ja_JP or plain ja. Japanese with any other region is not matched;
     * isKorea behaves the same for Korean.
     */
    private fun isJapan(): Boolean {
        return Locale.JAPAN == Locale.getDefault() || Locale.JAPANESE == Locale.getDefault()
    }

    private fun isKorea(): Boolean {
        return Locale.KOREA == Locale.getDefault() || Locale.KOREAN == Locale.getDefault()
    }

    private fun isLeft(page: Int): Boolean {
        return page % 2 != 0
    }

    fun isNotEnglish(): Boolean {
        return (isChinese() || isKorea() || isJapan() || isTaiwan() || isHongKong()
                || isGermany() || isItaly() || isSpanish())
    }

    fun isSmall(): Boolean {
        return type == PhotoAlbumDataHelper.ALBUM_TYPE_SMALL
    }

    /**
     * Matches any Spanish-language locale whatever the region.
     */
    private fun isSpanish(): Boolean {
        return "es" == Locale.getDefault().language
    }

    fun isStandard(): Boolean {
        return type == PhotoAlbumDataHelper.ALBUM_TYPE_STANDARD
    }

    fun isTaiwan(): Boolean {
        val locale = Locale.getDefault()
        return locale.country == "TW" && locale.language == "zh"
    }

    /**
     * 加入照片, 按天分配到各页
     *
     * @param images 用户选择的照片
     */
    fun loadPhotos(images: Array<PMPhoto>) {
        // Marks the album edited even when sortPhotosByDay returns false, in which case the pages
        // are left as they were.
        sortPhotosByDay(images)
        isEdited = true
    }

    /**
     * Requires order info with customize info attached, as initFromBookShelfDetail provides.
     * Otherwise the !! fails.
     */
    fun orderCustomizeId(): Long {
        return mOrderInfo!!.customize_info!!.id
    }

    fun ordered(): Boolean {
        return mOrderInfo != null
    }

    fun pageExists(page: Int): Boolean {
        return mAlbumInfos[page] != null
    }

    /**
     * Returns the page's live photo list, or null for a missing page.
     */
    fun photosOfPage(page: Int): List<PMPhoto>? {
        val albumInfo = mAlbumInfos[page]
        return albumInfo?.photos
    }

    /**
     * Returns the page's live list, and first rebuilds it from defaults when its size does not
     * match the photo count. The page must exist.
     */
    fun posHoldersOfPage(page: Int): List<PMPosHolder> {
        val albumInfo = mAlbumInfos[page]!!
        val posHolders = albumInfo.posHolders
        if (posHolders.size != albumInfo.photos.size) {
            posHolders.clear()
            for (index in albumInfo.photos.indices) {
                posHolders.add(
                        getDefaultPosHolder(
                                albumInfo.photos[index], albumInfo.format, type, index
                        )
                )
            }
        }
        return posHolders
    }

    /**
     * Releases state when no context is attached, when the owner tag matches, or when forced. It
     * also clears the shared gAlbumData, whichever instance that is.
     */
    fun recycle(owner: String, force: Boolean = false) {

        if (mContext == null || mOwner == owner || force) {
            clear()
            gAlbumData = null
            mContext = null
            mBaby = null
            babyId = null
        }
    }

    fun removeOrderInfo() {
        this.mOrderInfo = null
    }

    fun resetEditState() {
        isEdited = false
    }

    /**
     * Returns true when the entry is already cached or has just been stored. Returns false for an
     * empty URL or when the bitmap cannot be loaded.
     */
    suspend fun save2Cache(url: String?): Boolean {
        if (url == null || url.isEmpty()) {
            return false
        }
        val key = getCacheKey(url)
        if (PMImgUtils.isCacheExists(key)) {
            return true
        }
        val bitmap: Bitmap = PMImgUtils.loadBmpByUrl(url) ?: return false
        PMImgUtils.save2Cache(key, bitmap)
        return true
    }

    /**
     * 保存数据到缓存
     */
    fun saveData() {
        // The edited flag is cleared before the null check. The snapshot is built from this
        // instance but stored under the baby id of the shared gAlbumData.
        isEdited = false
        gAlbumData?:run {
            return
        }
        val lastEditingInfos = generateLastEditingInfos()
        val gson = Gson()
        val s = gson.toJson(lastEditingInfos)
        RaldeVio.saveCacheStr("ALBUM_CACHE_" + gAlbumData?.babyId, s)
    }

    /**
     * 设置照片的版式
     *
     * @param page        页数
     * @param formatType  对应排的版式
     * @param formatIndex 对应排的列的版式
     */
    fun setFormat(page: Int, formatType: Int, formatIndex: Int) {

        // formatType is 1-based and selects a row of the format tables, and formatIndex selects
        // the column. Small albums add a third index for the text variant.
        val template: String
        if (isStandard()) {
            template = PhotoAlbumFormatInfo.FORMAT_STANDARD[formatType - 1][formatIndex]
        } else {
                val text = textOfPage(page)
                val isLeft = isLeft(page)
                // Example: with text present, formatType 2 at index 2 or formatType 3 at index 0
                // takes variant 1. formatType 3 at index 1 keeps 0. Any other index-1 choice with
                // text takes 1 on left pages and 2 on right pages.
                var extension = 0 // 1 left 2 right
                if (formatIndex == 0 || formatIndex == 2) { // 横图或三分之一竖图
                    if ((formatType == 2 && formatIndex == 2 && !TextUtils.isEmpty(text))
                            || (formatType == 3 && formatIndex == 0 && !TextUtils.isEmpty(text))) {
                        extension = 1
                    }
                } else if (formatIndex == 1 && formatType == 3) { // 2/3 竖图
                    extension = 0
                } else if (!TextUtils.isEmpty(text)) {
                    extension = if (isLeft) 1 else 2
                }

                template = PhotoAlbumFormatInfo.FORMAT_SMALL[formatType - 1][formatIndex][extension]


        }
        // Delegates so that position holders are rebuilt for the new code.
        setFormat(page, template);
    }

    /**
     * 设置购物信息
     *
     * @param orderInfo 确定对应的购物信息对象
     */
    fun setOrderInfo(orderInfo: PMOrderInfo?) {
        // orderInfo must be non-null, and variantId is taken from it.
        this.mOrderInfo = orderInfo
        this.variantId = orderInfo!!.variant_id
    }

    /**
     * Overwrites an existing slot, so index must be below the page's current position-holder
     * count.
     */
    fun setPosHolder(page: Int, index: Int, posHolder: PMPosHolder) {
        val albumInfo = mAlbumInfos[page]!!
        albumInfo.posHolders[index] = posHolder
        isEdited = true
    }

    /**
     * 设置页面的文字
     *
     * @param page 对应页面的文字
     * @param text 文字内容
     */
    fun setText(page: Int, text: String?) {
        val albumInfo = mAlbumInfos[page]!!
        albumInfo.text = text

        // Only small albums carry text variants, so only they rederive the layout code from the
        // new text and the page side.
        if (isSmall()) {       // 仅仅针对青少年版
            albumInfo.format =
                    PhotoAlbumFormatInfo.updateFormat(albumInfo.format, text, isLeft(page))
        }
        isEdited = true
    }

    // 交换照片
    fun swapPhotos(page: Int, index1: Int, index2: Int) {
        // Swaps the two photos and resets only their position holders. The layout code stays as it
        // was.
        val albumInfo = mAlbumInfos[page]!!
        swapPhoto(albumInfo.photos, index1, index2)
        setDefaultPosHolder(page, index1)
        setDefaultPosHolder(page, index2)
        isEdited = true
    }

    fun textOfPage(page: Int): String? {
        return mAlbumInfos[page]?.text
    }

    /**
     * One entry per thumbnail page. An empty page yields null, and an album that is not fully
     * initialised yields an empty array.
     */
    fun thumbUris(): Array<String?> {
        val thumbAry = thumbs()
        val ary = arrayOfNulls<String>(thumbAry.size)
        for (i in thumbAry.indices) {
            ary[i] = getPhotoUri(thumbAry[i]?.picture)
        }
        return ary
    }

    /**
     * Mirror of fromAge for the end of the date range.
     */
    fun toAge(): String {
        return if (mToDate == DEFAULT_TO_DATE || mContext == null) "" else babyBirthDateFormat(
                mBaby,
                Date(mToDate)
        )
    }

    fun toDate(): String {
        return if (mToDate == DEFAULT_TO_DATE) "" else mDateFormat.format(Date(mToDate))
    }

    /**
     * Returns the key of the first page, in ascending order, that has no photos, or -1 when every
     * page has at least one.
     */
    fun unfinishPage(): Int {
        val size = mAlbumInfos.size()
        var key: Int
        var albumInfo: AlbumPageInfo
        for (i in 0 until size) {
            albumInfo = mAlbumInfos.valueAt(i)
            if (albumInfo.photos.size == 0) {
                key = mAlbumInfos.keyAt(i)
                return key
            }
        }

        return -1
    }

    /**
     * 计算所有照片的日期范围
     */
    private fun computeDateScope() {
        // Only widens the range, so removing photos never narrows it until clear() resets the
        // sentinels.
        var page: AlbumPageInfo?
        for (i in 0 until mAlbumInfos.size()) {
            page = mAlbumInfos.valueAt(i)
            page?.let {
                for (photo in it.photos) {
                    if (1 <= photo.taken_at_gmt && photo.taken_at_gmt < mFromDate) {
                        mFromDate = photo.taken_at_gmt
                    }
                    if (photo.taken_at_gmt > mToDate) {
                        mToDate = photo.taken_at_gmt
                    }
                }
            }
        }
    }

    /**
     * Each page's photo list is copied into a new list, but its position-holder list is stored by
     * reference.
     */
    private fun generateLastEditingInfos(): LastEditingInfos {
        val result = LastEditingInfos()
        result.setTemplate(mTemplate)
        result.setMakingDate(mMakingDate)
        result.setOrderInfo(mOrderInfo)
        result.setAllPhotos(SparseArray(EDITABLE_PAGE_COUNT))
        result.setFormats(SparseArray(EDITABLE_PAGE_COUNT))
        result.setTexts(SparseArray(EDITABLE_PAGE_COUNT))
        result.setAllPosHolders(SparseArray(EDITABLE_PAGE_COUNT))
        for (i in 0 until EDITABLE_PAGE_COUNT) {
            val info = mAlbumInfos[i] ?: continue
            result.getAllPhotos()?.put(i, ArrayList(info.photos))
            result.getFormats()?.put(i, info.format)
            result.getTexts()?.put(i, info.text)
            result.getAllPosHolders()?.put(i, info.posHolders)
        }
        return result
    }


    /**
     * 精确到天数的排版方式,知道最多3张
     *
     * @param parcelables 用户选择的照片
     */

    private fun sortPhotosByDay(parcelables: Array<PMPhoto>): Boolean {
        // Splits the photos, taken in their given order, into day groups of at most
        // MAX_PHOTO_COUNT_PER_PAGE. It then splits or merges groups toward exactly
        // EDITABLE_PAGE_COUNT and installs them only on an exact match. It returns false, leaving
        // the pages untouched, when the count cannot be reached or the context is dropped.
        val photoByDay = ArrayList<ArrayList<PMPhoto>>()
        // Starts as null, because compareByYMD returns false for null, so the first photo always
        // opens a new group.
        var currentDate: Date? = null
        var photos: ArrayList<PMPhoto>
        photos = ArrayList<PMPhoto>()

        // 根据每天的数量
        for (parcelable in parcelables) {
            if (mContext == null) return false
            val date = Date(parcelable.taken_at_gmt)
            // A new group starts on a change of calendar day or when the current group is full, so
            // four photos from one day become groups of 3 and 1.
            if (!compareByYMD(currentDate, date) || photos.size >= MAX_PHOTO_COUNT_PER_PAGE) {
                photos = ArrayList<PMPhoto>()
                photoByDay.add(photos)
            }
            photos.add(parcelable)
            currentDate = date
        }

        // 将一天的照片尽可能拆开
        val l = photoByDay.size
        // While there are too few groups, each pass scans backward from index l - 1, which is the
        // original group count. The first group it finds with more than one photo gives up its
        // last photo as a new group right after it.
        while (photoByDay.size < EDITABLE_PAGE_COUNT) { // 每一页尽可能的有内容
            var i = l - 1
            while (i > -1) {
                if (mContext == null) return false
                val list = photoByDay[i]
                if (list.size > 1) {
                    val p1 = ArrayList<PMPhoto>()
                    p1.add(list.removeAt(list.lastIndex))
                    photoByDay.add(i + 1, p1)
                    break
                } else {
                    i--
                }
            }
            // When no group in the scanned range has a photo to spare, the count cannot grow
            // further.
            if (i < 0) break

        }

        // 页数过多时，把后一页的照片并入不足3张的页
        while (photoByDay.size > EDITABLE_PAGE_COUNT) {
            // While there are too many groups, the first group with fewer than 3 photos takes the
            // first photo of the next group, and that group is dropped once empty. With 38 groups,
            // one such move that empties a group reaches 37.
            val fixedLen: Int = photoByDay.size
            var merged = false

            for (index in 0 until fixedLen - 1) {
                if (mContext == null) return false
                val list: ArrayList<PMPhoto> = photoByDay[index]
                if (list.size < 3) {
                    list.add(photoByDay[index + 1].removeAt(0))
                    if (photoByDay[index + 1].isEmpty()) {
                        photoByDay.removeAt(index + 1)
                    }
                    merged = true
                    break
                }
            }
            if (!merged) break
        }
        // Only an exact page count replaces the album. Each page gets a fresh layout and fresh
        // positions, and the date range is widened.
        if (photoByDay.size == EDITABLE_PAGE_COUNT) {
            mAlbumInfos.clear()
            for (pageIndex in 0 until EDITABLE_PAGE_COUNT) {
                if (mContext == null) return false
                val pageInfo = AlbumPageInfo()
                pageInfo.photos = photoByDay[pageIndex]
                mAlbumInfos.put(pageIndex, pageInfo)
                initPhotoInfo(pageIndex, true)
            }

            return true
        } else return false
    }

    /**
     * Replaces the position holder at index with the default for the photo now at that index. It
     * needs an existing holder there.
     */
    private fun setDefaultPosHolder(page: Int, index: Int) {
        val albumInfo = mAlbumInfos[page]!!
        val holders: MutableList<PMPosHolder> = albumInfo.posHolders
        holders.removeAt(index)
        holders.add(index, getDefaultPosHolder(albumInfo.photos[index], albumInfo.format, type, index))
    }

    /**
     * Stores the code and rebuilds every position holder from defaults for it, discarding
     * hand-adjusted positions. The page is found by position, which equals the key for the 0-based
     * contiguous pages.
     */
    fun setFormat(page: Int, format: String?) {

        val pageInfo = mAlbumInfos.valueAt(page)!!
        pageInfo.format = format
        pageInfo.posHolders.clear()
        val i = pageInfo.photos.size

        for (index in 0 until i) {
            pageInfo.posHolders.add(
                    getDefaultPosHolder(
                            pageInfo.photos[index],
                            pageInfo.format,
                            type,
                            index
                    )
            )
        }

        isEdited = true
    }

    /**
     * Collections.swap writes through the list, so callers must pass a mutable list. The page
     * lists are ArrayLists.
     */
    private fun swapPhoto(photos: List<PMPhoto?>, i: Int, j: Int) {
        Collections.swap(photos, i, j)
    }

    /**
     * Uses the first photo of ten sample pages, and only when every page exists.
     */
    private fun thumbs(): Array<PMPhoto?> {
        if (mAlbumInfos.size() == EDITABLE_PAGE_COUNT) {
            val ids = IntArray(10)

            // 封面
            for (i in ids.indices) {
                // 4 * i - 1 gives -1, 3, 7, and so on up to 35. The first and last are then
                // overridden, giving pages 0, 3, 7, 11, 15, 19, 23, 27, 31 and 36.
                ids[i] = 4 * i - 1
            }
            ids[0] = 0
            ids[ids.size - 1] = EDITABLE_PAGE_COUNT - 1
            val photos = arrayOfNulls<PMPhoto>(10)
            var albumInfo: AlbumPageInfo
            var tempPhotos: ArrayList<PMPhoto>
            for (thumbIndex in ids.indices) {
                albumInfo = mAlbumInfos[ids[thumbIndex]]!!
                tempPhotos = albumInfo.photos
                if (tempPhotos.size > 0) {
                    photos[thumbIndex] = tempPhotos[0]
                }
            }
            return photos
        } else {
            return arrayOfNulls(0)
        }
    }

    /**
     * An inner class, so each page object keeps a reference to the helper that created it.
     */
    inner class AlbumPageInfo {
        var photos: ArrayList<PMPhoto> = ArrayList<PMPhoto>()
        /**
         * Parallel to photos: the holder at index n positions the photo at index n.
         */
        val posHolders: ArrayList<PMPosHolder> = ArrayList()
        var text: String? = null
        var format: String? = "301"

        /**
         * Null positions are ignored, which is why this list can be shorter than photos after a
         * load.
         */
        fun addPosHolder(posHolder: PMPosHolder?) {
            if (posHolder == null) {
                return
            }
            posHolders.add(posHolder)
        }
    }

    companion object {


        /**
         * Caps the size of each day group when photos are first distributed. Methods such as
         * addPhotos do not enforce it.
         */
        const val MAX_PHOTO_COUNT_PER_PAGE: Int = 3

        // 日期范围的初始值
        private const val DEFAULT_FROM_DATE = Long.MAX_VALUE
        private const val DEFAULT_TO_DATE: Long = 0

        const val ALBUM_TYPE_STANDARD: Int = 4

        const val ALBUM_TYPE_SMALL: Int = 9

        const val EDITABLE_PAGE_COUNT: Int = 37

        const val CURL_PAGE_COUNT: Int = 20

        const val ALBUM_TYPE_STANDARD_STRING = "standard"

        const val ALBUM_TYPE_SMALL_STRING = "small"

        val DATE_ICONS = intArrayOf(
                R.mipmap.icon_photo_album_date_camera,
                R.mipmap.icon_photo_album_date_heart,
                R.mipmap.icon_photo_album_date_house
        )

        /**
         * A process-wide shared instance. recycle sets it to null, and saveData skips saving while
         * it is null.
         */
        var gAlbumData: PhotoAlbumDataHelper? = null

        /**
         * Compares year, month and day of month in the default time zone.
         */
        fun compareByYMD(date: Date?, date2: Date?): Boolean {
            val ymd1 = Calendar.getInstance()
            val ymd2 = Calendar.getInstance()
            if (date == null || date2 == null)
                return false
            ymd1.time = date
            ymd2.time = date2
            return (ymd1[Calendar.YEAR] == ymd2[Calendar.YEAR]) &&
                    ymd1[Calendar.MONTH] == ymd2[Calendar.MONTH] &&
                    ymd1[Calendar.DAY_OF_MONTH] == ymd2[Calendar.DAY_OF_MONTH]
        }

        /**
         * Chinese locales get year-month-day with zero padding, and others get month/day/year.
         */
        fun formatYMDDate(date: Date?): String? {
            if (date == null) {
                return null
            }
            return if (RaldeVio.isChinese()) {
                DateFormat.format("yyyy-MM-dd", date).toString()
            } else {
               DateFormat.format("MM/dd/yyyy", date).toString()
            }
        }

        /**
         * With null resources nothing is read, and the empty TypedValue yields 0f.
         */
        fun getFloatValue(resource: Resources?, id: Int): Float {
            val value = TypedValue()
            resource?.getValue(id, value, true)
            return value.float
        }

        /**
         * The quantity is used both to pick the plural form and as its format argument. Any
         * failure is logged and gives "".
         */
        fun getQuantityString(id: Int, quantity: Int): String {
            return try {
                RaldeVio.getApplication()!!.resources.getQuantityString(id, quantity, quantity)
            } catch (e: Throwable) {
                RaldeVio.e("ERR:$e")
                e.printStackTrace()
                return ""
            }

        }

        /**
         * Shows the date without a time and always with the year.
         */
        fun prettifyDate(date: Date?): String? {
            return prettifyDate(date, false)
        }

        /**
         * The same choice that babyBirthDateFormat makes when no birthday is known.
         */
        fun prettifyDateForAlbum(date: Date?): String? {
            return if (RaldeVio.isChinese()) {
                prettifyDate(date)
            } else {
                formatYMDDate(date)
            }
        }

        fun prettifyDate(date: Date?, hourVisible: Boolean): String? {
            return prettifyDate(date, true, hourVisible, false)
        }

        /**
         * With hourVisible, today's dates become minutes or hours ago and yesterday's become the
         * yesterday wording with the time. Everything else falls through to month-name formats,
         * which omit the year for the current year when hideCurrentYear is set.
         */
        fun prettifyDate(
                date: Date?,
                dateVisible: Boolean,
                hourVisible: Boolean,
                hideCurrentYear: Boolean
        ): String? {
            if (date == null) {
                return null
            }
            val cDate = Calendar.getInstance()
            cDate.time = date
            val today = Calendar.getInstance()
            val year = cDate[Calendar.YEAR]
            val month = cDate[Calendar.MONTH]
            val day = cDate[Calendar.DAY_OF_MONTH]
            val hour = cDate[Calendar.HOUR_OF_DAY]
            val minute = cDate[Calendar.MINUTE]
            if (hourVisible) {
                if (compareByYMD(date, Date())) {
                    // Within the same hour, the gap in minutes is used, a gap of 0 shows as 1
                    // minute, and a negative gap is clamped to 0.
                    return if (hour == today[Calendar.HOUR_OF_DAY]) {
                        if (minute == today[Calendar.MINUTE]) {
                            getQuantityString(R.plurals.date_format_minute, 1)
                        } else {
                            var gap = today[Calendar.MINUTE] - minute
                            gap = if (gap < 0) 0 else gap
                            getQuantityString(R.plurals.date_format_minute, gap)
                        }
                    } else if (hour == today[Calendar.HOUR_OF_DAY] - 1 && minute >= today[Calendar.MINUTE]) {
                        // The previous hour at a later minute is still under an hour. For example,
                        // 10:50 seen at 11:20 gives 20 + 60 - 50 = 30 minutes, while 10:10 seen at
                        // 11:20 falls to the hour branch as 1 hour.
                        val gap = today[Calendar.MINUTE] + 60 - minute
                        getQuantityString(R.plurals.date_format_minute, gap)
                    } else {
                        val gap = today[Calendar.HOUR_OF_DAY] - hour
                        getQuantityString(R.plurals.date_format_hour, gap)
                    }
                } else {
                    // Steps the copy of now back one day to test for yesterday. This calendar is
                    // not used after this check.
                    today[Calendar.DATE] = today[Calendar.DATE] - 1
                    val yesterdayDate = today.time
                    if (compareByYMD(date, yesterdayDate)) {
                        return RaldeVio.getApplication()!!.getString(R.string.date_format_yesterday, hour, minute)
                    }
                }
            }
            // Falls back to Calendar when LocalDate.now() throws an Exception.
            val currentYear = try {
                LocalDate.now().year
            } catch (e: Exception) {
                Calendar.getInstance()[Calendar.YEAR]
            }
            // Month names come from a string array indexed by the 0-based Calendar month.
            return if (currentYear == year && hideCurrentYear) {
                if (dateVisible && hourVisible) {
                    RaldeVio.getApplication()!!.getString(
                            R.string.date_format_hms2,
                            RaldeVio.getApplication()!!.resources.getStringArray(R.array.arraymonthsl)[month],
                            day.toString(),
                            hour,
                            minute
                    )
                } else if (hourVisible) {
                    RaldeVio.getApplication()!!
                            .getString(R.string.date_format_hms3, hour, minute)
                } else {
                    RaldeVio.getApplication()!!.getString(
                            R.string.date_format0,
                            RaldeVio.getApplication()!!.resources.getStringArray(R.array.arraymonthsl)[month],
                            day.toString()
                    )
                }
            } else {
                if (dateVisible && hourVisible) {
                    RaldeVio.getApplication()!!.getString(
                            R.string.date_format_hms,
                            RaldeVio.getApplication()!!.resources.getStringArray(R.array.arraymonthsl)[month],
                            day.toString(), year.toString(), hour, minute
                    )
                } else if (hourVisible) {
                    RaldeVio.getApplication()!!
                            .getString(R.string.date_format_hms3, hour, minute)
                } else {
                    RaldeVio.getApplication()!!
                            .getString(
                                    R.string.date_format,
                                    RaldeVio.getApplication()!!.resources.getStringArray(R.array.arraymonthsl)[month],
                                    day.toString(),
                                    year.toString()
                            )
                }
            }
        }
    }
}
