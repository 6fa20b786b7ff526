package com.seltanex.soltefen.views.pig2019.timeline.calendar.event

import com.seltanex.soltefen.views.pig2019.widgets.AppBarStateChangeListener

/**
 * 顶部状态事件
 */
class TimeLineAppbarStateEvent(var state: AppBarStateChangeListener.State) {
}
