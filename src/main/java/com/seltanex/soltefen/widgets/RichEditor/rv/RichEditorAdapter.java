package com.seltanex.soltefen.widgets.RichEditor.rv;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichBaseMediaViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichBaseViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichDiaryFooterVH;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichDiaryHeaderVH;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichEditImpl;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichEditTextHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichFooterViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichImageViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichLetterHeaderVH;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichTextViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichVideoViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichVoiceViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditorDataProvider;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditorFocusController;
import com.seltanex.soltefen.widgets.RichEditor.RichEditorView;

/**
 * Adapter over the rows a RichEditorView supplies. Each row's type string picks the view holder,
 * and the edit flag picks editable or read-only text rows. A letter's header row is the letter
 * header (privacy, recipients); a diary's footer row gets the feed id of its likes and comments.
 */
public class RichEditorAdapter extends RecyclerView.Adapter<RichBaseViewHolder>{

    /**
     * Type strings kept in a row's type field and compared by parseType.
     */
    public final static String TYPE_HEADER_STRING = "header";
    public final static String TYPE_FOOTER_STRING = "footer";

    private RichBaseMediaViewHolder.InputListener mInputListener;
    private RichEditTextHolder.OnRichEditTextListener mOnRichEditTextListener;
    private RichEditImpl.OnRichFocusChangeListener mOnRichFocusChangeListener;
    private RichEditorFocusController mRichEditorFocusController;
    private RichEditorDataProvider mRichEditorDataProvider;

    public final static int TYPE_VIDEO = 1;
    public final static int TYPE_AUDIO = 2;
    public final static int TYPE_PICTURE = 3;
    public final static int TYPE_TEXT = 4;
    public final static int TYPE_HEADER = 5;
    public final static int TYPE_FOOTER = 6;
    public final static int TYPE_DIARY_HEADER = 7;
    public final static int TYPE_DIARY_FOOTER = 8;

    private boolean isEditState = false;
    private int mContentMode = 0;
    private final RecyclerView mRecyclerView;
    private final boolean mAutoShowKeyboard;
    private String mFeedLikeAndCmtId;

    /**
     * One RichEditorView serves as data provider, focus controller and all three listeners, so it
     * must implement each of those interfaces. A null view throws IllegalArgumentException.
     *
     * @param recyclerView     the list the rows live in (the diary footer follows its scrolling)
     * @param autoShowKeyboard whether a focused text row opens the keyboard by itself
     */
    public RichEditorAdapter(boolean isEditState, int contentMode, RichEditorView dataProvider,
                             RecyclerView recyclerView, boolean autoShowKeyboard){
        if(dataProvider == null){
            throw new IllegalArgumentException("Data is null");
        }
        mRecyclerView = recyclerView;
        mAutoShowKeyboard = autoShowKeyboard;
        mContentMode = contentMode;
        mRichEditorDataProvider = dataProvider;
        mInputListener = dataProvider;
        mOnRichEditTextListener = dataProvider;
        mOnRichFocusChangeListener = dataProvider;
        mRichEditorFocusController = dataProvider;
        this.isEditState = isEditState;
    }

    /** The feed id of the diary's likes and comments, handed to the diary footer row. */
    public void setFeedLikeAndCmtId(String feedLikeAndCmtId) {
        mFeedLikeAndCmtId = feedLikeAndCmtId;
    }

