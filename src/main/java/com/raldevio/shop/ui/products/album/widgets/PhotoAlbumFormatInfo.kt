/*
 * Describes album page formats and loads them from a raw JSON resource, which Gson parses into an
 * array of these objects holding positions and sizes for a date, a text block, fake texts and
 * images. getInstance parses the resource on first use, then finds a format by name and remembers
 * matches in a cache; clear() drops both the parsed array and the cache. indexOfFormat and
 * updateFormat use only the static name tables: the first finds a name's place within its group,
 * the second swaps a name for a sibling variant depending on the page text.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.text.TextUtils
import com.google.gson.Gson
import com.raldevio.shop.R
import com.raldevio.shop.utils.RaldeVio
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Gson fills these fields by matching JSON keys to field names, so renaming fields such as
 * fake_texts or single_line stops them being read.
 */
class PhotoAlbumFormatInfo {
    var date: Date? = null
    var text: Text? = null
    var fake_texts: Array<FakeText>? = null
    var images: Array<Image>? = null
    var name: String? = null

    /**
     * Date carries only a position; image, text and fake text boxes extend it with a width and
     * height.
     */
    open class BasePoint {
        var x: Float = 0.toFloat()
        var y: Float = 0.toFloat()
    }

    open class BaseSize : BasePoint() {
        var w: Float = 0.toFloat()
        var h: Float = 0.toFloat()
    }

    class Image : BaseSize() {
    }

    class Date : BasePoint() {
        var orientation: String? = null
    }

    class FakeText : BaseSize() {
    }

    class Text : BaseSize() {
        var single_line: Boolean = false
        var length: Int = 0
    }

