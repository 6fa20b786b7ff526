/*
 * Shows the stranger conversation list. It sets the action bar title, and when the base class
 * delivers loaded conversation models it picks the first ChatConversationItemModel and puts its
 * list into the adapter on the UI thread.
 */
package com.hyphenate.chat.ui.strangerChat;

import com.hyphenate.chat.ui.ConversationBaseFragment;
import com.hyphenate.chatbase.model.ChatConversationItemModel;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;

import java.util.List;

public class StrangerConversationsFragment extends ConversationBaseFragment {

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void initTitleAndHeaderView() {
        getActionbarBase().setTitle(R.string.chat_stranger_conversation);
    }

    @Override
    public void dataLoadSuccess(final List<ChatConversationModel> chatConversationModels, Object... info) {
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // With no adapter the update is dropped entirely, and refreshDataEmpty is not
                // called.
                if(mAdapter!=null) {
                    ChatConversationItemModel strangerModel = null;
                    if(chatConversationModels!=null){
                        // Only the first item model counts; any later ones in the list are
                        // ignored.
                        for (ChatConversationModel m : chatConversationModels){
                            if(m instanceof ChatConversationItemModel){
                                strangerModel = (ChatConversationItemModel)m;
                                break;
                            }
                        }
                    }
                    // With no item model or zero strangers the adapter is emptied, and
                    // refreshDataEmpty still runs.
                    mAdapter.setData(strangerModel!=null && strangerModel.getStrangersCount() > 0 ? strangerModel.list : null);
                    mAdapter.notifyDataSetChanged();
                    refreshDataEmpty();
                }
            }
        });
    }

    /**
     * Called after every adapter refresh, including empty ones, and does nothing here.
     */
    public void refreshDataEmpty(){

    }

    /**
     * A failed load leaves the adapter with whatever data it already had.
     */
    @Override
    public void dataLoadFail(Object... info) {

    }
}
