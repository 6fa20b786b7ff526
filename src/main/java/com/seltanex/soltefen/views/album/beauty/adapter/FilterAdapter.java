/*
 * Pages filter resources by category, each page being a horizontal list whose items are downloaded
 * on tap and then announced through EventBus as the chosen filter. Pages follow mKeys in order,
 * with mData supplying each key's list, and currentSelect is the one selected filter shared by
 * every page. When a page becomes primary, its list is re-marked from currentSelect, so a choice
 * made on one page shows on whichever page is in front. A page built while it holds the selection
 * also reports its position through LocateSelectionListener and scrolls to the item.
 */
package com.seltanex.soltefen.views.album.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.bean.BBResInterface;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.seltanex.soltefen.views.album.beauty.util.CenterLayoutManager;
import com.seltanex.soltefen.views.album.beauty.util.VideoResourceHelper;
import com.seltanex.soltefen.views.album.beauty.view.event.ClickFilterEvent;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FilterAdapter extends PagerAdapter {

    private final LocateSelectionListener listener;
    private Map<String, List<BBResServerBean>> mData =new HashMap<>();
    private List<String> mKeys=new ArrayList<>();
    private BBResServerBean currentSelect;
    private final Context context;
    private View currentView;

    /**
     * Searches every category for the id and keeps the first match. HashMap order decides which
     * entry wins if an id appears twice, and no match leaves the selection null.
     */
    public void setCurrentSelect(int fId) {
        currentSelect = null;
        if (mData != null) {
            for (Map.Entry<String, List<BBResServerBean>> entry : mData.entrySet()) {
                if (entry.getValue() != null && currentSelect == null) {
                    for (BBResServerBean filter : entry.getValue()) {
                        if (filter.getFId() == fId) {
                            currentSelect = filter;
                            break;
                        }
                    }
                }
            }
        }
    }

    public FilterAdapter(Context context, LocateSelectionListener listener) {
        this.listener=listener;
        this.context=context;
    }

    /**
     * Replaces both collections without notifying the pager. instantiateItem reads each page's key
     * from mKeys and its list from mData, so the two must describe the same categories.
     */
    public void updateData(Map<String, List<BBResServerBean>> mData, List<String> mKeys){
        this.mData=mData;
        this.mKeys=mKeys;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String key = mKeys.get(position);
        View view=null;
        List<BBResServerBean> list = mData.get(key);
        int listPos =-1;
        // Finding the selection on this page tells the listener which page holds it and records
        // the item's index for the delayed scroll.
        if(currentSelect!=null){
            for (BBResServerBean filter : list) {
                if (filter.getFId() == currentSelect.getFId()) {
                    listener.located(position);
                    listPos = list.indexOf(filter);
                    break;
                }
            }
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        view = inflater.inflate(R.layout.beauty_filter_vp_item, container, false);
        RecyclerView rv = view.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new CenterLayoutManager(context));

        VideoResAdapter adapter =new VideoResAdapter(key);
        adapter.setData(list);
        adapter.setListener(filter->{
            if(filter!=null){
                Float val = adapter.getDownloadTaskProgress(filter.getFId());
                // A negative progress is the -1 marker stored after a failed download, so the task
                // is reset before the resource is requested again.
                if(val!=null&&val<0){
                    VideoResourceHelper.INSTANCE.resetTask(filter.getFilePathUrl());
                }
                VideoResourceHelper.INSTANCE.getLocalResFromServer(filter, new VideoResourceHelper.VideoResProcessListener() {
                    @Override
                    public void onVideoResStateChanged(BBResInterface bbResInterface, int status, String message, float val) {
                        // Status 200 means the resource is ready, so the filter is announced and
                        // selected and its progress entry is cleared. Status 400 records the
                        // failure marker, and any other status stores val as progress.
                        if(status==200){
                            EventBus.getDefault().post(new ClickFilterEvent(filter));
                            currentSelect= filter;
                            adapter.removeDownloadTask(bbResInterface.getFId());
                        }else if(status==400){
                            adapter.addDownloadTask(bbResInterface.getFId(), -1F);
                        }else{
                            adapter.addDownloadTask(bbResInterface.getFId(), val);
                        }
                    }
                });
            }else{
                currentSelect=null;
                EventBus.getDefault().post(new ClickFilterEvent(null));
            }
        });
        // This horizontal manager replaces the one set just above, so it is the one the list
        // keeps.
        CenterLayoutManager linearLayoutManager=new CenterLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);

        container.addView(view);

        final int finalListPos = listPos;
        if(finalListPos>-1){
            // The scroll is posted to run 500 ms later rather than now, after the page has been
            // added to the container.
            ThreadHelper.postOnUIDelayed(new Runnable() {
                @Override
                public void run() {
                    rv.smoothScrollToPosition(finalListPos);
                }
            }, 500);
        }

        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Each primary-item call refreshes the shown page's list from currentSelect, for example
        // after another page changed the selection.
        currentView = (View) object;
        resetFilterSelect();
    }

    public void resetFilterSelect(){
        if(currentView!=null){
            RecyclerView rv = currentView.findViewById(R.id.recycler_view);
            if (rv.getAdapter() != null) {
                VideoResAdapter adapter = (VideoResAdapter) rv.getAdapter();
                adapter.setCurrentRes(currentSelect);
                adapter.notifyDataSetChanged();
            }
        }

    }

    public void clearFilterSelect(){
        currentSelect=null;
        resetFilterSelect();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface LocateSelectionListener{
        void located(int pos);
    }
}
