/*
 * Captures the full generic List type so Gson can deserialize result lists.
 */
package com.seltanex.soltefen.views.time_image

import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.views.time_image.model.TimeImagePictureSelectResult

private class TimeImagePictureSelectResultListToken : TypeToken<List<TimeImagePictureSelectResult>>()
