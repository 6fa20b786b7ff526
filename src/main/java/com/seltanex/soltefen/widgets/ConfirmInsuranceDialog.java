/*
 * Shows a confirmation of the insurance cover tied to a ticket object: the remaining amount, the
 * total and per-person limits, and the ticket's current count and amount. The limits come from
 * InsuranceConfigHelper's model when both it and its rule are present, otherwise from built-in
 * defaults. One button records a statistics event and opens the add-family guide. The other hands
 * the same ticket to the letter upload screen.
 */
package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.familytree.register.GuideForAddFamilyActivity;
import com.seltanex.soltefen.views.letter.consignee.InsuranceConfigHelper;
import com.seltanex.soltefen.views.letter.upload.LetterUploadActivity;

public class ConfirmInsuranceDialog extends Dialog implements View.OnClickListener {
    private ObmeTix tc;
    private TextView tvLeftAmount , tvDesc1 , tvDesc2 , tvDesc3;
    private TextView btnInvite , btnSave;

    public ConfirmInsuranceDialog(Context context, ObmeTix obmeTix) {
        super(context, R.style.theme_dialog_transparent2);
        // The ticket is dereferenced in onCreate, so it must not be null.
        this.tc = obmeTix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_insurance);
        setCanceledOnTouchOutside(true);
        ObmeTixAccidents model = InsuranceConfigHelper.getModel();
        int person_amount = 50000;
        int total_amount = 300000;
        if( model != null && model.insurance_rule != null ) {
            person_amount = model.insurance_rule.person_amount;
            total_amount = model.insurance_rule.total_amount;
        }
        tvLeftAmount = findViewById(R.id.tvLeftAmount);
        // Amounts are shown divided by 10000 with the unit string appended. With the defaults and
        // a current total of 100000, (300000 - 100000) / 10000 gives 20.
        tvLeftAmount.setText((total_amount - tc.curTotalAmount)/10000+ResourceUtils.getString(R.string.insurance_amount_unit));
        tvDesc1 = findViewById(R.id.tvDesc1);
        // total_amount / 10000 is int division, so the default 300000 shows as 30, and 50000 below
        // shows as 5. Both strings are parsed as HTML.
        tvDesc1.setText(Html.fromHtml(ResourceUtils.getString(R.string.insurance_confirm_desc1 , total_amount/10000)));
        tvDesc2 = findViewById(R.id.tvDesc2);
        tvDesc2.setText(Html.fromHtml(ResourceUtils.getString(R.string.insurance_confirm_desc2 , person_amount/10000)));
        tvDesc3 = findViewById(R.id.tvDesc3);
        tvDesc3.setText(ResourceUtils.getString(R.string.insurance_confirm_desc3, tc.curPersonCount, tc.curTotalAmount/10000));

        btnInvite = findViewById(R.id.btnInvite);
        btnInvite.setOnClickListener(this);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInvite:
                // The event is tagged as coming from this dialog before the guide opens.
                THStatisticsUtils.recordEvent(null, "letter_insurance_add_family", "from", "dialog");
                GuideForAddFamilyActivity.launchForInsurance(getContext());
                dismiss();
                break;
            case R.id.btnSave:
                LetterUploadActivity.start(getContext(), tc);
                dismiss();
                break;
        }
    }
}
