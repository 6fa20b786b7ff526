/*
 * Explains why a permission is needed, choosing a title and body text by an integer code read from
 * the launching intent's "permission" extra. permissionCode has to be filled before
 * initActivityBaseView runs, because its switch reads it. The result is set to canceled while data
 * loads and only the settings button changes it to OK, so the caller learns whether the user asked
 * to open settings.
 */
package com.seltanex.soltefen.views.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;

public class RequestPermissionActivity extends BaseActivityV2 {

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.content) TextView mContent;
    @BindView(R.id.root) ViewGroup mRoot;
    /**
     * Stays 0 when the extra is missing, and 0 falls to the default texts.
     */
    public int permissionCode;

    @Override
    public int onCreateBase() {
        return 2131558537;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle b) {
        permissionCode = getIntent().getIntExtra("permission", 0);
    }

    @Override
    public void initActivityBaseView() {
        WindowInsetsExtKt.applyTopPadding(mRoot);
        // title and explanation text for the requested permission code
        switch (permissionCode) {
            // Codes 111 and 112 share one title and body.
            case 111:
            case 112:
                mTitle.setText(2131953704);
                mContent.setText(2131953703);
                break;
            case 113:
                mTitle.setText(2131953696);
                mContent.setText(2131953695);
                break;
            case 114:
                mTitle.setText(2131953698);
                mContent.setText(2131953697);
                break;
            case 115:
                mTitle.setText(2131953700);
                mContent.setText(2131953699);
                break;
            case 119:
                mTitle.setText(2131953694);
                mContent.setText(2131953693);
                break;
            case 116:
                mTitle.setText(2131953702);
                mContent.setText(2131953701);
                break;
            // Any code not listed above, including 0, gets the generic title and body.
            default:
                mTitle.setText(2131954242);
                mContent.setText(2131954241);
                break;
        }
    }

    @Override
    public void loadDataOnCreate() {
        // Because canceled is the default, both close buttons and the back key report canceled.
        setResult(Activity.RESULT_CANCELED);
    }

    @OnClick({R.id.close_1, R.id.close_2}) public void onClickClose() {
        finish();
    }

    @OnClick(R.id.go_settings) public void onClickSettings() {
        // The result must be set before finish so that the caller receives OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
