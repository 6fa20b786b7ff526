/*
 * Callback that receives a loaded product of type T, plus optional extra arguments, when loading
 * finishes.
 */
package com.seltanex.soltefen.views.VideoSpace.widgets;

public interface OnProductLoadCallback<T>{
    void onProductLoadFinish(T sku, Object ... args);
}
