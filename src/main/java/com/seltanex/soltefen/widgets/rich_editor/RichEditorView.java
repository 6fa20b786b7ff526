/*
 * Hosts a RecyclerView editor that shows a list of rich items as header rows, then body rows, then
 * optional footer rows, and maps adapter positions onto those three lists. setData builds a
 * one-item header from the babyId, eventId, privacy and sharedUserIds fields. It pads the body
 * with an empty text item when editing, picks the initial focus row and decides the footer, then
 * creates a new controller and adapter and posts a scroll to the focus row. Edit callbacks from
 * row holders (text input, deletes, backspace, focus changes) do nothing unless the view is
 * editable and otherwise go to the controller, and content changes reach the callback's onAction.
 * setBabyId, setActivity, setFeedLikeAndCmtId and the public privacy fields must be set before
 * setData, which reads them only at that moment. Footer comments are updated in place on the first
 * footer model, and the footer row is then notified.
 */
package com.seltanex.soltefen.widgets.rich_editor;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichBaseMediaViewHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichBaseViewHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichEditTextHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichFocusableHolder;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichEditText;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichEditTextBase;

import app.babies.FamilyMemberCache;
import app.richeditor.RichEditorAdapter;
import app.richeditor.RichEditorController;

import java.util.ArrayList;
import java.util.List;

import executor.BackgroundExecutor;

import richeditor.view.CursorFocusState;
import richeditor.view.RichDataSource;
import richeditor.view.RichEditorCallback;
import richeditor.view.RichPaints;

/**
 * 自定义图文混排编辑器view
 * 使用RecyclerView实现
 * 调用 setData()时传入一个List<RichMetaDataModel>即可实现编辑界面
 */
