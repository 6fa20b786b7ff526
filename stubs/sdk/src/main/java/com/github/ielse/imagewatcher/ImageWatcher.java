/*
 * Stand-in for ImageWatcher (com.github.ielse:imagewatcher, JitPack-only): a full-screen black
 * viewer paging through pictures. Each picture is loaded by the app's Loader; a tap closes the
 * viewer, a long press goes to the long-press listener, an optional index view follows the page
 * and an optional loading view shows while a picture loads.
 */
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads the picture at uri and reports through the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    /** How a Loader reports. */
    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** The view shown while a picture loads. */
    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    /** The page index view. */
    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    /** A long press on a picture. */
    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    private final ViewPager pager;
    private final List<Uri> dataList = new ArrayList<>();
    private Loader loader;
    private LoadingUIProvider loadingUIProvider;
    private IndexProvider indexProvider;
    private View indexView;
    private OnPictureLongPressListener onPictureLongPressListener;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexProvider != null) {
                    indexProvider.onPageChanged(ImageWatcher.this, position, dataList);
                }
            }
        });
    }

    void setLoader(Loader loader) {
        this.loader = loader;
    }

    void setLoadingUIProvider(LoadingUIProvider provider) {
        this.loadingUIProvider = provider;
    }

    void setIndexProvider(IndexProvider provider) {
        if (indexView != null) {
            removeView(indexView);
            indexView = null;
        }
        this.indexProvider = provider;
        if (provider != null) {
            indexView = provider.initialView(getContext());
            if (indexView != null) {
                addView(indexView);
            }
        }
    }

    void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.onPictureLongPressListener = listener;
    }

    /** Shows the pictures, starting at position. */
    void show(List<Uri> urls, int position) {
        dataList.clear();
        if (urls != null) {
            dataList.addAll(urls);
        }
        pager.setAdapter(new Adapter());
        int start = Math.max(0, Math.min(position, dataList.size() - 1));
        pager.setCurrentItem(start, false);
        if (indexProvider != null) {
            indexProvider.onPageChanged(this, start, dataList);
        }
    }

    /** The picture shown now. */
    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    private void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private final class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            final ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final View loadingView = loadingUIProvider == null ? null : loadingUIProvider.initialView(container.getContext());
            if (loadingView != null) {
                page.addView(loadingView);
            }
            final Uri uri = dataList.get(position);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onPictureLongPressListener != null) {
                        onPictureLongPressListener.onPictureLongPress(image, uri, position);
                        return true;
                    }
                    return false;
                }
            });
            if (loader != null) {
                loader.load(container.getContext(), uri, new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        image.setImageDrawable(resource);
                        if (loadingView != null) {
                            loadingUIProvider.stop(loadingView);
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        image.setImageDrawable(placeholder);
                        if (loadingView != null) {
                            loadingUIProvider.start(loadingView);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        image.setImageDrawable(errorDrawable);
                        if (loadingView != null) {
                            loadingUIProvider.stop(loadingView);
                        }
                    }
                });
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
