package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;

/**
 * Every rich-editor holder keeps its bound model and mode here.
 */
public abstract class RichBaseViewHolder<T extends RichMetaDataModel> extends RecyclerView.ViewHolder implements RichEditImpl<T> {

    public boolean isEditMode;

    public T mData;

    public OnRichFocusChangeListener<T> mOnRichFocusChangeListener;

    public void setOnRichFocusChangeListener(OnRichFocusChangeListener<T> onRichFocusChangeListener) {
        mOnRichFocusChangeListener = onRichFocusChangeListener;
    }

    /**
     * Subclasses must call super first, so mData and isEditMode are set before they use them.
     */
    @CallSuper
    @Override
    public void bindData(T data, boolean isEditMode) {
        this.mData = data;
        this.isEditMode = isEditMode;
    }

    public RichBaseViewHolder(View itemView) {
        super(itemView);

        // Stores the holder on its item view, so code that has only the view can get back to the
        // holder.
        itemView.setTag(R.id.list_layout, this);

        // Binding in the constructor lets subclass constructors use @BindView fields right after
        // super().
        ButterKnife.bind(this, itemView);
    }

}
