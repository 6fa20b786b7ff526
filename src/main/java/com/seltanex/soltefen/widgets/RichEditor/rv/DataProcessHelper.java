package com.seltanex.soltefen.widgets.RichEditor.rv;

import android.text.TextUtils;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditTextBase;
import com.seltanex.soltefen.widgets.RichEditor.RichEditorView;

/**
 * The rich editor's edits on its block list: inserting and appending media, splitting and merging
 * text blocks, deleting blocks, always keeping a text block at the end to type into.
 */
public class DataProcessHelper {
    private RichEditorView mRichEditorView;
    /** The screen of the editor; delayed scrolls are skipped once it is destroyed. May be null. */
    private ActivityBase mActivity;

    public DataProcessHelper(RichEditorView richView) {
        mRichEditorView = richView;
    }

    public DataProcessHelper(ActivityBase activity, RichEditorView richView) {
        this(richView);
        mActivity = activity;
    }

    /**
     * Appends a block (media or text) to the end of the content, whatever the focus. When the
     * content already ends in an empty text block, the new block goes just before it, so the empty
     * block stays last and is reused. The list is refreshed here, focus moves to the last editable
     * item and the list scrolls to the end once the refresh has been laid out.
     *
     * @return false when the editor is empty or has no adapter yet
     */
    public boolean appendMediaData(RichMetaDataModel dataModel) {
        if (dataModel == null || mRichEditorView.getEditorSize() == 0 || mRichEditorView.mAdapter == null) {
            return false;
        }
        int lastContent = mRichEditorView.getEditorSizeBesidesFooter() - 1;
        RichMetaDataModel last = lastContent >= mRichEditorView.getEditorHeaderSize()
                ? mRichEditorView.getDataByPosition(lastContent) : null;
        if (last instanceof RichTextDataModel && TextUtils.isEmpty(last.content)) {
            mRichEditorView.addData(lastContent, dataModel);
        } else {
            mRichEditorView.addData(dataModel);
        }
        checkTailValid();
        mRichEditorView.mAdapter.notifyDataSetChanged();
        mRichEditorView.focusForLastEditableItem();
        mRichEditorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && mActivity.isDestroyed()) return;
                mRichEditorView.scrollToLast();
            }
        }, 200);
        return true;
    }

    /**
     * The delete button of a media block: removes the block at {@code position}. Header and footer
     * rows and the trailing text block are never removed; text blocks that meet after the removal
     * are merged.
     */
    public void deleteCurrent(int position) {
        if (mRichEditorView.getEditorSize() == 0 || mRichEditorView.mAdapter == null) {
            return;
        }
        if (position < mRichEditorView.getEditorHeaderSize()
                || position >= mRichEditorView.getEditorSizeBesidesFooter() - 1) {
            return;
        }
        clickDeleteMedia(mRichEditorView.getDataByPosition(position));
    }
    /** 添加媒体数据 { */
    /**
     * 插入多媒体数据，支持语音、视频、图片插入。插入规则：
     * 1、插入的位置取当前焦点所在位置，并在该条目之后新插入条目
     * 2、如果插入位置是在文字编辑框的文字处，光标后字符截断新建文字编辑框
     *
     * @param dataModel
     * @return 始终返回 false
     */
    public boolean insertMediaData(RichMetaDataModel dataModel) {
        // insertMediaData always returns false, including after a successful insert.
        if (mRichEditorView.getEditorSize() == 0 || mRichEditorView.mAdapter == null) {
            return false;
        }
        // Content items lie between the header and the footer. Outside that range the media is
        // appended as the last content item.
        int focusItem = mRichEditorView.focusOnPosition;
        int cursorOnEdit = mRichEditorView.getFocusedCursorPosition();
        // 判断焦点是否在有效条目中（非头、非尾）
        if (focusItem < mRichEditorView.getEditorHeaderSize() ||
                focusItem >= mRichEditorView.getEditorSizeBesidesFooter()) {
            // 否则就在已经有条目的最后一条追加
            int tailPos = mRichEditorView.getEditorSizeBesidesFooter();
            mRichEditorView.addData(dataModel);
            mRichEditorView.mAdapter.notifyItemInserted(tailPos);
            // Appending media at the tail leaves no text item after it. checkTailValid adds one so
            // the user can still type at the end.
            checkTailValid();
            mRichEditorView.scrollToFocus(tailPos);
        } else {
            // 判断焦点焦点位置是否为文字编辑项
            RichMetaDataModel currentItem = mRichEditorView.getDataByPosition(focusItem);

            if ("text".equalsIgnoreCase(currentItem.type)) {
                // 如果是文字编辑项，则判断光标处是否在文字编辑项的有效文字(有内容、非首非尾)处
                RichTextDataModel textDataModel = (RichTextDataModel) currentItem;
                // The text is split only when the cursor is strictly inside non-empty text. For
                // "ab\ncd" with the cursor at 3, the left part "ab\n" drops its trailing newline,
                // giving "ab" and "cd".
                if (!TextUtils.isEmpty(textDataModel.content) &&
                        cursorOnEdit > 0 && cursorOnEdit < textDataModel.content.length()) {
                    String leftStr = textDataModel.content.substring(0, cursorOnEdit);
                    String rightStr = textDataModel.content.substring(cursorOnEdit);
                    // 重新判断 leftStr & rightStr 的有效性，避免出现断行
                    if (!TextUtils.isEmpty(leftStr)) {
                        if (leftStr.endsWith("\n"))
                            leftStr = leftStr.substring(0, leftStr.length() - 1);
                    }
                    if (!TextUtils.isEmpty(rightStr)) {
                        // Likewise, with the cursor at 2 the right part "\ncd" drops its leading
                        // newline and becomes "cd".
                        if (rightStr.startsWith("\n"))
                            rightStr = rightStr.substring(1);
                    }
                    // The resulting order is left text, media, right text. The notify calls below
                    // follow that same order.
                    textDataModel.content = leftStr;
                    mRichEditorView.addData(focusItem + 1, dataModel);
                    RichTextDataModel nextEdit = new RichTextDataModel(rightStr);
                    mRichEditorView.addData(focusItem + 2, nextEdit);

                    // 非首非尾，焦点必然是在每个内容的最前方
                    mRichEditorView.cursorOnFocus = 0;
                    mRichEditorView.scrollToFocus(focusItem + 2);
                    mRichEditorView.mAdapter.notifyItemChanged(focusItem);
                    mRichEditorView.mAdapter.notifyItemInserted(focusItem + 1);
                    mRichEditorView.mAdapter.notifyItemInserted(focusItem + 2);

                    return false;
                } else if (cursorOnEdit <= 0) {
                    // When the cursor is at the start of the text, the media goes before the text
                    // item, which moves to focusItem + 1.
                    mRichEditorView.addData(focusItem, dataModel);
                    mRichEditorView.mAdapter.notifyItemInserted(focusItem);
                    mRichEditorView.scrollToFocus(focusItem + 1);
                    return false;
                }
            }

            // Non-text items, and a cursor at the end of the text, insert the media after the
            // focused item.
            mRichEditorView.addData(focusItem + 1, dataModel);
            mRichEditorView.mAdapter.notifyItemInserted(focusItem + 1);
            checkTailValid(focusItem + 1);
            // If scrollToFocus fails, the list is scrolled directly so the new position is still
            // brought into view.
            if (!mRichEditorView.scrollToFocus(focusItem + 2)) {
                mRichEditorView.recyclerView.scrollToPosition(focusItem + 2);
            }
        }

        return false;
    }

    /**
     * 插入文字数据，插入的逻辑：
     * 在当前焦点所在文字Item后插入一条文字Item，如果之后一条为文字Item，则追加到
     * 之后不为媒体Item，则新建一条
     *
     * @param dataModel 指定插入位置
     * @param editInput 插入文字编辑框
     * @param insertText 插入文字
     * @return 插入成功返回 true，否则返回 false
     */
    public boolean insertTextData(RichMetaDataModel dataModel, RichEditTextBase editInput, CharSequence insertText) {
        if (mRichEditorView.getEditorSize() == 0 || mRichEditorView.mAdapter == null) {
            return false;
        }
        // Text is inserted only when focus is on a content item and that item is dataModel.
        if (mRichEditorView.focusOnPosition < mRichEditorView.getEditorHeaderSize() ||
                mRichEditorView.focusOnPosition >= mRichEditorView.getEditorSizeBesidesFooter() ||
                mRichEditorView.focusOnPosition != mRichEditorView.indexOfEditor(dataModel)) {
            return false;
        }

        int alterPos = mRichEditorView.focusOnPosition + 1;
        // If the next item is text, insertText is prepended to it. This avoids two text items
        // sitting side by side.
        if (alterPos < mRichEditorView.getEditorSizeBesidesFooter() &&
                "text".equalsIgnoreCase(mRichEditorView.getDataByPosition(alterPos).type)) {
            String str = insertText != null ? insertText.toString() : null;
            RichTextDataModel nextEdit = (RichTextDataModel) mRichEditorView.getDataByPosition(alterPos);
            if (TextUtils.isEmpty(str)) {
                mRichEditorView.cursorOnFocus = 0;
            } else {
                // The cursor lands after the inserted text, for example at 3 for "abc".
                mRichEditorView.cursorOnFocus = str.length();
                nextEdit.insertText(str, 0);
            }
            mRichEditorView.scrollToFocus(alterPos);
            mRichEditorView.mAdapter.notifyItemChanged(alterPos);
        } else {
            // 添加一个新的编辑框
            RichTextDataModel textDataModel = new RichTextDataModel(insertText);
            mRichEditorView.addData(alterPos, textDataModel);
            if (!TextUtils.isEmpty(insertText)) {
                mRichEditorView.cursorOnFocus = insertText.length();
            }
            mRichEditorView.scrollToFocus(alterPos);
            mRichEditorView.mAdapter.notifyItemInserted(alterPos);
        }

        return true;
    }
    /** 添加媒体数据 } */

    /** 删除媒体数据 { */
    /**
     * 删除文字
     *
     * @param editInput 当前光标在的编辑文字框
     * @param currentModel 当前编辑框的显示内容数据
     * @return 未处理时返回 false
     */
    public boolean clickDeleteText(RichEditTextBase editInput, RichTextDataModel currentModel) {
        if (mRichEditorView.getEditorSize() == 0 || mRichEditorView.mAdapter == null) {
            return false;
        }
        if (editInput == null || currentModel == null) {
            return false;
        }
        int position = mRichEditorView.indexOfEditor(currentModel);
        // The first content item is never deleted or merged upward.
        if (position < mRichEditorView.getEditorHeaderSize()) {
            return false;
        } else if (position == mRichEditorView.getEditorHeaderSize()) {
            // 位于最顶端的编辑框不允许删除
            return false;
        }
        String editStr = editInput.getText().toString();
        boolean emptyEdit = TextUtils.isEmpty(editStr);
        // 判断是否在编辑框首
        int selectionEnd = editInput.getSelectionStart();
        if (selectionEnd > 0) {
            return false;
        } else if (selectionEnd <= 0 && position <= 0) {
            return false;
        }
        // 分开处理逻辑，当光标在编辑框首时
        if (mRichEditorView.getDataByPosition(position - 1) instanceof RichTextDataModel) {
            // 和上一条合并 (会判断是否合并成功)
            return combineSameTextItems(position);
        } else if (emptyEdit && position < mRichEditorView.getEditorSizeBesidesFooter() - 1) {
            // 如果当前编辑框为空，则直接删除此编辑框
            mRichEditorView.removeData(position);
            mRichEditorView.mAdapter.notifyItemRemoved(position);
            if (!combineSameTextItems(position)) {
                mRichEditorView.scrollToFocus(position - 1);
                mRichEditorView.mAdapter.notifyItemChanged(position - 1);
            }
            return true;
        } else {
            // 删除上一条媒体条目，并尝试合并相邻的文字条目
            mRichEditorView.removeData(position - 1);
            mRichEditorView.mAdapter.notifyItemRemoved(position - 1);
            if (!combineSameTextItems(position - 1))
                mRichEditorView.scrollToFocus(position - 1);
            return true;
        }
    }

    /**
     * 删除媒体，删除当前位置的媒体，并判断是否需要在删除后合并
     *
     * @param currentModel 指定删除媒体位置数据
     * @return 删除未成功，返回false
     */
    public boolean clickDeleteMedia(RichMetaDataModel currentModel) {
        if (mRichEditorView.getEditorSize() == 0 || mRichEditorView.mAdapter == null) {
            return false;
        }

        if (currentModel == null || mRichEditorView.indexOfEditor(currentModel) < mRichEditorView.getEditorHeaderSize()) {
            return false;
        }

        // After the removal, position indexes the item that followed the media.
        int position = mRichEditorView.indexOfEditor(currentModel);
        // 删除多媒体数据，如果当前编辑上一条或者下一条均为有效数据，需要考虑合并
        mRichEditorView.removeData(position);
        mRichEditorView.mAdapter.notifyItemRemoved(position);

        // Focus goes to the item before the removed one, or to the first content item when nothing
        // came before.
        int focusPos = position > mRichEditorView.getEditorHeaderSize() ? position - 1 : mRichEditorView.getEditorHeaderSize();
        // If the removed item was the last content item, checkTailValid ensures a text item
        // remains at the end.
        if (position >= mRichEditorView.getEditorSizeBesidesFooter()) {
            // 删除的是最后一条，检测尾部，然后焦点定位到前一条
            checkTailValid();
        } else {
            // The text items on both sides of the removed media are merged.
            if (combineSameTextItems(position)) {
                // 合并成功，则无需再处理焦点
                return true;
            } else {
                mRichEditorView.mAdapter.notifyItemChanged(focusPos);
            }
        }
        mRichEditorView.scrollToFocus(focusPos);

        return true;
    }
    /** 删除媒体数据 } */

    /** 相邻文字条目合并 { */
    /**
     * 主动合并或者删除合并，均有可能两条或以上文字条目数据相邻，此时需要合并到一条，最简单的逻辑是
     * 将下一条数据删除，本条内容更新为合并后的二者串连内容
     *
     * @param pos 为期望获取焦点的条目，如果和前一条合并，则为前一条
     * @return 无需合并，则返回 false
     */
    public boolean combineSameTextItems(int pos) {
        boolean diff = false;

        // Merging needs a content item before pos and needs pos itself to be a content item.
        if ((pos - 1) >= mRichEditorView.getEditorHeaderSize() &&
                pos < mRichEditorView.getEditorSizeBesidesFooter()) {
            if (mRichEditorView.getDataByPosition(pos) instanceof RichTextDataModel &&
                    mRichEditorView.getDataByPosition(pos - 1) instanceof RichTextDataModel) {
                RichTextDataModel currentModel = (RichTextDataModel) mRichEditorView.getDataByPosition(pos);
                RichTextDataModel preModel = (RichTextDataModel) mRichEditorView.getDataByPosition(pos - 1);
                mRichEditorView.scrollToFocus(pos - 1);
                // The cursor is placed at the previous item's old length. For "ab" + "cd" the
                // result is "abcd" with the cursor at 2.
                mRichEditorView.cursorOnFocus = preModel.content != null ? preModel.content.length() : 0;

                // 删除 pos 条目内容，并通知界面刷新
                if (!TextUtils.isEmpty(currentModel.content)) {
                    preModel.content = (preModel.content != null ? preModel.content : "") + currentModel.content;
                }
                // Removing pos after the merge keeps the merged text at pos - 1.
                mRichEditorView.removeData(pos);
                mRichEditorView.mAdapter.notifyItemChanged(pos - 1);
                mRichEditorView.mAdapter.notifyItemRemoved(pos);
                diff = true;
            }
        }

        return diff;
    }
    /** 相邻文字条目合并 } */

    /** 检查尾部是否需要文字结束框，如果不需要就追加 { */
    /**
     * 信息更新后，检查合法性，如果无尾编辑Item，或无法定位到尾部，则需要在尾部追加编辑Item
     * 此方法为外部调用检查尾部修复，特别重要位置添加媒体、文字时，需要确保焦点一直可用
     *
     * @param statusPos，位置变化，判断是否检测
     */
    public void checkTailValid(int statusPos) {
        // The tail is checked only when the changed position is at or after the last content
        // index.
        if (statusPos >= mRichEditorView.getEditorSizeBesidesFooter() - 1) {
            checkTailValid();
        }
    }

    public void checkTailValid() {
        if (mRichEditorView == null || mRichEditorView.getEditorSize() == 0 || mRichEditorView.mAdapter == null) {
            return;
        }

        // 尾部追加文字编辑信息：如果没有内容条目，或尾部条目不为文字信息，会造成无法在尾部输入。
        if (mRichEditorView.getEditorSize() == (mRichEditorView.getEditorHeaderSize() + mRichEditorView.getEditorFooterSize()) ||
                !"text".equalsIgnoreCase(mRichEditorView.getDataByPosition(mRichEditorView.getEditorSizeBesidesFooter() - 1).type)) {
            RichTextDataModel textDataModel = new RichTextDataModel();
            mRichEditorView.addData(textDataModel);
            // The new item is reported at the last content index, just before the footer.
            mRichEditorView.mAdapter.notifyItemInserted(mRichEditorView.getEditorSizeBesidesFooter() - 1);
        }
    }
}