    /**
     * Inflates the shared media frame without attaching it to parent, as RecyclerView requires.
     * Then inflates the given media layout into the frame's layoutMediaContent container and
     * attaches it there.
     */
    public View generateMediaRootLayout(ViewGroup parent, int layoutMediaId){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_media_base_layout, parent, false);
        LayoutInflater.from(parent.getContext()).inflate(layoutMediaId, (ViewGroup) v.findViewById(R.id.layoutMediaContent), true);
        return v;
    }

    @Override
    public RichBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_VIDEO:// video
                return new RichVideoViewHolder(mContentMode, generateMediaRootLayout(parent, R.layout.rich_video_layout));
            case TYPE_AUDIO:// audio
                return new RichVoiceViewHolder(mContentMode, generateMediaRootLayout(parent, R.layout.rich_voice_layout));
            case TYPE_PICTURE:// picture
                return new RichImageViewHolder(mContentMode, generateMediaRootLayout(parent, R.layout.rich_image_layout));
            case TYPE_HEADER:// header
                return new RichLetterHeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_letter_header_layout, parent, false));
            case TYPE_DIARY_HEADER:// Diary header
                return new RichDiaryHeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_diary_header_layout, parent, false));
            case TYPE_FOOTER:// footer
                return new RichFooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_footer_layout, parent, false));
            case TYPE_DIARY_FOOTER:// Diary footer
                return new RichDiaryFooterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_diary_footer_layout, parent, false), mRecyclerView);
            // Any view type not listed above, TYPE_TEXT included, builds a text row.
            default:// text
                if(isEditState)
                    return new RichEditTextHolder(mContentMode, LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_edit_text_layout, parent, false), mAutoShowKeyboard);
                else
                    return new RichTextViewHolder(mContentMode, LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_text_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RichBaseViewHolder holder, int position) {
        // Listeners are set on every bind because onViewRecycled clears them.
        boolean isEditTextVH = (holder instanceof RichEditTextHolder);
        //set input listener
        if (isEditTextVH) {
            ((RichEditTextHolder) holder).setOnEditTextChangeListener(mOnRichEditTextListener);
        } else if (holder instanceof RichBaseMediaViewHolder) {
            ((RichBaseMediaViewHolder) holder).setInputListener(mInputListener);
        } else if (holder instanceof RichDiaryFooterVH) {
            ((RichDiaryFooterVH) holder).setFeedLikeAndCmtId(mFeedLikeAndCmtId);
        }

        RichMetaDataModel richMetaDataModel = getDataByPosition(position);

        //set focus listener
        holder.setOnRichFocusChangeListener(mOnRichFocusChangeListener);

        holder.bindData(richMetaDataModel, isEditState);

        if (mRichEditorFocusController.getFocusOnPosition() == position) {
            holder.requestFocus();
            if (isEditTextVH) {
                // The stored cursor is applied only when it lies within 0..content length. It is
                // then reset to -1 so later rebinds of this row do not move the cursor again. An
                // out-of-range cursor stays pending.
                if (richMetaDataModel instanceof RichTextDataModel) {
                    //set cursor
                    if (mRichEditorFocusController.getCursorOnFocus() >= 0 && mRichEditorFocusController.getCursorOnFocus() <= ((RichTextDataModel)richMetaDataModel).content.length()) {
                        ((RichEditTextHolder)holder).richEditText.setSelection(mRichEditorFocusController.getCursorOnFocus());
                        mRichEditorFocusController.setCursorOnFocus(-1);
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(RichBaseViewHolder holder) {
        // Focus and listeners are dropped before onDestroy so a recycled holder sends no events
        // for its old row.
        holder.clearFocus();
        holder.setOnRichFocusChangeListener(null);
        if (holder instanceof RichEditTextHolder) {
            ((RichEditTextHolder) holder).setOnEditTextChangeListener(null);
        }
        holder.onDestroy();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        RichMetaDataModel richMetaDataModel = getDataByPosition(position);
        return parseType(richMetaDataModel.type);
    }

    /**
     * The match ignores case. Header and footer map to their diary variants when content mode is
     * 1. A null or unknown type string maps to TYPE_TEXT.
     */
    private int parseType(String type){
        if(TYPE_HEADER_STRING.equalsIgnoreCase(type)){//head
            if( mContentMode == 1 )// diary content
                return TYPE_DIARY_HEADER;
            else
                return TYPE_HEADER;
        }else if(TYPE_FOOTER_STRING.equalsIgnoreCase(type)){//footer
            if( mContentMode == 1 )// diary content
                return TYPE_DIARY_FOOTER;
            else
                return TYPE_FOOTER;
        }else if("audio".equalsIgnoreCase(type)){// audio
            return TYPE_AUDIO;
        }else if("audio".equalsIgnoreCase(type)){// audio
            return TYPE_AUDIO;
        }else if("picture".equalsIgnoreCase(type)){// picture
            return TYPE_PICTURE;
        }else if("video".equalsIgnoreCase(type)){// video
            return TYPE_VIDEO;
        }else {// text
            return TYPE_TEXT;
        }
    }

    public RichMetaDataModel getDataByPosition(int position){
        return mRichEditorDataProvider.getDataByPosition(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the provider on every call.
        return mRichEditorDataProvider.getEditorSize();
    }
}
