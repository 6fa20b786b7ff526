/*
 * Shows a horizontally scrolling row of labels, one for each string passed to setTopDatas, with
 * one item selected at a time. Each non-empty string must contain '&'. The text before it becomes
 * the label, while the whole string is kept as the item's tag and reported through
 * OnTypeCheckedCallback. Selection changes by tap, by moveToPre or moveToNext stepping from
 * currentIndex, or by matching a full string. Each of these goes through selectItem(int), which
 * swaps the selected state, scrolls toward the item and fires the callback. Loading a non-empty
 * list selects the first item.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalSelectView extends HorizontalScrollView {
    private LinearLayout container;
    private List<String> topDatas = new ArrayList<>();
    private View currentItem;
    private int currentIndex;
    private OnTypeCheckedCallback onTypeCheckedCallback;

    public HorizontalSelectView(Context context) {
        super(context);
    }

    public HorizontalSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single direct child, so every label goes into this
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = DeviceUtils.dpToPx(10);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Unlike the dp-converted margins, this one is in raw pixels.
        layoutParams.topMargin = 5;
        addView(container, layoutParams);
    }

    public void setTopDatas(List<String> datas) {
        if (container != null) {
            container.removeAllViews();
        }
        if (topDatas == null) {
            topDatas = new ArrayList<>();
        }
        topDatas.clear();
        // A null or empty list hides the view, and nothing here makes it visible again.
        if (datas == null || datas.size() <= 0) {
            this.setVisibility(GONE);
            return;
        }
        // Copies the entries into this view's own list, so later changes to datas do not affect
        // it.
        topDatas.addAll(datas);
        loadViews();
    }

    private void loadViews() {
        if (topDatas == null || topDatas.size() == 0) {
            setVisibility(GONE);
            return;
        }

        for (String topData : topDatas) {
            TextView item = (TextView) View.inflate(getContext(), R.layout.item_category_sticker_type, null);
            if (!TextUtils.isEmpty(topData)) {
                // Example: "Animals&12" shows "Animals" and keeps "Animals&12" as its tag. Without
                // an '&', indexOf returns -1 and substring throws.
                int endIndex = topData.indexOf("&");
                item.setText(topData.substring(0, endIndex));
                item.setTag(topData);
            }
            item.setOnClickListener(onClickListener);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DeviceUtils.dpToPx(10);
            container.addView(item, layoutParams);
        }
        // Every load selects index 0 and reports it to the callback.
        selectItem(0);
    }


    public interface OnTypeCheckedCallback {
        void onTypeCheck(String number);
    }

    public void setOnTypeCheckedCallback(OnTypeCheckedCallback onTypeCheckedCallback) {
        this.onTypeCheckedCallback = onTypeCheckedCallback;
    }


    private void selectItem(int index) {
        // Out-of-range indices are ignored. This is how moveToPre at the first item, moveToNext at
        // the last, and the -1 from indexOfChild for an unknown view do nothing.
        if (index < 0 || index >= container.getChildCount()) {
            return;
        }
        if (currentItem != null) {
            // Deselecting the previous item first keeps only one item selected.
            currentItem.setSelected(false);
        }
        currentIndex = index;
        currentItem = container.getChildAt(index);
        currentItem.setSelected(true);
        processScroll(index);
        if (onTypeCheckedCallback != null) {
            onTypeCheckedCallback.onTypeCheck(currentItem.getTag().toString());
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            selectItem(container.indexOfChild(v));
        }
    };

    private void processScroll(int index) {
        // Scrolls only when the content is wider than the viewport. Otherwise range minus extent
        // is zero.
        int totalOffset = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (totalOffset == 0) {
            return;
        }

        View child = null;
        int translateX = 0;
        // Adds up each earlier item's width plus its 10dp left margin. With the container's own
        // 10dp margin, the chosen item lands 20dp from the left edge. For example, two 80px items
        // with 30px margins give 220px for index 2.
        for (int i = 0; i < index; i++) {
            child = container.getChildAt(i);
            translateX += child.getWidth() + DeviceUtils.dpToPx(10);
        }
        smoothScrollTo(translateX, 0);

    }

    //选中前一项
    public void moveToPre() {
        selectItem(currentIndex - 1);
    }

    public void moveToNext() {
        selectItem(currentIndex + 1);
    }

    //选中指定项
    public void selectItem(String number) {
        if (topDatas != null && topDatas.size() > 0) {
            int index = topDatas.indexOf(number);
            // Any match selects. Unknown strings (-1) are ignored, and number must equal the
            // whole stored string.
            if (index >= 0) {
                selectItem(index);
            }
        }
    }
}
