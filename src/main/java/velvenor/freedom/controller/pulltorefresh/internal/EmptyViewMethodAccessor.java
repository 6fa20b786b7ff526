package velvenor.freedom.controller.pulltorefresh.internal;

import android.view.View;

/**
 * 设置empty view
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the empty view on the Adapter View.
	 * 
	 * @param emptyView
	 *            - The View to set
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * 设置empty view
	 *
	 * @param emptyView The view to show in the case of empty list
	 */
	public void setEmptyView(View emptyView);

}
