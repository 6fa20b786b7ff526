/*
 * Lists pending follow requests as a column of DealApplyBaseFrame views. loadDataOnCreate shows a
 * progress view and asks the server for the list. The callback hides that view, stores in shared
 * preferences how many requests are active and either shows the empty layout or rebuilds the
 * frames. The callback relies on the views that initActivityBaseView looks up, so loading needs
 * that setup to have run.
 */
package com.seltanex.soltefen.views.dealRequest.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.LayoutEmpty;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.dealRequest.widgets.DealAllRequestBaseFrame;
import com.seltanex.soltefen.views.dealRequest.widgets.DealApplyBaseFrame;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.List;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DealApplyFragment extends FragmentBase implements DealAllRequestBaseFrame.OnDealCompleteListener<FollowRequestModel> {

    /**
     * Latest list from the server; null until the first successful load, and read by initialize.
     */
    private List<FollowRequestModel> followRequestModels;
    private LinearLayout layoutContainer;

    /**
     * Shown when the server returns no requests, hidden once at least one arrives.
     */
    public LayoutEmpty layoutEmpty;

    /**
     * Progress view shown while the request list is loading; both the success and the failure
     * callbacks hide it.
     */
    public View loadProgressView;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.deal_apply_fragment;
    }

    @Override
    protected void initActivityBaseView() {
        layoutContainer = (LinearLayout) getView().findViewById(R.id.layoutContainer);

        TextView tvTip = (TextView) getView().findViewById(R.id.tip);
        // The note text is parsed as HTML, so markup in the string resource is rendered as styled
        // text.
        tvTip.setText(Html.fromHtml(Global.getString(R.string.label_follow_request_note)));
        // The button bar of the layout is hidden on this screen.
        getView().findViewById(R.id.layoutBtn).setVisibility(View.GONE);

        layoutEmpty = (LayoutEmpty) getView().findViewById(R.id.layoutEmpty);
        loadProgressView = getView().findViewById(R.id.layout);
    }

    @Override
    protected void loadDataOnCreate() {
        loadProgressView.setVisibility(View.VISIBLE);
        NormalServerFactory.listFollowRequests(handler);
    }

    private DataCallback<List<FollowRequestModel>> handler = new DataCallback<List<FollowRequestModel>>() {
        @Override
        public void dataLoadSuccess(List<FollowRequestModel> newfollowRequestModels, Object... response) {
            // Skips all view work once the fragment is detached, so an answer that comes late does
            // not touch this screen's views.
            if (!isDetached()) {
                loadProgressView.setVisibility(View.GONE);

                followRequestModels = newfollowRequestModels;
                // An empty list stores 0; otherwise only requests flagged active are counted, so 3
                // requests of which 2 are active stores 2.
                if (followRequestModels.size() == 0) {
                    HomeSharePreferenceHelper.setNewBuddyRequestCount(0);
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    int count = 0;
                    for (FollowRequestModel request : newfollowRequestModels) {
                        if (request.active)
                            count++;
                    }
                    HomeSharePreferenceHelper.setNewBuddyRequestCount(count);
                    // Frames are built before the empty layout is hidden, so the list never shows
                    // as empty while it has items.
                    initialize();
                    layoutEmpty.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void dataLoadFail(Object... error) {
            // On failure only the progress view is hidden; frames from an earlier load stay, and
            // the empty layout keeps its state.
            loadProgressView.setVisibility(View.GONE);
        }
    };

    private void initialize() {
        // Without an activity there is no context for the frames, so nothing is built.
        if (getActivity() != null) {
            // Old frames are cleared first so a repeated load replaces them instead of adding
            // duplicates.
            layoutContainer.removeAllViews();
            for (int i = 0; i < followRequestModels.size(); i++) {
                FollowRequestModel request = followRequestModels.get(i);
                DealApplyBaseFrame frame = new DealApplyBaseFrame(getActivity());
                frame.setRequest(request);
                // Each frame reports back through OnDealComplete when its request is handled.
                frame.setOnDealCompleteListener(this);
                layoutContainer.addView(frame);
            }
        }
    }

    /**
     * Changes neither the list nor the stored count when a request is handled, and returns false.
     */
    @Override
    public boolean OnDealComplete(DealAllRequestBaseFrame frame, boolean isAccept, FollowRequestModel invitations) {
        return false;
    }
}
