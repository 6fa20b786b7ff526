/*
 * Read-only holder that carries the current resource, a default time, an id and two callbacks
 * together, each of which may be null.
 */
package com.seltanex.soltefen.views.album.beauty.dialog

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback

class EnterBean(val currentRes: BBResServerBean?,
                val defaultTimeS: Long?,
                val babyId: Long?,
                val listener: BBSimpleCallback<BBResServerBean>?,
                val dismissListener: BBSimpleCallback<Any>?)
