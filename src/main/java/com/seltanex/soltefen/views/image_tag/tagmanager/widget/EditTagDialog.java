/*
 * Dialog fragment that edits a single text value. It opens with an input prefilled from
 * defaultText and raises the keyboard. When OK is pressed, it passes the changed text to an
 * OnConfirmListener and then closes. show builds the fragment, stores the default text and
 * listener, and then shows it. onViewInflated reads defaultText, so the text must be set before
 * the view is inflated.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.support.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.helper.DensityUtils;
import com.raldevio.shop.R;

public class EditTagDialog extends BaseDialogFragment {

    @BindView(R.id.et_name)
    EditText mET;

    public OnConfirmListener listener;
    public String defaultText;

    public static void show(FragmentManager fm, String defaultText, OnConfirmListener listener) {
        EditTagDialog dialog = new EditTagDialog();
        dialog.setDefaultText(defaultText);
        dialog.setListener(listener);
        dialog.showDialog(fm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tag_edit;
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);

        mET.setText(defaultText);
        // Places the cursor after the prefilled text; defaultText must not be null here.
        mET.setSelection(defaultText.length());
        int w = DensityUtils.dpToPx(280);
        setSize(w, null);

        //keyboard
        EditTagDialog dialog = this;
        // Posted on the EditText with a 100 ms delay rather than run during inflation.
        mET.postDelayed(() -> dialog.showKeyboard(), 100);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface OnConfirmListener {
        void onConfirm(String name);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    @OnClick(R.id.tv_ok)
    public void onViewClick(View view) {
        if(view.getId() == R.id.tv_ok) {
            String val = mET.getText().toString();
            // Nothing is reported for empty text, or for text equal to the default when case is
            // ignored. For example, with the default "Home" and the input "home", no confirm is
            // sent. The dialog closes in every case.
            if(!TextUtils.isEmpty(val) && !val.equalsIgnoreCase(defaultText)) {
                if(listener != null) {
                    listener.onConfirm(val);
                }
            }
        }
        dismiss();
    }
}
