/*
 * Finishes a successful moment delete for the stack screen. It removes the moment from the
 * activity's list and from the inherited display data, then posts a change event. After that it
 * refreshes the deck, shows a toast and hides the progress dialog.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;
import com.seltanex.soltefen.views.album.dataHelper.MomentDeleteBaseHelper;
import com.seltanex.soltefen.views.album.event.NEventDisplayModelChangeEvent;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MomentDeleteHelper extends MomentDeleteBaseHelper {
    /**
     * This is the same list object as the activity's mData, so removing from it changes the deck's
     * contents.
     */
    public ArrayList<NMoment> mListData;

    public MomentDeleteHelper(ActivityBase activity, ArrayList<NMoment> l, AlbumDetailDisplayModel m) {
        super(activity, m);
        mListData = l;
    }

    public AlbumStackActivity getActivity(){
        // The cast assumes the helper was created with an AlbumStackActivity.
        return mActivity != null? (AlbumStackActivity) mActivity: null;
    }

    @Override
    public void doDeleteOnSuccess(final NMoment m){
        if(getActivity() == null || m == null || mData == null || mListData == null)
            return;

        // Matches by selected id, ignoring case, and removes only the first match.
        for(int i=0; i<mListData.size(); i++){
            if(mListData.get(i).getSelectedId().equalsIgnoreCase(m.getSelectedId())){
                mListData.remove(i);
                break;
            }
        }

        if(mData != null) {
            // The inherited mData removes the moment by m.id. The posted event reaches
            // AlbumStackActivity.onEvent, which refreshes the deck.
            mData.removeMoment(m.id);
            EventBus.getDefault().post(new NEventDisplayModelChangeEvent(mData));
        }

        getActivity().notifyDataChange(200);

        THToast.show(R.string.prompt_deleted);
        getActivity().hideProgressDialog();
    }
}
