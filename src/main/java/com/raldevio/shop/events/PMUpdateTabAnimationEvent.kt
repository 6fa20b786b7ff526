/*
 * Data-class event that wraps a nullable TabAnimationInfo, so instances get value equality and
 * copy().
 */
package com.raldevio.shop.events

import com.raldevio.shop.beans.TabAnimationInfo

data class PMUpdateTabAnimationEvent(val data: TabAnimationInfo?)
