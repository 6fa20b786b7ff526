/*
 * Feed response of media beans, with an extra list of header activities. init prepares each bean
 * in list, then saves the highest last value seen so far to shared preferences under
 * lastCircleValue. It therefore has to run after the paging fields are filled.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.Global;

import java.util.List;

public class BigCircleMainServerModel extends BigCircleBaseServerModel<BigCircleMediaBean> {

    /**
     * The running activities shown in the header above the feed.
     */
    public List<BigCircleMediaBean> activities;

    @Override
    public void init() {
        if(list != null && list.size() > 0) {
            for (BigCircleMediaBean bean : list) {
                bean.init();
            }
        }
        // A missing key reads as -1, so any non-null last of 0 or more is stored the first time.
        // For example, with 100 stored, a last of 150 writes 150, while a last of 90 leaves 100.
        // apply() saves asynchronously.
        Long lastCircleValue = Global.globeSharedPreferences.getLong("lastCircleValue", -1);
        if(last != null && last > lastCircleValue)
            Global.globeSharedPreferences.edit().putLong("lastCircleValue", last).apply();
    }
}