public class RichEditorView extends FrameLayout
        implements RichEditTextHolder.EditTextListener, RichFocusableHolder.FocusChangeListener, RichBaseMediaViewHolder.MediaActionListener,
        RecyclerView.OnItemTouchListener, RichDataSource, CursorFocusState {

    public static String TAG;
    /** Hint shown in the empty text row of a diary being written; none while unset. */
    public static String hintText;
    /**
     * Single list that renders every header, body and footer row. ButterKnife fills it in the
     * constructor.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Built once in the constructor from the divider color, width and border-flag attributes.
     */
    public Paint dividerPaint;

    /**
     * Replaced by a new instance on every setData call, so it is null until the first call.
     */
    public RichEditorAdapter adapter;

    // 正文数据
    public List data;
    /**
     * After setData this holds exactly one RichHeaderDataModel, and its rows take adapter
     * positions 0 to size-1.
     */
    public List headerData;  // RichHeaderDataModel
    /**
     * Null when there is no footer; otherwise its rows follow the body. Every path shown adds at
     * most one RichFooterDataModel.
     */
    public List footerData;  // RichFooterDataModel
    /**
     * Recreated by setData with the current activity. While it is null, every edit callback
     * returns early or returns false.
     */
    public RichEditorController controller;

    /**
     * Copied into the header model, and used to look up the member id for custom privacy, only
     * when setData runs.
     */
    public long babyId;

    //编辑模式
    public boolean editable;
    public boolean dirty;
    // 页面的模式
    public int mode;

    /**
     * Receives onAction after each content change, but only while editable.
     */
    public RichEditorCallback richEditorListener;
    public ActivityBase activity;
    /**
     * Time of the last ACTION_DOWN. An ACTION_UP less than 1000 ms later counts as a tap.
     */
    public long lastTouchTime;             // 触摸时间

    /**
     * Passed to adapter.setDiaryTitle inside setData. Changing it later has no effect until
     * setData runs again.
     */
    public String feedLikeAndCmtId;

    // 获取焦点的位置
    public int focusPosition = -1;
    // 获取焦点时的光标位置
    public int cursorPosition = -1;

    // 事件及隐私设置
    public String eventId;
    /**
     * When "custom", the header gets an UploadPermission built from the baby's member id and
     * sharedUserIds. Any other non-empty value is stored as is, and an empty value leaves the
     * header's default.
     */
    public String privacy;
    /**
     * Copied only into a footer model that is created in a non-zero mode for a read-only editor
     * with showTrick set.
     */
    public String relation;
    /**
     * Read only when privacy is "custom".
     */
    public List sharedUserIds;

    /**
     * Attributes are read by index into the RichEditorView styleable: 0 color (default
     * transparent), 1 divider width (default 0.5dp), 2 corner radius (default 15dp), 3 border flag
     * (default true).
     */
    public RichEditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rich_editor, this, true);
        ButterKnife.bind(this);

        // Returns after inflating and binding, so in the layout preview dividerPaint stays null
        // and no touch listener is added.
        if (isInEditMode())//防止预览报错
            return;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RichEditorView);
        int dividerColor = ta.getColor(0, ResourceUtils.getColor(R.color.transparent));
        float dividerWidth = ta.getDimension(1, DensityUtils.dpToPx(0.5));
        // The corner radius goes into the static RichPaints.cornerRadius, so the last editor
        // constructed sets it for all instances.
        float cr = ta.getDimension(2, DensityUtils.dpToPxInt(15));
        boolean borderEnable = ta.getBoolean(3, true);
        ta.recycle();

        // border
        RichPaints.cornerRadius = cr;
        dividerPaint = RichPaints.createPaint(dividerColor, dividerWidth, borderEnable);
        // Only observes touches; onInterceptTouchEvent always returns false, so rows still get
        // every event.
        recyclerView.addOnItemTouchListener(this);// 事件拦截，判断当前点击位置

        ViewUtils.disableItemAnimations(recyclerView);
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }
    public void setRichEditorListener(RichEditorCallback richEditorListener) {
        this.richEditorListener = richEditorListener;
    }

    public void setActivity(ActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Mode 0, with canEdit used as the editable flag and a header without a taken time.
     */
    public void setData(boolean canEdit, List<RichMetaDataModel> model) {
        setData(0, canEdit, model);
    }

    /**
     * showTrick false and no takenAt or location, so the header uses its default constructor.
     */
    public void setData(int mode, boolean showFooter, List<RichMetaDataModel> model) {
        setData(mode, false, showFooter, null, null, model);
    }

    /**
     * Always editable, with the header built from takenAt and a null location.
     */
    public void setData(int mode, long takenAt, List<RichMetaDataModel> model) {
        setData(mode, false, true, takenAt, null, model);
    }

    /***
     * 核心方法。将data分为三部分：header(1) + data(n) + footer。
     * @param showMode 模式
     * @param showTrick 不可编辑且尚无footer时，是否添加footer
     * @param showFooter 是否可编辑
     * @param takenAt 不为空时用于创建header
     * @param location 与takenAt一起用于创建header
     * @param model 数据源
     */
    public void setData(int showMode, boolean showTrick, boolean showFooter, Long takenAt, String location, List<RichMetaDataModel> model) {
        try {
            this.mode = showMode;
            // The caller's list is kept by reference, so later controller edits, addData and
            // removeData change that same list.
            this.data = model;
            if (this.data == null)
                this.data = new ArrayList<>();

            // The header is rebuilt on each call, so earlier header edits such as
            // refreshHeaderView results are lost.
            headerData = new ArrayList<RichMetaDataModel>();
            RichHeaderDataModel headerModel;
            if (takenAt != null)
                headerModel = new RichHeaderDataModel(takenAt, location, null);
            else
                headerModel = new RichHeaderDataModel();

            ((RichHeaderDataModel) headerModel).baby_id = babyId;

            headerData.add(0, headerModel);
            ((RichMetaDataModel) headerData.get(0)).event_id = eventId;
            if(!TextUtils.isEmpty(privacy)) {
                if("custom".equals(privacy))
                    ((RichMetaDataModel) headerData.get(0)).setPrivacy(new PigUploadPermissionActivity.UploadPermission(FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId), this.sharedUserIds));
                else
                    ((RichMetaDataModel) headerData.get(0)).setPrivacy(privacy);
            }

            // An editor with no body items gets one empty text row, so there is somewhere to type.
            if (showFooter && this.data.size() <= 0) {
                RichTextDataModel emptyTextModel = new RichTextDataModel();
                this.data.add(emptyTextModel);
            }
            if (showFooter) {
                // With one body item, focus goes to the first body row whatever its type.
                if (this.data.size() == 1) {
                    //此时的focus为0 + headerData.size()
                    focusPosition = 0 + headerData.size();
                } else {
                    focusPosition = -1;
                    // Scans from the end for the last text item. Example with header size 1 and
                    // body [image, text, image]: i=2 is an image, i=1 is text, so focusPosition =
                    // 1 + 1 = 2.
                    for (int i = this.data.size() - 1; i >= 0; i--) {
                        RichMetaDataModel dm = (RichMetaDataModel) this.data.get(i);
                        if ("text".equals(dm.type)) {
                            focusPosition = i + headerData.size();
                            break;
                        }
                    }
                    if (focusPosition == -1) {
                        // 说明都是由非文本组成的，末尾最后添加一个空白文本。
                        focusPosition = this.data.size() + headerData.size();
                        RichTextDataModel emptyTextModel = new RichTextDataModel();
                        this.data.add(emptyTextModel);
                    }
                }
            }

            // Mode 0 always gets a fresh footer, even while editing. Other modes keep or create a
            // footer only when read-only, and drop it when editable. A read-only call leaves
            // focusPosition at its previous value.
            if (showMode == 0) {
                footerData = new ArrayList<>();
                RichFooterDataModel mRichFooterDataModel = new RichFooterDataModel();
                footerData.add(mRichFooterDataModel);
            } else {
                if (!showFooter) {
                    // 添加FooterViewModel
                    if (footerData == null && showTrick) {
                        footerData = new ArrayList();
                        RichFooterDataModel richFooterDataModel = new RichFooterDataModel();
                        richFooterDataModel.event_id = eventId;
                        richFooterDataModel.relation = relation;
                        footerData.add(richFooterDataModel);
                    }
                } else {
                    // 可编辑时移除footer
                    if (footerData != null) {
                        footerData.clear();
                        footerData = null;
                    }
                }
            }

            this.editable = showFooter;
            // Uses whatever setActivity stored; that is null if it was never called.
            this.controller = new RichEditorController(activity, this);
            this.adapter = new RichEditorAdapter(showFooter, showMode, this, recyclerView, editable);
            adapter.setDiaryTitle(feedLikeAndCmtId);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public int getExtraLayoutSpace(RecyclerView.State state) {
                    // Lays out an extra 100dp beyond the visible area, so nearby rows are bound
                    // before they scroll into view.
                    return DensityUtils.dpToPxInt(100);
                }

                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);

                    // In read-only mode 1, stretches layout_diary_empty in the footer row to fill
                    // the remaining height. Heights of the children before the last one are
                    // summed, and each child index i is taken as item i.
                    int itemCount = state.getItemCount();
                    //不可编辑且mode为1时，让footer填满剩余高度
                    if (itemCount > 0 && !showFooter && showMode == 1) {
                        //已累计的子View高度
                        int totalHeight = 0;
                        for (int i=0; i<itemCount; i++) {
                            View child = recyclerView.getLayoutManager().getChildAt(i);
                            if(child != null) {
                                if (i == itemCount-1 && getFooterData(RichEditorView.this) != null && getFooterData(RichEditorView.this).size() > 0) {
                                    //如果是最后一个footer item
                                    View diaryEmptyView = child.findViewById(R.id.layout_diary_empty);
                                    // The stretch is applied only when the footer has no comments.
                                    if(!(((RichFooterDataModel) getFooterData(RichEditorView.this).get(0)).cmtsModel != null && ((RichFooterDataModel) getFooterData(RichEditorView.this).get(0)).cmtsModel.size() != 0)) {
                                        // The rest of the footer row is taken as 284dp, or 244dp
                                        // when there are no likes, in which case ll_like is also
                                        // hidden.
                                        int standardRowHeight = DensityUtils.dpToPxInt(284);
                                        if (((RichFooterDataModel) getFooterData(RichEditorView.this).get(0)).mLikeModel == null || ((RichFooterDataModel) getFooterData(RichEditorView.this).get(0)).mLikeModel.likes == null || ((RichFooterDataModel) getFooterData(RichEditorView.this).get(0)).mLikeModel.likes.size() == 0) {
                                            View likeView = child.findViewById(R.id.ll_like);
                                            if (likeView != null) {
                                                likeView.setVisibility(GONE);
                                            }
                                            standardRowHeight = DensityUtils.dpToPxInt(244);
                                        }
                                        int fillHeight = RichEditorView.this.recyclerView.getHeight() - totalHeight;
                                        if (fillHeight > standardRowHeight) {
                                            //设置控件高度=填满页面-现有其他控件
                                            int height = fillHeight - standardRowHeight + DensityUtils.dpToPxInt(100);
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)diaryEmptyView.getLayoutParams();
                                            layoutParams.height = height;
                                            diaryEmptyView.setLayoutParams(layoutParams);
                                        }
                                    }

                                }
                                totalHeight += child.getMeasuredHeight();
                            }
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);

            // 数据加载完毕之后再获取焦点
            recyclerView.post(() -> {
                // Reset to 0 before the scroll, so getCursorOnFocus reports 0 for the newly
                // focused row.
                cursorPosition = 0;
                // Posted so it runs after the adapter is attached. In a read-only editor with
                // focus still -1, scrollToFocus just returns false.
                scrollToFocus(focusPosition);
            });
        } catch (Exception e) {

        }
    }

    /***
     * 用户可编辑，可以获取焦点的最后一个Item
     */
    public void focusForLastEditableItem() {
        // Does nothing until setData has installed a layout manager.
        if (recyclerView.getLayoutManager() == null)
            return;

        //getEditorSize - getEditorFooterSize 就是可编辑的区域。
        View target = recyclerView.getLayoutManager().findViewByPosition(getEditorSize()-getEditorFooterSize() - 1);
        // The target is the last body row: size minus footer minus 1. Example with header 1, body
        // 3 and footer 1: 5 - 1 - 1 = 3. findViewByPosition returns null when that row is not laid
        // out, and nothing happens.
        if (target != null) {
            // The row's holder is stored as the view's tag under R.id.recyclerView.
            if (target.getTag(R.id.recyclerView) != null && target.getTag(R.id.recyclerView) instanceof RichBaseViewHolder) ((RichBaseViewHolder) target.getTag(R.id.recyclerView)).requestFocus();
        }
    }

    @Override
    public int getFocusOnPosition() {
        return focusPosition;
    }

    @Override
    public void setCursorOnFocus(int position) {
        this.cursorPosition = position;
    }

    @Override
    public int getCursorOnFocus() {
        return cursorPosition;
    }

    /***
     * 将需要输入的文字添加到光标处
     * @param holder 需要输入的holder对象
     * @param editText 需要输入的对象
     * @param text 文本内容
     * @return
     */
    @Override
    public boolean inputSomething(RichMetaDataModel holder, RichEditTextBase editText, CharSequence text) {
        // Returns false, meaning not handled, when read-only or before setData.
        if (!editable)
            return false;

        if (controller != null)
            return controller.insertTextAtCursor(holder, editText, text);
        return false;
    }

    public void scrollToLast(){
        // Needs setData to have run, because adapter is null before that.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /***
     * 移除某个Item
     * @param holder
     * @return
     */
    @Override
    public boolean clickDelete(RichMetaDataModel holder, RichEditTextBase editText) {
        if (!editable)
            return false;
        // The controller removes the given model from the body.
        if (controller != null)return controller.removeModel(holder);
        return false;
    }

    @Override
    public void clickBtnDelete(int delPos) {
        if (!editable)
            return;
        if (controller != null) controller.removeItemAt(delPos);
    }

    @Override
    public boolean clickDelete(RichEditTextBase editText, RichTextDataModel holder) {
        if (!editable)
            return false;
        // Backspace inside a text row is handed to the controller, which may merge or remove rows.
        if (controller != null) return controller.handleBackspace(editText, holder);
        return false;
    }

    @Override
    public void onFocusChange(RichMetaDataModel itemData, boolean isFocus) {
        itemFocusChange(itemData, isFocus);
    }

    private void itemFocusChange(RichMetaDataModel itemData, boolean isFocus) {
        // Focus is tracked only while editing. focusPosition is an adapter position, or -1 when
        // the model is not in any list.
        if (!editable || controller == null)
            return;

        if (isFocus) {
            focusPosition = indexOfEditor(itemData);
        } else if (focusPosition == indexOfEditor(itemData)) {
            focusPosition = -1;
        }
    }

    @Override
    public void onTextChange(RichEditTextBase editText, RichTextDataModel textHolder) {
        if (!editable || controller == null)
            return;
        saveEditTextToModel(editText, textHolder);
    }

    /***
     * 获取焦点，不在可见范围内时滑动到该位置
     * @param position
     * @return
     */
    public boolean scrollToFocus(int position) {
        // Stored even when out of range, so -1 or a stale value remains readable through
        // getFocusOnPosition.
        this.focusPosition = position;

        if (position < 0 || position >= getEditorSize())
            return false;

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager != null) {
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();

            // The visible editable window runs from max(first, headerSize) to min(last, bodyEnd -
            // 1). Example with header 1, body 5, first 0, last 3 and focus 5: the window is 1..3,
            // 5 > 3, so it scrolls and returns true.
            if (focusPosition < Math.max(first, getEditorHeaderSize()) || focusPosition > Math.min(last, getEditorSizeBesidesFooter() - 1)) {
                manager.scrollToPosition(focusPosition);
                adapter.notifyItemChanged(focusPosition);
                return true;
            }
            // The focus row is rebound even without scrolling, so its holder can take focus, but
            // false is returned.
            adapter.notifyItemChanged(focusPosition);
        } else {
            return false;
        }
        return false;
    }

    /***
     * 自定义touch事件，able时生效。
     * 点击空白处时让最后一个可编辑的Item获取焦点
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        if (editable) {
            // A tap whose point is over no child, such as the empty space below the rows, moves
            // focus to the last body row.
            if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastTouchTime < 1000) {
                View viewFind = rv.findChildViewUnder(event.getX(), event.getY());
                if(viewFind == null ) {
                    //点击空白处
                    focusForLastEditableItem();
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis();
            }
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isInEditMode()) return;
        if (getEditorSize() != 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                //  最后一个可见的item position
                int lastVisiablePostition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiablePostition >= 0) {
                    if (lastVisiablePostition >= (getEditorSize() - 1)) {
                        View findView = layoutManager.findViewByPosition(getEditorSize() - 1);
                        if (findView != null) {
                            int bottom = findView.getBottom();
                            int bottomLimit = this.recyclerView.getTop();
                        }
                    }
                }
            }
        }
    }

    public int getFocusedCursorPosition() {
        // Returns -1 for an empty editor without asking the window for focus.
        if (getEditorSize() == 0)//避免getItemCount异常出错
            return -1;

        if (getContext() instanceof Activity) {
            View v = ((Activity) getContext()).getCurrentFocus();
            if (v instanceof RichEditText) {
                // The focused RichEditText carries its model as the R.id.description tag. Only
                // fields whose model is in this editor's lists count, and -1 is returned
                // otherwise.
                if (v.getTag(R.id.description) != null && v.getTag(R.id.description) instanceof RichMetaDataModel) {
                    //只处理属于本编辑器的数据
                    int po = indexOfEditor((RichMetaDataModel) v.getTag(R.id.description));
                    if (po < 0)
                        return -1;

                    return ((RichEditText) v).getSelectionStart();
                }
            }
        }
        return -1;
    }

    /***
     * 滑动到起始处
     */
    public void scrollToTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (adapter != null && layoutManager != null) {
            int position = 0 ;
            // Jumps to row 0 first, so it is laid out and its height is known inside the posted
            // block.
            layoutManager.scrollToPositionWithOffset(position, 0);
            recyclerView.post(() -> {
                View topReferView = layoutManager.findViewByPosition(position);
                if (topReferView != null) {
                    // The offset is the list height minus row 0's height, measured once the jump
                    // is laid out.
                    int diff = recyclerView.getMeasuredHeight() - topReferView.getMeasuredHeight();
                    layoutManager.scrollToPositionWithOffset(position, diff);
                }
            });
        }
    }

    /***
     * 滑动到底部
     */
    public void scrollToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (adapter != null && layoutManager != null) {
            // Example: a 1800px list and a 600px last row give an offset of 1200, so the row's
            // bottom meets the list's bottom. The first scroll is needed so the row exists when it
            // is measured in the post.
            int position = adapter.getItemCount() - 1;
            layoutManager.scrollToPositionWithOffset(position,0);
            recyclerView.post(() -> {
                View topReferView = layoutManager.findViewByPosition(adapter.getItemCount() - 1);
                if(topReferView != null){
                    int diff = recyclerView.getMeasuredHeight() - topReferView.getMeasuredHeight();
                    layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1,diff);
                }
            });
        }
    }

    public void insertMediaData(RichMetaDataModel model) {
        if (!editable)
            return;
        if (controller != null) {
            // After a successful insert at the cursor, every row is rebound, because positions may
            // have shifted.
            if (controller.insertModelAtCursor(model)) {
                adapter.notifyDataSetChanged();
                notifyChange();
            }
        }
    }

    public void appendMediaData(RichMetaDataModel model) {
        if (!editable || controller == null)
            return;
        // Only reports the change; any adapter notification is left to the controller.
        if (controller.appendModel(model)) {
            notifyChange();
        }
    }

    private void notifyChange() {
        // Read-only editors never report changes.
        if (editable && richEditorListener != null)
            richEditorListener.onAction();
    }

    public void removeData(int index) {
        // index is an adapter position. Example with header 1 and body 3: only 1..3 are accepted.
        // The adapter is not notified.
        if (index < headerData.size())
            throw new IllegalArgumentException("不能 remove header");
        if (index >= headerData.size() + data.size())
            throw new IllegalArgumentException("不能 remove footer");

        RichMetaDataModel richModel = (RichMetaDataModel) data.remove(index - headerData.size());
        if(richModel != null && !"text".equalsIgnoreCase(richModel.type)) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /*** 将输入框的文字保存到model */
    public void saveEditTextToModel(RichEditTextBase editText, RichTextDataModel editModel) {
        // Nothing is saved and no change is reported when either argument is null.
        if (editText == null || editModel == null)
            return;

        // A null Editable is stored as null content.
        editModel.content = editText.getText() == null ? null : editText.getText().toString();
        notifyChange();
    }

    public void setFeedLikeAndCmtId(String likeAndCmtId) {
        this.feedLikeAndCmtId = likeAndCmtId;
    }

    /***
     * 获取展示数据，不包含Header和Footer
     * @return
     */
    public List<RichMetaDataModel> getData() {
        // The same live list that setData received, without header and footer.
        return data;
    }

    @Override
    public RichMetaDataModel getDataByPosition(int position) {
        if (position < headerData.size())
            return (RichMetaDataModel) headerData.get(position);

        if (position < headerData.size() + data.size())
            return (RichMetaDataModel) data.get(position - headerData.size());

        // Positions past the body index into footerData, which must then be non-null.
        return (RichMetaDataModel) footerData.get(position - headerData.size() - data.size());
    }

    /***
     * RecyclerView的封装，item总数量
     * @return
     */
    @Override
    public int getEditorSize() {
        // Null lists count as zero, so the size is 0 before the first setData.
        int size = 0;
        if (headerData != null)
            size = headerData.size();

        if (data != null)
            size += data.size();

        if (footerData != null)
            size += footerData.size();

        return size;
    }

    public int getEditorHeaderSize() {
        return headerData != null ? headerData.size() : 0;
    }

    public int getEditorFooterSize() {
        return footerData != null ? footerData.size() : 0;
    }

    /*** RecyclerView的封装，去掉footer的items总数量。 */
    public int getEditorSizeBesidesFooter() {
        int size = 0;
        if (headerData != null) {
            size = headerData.size();
        }
        if (data != null) {
            size += data.size();
        }
        return size;
    }

    /*** 获取header data */
    public List<RichMetaDataModel> getHeaderData(){
        return headerData;
    }

    /***
     * 获取Footer data
     */
    public static List getFooterData(RichEditorView v) {
        return v.footerData;
    }

    /*** 获取隐私权限设置 */
    public String getPrivacy() {
        String privacy;
        try {
            // Falls back to "public" when the header is missing or any exception is thrown.
            privacy = ((RichMetaDataModel) headerData.get(0)).getPrivacy();
        } catch (Exception e) {
            privacy = "public";
        }
        return privacy;
    }

    /*** 根据Model获取其在Adapter/RecycleView中的位置 */
    public int indexOfEditor(RichMetaDataModel metaModel) {
        //先判断上半部分
        int headerPos = headerData.indexOf(metaModel);
        if (headerPos >= 0)
            return headerPos;

        //然后判断中间部分
        int bodyPos = data.indexOf(metaModel);
        if (bodyPos >= 0)
            return bodyPos + getEditorHeaderSize();

        //最后再判断下半部分
        if (footerData == null)
            return bodyPos;

        int footPos = footerData.indexOf(metaModel);
        if (footPos >= 0)
            return footPos + getEditorHeaderSize() + data.size();

        return footPos;
    }

    /***
     * 刷新header
     * @param model
     * @param headerPosition
     */
    public void refreshHeaderView(RichHeaderDataModel model, int headerPosition) {
        // Copies only mObmeTix (when non-null, always into header 0), taken_at_gmt and relation
        // into the existing header model; the model object is not replaced.
        if (headerData == null || adapter == null || headerPosition < 0 || headerPosition >= headerData.size())
            return;

        if (headerData.get(0) != null){
            if (model.mObmeTix != null){
                ((RichHeaderDataModel) headerData.get(0)).mObmeTix = model.mObmeTix;
            }
        }
        ((RichMetaDataModel) headerData.get(headerPosition)).taken_at_gmt = model.taken_at_gmt;
        ((RichMetaDataModel) headerData.get(headerPosition)).relation = model.relation;
        adapter.notifyItemChanged(headerPosition);
        adapter.notifyItemChanged(1);
    }

    /***
     * 刷新footer
     * @param footerModel
     * @param footerPosition
     */
    public void refreshFooterView(RichFooterDataModel footerModel, int footerPosition) {
        if (footerData == null || adapter == null || footerPosition < 0 || footerPosition >= footerData.size())
            return;

        // Replaces the whole footer model, then notifies the row at header + body + index.
        footerData.set(footerPosition, footerModel);
        adapter.notifyItemChanged(getEditorHeaderSize() + data.size() + footerPosition);
    }

    /***
     * 添加一个item
     * @param row
     * @param typeHolder
     */
    public void addData(int row, RichMetaDataModel typeHolder) {
        // row is an adapter position. A row past the body end makes List.add throw, and the
        // adapter is not notified.
        if (row < headerData.size())
            throw new IllegalArgumentException("不能添加header");
        data.add(row - headerData.size(), typeHolder);
    }

    /***
     * 添加一个item
     * @param typeHolder
     */
    public void addData(RichMetaDataModel typeHolder) {
        // Appends to the end of the body without notifying the adapter.
        data.add(typeHolder);
    }

    /***
     * 删除某个评论
     * @param cmtsModel
     */
    public void deleteCmts(CommentModel cmtsModel) {
        // Works on the first footer model only, and notifies the first footer row at header +
        // body.
        if (footerData == null || adapter == null || footerData.size() == 0)
            return;

        RichFooterDataModel dataModel = (RichFooterDataModel) footerData.get(0);
        if (dataModel.cmtsModel != null) {
            dataModel.cmtsModel.remove(cmtsModel);
        }
        adapter.notifyItemChanged(getEditorHeaderSize()+data.size());
    }

    /***
     * 添加评论
     * @param commentModel
     */
    public void freshCmts(CommentModel commentModel) {
        if (footerData == null || adapter == null || footerData.size() == 0)
            return;

        RichFooterDataModel dataModel = (RichFooterDataModel) footerData.get(0);
        // Creates the comment list on the first comment, then appends, and notifies the first
        // footer row.
        if (dataModel.cmtsModel == null) {
            dataModel.cmtsModel = new ArrayList<>();
            dataModel.cmtsModel.add(commentModel);
        } else {
            dataModel.cmtsModel.add(commentModel);
        }

        adapter.notifyItemChanged(getEditorHeaderSize()+data.size());
    }
}
