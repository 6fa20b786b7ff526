/*
 * Hosts a RecyclerView rich editor whose items are addressed by one global position across three
 * lists: one header, the body data, and one footer, in that order. setData builds these lists, a
 * DataProcessHelper and a RichEditorAdapter, and passes this view to both, since it implements the
 * data provider and focus controller interfaces. The text, delete and focus callbacks act only in
 * edit state and hand their work to the helper. focusOnPosition tracks which item holds focus, and
 * dispatchDraw paints ruled lines in the empty space below the last item. Removing a non-text item
 * also deletes its stored record in the background.
 */
package com.seltanex.soltefen.controls.RichEditor;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.DataProcessHelper;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.RichEditorAdapter;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichFooterDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichHeaderDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichTextDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder.RichBaseMediaViewHolder;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder.RichBaseViewHolder;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder.RichEditImpl;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder.RichEditTextHolder;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichEditText;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichEditTextBase;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichEditorDataProvider;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichEditorFocusController;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.TextViewDrawLineHelper;
import com.seltanex.soltefen.db.dba.WhisperDBA;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

public class RichEditorView extends FrameLayout implements RichEditTextHolder.OnRichEditTextListener, RichEditImpl.OnRichFocusChangeListener, RichBaseMediaViewHolder.InputListener,
RecyclerView.OnItemTouchListener, RichEditorDataProvider, RichEditorFocusController {

    /**
     * Returned by position and cursor lookups when nothing applies; as focusOnPosition it means no
     * item is focused.
     */
    public static final int INVALID_DATA = -1;
    public static final int CONTENT_TYPE_FUTURE_LETTER = 0;
    public static final int CONTENT_TYPE_DIARY = 1;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public RichEditorAdapter mAdapter;
    public boolean isEditState;
    /**
     * This is a global position that counts the header; setData sets it to the first body
     * position.
     */
    public int focusOnPosition = INVALID_DATA;//记录当前页面光标焦点处于哪个editor view上
    public int cursorOnFocus = INVALID_DATA;
    private DataProcessHelper mDataProcessHelper;

    /**
     * Body items. setData keeps the caller's list itself, so addData and removeData change that
     * same list.
     */
    public List<RichMetaDataModel> mData;
    /**
     * Each holds the single header or footer model built in setData, and both are null until
     * setData first runs.
     */
    private List<RichMetaDataModel> mHeaderData;
    private List<RichMetaDataModel> mFooterData;

    public RichEditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.rich_editor_view, this, true);
        ButterKnife.bind(this);

        // In the layout editor preview, attribute reading and paint setup are skipped;
        // dispatchDraw also returns early there, so the unset paint is never used.
        if(isInEditMode()) {
            return;
        }

        // Attributes are read by index, with defaults after the colon: 0 line colour: theme blue,
        // 1 line thickness: 0.5 dp, 2 line padding: 15 dp, 3 sticker flag: true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichEditorView);
        int line_color = typedArray.getColor(0, ResourceUtils.getColorResource(R.color.th_blue));
        float line_height_px = typedArray.getDimension(1, DeviceUtils.dpToPx(0.5f));
        float line_padding_px = typedArray.getDimension(2, DeviceUtils.dpToPx(15));
        boolean line_sticker = typedArray.getBoolean(3, true);
        typedArray.recycle();

        // This is a static field, so the last RichEditorView constructed sets the padding for
        // every instance.
        TextViewDrawLineHelper.rich_text_line_padding = line_padding_px;
        mPaint = TextViewDrawLineHelper.getDrawStrokeLinePaint(line_color, line_height_px, line_sticker);

        // Registered so that onInterceptTouchEvent can catch taps below the last item.
        recyclerView.addOnItemTouchListener(this);
    }

    public List<RichMetaDataModel> getData() {
        return mData;
    }

    public void setData(boolean isEdit, List<RichMetaDataModel> data) {
        setData(CONTENT_TYPE_FUTURE_LETTER, isEdit, data);
    }

    /**
     * Always opens in edit state, with fakeBabyTime passed to the header model.
     */
    public void setData(int contentType, long fakeBabyTime, List<RichMetaDataModel> data) {
        setData(contentType, true, fakeBabyTime, data);
    }

    public void setData(int contentType, boolean isEdit, List<RichMetaDataModel> data) {
        setData(contentType, isEdit, null, data);
    }

    /**
     * Each call rebuilds all three lists, a new DataProcessHelper and a new adapter; a null data
     * list becomes an empty one.
     */
    public void setData(int contentType, boolean isEdit, Long fakeBabyTime, List<RichMetaDataModel> data) {
        mData = data;
        if(mData == null) {
            mData = new ArrayList<>();
        }

        mHeaderData = new ArrayList<>();
        RichHeaderDataModel header = fakeBabyTime == null ? new RichHeaderDataModel() : new RichHeaderDataModel(fakeBabyTime);
        mHeaderData.add(0, header);

        // In edit state an empty body gets one empty text item so there is something to type into,
        // at global position 1.
        if(isEdit && mData.size() <= 0) {
            mData.add(new RichTextDataModel());
        }

        // Focus starts on the first body item, right after the header; with one header this is
        // position 1.
        focusOnPosition = mHeaderData.size();

        mFooterData = new ArrayList<>();
        mFooterData.add(new RichFooterDataModel());

        isEditState = isEdit;
        mDataProcessHelper = new DataProcessHelper(this);
        mAdapter = new RichEditorAdapter(isEdit, contentType, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
    }

    public void refreshHeaderView(RichHeaderDataModel data, int position) {
        // The header comes first, so a header list index is also its adapter position.
        if(mHeaderData == null || mAdapter == null || position<0 || position >= mHeaderData.size()) { return; }

        mHeaderData.set(position, data);
        mAdapter.notifyItemChanged(position);
    }

    public List<RichMetaDataModel> getHeaderData() {
        return mHeaderData;
    }

    public void refreshFooterView(RichFooterDataModel data, int position) {
        if(mFooterData == null || mAdapter == null || position<0 || position >= mFooterData.size()) { return; }

        mFooterData.set(position, data);
        // The footer index is shifted past the header and the body; with 1 header and 3 body
        // items, footer 0 is adapter position 4.
        mAdapter.notifyItemChanged(getEditorHeaderSize()+mData.size()+position);
    }

    public void insertMediaData(RichMetaDataModel mediaData) {
        if(!isEditState || mDataProcessHelper == null) { return; }
        // The whole list is redrawn only when the helper reports that it inserted something.
        if(mDataProcessHelper.insertMediaData(mediaData)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 编辑文本监听
     * @param mediaData
     * @param focus
     */
    @Override
    public void onFocusChange(RichMetaDataModel mediaData, boolean focus) {
        itemFocusChange(mediaData, focus);
    }

    /**
     * 多媒体内容获得或失去焦点的回调
     * @param mediaData
     * @param focus
     */
    private void itemFocusChange(RichMetaDataModel mediaData, boolean focus) {
        // Focus changes are ignored outside edit state or before setData has run.
        if(!isEditState || mDataProcessHelper == null) { return; }

        if(focus) {
            focusOnPosition = indexOfEditor(mediaData);
        }else{
            // A loss clears the position only if it still points at this item, so a loss that
            // arrives after another item gained focus does not erase that item's position.
            if(focusOnPosition == indexOfEditor(mediaData)) {
                focusOnPosition = INVALID_DATA;
            }
        }
    }

    @Override
    public boolean clickDelete(RichEditTextBase view, RichTextDataModel mediaData) {
        // Each listener hook here returns false or does nothing outside edit state or before
        // setData, and otherwise hands the work to DataProcessHelper.
        if(!isEditState || mDataProcessHelper == null) { return false; }
        return mDataProcessHelper.clickDeleteText(view, mediaData);
    }

    @Override
    public void onTextChange(RichEditTextBase view, RichTextDataModel mediaData) {
        if(!isEditState || mDataProcessHelper == null) { return; }
        saveEditTextToModel(view, mediaData);
    }

    @Override
    public boolean inputSomething(RichMetaDataModel mediaData, RichEditTextBase holderView, CharSequence s) {
        if(!isEditState || mDataProcessHelper == null) { return false; }
        return mDataProcessHelper.insertTextData(mediaData, holderView, s);
    }

    @Override
    public boolean clickDelete(RichMetaDataModel mediaData, RichEditTextBase holderView) {
        if(!isEditState || mDataProcessHelper == null) { return false; }

        return mDataProcessHelper.clickDeleteMedia(mediaData);
    }

    //-----------------------下面是辅助方法,可以根据自己的需求变化--------------------

    /**
     * 保存edittext内容到model
     */
    public void saveEditTextToModel(RichEditTextBase editText, RichTextDataModel model) {
        if(editText == null || model == null) {
            return;
        }
        // Null editor text is stored as null content, not as an empty string.
        model.content = editText.getText() == null ? null : editText.getText().toString();
    }

    public int getFocusedCursorPosition() {
        if(getEditorSize() == 0){
            return INVALID_DATA;
        }

        RichEditText focusView;
        // The focused view counts only if it is a RichEditText tagged with a model that
        // indexOfEditor finds in this editor; otherwise INVALID_DATA is returned.
        if(!(getContext() instanceof Activity)
                || !(((Activity) getContext()).getCurrentFocus() instanceof RichEditText)
                || ((Activity) getContext()).getCurrentFocus().getTag(R.id.listview_tag1) == null
                || !(((Activity) getContext()).getCurrentFocus().getTag(R.id.listview_tag1) instanceof RichMetaDataModel)
                || indexOfEditor((RichMetaDataModel) (((Activity) getContext()).getCurrentFocus().getTag(R.id.listview_tag1))) < 0) {
            focusView = null;
        } else {
            focusView = (RichEditText) ((Activity) getContext()).getCurrentFocus();
        }

        return focusView == null ? INVALID_DATA : focusView.getSelectionStart();
    }

    /**
     * mPaint is built in the constructor from the styled attributes, and downTime holds the time
     * of the last ACTION_DOWN for tap detection.
     */
    Paint mPaint;
    long downTime;
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if(isInEditMode()) { return; }

        // With no items, no layout manager or nothing laid out yet, the lines start from the top
        // at 0.
        int topPadding = 0;
        if(getEditorSize() != 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem >= 0) {
                    // While the last item, the footer, is not on screen, the content fills the
                    // view and no lines are drawn.
                    if (lastVisibleItem < getEditorSize() - 1) {
                        return;
                    } else {
                        View lastItem = layoutManager.findViewByPosition(getEditorSize() - 1);
                        if (lastItem != null) {
                            // A child's bottom is relative to the RecyclerView, so the
                            // RecyclerView's top is added to convert it to this view's
                            // coordinates.
                            topPadding = lastItem.getBottom() + recyclerView.getTop();
                        }
                    }
                }
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextViewDrawLineHelper.drawStrokeLineToRichEditView(canvas, mPaint, topPadding, RichEditorView.this.getBottom());
        }else{
            TextViewDrawLineHelper.drawStrokeLineToRichEditView(canvas, mPaint, topPadding, RichEditorView.this.getBottom());
        }
    }

    /**
     * 将焦点聚焦到指定的RichEditor上
     */
    public boolean scrollToFocus(int position) {
        // The position is stored before the range check, so an out-of-range position is kept even
        // though false is returned.
        focusOnPosition = position;
        if (focusOnPosition < 0 || focusOnPosition >= getEditorSize()) {
            return false;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(layoutManager == null) {
            return false;
        }

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // The visible range is trimmed to exclude the header and footer; for example, 1 header and
        // 3 body items with positions 0 to 4 visible gives 1 to 3. Inside that range the item is
        // only rebound and false is returned. Otherwise the list scrolls to it and true is
        // returned.
        if (focusOnPosition >= Math.max(firstVisibleItem, getEditorHeaderSize()) &&
                focusOnPosition <= Math.min(lastVisibleItem, getEditorSizeBesidesFooter()-1)) {
            mAdapter.notifyItemChanged(focusOnPosition);
            return false;
        } else {
            recyclerView.scrollToPosition(focusOnPosition);
            mAdapter.notifyItemChanged(focusOnPosition);
            return true;
        }
    }

    /**
     * 将焦点聚焦到最后一个可编辑元素上
     */
    public void focusForLastEditableItem() {
        if(recyclerView.getLayoutManager() == null) {
            return;
        }

        // Position of the last body item, or of the header if the body is empty: total size minus
        // footer size minus 1, so 1+3+1-1-1 = 3.
        View lastItem = recyclerView.getLayoutManager().findViewByPosition(getEditorSize()-getEditorFooterSize()-1);
        // The holder is reached through the item view's list_layout tag; if that item is not laid
        // out, findViewByPosition gives null and nothing happens.
        if(lastItem != null && lastItem.getTag(R.id.list_layout) != null && lastItem.getTag(R.id.list_layout) instanceof RichBaseViewHolder) {
            ((RichBaseViewHolder) (lastItem.getTag(R.id.list_layout))).requestFocus();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Taps are watched only in edit state. The listener never claims the gesture, so items
        // still receive every event.
        if(!isEditState) {
            return false;
        }

        float x = e.getX();
        float y = e.getY();

        // An ACTION_UP within 1000 ms of the last ACTION_DOWN, over no child, counts as a tap on
        // the empty space below the items and focuses the last editable item.
        if(e.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis()-downTime < 1000) {
            View itemView = rv.findChildViewUnder(x, y);
            if(itemView == null) {
                focusForLastEditableItem();
            }
        } else if(e.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    /**
     * Searches the header, then the body, then the footer with indexOf, so matching uses the
     * models' equals. Needs setData to have run, because the header list is read without a null
     * check.
     */
    public int indexOfEditor(RichMetaDataModel mediaData) {
        int position = mHeaderData.indexOf(mediaData);
        if(position >= 0) {
            return position;
        }
        position = mData.indexOf(mediaData);
        if(position >= 0) {
            return position+mHeaderData.size();
        }else if(mFooterData != null){
            position = mFooterData.indexOf(mediaData);
            if(position >= 0) {
                return position+mHeaderData.size()+mData.size();
            }
        }

        return INVALID_DATA;
    }

    @Override
    public RichMetaDataModel getDataByPosition(int p) {
        if (p < mHeaderData.size()) {
            return mHeaderData.get(p);
        } else if(p < mHeaderData.size() + mData.size()) {
            return mData.get(p - mHeaderData.size());
        }else{
            return mFooterData.get(p - mHeaderData.size() - mData.size());
        }
    }

    /**
     * 返回数据的内容总大小，不包括Footer内容
     */
    public int getEditorSizeBesidesFooter() {
        int count = 0;
        if(mHeaderData != null) {
            count += mHeaderData.size();
        }
        if(mData != null) {
            count += mData.size();
        }
        return count;
    }

    @Override
    public int getEditorSize() {
        int count = 0;
        if(mHeaderData != null) {
            count += mHeaderData.size();
        }
        if(mData != null) {
            count += mData.size();
        }
        if(mFooterData != null) {
            count += mFooterData.size();
        }
        return count;
    }

    public int getEditorHeaderSize() {
        if(mHeaderData != null) {
            return mHeaderData.size();
        }
        return 0;
    }

    public int getEditorFooterSize() {
        if(mFooterData != null) {
            return mFooterData.size();
        }
        return 0;
    }

    /**
     * 添加数据，不能addHeader，若添加Footer需注意实际footer会在末尾
     */
    public void addData(int index, RichMetaDataModel metaData) {
        // index is a global position shifted down by the header size, so with 1 header, index 1
        // inserts at body 0. An index just past the body still lands before the footer, because
        // the footer is a separate list.
        if(index < mHeaderData.size()) {
            throw new IllegalArgumentException("不能添加header");
        }
        mData.add(index-mHeaderData.size(), metaData);
    }

    /**
     * 添加数据到末尾，注意实际footer会在末尾
     */
    public void addData(RichMetaDataModel metaData) {
        mData.add(metaData);
    }

    /**
     * 删除数据，不能removeHeader和Footer
     */
    public void removeData(int index) {
        if(index < mHeaderData.size()) {
            throw new IllegalArgumentException("不能 remove header");
        }else if(index >= mHeaderData.size()+mData.size()) {
            throw new IllegalArgumentException("不能 remove footer");
        }
        // With 1 header and 3 body items the valid indexes are 1 to 3; index 2 removes body item
        // 1.
        RichMetaDataModel entity = mData.remove(index-mHeaderData.size());
        // Items whose type is not "text" also have their record deleted by id in a background
        // task, and the id is copied to a final local for the runnable.
        if(entity != null && !"text".equalsIgnoreCase(entity.type)) {
            final String deleteId = entity.id;
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    WhisperDBA.getInstance().deleteWhisper(deleteId);
                }
            });
        }
    }

    @Override
    public int getFocusOnPosition() {
        return focusOnPosition;
    }

    @Override
    public int getCursorOnFocus() {
        return cursorOnFocus;
    }

    @Override
    public void setCursorOnFocus(int position) {
        cursorOnFocus = position;
    }
}
