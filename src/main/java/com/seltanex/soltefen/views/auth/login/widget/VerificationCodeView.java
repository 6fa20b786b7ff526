/*
 * Draws a row of single-digit input boxes for a numeric verification code and reports the full
 * code once every box is filled. The constructor reads size and spacing attributes and builds one
 * card-wrapped WiseEditText per digit, and onMeasure and onLayout place the cards in a single row.
 * Typing moves focus forward through onTextChanged and afterTextChanged, and a soft-keyboard
 * backspace on an empty box moves focus back through onKey. focusIndex, shared by these handlers
 * and onFocusChange, tracks the active box, and checkAndCommit joins the digits and calls the
 * OnCompleteListener once no box is empty.
 */
package com.seltanex.soltefen.views.auth.login.widget;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
    /**
     * Number of boxes that initViews builds; onMeasure and checkAndCommit also read that many
     * children.
     */
    public int codeLength = 4;
    public int itemWidth = 60;
    public int itemHeight = 60;
    public int itemSpacing = 14;
    public int itemPadding = 14;

    public String passwordText = "password";
    public Drawable defaultBackground = null;
    public Drawable itemBackground = null;

    public final boolean locked = false;
    /**
     * Holds the edit texts in box order, so a box's position in this list equals its view id and
     * its card's child index.
     */
    public final List editTexts = new ArrayList();
    //当前焦点位置
    public int focusIndex = 0;

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray myStyle = null;
        try {
            myStyle = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
            // Attributes missing from the layout fall back to the defaults passed here, not to the
            // field initialisers: spacing and padding become 0 rather than 14, while width and
            // height keep 60.
            codeLength = myStyle.getInt(0, 4);
            itemSpacing = (int)myStyle.getDimension(3, 0);
            itemPadding = (int)myStyle.getDimension(5, 0);
            defaultBackground = myStyle.getDrawable(1);
            itemBackground = myStyle.getDrawable(2);
            passwordText = myStyle.getString(7);
            itemWidth = (int)myStyle.getDimension(6, itemWidth);
            itemHeight = (int)myStyle.getDimension(4, itemHeight);
        } catch (Exception e) {

        } finally {
            // Recycled in finally so the typed array is released even when reading an attribute
            // throws.
            if (myStyle != null)
                myStyle.recycle();
        }

        initViews();
    }

    private void initViews() {
        for (int i = 0; i < codeLength; i++) {
            CardView cv = new CardView(getContext());
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(itemWidth, itemHeight);

            // These margins are stored in the layout params, but onLayout positions the cards
            // itself and does not read them.
            lp3.topMargin = DensityUtils.dpToPx(2);
            lp3.bottomMargin = DensityUtils.dpToPx(3);
            lp3.leftMargin = DensityUtils.dpToPx(2);
            lp3.rightMargin = DensityUtils.dpToPx(2);
            cv.setLayoutParams(lp3);

            WiseEditText editText = new WiseEditText(getContext());
            editText.setPadding(0, DensityUtils.dpToPx(1), 0,0);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            editText.setSoftKeyListener(this);
            editText.setOnFocusChangeListener(this);
            setBg(editText, i == 0);
            editText.setTextColor(Color.BLACK);
            editText.setLayoutParams(lp);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter caps each box at one character, which is what lets onTextChanged
            // treat any insertion as a finished box.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setId(i);
            editText.setEms(1);
            editText.addTextChangedListener(this);
            cv.addView(editText, lp);
            addView(cv, i, lp3);
            editTexts.add(editText);
        }
    }

    private void setBg(final EditText editText, final boolean focus) {
        editText.setBackground(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public OnCompleteListener completeListener;

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(getClass().getName(), "onLayout");
        int left = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Cards are placed left to right starting at x = i * (width + itemSpacing) and shifted
            // down by itemPadding. With 60 px cards and 14 px spacing, the third card (i = 2)
            // spans 148 to 208.
            child.layout(left + i * (width + itemSpacing),
                    itemPadding,
                    left + (i * (width + itemSpacing)) + width,
                    itemPadding + height);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(getClass().getName(), "onMeasure");
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = this.getChildAt(i);
            this.measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
        if (count > 0) {
            View childView = this.getChildAt(0);
            int childHeight = childView.getMeasuredHeight();
            int childWidth = childView.getMeasuredWidth();
            // The size comes from the first card alone, so all cards are treated as equal in size.
            // With 60 px cards, 14 px spacing and four boxes, the width is 74 * 4 - 14 = 282 and
            // the height is 60 + 2 * itemPadding, before resolveSize fits both to the parent's
            // constraints.
            int h = childHeight + 2 * itemPadding;
            int w = (childWidth + itemSpacing) * codeLength - itemSpacing;
            setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        }
    }

    private void setBg() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText et = (EditText) getChildAt(i);
            if (itemBackground != null) {
                et.setBackground(itemBackground);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The box containers, their edit texts and this layout's own enabled flag all change.
        super.setEnabled(enabled);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
            ((ViewGroup) getChildAt(i)).getChildAt(0).setEnabled(enabled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an insertion at offset 0 of a box advances focus. Clearing a box with setText("")
        // reports count 0 and returns here without moving focus. For example, typing into box 0
        // while focusIndex is 0 sets it to 1 and focuses box 1; at the last box, focusIndex stays
        // where it is.
        if (start == 0) {
            if (count < 1) {
                return;
            }
            // 获得焦点
            if (focusIndex != editTexts.size() - 1) {
                focusIndex++;
                ((EditText) editTexts.get(focusIndex)).requestFocus();
                setBg((EditText) editTexts.get(focusIndex), true);
                setBg((EditText) editTexts.get(focusIndex - 1), false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing a box leaves it empty and skips both steps. Otherwise focus jumps to the first
        // empty box, which may lie before the current one, and the code is checked for completion.
        if (s.length() != 0) {
            focus();
            checkAndCommit();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        final EditText editText = (EditText) v;
        // 67 is KeyEvent.KEYCODE_DEL. Only a backspace on an already empty box is handled here,
        // since a filled box loses its digit through normal editing.
        if (keyCode == 67 && editText.getText().length() == 0) {
            int action = event.getAction();
            // 处理删除键，删除之后的动作
            if (focusIndex != 0) {
                // WiseEditText reports both the down and the up event, so acting only on
                // ACTION_DOWN moves back one box per press. For example, from focusIndex 2 with
                // box 2 empty, box 1 gets focus and is cleared.
                if (action == KeyEvent.ACTION_DOWN) {
                    ((EditText) editTexts.get(--focusIndex)).requestFocus();
                    setBg((EditText) editTexts.get(focusIndex), true);
                    setBg((EditText) editTexts.get(focusIndex + 1), false);
                    ((EditText) editTexts.get(focusIndex)).setText("");
                }
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This runs both when a box gains focus and when it loses focus, and focusIndex is set to
        // this view's index either way, so it ends on whichever box reported last.
        setBg((EditText) editTexts.get(focusIndex), false);
        setBg((EditText) v, true);
        focusIndex = editTexts.indexOf(v);
    }

    public void initFocus() {
        // An empty box list (codeLength 0) returns early. Otherwise every box is cleared, which
        // neither moves focus nor commits, and box 0 takes focus with the soft keyboard forced
        // open.
        focusIndex = 0;
        if (editTexts.size() <= focusIndex
                || editTexts.get(focusIndex) == null) {
            return;
        }
        for (int i = 0; i < editTexts.size(); i++) {
            EditText edit = (EditText) editTexts.get(i);
            edit.setText("");
            if (i == focusIndex) {
                edit.setFocusable(true);
                edit.setFocusableInTouchMode(true);
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
            } else {
                setBg(edit, false);
            }
        }
    }

    private void focus() {
        // Walks the cards in order and focuses the first empty edit text; when all boxes are full,
        // focus is left where it is.
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            EditText ed = (EditText) ((ViewGroup) this.getChildAt(i)).getChildAt(0);
            String string = ed.getText().toString();
            if (string.length() < 1) {
                ed.requestFocus();
                break;
            }
        }
    }


    private void checkAndCommit() {
        StringBuilder result = new StringBuilder();
        boolean isFinish = true;
        // Stops at the first empty box, so the listener fires only when all codeLength boxes hold
        // a digit, with the digits joined in box order (1, 2, 3, 4 gives "1234"). Clearing and
        // refilling a box calls the listener again.
        for (int i = 0; i < codeLength; i++) {
            String s = ((EditText) ((ViewGroup) this.getChildAt(i)).getChildAt(0))
                    .getText().toString();
            if (s == null || s.length() == 0) {
                isFinish = false;
                break;
            }
            result.append(s);
        }
        Log.d("VerificationCodeView", "checkAndCommit:" + result.toString());
        if (isFinish) {
            if (completeListener != null) {
                completeListener.onComplete(result.toString());
            }
        }
    }

    private void reset() {
        // Clears every box without changing focusIndex or requesting focus.
        int count = editTexts.size();
        for (int i = 0; i < count; i++) {
            EditText et = (EditText) editTexts.get(i);
            et.setText("");
            setBg(et, false);
        }
    }

    /**
     * 退格
     *
     */
    private void backFocus() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            EditText ed = (EditText) this.getChildAt(i);
            String string = ed.getText().toString();
            if (string.length() == 1) {
                ed.requestFocus();
                setBg((EditText) editTexts.get(i), true);
                ed.setSelection(1);
                break;
            }
        }
    }


}
