/*
 * Adapter for a horizontal strip of image filters shown in a LinearListView inside a
 * HorizontalScrollView. The constructor registers this object as both the adapter and the click
 * listener of the list. index holds the selected visible position. Every lookup into the filter
 * and name arrays goes through ImageFilterModel.filterIndex with the film flag, so a row position
 * and an array slot may differ. A click on a new item updates index, reports the mapped filter to
 * the listener and redraws. Every click, new or repeated, then scrolls the strip forward toward
 * the item.
 */
package velvenor.freedom.imagefilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

public class ImageFilterListAdapter extends BaseAdapter implements LinearListView.OnItemClickListener {

    private Context mContext;
    private ImageFilterChangeListener imageFilterChangeListener;
    /**
     * Visible row position of the selection, not an index into imageFilters.
     */
    private int index = 0;
    private ImageFilterModel.FILTER[] imageFilters;
    private String[] imageFiltersName;
    /**
     * Thumbnail resource ids indexed by the mapped filter index; getView sets a preview only for
     * indices inside this array.
     */
    private static int[] filterThumbList = new int[0];

    private HorizontalScrollView horizontalScrollView;
    private LinearListView linearListView;

    public static final int STYLE_GRAY = 0;
    public static final int STYLE_WHITE = 1;
    public int defaultStyle = STYLE_GRAY;
    private boolean mIncludeFilmFilter = false;

    public ImageFilterListAdapter(Context context, ImageFilterChangeListener imageFilterChangeListener, LinearListView linearListView, HorizontalScrollView horizontalScrollView, boolean includeFilmFilter) {
        this.mContext = context;
        this.imageFilterChangeListener = imageFilterChangeListener;
        this.linearListView = linearListView;
        this.horizontalScrollView = horizontalScrollView;
        imageFiltersName = ImageFilterModel.getAllImageFiltersName();
        imageFilters = ImageFilterModel.FILTER.values();
        this.linearListView.setOnItemClickListener(this);
        this.linearListView.setAdapter(this);
        mIncludeFilmFilter = includeFilmFilter;
    }

    public ImageFilterModel.FILTER getSelectedFilter() {
        return imageFilters[ImageFilterModel.filterIndex(index, mIncludeFilmFilter)];
    }

    /**
     * The parameter shadows the field, so this maps the given position, not the current selection.
     */
    public ImageFilterModel.FILTER getFilterByIndex(int index) {
        return imageFilters[ImageFilterModel.filterIndex(index, mIncludeFilmFilter)];
    }

    public int getSelectedFilterIndex() {
        return index;
    }

    public void setSelectedFilterIndex(int position) {
        // This does not redraw; call notifyDataSetChanged for the highlight to move.
        this.index = position;
    }

    @Override
    public int getCount() {
        // Example: with 20 names the strip shows 20 rows, or 13 when film filters are excluded.
        if (mIncludeFilmFilter) {
            return imageFiltersName.length;
        } else {
            // the last 7 names are film filters
            return imageFiltersName.length - 7;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        LayoutInflater inflater;
        if (convertView == null) {
            if (this.defaultStyle == ImageFilterListAdapter.STYLE_GRAY) {
                inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.image_filter_list_item_green, parent, false);
            } else {
                inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.image_filter_list_item_gray, parent, false);
            }
            vh = new ViewHolder();
            vh.preview = (ImageView) convertView.findViewById(R.id.image_filter_preview);
            vh.image_cover = (ImageView) convertView.findViewById(R.id.image_cover);
            vh.image_cover.setBackgroundResource(R.drawable.selected_bound_green);
            vh.name = (TextView) convertView.findViewById(R.id.image_filter_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Stores the position under a separate key so it does not overwrite the ViewHolder kept in
        // the default tag.
        convertView.setTag(R.id.imageTag, position);
        // Only the selected row shows the cover; recycled rows can arrive with it visible, so the
        // GONE branch resets them.
        if (index == position) {
            vh.image_cover.setVisibility(View.VISIBLE);
        } else {
            vh.image_cover.setVisibility(View.GONE);
        }
        vh.name.setText(imageFiltersName[ImageFilterModel.filterIndex(position, mIncludeFilmFilter)]);
        // An OutOfMemoryError while loading the thumbnail is swallowed, and the row keeps whatever
        // preview it already had.
        try {
            int thumbIndex = ImageFilterModel.filterIndex(position, mIncludeFilmFilter);
            if (thumbIndex < filterThumbList.length) {
                vh.preview.setImageResource(filterThumbList[thumbIndex]);
            }
        } catch (OutOfMemoryError error) {

        }
        return convertView;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // Clicking the already selected item skips the listener and the redraw but still scrolls.
        if (this.index != position) {
            this.index = position;

            if (imageFilterChangeListener != null) {
                ImageFilterModel.FILTER filter = imageFilters[ImageFilterModel.filterIndex(position, mIncludeFilmFilter)];
                imageFilterChangeListener.onFilterChang(filter);
            }
            notifyDataSetChanged();
        }
        scrollToForPosition(position);
    }

    public void scrollToForPosition(int position) {
        if (horizontalScrollView != null) {
            int scrollWidth = horizontalScrollView.getScrollX();
            // The target is dpToPx((position + 2) * 80 + 10) minus the screen width; for example,
            // position 3 passes 410. The strip only scrolls right, and only when the current
            // offset is below the target.
            if (scrollWidth < DeviceUtils.dpToPx((position + 2) * 80 + 3 + 7) - DeviceUtils.screenWPixels) {
                try {
                    horizontalScrollView.smoothScrollTo(DeviceUtils.dpToPx((position + 2) * 80 + 3 + 7) - DeviceUtils.screenWPixels, 0);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById; it is stored as the row's
     * default tag.
     */
    static class ViewHolder {
        ImageView preview, image_cover;
        TextView name;
    }

    public interface ImageFilterChangeListener {
        void onFilterChang(ImageFilterModel.FILTER filter);
    }

}
