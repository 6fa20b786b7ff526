/*
 * Shows pending friend requests as a vertical stack of DealApplyBaseFrame rows, with an
 * empty-state view and a loading indicator. On creation only the progress view is made visible.
 * The DataCallback handler, when given a FriendRequestResult, hides the progress, rebuilds the
 * rows from its list and toggles the empty view. The notification switch image is made to match
 * Global.getFriendRequest each time the rows are rebuilt.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.UIForPersonal.widgets.DealApplyBaseFrame;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.LayoutEmpty;
import com.seltanex.soltefen.models.FriendRequest;
import com.seltanex.soltefen.models.FriendRequestResult;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.List;

public class DealApplyFragment extends FragmentBase {
    private LinearLayout layoutContainer;
    public LayoutEmpty layoutEmpty;
    private List<FriendRequest> requestsList;
    public ImageView switchMessageNotify;
    public View layoutNeverNotify;
    public View loadProgressView;

    /**
     * A success is ignored once the fragment is detached, so the views are not touched after that;
     * a failure only hides the progress view and leaves any earlier rows in place.
     */
    private DataCallback<FriendRequestResult> handler = new DataCallback<FriendRequestResult>() {
        @Override
        public void dataLoadSuccess(FriendRequestResult friendRequests, Object... info) {
            if(!isDetached()){
                loadProgressView.setVisibility(View.GONE);

                // The result's list replaces requestsList as a whole and must not be null, since
                // size() is called on it below.
                requestsList = friendRequests.list;
                initialize();
                if (requestsList.size() == 0) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    layoutEmpty.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void dataLoadFail(Object... info) {
            loadProgressView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.deal_friend_apply_fragment;
    }

    @Override
    protected void initActivityBaseView() {
        // All views are found through getView(), so the fragment's view must already exist when
        // this runs.
        switchMessageNotify = (ImageView) getView().findViewById(R.id.switchMessageNotify);
        layoutContainer = (LinearLayout) getView().findViewById(R.id.layoutContainer);
        layoutEmpty = (LayoutEmpty) getView().findViewById(R.id.layoutEmpty);
        loadProgressView = getView().findViewById(R.id.layout);
        layoutNeverNotify = getView().findViewById(R.id.layoutNeverNotify);
        layoutNeverNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only disables the row, so later clicks on it are ignored; the switch
                // image is not changed here.
                layoutNeverNotify.setEnabled(false);
            }
        });
    }

    private void refreshNeverFriendRequest() {
        if (!Global.getFriendRequest()) {
            switchMessageNotify.setImageResource(R.drawable.btn_switch_off);
        } else {
            switchMessageNotify.setImageResource(R.drawable.btn_switch_on);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        loadProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Kept across calls: it becomes true once any row has been built and is never reset.
     */
    private boolean isProcessDone = false;
    private void initialize() {
        refreshNeverFriendRequest();
        // Old rows are cleared first so that a repeated load does not duplicate entries.
        layoutContainer.removeAllViews();
        for (int i = 0; i < requestsList.size(); i++) {
            FriendRequest data = requestsList.get(i);
            DealApplyBaseFrame view = new DealApplyBaseFrame(getActivity());
            view.setRequest(data);
            layoutContainer.addView(view);
            isProcessDone = true;
        }
        // Only a reload can close the host. For example, a first result of 2 requests sets
        // isProcessDone, and a later result of 0 then finishes the activity; a first result that
        // is empty just shows layoutEmpty.
        if(isProcessDone && requestsList.size() < 1){
            getActivity().finish();
        }
    }
}
