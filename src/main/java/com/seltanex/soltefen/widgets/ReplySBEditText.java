/*
 * Shows a text input that can carry a bold reply tag ahead of the typed text, inside a scroll
 * container whose height is capped. The ScrollView holds one RelativeLayout with an EditText and a
 * hidden ReplySBView. setReplySBText shows or hides the tag and decides whether the EditText sits
 * below the tag or shares its first line. In the shared case, afterTextChanged puts a
 * ReplySBLeadingMarginSpan on the first character so the first line is indented by the tag's text
 * width. The view registers itself as the EditText's TextWatcher and key listener, forwards text
 * callbacks to one external watcher, and clears the tag when delete is pressed at cursor position
 * 0.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.soltefen.th_base.thread.ThreadHelper;

import java.lang.reflect.Field;

public class ReplySBEditText extends ScrollView implements TextWatcher, View.OnKeyListener {

    /**
     * All text accessors below delegate to this EditText, which is built in initView.
     */
    public EditText editText;

    public ReplySBView replyView;
    /**
     * The last value accepted by setReplySBText, used to skip repeated calls; null or empty means
     * no tag.
     */
    public String replyText;

    /**
     * Created lazily on the first text change and then reused, so removeSpan can detach its
     * previous placement before it is attached again.
     */
    public ReplySBLeadingMarginSpan replySpan;
    /**
     * Only one external watcher is held; addTextChangedListener replaces any earlier one.
     */
    public TextWatcher externalWatcher;

    /**
     * 输入框解除选中状态
     */
    @Override
    public void clearFocus() {
        editText.clearFocus();
    }

    /**
     * 获取文本长度（包括空格）
     */
    public int length(){
        return editText.length();
    }

    /**
     * 获取文本长度
     */
    public int etLength(){
        return editText.length();
    }

    /**
     * 插入文本
     */
    public void setText(CharSequence text){
        editText.setText(text);
    }

    /**
     * 获取文本
     */
    public Editable getText(){
        return editText.getText();
    }

    /**
     * 获取EditText
     * @return
     */
    public EditText getEdittext(){
        return editText;
    }

    public void setSelection(int index){
        editText.setSelection(index);
    }

    public ReplySBEditText(Context context) {
        super(context);
        initView(null);
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 9dp at density 1.5 gives
        // 13.5 + 0.5 = 14.0, so 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Held in dp units; 16 unless set by the styled attribute or setTextSize.
     */
    public float textSize = 16;

    /**
     * Applies the new size to both the EditText and the tag right away.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        refreshTextSize();
    }

    public ReplySBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ReplySBEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public String hintText; // et的hint

    public Integer hintColor; // et的hint 颜色
    public Integer textColor; // et的text 颜色
    public Integer replyTextColor; // et的回复text颜色

    /**
     * onMeasure uses this value as the AT_MOST height bound.
     */
    public Integer maxWidth; //自定义view 最大高度
    public Integer minHeight; // et的最小高度 : 用来控制行数

    private void initView(AttributeSet attrs) {

        if(attrs != null){
            TypedArray type = null;
            try {
                // Any exception thrown while reading skips the remaining reads, so later fields
                // keep their defaults; finally still recycles the array.
                type = getContext().obtainStyledAttributes(attrs, R.styleable.reply_sb_et);
                hintText = type.getString(1);

                hintColor = type.getColor(5, ContextCompat.getColor(getContext(), R.color.transparent));
                // A color equal to the transparent resource counts as unset, leaving the
                // EditText's default hint color in place.
                if (hintColor == ContextCompat.getColor(getContext(), R.color.transparent)) {
                    hintColor = null;
                }

                textColor = type.getColor(4, ContextCompat.getColor(getContext(), R.color.transparent));
                if (textColor == ContextCompat.getColor(getContext(), R.color.transparent)) {
                    textColor = null;
                }
                // -1 is the default for an absent attribute and maps to null; the int cast
                // truncates fractional pixels.
                maxWidth = (int) type.getDimension(2, -1);
                if (maxWidth == -1) {
                    maxWidth = null;
                }
                minHeight = (int) type.getDimension(3, -1);
                if (minHeight == -1) {
                    minHeight = null;
                }
                textSize = type.getDimension(6, 0);
                // 0 means absent and falls back to 16. Otherwise the dimension is divided by the
                // screen density, converting pixels to dp.
                if (textSize == 0) {
                    textSize = 16;
                } else {
                    textSize = textSize / getResources().getDisplayMetrics().density;
                }
                replyTextColor = type.getColor(0, ContextCompat.getColor(getContext(), R.color.transparent));
            }catch (Exception ex){

            }finally {
                if (type != null) {
                    type.recycle();
                }
            }
        }
        // ScrollView takes a single direct child, so this RelativeLayout holds both the EditText
        // and the tag, which lets the BELOW rule be toggled between them.
        RelativeLayout replyLL = new RelativeLayout(getContext());
        addView(replyLL);

        editText = new EditText(getContext());
        editText.setHint(hintText);
        // Registers this view for key and text events; destory removes both.
        editText.setOnKeyListener(this);
        editText.addTextChangedListener(this);
        if (hintColor != null) {
            editText.setHintTextColor(hintColor);
        }

        if (textColor != null) {
            editText.setTextColor(textColor);
        }

        if (minHeight != null) {
            editText.setMinHeight(minHeight);
        }

        editText.setPadding(0,0,0,0);

        editText.setBackgroundResource(2131231389);
        // 通过反射设置光标样式
        try {
           // Writes a private TextView field by reflection; any failure is swallowed and the
           // default cursor stays.
           Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, 2131231388);
        }catch (Exception e){

        }

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; RelativeLayout converts these params to its
        // own LayoutParams on add, which the later casts to RelativeLayout.LayoutParams rely on.
        replyLL.addView(
                editText, new FrameLayout.LayoutParams(-1, -2));


        replyView = new ReplySBView(getContext());
        replyView.setTypeface(null, Typeface.BOLD);
        // This id is the target of the BELOW rule set in setReplySBText.
        replyView.setId(R.id.reply_sb_view_tag);
        replyView.setVisibility(GONE);
        // Added without params, so it gets RelativeLayout default wrap-content params, which
        // refreshReplySBViewTopMargin casts.
        replyLL.addView(replyView);

        /**
         * 回复框初始化传进来的字体大小
         */
        refreshTextSize();
        /**
         * 设置回复标签的上边距
         */
        refreshReplySBViewTopMargin();
    }

    /**
     * Instance initializers run after the ScrollView constructor but before initView in the
     * constructor body, so this is ready when initView uses it; at density 2.0 it is 18.5
     * truncated to 18.
     */
    public final int topMarginPx = dp2px(getContext(), 9.0F);

    /**
     * 设置回复标签的默认上边距
     */
    private void refreshReplySBViewTopMargin() {
        RelativeLayout.LayoutParams replyLayoutParams = (RelativeLayout.LayoutParams) replyView.getLayoutParams();
        replyLayoutParams.topMargin = topMarginPx;
        replyView.setLayoutParams(replyLayoutParams);
    }

    /**
     * 上层布局传进来的参数
     */
    private void refreshTextSize() {
        if (editText != null) {
            // The EditText gets a value converted by DensityUtils.dpToSp, while the tag receives
            // textSize unchanged through TextView.setTextSize(float).
            editText.setTextSize(DensityUtils.dpToSp(textSize, getContext()));
        }
        if (replyView != null) {
            replyView.setTextSize(textSize);
        }
    }

    /**
     * 设置文字内容
     * 如果发现重复的内容，或者为空时不做任何操作
     *
     * @param text
     */
    public void setReplySBText(String text) {
        // 为空不做处理
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(replyText)) {
            return;
        }
        // 重复的不需要进行处理
        if (!TextUtils.isEmpty(text) && text.equals(replyText)) {
            return;
        } else if (!TextUtils.isEmpty(replyText) && replyText.equals(text)) {
            return;
        }
        // Examples: (null, null) and ("", null) return early, as does ("A", "A"); (null, "A") gets
        // here and clears the tag.
        replyText = text;
        if (replyView != null) {
            replyView.setText(text);
            if (TextUtils.isEmpty(replyText)) {
                // Visibility is read before hiding, so the leading space is stripped only when a
                // tag was actually shown.
                boolean isAtReply = replyView.getVisibility() == View.VISIBLE;
                replyView.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) editText.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
                editText.requestLayout();
                if (isAtReply) {
                    String etText = editText.getText().toString();
                    // setText is called on both paths because it reruns afterTextChanged, which
                    // recomputes the span for the new layout.
                    if (etText.startsWith(" ")) {
                        editText.setText(etText.substring(1));
                    } else {
                        editText.setText(etText);
                    }
                }
            } else {
                replyView.setVisibility(View.VISIBLE);
                measure(0, 0);
                // With a width of 1000, a tag of width 800 gives 200 < 300, so the EditText moves
                // below the tag; a tag of width 200 gives 800, so text shares the tag's line and
                // is indented by the span. When getWidth() is 0, nothing is less than 0, so text
                // always shares the line.
                if (Math.abs(replyView.getViewWidth() - getWidth()) < getWidth() * 0.3) {
                    RelativeLayout.LayoutParams editTextParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
                    editTextParams.addRule(RelativeLayout.BELOW, R.id.reply_sb_view_tag);
                    editText.setLayoutParams(editTextParams);
                } else {
                    RelativeLayout.LayoutParams editTextParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
                    editTextParams.addRule(RelativeLayout.BELOW, 0);
                    editText.setLayoutParams(editTextParams);
                }
                String etText = editText.getText().toString();
                if (!etText.startsWith(" ")) {
                    // The leading space gives the span at index 0..1 a character to attach to even
                    // when the user has typed nothing.
                    editText.setText(" " + etText);
                } else {
                    editText.setText(etText);
                }
                // Moves the cursor to the end, after the space that was inserted.
                editText.setSelection(editText.length());
            }
        }
    }

    /**
     * 设置回复标签的上边距
     *
     * @param top 上边距
     */
    public void setReplySBViewTopMargin(int top) {
        RelativeLayout.LayoutParams replyLayoutParams = (RelativeLayout.LayoutParams) replyView.getLayoutParams();
        replyLayoutParams.topMargin = top;
        replyView.setLayoutParams(replyLayoutParams);
    }

    /**
     * Reports the tag as present only while it is VISIBLE, not by checking replyText.
     */
    public boolean hasReplySB() {
        if (null == replyView || replyView.getVisibility() != View.VISIBLE) {
            return false;
        }
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When maxWidth is null, unboxing throws, the exception is printed and the incoming height
        // spec is kept.
        try {
            //自定义view 最大高度
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHint(String et_hint) {
        editText.setHint(et_hint);
    }

    public void setHintColor(int hintColor) {
        // Stores the color as well as applying it, so the field matches the EditText.
        this.hintColor = hintColor;
        editText.setHintTextColor(hintColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        editText.setTextColor(this.textColor);
    }

    /**
     * 首行为回复标签留出缩进
     */
    public static class ReplySBLeadingMarginSpan implements LeadingMarginSpan.LeadingMarginSpan2 {

        public final ReplySBView replyView; // 回复view

        /**
         * 构造
         *
         * @param replyView 回复的标签
         */
        public ReplySBLeadingMarginSpan(ReplySBView replyView) {
            this.replyView = replyView;
        }

        @Override
        public int getLeadingMarginLineCount() {
            return 0;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            int left = 0;
            if (replyView != null && first) {
                // Only lines the layout asks about with first set to true are indented, by the
                // tag's text width plus its horizontal padding.
                left += replyView.getViewWidth();
            }
            return left;
        }

        /**
         * Left empty because the span only reserves space; the tag is a separate sibling view
         * added after the EditText, so it is drawn over that space.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end,
                                      boolean first, Layout layout) {
        }
    }


    /**
     * 回复的span label
     */
    public static class ReplySBView extends AppCompatTextView {

        public ReplySBView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            setGravity(Gravity.CENTER_VERTICAL);
            setTextColor(ContextCompat.getColor(getContext(), 2131100740));
        }

        public int getViewHeight() {
            Rect r = new Rect();
            // Uses the tight bounds of the glyphs, so the height can be smaller than the view's
            // font line height.
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), r);
            int height = r.height();
            int weight = r.width();
            return height + getPaddingTop() + getPaddingBottom();
        }

        public int getViewWidth() {
            // Empty text gives 0, so the span adds no indent.
            if(getText().length() < 1)return 0;
            return (int) (getPaint().measureText(getText().toString()))
                    + getPaddingLeft() + getPaddingRight();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delete at cursor 0 with the tag showing calls setReplySBText(null), which also removes
        // the leading space; returning false lets the EditText still handle the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (editText.getSelectionStart() == 0 && replyView.getVisibility() == View.VISIBLE) {
                    setReplySBText(null);
                }
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (externalWatcher != null) externalWatcher.beforeTextChanged(s,start,count,after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (externalWatcher != null) externalWatcher.onTextChanged(s,start,before,count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (replySpan == null) {
            replySpan = new ReplySBLeadingMarginSpan(replyView);
        }
        // Removing first keeps a single span on the text, because it is attached again on every
        // change.
        s.removeSpan(replySpan);

        RelativeLayout.LayoutParams editTextParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        // When the EditText sits below the tag, no indent is needed. The external
        // afterTextChanged is still forwarded before returning.
        if (editTextParams.getRule(RelativeLayout.BELOW) != 0) {
            // 已经在设置rule的时候设定
            if (externalWatcher != null) externalWatcher.afterTextChanged(s);
            return;
        }
        try {
            // Covers the first character only; with empty text setSpan throws, and the tag is then
            // cleared.
            s.setSpan(replySpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            setReplySBText(null);
        }
        /**
         * 根据行数设置不同的上边距
         */
        if (editText.getLineCount() > 2) {
            // More than two lines gives an 11dp top margin, and every other case gives 10dp.
            setReplySBViewTopMargin(DensityUtils.dpToPx(11));
        } else if (editText.getLineCount() > 1) {
            setReplySBViewTopMargin(DensityUtils.dpToPx(10));
        } else {
            setReplySBViewTopMargin(DensityUtils.dpToPx(10));
        }

        if (externalWatcher != null) externalWatcher.afterTextChanged(s);
    }

    /**
     * 本类自身监听输入框的文本变化，这里只保存传进来的监听者，由本类转发回调。
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // Text events reach the caller through this view's own TextWatcher methods, which forward
        // to the stored watcher.
        externalWatcher = watcher;
    }

    /**
     * 置空外部的监听。
     */
    public void removeTextChangedListener(TextWatcher watcher) {
        // Ignores its argument and clears whichever watcher is stored.
        externalWatcher = null;
    }

    /**
     * 请求输入框焦点
     */
    public void requestFocus4Edit(int milliSecondDelay){
        // A delay below 1 focuses and shows the keyboard now; otherwise ThreadHelper.debounce is
        // given a callback that re-enters with 0.
        if(milliSecondDelay < 1) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
        else {
            ThreadHelper.debounce(() -> {
                requestFocus4Edit(0);
            }, milliSecondDelay);
        }
    }

    /**
     * 仅仅请求输入框焦点
     */
    public void requestFocusOnly(){
        editText.requestFocus();
    }

    /**
     * 清除
     */
    public void destory(){
        // Detaches the listeners attached in initView and drops focus from the EditText and its
        // parent.
        if(editText != null){
            editText.setOnKeyListener(null);
            editText.removeTextChangedListener(this);
            editText.setOnEditorActionListener(null);
            editText.clearFocus();
            if(editText.getParent() != null)((ViewGroup) editText.getParent()).clearFocus();
        }
    }
}
