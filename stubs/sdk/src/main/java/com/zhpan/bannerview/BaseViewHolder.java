/*
 * Stand-in for BannerViewPager's BaseViewHolder (com.github.zhpanvip:bannerviewpager, not served):
 * the view holder of one banner page, with view lookup and setters by view id. (g is the name the
 * library build the app was compiled against gives its background-resource setter.)
 */
package com.zhpan.bannerview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with that id in the page (the page itself if its id matches), or null. */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.getId() == viewId ? itemView : itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    /** Sets the background resource of the view with that id (the page itself if none has it). */
    public void g(int viewId, int resId) {
        View view = findViewById(viewId);
        (view != null ? view : itemView).setBackgroundResource(resId);
    }
}
