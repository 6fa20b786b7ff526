/*
 * Edits one text value in a dialog that only its two buttons can close. showDialog stores the
 * current text, an optional hint and the listener before showing. initView fills the EditText,
 * puts the cursor at the end, focuses the field and opens the keyboard shortly after. On ok, the
 * listener receives the new text only if it differs from the starting value.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;

public class TagDescEditDialog extends BaseDialog {

    @BindView(R.id.txtCaption)
    EditText mET;

    String desc;
    String hintStr;
    private TagDescChangeListener listener;

    public interface TagDescChangeListener{
        void OnChanged(String desc);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_tag_desc_edit;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View view){
        super.initView(view);
        ButterKnife.bind(this, view);

        // A null or empty hint keeps whatever hint the layout defines.
        if(!TextUtils.isEmpty(hintStr)) {
            mET.setHint(hintStr);
        }
        mET.setText(desc);
        // Places the cursor after the last character; for example, "abc" gives position 3, and
        // null or empty gives 0.
        mET.setSelection(TextUtils.isEmpty(desc) ? 0 : desc.length());
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280),null);
        // The keyboard toggle runs 100 ms later, after the focus request below has already run.
        mET.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) mET.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 100);
        mET.setFocusable(true);
        mET.requestFocus();
    }

    @OnClick({R.id.member_delete_ok, R.id.member_delete_cancel})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.member_delete_ok:
                String newDesc = mET.getText().toString();
                // TextUtils.equals counts null and an empty string as different, so a null desc
                // with an empty field still calls OnChanged with an empty string.
                if(!TextUtils.equals(desc, newDesc) && null != listener)
                    listener.OnChanged(newDesc);
                dismiss();
                break;
            case R.id.member_delete_cancel:
                dismiss();
                break;
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHintStr(String hintStr) {
        this.hintStr = hintStr;
    }

    public void setListener(TagDescChangeListener listener) {
        this.listener = listener;
    }

    public static void showDialog(FragmentManager fm, String desc, TagDescChangeListener listener) {
        showDialog(fm, desc, null, listener);
    }

    public static void showDialog(FragmentManager fm, String desc, String hintStr, TagDescChangeListener listener) {
        TagDescEditDialog dialog = new TagDescEditDialog();
        // Back presses and outside touches do not close the dialog; only the ok and cancel buttons
        // do.
        dialog.setCancelable(false);
        dialog.setDesc(desc);
        dialog.setHintStr(hintStr);
        dialog.setListener(listener);
        dialog.show(fm);
    }

}
