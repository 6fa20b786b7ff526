/*
 * Supplies the rich editor's list with one row per model read from a RichDataSource.
 * getItemViewType maps each model's type string to a numeric view type, onCreateViewHolder builds
 * the matching holder from that number, and bindHolder attaches listeners, binds the model and
 * restores focus and caret. One RichEditorView object fills every role: data source, the three
 * listener kinds and focus state, so all rows share its focus position and pending cursor offset.
 * Recycled holders are unhooked from their listeners and destroyed before they go back to the
 * pool.
 */
package app.richeditor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichBaseMediaViewHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichBaseViewHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichDiaryFooterVH;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichDiaryHeaderVH;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichEditTextHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichFocusableHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichFooterViewHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichImageViewHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichLetterHeaderVH;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichTextViewHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichVideoViewHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichVoiceViewHolder;

import richeditor.view.CursorFocusState;
import richeditor.view.RichDataSource;

/**
 * {@link RecyclerView.Adapter} for the rich editor's body. The adapter:
 * <ul>
 *   <li>Maps a {@link RichMetaDataModel#type} to a viewType constant</li>
 *   <li>Inflates / wraps the right {@link RichBaseViewHolder}</li>
 *   <li>Wires the per-holder listeners (delegates live in RichEditorView)</li>
 *   <li>Releases listeners on recycle</li>
 * </ul>
 */
public class RichEditorAdapter extends RecyclerView.Adapter {

    /**
     * Gives the item count and the model for each position; it is the same object as the listener
     * and focus fields below.
     */
    public final RichDataSource         dataSource;
    public final RichBaseMediaViewHolder.MediaActionListener mediaListener;
    public final RichEditTextHolder.EditTextListener         textListener;
    public final RichFocusableHolder.FocusChangeListener     holderListener;
    /**
     * Read at bind time to decide which row takes focus and where its caret lands; the pending
     * cursor offset is reset to -1 once it has been applied.
     */
    public final CursorFocusState focusState;
    public final RecyclerView     recyclerView;
    /**
     * Passed to each editable text holder when it is created; nothing else in this class reads it.
     */
    public final boolean          cursorTracking;

    /**
     * Read in onCreateViewHolder to pick editable or read-only text holders, so a change only
     * affects holders created afterwards; it is also passed to every bind call.
     */
    public boolean editable    = false;
    /**
     * Value 1 selects the diary header and footer view types, any other value the letter header
     * and plain footer types; it is also handed to media and text holders.
     */
    public int     layoutMode  = 0;
    /**
     * Given to diary footer rows through setReplyToId on every bind; stays null until
     * setDiaryTitle is called.
     */
    public String  diaryTitle;

    /**
     * Takes one RichEditorView as data source, media, text and focus listeners and focus state; a
     * null view is rejected with IllegalArgumentException before any field is set.
     */
    public RichEditorAdapter(boolean canEdit, int layoutMode, RichEditorView view,
                      RecyclerView recyclerView, boolean isEditTextNeedCursor) {
        if (view == null) throw new IllegalArgumentException("Data is null");
        this.recyclerView   = recyclerView;
        this.layoutMode     = layoutMode;
        this.dataSource     = view;
        this.mediaListener  = view;
        this.textListener   = view;
        this.holderListener = view;
        this.focusState     = view;
        this.editable       = canEdit;
        this.cursorTracking = isEditTextNeedCursor;
    }

    // -- Factories -------------------------------------------------------