    companion object {
        /**
         * Parsed once and then reused, whatever album kind later calls pass, until clear() resets
         * it.
         */
        private var instance: Array<PhotoAlbumFormatInfo>? = null
        /**
         * Keyed by the name exactly as passed, so "F101" and "101" get separate entries for the
         * same format; only found, non-null results are stored.
         */
        private val cache = HashMap<String, PhotoAlbumFormatInfo?>()

        /**
         * Each inner array is one group; indexOfFormat reports a name's position inside its group,
         * not which group holds it.
         */
        val FORMAT_STANDARD = arrayOf(arrayOf("101", "102", "103"), arrayOf("201", "202", "203"), arrayOf("301", "302", "303", "304"))
        /**
         * Three levels: an outer group, then sets of sibling variants; updateFormat switches a
         * name among the variants of its own set.
         */
        val FORMAT_SMALL = arrayOf(arrayOf(arrayOf("10101"), arrayOf("10201", "10202", "10203"), arrayOf("10301")), arrayOf(arrayOf("20101"), arrayOf("20201", "20202", "20203"), arrayOf("20301", "20302")), arrayOf(arrayOf("30101", "30102"), arrayOf("30201"), arrayOf("30301"), arrayOf("30401", "30402", "30403")))

        const val FORMAT_101 = "101"
        const val FORMAT_10101 = "10101"
        const val FORMAT_102 = "102"
        const val FORMAT_10201 = "10201"
        const val FORMAT_10202 = "10202"
        const val FORMAT_10203 = "10203"
        const val FORMAT_103 = "103"
        const val FORMAT_10301 = "10301"
        const val FORMAT_201 = "201"
        const val FORMAT_20101 = "20101"
        const val FORMAT_202 = "202"
        const val FORMAT_20201 = "20201"
        const val FORMAT_20202 = "20202"
        const val FORMAT_20203 = "20203"
        const val FORMAT_203 = "203"
        const val FORMAT_20301 = "20301"
        const val FORMAT_20302 = "20302"
        const val FORMAT_301 = "301"
        const val FORMAT_30101 = "30101"
        const val FORMAT_30102 = "30102"
        const val FORMAT_302 = "302"
        const val FORMAT_30201 = "30201"
        const val FORMAT_303 = "303"
        const val FORMAT_30301 = "30301"
        const val FORMAT_304 = "304"
        const val FORMAT_30401 = "30401"
        const val FORMAT_30402 = "30402"
        const val FORMAT_30403 = "30403"

        /**
         * Must run before loading formats for a different album kind, because getInstance reads
         * the raw resource only while the parsed array is null.
         */
        fun clear() {
            instance = null
            cache.clear()
        }

        fun getInstance(pFormatName: String?, pAlbumKind: Int): PhotoAlbumFormatInfo? {
            if (pFormatName != null && cache.get(pFormatName) != null) {
                return cache.get(pFormatName)
            }
            if (instance == null) {
                val jstring: String
                // Kind 4 selects the standard resource; any other kind selects the small one.
                if (pAlbumKind == 4) {
                    jstring = readRaw(R.raw.album_standard_format)
                } else {
                    jstring = readRaw(R.raw.album_small_format)
                }
                instance = Gson().fromJson<Array<PhotoAlbumFormatInfo>>(jstring, Array<PhotoAlbumFormatInfo>::class.java)
            }
            var format_name: String? = pFormatName

            // A leading 'F' is not part of the stored format name
            if (pFormatName != null && pFormatName[0] == 'F') {
                format_name = pFormatName.substring(1)
            }

            if (pFormatName != null && instance != null)
                for (info in instance as Array<PhotoAlbumFormatInfo>) {
                    if (info.name == format_name) {
                        cache.put(pFormatName, info)
                        return info
                    }
                }

            // Unknown format: fall back to the first one
            return instance?.firstOrNull()
        }

        /**
         * Standard kind: "202" lies in ["201","202","203"] and gives 1. Small kind: "20302" lies
         * in the set ["20301","20302"], the third set of its group, and gives 2.
         */
        fun indexOfFormat(pFormatName: String?, pAlbumKind: Int): Int {
            var i = 0
            var j = 0
            var b = false
            if (pFormatName != null) {
                if (pAlbumKind == 4) {
                    for (format in FORMAT_STANDARD) {
                        i = 0
                        j = format.size
                        while (i < j) {
                            if (pFormatName == format[i]) {
                                b = true
                                break
                            }
                            i++
                        }
                        if (b) {
                            break
                        }
                    }
                } else {
                    for (format in FORMAT_SMALL) {
                        i = 0
                        j = format.size
                        while (i < j) {
                            if (contains(format[i], pFormatName)) {
                                b = true
                                break
                            }
                            i++
                        }
                        if (b) {
                            break
                        }
                    }
                }
            }
            // A null or unknown name returns 0, the same as a match in the first position.
            return if (b) i else 0
        }

        /**
         * Only names in five specific sets are rewritten; any other name, including null, comes
         * back unchanged. For "10202": empty text gives "10201", text with last set gives "10202",
         * text without it gives "10203".
         */
        fun updateFormat(pFormatName: String?, text: String?, last: Boolean): String? {
            var format_name: String? = pFormatName
            if (contains(FORMAT_SMALL[0][1], pFormatName)) {
                // TextUtils.isEmpty treats null and "" alike, so missing text picks the first
                // variant.
                if (TextUtils.isEmpty(text)) {
                    format_name = FORMAT_SMALL[0][1][0]
                } else if (last) {
                    format_name = FORMAT_SMALL[0][1][1]
                } else {
                    format_name = FORMAT_SMALL[0][1][2]
                }
            } else if (contains(FORMAT_SMALL[1][1], pFormatName)) {
                if (TextUtils.isEmpty(text)) {
                    format_name = FORMAT_SMALL[1][1][0]
                } else if (last) {
                    format_name = FORMAT_SMALL[1][1][1]
                } else {
                    format_name = FORMAT_SMALL[1][1][2]
                }
            } else if (contains(FORMAT_SMALL[1][2], pFormatName)) {
                // Two-variant sets ignore last and choose only by whether text is present.
                if (TextUtils.isEmpty(text)) {
                    format_name = FORMAT_SMALL[1][2][0]
                } else {
                    format_name = FORMAT_SMALL[1][2][1]
                }
            } else if (contains(FORMAT_SMALL[2][0], pFormatName)) {
                if (TextUtils.isEmpty(text)) {
                    format_name = FORMAT_SMALL[2][0][0]
                } else {
                    format_name = FORMAT_SMALL[2][0][1]
                }
            } else if (contains(FORMAT_SMALL[2][3], pFormatName)) {
                if (TextUtils.isEmpty(text)) {
                    format_name = FORMAT_SMALL[2][3][0]
                } else if (last) {
                    format_name = FORMAT_SMALL[2][3][1]
                } else {
                    format_name = FORMAT_SMALL[2][3][2]
                }
            }
            return format_name
        }

        /**
         * A null name matches nothing and returns false.
         */
        private fun contains(pForamt: Array<String>, pPageFormatName: String?): Boolean {
            if (pPageFormatName != null) {
                for (format in pForamt) {
                    if (pPageFormatName == format) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Needs RaldeVio.getApplication() to be non-null; otherwise the assertion throws.
         */
        private fun readRaw(rawId: Int): String {
            return readStream(RaldeVio.getApplication()!!.getResources().openRawResource(rawId))
        }

        /**
         * Copies the stream one byte at a time and decodes it with the platform default charset.
         */
        private fun readStream(`is`: InputStream): String {
            var os: ByteArrayOutputStream? = null
            try {
                os = ByteArrayOutputStream()
                var i = `is`.read()
                while (i != -1) {
                    os.write(i)
                    i = `is`.read()
                }
                return os.toString()
            } catch (e: Throwable) {
                // Any Throwable while reading yields an empty string instead of propagating.
                return ""
            } finally {

                // Both streams are closed on every path; a failure while closing is printed, not
                // rethrown.
                try {
                    if (os != null) {
                        os.close()
                    }
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }
}
