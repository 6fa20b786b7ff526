/*
 * Event that bundles a FragmentManager with an optional type and an optional babyId, which
 * defaults to null.
 */
package com.raldevio.shop.events

import androidx.fragment.app.FragmentManager

class PMSelectBabyEvent(val fm: FragmentManager, val type: String?, val babyId: Long? = null)
