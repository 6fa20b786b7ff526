/*
 * Receives the share icon list fetched in ActivityTracker.refreshUserData and stores it through
 * Global; the tracker given to the constructor is not kept.
 */
package com.seltanex.soltefen.app;

import app.support.SimpleSubscriber;

import com.seltanex.soltefen.repository.server.model.ShareIconListModel;

public class ShareIconSubscriber extends SimpleSubscriber{

    public ShareIconSubscriber(ActivityTracker tracker) {}

    public void saveShareIcons(ShareIconListModel list){
        Global.saveShareIconConfig(list);
    }

    @Override
    public void onNext(Object o) {
        saveShareIcons((ShareIconListModel)o);
    }
}
