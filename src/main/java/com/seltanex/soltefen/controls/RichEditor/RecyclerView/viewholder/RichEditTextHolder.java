/*
 * Holder for an editable text paragraph in the rich editor. bindData registers the holder as text
 * watcher, focus listener and delete listener on the edit text. It then loads the model's content
 * with the cursor at the end and tags the view with the model. Text changes, delete presses and
 * focus changes are forwarded outward with the bound model. onDestroy detaches those listeners and
 * drops focus. Typed input is never consumed here.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichTextDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichEditText;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichEditTextBase;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.TextViewDrawLineHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;

public class RichEditTextHolder extends RichBaseViewHolder<RichTextDataModel> implements TextWatcher, RichEditTextBase.RichEditTextInputListener {

    /**
     * dividerType 1 switches the edit text to a gray stroke line paint, with width from
     * rich_diary_line_height, and to the primary text color. Any other value keeps the layout's
     * styling. richEditText is usable here because the super constructor already bound it.
     */
    public RichEditTextHolder(int dividerType, View itemView) {
        super(itemView);
        if(dividerType == 1){
            // 新横线
            richEditText.setPaint(
                    TextViewDrawLineHelper.getDrawStrokeLinePaint(ResourceUtils.getColorResource(R.color.soltefen_gray),
                            (float) DeviceUtils.getDimension(R.dimen.rich_diary_line_height),
                            false)
            );

            richEditText.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimary));
        }
    }

    @BindView(R.id.rich_edit_text_root)
    LinearLayout root;
    @BindView(R.id.richEditText)
    public RichEditText richEditText;

    /**
     * Receives text changes and delete presses. When it is null, changes are ignored and delete
     * reports false.
     */
    public OnRichEditTextListener mOnRichEditTextListener;

    public void setOnEditTextChangeListener(OnRichEditTextListener onRichEditTextListener) {
        mOnRichEditTextListener = onRichEditTextListener;
    }

    @Override
    public void bindData(RichTextDataModel data, boolean isEditMode) {
        super.bindData(data, isEditMode);

        // The listeners are registered before setText, so loading the content itself triggers
        // afterTextChanged. The outer listener therefore gets a change call for the freshly bound
        // model.
        richEditText.addTextChangedListener(this);
        richEditText.setOnFocusChangeListener(this);
        richEditText.setRichEditTextClickDeleteListener(this);

        richEditText.setText(data.content);
        // Puts the cursor after the last character; for content "abc" the selection is 3.
        richEditText.setSelection(richEditText.length());

        // Tags the model on the view under listview_tag1, so code holding only the edit text can
        // find its model.
        richEditText.setTag(R.id.listview_tag1, data);
    }

    @Override
    public void onDestroy() {
        // Undoes the three registrations made in bindData, so a destroyed holder stops reporting
        // events.
        richEditText.removeTextChangedListener(this);
        richEditText.setOnFocusChangeListener(null);
        richEditText.setRichEditTextClickDeleteListener(null);

        clearFocus();
    }

    public void clearFocus() {
        richEditText.clearFocus();
    }

    @Override
    public void requestFocus() {
        richEditText.requestFocus();
        ActivityBaseHelper.showInput(richEditText.getContext(), richEditText);
    }

    /**
     * Only this watcher callback forwards anything; the two below are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (mOnRichEditTextListener != null) {
            mOnRichEditTextListener.onTextChange(richEditText, mData);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    /**
     * Returning false leaves typed input to normal edit text handling.
     */
    @Override
    public boolean inputSomething(RichEditTextBase editText, CharSequence s) {
        return false;
    }

    @Override
    public boolean clickDelete(RichEditTextBase editText) {
        if (mOnRichEditTextListener != null) {
            return mOnRichEditTextListener.clickDelete(richEditText, mData);
        }

        return false;
    }

    /**
     * Unlike the media holder, focus changes are reported whether or not the row is in edit mode.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mOnRichFocusChangeListener != null) {
            mOnRichFocusChangeListener.onFocusChange(mData, hasFocus);
        }
    }

    public interface OnRichEditTextListener {
        void onTextChange(RichEditTextBase editText, RichTextDataModel model);

        boolean clickDelete(RichEditTextBase richEditText, RichTextDataModel model);
    }

}
