/*
 * Loads the tag config on a worker thread and then shows a CirclePublicChooseDialog fragment that
 * lists the configured subjects. The subject the user taps is returned to the caller with
 * RESULT_OK under the extra "CircleSubject". A failed load, a missing subject list, a failed
 * fragment commit or a click without a subject tag closes the screen without setting a result.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.seltanex.soltefen.BigCircle.helper.CircleDataConfigHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagConfig;
import com.seltanex.soltefen.BigCircle.models.CircleSubject;
import com.seltanex.soltefen.BigCircle.widget.CirclePublicChooseDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

public class CirclePublicChooseActivity extends BoundActivity {

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_frame);
        showUploadDialog();
    }

    /**
     * Stops a second load from starting while one is running; cleared on failure, or on the UI
     * thread after the dialog is shown.
     */
    private boolean isGetTagConfig = false;
    private void showUploadDialog() {
        if(!isGetTagConfig) {
            isGetTagConfig = true;
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    final BigCircleTagConfig config = CircleDataConfigHelper.getBigCircleTagConfigFromAll(CirclePublicChooseActivity.this);
                    // A null config shows a toast and finishes directly from the worker thread.
                    if (config == null) {
                        ViewHelper.showToast(R.string.load_failed);
                        isGetTagConfig = false;
                        finish();
                    } else {
                        SolteFenApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                showUplaodDialog(config);
                                isGetTagConfig = false;
                            }
                        });
                    }
                }
            });
        }
    }

    private void showUplaodDialog(BigCircleTagConfig config) {
        hideProgressDialog();
        CirclePublicChooseDialog uplaodDialog = new CirclePublicChooseDialog();
        List<CircleSubject> list = config.subjects;
        // Without a subject list there is nothing to choose from, so the screen closes.
        if(null == list) {
            finish();
        } else {
            uplaodDialog.setTitleText(config.post_dialog_title);
            uplaodDialog.setModels(list);
            uplaodDialog.setOnClickListener(publishClickListener);
            // Hides the background view while the dialog fragment is shown.
            findViewById(R.id.background).setVisibility(View.INVISIBLE);
            // If the fragment commit throws, the screen closes instead.
            try{
                getFragmentManager().beginTransaction().replace(R.id.frag_frame, uplaodDialog).commit();
            }catch(Exception e){
                finish();
            }
            UmengCommitHelper.onEvent(this,"BigCircle_ClickUploadBtn");
        }
    }

    View.OnClickListener publishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a view tagged with a CircleSubject returns a result; any other click finishes
            // without setting one, so the caller gets the default RESULT_CANCELED.
            if(v.getTag(R.id.imageTag) != null && v.getTag(R.id.imageTag) instanceof CircleSubject) {
                CircleSubject clickSubject = (CircleSubject)v.getTag(R.id.imageTag);
                Intent intent = new Intent();
                intent.putExtra("CircleSubject",clickSubject);
                setResult(RESULT_OK, intent );
                finish();
            } else {
                finish();
            }
        }
    };
}
