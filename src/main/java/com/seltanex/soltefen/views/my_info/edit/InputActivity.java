/*
 * Collects one value from the user, either free text or a Female/Male choice, and returns it to
 * the caller as the "Content" result extra. start passes the mode both as the "flag" extra and as
 * the request code. getIntentDataInActivityBase turns that flag into radioMode or maxLengthMode,
 * and loadDataOnCreate then shows either the radio group or the text box. setCheck keeps
 * selectedValue in step with radio taps, textWatcher updates the length counter, and the submit
 * menu item sets the result and finishes.
 */
package com.seltanex.soltefen.views.my_info.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;

import app.dialog.TextLengthWatcher;

public class InputActivity extends ActivityBase {

    @BindView(R.id.inputLayout)
    ConstraintLayout inputLayout;

    @BindView(R.id.mET)
    EditText mET;
    @BindView(R.id.tvMaxInput)
    TextView tvMaxInput;

    @BindView(R.id.flag_gender)
    RadioGroup radioGroup;
    @BindView(R.id.flag_gender_female)
    RadioButton chFemale;
    @BindView(R.id.flag_gender_male)
    RadioButton chMale;

    /**
     * Initial value from the "Content" extra; it may be null, in which case radio mode preselects
     * male and the text box starts empty.
     */
    public String content;
    /**
     * At most one of radioMode and maxLengthMode becomes true; with any other flag both stay false
     * and the screen is a plain text box with no limit.
     */
    public boolean radioMode;
    public boolean maxLengthMode;
    /**
     * Once radio mode has loaded, this is always "Female" or "Male", in English whatever the
     * displayed labels are. It is only submitted in radio mode.
     */
    public String selectedValue;
    public RadioButton checkedRadio;


    /**
     * Title and content are added only when non-empty, so the receiving side reads null for absent
     * ones. The flag is also the request code, so the caller's onActivityResult receives it back
     * as requestCode.
     */
    public static void start(Activity activity, int flag, String title, String content) {
        Intent intent = new Intent(activity, InputActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("Content", content);
        }
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, flag);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_input;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        content = getIntent().getStringExtra("Content");
        // A missing flag reads as -1, which matches neither mode.
        int flag = getIntent().getIntExtra("flag", -1);
        if (flag == 20121) {//显示性别
            radioMode = true;
        } else if (flag == 20120) {//最多显示40个字符
            maxLengthMode = true;
        }
    }

    @Override
    public void initActivityBaseView() {
        resetHeaderOffset();
        // Without a title extra, the activity keeps its existing title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
        }
    }

    @Override
    public void loadDataOnCreate() {
        if (radioMode) {//显示性别
            radioGroup.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            // Submitting without tapping a radio button returns the English value of the
            // preselected button.
            // Both the localized label and the literal "Female" check the female button. Anything
            // else, including null, checks male.
            if (getString(R.string.feMale).equals(content) || "Female".equals(content)) {
                checkedRadio = chFemale;
                selectedValue = "Female";
            } else {
                checkedRadio = chMale;
                selectedValue = "Male";
            }
            checkedRadio.setChecked(true);
        } else {
            // In max-length mode the watcher is attached before setText, so the counter already
            // shows the starting length. For example, content of 12 characters gives "12/40" in
            // the normal colour.
            if (maxLengthMode) {
                tvMaxInput.setVisibility(View.VISIBLE);
                mET.addTextChangedListener(textWatcher);
            }
            radioGroup.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            mET.setText(content);
            mET.addTextChangedListener(textWatcher);
            // Puts the cursor after the preset text before focusing.
            mET.setSelection(mET.length());
            mET.requestFocus();
        }
    }

    @OnClick
    public void setCheck(View view) {
        // Compares the tapped button's label with the localized female string; any other label,
        // including the male one, yields "Male".
        String value = ((RadioButton) view).getText().toString();
        if (getString(R.string.feMale).equals(value)) {
            selectedValue = "Female";
        } else {
            selectedValue = "Male";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Only max-length mode removes the watcher here.
        if (maxLengthMode) {
            mET.removeTextChangedListener(textWatcher);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_submit) {
            // Text longer than 40 characters blocks submission silently. With 41 characters
            // nothing is returned and the screen stays open while the counter shows "41/40" in
            // red. Radio mode skips the check because maxLengthMode is false there.
            if (!maxLengthMode || mET.getText().length() <= 40) {
                Intent intent = new Intent();
                intent.putExtra("Content", radioMode ? selectedValue : mET.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

        // The super call runs for every item, including after a successful submit.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Kept in a field because onDestroy needs this same instance to remove it.
     */
    public TextLengthWatcher textWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (maxLengthMode) {//只有限制了输入长度才监听
                // Exactly 40 characters keeps the normal colour; the counter text is the length
                // followed by "/40".
                if (s.length() > 40) {
                    tvMaxInput.setTextColor(Global.getColorResource(R.color.soltefen_red));
                } else {
                    tvMaxInput.setTextColor(Global.getColorResource(R.color.color_a4aabb));
                }
                tvMaxInput.setText(s.length() + "/40");
            }
        }
    };

}
