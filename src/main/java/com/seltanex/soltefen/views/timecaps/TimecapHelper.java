/*
 * Fetches the current baby's list of mail-type categories in the base helper's background-load
 * hook and hands it to the mailbox fragment, storing each type's count along the way. Event-bus
 * handlers reload the list on new-letter and batch events, and refresh a single row in place on an
 * item event. Every UI call first checks that the fragment reference is still non-null. setBaby
 * must be called before a load, or the background step returns null and nothing is shown.
 */
package com.seltanex.soltefen.views.timecaps;

import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.timecaps.bean.TimecapTypeForServer;
import com.seltanex.soltefen.views.timecaps.event.TimecapBatchEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapEntityItemFreshEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapNewEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimecapHelper extends BaseRxUIHelper<NewMainMailboxFragment, TimecapTypeForServer> {
    Baby baby;

    public TimecapHelper(NewMainMailboxFragment ui) {
        super(ui);
    }

    public void setBaby(Baby b){
        baby = b;
    }

    @Override
    public TimecapTypeForServer backgroundGetData() {
        // Without a baby there is no id to query, and a null result is ignored by
        // onBackgroundGetDataDone.
        if(baby == null)
            return null;

        return ObmeTixServerFactory.getTypeList(baby.getId());
    }

    @Override
    public void onBackgroundGetDataException(String errorMsg){
        super.onBackgroundGetDataException(errorMsg);

        if(checkEnvironment()){
            getUI().hideWaitDialog();
        }
    }

    @Override
    public void onBackgroundGetDataDone(TimecapTypeForServer result) {
        if(checkEnvironment()){
            // Only a non-empty category list reaches the fragment; a null result or an empty list
            // leaves the fragment unchanged.
            if (result != null && result.categories != null && result.categories.size() > 0) {
                getUI().setData(saveCount(result.categories));
                getUI().hideWaitDialog();
            }
        }
    }

    /**
     * The stored count is read into lastCount before the new count is written under the same
     * mail_type, so lastCount holds the previous load's value; e.g. stored 3, server count 5 gives
     * lastCount 3 and stores 5.
     */
    private List<TimecapEntity> saveCount(List<TimecapEntity> entityList){
        for(TimecapEntity entity : entityList)
        {
            entity.lastCount = TimecapEntityNewUtils.getLastCount(entity.mail_type);
            TimecapEntityNewUtils.setCurrentCount(entity.mail_type, entity.count);
        }
        return entityList;
    }

    private boolean checkEnvironment(){
        return getUI()!=null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimecapNewEvent event){
        if(checkEnvironment()){
            startBackgroundGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimecapBatchEvent event){
        if(checkEnvironment()){
            startBackgroundGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimecapEntityItemFreshEvent event){
        if(checkEnvironment()){
            getUI().freshItem(event.position, event.tc);
        }
    }
}
