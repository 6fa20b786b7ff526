/*
 * Shows baby invitations in one of two modes set by the hosting activity. In normal mode, under
 * DealAllRequestActivity, each frame is handled on its own. In the after-sign-up mode, frames are
 * checkable and a Next button replies for all checked ones at once. The list comes first from JSON
 * in the launching intent, then from the server; both paths rebuild the frames through initialize.
 * A reply that accepts anything reloads the babies, and finishActivity goes home after setting the
 * last accepted baby as current, if one was recorded.
 */
package com.seltanex.soltefen.views.dealRequest.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.controls.LayoutEmpty;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.LoadingActivity;
import com.seltanex.soltefen.views.dealRequest.DealAllRequestActivity;
import com.seltanex.soltefen.views.dealRequest.DealInvitationAfterRegActivity;
import com.seltanex.soltefen.views.dealRequest.widgets.DealAllRequestBaseFrame;
import com.seltanex.soltefen.views.dealRequest.widgets.DealInvitationAfterRegBaseFrame;
import com.seltanex.soltefen.views.dealRequest.widgets.DealInvitationBaseFrame;
import com.seltanex.soltefen.views.dealRequest.widgets.DealInvitationNormalBaseFrame;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DealInvitationFragment extends FragmentBase implements DealAllRequestBaseFrame.OnDealCompleteListener<Invitations>, View.OnClickListener {

    LinearLayout layoutContainer;

    /**
     * Current invitations; null until the intent JSON parses or the server answers. In normal
     * mode, handled items are removed from it.
     */
    private List<Invitations> invitations;
    /**
     * Id of the baby accepted last in normal mode; 0 means none, so finishActivity then leaves the
     * current baby as it is.
     */
    private long dealedLast = 0;
    public boolean isAfterReg;
    /**
     * Set when any checked frame is sent with Next; decides whether the babies are reloaded after
     * the reply.
     */
    public boolean hasAccept = false;
    public LayoutEmpty layoutEmpty;

    public View loadProgressView, layoutAfterReg, divider;
    public TextView tvInvitationCount, tvInvitationCountTip, tvNext;

    private String intitationStr;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {

        // A host that is neither of the two activities also gives false, so normal mode is the
        // default.
        if (getActivity() instanceof DealAllRequestActivity) {
            isAfterReg = false;
        } else {
            isAfterReg = getActivity() instanceof DealInvitationAfterRegActivity;
        }

        return R.layout.deal_invitation_fragment;
    }

    @Override
    protected void initActivityBaseView() {

        UmengCommitHelper.onEvent(getContext(), "DEAL_INVITATION_AFTER_SIGN_UP");

        Notifier.targetRead(getActivity(), getActivity().getIntent().getStringExtra("notification_id"), "NOTIFICATION_ID_BABY_INVITATION");

        // Optional JSON list handed over by the caller; when present, it fills the screen before
        // the server list arrives.
        intitationStr = getActivity().getIntent().getStringExtra("json");

        layoutContainer = findLinearLayoutById(R.id.layoutContainer);
        layoutAfterReg = findLinearLayoutById(R.id.layoutAfterReg);
        tvInvitationCount = findTextViewById(R.id.tvInvitationCount);
        tvInvitationCountTip = findTextViewById(R.id.tvInvitationCountTip);
        tvNext = findTextViewById(R.id.tvNext);

        divider = getView().findViewById(R.id.divider);
        layoutEmpty = (LayoutEmpty) getView().findViewById(R.id.layoutEmpty);
        loadProgressView = getView().findViewById(R.id.layout);

        if (isAfterReg) {
            tvNext.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            layoutAfterReg.setVisibility(View.VISIBLE);

            tvNext.setOnClickListener(this);
        } else {
            tvNext.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            layoutAfterReg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(intitationStr)) {
            // A parse failure is swallowed and leaves invitations null, so the screen waits for
            // the server list.
            try {
                Gson gson = new Gson();
                invitations = gson.fromJson(intitationStr, new TypeToken<List<Invitations>>() {
                }.getType());
            } catch (Exception e) {

            }

            // size() >= 0 is true for any list, so in effect only null is tested and an empty
            // parsed list still runs initialize.
            if (invitations != null && invitations.size() >= 0) {
                initialize();
            }
        }
    }

    /**
     * Shows the count as a number and as a plural phrase, so 2 invitations sets "2" and the plural
     * form for 2. A null list makes both views invisible.
     */
    public void refreshInvitationsCount() {
        if (invitations != null && invitations.size() >= 0) {
            tvInvitationCount.setText(invitations.size() + "");
            tvInvitationCountTip.setText(Global.getQuantityString(R.plurals.btn_deal_request_invitation_count, invitations.size(), invitations.size()));

            tvInvitationCountTip.setVisibility(View.VISIBLE);
        } else {
            tvInvitationCountTip.setVisibility(View.INVISIBLE);
            tvInvitationCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (isAfterReg) {
            // With no frames there is nothing to reply to, so Next just leaves.
            if (layoutContainer.getChildCount() == 0) {
                finishActivity();
            } else {

                UmengCommitHelper.onEvent(getContext(), "ACCEPT_INVITATION_AFTER_SIGN_UP");

                List<String> ids = new ArrayList<>();
                for (int i = 0; i < layoutContainer.getChildCount(); i++) {
                    // The cast holds because initialize builds only after-sign-up frames in this
                    // mode.
                    DealInvitationAfterRegBaseFrame frame = (DealInvitationAfterRegBaseFrame) layoutContainer.getChildAt(i);
                    if (frame.isChecked()) {
                        ids.add(((Invitations) frame.request).id + "");
                        hasAccept = true;
                    }
                }

                showDataLoadProgressDialog();
                // Checked ids are joined with commas, so ids 12 and 15 are sent as "12,15"; the
                // progress dialog stays up until a callback closes it.
                NormalServerFactory.replyInvitations(TextUtils.join(",", ids), null, dealCallback);
            }
        }
    }

    private DataCallback<Response> dealCallback = new DataCallback<Response>() {
        @Override
        public void dataLoadSuccess(Response res, Object... response) {
            // After any successful reply, the stored count of new baby requests is reset to 0.
            HomeSharePreferenceHelper.setNewBabyRequestCount(0);
            if (hasAccept) {
                // An acceptance changes which babies the user has, so the baby list is fetched and
                // stored before leaving; the dialog stays up until that answer.
                BabyServerFactory.getBabies(getBabiesHandler);
            } else {
                hideProgressDialog();
                finishActivity();
            }
        }

        @Override
        public void dataLoadFail(Object... error) {
            // On failure the dialog closes and the user stays on this screen with the checks
            // unchanged, free to try again.
            hideProgressDialog();
        }
    };

    private DataCallback<List<Baby>> getBabiesHandler = new DataCallback<List<Baby>>() {
        @Override
        public void dataLoadSuccess(List<Baby> babies, Object... response) {
            // Replaces the local babies and buddies with the server's list before going home.
            BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(babies, 8);
            hideProgressDialog();
            finishActivity();
        }

        @Override
        public void dataLoadFail(Object... error) {
            hideProgressDialog();
            // The reply itself already succeeded, so the screen leaves even if reloading the
            // babies fails.
            finishActivity();
        }
    };

    @Override
    protected void loadDataOnCreate() {
        loadProgressView.setVisibility(View.VISIBLE);

        NormalServerFactory.listInvitations(handler);
    }

    private DataCallback<List<Invitations>> handler = new DataCallback<List<Invitations>>() {
        @Override
        public void dataLoadSuccess(List<Invitations> newInvitations, Object... response) {
            invitations = newInvitations;
            // The count is handed to BackTaskEngine to store rather than being written inline.
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    HomeSharePreferenceHelper.setNewBabyRequestCount(invitations.size());
                }
            });

            // In normal mode an empty list reaches the last branch, which shows the empty layout
            // instead of leaving.
            if (invitations.size() == 0 && isAfterReg) {
                finishActivity();
            } else if (invitations.size() == 0 && isAfterReg) {
                finishActivity();
            } else {
                refreshEmptyView();
                initialize();
                hideProgressDialog();
                loadProgressView.setVisibility(View.GONE);
            }
        }

        @Override
        public void dataLoadFail(Object... error) {
            hideProgressDialog();
            // On failure the frames are rebuilt from whatever list is already held, such as one
            // parsed from the intent.
            initialize();
            loadProgressView.setVisibility(View.GONE);
        }
    };

    public void refreshEmptyView() {
        // A null list also hides the empty layout; only a list known to be empty shows it.
        if (invitations != null && invitations.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }


    /**
     * Clears the container, then adds one frame per invitation. Sign-up frames are
     * checkable and are given the invitation's baby.
     */
    private void initialize() {
        if (getActivity() != null) {
            layoutContainer.removeAllViews();
            // The null test in the loop condition lets a call with no list still reach the Next
            // and count updates below.
            for (int i = 0; invitations != null && i < invitations.size(); i++) {
                DealInvitationBaseFrame frame = null;
                if (isAfterReg) {
                    frame = new DealInvitationAfterRegBaseFrame(getActivity(), invitations.get(i).baby);
                } else {
                    frame = new DealInvitationNormalBaseFrame(getActivity());
                }
                frame.setRequest(invitations.get(i));
                frame.setOnDealCompleteListener(this);
                layoutContainer.addView(frame);
            }
            // Next is enabled only when at least one invitation exists.
            tvNext.setEnabled(invitations != null && invitations.size() > 0);
            refreshInvitationsCount();
        }
    }

    @Override
    public boolean OnDealComplete(DealAllRequestBaseFrame frame, boolean isAccept, Invitations invitations) {
        // Only normal mode reacts here; after-sign-up frames are handled together by Next.
        if (!isAfterReg) {
            if (isAccept) {
                Baby baby = invitations.baby;
                // The accepted baby becomes current at once and the switch is posted on the
                // EventBus; the id is kept so finishActivity can set it again.
                dealedLast = baby.getId();
                BabyProvider.getInstance().setCurrentBabyId(dealedLast);

                EventBus.getDefault().post(new BabySwitchEvent(dealedLast));
            }
            if (this.invitations != null) {
                // Removes the handled invitation from the list, so refreshEmptyView sees the
                // smaller list.
                this.invitations.remove(invitations);
            }
            refreshEmptyView();
        }
        return false;
    }

    /**
     * Goes to the home activity instead of only finishing this one, and first sets the baby
     * accepted last as current so home opens on it.
     */
    public void finishActivity() {
        if (dealedLast != 0) {
            BabyProvider.getInstance().setCurrentBabyId(dealedLast);
        }
        LoadingActivity.startHomeActivity(getActivity(), null, true, false);
    }
}
