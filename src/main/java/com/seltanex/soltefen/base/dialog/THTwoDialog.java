package com.seltanex.soltefen.base.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.databinding.SimpleTwoDialogBinding;

/**
 * A confirm dialog with a title, a text and cancel / confirm buttons side by side
 * (simple_two_dialog), made with its {@link Builder}. A button tap closes the dialog and then
 * tells that button's listener.
 */
public class THTwoDialog extends DialogFragment {

    /**
     * Told of a button tap: the button view, and true for confirm, false for cancel.
     */
    public interface OnButtonClickListener {
        void onClick(View view, boolean positive);
    }

    private boolean mTitleVisible = true;
    private CharSequence mTitle;
    private CharSequence mContent;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private OnButtonClickListener mPositiveListener;
    private OnButtonClickListener mNegativeListener;
    private boolean mCancelable = true;

    /**
     * Builds a {@link THTwoDialog}. The setters come under two sets of names
     * (titleVisible/showTitle, content/setContent, positiveListener/setConfirmClickListener,
     * negativeListener/setCancelClickListener) that do the same.
     */
    public static class Builder {
        private final THTwoDialog mDialog = new THTwoDialog();

        public Builder titleVisible(boolean visible) {
            mDialog.mTitleVisible = visible;
            return this;
        }

        public Builder showTitle(boolean visible) {
            return titleVisible(visible);
        }

        public Builder title(CharSequence title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return title(title);
        }

        public Builder content(CharSequence content) {
            mDialog.mContent = content;
            return this;
        }

        public Builder setContent(CharSequence content) {
            return content(content);
        }

        public Builder positiveText(CharSequence text) {
            mDialog.mPositiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            mDialog.mNegativeText = text;
            return this;
        }

        public Builder positiveListener(OnButtonClickListener listener) {
            mDialog.mPositiveListener = listener;
            return this;
        }

        public Builder setConfirmClickListener(OnButtonClickListener listener) {
            return positiveListener(listener);
        }

        public Builder negativeListener(OnButtonClickListener listener) {
            mDialog.mNegativeListener = listener;
            return this;
        }

        public Builder setCancelClickListener(OnButtonClickListener listener) {
            return negativeListener(listener);
        }

        public Builder cancelable(boolean cancelable) {
            mDialog.mCancelable = cancelable;
            return this;
        }

        public THTwoDialog build() {
            return mDialog;
        }

        /**
         * Shows the dialog and returns it.
         */
        public THTwoDialog show(FragmentManager manager) {
            if (manager != null) {
                if (manager.isStateSaved()) {
                    manager.beginTransaction().add(mDialog, THTwoDialog.class.getName()).commitAllowingStateLoss();
                } else {
                    mDialog.show(manager, THTwoDialog.class.getName());
                }
            }
            return mDialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(mCancelable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SimpleTwoDialogBinding binding = SimpleTwoDialogBinding.inflate(inflater, container, false);
        binding.simpleTwoTopIv.setVisibility(View.GONE);
        binding.simpleTwoDialogVBtns.setVisibility(View.GONE);
        binding.simpleTwoDialogVDivider.setVisibility(View.GONE);

        boolean showTitle = mTitleVisible && !TextUtils.isEmpty(mTitle);
        binding.simpleTwoTopTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (showTitle) {
            binding.simpleTwoTopTitle.setText(mTitle);
        }
        binding.simpleTwoTopContent.setText(mContent);
        binding.simpleTwoTopContent.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);

        binding.simpleTwoDialogHBtns.setVisibility(View.VISIBLE);
        binding.simpleTwoDialogHBtn1.setText(mNegativeText != null ? mNegativeText : getString(R.string.btn_cancel));
        binding.simpleTwoDialogHBtn2.setText(mPositiveText != null ? mPositiveText : getString(R.string.btn_confirm));
        binding.simpleTwoDialogHBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(v, false);
                }
            }
        });
        binding.simpleTwoDialogHBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v, true);
                }
            }
        });
        return binding.getRoot();
    }
}
