/*
 * Single-method callback with no arguments or result, so a lambda can implement it.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

public interface OnRefreshListener {
    void onRefresh();
}
