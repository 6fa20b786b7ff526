/*
 * Wraps a list of VideoCoverServerItem together with next and since values. It derives a baby id
 * and a member id from the moments of those items, and getMemberId relies on getBabyId returning
 * -1 when nothing matches.
 */
package com.seltanex.soltefen.views.ImageTag.ltd

import com.seltanex.soltefen.repository.provider.MemberProvider

class VideoCoverServerBean(
        val list:ArrayList<VideoCoverServerItem>?,
        var next:Boolean?,
        var since: String?
){
        /**
         * Scans the items in order and then each item's moments, skipping null or empty lists. The
         * return at the first moment with baby_id above 0 exits the whole method, and -1 comes
         * back when nothing matches.
         */
        fun getBabyId():Long{
                list?.apply {
                        if(isNotEmpty()){
                                forEach {
                                        it.moments?.run {
                                                if(isNotEmpty()){
                                                        forEach {
                                                                if(it.baby_id>0){
                                                                        return it.babyId
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
                return -1
        }

        fun getMemberId():String?{
                getBabyId().apply {
                        // -1 means no moment matched, so no lookup is made and the result is null.
                        return if(this!=-1L){
                                MemberProvider.getInstance().getMemberIdByBabyId(this)
                        }else{
                                null
                        }
                }
        }
}
