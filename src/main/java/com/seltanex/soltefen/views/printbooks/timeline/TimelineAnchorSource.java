/*
 * Interface that maps global positions to anchor strings and back, carries a version and a count,
 * and looks up views by position.
 */
package com.seltanex.soltefen.views.printbooks.timeline;

import android.view.View;

/** 时间线锚点定位数据源。 */
public interface TimelineAnchorSource {
    /** 数据版本号。 */
    long getVersion();
    int getCount();
    String anchorAt(int globalPosition);
    Integer positionOf(String anchor);
    View getViewAt(int globalPosition, boolean ignoreFingerprint);
}
