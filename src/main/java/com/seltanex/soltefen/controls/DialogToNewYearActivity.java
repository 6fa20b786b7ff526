/*
 * A transparent dialog that reports its show event through UmengCommitHelper and sets the new-year
 * flag in HomeSharePreferenceHelper to 0 when it is created. Its button reports a share event,
 * opens RecordMessageActivity tagged toNewYearActivity, sets the flag to 5 and closes the dialog.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.obmetix.RecordMessageActivity;

public class DialogToNewYearActivity extends Dialog {

    private Context mContext;
    private TextView okBtn;

    public DialogToNewYearActivity(Context context) {
        super(context, R.style.theme_dialog_transparent2);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_activity_tonewyear);
        UmengCommitHelper.onEvent(mContext,"ObmeTix_toNewYear_show");
        // The flag is set to 0 as soon as the dialog is created, whether or not the button is ever
        // tapped.
        HomeSharePreferenceHelper.setToNewYearActivityFlag(0);

        okBtn = (TextView)findViewById(R.id.dialog_toTaiwanBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RecordMessageActivity.class);
                intent.putExtra("tag","toNewYearActivity");
                UmengCommitHelper.onEvent(mContext,"ObmeTix_toNewYear_share");
                mContext.startActivity(intent);
                // The value 5 is written only after a button tap, so closing the dialog any other
                // way leaves the flag at 0.
                HomeSharePreferenceHelper.setToNewYearActivityFlag(5);
                DialogToNewYearActivity.this.dismiss();
            }
        });
    }
}
