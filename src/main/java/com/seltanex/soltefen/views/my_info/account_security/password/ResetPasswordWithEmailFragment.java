/*
 * Email reset page. It prefills the address from the "email" argument. When send is tapped it
 * checks that the trimmed text is non-empty and well formed, then passes it to
 * UserApi.fetchNotification behind a waiting dialog. Success swaps the input area for a
 * confirmation area showing the address. Failure only closes the dialog, keeping the input visible
 * for another try.
 */
package com.seltanex.soltefen.views.my_info.account_security.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.ServerError;

import app.network.ServerCallback;
import app.dialog.ToastUtils;

import okhttp3.ResponseBody;

public class ResetPasswordWithEmailFragment extends FragmentBase {

    @BindView(R.id.layout_reset_by_email)
    View mLayoutInput;
    @BindView(R.id.layout_email_validation)
    View mLayoutDone;
    @BindView(R.id.edit_reset_email)
    EditText mEditEmail;
    @BindView(R.id.txt_send_validate)
    TextView mEmail;

    /**
     * The only place arguments are set, so initViews relies on the fragment being made here; a
     * null email leaves the field empty.
     */
    public static ResetPasswordWithEmailFragment newInstance(String email) {
        ResetPasswordWithEmailFragment fragment = new ResetPasswordWithEmailFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_reset_by_email;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        String email = bundle.getString("email");
        mEditEmail.setText(email);
        mEditEmail.setPadding(DensityUtils.dpToPx(44), 0, DensityUtils.dpToPx(16), 0);
    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    public final void sendResetEmail(String email) {
        showWaitingDialog();
        UserApi.fetchNotification(email, new ServerCallback<ResponseBody>() {
            @Override
            public void onSuccess(int result, ResponseBody data) {
                handleResponse(result, data);
            }

            @Override
            public void onError(int code, ServerError val) {
                hideProgress();
            }

            public void handleResponse(int code, ResponseBody data) {
                hideProgress();
                // INVISIBLE rather than GONE keeps the input area's space in the layout.
                mLayoutInput.setVisibility(View.INVISIBLE);
                mLayoutDone.setVisibility(View.VISIBLE);
                // Shows the same trimmed address that was sent, captured from validateAndSend.
                mEmail.setText(email);
            }
        });
    }

    public final void validateAndSend() {
        String txt = mEditEmail.getText().toString().trim();

        if (TextUtils.isEmpty(txt)) {
            ToastUtils.showToastRes(R.string.sys_error_blank_email);
            return;
        }
        if (!StringFormatUtils.isValidEmail(txt)) {
            ToastUtils.showToastRes(R.string.sys_error_invalid_email);
            return;
        }
        sendResetEmail(txt);
    }

    @OnClick(R.id.txt_btn_send)
    public void onClickSend() {
        validateAndSend();
    }


}
