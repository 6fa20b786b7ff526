/*
 * A dialog for renaming a tag. showDialog creates it, stores the current name and listener, and
 * shows it. initView fills the field with the name, puts the cursor at the end, sets the width to
 * 280dp and toggles the soft keyboard after 100 ms. OK reports the new text only when it is
 * non-empty and differs from the old name ignoring case; every tap ends in dismiss.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.content.Context;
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

public class EditTagDialog extends BaseDialog {

    @BindView(R.id.member_delete_et)
    EditText mET;

    String tagName;
    private TagNameChangeListener listener;

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        ButterKnife.bind(this, parentView);

        mET.setText(tagName);
        // The cursor goes after the last character, ready for typing at the end.
        mET.setSelection(tagName.length());

        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);

        // toggleSoftInput runs 100 ms later instead of inline; it toggles the keyboard, showing it
        // when hidden.
        mET.postDelayed(() -> ((InputMethodManager) mET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS), 100);
    }

    @OnClick({R.id.member_delete_ok})
    void onViewClick(View v) {
        if (v.getId() == R.id.member_delete_ok) {
            String tagName = mET.getText().toString();
            // For example, editing "Cat" to "cat" is not reported because the comparison ignores
            // case; an empty field is also ignored.
            if (!TextUtils.isEmpty(tagName) && !tagName.equalsIgnoreCase(this.tagName) && listener != null) {
                listener.OnChanged(tagName);
            }
        }

        dismiss();
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setListener(TagNameChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_tag_edit;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    public interface TagNameChangeListener {
        void OnChanged(String tagName);
    }

    /**
     * The name is set before show because initView reads tagName when the view is built.
     */
    public static void showDialog(FragmentManager fragmentManager, String tagName, TagNameChangeListener listener) {
        EditTagDialog dialog = new EditTagDialog();
        dialog.setTagName(tagName);
        dialog.setListener(listener);
        dialog.show(fragmentManager);
    }
}
