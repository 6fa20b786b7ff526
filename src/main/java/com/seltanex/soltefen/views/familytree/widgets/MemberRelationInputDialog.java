/*
 * Shows a dialog that asks for a line of text, with the current user's picture and a child's
 * avatar and name above the input. Callers fill the public fields before the dialog is shown,
 * because onViewInflated reads them once to set the title, hint, initial text and optional
 * content. Confirming with non-empty text passes the text to confirmListener and dismisses the
 * dialog; empty text shows a toast and keeps it open. The keyboard is forced up on open and hidden
 * in onDestroyView.
 */
package com.seltanex.soltefen.views.familytree.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import app.babies.UserSession;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.support.BaseDialogFragment;

public class MemberRelationInputDialog extends BaseDialogFragment
{
    public InputDialog.InputCallback confirmListener;
    public String title;
    public String initialText;
    public String hint;
    public String content;

    @BindView(R.id.mIV1)
    ImageView mIV1;
    @BindView(R.id.mIV2)
    ImageView mIV2;
    @BindView(R.id.mNameTv)
    TextView mNameTv;
    @BindView(R.id.et_msg)
    EditText msgEt;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTV;

    /**
     * Optional; when null, the second avatar and the name stay as laid out.
     */
    public FamilyFeedsServerBean.FamilyFeedsBaby baby;

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_member_relation_input;
    }

    @Override
    public boolean isDimEnabled()
    {
        return false;
    }

    @Override
    public void onViewInflated(View view)
    {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        setSize(DensityUtils.dpToPx(280), null);

        titleTv.setText(title);
        msgEt.setHint(hint);
        msgEt.setText(initialText);
        // Puts the cursor after any initial text so that typing appends to it.
        msgEt.setSelection(msgEt.length());
        msgEt.requestFocus();

        if (TextUtils.isEmpty(content))
        {
            contentTV.setVisibility(View.GONE);
        }
        else
        {
            contentTV.setText(content);
            contentTV.setVisibility(View.VISIBLE);

        }

        // The user's picture is loaded only when one is set.
        if(!TextUtils.isEmpty(UserSession.getCurrentUser().profile_picture)) {
            ImageLoader2.getInstance().displayDefault(UserSession.getCurrentUser().profile_picture, mIV1);
        }

        if (baby != null)
        {
            baby.showAvatar(mIV2);
            mNameTv.setText(baby.name);
        }

        // Shows the keyboard when the dialog opens. onDestroyView hides it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View v) {
        if(v.getId() == R.id.btn_confirm)
        {
            // Whitespace-only input counts as text here, since only emptiness is tested.
            if (TextUtils.isEmpty(msgEt.getText().toString()))
            {
                ToastUtils.showToastRes(R.string.pls_add_tag_info);
                return;
            }
            if(confirmListener != null)
                confirmListener.onInput(msgEt.getText().toString());
        }
        // Reached only after a non-empty confirm, because the empty case returns above.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before the views are torn down, using msgEt's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(msgEt.getWindowToken(), 0);
        super.onDestroyView();
    }
}
