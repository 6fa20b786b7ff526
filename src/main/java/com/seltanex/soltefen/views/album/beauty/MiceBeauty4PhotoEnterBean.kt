/*
 * Holds a nullable moment and a flag, both fixed at construction.
 */
package com.seltanex.soltefen.views.album.beauty

import com.seltanex.soltefen.models.NMoment

class MiceBeauty4PhotoEnterBean(val moment: NMoment?, val isOrigShow: Boolean)
