/*
 * Wraps a list of NMoment values in one immutable data class.
 */
package com.seltanex.soltefen.models

data class MomentsToday(val list: List<NMoment>)
