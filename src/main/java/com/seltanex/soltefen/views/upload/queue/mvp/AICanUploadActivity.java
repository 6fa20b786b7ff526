/*
 * Screen that shows local media through a fragment declared in its layout, lets the user select
 * items, and passes the selection to AddTagActivity. getRecyclerView and getAdapter both delegate
 * to that fragment, so they depend on initActivityBaseView having found it first.
 * checkUploadBtnEnable keeps the upload button's label, background and enabled state in step with
 * the adapter's selected count.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.ImageTag.upload.event.AddTagActivityEnterEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalBaseAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseSelectMediaActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.fragment.SimpleAIUnUploadMediaFragment;
import com.seltanex.soltefen.widgets.PressTextView;

import java.util.ArrayList;

public class AICanUploadActivity extends BaseSelectMediaActivity {

    /**
     * No extras are put in the intent, and getIntentDataInActivityBase reads none.
     */
    public static void launchActivity(Context activity) {
        activity.startActivity(new Intent(activity, AICanUploadActivity.class));
    }

    @BindView(R.id.btn_upload)
    PressTextView btnUpload;

    @OnClick(R.id.btn_upload)
    void jump(View view) {
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        // The selection is copied into a new ArrayList, so later changes to the adapter's list do
        // not reach the event. The cast on null selects the constructor overload that takes a
        // TagEntity. The baby id falls back to -1 when no member is selected.
        AddTagActivity.launchActivity(this, new AddTagActivityEnterEvent(new ArrayList<>(getAdapter().getSelectedList()), (TagEntity) null), member != null ? member.getBabyId() : -1, null);
    }

    @OnClick(R.id.ai_can_upload_back_btn)
    public void clickClose(View view) {
        onBackPressed();
    }

    private SimpleAIUnUploadMediaFragment mediaFragment;
    @Override
    protected void initActivityBaseView() {
        hideActionBar();
        // Found by id in the inflated layout. getRecyclerView and getAdapter dereference this
        // field without a check, so they need this lookup to have succeeded.
        mediaFragment = (SimpleAIUnUploadMediaFragment) getSupportFragmentManager().findFragmentById(R.id.normal_fragment);
    }

    @Override
    protected void loadDataOnCreate() {
        THStatisticsUtils.recordEvent("upload_queue_photos");

    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return mediaFragment.getRecyclerView();
    }

    @Override
    public SimplePhotoLocalBaseAdapter getAdapter() {
        return mediaFragment.getAdapter();
    }

    @Override
    public void checkUploadBtnEnable() {
        int num = getAdapter().getSelectedItemCount();
        // Example: with three items selected the label is the localized next string followed by
        // (3). With zero, the button turns light grey and is disabled.
        btnUpload.setText(Global.getString(R.string.next) + "(" + num + ")");
        btnUpload.setBackgroundResource(num > 0 ? R.drawable.btn_round_green : R.drawable.round_lightgray_normal);
        btnUpload.setEnabled( num > 0);
    }

    @Override
    public String getFrom() {
        return "";
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_ai_can_upload;
    }
}
