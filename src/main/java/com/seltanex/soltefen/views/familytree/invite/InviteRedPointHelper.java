/*
 * Keeps the per-user count of pending family invitations that drives an invitation red dot, plus
 * the last invitation list fetched for the AI entry. The count lives in the shared preferences
 * exposed by Pig2019InviteMsgHelper under a key suffixed with the current user id, so each account
 * keeps its own value and it survives restarts. One shared instance serves the whole app.
 */
package com.seltanex.soltefen.views.familytree.invite;

import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;

public class InviteRedPointHelper {

    private InvitationForFamiHouse bean4AI;

    private InviteRedPointHelper(){}

    public static InviteRedPointHelper getInstance(){
        return SingleTon.instance;
    }

    /**
     * Holder-class singleton: the JVM creates the instance when getInstance first loads this
     * class, and class initialisation makes that creation thread-safe.
     */
    private static class SingleTon{
        public static InviteRedPointHelper instance = new InviteRedPointHelper();
    }

    public boolean hasInvite(){
        return getCount() > 0;
    }

    public void setCount(int count){
        Pig2019InviteMsgHelper.getInstance().getSP().edit().putInt("invite_count"+ UserProvider.getUserId(), count).apply();
    }

    /**
     * Fires an asynchronous request; bean4AI changes only when it succeeds, so getBean4AI returns
     * null or the previous result until then.
     */
    public void request4AI(){
        THDataCallback<InvitationForFamiHouse> callback = new THDataCallback<InvitationForFamiHouse>() {
            @Override
            public void dataLoadSuccess(int statusCode, InvitationForFamiHouse invitationForFamilyHouse) {
                InviteRedPointHelper.this.bean4AI = invitationForFamilyHouse;
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {

            }
        };

        FamilyServerFactory.getInvitations4AI(callback);
    }

    public InvitationForFamiHouse getBean4AI() {
        return bean4AI;
    }

    public int getCount(){
        return Pig2019InviteMsgHelper.getInstance().getSP().getInt("invite_count"+UserProvider.getUserId(), 0);
    }

    public void reduce(){
        reduce(1);
    }

    /**
     * Clamps at zero: with a stored count of 5, reduce(2) stores 3, while reduce(5) or reduce(7)
     * stores 0.
     */
    public void reduce(int number){
        int count = getCount();
        count = count>number?count-number:0;
        setCount(count);
    }

    public void clear(){
        setCount(0);
    }
}
