/*
 * Edits the list of rich-editor models held by a RichEditorView and, after each change, sends the
 * matching adapter notification so the list stays in step with the data. Appending, removal,
 * backspace handling and caret insertion all rely on mergeWithPrevious, which joins two adjacent
 * text blocks, and appendTextBlockIfNeeded, which keeps a text block as the last body item before
 * the footer. Positions count header rows first, then body, then footer, and getEditorHeaderSize
 * and getEditorSizeBesidesFooter serve as the body bounds. The caret hand-off is written into
 * editor.cursorPosition before focus is scrolled to the target row.
 */
package app.richeditor;

import android.text.TextUtils;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichEditTextBase;
import com.soltefen.th_base.thread.ThreadHelper;

import collection.CollectionUtils2;

/**
 * Mutates the rich-editor data model and keeps the editor's adapter
 * notified in lockstep.
 */
public class RichEditorController {

    /**
     * Checked for destruction before the delayed scroll in appendModel.
     */
    public final ActivityBase   activity;
    public final RichEditorView editor;

    public RichEditorController(ActivityBase activity, RichEditorView editor) {
        this.activity = activity;
        this.editor   = editor;
    }

    // ------------------------------------------------------------------
    // Append / refresh the rich-text body
    // ------------------------------------------------------------------

