/*
 * Deletion callback for the single-picture pager. After a delete succeeds, it removes the moment
 * from the activity's shared model, broadcasts the changed display model over EventBus, and
 * rebuilds the pager on a valid page. The activity closes itself once nothing is left.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.dataHelper.MomentDeleteBaseHelper;
import com.seltanex.soltefen.views.album.event.NEventDisplayModelChangeEvent;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public class MomentDeleteHelper extends MomentDeleteBaseHelper {

    public AlbumLargeModel mLargeModel;

    public MomentDeleteHelper(AlbumSingleDetailActivity activity) {
        // Reads activity.mData.model, so the activity's model must be set before this helper is
        // constructed.
        super(activity, activity.mData.model);
        mLargeModel = activity.mData;
    }

    public AlbumSingleDetailActivity getActivity() {
        if(mActivity!=null){
            return (AlbumSingleDetailActivity) mActivity;
        }
        return null;
    }

    @Override
    public void doDeleteOnSuccess(NMoment deletedMoment) {
        if (getActivity() == null || mLargeModel == null || deletedMoment == null || mData == null)
            return;
        // Matches on selected id, ignoring case, and removes only the first match.
        for (int i = 0 ; i < mLargeModel.mData.size() ; i++){
            if(mLargeModel.mData.get(i).getSelectedId().equalsIgnoreCase(deletedMoment.getSelectedId())){
                mLargeModel.mData.remove(i);
                break;
            }
        }
        if(mLargeModel.model!=null){
            // The display model is updated by moment id as well and then broadcast, so subscribers
            // to the modify event can refresh.
            mLargeModel.model.removeMoment(deletedMoment.id);
            EventBus.getDefault().post(new NEventDisplayModelChangeEvent(mLargeModel.model));
        }
        int curIndex = getActivity().viewPager.getCurrentItem();
        // Setting the adapter again drops the cached pages. The old index is then clamped; for
        // example, deleting the last of 4 pages while at index 3 moves the pager to index 2.
        getActivity().viewPager.setAdapter(getActivity().mAdapter);

        if (curIndex >= 0 && mLargeModel.size() > 0) {
            if(curIndex >= mLargeModel.size()) {
                getActivity().viewPager.setCurrentItem(mLargeModel.size() - 1);
            } else {
                getActivity().viewPager.setCurrentItem(curIndex);
            }
        }
        // Closes the activity with RESULT_OK if this was the last moment.
        getActivity().notifyDataChange();

        THToast.show(R.string.prompt_deleted);
        getActivity().hideProgressDialog();
    }
}
