/*
 * Lays out a row of single-digit boxes for entering a code and reports the full code through
 * Listener once every box holds a character. The view is the text watcher, key listener and focus
 * listener for all its boxes, and currentPosition tracks the active box: typing moves it forward,
 * delete on an empty box moves it back and clears the previous box, and focus changes reassign it.
 * When all boxes are filled and a listener is set, the joined text goes to onComplete and the
 * boxes are cleared. Measuring and layout place the boxes side by side using the configured
 * horizontal and vertical padding.
 */
package com.seltanex.soltefen.views.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.auth.login.widget.WiseEditText;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {

    public interface Listener{
        void onComplete(String content);
    }

    private Listener listener;
    private static final String TAG = "VerificationCodeView";
    private static final String TYPE_PASSWORD = "password";
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_PHONE = "phone";
    private static final String TYPE_NUMBER = "number";
    /**
     * Number of boxes; set from attributes before initViews builds that many children, and the
     * count that checkAndCommit and onMeasure rely on.
     */
    private int box = 4;
    private int boxWidth = 60;
    private int boxHeight = 60;
    private int childHPadding = 14;
    private int childVPadding = 14;
    private String inputType = TYPE_PASSWORD;
    private Drawable boxBgFocus = null;
    private Drawable boxBgNormal = null;
    private boolean focus = false;

    /**
     * 存放每个输入框的集合.
     */
    private List<EditText> mEditTextList = new ArrayList<>();

    /**
     * Index into mEditTextList of the active box, kept in step by onTextChanged, onKey and
     * onFocusChange.
     */
    private int currentPosition = 0;

    public VerificationCodeView(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the styleable array; padding defaults to 0, width and
        // height fall back to the 60 px field values, and getDimension returns pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        box = a.getInt(0, 4);
        childHPadding = (int)a.getDimension(3, 0);
        childVPadding = (int) a.getDimension(5, 0);
        boxBgFocus = a.getDrawable(1);
        boxBgNormal = a.getDrawable(2);
        inputType = a.getString(7);
        boxWidth = (int) a.getDimension(6, boxWidth);
        boxHeight = (int) a.getDimension(4, boxHeight);
        a.recycle();
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     *  初始化view(输入框)
     */
    private void initViews() {
        for (int i = 0; i < box; i++) {
            // Each box takes digits only and at most one character through the length filter, so
            // every text change is a single insert or delete; its id is its index, and only the
            // first box starts with the focused background.
            WiseEditText editText = new WiseEditText(getContext());
            editText.setPadding(0, DeviceUtils.dpToPx(1),0,0);
            LayoutParams param = new LayoutParams(boxWidth,boxHeight);
            param.bottomMargin = childVPadding;
            param.topMargin = childVPadding;
            param.leftMargin = childHPadding;
            param.rightMargin = childHPadding;
            param.gravity = Gravity.CENTER;

            editText.setSoftKeyListener(this);
            editText.setOnFocusChangeListener(this);
            if (i == 0) {
                setBg(editText, true);
            } else {
                setBg(editText, false);
            }
            editText.setTextColor(Color.BLACK);
            editText.setLayoutParams(param);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(1)};
            editText.setFilters(filters);
            editText.setId(i);
            editText.setEms(1);
            editText.addTextChangedListener(this);
            addView(editText,i);
            mEditTextList.add(editText);
        }
    }

    /**
     * 初始化焦点。
     */
    public void initFocus() {
        // Makes the first box current and focusable, requests focus on it and forces the soft
        // keyboard open; does nothing when there are no boxes.
        currentPosition = 0;
        if (mEditTextList.size() > currentPosition) {
            if(mEditTextList.get(currentPosition) != null) {
                EditText focusView = mEditTextList.get(currentPosition);
                focusView.setFocusable(true);
                focusView.setFocusableInTouchMode(true);
                focusView.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(focusView,InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /***
     *  退格,重置view
     */
    private void backFocus() {
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() == 1) {
                editText.requestFocus();
                setBg(mEditTextList.get(i),true);
                editText.setSelection(1);
                return;
            }
        }
    }

    /***
     *  获得焦点
     */
    private void focus() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                return;
            }
        }
    }

    /**
     * 动态设置单个编辑框背景.
     */
    private void setBg(EditText editText, boolean isFocus) {
        // If the drawable for the requested state is null, the background is left unchanged.
        if (boxBgNormal != null && !isFocus) {
            editText.setBackground(boxBgNormal);
        } else if (boxBgFocus != null && isFocus) {
            editText.setBackground(boxBgFocus);
        }
    }

    /***
     *  动态设置背景
     */
    private void setBg() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            EditText editText = (EditText) getChildAt(i);
            if (boxBgNormal != null && !focus) {
                editText.setBackground(boxBgNormal);
            } else if (boxBgFocus != null && focus) {
                editText.setBackground(boxBgFocus);
            }
        }
    }

    /**
     * 检查所有输入框，如果所有的输入框都有内容就回调 listener 并清空.
     */
    private void checkAndCommit() {
        // Joins the box texts in order and stops at the first empty box; the code is delivered
        // only when all boxes hold text and a listener is set, e.g. boxes 1, 2, 3, 4 give "1234",
        // after which reset clears every box.
        StringBuilder stringBuilder = new StringBuilder();
        boolean isRunSms = true;
        for (int i = 0; i < box; i++) {
            EditText editText = (EditText) getChildAt(i);
            String value = editText.getText().toString();
            if (value.length() == 0) {
                isRunSms = false;
                break;
            } else {
                stringBuilder.append(value);
            }
        }
        Log.d(TAG,"checkAndCommit:"+stringBuilder.toString());
        if(isRunSms&&listener!=null){
            listener.onComplete(stringBuilder.toString());
            reset();
        }
    }

    /***
     *  all edittext enable
     */
    @Override
    public void setEnabled(boolean enable){
        // The boxes and this layout's own enabled flag both change.
        super.setEnabled(enable);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setEnabled(enable);
        }
    }

    public void setOnCompleteListener(Listener listener){
        this.listener = listener;
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row size is derived from the first child alone, so equal boxes are assumed: with
        // width 60, horizontal padding 14 and 4 boxes the width is (60 + 14) * 4 - 14 = 282, and
        // the height is the child's height plus twice the vertical padding; resolveSize then fits
        // both to the parent's specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(VerificationCodeView.this.getClass().getName(), "onMeasure");
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
        }
        if (childCount > 0) {
            View child = getChildAt(0);
            int h = child.getMeasuredHeight();
            int w = child.getMeasuredWidth();
            h += childVPadding * 2;
            w = (w + childHPadding) * box - childHPadding;
            w = resolveSize(w, widthMeasureSpec);
            h = resolveSize(h, heightMeasureSpec);
            setMeasuredDimension(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(VerificationCodeView.this.getClass().getName(), "onLayout");
        int childCount = getChildCount();
        // Boxes go left to right from x = 0, each shifted by its width plus the horizontal
        // padding, e.g. box i = 2 with width 60 and padding 14 starts at 148; all sit at y =
        // childVPadding and each is forced visible.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int cl = (width + childHPadding) * i;
            int ct = childVPadding;
            child.layout(cl, ct, cl + width, ct + height);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start 0 with count 1 or more means a character went into an empty box; the active index
        // then advances and the two backgrounds swap, except on the last box, where it stays.
        if (start == 0 && count >= 1) {
            if (currentPosition != mEditTextList.size() - 1) {
                currentPosition++;
                mEditTextList.get(currentPosition).requestFocus();
                setBg(mEditTextList.get(currentPosition),true);
                setBg(mEditTextList.get(currentPosition - 1),false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deletions leave length 0 and are ignored; after an insert, focus moves to the first
        // empty box and the code is checked for completion.
        if (s.length() != 0) {
            focus();
            checkAndCommit();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText editText = (EditText) v;
        // Only delete on an already empty box is handled, and on the first box nothing happens; on
        // key-down the active index moves back, that box is focused and its text cleared. false is
        // returned every time, so the key event still gets its normal handling.
        if ((keyCode == KeyEvent.KEYCODE_DEL) && editText.getText().length() == 0) {
            int action = event.getAction();
            if (currentPosition == 0)
                return false;
            if (action == KeyEvent.ACTION_DOWN) {
                currentPosition--;
                mEditTextList.get(currentPosition).requestFocus();
                setBg(mEditTextList.get(currentPosition),true);
                setBg(mEditTextList.get(currentPosition + 1),false);
                mEditTextList.get(currentPosition).setText("");
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus: the box at the old index gets the normal
        // background, v gets the focused one, and v's index becomes current.
        setBg(mEditTextList.get(currentPosition), false);
        setBg((EditText) v, true);
        currentPosition = mEditTextList.indexOf(v);
    }

    /**
     *  清空View(删除输入内容,恢复背景)
     */
    private void reset() {
        // Clearing each box fires the text watcher with no inserted characters, so onTextChanged
        // does not advance and afterTextChanged skips the empty text.
        int count = mEditTextList.size();
        EditText et = null;
        for (int i = 0; i < count;i++) {
            et = mEditTextList.get(i);
            et.setText("");
            setBg(et, false);
        }
    }
}
