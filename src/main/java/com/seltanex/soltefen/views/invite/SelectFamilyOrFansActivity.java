/*
 * Screen for choosing between family and fans with two radio buttons and an OK button. mIsFamily
 * holds the choice and starts false, so fans is checked first. refreshRadioButtons mirrors it onto
 * both buttons, so exactly one of them is checked. OK returns the choice to the caller as the
 * boolean extra "family" with RESULT_OK and then closes the screen.
 */
package com.seltanex.soltefen.views.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;

import com.seltanex.soltefen.R;

public class SelectFamilyOrFansActivity extends AppCompatActivity implements View.OnClickListener {
    private RadioButton mFamily;
    private RadioButton mFans;
    private boolean mIsFamily;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_family_or_fans);

        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.select_family).setOnClickListener(this);
        findViewById(R.id.select_fans).setOnClickListener(this);

        mFamily = (RadioButton) findViewById(R.id.radio_button_family);
        mFans = (RadioButton) findViewById(R.id.radio_button_fans);
        // These radio buttons only display the choice. Taps on the surrounding select_family and
        // select_fans views change mIsFamily instead.
        mFamily.setClickable(false);
        mFans.setClickable(false);

        refreshRadioButtons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok: {
                Intent data = new Intent();
                data.putExtra("family", mIsFamily);
                setResult(RESULT_OK, data);
                finish();
            }
            break;
            case R.id.select_family:
                mIsFamily = true;
                refreshRadioButtons();
                break;
            case R.id.select_fans:
                mIsFamily = false;
                refreshRadioButtons();
                break;
            default:
                break;
        }
    }

    private void refreshRadioButtons() {
        mFamily.setChecked(mIsFamily);
        mFans.setChecked(!mIsFamily);
    }
}
