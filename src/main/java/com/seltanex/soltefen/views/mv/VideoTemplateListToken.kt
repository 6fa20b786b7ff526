/*
 * Captures List<VideoTemplateBean> as a Gson type so stored JSON lists deserialize with their
 * element type.
 */
package com.seltanex.soltefen.views.mv

import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.models.VideoTemplateBean

class VideoTemplateListToken : TypeToken<List<VideoTemplateBean>>()
