/*
 * Holds one insurance row and renders it by the model's state. An incorrect record shows the info
 * panel with red error text; a worked or expired record shows the details panel with a valid or
 * expired mask image; a confirming or created record shows the info panel with its own texts. A
 * click on the row opens the detail screen only for confirming, worked or expired records.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.views.insurance.insDetail.VipInsSpecificDetailActivity;

public class InsuranceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvInsId)
    TextView tvInsId;
    @BindView(R.id.tvInsBabyName)
    TextView tvInsBabyName;
    @BindView(R.id.tvInsEnd)
    TextView tvInsEnd;
    @BindView(R.id.imgMask)
    ImageView imgMask;
    @BindView(R.id.layoutValid)
    LinearLayout layoutValid;
    @BindView(R.id.tvInvalidInfo)
    TextView tvInvalidInfo;
    @BindView(R.id.tvInvalidTip)
    TextView tvInvalidTip;
    @BindView(R.id.layoutInvalid)
    LinearLayout layoutInvalid;

    /**
     * The model last bound, which onClick reads; null until bindData runs.
     */
    public InsuranceModel mData;

    public InsuranceViewHolder(View itemView) {
        super(itemView);

        // Binds the annotated fields to children of itemView.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(InsuranceModel model){
        mData = model;

        // Incorrect is checked first, so it wins over any other state the model also reports.
        if (model.isIncorrect()){
            layoutValid.setVisibility(View.GONE);
            layoutInvalid.setVisibility(View.VISIBLE);
            imgMask.setVisibility(View.GONE);
            // An empty error text shows the default message; otherwise the text is formatted into
            // label_ins_list_item_error.
            if (TextUtils.isEmpty(model.errorInfo)){
                tvInvalidInfo.setText(R.string.label_ins_list_item_error_default);
            }else {
                tvInvalidInfo.setText(Global.getString(R.string.label_ins_list_item_error, model.errorInfo));
            }
            tvInvalidTip.setText(R.string.label_ins_list_item_update);
            tvInvalidInfo.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
            tvInvalidTip.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
            // Returning here keeps the red text colors that the last two lines of the method would
            // otherwise replace.
            return;
        } else if (model.isWorked() || model.isExpired()){
            layoutValid.setVisibility(View.VISIBLE);
            layoutInvalid.setVisibility(View.GONE);
            // A worked record gets the valid mask, an expired one the expired mask.
            if (model.isWorked())
                imgMask.setImageResource(R.drawable.insurance_valid);
            else
                imgMask.setImageResource(R.drawable.insurance_expired);
            imgMask.setVisibility(View.VISIBLE);
            // An empty number hides the id row instead of showing blank text.
            if (TextUtils.isEmpty(model.number)){
                tvInsId.setVisibility(View.GONE);
            }else {
                tvInsId.setVisibility(View.VISIBLE);
                tvInsId.setText(model.number);
            }
            tvInsBabyName.setText(Global.getString(R.string.label_ins_list_item_baby_name, model.insuredName));
            // A null end date hides the end row; otherwise the row shows the date as formatted by
            // DateHelper.formatYMDDate.
            if (model.endDate == null)
                tvInsEnd.setVisibility(View.GONE);
            else {
                tvInsEnd.setVisibility(View.VISIBLE);
                tvInsEnd.setText(Global.getString(R.string.label_ins_list_item_end, DateHelper.formatYMDDate(model.endDate)));
            }
        } else if (model.isConfirming()){
            layoutValid.setVisibility(View.GONE);
            layoutInvalid.setVisibility(View.VISIBLE);
            imgMask.setVisibility(View.GONE);
            tvInvalidInfo.setText(R.string.label_ins_list_item_confirming);
            tvInvalidTip.setText(R.string.label_ins_list_item_see);
        }else if (model.isCreated()){
            layoutValid.setVisibility(View.GONE);
            layoutInvalid.setVisibility(View.VISIBLE);
            imgMask.setVisibility(View.GONE);
            tvInvalidInfo.setText(R.string.label_ins_list_item_created);
            tvInvalidTip.setText(R.string.label_ins_list_item_input);
        }

        // Every path except the incorrect one ends here, which sets light gray and primary colors
        // again in place of the red that a reused row may still carry.
        tvInvalidInfo.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_lightGray));
        tvInvalidTip.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimary));
    }

    @OnClick(R.id.layoutInsItem)
    public void onClick(View view) {
        if (mData == null)
            return;
        // Incorrect and created records do nothing on click.
        if (mData.isConfirming()){
            VipInsSpecificDetailActivity.startVipInsSpecificDetailActivity(view.getContext(), mData);
        }else if (mData.isWorked() || mData.isExpired()){
            VipInsSpecificDetailActivity.startVipInsSpecificDetailActivity(view.getContext(), mData);
        }
    }
}
