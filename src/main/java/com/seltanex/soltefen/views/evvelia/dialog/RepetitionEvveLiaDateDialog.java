/*
 * Asks the user to confirm a date. show stores the formatted date text and a listener, then
 * displays the dialog. onViewInflated copies the stored text into the title view, so setDate has
 * to run before the view is inflated. Confirm dismisses the dialog and then calls the listener;
 * cancel only dismisses.
 */
package com.seltanex.soltefen.views.evvelia.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.widgets.PressTextView;

import app.support.BaseDialogFragment;

public class RepetitionEvveLiaDateDialog extends BaseDialogFragment {


    @BindView(R.id.tv_date_title)
    TextView tvDateTitle;
    @BindView(R.id.btn_confirm)
    PressTextView btnConfirm;
    @BindView(R.id.btn_cancel)
    PressTextView btnCancel;

    /**
     * Stays null if setDate is never called, and the title then gets null text.
     */
    public String dateText;
    public ConfirmListener listener;

    public static void show( long date, FragmentManager fm, ConfirmListener listener){

        RepetitionEvveLiaDateDialog dialog = new RepetitionEvveLiaDateDialog();
        dialog.setDate(date);
        dialog.setConfirmListener(listener);
        dialog.showDialog(fm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_repetition_daily_shoot_date;
    }

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);
        ButterKnife.bind(this, v);

        // Width is fixed at 280 dp; passing null leaves the height to the base class.
        setSize(DensityUtils.dpToPx(280), null);

        tvDateTitle.setText(dateText);

    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setDate(long date) {
        // The text is formatted once, at the time of the call, and a later setDate before
        // inflation replaces it.
        dateText = DateUtils2.formatDate(date);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_confirm:
                // Dismisses first and then notifies; a null listener is skipped, so confirm then
                // behaves like cancel.
                dismissAllowingStateLoss();
                if(listener!=null){
                    listener.confirm();
                }
                break;
        }
    }

    public interface ConfirmListener{
        void confirm();
    }
}
