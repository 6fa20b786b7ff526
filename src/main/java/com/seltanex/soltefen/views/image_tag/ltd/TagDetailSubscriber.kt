/*
 * Receives the tag detail requested by loadEnterBean. A result is stored on the enter bean, which
 * is then posted to enterBeanLiveData again, and any error posts the non-retryable code.
 */
package com.seltanex.soltefen.views.image_tag.ltd

import app.support.SimpleSubscriber
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PhotoPlayerEnterBean
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity

class TagDetailSubscriber(val enterBean: PhotoPlayerEnterBean, val model: LastTheDayNewViewModel) : SimpleSubscriber<TagDetailEntity>() {

    override fun onError(throwable: Throwable?) {
        model.errorLiveData.postValue(LastTheDayNewViewModel.ERROR_NO_RETRY)
    }

    override fun onNext(data: TagDetailEntity?) {
        onTagDetail(data)
    }

    fun onTagDetail(data: TagDetailEntity?) {
        enterBean.tag = data
        model.enterBeanLiveData.postValue(enterBean)
    }
}
