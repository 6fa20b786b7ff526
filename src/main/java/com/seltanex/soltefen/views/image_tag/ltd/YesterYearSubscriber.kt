/*
 * Handles the parsed moment detail from loadYesterYear. It initialises every moment, derives the
 * member from the first moment's baby and posts the bean with the detail attached; errors post the
 * non-retryable code.
 */
package com.seltanex.soltefen.views.image_tag.ltd

import app.babies.FamilyMemberCache
import app.support.SimpleSubscriber
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PhotoPlayerEnterBean

class YesterYearSubscriber(val enterBean: PhotoPlayerEnterBean, val model: LastTheDayNewViewModel) : SimpleSubscriber<YesterYearDetail>() {


    fun onYesterYearDetail(yyd: YesterYearDetail?) {
        val moments = yyd?.moments
        // A null or empty moment list leaves the bean unchanged and posts nothing.
        if (moments.isNullOrEmpty()) return
        for (moment in moments) moment.init()
        enterBean.memberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(moments[0].babyId)
        enterBean.yyd = yyd
        model.enterBeanLiveData.postValue(enterBean)
    }

    override fun onError(e: Throwable?) {
        model.errorLiveData.postValue(LastTheDayNewViewModel.ERROR_NO_RETRY)
    }

    override fun onNext(data: YesterYearDetail?) {
        onYesterYearDetail(data)
    }
}
