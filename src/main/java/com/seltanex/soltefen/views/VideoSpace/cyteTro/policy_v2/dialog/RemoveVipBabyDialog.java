/*
 * Asks the user to confirm removing a baby's VIP status by typing a keyword. setData supplies the
 * Baby and a callback, and processData fills the avatar, title and message from that Baby. Submit
 * calls the callback only when the text field holds the keyword and otherwise shows a toast.
 * Cancel dismisses the dialog.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;

public class RemoveVipBabyDialog extends BaseDialog {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.vip_delete_et)
    EditText mET;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_cancel)
    PressTextView btnCancel;
    @BindView(R.id.btn_submit)
    PressTextView btnSubmit;
    private Baby mBaby;
    /**
     * Receives the confirmed Baby; when left null, a correct entry does nothing.
     */
    private RemoveVipListener mListener;

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_remove_vip_baby;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(300),null);
    }

    public void setData(Baby baby, RemoveVipListener listener) {
        this.mBaby = baby;
        this.mListener = listener;
    }

    @Override
    public void processData() {
        super.processData();
        if(mBaby == null) return;

        ImageLoaderHelper.getInstance().showCircle(mBaby.getAvatar(), ivAvatar);
        tvTitle.setText(String.format(Global.getString(R.string.label_remove_title), mBaby.getDisplayName()));
        // The second format argument is the he or she resource chosen by isBoy, lower-cased so it
        // can sit inside the sentence.
        tvContent.setText(String.format(Global.getString(R.string.label_remove_vip_content)
                , mBaby.getDisplayName()
                , Global.getString(mBaby.isBoy()?R.string.cap_he:R.string.cap_she).toLowerCase()));
    }

    @OnClick({R.id.btn_cancel, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the view id picks the action; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.btn_submit:
                {
                    // Exact, case-sensitive match with no trimming: "delete", or "DELETE" with a
                    // trailing space, both go to the toast branch.
                    if("DELETE".equals(mET.getText().toString())) {
                        if(mListener != null) {
                            // The dialog is not dismissed here; it stays open after the callback
                            // returns.
                            mListener.confirmDelete(mBaby);
                        }
                    } else {
                        THToast.show(R.string.family_member_delete_confirm_hint);
                    }
                }
                break;
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    public interface RemoveVipListener {
        void confirmDelete(Baby baby);
    }
}
