/*
 * Pairs a tag name with its message and is Serializable, so Java serialization can carry it.
 */
package com.seltanex.soltefen.models

import java.io.Serializable

data class VideoTemplateTag(val tag_name:String, val message:String) : Serializable
