/*
 * Abstract base view holder for media rows in the rich editor. A cursor text field to the right of
 * the media is made visible, focused and given the soft keyboard when the media area is tapped in
 * edit mode, and it is hidden again on clearFocus. Typing and delete events from that field arrive
 * through the RichEditTextInputListener callbacks. They are forwarded, together with the bound
 * model, to an optional InputListener. Focus changes of the field go to the focus listener
 * inherited from the base class.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditTextBase;

public abstract class RichBaseMediaViewHolder<T extends RichMetaDataModel> extends RichBaseViewHolder<T> implements View.OnClickListener, RichEditTextBase.RichEditTextInputListener{

    @BindView(R.id.layoutMediaContainer)
    LinearLayout layoutMediaContainer;
    @BindView(R.id.layoutMediaContent)
    LinearLayout layoutMediaContent;
    @BindView(R.id.textCursorRight)
    RichEditTextBase textCursorRight;

    public InputListener mInputListener;
    public RichEditTextHolder.OnRichEditTextListener mOnRichEditTextListener;

    public interface InputListener<T extends RichMetaDataModel>{
        boolean inputSomething(T d, RichEditTextBase text, CharSequence addString);
        boolean clickDelete(T d, RichEditTextBase text);
    }


    public RichBaseMediaViewHolder(View itemView) {
        super(itemView);
        // Registers this holder with the cursor field, so its inputSomething and clickDelete
        // overrides receive that field's events no matter which mode is bound.
        textCursorRight.setRichEditTextClickDeleteListener(this);
    }

    public void setInputListener(InputListener listener) {
        mInputListener = listener;
    }

    public void setOnEditTextChangeListener(RichEditTextHolder.OnRichEditTextListener listener) {
        mOnRichEditTextListener = listener;
    }

    @Override
    public void bindData(T data, boolean isEditMode) {
        super.bindData(data, isEditMode);
        // Read mode clears the listeners because a reused holder would otherwise still react to
        // taps and focus left over from an earlier edit-mode binding.
        if(isEditMode){
            layoutMediaContainer.setOnClickListener(this);
            textCursorRight.setOnFocusChangeListener(this);
        }
        else{
            layoutMediaContainer.setOnClickListener(null);
            textCursorRight.setOnFocusChangeListener(null);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void clearFocus() {
        // In read mode the cursor field's visibility and focus are left as they are.
        if(isEditMode){
            textCursorRight.setVisibility(View.GONE);
            textCursorRight.clearFocus();
        }
    }

    @Override
    public void requestFocus() {
        if(isEditMode){
            textCursorRight.setVisibility(View.VISIBLE);
            textCursorRight.requestFocus();
            ActivityBaseHelper.showInput(textCursorRight.getContext(), textCursorRight);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(isEditMode && mOnRichFocusChangeListener != null){
            mOnRichFocusChangeListener.onFocusChange(mData, hasFocus);
        }
    }

    @Override
    public void onClick(View v) {
        requestFocus();
    }

    @Override
    public boolean inputSomething(RichEditTextBase text, CharSequence addString) {
        // With no InputListener set, the input is reported as not handled by returning false.
        if(mInputListener!=null){
            return mInputListener.inputSomething(mData, text, addString);
        }
        return false;
    }

    @Override
    public boolean clickDelete(RichEditTextBase text) {
        if(mInputListener!=null){
            return mInputListener.clickDelete(mData, text);
        }
        return false;
    }
}
