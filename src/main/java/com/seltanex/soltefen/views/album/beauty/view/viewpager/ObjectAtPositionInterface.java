/*
 * Lets callers fetch the object currently shown at a pager position.
 */
package com.seltanex.soltefen.views.album.beauty.view.viewpager;

public interface ObjectAtPositionInterface {

    Object getObjectAtPosition(final int position);
}
