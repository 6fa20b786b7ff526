/*
 * Shows a horizontally scrolling row of square item views that a subclass builds from a data list,
 * with at most one item selected. setDatas copies the list and, when it is not empty, builds one
 * view per element and adds each one to a horizontal LinearLayout created in onFinishInflate, then
 * reselects the remembered index. A tap, moveToNext, moveToPre or a direct selectItem call moves
 * the selected state to the chosen item, scrolls it to the left edge and reports its data element
 * to the callback.
 */
package com.seltanex.soltefen.views.milestone.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHorizontalSelectView<T> extends HorizontalScrollView{
    public interface OnItemSelectedCallback<T>{
        void onItemSelected(T item);
    }

    public BaseHorizontalSelectView(Context context) {
        super(context);
    }

    public BaseHorizontalSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*下面几个variables是用于管理动画的*/
    int scrollViewWidth;
    int offset;

    /**
     * Created in onFinishInflate, so setDatas and selectItem need the view to have been inflated
     * first. Its children line up index for index with topDatas.
     */
    private LinearLayout container;
    private List<T> topDatas = new ArrayList<>();
    /**
     * setDatas does not reset this, so new data reselects the old position. If the new list is
     * shorter, selectItem's range check leaves nothing selected.
     */
    private int currentIndex = 0;
    private View currentItem;
    private OnItemSelectedCallback onItemSelectedCallback;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setHorizontalScrollBarEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            this.setScrollBarSize(DeviceUtils.dpToPx(2.0));
        }

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(container,params);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The child's position in the container equals the index of its data element, because
            // loadViews adds one view per element in list order.
            int index = container.indexOfChild(v);
            selectItem(index);
        }
    };

    public void setDatas(List<T> ret){
        if(container != null)
            container.removeAllViews();
        if(topDatas == null)
            topDatas = new ArrayList<>();
        topDatas.clear();
        if(ret!=null && ret.size()>0){
            topDatas.addAll(ret);
            loadViews();
        }
    }

    private void loadViews(){
        if(topDatas == null || topDatas.size()==0){
            setVisibility(View.GONE);
            return;
        }

        for (T data:
             topDatas) {
            View itemView = getCurrentItem(data);
            itemView.setOnClickListener(onClickListener);
            container.addView(itemView, getParams());
        }

        selectItem(currentIndex);
    }

    public LinearLayout.LayoutParams getParams(){
        // Items are square, and both sides come from this view's own layout height. A MATCH_PARENT
        // or WRAP_CONTENT height passes those constants on unchanged.
        return new LinearLayout.LayoutParams(getLayoutParams().height,getLayoutParams().height); //height = width
    }

    public abstract View getCurrentItem(T itemData);
    public void setOnItemSelectedCallback(OnItemSelectedCallback onItemSelectedCallback) {
        this.onItemSelectedCallback = onItemSelectedCallback;
    }

    public void selectItem(int index){
        // This range check makes moveToNext at the last item and moveToPre at the first item do
        // nothing.
        if(index < 0 || index >= container.getChildCount())
            return;
        if(currentItem != null)
            currentItem.setSelected(false);
        currentIndex = index;
        currentItem = container.getChildAt(index);
        currentItem.setSelected(true);

        processScroll(index);
        // Reports the data element at the same index as the selected child view.
        if(onItemSelectedCallback != null)
            onItemSelectedCallback.onItemSelected(topDatas.get(index));
    }

    // Scrolls just enough to bring the given view fully into sight
    private void scroolToView(View view) {
        scrollViewWidth = getLayoutParams().width;
        if (scrollViewWidth + offset < view.getRight())
        {
            smoothScrollBy((view.getRight() - (scrollViewWidth + offset)), 0);
            offset += view.getRight() - (scrollViewWidth + offset);
        }
        if (offset > view.getLeft())
        {
            smoothScrollBy(view.getLeft() - offset, 0);
            offset += view.getLeft() - offset;
        }
    }

    private void processScroll(int index){
        int width = 0;
        // Sums the widths of all children before index, so the chosen item's left edge lands at
        // the viewport's left edge. With three 100px items before it, index 3 scrolls to x=300.
        // Before layout the widths are zero, so the target is 0.
        for(int i = 0;i < index;i++)
            width += container.getChildAt(i).getWidth();
        smoothScrollTo(width, 0);
    }

    public void moveToNext() {
        selectItem(currentIndex + 1);
    }

    public void moveToPre() {
        selectItem(currentIndex - 1);
    }

}
