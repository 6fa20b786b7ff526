/*
 * Declares one callback that receives an item position to load.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter.listener;

public interface OnLoadItemListener {
    void onLoadItem(int position);
}
