package com.seltanex.soltefen.views.upload.queue.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadErrorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload queue's "failed uploads" screen: lists the upload tasks in an error state, each
 * with retry and delete (UploadErrorAdapter, which acts through THUploadTaskManager).
 */
public class UploadErrorActivity extends BaseActivityV2 {
    /** Bound by UploadErrorActivity_ViewBinding. */
    RecyclerView recyclerView;

    private UploadErrorAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UploadErrorActivity.class));
    }

    public static void launchActivity(Context context) {
        start(context);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_upload_error_list;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.label_upload_queue_upload_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    protected void loadDataOnCreate() {
        List<THUploadTask> errors = THUploadTaskManager.getInstance().getAllErrorTasks();
        adapter = new UploadErrorAdapter(this, errors != null ? errors : new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Nothing left to retry: leave the screen.
        if (adapter.getItemCount() == 0) {
            finish();
        }
    }
}
