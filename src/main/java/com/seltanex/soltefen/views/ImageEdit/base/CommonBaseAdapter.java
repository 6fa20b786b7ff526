/*
 * Base RecyclerView adapter that keeps a single selected row and reports it by position.
 * Subclasses build each row view in getRootView and fill it in freshView. Binding stores the
 * position in the view's tag and attaches a click listener. A click, setSelectItem or the first
 * bind of the default row all go through processItemClick, which clears the old view's selection,
 * selects the new one and passes the tag's position to the callback.
 */
package com.seltanex.soltefen.views.ImageEdit.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter {
    protected List<T> datas;
    protected View selectItem;
    private OnItemClickCallback callback;
    /**
     * -100 means getDefaultSelect has not been asked yet; it becomes -1 once the default row is
     * selected, so a rebind never reselects it.
     */
    private int defaultSelect=-100;

    public interface OnItemClickCallback{
        void onCallback(int position);
    }

    public CommonBaseAdapter(List<T> datas, OnItemClickCallback callback) {
        this.datas = datas;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView=getRootView(parent,viewType);
        CommonBaseHolder holder = new CommonBaseHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T data = datas.get(position);
        CommonBaseHolder baseHolder = (CommonBaseHolder) holder;
        View rootView = baseHolder.getRootView();
        //通过tag保存角标
        rootView.setTag(position);
        freshView(rootView, data);
        // Recycled views can carry a selected state from an earlier position, so it is cleared
        // before the default check.
        rootView.setSelected(false);
        rootView.setOnClickListener(new ItemClick());
        if(defaultSelect==-100){
            defaultSelect= getDefaultSelect();
        }
        // The default row is selected, and the callback fires, only the first time that
        // position is bound.
        if(defaultSelect>=0&&defaultSelect==position) {
            defaultSelect=-1;
            processItemClick(rootView);
        }
    }

    protected abstract void freshView(View rootView, T data);

    protected abstract View getRootView(ViewGroup parent, int viewType);

    /**
     * 0 selects the first row on its first bind; a negative value selects none.
     */
    protected int getDefaultSelect(){
        return 0;
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    private final class ItemClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            processItemClick(view);
        }
    }

    public View getSelectItem() {
        return selectItem;
    }

    /**
     * The next bind asks getDefaultSelect again and reselects that row when it is bound.
     */
    public void resetDefaultSelect(){
        defaultSelect=-100;
    }

    public void setSelectItem(CommonBaseHolder holder){
        if(holder!=null&&holder.getRootView()!=null) {
            processItemClick(holder.getRootView());
        }
    }

    private void processItemClick(View view) {
        if (selectItem != null) {
            selectItem.setSelected(false);
        }
        selectItem = view;
        view.setSelected(true);
        // The cast needs a view bound by this adapter, since only onBindViewHolder sets the
        // Integer tag.
        invokeCallback((Integer) selectItem.getTag());
    }

    private void invokeCallback(int position) {
        if (callback != null) {
            callback.onCallback(position);
        }
    }
}
