/*
 * Lists local media folders in a dialog, each row showing a folder name, its count and a small
 * thumbnail, and reports the tapped folder to a listener before dismissing. onCreate reads the
 * folder list from the content resolver, limits the list height and aligns the panel left or
 * right. The alignment follows a flag that setAtRight must set before the dialog is created.
 * Thumbnails load through the given ImageLoader, are shrunk, and are kept in a size-bounded cache
 * keyed by row position. A sparse array of soft references tracks which icon view waits for each
 * position.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogBaseForSolteFen;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.ImageGaldaRex.ImageLoader;
import com.seltanex.soltefen.ImageGaldaRex.ImageManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.MiddleEllipsisTextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class DialogLocalPhotoFilter extends DialogBaseForSolteFen {

    /**
     * Measured in bytes by sizeOf below, so the cache holds about 1 MiB of thumbnails. For
     * example, an 84x84 bitmap at 4 bytes per pixel is 28,224 bytes, so about 37 of them fit.
     */
    private static final int CACHE_CAPACITY = 1024 * 1024;

    public interface OnFolderClickListener {
        public void onClick(String folder, String folder_folder);
    }

    private ImageLoader imageLoader;

    private List<ImageManager.FolderInfo> mediaFolderInfoList = new ArrayList<ImageManager.FolderInfo>();
    private OnFolderClickListener onFolderClickListener;

    /**
     * Maps a row position to the icon view that should get its thumbnail, using soft references so
     * a view can still be collected while its load is pending.
     */
    private SparseArray<SoftReference<ImageView>> viewReference = new SparseArray<SoftReference<ImageView>>();

    /**
     * Bound to the looper of the thread that builds the dialog. Loader results are posted through
     * it so cache and view updates run on that thread.
     */
    private Handler handler = new Handler();

    private LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(CACHE_CAPACITY) {
        protected int sizeOf(Integer key, Bitmap bitmap) {
            // Weighs a bitmap as row bytes times height, so eviction follows memory rather than
            // entry count; a null bitmap weighs 0.
            return null == bitmap ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
        }

        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    };

    public DialogLocalPhotoFilter(Context context, ImageLoader imageLoader, OnFolderClickListener onFolderClickListener) {
        super(context, R.style.theme_dialog_transparent_3);
        this.imageLoader = imageLoader;
        this.onFolderClickListener = onFolderClickListener;

        setAnimation(false);
        setWindowMatchParentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_local_grid_filter);
        // Replaces the empty list created with the dialog; the adapter and the click handler both
        // index this list by position.
        mediaFolderInfoList = ImageManager.getMediaFolderInfo(getContext().getContentResolver());

        ListView listFilter = (ListView)findViewById(android.R.id.list);

        // 超过 6 项时列表高度固定为 6 行
        if (mediaFolderInfoList.size() > 6) {
            ViewGroup.LayoutParams params = listFilter.getLayoutParams();
            params.height = DeviceUtils.dpToPx(48.0) * 6;
            listFilter.setLayoutParams(params);
        }

        DialogForSolteFen.setFocusDismiss(findViewById(R.id.layout), this);
        FilterAdapter adapter = new FilterAdapter();
        listFilter.setAdapter(adapter);
        listFilter.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != onFolderClickListener) {
                    // Passes the folder name first and the folder path second.
                    ImageManager.FolderInfo info = mediaFolderInfoList.get(position);
                    onFolderClickListener.onClick(info.folder, info.path);
                }
                // Dismisses on every tap, also when no listener was given.
                dismiss();
            }
        });

        // 主要旨在设置向右对齐
        LinearLayout layout = (LinearLayout)findViewById(R.id.plgf_ll);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();

        // The flag is read here, so setAtRight only has an effect if called before onCreate.
        if (isAtRight) {
            layout.setBackgroundResource(R.drawable.dlg_share_bg);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        }

        layout.setLayoutParams(params);
    }

    public void setAtRight() {
        isAtRight = true;
    }

    private boolean isAtRight = false;

    /**
     * Rows are read straight from mediaFolderInfoList by position; getItem and getItemId are not
     * used for that.
     */
    private class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mediaFolderInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.photo_local_grid_filter_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView)convertView.findViewById(R.id.iv_filter_icon);
                holder.text = (MiddleEllipsisTextView)convertView.findViewById(R.id.tv_filter_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            ImageManager.FolderInfo info = mediaFolderInfoList.get(position);
            // The count goes in brackets, so 42 becomes "(42)", and is passed to the view
            // separately from the folder name.
            holder.text.setText(info.folder, "(" + info.count + ")", 115);

            // The cache is keyed by row position. A missing or recycled bitmap starts a new load;
            // a usable one is set directly below.
            Bitmap bitmap = cache.get(position);
            if (null == bitmap || bitmap.isRecycled()) {
                // A recycled row view may still be registered under its old position. Removing
                // that entry stops the old load from writing into a view that now shows another
                // row.
                for (int i = 0; i < viewReference.size(); ++i) {
                    // 可能原来同样Position，现在被其它view顶掉
                    SoftReference<ImageView> reference = viewReference.valueAt(i);
                    if (holder.icon.equals(reference.get())) {
                        viewReference.remove(viewReference.keyAt(i));
                        break;
                    }
                }

                // A later getView for the same position replaces this entry, so only the newest
                // view for a position receives the result.
                viewReference.put(position, new SoftReference<ImageView>(holder.icon));
                imageLoader.getBitmap(info.image, new ImageLoader.LoadedCallback() {
                    public void run(final Bitmap bitmap, boolean isInCache) {
                        // Posted through handler so the cache and view updates run on the
                        // handler's thread, whatever thread the loader calls back on.
                        handler.post(new Runnable() {
                            public void run() {
                                if (null != bitmap) {
                                    // Crops and scales the loaded image to a 28dp square before
                                    // caching, so the cache holds small thumbnails rather than
                                    // full images.
                                    Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, DeviceUtils.dpToPx(28.0), DeviceUtils.dpToPx(28.0));
                                    cache.put(position, thumbBitmap);

                                    // The view is looked up when the result arrives, so a view
                                    // that has moved to another position and was unregistered
                                    // above is left alone.
                                    SoftReference<ImageView> reference = viewReference.get(position);
                                    if (null != reference) {
                                        ImageView newView = reference.get();
                                        if (null != newView) {
                                            newView.setImageBitmap(thumbBitmap);
                                        }
                                    }
                                }

                                // Removed after every delivery, even a null bitmap, so the next
                                // getView for a still-missing thumbnail registers a view and loads
                                // it again.
                                viewReference.remove(position);
                            }
                        });
                    }
                }, position);
            } else {
                holder.icon.setImageBitmap(cache.get(position));
            }

            return convertView;
        }
    }

    private static class ViewHolder {
        public ImageView icon;
        public MiddleEllipsisTextView text;
    }
}
