/*
 * Hosts a RecyclerView that shows a rich document, either editable or read-only, as one flat list
 * of adapter positions: a header list, then the body list `mData`, then an optional footer list.
 * `setData` is the entry point. It rebuilds the header, including its privacy, and picks the item
 * to focus at start. It then decides whether a footer exists, installs a new adapter and layout
 * manager, and posts a scroll to the focused item. The view holder callbacks then route edits
 * through `DataProcessHelper`, but only while `isEditState` is set. `indexOfEditor` and
 * `getDataByPosition` convert between models and positions across the three lists.
 */
package com.seltanex.soltefen.widgets.RichEditor;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.widgets.RichEditor.rv.DataProcessHelper;
import com.seltanex.soltefen.widgets.RichEditor.rv.RichEditorAdapter;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichBaseMediaViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichBaseViewHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichEditImpl;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichEditTextHolder;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditText;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditTextBase;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditorDataProvider;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditorFocusController;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditorListener;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.TextViewDrawLineHelper;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

/**
 * Implements the editor callbacks itself, so every text, focus, delete and touch event from its
 * items comes back here first.
 */
public class RichEditorView extends FrameLayout implements RichEditTextHolder.OnRichEditTextListener,
        RichEditImpl.OnRichFocusChangeListener, RichBaseMediaViewHolder.InputListener, RecyclerView.OnItemTouchListener
        , RichEditorDataProvider, RichEditorFocusController {

    public static final String TAG = "RichEditorView";

    /**
     * Bound by `ButterKnife.bind` in the constructor after the layout is inflated into this view,
     * so it is null before that point.
     */
    @BindView(R.id.rvRichEditor)
    public RecyclerView recyclerView;

    /**
     * Replaced by a new adapter on every `setData` call.
     */
    public RichEditorAdapter mAdapter;
    /**
     * Body items, at adapter positions offset by the header size. This is the caller's own list
     * unless null was passed, so later inserts and removes change that list too.
     */
    public List<RichMetaDataModel> mData;
    /**
     * Rebuilt by `setData` with exactly one `RichHeaderDataModel`, whose index 0 also carries the
     * privacy setting.
     */
    private List<RichMetaDataModel> mHeaderData;
    /**
     * May be null. For a read-only diary, an existing list survives later `setData` calls, because
     * it is only created when null.
     */
    private List<RichMetaDataModel> mFooterData;
    /**
     * Copied from `mCanClick` in `setData`. Every editing callback and change notification checks
     * it first.
     */
    public boolean isEditState;
    /**
     * Read by `setData` for the header and for the custom privacy lookup, so `setBabyId` has to be
     * called before it.
     */
    private long diaryOwnerBabyId;
    /**
     * Created in `setData`. Until then it is null, and every editing callback returns without
     * doing anything.
     */
    private DataProcessHelper mDataProcessHelper;
    public static final int INVALID_DATA = -1;
    /**
     * Adapter position including the header, or -1 when no item holds focus.
     */
    public int focusOnPosition = -1;
    public int cursorOnFocus = -1;//获取焦点后的光标位置 (从0开始)
    public boolean autoShowKeyboard;

    public static String editHint;
    private RichEditorListener richEditorListener;
    private int contentType;
    Paint mPaint;

    public void setRichEditorListener(RichEditorListener listener) {
        this.richEditorListener = listener;
    }

    /**
     * Fires only in edit state, so loading or refreshing a read-only document never reports a
     * content change.
     */
    private void notifyChange() {
        if (isEditState && richEditorListener != null) {
            richEditorListener.onRichContentChanged();
        }
    }

    public List<RichMetaDataModel> getData() {
        return mData;
    }

    /**
     * Reads the privacy from the first header model. Any exception, for example `mHeaderData`
     * still null before `setData`, gives "public" instead.
     */
    public String getPrivacy() {
        try {
            return mHeaderData.get(0).getPrivacy();
        } catch (Exception e) {
            return "public";
        }
    }

    /**
     * Returns early in the layout preview, before reading attributes or touching static drawing
     * state.
     */
    public RichEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.rich_editor_view, this, true);
        ButterKnife.bind(this);
        if (isInEditMode())
            return;

        // The four attributes are read by their index in the styleable array: line colour (default
        // blue), stroke width (0.5dp), line padding (15dp) and dashed style (true).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RichEditorView);
        int mLineColor = a.getColor(0, ResourceUtils.getColorResource(R.color.th_blue));
        float mLineStrokeWidth = a.getDimension(1, DeviceUtils.dpToPx(0.5));
        float mLinePaddingHeight = a.getDimension(2, DeviceUtils.dpToPx(15));
        boolean mLineDashStyle = a.getBoolean(3, true);
        a.recycle();

        // A static field, so the padding from the most recently built editor applies to all of
        // them.
        TextViewDrawLineHelper.rich_text_line_padding = mLinePaddingHeight;
        mPaint = TextViewDrawLineHelper.getDrawStrokeLinePaint(Integer.valueOf(mLineColor), Float.valueOf(mLineStrokeWidth), mLineDashStyle);
        // Registers this view so `onInterceptTouchEvent` can watch for taps that land outside
        // every item.
        recyclerView.addOnItemTouchListener(this);
        ViewHelper.removeRecyclerViewAnim(recyclerView);
    }

    /**
     * Defaults the content type to future letter, with no diary id and no re-edit footer.
     */
    public void setData(boolean isEditState, List<RichMetaDataModel> data) {
        setData(CONTENT_TYPE_FUTURE_LETTER, isEditState, data);
    }

    public static final int CONTENT_TYPE_FUTURE_LETTER = 0;
    public static final int CONTENT_TYPE_DIARY = 1;
    private ActivityBase activity;

    public void setActivity(ActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Despite taking a diary id, this opens the content as editable (`mCanClick` true), with the
     * id placed in the header.
     */
    public void setData(int contentType, long diary_id, List<RichMetaDataModel> data) {
        setData(contentType, false, true, diary_id, null, data);
    }

    /**
     * No diary id and no event title, so the header is built with its no-argument constructor.
     */
    public void setData(int contentType, boolean isEditState, List<RichMetaDataModel> data) {
        setData(contentType, false, isEditState, null, null, data);
    }

    /**
     * `eventId`, `relation`, `defaultPrivacy`, `customPrivacyMembers`, `feedLikeAndCmtId`, the
     * baby id and the activity are all read here. Set them beforehand, or a later change only
     * takes effect on the next `setData`.
     */
    public void setData(int contentType, boolean needReEdit, boolean mCanClick, Long diary_id, String eventTitle, List<RichMetaDataModel> data) {
        try {
            this.contentType = contentType;
            mData = data;
            if (null == mData) {
                mData = new ArrayList<>();
            }

            mHeaderData = new ArrayList<>();
            RichHeaderDataModel headerData;
            if (diary_id != null) {
                headerData = new RichHeaderDataModel(diary_id, eventTitle, null);
            } else {
                headerData = new RichHeaderDataModel();
            }
            // The header always gets the baby id, even when no diary id is given.
            headerData.baby_id = diaryOwnerBabyId;
            mHeaderData.add(0, headerData);

            // `eventId` is copied as a value, so changing it later does not update this header.
            mHeaderData.get(0).event_id = eventId;

            //处理一下defaultPrivacy
            if (!TextUtils.isEmpty(defaultPrivacy)) {
                if ("custom".equals(defaultPrivacy)) {
                    mHeaderData.get(0).setPrivacy(new com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity.UploadPermission(
                            MemberProvider.getInstance().getMemberIdByBabyId(diaryOwnerBabyId),
                            customPrivacyMembers));
                } else {
                    mHeaderData.get(0).setPrivacy(defaultPrivacy);
                }
            }

            // An editable document with no body gets one empty text item to type into.
            if (mCanClick && mData.size() <= 0) {
                mData.add(new RichTextDataModel());
            }

            // Picks the initial focus. A single body item of any type gives position 1 (the header
            // size). Otherwise the last text item wins: with body [image, text, image] the loop
            // checks index 2, then finds text at 1, giving focus 1+1=2.
            if (mCanClick) {
                focusOnPosition = INVALID_DATA;
                if (1 == mData.size()) {
                    focusOnPosition = mHeaderData.size();
                } else {
                    //查找最后一个可编辑的TextViewHolder
                    for (int i = mData.size() - 1; i >= 0; i--) {
                        if ("text".equals(mData.get(i).type)) {
                            focusOnPosition = mHeaderData.size() + i;
                            break;
                        }
                    }

                    //全部是图片
                    if (focusOnPosition == -1) {
                        focusOnPosition = mData.size() + mHeaderData.size();
                        mData.add(new RichTextDataModel());
                    }
                }
            }

            // A future letter always gets a fresh footer with one empty model, whatever the mode.
            if (contentType == CONTENT_TYPE_FUTURE_LETTER) {//未来信
                mFooterData = new ArrayList<>();
                mFooterData.add(new RichFooterDataModel());
            } else {
                // Read-only diary: a footer carrying the event id and relation is created only if
                // none exists yet and re-editing was requested.
                if (!mCanClick) {
                    if (mFooterData == null && needReEdit) {
                        mFooterData = new ArrayList<>();
                        RichFooterDataModel footerData = new RichFooterDataModel();
                        footerData.event_id = eventId;
                        footerData.relation = relation;
                        mFooterData.add(footerData);
                    }
                } else {
                    // Editable diary: any footer is dropped, so the item count covers only header
                    // and body.
                    if (mFooterData != null) {
                        mFooterData.clear();
                        mFooterData = null;
                    }
                }
            }

            isEditState = mCanClick;
            // Uses whatever `setActivity` stored. Calling it after this point does not update this
            // helper.
            mDataProcessHelper = new DataProcessHelper(activity, this);
            mAdapter = new RichEditorAdapter(mCanClick, contentType, this, recyclerView, mCanClick);
            // Only this adapter gets the id. A later `setFeedLikeAndCmtId` has no effect until the
            // next `setData`.
            mAdapter.setFeedLikeAndCmtId(feedLikeAndCmtId);
            // A new layout manager is set on every `setData`. Its layout callback stretches the
            // footer's blank area for read-only diaries.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);

                    // `totalH` adds up the measured heights of the children laid out before the
                    // footer, so the free space below them can be worked out.
                    int count = state.getItemCount();
                    if (count > 0 && !mCanClick && contentType == CONTENT_TYPE_DIARY) {
                        int totalH = 0;
                        for (int i = 0; i < count; i++) {
                            View child = recyclerView.getLayoutManager().getChildAt(i);
                            if (child == null) continue;
                            if (i == count - 1 && mFooterData != null && mFooterData.size() > 0) {
                                //最后一个Item
                                View dessentEmpty = child.findViewById(R.id.empty_layout);
                                if (((RichFooterDataModel) mFooterData.get(0)).cmtsModel == null || ((RichFooterDataModel) mFooterData.get(0)).cmtsModel.size() == 0) {
                                    //Did not have comment
                                    int shouldDrawHeight = DeviceUtils.dpToPx(284);
                                    if (((RichFooterDataModel) mFooterData.get(0)).mLikeModel == null || ((RichFooterDataModel) mFooterData.get(0)).mLikeModel.list == null || ((RichFooterDataModel) mFooterData.get(0)).mLikeModel.list.size() == 0) {
                                        //Did not have like
                                        View gapLineView = child.findViewById(R.id.bravavan_social_likesView);
                                        if (gapLineView != null)
                                            gapLineView.setVisibility(View.GONE);
                                        shouldDrawHeight = DeviceUtils.dpToPx(244);
                                    }
                                    int emptyAreaH = recyclerView.getHeight() - totalH;
                                    // Worked example at density 2: recycler 1000px, items above
                                    // 400px, need 244dp=488px. Free space 600 > 488, so the blank
                                    // area becomes 600-488+200=312px.
                                    if (emptyAreaH > shouldDrawHeight) {
                                        int dessentHeight = emptyAreaH - shouldDrawHeight + DeviceUtils.dpToPx(100);
                                        LinearLayout.LayoutParams llParamS = (LinearLayout.LayoutParams) dessentEmpty.getLayoutParams();
                                        llParamS.height = dessentHeight;
                                        dessentEmpty.setLayoutParams(llParamS);
                                    }
                                }
                            }
                            totalH += child.getMeasuredHeight();
                        }
                    }

                }

                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Lays out an extra 100dp beyond the visible area, so nearby items are already
                    // measured before they scroll into view.
                    return DeviceUtils.dpToPx(100);
                }
            });
            recyclerView.setAdapter(mAdapter);

            // Posted so it runs after the adapter has been attached and laid out. The cursor is
            // reset to 0 before scrolling to the chosen item.
            recyclerView.post(() -> {
                cursorOnFocus = 0;
                scrollToFocus(focusOnPosition);
            });

        } catch (Exception as) {
        }
    }

    /**
     * Copies only `mObmeTix` (always to index 0), `taken_at_gmt` and `relation`. It then rebinds
     * the header and position 1, which is the first body item when there is one header.
     */
    public void refreshHeaderView(RichHeaderDataModel headerData, int position) {
        if (mHeaderData == null || mAdapter == null) return;
        if (position < 0 || position >= mHeaderData.size()) return;
        if (null != mHeaderData.get(0) && null != headerData.mObmeTix)
            ((RichHeaderDataModel) mHeaderData.get(0)).mObmeTix = headerData.mObmeTix;

        mHeaderData.get(position).taken_at_gmt = headerData.taken_at_gmt;
        mHeaderData.get(position).relation = headerData.relation;
        mAdapter.notifyItemChanged(position);
        mAdapter.notifyItemChanged(1);
    }

    public List<RichMetaDataModel> getHeaderData() {
        return mHeaderData;
    }

    /**
     * Replaces the footer model. Its adapter position is header size + body size + position.
     */
    public void refreshFooterView(RichFooterDataModel footerData, int position) {
        if (mFooterData == null || mAdapter == null) return;
        if (position < 0 || position >= mFooterData.size()) return;

        mFooterData.set(position, footerData);
        mAdapter.notifyItemChanged(getEditorHeaderSize() + mData.size() + position);
    }

    /**
     * Appends to the first footer's comments, creating the list if needed, then rebinds that
     * footer's adapter position.
     */
    public void freshCmts(CommentModel cmtModel) {
        if (mFooterData == null || mAdapter == null || mFooterData.size() == 0) return;
        RichFooterDataModel footerData = (RichFooterDataModel) mFooterData.get(0);
        if (null == footerData.cmtsModel) {
            footerData.cmtsModel = new ArrayList<>();
            footerData.cmtsModel.add(cmtModel);
        } else {
            footerData.cmtsModel.add(cmtModel);
        }
        mAdapter.notifyItemChanged(getEditorHeaderSize() + mData.size());
    }

    /**
     * Removes by `equals`, so only a comment equal to one already in the list is dropped. The
     * footer is rebound either way.
     */
    public void deleteCmts(CommentModel cmtModel) {
        if (mFooterData == null || mAdapter == null || mFooterData.size() == 0) return;
        RichFooterDataModel footerData = (RichFooterDataModel) mFooterData.get(0);
        if (null != footerData.cmtsModel)
            footerData.cmtsModel.remove(cmtModel);
        mAdapter.notifyItemChanged(getEditorHeaderSize() + mData.size());
    }

    /**
     * The helper reports whether it inserted anything. Only then is the whole list rebound,
     * because an insert can shift every later position.
     */
    public void insertMediaData(RichMetaDataModel data) {
        if (!isEditState || mDataProcessHelper == null) return;
        if (mDataProcessHelper.insertMediaData(data)) {
            mAdapter.notifyDataSetChanged();
            notifyChange();
        }
    }

    /**
     * Unlike `insertMediaData`, this sends no adapter notification here. Only the change listener
     * hears about it.
     */
    public void appendMediaData(RichMetaDataModel data) {
        if (!isEditState || mDataProcessHelper == null) return;
        if (mDataProcessHelper.appendMediaData(data)) {
            notifyChange();
        }
    }

    @Override
    public void onFocusChange(RichMetaDataModel data, boolean focus) {
        itemFocusChange(data, focus);
    }

    /**
     * Gaining focus records the item's position. Losing focus clears it only if this item is still
     * the recorded one. So if B gains focus before A reports the loss, A's loss leaves B's
     * position in place.
     */
    private void itemFocusChange(RichMetaDataModel data, boolean focus) {
        if (!isEditState || mDataProcessHelper == null) return;

        if (focus) {
            focusOnPosition = indexOfEditor(data);
        } else {
            //如果相等说明相应的TextViewHolder确实获取过焦点，并且自己失去焦点了
            if (focusOnPosition == indexOfEditor(data)) {
                focusOnPosition = RichEditorView.INVALID_DATA;
            }
        }
    }

    /**
     * Text deletion for the text holder callback. The helper returns whether it handled the key.
     */
    @Override
    public boolean clickDelete(RichEditTextBase view, RichTextDataModel data) {
        if (!isEditState || mDataProcessHelper == null) return false;
        return mDataProcessHelper.clickDeleteText(view, data);
    }

    @Override
    public void clickBtnDelete(int index) {
        if (!isEditState || mDataProcessHelper == null) return;
        mDataProcessHelper.deleteCurrent(index);
    }

    @Override
    public void onTextChange(RichEditTextBase view, RichTextDataModel data) {
        if (!isEditState || mDataProcessHelper == null) return;
        saveEditTextToModel(view, data);
    }

    /**
     * Passes typed input in a holder to the helper, which returns whether it consumed it. Outside
     * edit state this returns false.
     */
    @Override
    public boolean inputSomething(RichMetaDataModel data, RichEditTextBase view, CharSequence input) {
        if (!isEditState || mDataProcessHelper == null) return false;
        return mDataProcessHelper.insertTextData(data, view, input);
    }

    /**
     * Media deletion ignores the text view and passes only the model to the helper.
     */
    @Override
    public boolean clickDelete(RichMetaDataModel data, RichEditTextBase view) {
        if (!isEditState || mDataProcessHelper == null) return false;
        return mDataProcessHelper.clickDeleteMedia(data);
    }

    /**
     * Writes the view's text, or null, into the model. The listener still hears only in edit
     * state.
     */
    public void saveEditTextToModel(RichEditTextBase view, RichTextDataModel data) {
        if (null != view && null != data) {
            data.content = null == view.getText() ? null : view.getText().toString();
            notifyChange();
        }
    }

    /**
     * Returns the selection start only when the focused view is a `RichEditText` tagged with a
     * model found in this editor's lists. In every other case it returns -1.
     */
    public int getFocusedCursorPosition() {
        if (getEditorSize() == 0) {
            return -1;
        }
        if (getContext() instanceof Activity) {
            View currentFocus = ((Activity) getContext()).getCurrentFocus();
            // only a focused editor item belonging to this view reports its cursor
            if (currentFocus instanceof RichEditText &&
                    null != currentFocus.getTag(R.id.listview_tag1) &&
                    currentFocus.getTag(R.id.listview_tag1) instanceof RichMetaDataModel &&
                    indexOfEditor((RichMetaDataModel) currentFocus.getTag(R.id.listview_tag1)) >= 0) {
                return ((RichEditText) currentFocus).getSelectionStart();
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so anything drawn after this call appears on top of the list
        // items.
        super.dispatchDraw(canvas);

        if (isInEditMode()) return;

        if (getEditorSize() == 0) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Goes on only once the last item, footer included, is at or before the last visible
        // position.
        if (lastItem < 0 || lastItem < getEditorSize() - 1) {
            return;
        }
        View lastChild = layoutManager.findViewByPosition(getEditorSize() - 1);
        if (lastChild == null) return;
        int lastChildBottom = lastChild.getBottom();
        int recyclerBottom = recyclerView.getTop();
    }

    /**
     * Stores the position even when out of range, then returns true only when it had to scroll.
     */
    public boolean scrollToFocus(int currentFocusPosition) {
        focusOnPosition = currentFocusPosition;
        if (currentFocusPosition < 0 || currentFocusPosition >= getEditorSize()) {
            return false;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            // Visible editable range is [max(first visible, header size), min(last visible,
            // header+body-1)]. Header 1, body 3, visible 0..2: position 3 > min(2,3)=2 scrolls,
            // position 2 only rebinds, and header position 0 < max(0,1)=1 also scrolls.
            if (focusOnPosition < Math.max(start, getEditorHeaderSize()) || focusOnPosition > Math.min(end, getEditorSizeBesidesFooter() - 1)) {
                layoutManager.scrollToPosition(focusOnPosition);
                mAdapter.notifyItemChanged(focusOnPosition);
                return true;
            } else {
                mAdapter.notifyItemChanged(focusOnPosition);
            }
        }
        return false;
    }

    /**
     * Scrolls to the last adapter item, which is the footer when one exists.
     */
    public void scrollToLast() {
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Targets the last body item (total − footer − 1) and finds its holder through the view's
     * `R.id.rvRichEditor` tag. Nothing happens if that item is not laid out.
     */
    public void focusForLastEditableItem() {
        if (recyclerView.getLayoutManager() != null) {
            View view = recyclerView.getLayoutManager().findViewByPosition(getEditorSize() - getEditorFooterSize() - 1);
            if (null != view &&
                    null != view.getTag(R.id.rvRichEditor) &&
                    view.getTag(R.id.rvRichEditor) instanceof RichBaseViewHolder) {
                ((RichBaseViewHolder) view.getTag(R.id.rvRichEditor)).requestFocus();
            }
        }
    }

    /**
     * Time of the last ACTION_DOWN seen in edit state, in milliseconds, used to tell a tap from a
     * long press.
     */
    long downTime;

    /**
     * A release within 1000ms of the press, over no child, counts as a tap on empty space and
     * focuses the last body item. It always returns false, so touches still reach the items.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (isEditState) {
            if (e.getAction() == MotionEvent.ACTION_UP && (System.currentTimeMillis() - downTime < 1000)) {
                View view = rv.findChildViewUnder(e.getX(), e.getY());
                if (null == view)
                    focusForLastEditableItem();
            } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                downTime = System.currentTimeMillis();
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Searches header, then body, then footer, each by `equals`, and returns the first match as an
     * adapter position, or -1. With 1 header and 4 body items, footer index 0 maps to 5.
     */
    public int indexOfEditor(RichMetaDataModel data) {
        int index = mHeaderData.indexOf(data);
        if (index >= 0) {
            return index;
        } else {
            index = mData.indexOf(data);
            if (index >= 0) {
                index += mHeaderData.size();
            } else if (mFooterData != null) {
                index = mFooterData.indexOf(data);
                if (index >= 0) {
                    index += mHeaderData.size();
                    index += mData.size();
                }
            }
        }
        return index;
    }

    @Override
    public RichMetaDataModel getDataByPosition(int position) {
        if (position < mHeaderData.size()) {
            return mHeaderData.get(position);
        } else if (position < mHeaderData.size() + mData.size()) {
            return mData.get(position - mHeaderData.size());
        } else {
            return mFooterData.get(position - mHeaderData.size() - mData.size());
        }
    }

    /**
     * Position just past the last body item. Null lists count as zero.
     */
    public int getEditorSizeBesidesFooter() {
        int count = 0;
        if (mHeaderData != null) {
            count += mHeaderData.size();
        }
        if (mData != null) {
            count += mData.size();
        }
        return count;
    }

    @Override
    public int getEditorSize() {
        int count = 0;
        if (mHeaderData != null) {
            count += mHeaderData.size();
        }
        if (mData != null) {
            count += mData.size();
        }
        if (mFooterData != null) {
            count += mFooterData.size();
        }
        return count;
    }

    public int getEditorHeaderSize() {
        if (mHeaderData != null) {
            return mHeaderData.size();
        }
        return 0;
    }

    public int getEditorFooterSize() {
        if (mFooterData != null) {
            return mFooterData.size();
        }
        return 0;
    }

    /**
     * `index` is an adapter position. Header positions are rejected, and header+body appends at
     * the end of the body. Anything larger makes the list throw.
     */
    public void addData(int index, RichMetaDataModel data) {
        if (index < mHeaderData.size()) {
            throw new IllegalArgumentException("不能添加header");
        }
        mData.add(index - mHeaderData.size(), data);
    }

    /**
     * Appends at the end of the body, before any footer.
     */
    public void addData(RichMetaDataModel data) {
        mData.add(data);
    }

    /**
     * Accepts only adapter positions inside the body. Header and footer positions throw.
     */
    public void removeData(int index) {
        if (index < mHeaderData.size()) {
            throw new IllegalArgumentException("不能 remove header");
        } else if (index >= mHeaderData.size() + mData.size()) {
            throw new IllegalArgumentException("不能 remove footer");
        }
        RichMetaDataModel data = mData.remove(index - mHeaderData.size());
        if (null != data && !"text".equalsIgnoreCase(data.type)) {
            String url = data.id;
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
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
        return this.cursorOnFocus;
    }

    @Override
    public void setCursorOnFocus(int cursorOnFocus) {
        this.cursorOnFocus = cursorOnFocus;
    }

    /**
     * Two steps. First bring the last item to the top, then after layout offset it so its bottom
     * meets the list's bottom: list 1000px, item 300px gives offset 700.
     */
    public void scrollToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (mAdapter != null && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, 0);
            recyclerView.post(() -> {
                View lastChildView = layoutManager.findViewByPosition(mAdapter.getItemCount() - 1);
                if (lastChildView != null) {
                    layoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, (recyclerView.getMeasuredHeight() - lastChildView.getMeasuredHeight()));
                }
            });
        }
    }

    /**
     * Scrolls position 0 to the top edge, then after layout re-applies it with the list height
     * minus that item's height as the offset.
     */
    public void scrollToTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (mAdapter != null && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
            recyclerView.post(() -> {
                View lastChildView = layoutManager.findViewByPosition(0);
                if (lastChildView != null) {
                    layoutManager.scrollToPositionWithOffset(0, (recyclerView.getMeasuredHeight() - lastChildView.getMeasuredHeight()));
                }
            });
        }
    }

    /**
     * Read only by `setData`, so they must be set before it is called.
     */
    public String feedLikeAndCmtId;
    public String eventId;
    public String relation;
    public String defaultPrivacy;
    public List<String> customPrivacyMembers;

    public void setFeedLikeAndCmtId(String feedLikeAndCmtId) {
        this.feedLikeAndCmtId = feedLikeAndCmtId;
    }

    /**
     * Takes effect on the next `setData`, which copies it into the header and the custom privacy
     * lookup.
     */
    public void setBabyId(long babyId) {
        this.diaryOwnerBabyId = babyId;
    }

}
