/*
 * Describes a video cover from the server and builds a lazily cached label that counts its images
 * and videos. It uses server-side counts when present and otherwise counts the moments list.
 */
package com.seltanex.soltefen.views.image_tag.ltd

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.BabyMomentsModel
import com.seltanex.soltefen.models.NMoment
import java.util.Date

class VideoCoverServerItem(
    val id: Long?,
    val created_at: Date?,
    val type: String?,
    val babyId: Long?,
    val title: String?,
    val subtitle: String?,
    val moments: List<NMoment>?,
    var moments_count: BabyMomentsModel? = null,
    var musics:List<Music>? = null
){
    /**
     * A null value means the label has not been built yet; once it is set, later calls return it
     * unchanged.
     */
    private var mDataCount: String? = null
    fun getDataCount(): String? {
        // The label is built at most once, and only when moments has items; otherwise the method
        // returns null.
        if(mDataCount==null && !moments.isNullOrEmpty()){

            var momentsCount: Int = 0
            var videoCount: Int = 0
            // Server-supplied counts take priority over counting the moments that were loaded.
            if(moments_count != null){
                momentsCount = moments_count!!.pictures_count!!
                videoCount = moments_count!!.videos_count!!
            }
            else{
                // For example, three photos and one video give momentsCount 3 and videoCount 1,
                // which produce the images label joined to the videos label with " + ".
                moments.forEach {
                    if(it.isVideo)
                        videoCount++
                    else
                        momentsCount++
                }
            }
            if(momentsCount>0 && videoCount > 0){
                mDataCount = Global.getQuantityStringFormatted(R.plurals.album_media_images, momentsCount, momentsCount)+" + "+Global.getQuantityStringFormatted(R.plurals.album_media_videos, videoCount, videoCount)
            }else if(momentsCount>0){
                mDataCount = Global.getQuantityStringFormatted(R.plurals.album_media_images, momentsCount, momentsCount)
            }else if(videoCount > 0){
                mDataCount = Global.getQuantityStringFormatted(R.plurals.album_media_videos, videoCount, videoCount)
            }else{
                // An empty string marks the label as computed with nothing to count, so later
                // calls do not recount.
                mDataCount = ""
            }
        }

        return mDataCount
    }
    }
