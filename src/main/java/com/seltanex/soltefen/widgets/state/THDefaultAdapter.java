/*
 * Supplies the status view for THLoadingHelper holders: each call creates or reuses one
 * GlobalLoadingStatusView, fills it with the images and texts from the holder's StateResource, and
 * switches it to the requested status. The holder's context and retry task are read only when a
 * new view has to be built.
 */
package com.seltanex.soltefen.widgets.state;

import android.view.View;

public class THDefaultAdapter implements THLoadingHelper.Adapter {

    /**
     * Passed to setBackgroundResource, so it holds a resource id; zero, the value left by the
     * no-argument constructor, leaves the view's background untouched.
     */
    private int backgroundColor;

    public THDefaultAdapter() {
    }

    public THDefaultAdapter(int bgColor) {
        this.backgroundColor = bgColor;
    }

    @Override
    public View getView(THLoadingHelper.Holder holder, View convertView, int loadStatus) {

        GlobalLoadingStatusView loadingStatusView = null;
        // convertView is reused only when it is already a GlobalLoadingStatusView; null or any
        // other type gets a fresh view, so one instance can serve all four statuses.
        if (convertView instanceof GlobalLoadingStatusView) {
            loadingStatusView = (GlobalLoadingStatusView) convertView;
        }

        if (loadingStatusView == null) {
            loadingStatusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }

        if (this.backgroundColor != 0) {
            loadingStatusView.setBackgroundResource(this.backgroundColor);
        }

        // All resources are reapplied on every call, so changes to the holder's StateResource show
        // up on the next status switch.
        loadingStatusView.setLoadingImgResId(holder.getResource().getLoadingImgId());
        loadingStatusView.setEmptyImgResId(holder.getResource().getEmptyImgId());
        loadingStatusView.setNetworkErrorImgResId(holder.getResource().getErrorImgId());
        loadingStatusView.setNoNetworkImgResId(holder.getResource().getNoNetworkImgId());
        loadingStatusView.setLoadingTextResId(holder.getResource().getLoadingStringResId());
        loadingStatusView.setEmptyTextResId(holder.getResource().getEmptyStringResId());
        loadingStatusView.setNetworkErrorTextResId(holder.getResource().getErrorStringResId());
        loadingStatusView.setNoNetworkTextResId(holder.getResource().getNoNetWorkStringResId());
        loadingStatusView.setLoadingText(holder.getResource().getLoadingString());
        loadingStatusView.setEmptyText(holder.getResource().getEmptyString());
        loadingStatusView.setNetworkErrorText(holder.getResource().getErrorString());
        loadingStatusView.setNoNetworkText(holder.getResource().getNoNetWorkString());
        loadingStatusView.setStatus(loadStatus);
        return loadingStatusView;
    }
}
