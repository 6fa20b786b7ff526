package velvenor.freedom.imagefilter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;

/**
 * RecyclerView form of {@link ImageFilterListAdapter}: one item per image filter (the film
 * filters only when asked for), the current one marked by its cover; tapping another item selects
 * it and tells the listener its list position and filter.
 */
public class ImageFilterRecycleViewAdapter extends RecyclerView.Adapter<ImageFilterRecycleViewAdapter.FilterVH> {

    public interface ImageFilterChangeListener {
        void onFilterChang(int position, ImageFilterModel.FILTER filter);
    }

    private final boolean includeFilmFilter;
    private final ImageFilterModel.FILTER[] filters = ImageFilterModel.FILTER.values();
    private final String[] filterNames = ImageFilterModel.getAllImageFiltersName();
    private boolean showFilterName;
    private int currentItem;
    private ImageFilterChangeListener imageFilterChangeListener;

    public ImageFilterRecycleViewAdapter(boolean includeFilmFilter) {
        this.includeFilmFilter = includeFilmFilter;
    }

    public void setShowFilterName(boolean showFilterName) {
        this.showFilterName = showFilterName;
        notifyDataSetChanged();
    }

    /** Selects the item at this list position (see {@link ImageFilterModel#indexOfFilter}). */
    public void setCurrentItem(int position) {
        this.currentItem = position;
        notifyDataSetChanged();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setImageFilterChangeListener(ImageFilterChangeListener listener) {
        this.imageFilterChangeListener = listener;
    }

    @Override
    public FilterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_filter_list_item, parent, false);
        return new FilterVH(view);
    }

    @Override
    public void onBindViewHolder(final FilterVH holder, int position) {
        int filterIndex = ImageFilterModel.filterIndex(position, includeFilmFilter);
        if (holder.name != null) {
            holder.name.setText(filterNames[filterIndex]);
            holder.name.setVisibility(showFilterName ? View.VISIBLE : View.GONE);
        }
        if (holder.cover != null) {
            holder.cover.setVisibility(position == currentItem ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Tapping the selected filter again changes nothing.
                if (pos == RecyclerView.NO_POSITION || pos == currentItem) {
                    return;
                }
                int old = currentItem;
                currentItem = pos;
                notifyItemChanged(old);
                notifyItemChanged(pos);
                if (imageFilterChangeListener != null) {
                    imageFilterChangeListener.onFilterChang(pos, filters[ImageFilterModel.filterIndex(pos, includeFilmFilter)]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The last seven filters are the film filters.
        return includeFilmFilter ? filters.length : filters.length - 7;
    }

    static class FilterVH extends RecyclerView.ViewHolder {
        final ImageView preview;
        final ImageView cover;
        final TextView name;

        FilterVH(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.image_filter_preview);
            cover = itemView.findViewById(R.id.image_cover);
            name = itemView.findViewById(R.id.image_filter_name);
        }
    }
}
