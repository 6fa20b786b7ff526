/*
 * Models one downloadable beauty resource or sticker from the server, and derives local storage
 * paths and request URLs from it. Many methods pick the first non-null value from a chain: id then
 * eid, and render_url, cover_url, icon_url for the cover. getFilePathUrl feeds
 * getLocalZipFilePath, which feeds getFinalLocalFilePath, and the two l_tmp path fields override
 * either step when set. getV2StickerUriByDate builds a URI stamped with the day, and getPNGUrl,
 * getSVGUri, getV2StickerLocalPath and hasV2StickerCache all use it.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Size

import com.google.gson.annotations.SerializedName
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.StringFormatUtils

import app.beauty.ResourcePaths
import app.storage.FileUtils

import java.io.File
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * expires_at is treated as seconds, since hasV2StickerCache multiplies it by 1000 to build a Date.
 */
class BBResServerBean(val id: Int?,
                      val eid: Int?,
                      val name: String?,
                      @SerializedName("groupName") val groupName: String?,
                      val icon_url: String?,
                      val icon_path: String?,
                      var url: String?,
                      val resource_path: String?,
                      val thumb_url: String?,
                      val name_color: String?,
                      val cover_url: String?,
                      val resource_url: String?,
                      val category: String?,
                      val category_name: String?,
                      val render_url: String?,
                      val position:BBEffectPosition? = null,
                      val size:BBEffectPosition? = null,
                      val rotate: BBEffectRotate? = null,
                      val effectType: Int?,
                      val md5: String?,
                      var expires_at: Long?,

                      var l_category: String?,
                      @Transient var l_view_bmp: Bitmap?, // a local preview, not part of the server data
                      var count_num: String?,
                      var type: String?,
                      var l_count_sticker_confirm: Boolean,
                      var author: StickerAuthor?,//贴纸数据来源
                      var created_at: Date?,
                      var used_count: Int?,
                      var color: StickerColor?,
                      var default_color: String?,

                      var can_change_color: Boolean?,
                      var can_cache: Boolean?,
                      var render_type: String?,//png or svg
                      var default: Boolean?): BBResInterface, Serializable {

    // When true, isDynamicSticker() answers true without looking at the disk.
    private var isDynamicSticker = false
    // When non-null, getLocalZipFilePath returns this value as-is.
    var l_tmp_local_zip_file_path: String? = null
    // When non-empty, getFinalLocalFilePath returns this value and skips deriving a path.
    var l_tmp_final_local_file_path: String? = null

    // id wins, then eid, then 0; for example id=null and eid=7 gives 7.
    fun getId(): Int {
        return if(id==null) eid?: 0 else id!!
    }
    override fun getFId(): Int {
        return getId()
    }

    override fun getCover():String? {
        return if(render_url!=null) render_url else if(cover_url!=null) cover_url else icon_url
    }

    // Falls back to the cover chain, so with no url or resource_url the cover image URL is used as
    // the file URL.
    override fun getFilePathUrl(): String? {
        return if(url!=null) url else if(resource_url!=null) resource_url else getCover()
    }
    override fun isDynamicSticker(): Boolean = if(!isDynamicSticker) {
        // Without the flag, the final local path must be a directory listing more than two
        // entries; 3 entries gives true, 2 gives false, and a missing directory gives false
        // because listFiles returns null.
        File(getFinalLocalFilePath()).exists() && File(getFinalLocalFilePath()).listFiles()?.isNotEmpty()==true && File(getFinalLocalFilePath()).listFiles()?.size?: 0 > 2
    }else{
        true
    }
    override fun setDynamicSticker(bool: Boolean) {
        isDynamicSticker = bool
    }
    override fun getLocalZipFilePath(): String? {
        val path = l_tmp_local_zip_file_path
        if (path != null) return path
        // An empty or null l_category stores the file in the "others" location; otherwise the path
        // is built per category.
        return if(TextUtils.isEmpty(l_category)) {
            ResourcePaths.getOthersPath(SolteFenApplication.getInstance(), getFilePathUrl())
        }else{
            ResourcePaths.buildResourcePath(SolteFenApplication.getInstance(), l_category, getFilePathUrl())
        }
    }
    // The result sits in the same parent directory as the zip and is derived only from the id,
    // name and zip name, so repeated calls give the same path.
    override fun getFinalLocalFilePath(): String {
        if (!TextUtils.isEmpty(l_tmp_final_local_file_path)) return l_tmp_final_local_file_path!!
        val zipPath = getLocalZipFilePath()
        val path: String

        if ("filters" == l_category) {
            //保证每次 finalPath 路径一样
            path = l_tmp_final_local_file_path ?: (File(zipPath).parent + "/" + getFId().toString() + "_" + name)
        } else {
            //保证每次 finalPath 路径一样
            path = l_tmp_final_local_file_path ?: (File(zipPath).parent + "/" + StringFormatUtils.md5(getFId().toString() + "_" + name + "_" + File(zipPath).name.split(".")[0]))
        }
        return path
    }
    override fun getSize(): Size {
        // The size is a fixed square of 350dp converted to pixels, whatever the resource is.
        return Size(DensityUtils.dpToPxDouble(350.0), DensityUtils.dpToPxDouble(350.0))
    }
    fun isNoFilter(): Boolean {
        // An entry counts as "no filter" if its display name matches or if either id field is 411.
        return "No Filter" == name || id == 411 || eid == 411
    }
    fun getPNGUrl(dateMs:Long?):String?{
        return getV2StickerUriByDate(dateMs)
    }

    fun getSVGUri(dateMs:Long?):String?{
        val url = getV2StickerUriByDate(dateMs)

        return if (ResourcePaths.isSvgCached(url)) {
            "file://" + ResourcePaths.getSvgPath(url)
        } else {
            url
        }
    }

    // Returns the start of the given day, or of today when dateMs is null, in the default time
    // zone and in seconds. Milliseconds are not reset, but the division by 1000 drops them.
    fun getStickerDate(dateMs:Long?):Long{
        val calendar = Calendar.getInstance()
        calendar.time = if (dateMs==null){
            Date()
        }else{
            Date(dateMs)
        }
        calendar.set(Calendar.HOUR_OF_DAY,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.SECOND,0)
        return calendar.time.time/1000
    }

    fun getV2StickerLocalPath(dateMs:Long?):String{
        val path = ResourcePaths.getSvgPath(getV2StickerUriByDate(dateMs))
        return path
    }

    // The URI is a .png URL returned unchanged, or else it has any old taken_at_gmt value removed
    // and the day value appended. For "h/s.svg?taken_at_gmt=100" and day D, it becomes
    // "h/s.svg?&taken_at_gmt=D".
    fun getV2StickerUriByDate(dateMs:Long?):String?{
        val replace = getStickerDate(dateMs).toString()
        var uri = getFilePathUrl()
        if (!TextUtils.isEmpty(uri)){
            // This early return also skips the count_num step below.
            if ((uri?:"").endsWith(".png")) {//PNG无政策
                return uri
            }

            //替换 url 中的时间戳
            val oldDate = Uri.parse(uri).getQueryParameter("taken_at_gmt")
            val str = uri?.replace("taken_at_gmt=$oldDate", "")
            // The !! cannot fail here because uri was checked as non-empty.
            uri = if (str!!.contains("?")) {
                str+"&"+"taken_at_gmt=$replace"
            }else{
                str+"?"+"taken_at_gmt=$replace"
            }
        }

        //计数器贴纸需要拼 count_num 参数
        if (isCounterSticker() && !TextUtils.isEmpty(count_num)){
            uri = if (uri!!.contains("?")) {
                uri+"&"+"count_num=$count_num"
            }else{
                uri+"?"+"count_num=$count_num"
            }
        }
        return uri
    }

    // Returns true only when the dated local path and its config.json both pass isValidMediaFile
    // and the directory holds at least two entries.
    fun hasV2StickerCache(dateMs:Long?):Boolean{
        val localPath = getV2StickerLocalPath(dateMs)
        if (expires_at!=null){
            DateUtils2.isBefore(Date(expires_at!! *1000),Date())
        }
        //没有原图
        if (!FileUtils.isValidMediaFile(localPath) || !FileUtils.isValidMediaFile("$localPath/config.json")){
            return false
        }
        //没有分解效果图
        if (File(localPath).listFiles()==null || File(localPath).listFiles().size==0 || File(localPath).listFiles().size<=1){
            return false
        }
        return true
    }

    fun isCounterSticker():Boolean{
        return CATEGORY_COUNTER == category
    }

    fun isPNG():Boolean{
        // An explicit render_type wins; otherwise the type is inferred from the render_url suffix,
        // and a null render_url gives false.
        return if (!TextUtils.isEmpty(render_type)) "png"==render_type else render_url?.endsWith(".png")?:false
    }
}
