/*
 * Declares two ways to set an empty view: setEmptyView and setEmptyViewInternal.
 */
package me.garvanor.foundation.control.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public abstract void setEmptyViewInternal(View emptyView);

	public abstract void setEmptyView(View emptyView);

}
