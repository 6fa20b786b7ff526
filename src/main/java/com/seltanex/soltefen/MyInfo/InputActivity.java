/*
 * Edits one value and returns it to the caller in the "Content" extra. launchActivity passes the
 * previous value, plus the request code as "flag". Code 20121 switches the screen to a female/male
 * choice; any other code shows a text field. initActivityBaseView reads isSex and mPreContent, so
 * it must run after getIntentDataInActivityBase.
 */
package com.seltanex.soltefen.MyInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class InputActivity extends ActivityBase
{
    @BindView(R.id.ch_female) RadioButton chFemale;
    @BindView(R.id.ch_male) RadioButton chMale;
    @BindView(R.id.layout_input) FrameLayout inputLayout;
    @BindView(R.id.layout_checked) RadioGroup radioGroup;
    @BindView(R.id.input_activity_ET) EditText mET;

    RadioButton check;
    boolean isSex = false;
    String mPreContent;
    String sex;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mPreContent = getIntent().getStringExtra("Content");
        // 20121: request code used for choosing the sex
        if (getIntent().getIntExtra("flag", -1) == 20121)
            isSex = true;
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        if (isSex)
        {
            radioGroup.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            // sex starts as the English value of the preselected button. A radio click updates it.
            // Done returns whichever it holds.
            sex = mPreContent;
            // This accepts the localized female label or the English word; any other value,
            // including null, selects male. Example: "Female" checks chFemale with sex "Female";
            // null checks chMale with sex "Male".
            if (getString(R.string.female).equals(mPreContent) || "Female".equals(mPreContent))
            {
                check = chFemale;
                sex = "Female";
            }
            else
            {
                check = chMale;
                sex = "Male";
            }
            check.setChecked(true);
        }
        else
        {
            radioGroup.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            mET.setText(mPreContent);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.input_activity;
    }

    @OnClick({R.id.ch_female, R.id.ch_male})
    public void setCheck(View v){
        // The button's shown text is compared with the localized female label, so any other text
        // counts as male.
        String mCheckedTitle = ((RadioButton) v).getText().toString();
        if (getString(R.string.female).equals(mCheckedTitle))
            sex = "Female";
        else
            sex = "Male";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.edit_user_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == R.id.tv_done){
            Intent intent = new Intent();
            // In sex mode the English "Female" or "Male" is returned, never the localized label;
            // otherwise the field's text is returned.
            intent.putExtra("Content", isSex ? sex : mET.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        // After finishing, Done still falls through to the parent handler.
        return super.onOptionsItemSelected(item);
    }

    public static void launchActivity(Activity context, int requestCode, String preCon){
        Intent intent = new Intent(context, InputActivity.class);
        // Null or empty previous content is not passed, so mPreContent stays null.
        if (!TextUtils.isEmpty(preCon))
            intent.putExtra("Content", preCon);
        // The request code also serves as the mode flag that getIntentDataInActivityBase tests.
        intent.putExtra("flag", requestCode);
        context.startActivityForResult(intent, requestCode);
    }
}
