/*
 * Asks the user for text in a dialog and hands the text to an InputCallback when confirm is
 * tapped. The static show methods create the dialog, call showDialog, and then set the title,
 * hint, content, prefilled text, length limit and listener. onViewInflated reads all of these
 * fields when the view is built, so they have to be set before inflation to take effect. With
 * lengthLimited set, a MaxLengthFilter caps input at maxLength characters and shows a toast once.
 * Without it, the field is made multi-line. Both buttons hide the keyboard and dismiss the dialog.
 */
package com.seltanex.soltefen.views.bravavan.circle.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.raldevio.shop.R;

import app.support.BaseDialogFragment;
import app.dialog.ToastUtils;

public class InputDialog extends BaseDialogFragment {

    public static interface InputCallback {
        void onInput(String text);
    }

    @BindView(R.id.et)
    EditText msgEt;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTV;

    public String title;
    public String hint;
    public boolean lengthLimited;
    public InputCallback listener;
    public String content;
    public String text;

    /**
     * Static accessor that the inner MaxLengthFilter uses to read the outer dialog's current
     * maxLength for its toast message.
     */
    public static int getMaxLength(InputDialog dialog) {
        return dialog.maxLength;
    }

    @Override
    public void onViewInflated(View rootView) {
        super.onViewInflated(rootView);
        ButterKnife.bind(this, rootView);
        // The width is fixed at 280dp converted to pixels, and the height argument is passed as
        // null.
        int width = DensityUtils.dpToPx(280);
        setSize(width, null);
        titleTv.setText(title);
        // A caller-supplied hint always wins. Only when there is no hint and the length is limited
        // does the field show the max-length message, formatted with maxLength (30 by default).
        if (TextUtils.isEmpty(hint) && lengthLimited) {
            msgEt.setHint(ResourceUtils.getFormattedString(R.string.inputDialog_maxLength, maxLength));
        } else {
            msgEt.setHint(hint);
        }
        msgEt.setText(text);
        // Puts the cursor after any prefilled text. When text is null, the length is 0 and the
        // cursor sits at the start.
        msgEt.setSelection(msgEt.length());
        msgEt.requestFocus();
        // The content line is hidden when content is null or empty, so a plain input dialog shows
        // only the title and the field.
        if (TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setText(content);
            contentTV.setVisibility(View.VISIBLE);
        }

        // The filter is built with maxLength as it stands at inflation, so later changes to
        // maxLength do not affect it. When the length is limited, setSingleLine is never called
        // and the layout's own setting stays.
        if (lengthLimited) {
            msgEt.setFilters(new InputFilter[]{new MaxLengthFilter(maxLength)});
        } else {
            msgEt.setSingleLine(false);
        }

        // Asks the window to keep the soft keyboard shown while the dialog is up, so the field can
        // be typed in right away.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    public void setContent(String content) {
        this.content = content;
    }

    public final void setText(String text) {
        this.text = text;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input;
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLengthLimited(boolean lengthLimited) {
        this.lengthLimited = lengthLimited;
    }

    public void setListener2(InputCallback listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Default cap of 30 characters. It is read both by the hint text and by the filter created in
     * onViewInflated.
     */
    public int maxLength = 30;

    /**
     * Cancel and confirm both land here. Only confirm with a non-null listener delivers the
     * field's current text, and either button then closes the dialog.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.onInput(msgEt.getText().toString());
        }
        toggleKeyboard();
        dismiss();
    }

    /**
     * toggleSoftInput flips the keyboard state rather than hiding it outright. Because
     * onViewInflated forced the keyboard visible, the toggle hides it when it is still showing.
     */
    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shortest entry point: no content line, no prefilled text, and the length limit switched on.
     */
    public static void show(final FragmentManager manager, final String title, final String hint, final InputCallback listener) {
        showWithHint(manager, title, hint, null, null, listener);
    }

    public static void showWithHint(FragmentManager manager, final String title, final String hint, String content, String text, final InputCallback listener) {
        showWithOptions(manager, title, hint, content, text, true, listener);
    }

    /**
     * The dialog is shown first and its fields are set afterwards. The fields still have to be in
     * place before onViewInflated runs.
     */
    public static void showWithOptions(FragmentManager manager, final String title, final String hint, final String content, final String text, final boolean lengthLimited, final InputCallback listener) {
        InputDialog dl = new InputDialog();
        dl.showDialog(manager);
        dl.setTitle(title);
        dl.setHint(hint);
        dl.setLengthLimited(lengthLimited);
        dl.setContent(content);
        dl.setText(text);
        dl.setListener2(listener);
    }

    /**
     * A non-static inner class, so showLimitToast can reach the enclosing dialog through
     * InputDialog.this.
     */
    public class MaxLengthFilter implements InputFilter {
        public final int maxLength;
        /**
         * Makes the limit toast appear at most once for each filter instance, however many edits
         * get cut.
         */
        public boolean warned;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        public final void showLimitToast() {
            if (!warned) {
                ToastUtils.showToastText(ResourceUtils.getFormattedString(R.string.inputDialog_maxLength, getMaxLength(InputDialog.this)));
                warned = true;
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // how many characters left to enter?
            int left = maxLength - (dest.length() - (dend - dstart));
            // left is the room remaining after the replaced range is removed. Example: maxLength
            // 30, dest length 30, a pure insert (dstart == dend) gives left 0, so the input is
            // rejected with an empty string and the toast shows.
            if (left <= 0) {
                showLimitToast();
                return "";
            }
            // Returning null tells the framework to keep the source unchanged. Example: with left
            // 2, typing one character passes untouched.
            if (left >= end - start) {
                // nothing to truncate
                return null;
            }
            // index where the source gets cut
            int splitVisual = left + start;
            // Example: maxLength 30, dest length 28, pasting 5 characters gives left 2 and split
            // start + 2, so only the first two characters are kept.
            int split = splitVisual;
            // Example: left 1 and the source begins with an emoji made of a surrogate pair. Then
            // split - 1 is the high surrogate, split steps back to start, and nothing is inserted,
            // so the pair is never broken.
            if (Character.isHighSurrogate(source.charAt(split - 1))) {
                // don't cut a surrogate pair in half
                split--;
                if (split == start) {
                    // nothing of the source is left
                    return "";
                }
            }
            // The toast is shown only when input was actually cut or rejected, never when it fits.
            showLimitToast();
            return source.subSequence(start, split);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
