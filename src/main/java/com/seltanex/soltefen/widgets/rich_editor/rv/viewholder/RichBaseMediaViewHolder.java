/*
 * Base view holder for a media row in the rich editor. The media body cannot take text, so a
 * hidden RichEditTextBase beside it acts as the cursor. Clicking the container in edit mode shows
 * and focuses that cursor and opens the keyboard. Typed text and backspace on the cursor go to
 * MediaActionListener together with the bound model, and focus changes go to focusChangeListener.
 * bind must run first, because it sets model and editable and attaches the click and focus
 * listeners.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichEditTextBase;

public abstract class RichBaseMediaViewHolder<T extends RichMetaDataModel> extends RichBaseViewHolder
        implements View.OnClickListener,
        RichEditTextBase.ClickDeleteListener{
    @BindView(R.id.layout_whisper_item_media_container)     LinearLayout layoutMediaContainer;
    @BindView(R.id.layout_whisper_item_media_content)       LinearLayout layoutMediaContent;
    //隐藏的光标，只用于监听焦点和删除按钮事件
    @BindView(R.id.richtextview_whisper_child_item_cur_right)   RichEditTextBase textCursorRight;

    public MediaActionListener actionListener;
    public RichEditTextHolder.EditTextListener focusListener;

    public RichBaseMediaViewHolder(@NonNull View itemView) {
        super(itemView);

        // Registered once in the constructor, so commit and backspace callbacks reach this holder
        // for every model it is later bound to.
        textCursorRight.setRichEditTextClickDeleteListener(this);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onCommitText(RichEditTextBase view, CharSequence text) {
        // With no listener set, this returns false, reporting the input as not handled.
        return actionListener != null && actionListener.inputSomething(model, view, text);
    }

    @Override
    public boolean onBackspace(RichEditTextBase view) {
        return actionListener != null && actionListener.clickDelete(model, view);
    }

    @Override
    public void clearFocus() {
        if (editable){
            textCursorRight.setVisibility(View.GONE);
            textCursorRight.clearFocus();
        }
    }

    @Override
    public void bind(RichMetaDataModel mode, boolean editable) {
        super.bind(mode, editable);
        // Listeners are removed in read-only mode because a holder may be bound again. One bound
        // earlier as editable would otherwise keep reacting to clicks and focus.
        if(editable){
            layoutMediaContainer.setOnClickListener(this);
            textCursorRight.setOnFocusChangeListener(this);
        }else{
            layoutMediaContainer.setOnClickListener(null);
            textCursorRight.setOnFocusChangeListener(null);
        }
    }

    public void setActionListener(MediaActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setFocusListener(RichEditTextHolder.EditTextListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onClick(View v) {
        requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reports the focus change against the bound model rather than the view.
        if (editable && focusChangeListener != null) {
            focusChangeListener.onFocusChange(model, hasFocus);
        }
    }

    @Override
    public void requestFocus() {
        // The cursor is made visible before requestFocus because a GONE view cannot take focus.
        // clearFocus hides it again.
        if(editable){
            textCursorRight.setVisibility(View.VISIBLE);
            textCursorRight.requestFocus();
            ActivityBaseHelper.showKeyboard(textCursorRight.getContext(), textCursorRight);
        }
    }

    /**
     * Both methods receive the bound model and the cursor view, and return whether the event was
     * consumed.
     */
    public interface MediaActionListener {
        //点击外部删除按钮
        boolean clickDelete(RichMetaDataModel deleteModel, RichEditTextBase cursorRight);

        //外部键盘输入事件，传递给编辑器
        boolean inputSomething(RichMetaDataModel deleteModel, RichEditTextBase cursorRight, CharSequence text);
    }
}
