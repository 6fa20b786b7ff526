/*
 * Handles the markTagRead reply from loadEnterBean: success stores the payload as the bean's cover
 * info and posts the bean again, while a server error posts the non-retryable code.
 */
package com.seltanex.soltefen.views.image_tag.ltd

import app.network.ServerCallback
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PhotoPlayerEnterBean

class VideoCoverCallback(val enterBean: PhotoPlayerEnterBean, val model: LastTheDayNewViewModel) : ServerCallback<Any?> {

    override fun onError(data: Int, error: ServerError?) {
        model.errorLiveData.postValue(LastTheDayNewViewModel.ERROR_NO_RETRY)
    }

    override fun onSuccess(data: Int, info: Any?) {
        // A null payload stays null, but a non-null payload of another type throws
        // ClassCastException here.
        onCoverLoaded(data, info as VideoCoverServerItem?)
    }

    fun onCoverLoaded(data: Int, info: VideoCoverServerItem?) {
        enterBean.vcsi = info
        model.enterBeanLiveData.postValue(enterBean)
    }
}
