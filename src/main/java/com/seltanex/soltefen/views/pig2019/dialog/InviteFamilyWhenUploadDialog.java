package com.seltanex.soltefen.views.pig2019.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.databinding.InviteFamilyWhenUploadDialogBinding;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.invite.InviteFamilyActivity;
import com.seltanex.soltefen.views.invite.adapter.InviteFamilyGuideAdapter2;
import com.seltanex.soltefen.views.invite.model.InviteGuide;

import java.util.ArrayList;
import java.util.List;

import app.babies.FamilyMemberCache;
import prefs.PreferenceStore;

/**
 * Shown after photos were uploaded for a baby: the uploaded photos fade one into the next, with
 * the count, and the family relations one may invite to see them (dad, mom, grandparents, or a
 * custom relation). Tapping a relation opens the invite screen for the baby; "skip" closes.
 */
public class InviteFamilyWhenUploadDialog extends DialogFragment {

    private static final String TAG = "invite_family_when_upload";
    private static final String ARG_BABY_ID = "baby_id";
    private static final String PREF_LAST_SHOWN = "INVITE_FAMILY_WHEN_UPLOAD_LAST_";
    private static final String FROM = "upload_invite_dialog";
    private static final int SPAN_COUNT = 6;

    private long babyId;
    private NMoment[] moments = new NMoment[0];

    /** Shows the dialog for the moments just uploaded for the baby. */
    public static void show(FragmentActivity activity, long babyId, List<NMoment> uploaded) {
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        InviteFamilyWhenUploadDialog dialog = new InviteFamilyWhenUploadDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_BABY_ID, babyId);
        dialog.setArguments(args);
        dialog.moments = uploaded == null ? new NMoment[0] : uploaded.toArray(new NMoment[0]);
        dialog.show(activity.getSupportFragmentManager(), TAG);
        PreferenceStore.getInstance().putLong(PREF_LAST_SHOWN + babyId, System.currentTimeMillis());
    }

    /**
     * Shows the dialog only when the baby has no family member besides the uploader, and at most
     * once a day per baby.
     */
    public static void tryShow(FragmentActivity activity, long babyId, List<NMoment> uploaded) {
        if (uploaded == null || uploaded.isEmpty()) {
            return;
        }
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        if (member != null && member.getFamilyMembersCount() > 1) {
            return;
        }
        long last = PreferenceStore.getInstance().getLong(PREF_LAST_SHOWN + babyId, 0L);
        if (System.currentTimeMillis() - last < DateUtils.DAY_IN_MILLIS) {
            return;
        }
        show(activity, babyId, uploaded);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        babyId = getArguments() != null ? getArguments().getLong(ARG_BABY_ID, -1L) : -1L;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        InviteFamilyWhenUploadDialogBinding binding = InviteFamilyWhenUploadDialogBinding.inflate(inflater, container, false);

        binding.showCoverView.setData(moments);
        binding.uploadShareNotifyCountTv.setText(getString(R.string.header_upload_queue_uploaded, moments.length));
        if (moments.length == 0) {
            // The uploaded moments are held only in memory and are gone after recreation; the
            // invite stays without them.
            binding.showCoverView.setVisibility(View.GONE);
            binding.uploadShareNotifyCountTv.setVisibility(View.GONE);
        }
        binding.tvDialogTip.setText(R.string.invite_family_title_after_create);

        List<InviteGuide> guides = new ArrayList<>();
        guides.add(new InviteGuide("dad"));
        guides.add(new InviteGuide("mom"));
        guides.add(new InviteGuide("grandpa"));
        guides.add(new InviteGuide("grandma"));
        guides.add(new InviteGuide("grandpa_law"));
        guides.add(new InviteGuide("grandma_law"));
        guides.add(new InviteGuide(true));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        InviteFamilyGuideAdapter2 adapter = new InviteFamilyGuideAdapter2(guides, layoutManager);
        adapter.setGuideClickListener((component, guide, nextGuide, isEnd) -> openInvite());
        binding.rvInvite.setLayoutManager(layoutManager);
        binding.rvInvite.setAdapter(adapter);

        binding.btnSkip.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void openInvite() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            InviteFamilyActivity.launchActivity(activity, babyId, FROM);
        }
        dismissAllowingStateLoss();
    }
}
