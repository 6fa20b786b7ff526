/*
 * Builds one view page per resource category, each a horizontal RecyclerView of VideoResAdapter
 * items for that category's list. Tapping an item requests its download through
 * BeautyResDownloader with a ResDownloadCallback, which sets selectedRes and posts it once the
 * download succeeds; a null item clears the selection and posts null. selectedRes is shared by all
 * pages: instantiateItem scrolls to it and reports its page through PositionListener, and
 * setPrimaryItem pushes it into the visible page's adapter.
 */
package app.beauty.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.beauty.BeautyResDownloader;
import app.beauty2.BeautyResHolder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.adapter.VideoResAdapter;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.seltanex.soltefen.views.album.beauty.util.CenterLayoutManager;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eventbus.EventBus;

public class TemplatePagerAdapter extends PagerAdapter {

    public final Context context;

    public final PositionListener listener;

    /**
     * getCount uses the map size, while instantiateItem looks up categoryKeys by position. The
     * keys must therefore list exactly the map's keys in page order, each mapped to a non-null
     * list.
     */
    public Map<String, List<BBResServerBean>> resourceMap = new HashMap<>();
    public List<String> categoryKeys = new ArrayList<>();

    public BBResServerBean selectedRes;

    /**
     * The last view made primary; refreshCurrentAdapter only touches this page.
     */
    public View currentPage;

    public TemplatePagerAdapter(Context context, PositionListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Only the visible page is redrawn; other pages get the cleared value when they become
     * primary.
     */
    public void clearSelection() {
        selectedRes = null;

        refreshCurrentAdapter();
    }

    private void onResSelected(VideoResAdapter adapter, BBResServerBean item) {
        if (item != null) {
            // ResDownloadCallback stores -1 after a 400 response, so retrying a failed item
            // deletes its cached file before requesting it again.
            Float progress = adapter.getDownloadTaskProgress(item.getFId());

            // a negative progress marks a failed download, so drop its cached file first
            if (progress != null && progress < 0f) {
                BeautyResDownloader.INSTANCE.removeCache(item.getFilePathUrl());
            }

            // The selection does not change here; selectedRes and the event are set only when the
            // callback receives code 200.
            BeautyResDownloader.INSTANCE.requestResource(item,
                    new ResDownloadCallback(this, item, adapter));
        } else {
            selectedRes = null;

            EventBus.getDefault().post(new BeautyResHolder(null));
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void refreshCurrentAdapter() {
        if (currentPage != null) {
            RecyclerView recyclerView = currentPage.findViewById(R.id.thumbRes);

            if (recyclerView.getAdapter() != null) {
                VideoResAdapter adapter = (VideoResAdapter) recyclerView.getAdapter();

                adapter.setCurrentRes(selectedRes);

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes the first bean with this fId, searching categories in HashMap order; with no match the
     * selection stays null. Nothing is redrawn, so the change shows once refreshCurrentAdapter
     * runs or a page becomes primary.
     */
    public void selectById(int fId) {
        selectedRes = null;

        if (this.resourceMap != null) {
            for (Map.Entry<String, List<BBResServerBean>> entry : this.resourceMap.entrySet()) {
                // After a match, the null check makes the remaining categories get skipped.
                if (entry.getValue() != null && selectedRes == null) {
                    for (BBResServerBean bean : entry.getValue()) {
                        if (bean.getFId() == fId) {
                            this.selectedRes = bean;
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setResources(Map<String, List<BBResServerBean>> resourceMap, List<String> keys) {
        this.resourceMap = resourceMap;
        this.categoryKeys = keys;
    }

    @Override
    public int getCount() {
        return resourceMap.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String key = categoryKeys.get(position);

        List<BBResServerBean> data = resourceMap.get(key);

        // If the selected bean is at index 4 of this category, the listener gets this page's
        // position and the list scrolls to 4.
        int scrollIndex = -1;
        if (selectedRes != null) {
            for (BBResServerBean item : data) {
                if (item.getFId() == selectedRes.getFId()) {
                    // This runs for any page the pager instantiates, including neighbours it
                    // builds ahead of time, not only the visible one.
                    listener.onPosition(position);

                    scrollIndex = data.indexOf(item);
                    break;
                }
            }
        }

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_beauty_res, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.thumbRes);
        recyclerView.setLayoutManager(new CenterLayoutManager(context));

        VideoResAdapter adapter = new VideoResAdapter(key);
        adapter.setData(data);

        adapter.setListener(item -> {
            onResSelected(adapter, item);
        });

        LinearLayoutManager layoutManager = new CenterLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        container.addView(view);

        if (scrollIndex > -1) {
            int idx = scrollIndex;

            // The scroll is deferred 500 ms through ThreadHelper.debounce and is queued after the
            // view is added to the container.
            ThreadHelper.debounce(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(idx);
                }
            }, 500);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page object is its own view, so identity is the match.
        return view == o;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        // Each time a page becomes primary, its adapter receives the current selection and
        // redraws.
        currentPage = (View) object;

        refreshCurrentAdapter();
    }

    public interface PositionListener {
        void onPosition(int position);
    }
}