    /** Append a block; auto-pad a fresh text block on demand. */
    public boolean appendModel(RichMetaDataModel moment) {
        // Returns false, leaving the data untouched, when the editor has no rows at all or no
        // adapter yet.
        if (editor.getEditorSize() == 0 || editor.adapter == null) return false;
        int focusId     = editor.focusPosition;
        int cursorIndex = editor.getFocusedCursorPosition();
        final int size  = editor.getEditorSizeBesidesFooter();
        // When the last data item is an empty text block the new block goes just before it, so
        // that block stays last; otherwise the block is appended and appendTextBlockIfNeeded adds
        // a fresh text block after it. Example: [text "a", text ""] plus a picture gives [text
        // "a", picture, text ""].
        if (editor.getData() != null && !editor.getData().isEmpty()
                && CollectionUtils2.getLast(editor.getData()) instanceof RichTextDataModel
                && TextUtils.isEmpty(((RichMetaDataModel) CollectionUtils2.getLast(editor.getData())).content)) {
            // Splice the new block in just before the trailing empty text block.
            int position = editor.getData().size() - 1;
            editor.getData().add(position, moment);
        } else {
            editor.addData(moment);
        }
        appendTextBlockIfNeeded();
        // A full refresh covers the insertion as well as any text block appended just above.
        editor.adapter.notifyDataSetChanged();
        editor.focusForLastEditableItem();
        // The scroll to the end is passed to ThreadHelper.debounce with 200 and is skipped if the
        // activity has been destroyed by the time it runs; with a null activity it still runs.
        ThreadHelper.debounce(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isDestroyed()) return;
                editor.scrollToLast();
            }
        }, 200);
        return true;
    }

    /** Tail rule: there's always a trailing editable text block. */
    public void appendTextBlockIfNeeded() {
        if (editor == null
                || editor.getEditorSize() == 0
                || editor.adapter == null) return;
        // A text block is added when the body is empty (size equals header plus footer) or when
        // the last body item's type is not text; exactly one block is added and announced at the
        // last body position. Example: header 1 and footer 1 with size 2 means an empty body, so a
        // block is added.
        if (editor.getEditorSize() != editor.getEditorHeaderSize() + editor.getEditorFooterSize()
                && "text".equalsIgnoreCase(
                editor.getDataByPosition(editor.getEditorSizeBesidesFooter() - 1).type)) {
            // Already trailing text — enough.
        } else {
            editor.addData(new RichTextDataModel());
            editor.adapter.notifyItemInserted(editor.getEditorSizeBesidesFooter() - 1);
        }
    }

    public void ensureTrailingTextAt(int index) {
        // Only an index at or past the last body position can have moved the trailing text block,
        // so earlier indices skip the check.
        if (index >= (editor.getEditorSizeBesidesFooter() - 1)) appendTextBlockIfNeeded();
    }

    // ------------------------------------------------------------------
    // Removal / merging
    // ------------------------------------------------------------------

    public boolean removeModel(RichMetaDataModel moment) {
        // Rejects a null model and any model whose index falls inside the header; a negative index
        // from indexOfEditor also falls below the header size and is rejected.
        if (editor.getEditorSize() == 0 || editor.adapter == null || moment == null) return false;
        if (editor.indexOfEditor(moment) < editor.getEditorHeaderSize()) return false;

        int index = editor.indexOfEditor(moment);
        editor.removeData(index);
        editor.adapter.notifyItemRemoved(index);
        // The focus target is the row before the removed one, or the first body row when the
        // removed one was first in the body.
        int focusId = index > editor.getEditorHeaderSize()
                ? index - 1 : editor.getEditorHeaderSize();
        // Removing the last body item may leave a non-text tail, so the text tail is restored;
        // otherwise the blocks now meeting at index may both be text and are merged, and a
        // successful merge has already scrolled and notified, so the method returns early.
        if (index >= editor.getEditorSizeBesidesFooter()) {
            appendTextBlockIfNeeded();
        } else if (!mergeWithPrevious(index)) {
            // No merge took place: the focus target row is rebound before focus scrolls to it.
            editor.adapter.notifyItemChanged(focusId);
        } else {
            return true;
        }
        editor.scrollToFocus(focusId);
        return true;
    }

    /** Backspace at the start of a text block: merges with or removes the previous block. */
    public boolean handleBackspace(RichEditTextBase editText, RichTextDataModel model) {
        if (editor.getEditorSize() == 0 || editor.adapter == null
                || editText == null || model == null) return false;
        int index = editor.indexOfEditor(model);
        // Nothing happens for the first body block or anything before it, since no body block lies
        // before it to merge into.
        if (index < editor.getEditorHeaderSize()) return false;
        if (index == editor.getEditorHeaderSize()) return false;

        // Emptiness is captured before the caret check; a caret past 0 means backspace is an
        // ordinary character delete, which is left to the text field.
        boolean cShouldRemoveCurrent = TextUtils.isEmpty(editText.getText().toString());
        int cursor = editText.getSelectionStart();
        if (cursor > 0) return false;
        if (cursor <= 0 && index > 0) {
            // The previous block is text: the two are joined, with the caret placed at the join.
            if (editor.getDataByPosition(index - 1) instanceof RichTextDataModel) {
                return mergeWithPrevious(index);
            }
            // An empty block that is not the last body item is removed, and if the blocks now
            // meeting at index are both text they are merged; otherwise focus moves to the
            // previous row. An empty last body block is kept, and the block before it is removed
            // instead.
            if (cShouldRemoveCurrent && index < editor.getEditorSizeBesidesFooter() - 1) {
                editor.removeData(index);
                editor.adapter.notifyItemRemoved(index);
                if (!mergeWithPrevious(index)) {
                    editor.scrollToFocus(index - 1);
                    editor.adapter.notifyItemChanged(index - 1);
                }
                return true;
            } else {
                // The non-text block before the caret is deleted; the current block shifts to
                // index - 1 and is merged if a text block now precedes it.
                editor.removeData(index - 1);
                editor.adapter.notifyItemRemoved(index - 1);
                if (!mergeWithPrevious(index - 1)) editor.scrollToFocus(index - 1);
                return true;
            }
        }
        return false;
    }

    public boolean mergeWithPrevious(int mergeIndex) {
        int prevIndex = mergeIndex - 1;
        // Both indices must lie in the body and both rows must be text models; otherwise nothing
        // changes and false is returned.
        if (prevIndex < editor.getEditorHeaderSize()) return false;
        if (mergeIndex >= editor.getEditorSizeBesidesFooter()) return false;
        if (!(editor.getDataByPosition(mergeIndex) instanceof RichTextDataModel)
                || !(editor.getDataByPosition(prevIndex) instanceof RichTextDataModel)) return false;
        RichTextDataModel tMergeData = (RichTextDataModel) editor.getDataByPosition(mergeIndex);
        RichTextDataModel prevData   = (RichTextDataModel) editor.getDataByPosition(prevIndex);
        editor.scrollToFocus(prevIndex);
        // Preserve the cursor in the merged text — record its end-of-previous length.
        editor.cursorPosition = (prevData.content == null) ? 0 : prevData.content.length();
        // Example: previous "ab" and merged "cd" give a caret target of 2 and a previous block of
        // "abcd"; an empty merged block only removes its row.
        if (!TextUtils.isEmpty(tMergeData.content)) {
            prevData.content = (prevData.content == null ? "" : prevData.content) + tMergeData.content;
        }
        editor.removeData(mergeIndex);
        // prevIndex lies before mergeIndex, so its position is the same before and after the
        // removal notice.
        editor.adapter.notifyItemChanged(prevIndex);
        editor.adapter.notifyItemRemoved(mergeIndex);
        return true;
    }

    /** Remove an item by position, unless it is the last body item. */
    public void removeItemAt(int index) {
        // Indices at or past the last body item are ignored, so the trailing block is never
        // removed here.
        if (index >= editor.getEditorSizeBesidesFooter() - 1) return;
        editor.removeData(index);
        editor.adapter.notifyItemRemoved(index);
    }

    // ------------------------------------------------------------------
    // Insertion / caret surgery
    // ------------------------------------------------------------------

    public boolean insertModelAtCursor(RichMetaDataModel model) {
        if (editor.getEditorSize() == 0 || editor.adapter == null) return false;
        int focusId     = editor.focusPosition;
        int cursorIndex = editor.getFocusedCursorPosition();
        // Focus outside the body: the model is announced at size, which was the first footer
        // position before the insert, and a text tail is then ensured after it.
        if (focusId < editor.getEditorHeaderSize()
                || focusId >= editor.getEditorSizeBesidesFooter()) {
            // Focus is outside the body: append at the end.
            final int size = editor.getEditorSizeBesidesFooter();
            editor.addData(model);
            editor.adapter.notifyItemInserted(size);
            appendTextBlockIfNeeded();
            editor.scrollToFocus(size);
            return false;
        }

        RichMetaDataModel data = editor.getDataByPosition(focusId);
        if ("text".equalsIgnoreCase(data.type)) {
            RichTextDataModel focusModel = (RichTextDataModel) data;
            // The block is split only when the caret lies strictly inside non-empty text; a caret
            // at 0 or below, including in an empty block, inserts above, and a caret at the end
            // falls through to insert after.
            if (!TextUtils.isEmpty(focusModel.content)
                    && cursorIndex > 0 && cursorIndex < focusModel.content.length()) {
                // Mid-text split: [text][new model][text].
                String contentP = cursorIndex <= 0
                        ? focusModel.content
                        : focusModel.content.substring(0, cursorIndex);
                String contentA = cursorIndex >= focusModel.content.length()
                        ? "" : focusModel.content.substring(cursorIndex);
                // One newline right at the split is trimmed from each side. Example: "ab\ncd"
                // split at 3 gives "ab\n" and "cd", trimmed to "ab" and "cd".
                if (!TextUtils.isEmpty(contentP) && contentP.endsWith("\n")) {
                    contentP = contentP.substring(0, contentP.length() - 1);
                }
                if (!TextUtils.isEmpty(contentA) && contentA.startsWith("\n")) {
                    contentA = contentA.substring(1);
                }
                focusModel.content = contentP;
                editor.addData(focusId + 1, model);
                editor.addData(focusId + 2, new RichTextDataModel(contentA));
                // The caret goes to the start of the new text block after the inserted model; the
                // three notices cover the shortened block and the two inserts.
                editor.cursorPosition = 0;
                editor.scrollToFocus(focusId + 2);
                editor.adapter.notifyItemChanged(focusId);
                editor.adapter.notifyItemInserted(focusId + 1);
                editor.adapter.notifyItemInserted(focusId + 2);
                return false;
            } else if (cursorIndex <= 0) {
                // Insert at top of text block.
                editor.addData(focusId, model);
                // Focus moves to focusId + 1, where the original text block now sits.
                editor.adapter.notifyItemInserted(focusId);
                editor.scrollToFocus(focusId + 1);
                return false;
            }
        }
        // End-of-block insert.
        editor.addData(focusId + 1, model);
        // ensureTrailingTextAt adds a text tail if the model went in as the last body item; focus
        // then goes to the row after the model, with a plain scroll as fallback when scrollToFocus
        // returns false.
        editor.adapter.notifyItemInserted(focusId + 1);
        ensureTrailingTextAt(focusId + 1);
        if (!editor.scrollToFocus(focusId + 2)) {
            editor.recyclerView.scrollToPosition(focusId + 2);
        }
        return false;
    }

    /** Smart text insert: at the top of the next text block, otherwise as a new text block after the focused one. */
    public boolean insertTextAtCursor(RichMetaDataModel pivot, RichEditTextBase edt, CharSequence text) {
        if (editor.getEditorSize() == 0 || editor.adapter == null) return false;
        // Requires focus inside the body and on pivot itself; otherwise false is returned and
        // nothing changes.
        if (editor.focusPosition < editor.getEditorHeaderSize()
                || editor.focusPosition >= editor.getEditorSizeBesidesFooter()) return false;
        if (editor.focusPosition != editor.indexOfEditor(pivot)) return false;

        int addedPos = editor.focusPosition + 1;
        // Reuse the next block if it is a text block.
        if (addedPos < editor.getEditorSizeBesidesFooter()
                && "text".equalsIgnoreCase(editor.getDataByPosition(addedPos).type)) {
            // The text is passed to insertText at offset 0 of the following text block, and the
            // caret target is set to its length; null or empty text only moves focus there with
            // the caret at 0. Example: pasting "hi" sets cursorPosition to 2.
            String paste = text == null ? null : text.toString();
            RichTextDataModel model = (RichTextDataModel) editor.getDataByPosition(addedPos);
            if (TextUtils.isEmpty(paste)) {
                editor.cursorPosition = 0;
            } else {
                editor.cursorPosition = paste.length();
                model.insertText(paste, 0);
            }
            editor.scrollToFocus(addedPos);
            editor.adapter.notifyItemChanged(addedPos);
        } else {
            // A new text block holding the text is created after the focused row; cursorPosition
            // is left unchanged when the text is empty.
            editor.addData(addedPos, new RichTextDataModel(text));
            if (!TextUtils.isEmpty(text)) editor.cursorPosition = text.length();
            editor.scrollToFocus(addedPos);
            editor.adapter.notifyItemInserted(addedPos);
        }
        return true;
    }

}
