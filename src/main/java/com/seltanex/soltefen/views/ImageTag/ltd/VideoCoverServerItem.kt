/*
 * Server item describing a video cover with its moments, an optional count model and a music list.
 * It also builds, on demand, a label that sums up photo and video counts. getDataCount takes the
 * counts from moments_count when that is set and otherwise counts the moments itself, then formats
 * plural strings and caches the result in mDataCount.
 */
package com.seltanex.soltefen.views.ImageTag.ltd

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
) {
        /**
         * Once the label is built it stays cached, so later changes to moments_count do not
         * refresh it.
         */
        private var mDataCount:String? = null

        fun getDataCount(): String? {
                if(mDataCount == null){
                        // With null moments nothing is cached, so later calls try again.
                        moments?:return mDataCount

                        // An empty moments list also leaves the cache null, even when
                        // moments_count is set.
                        if(!moments.isNullOrEmpty()){
                                // Counts from the server model take precedence over counting the
                                // moments list.
                                val count = if(moments_count!=null){
                                        val it = moments_count
                                        val photos = it!!.pictures_count
                                        val vids = it.videos_count
                                        Pair(photos,vids)
                                }else{
                                        var photos = 0
                                        var vids = 0
                                        // Null entries are skipped; every other moment counts as a
                                        // video when isVideo is true and as a photo otherwise.
                                        moments.forEach {
                                                it?.run {
                                                        if(this.isVideo){
                                                                vids += 1
                                                        }else{
                                                                photos += 1
                                                        }
                                                }
                                        }
                                        Pair(photos,vids)
                                }
                                count?.run {
                                        // Each count is passed both as the plural quantity and as
                                        // the format argument. For example, 3 photos and 1 video
                                        // give the photo string for 3, then " + ", then the video
                                        // string for 1, while zero of both caches an empty string.
                                        mDataCount = if(first > 0 && second > 0){
                                                "${Global.getQuantityString(R.plurals.label_photo_num_normal, first, first)} + ${Global.getQuantityString(R.plurals.label_video_num_normal, second, second)}"
                                        }else if(first > 0){
                                                "${Global.getQuantityString(R.plurals.label_photo_num_normal, first, first)}"
                                        }else if(second > 0){
                                                "${Global.getQuantityString(R.plurals.label_video_num_normal, second, second)}"
                                        }else{
                                                ""
                                        }
                                }
                        }
                }

                return mDataCount
        }
}