    public View inflateItemView(ViewGroup parent, int layoutResource) {
        // Inflates the shared base row without attaching it to parent, then inflates the content
        // layout into its layout_content container with attachToRoot true, so the returned view is
        // the base row with the content already inside.
        View srcView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rich_item_layout_base, parent, false);
        LayoutInflater.from(parent.getContext())
                .inflate(layoutResource, (ViewGroup) srcView.findViewById(R.id.layout_content), true);
        return srcView;
    }

    @Override
    public RichBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RichBaseViewHolder holder;
        // View types come from viewTypeFor: 1 video, 2 voice, 3 image, 5 or 7 header, 6 or 8
        // footer; 4 and any other value fall to default and become a text row.
        switch (viewType) {
            case 1:
                // Only media rows use inflateItemView and receive layoutMode.
                View videoView = inflateItemView(parent, R.layout.rich_item_layout_video);
                holder = new RichVideoViewHolder(layoutMode, videoView);
                break;
            case 3:
                View imageView = inflateItemView(parent, R.layout.rich_item_layout_image);
                holder = new RichImageViewHolder(layoutMode, imageView);
                break;
            case 2:
                View voiceView = inflateItemView(parent, R.layout.rich_item_layout_voice);
                holder = new RichVoiceViewHolder(layoutMode, voiceView);
                break;
            case 5:
                // Header and footer rows are inflated straight into parent, without the shared
                // base frame.
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rich_item_layout_letter_header, parent, false);
                holder = new RichLetterHeaderVH(headerView);
                break;
            case 6:
                View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rich_item_layout_footer, parent, false);
                holder = new RichFooterViewHolder(footerView);
                break;
            case 7:
                View diaryHeaderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rich_item_layout_diary_header, parent, false);
                holder = new RichDiaryHeaderVH(diaryHeaderView);
                break;
            case 8:
                View diaryFooterView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rich_item_layout_diary_footer, parent, false);
                // Only the diary footer receives the RecyclerView.
                holder = new RichDiaryFooterVH(diaryFooterView, recyclerView);
                break;
            default:
                // Type 4 rows become editable or read-only according to editable at the moment of
                // creation.
                if (editable) {
                    View editTextView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.rich_item_layout_edittext, parent, false);
                    holder = new RichEditTextHolder(layoutMode, editTextView, cursorTracking);
                } else {
                    View textView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.rich_item_layout_text, parent, false);
                    holder = new RichTextViewHolder(layoutMode, textView);
                }
                break;
        }
        return holder;
    }

    // -- Binding ---------------------------------------------------------

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        // Every holder made by onCreateViewHolder is a RichBaseViewHolder, so this cast holds for
        // this adapter's rows.
        bindHolder((RichBaseViewHolder) holderRaw, position);
    }

    public void bindHolder(RichBaseViewHolder holder, int position) {
        // Listeners are attached again on every bind because releaseHolder cleared them when the
        // holder was recycled.
        if (holder instanceof RichEditTextHolder) {
            RichEditTextHolder vHolder = (RichEditTextHolder) holder;
            vHolder.setListener(textListener);
            // Only the editable text row at adapter position 1 shows a hint; every other position
            // hides it.
            vHolder.setShowHint(position == 1);
        } else if (holder instanceof RichBaseMediaViewHolder) {
            RichBaseMediaViewHolder vHolder = (RichBaseMediaViewHolder) holder;
            // Media holders get the EditTextListener as their focus listener, next to the media
            // action listener.
            vHolder.setFocusListener(textListener);
            vHolder.setActionListener(mediaListener);
        } else if (holder instanceof RichDiaryFooterVH) {
            ((RichDiaryFooterVH) holder).setReplyToId(diaryTitle);
        }

        RichMetaDataModel moment = getItem(position);
        holder.setFocusChangeListener(holderListener);
        // A failure in bind is logged with the model type and swallowed, so one bad row does not
        // abort binding, and the focus step below still runs.
        try {
            holder.bind(moment, editable);
        } catch (Throwable t) {
            LogHelper.log("日记编辑错误", "E:" + t + "="+moment.type);
        }
        // The focused row requests focus; for an editable text row a pending caret offset is
        // applied only when it lies within 0 to the content length, then reset to -1 so later
        // rebinds leave the caret alone. Example: content "hello" with cursor 5 puts the caret at
        // the end, while cursor 6 is skipped and stays pending.
        if (focusState.getFocusOnPosition() == position) {
            holder.requestFocus();
            if (holder instanceof RichEditTextHolder
                    && moment instanceof RichTextDataModel) {
                if (focusState.getCursorOnFocus() >= 0
                        && focusState.getCursorOnFocus() <= moment.content.length()) {
                    ((RichEditTextHolder) holder).richEditText.setSelection(focusState.getCursorOnFocus());
                    focusState.setCursorOnFocus(-1);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Recycling is routed through releaseHolder.
        releaseHolder((RichBaseViewHolder) holder);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the model on every call, so changing a model's type string changes
        // its row kind on the next notification.
        RichMetaDataModel moment = getItem(position);
        return viewTypeFor(moment.type);
    }

    @Override
    public int getItemCount() {
        return dataSource.getEditorSize();
    }

    // -- Helpers ---------------------------------------------------------

    public RichMetaDataModel getItem(int position) {
        return dataSource.getDataByPosition(position);
    }

    /**
     * Case-insensitive match of the type string: header gives 7 in layoutMode 1 and 5 otherwise,
     * footer 8 or 6, audio 2, picture 3, video 1; anything else, including null, gives 4. Example:
     * "Picture" yields 3.
     */
    public final int viewTypeFor(String type) {
        if ("header".equalsIgnoreCase(type)) {
            return layoutMode == 1 ? 7 : 5;
        } else if ("footer".equalsIgnoreCase(type)) {
            return layoutMode == 1 ? 8 : 6;
        } else if ("audio".equalsIgnoreCase(type)) {
            return 2;
        } else if ("audio".equalsIgnoreCase(type)) {
            return 2;
        } else if ("picture".equalsIgnoreCase(type)) {
            return 3;
        } else if ("video".equalsIgnoreCase(type)) {
            return 1;
        } else {
            return 4;
        }
    }

    /**
     * Clears focus and drops the focus and text listener references before the holder's own
     * onDestroy teardown, so a pooled holder no longer calls back into the editor.
     */
    public void releaseHolder(RichBaseViewHolder holder) {
        holder.clearFocus();
        holder.setFocusChangeListener(null);
        if (holder instanceof RichEditTextHolder) {
            ((RichEditTextHolder) holder).setListener(null);
        }
        holder.onDestroy();
        super.onViewRecycled(holder);
    }

    /**
     * Takes effect for diary footers at their next bind; no change notice is sent here.
     */
    public void setDiaryTitle(String title) { this.diaryTitle = title; }
}
