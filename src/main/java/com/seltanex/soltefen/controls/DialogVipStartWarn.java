/*
 * Shows a warning message and a round progress bar for how much of a baby's video space is used.
 * Its single button opens the policy screen for that baby and then closes the dialog. The message
 * must be passed to setContent before the dialog is created, because onCreate reads it only once.
 * A null baby hides the bar, and the button then only closes the dialog.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;

public class DialogVipStartWarn extends DialogForSolteFen {

    @BindView(R.id.tvVipWarnContent)
    TextView tvVipWarnContent;

    @BindView(R.id.pgbSpace)
    RoundProgressBar pgbSpace;

    private Baby mBaby;
    private String content;

    public DialogVipStartWarn(final Activity context, Baby baby) {
        super(context, R.style.theme_dialog_transparent2);

        mBaby = baby;

        setSingleButton();
        setOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no baby, the button still dismisses the dialog but opens nothing.
                if(mBaby != null){
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(context, mBaby.id, "dlg_space");
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_start_warn);
        ButterKnife.bind(this);

        // Null or empty content is set as plain text. Only non-empty content goes through
        // Html.fromHtml, so that method is never given null.
        if(TextUtils.isEmpty(content)){
            tvVipWarnContent.setText(content);
        }else{
            tvVipWarnContent.setText(Html.fromHtml(content));
        }

        if(mBaby == null){
            pgbSpace.setVisibility(View.GONE);
            return;
        }

        long spaceUsed = mBaby.getVideoSpaceUsed();
        long spaceTotal = mBaby.getVideoSpace();
        // A total of zero leaves progress at 0 instead of dividing by zero.
        int progress = 0;
        if(spaceTotal != 0){
            // Gives a whole percent, truncated. For example, 750 used of 1000 gives 75, and 999 of
            // 1000 gives 99.
            progress = (int) (spaceUsed * 100 / spaceTotal);
        }
        // A space that is full or over (progress 100 or more) hides the bar instead of showing it.
        if(progress >= 100){
            pgbSpace.setVisibility(View.GONE);
        }else{
            pgbSpace.setVisibility(View.VISIBLE);
            pgbSpace.setProgress(progress);
        }
    }

    /**
     * Call before show(). A later call does not change the text that onCreate already set.
     */
    public void setContent(String content){
        this.content = content;
    }
}
