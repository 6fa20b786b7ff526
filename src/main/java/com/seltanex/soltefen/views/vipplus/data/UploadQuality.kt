/*
 * Maps each upload quality to an integer code, with NONE as -1.
 */
package com.seltanex.soltefen.views.vipplus.data

enum class UploadQuality(val value: Int) {
    NONE(-1),
    FHD(0),
    ORIGINAL(1);
}
