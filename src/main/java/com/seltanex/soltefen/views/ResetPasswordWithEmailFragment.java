/*
 * Handles the email half of password reset. newInstance stores a prefill email in the arguments,
 * and initActivityBaseView puts it in the input. Tapping next trims and checks the text, and only
 * a non-empty address that StringHelper.isEmail accepts is sent through
 * UserServerFactory.findPassword. A successful reply swaps the input layout for a confirmation
 * that shows the address used.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.widgets.THToast;

import retrofit.client.Response;

public class ResetPasswordWithEmailFragment extends FragmentBase {
    @BindView(R.id.edit_email)
    EditText mEditEmail;
    @BindView(R.id.layout_input)
    View mLayoutInput;
    @BindView(R.id.layout_done)
    View mLayoutDone;
    @BindView(R.id.email)
    TextView mEmail;

    public static ResetPasswordWithEmailFragment newInstance(String email) {
        ResetPasswordWithEmailFragment fragment = new ResetPasswordWithEmailFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        String email = getArguments().getString("email");
        mEditEmail.setText(email);
        // The horizontal padding is set here in pixels converted from dp, so it replaces any
        // padding the layout gave this field.
        mEditEmail.setPadding(DeviceUtils.dpToPx(44.0), 0, DeviceUtils.dpToPx(16.0), 0);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @OnClick(R.id.btn_next)
    void onClickSend() {
        verifyEmail();
    }

    private void verifyEmail() {
        // The text is trimmed first, so an all-space entry gets the empty-email prompt rather than
        // the format prompt.
        String email = mEditEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            THToast.show(R.string.prompt_email_empty_enter);
            return;
        }
        if (!StringHelper.isEmail(email)) {
            THToast.show(R.string.prompt_invalid_email_format);
            return;
        }
        findPassword(email);
    }

    private void findPassword(final String email) {
        // A blocking wait dialog covers the request, and both outcomes hide it. A failure leaves
        // the input visible for another try.
        showWaitingUncancelDialog();
        UserServerFactory.findPassword(email, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response result, Object... datas) {
                hideProgressDialog();
                // INVISIBLE rather than GONE keeps the input layout's space, and the done layout
                // shows the exact address the request used.
                mLayoutInput.setVisibility(View.INVISIBLE);
                mLayoutDone.setVisibility(View.VISIBLE);
                mEmail.setText(email);
            }

            @Override
            public void dataLoadFail(Object... datas) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_reset_password_with_email;
    }
}
