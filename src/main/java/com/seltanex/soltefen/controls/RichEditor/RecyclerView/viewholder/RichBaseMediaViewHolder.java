/*
 * Base row holder for media items in the rich editor list: a clickable container with an edit text
 * beside it that acts as a cursor to the right of the media. Typing and delete presses in that
 * cursor are forwarded outward together with the bound model. Container clicks and cursor focus
 * changes are wired only while the row is bound in edit mode. Subclasses supply a layout that
 * contains all three bound views.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichEditTextBase;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;

public abstract class RichBaseMediaViewHolder<T extends RichMetaDataModel> extends RichBaseViewHolder<T>
        implements View.OnClickListener, RichEditTextBase.RichEditTextInputListener {

    @BindView(R.id.layoutMediaContainer)
    LinearLayout layoutMediaContainer;
    @BindView(R.id.layoutMediaContent)
    LinearLayout layoutMediaContent;

    @BindView(R.id.textCursorRight)
    RichEditTextBase textCursorRight;

    /**
     * Receives typing and delete events from the cursor field together with the bound model. When
     * it is null, both events report false, meaning not handled.
     */
    public InputListener mInputListener;

    public void setInputListener(InputListener inputListener) {
        mInputListener = inputListener;
    }

    /**
     * textCursorRight is already bound here because the super constructor runs ButterKnife.bind.
     * The input and delete listener is therefore registered once per holder, whatever the edit
     * mode.
     */
    public RichBaseMediaViewHolder(View itemView) {
        super(itemView);

        textCursorRight.setRichEditTextClickDeleteListener(this);
    }

    @Override
    public void bindData(T data, boolean isEditMode) {
        super.bindData(data, isEditMode);

        // Listeners are set or cleared on every bind because holders are recycled. Clearing them
        // in read mode stops a row that was last bound in edit mode from still reacting to taps
        // and focus.
        if(isEditMode){
            layoutMediaContainer.setOnClickListener(this);
            textCursorRight.setOnFocusChangeListener(this);
        }else{
            layoutMediaContainer.setOnClickListener(null);
            textCursorRight.setOnFocusChangeListener(null);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Hides and unfocuses the cursor only in edit mode; in read mode the cursor is left as it is.
     */
    public void clearFocus() {
        if (isEditMode) {
            textCursorRight.setVisibility(View.GONE);
            textCursorRight.clearFocus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (isEditMode && mOnRichFocusChangeListener != null) {
            mOnRichFocusChangeListener.onFocusChange(mData, hasFocus);
        }
    }

    /**
     * The cursor is made visible before focus is requested, since a GONE view cannot take focus.
     * Then the soft keyboard is opened on it.
     */
    @Override
    public void requestFocus() {
        if (isEditMode) {
            textCursorRight.setVisibility(View.VISIBLE);
            textCursorRight.requestFocus();
            ActivityBaseHelper.showInput(textCursorRight.getContext(), textCursorRight);
        }
    }

    @Override
    public void onClick(View v) {
        requestFocus();
    }

    /**
     * Returns true only when a listener is set and that listener reports the input as handled.
     */
    @Override
    public boolean inputSomething(RichEditTextBase editText, CharSequence s) {
        return mInputListener != null && mInputListener.inputSomething(mData, editText, s);
    }

    @Override
    public boolean clickDelete(RichEditTextBase editText) {
        return mInputListener != null && mInputListener.clickDelete(mData, editText);
    }

    public interface InputListener<T extends RichMetaDataModel> {
        boolean inputSomething(T model, RichEditTextBase editText, CharSequence s);

        boolean clickDelete(T model, RichEditTextBase editText);
    }
}
