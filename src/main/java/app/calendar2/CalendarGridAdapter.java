/*
 * Backs a grid of exactly thirteen thumbnail cells, each filled from the calendar entry at the
 * same index. A cell whose entry has a sized photo URL loads it asynchronously through the shared
 * image loader. A cell with an entry but no URL shows the logo drawable. Cells past the end of the
 * array are blanked. setInfos and setPhoto only change the backing data and never call
 * notifyDataSetChanged, so the grid keeps its current cells until something redraws it.
 */
package app.calendar2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;

import app.imageloader.ImageLoader2;

public class CalendarGridAdapter extends BaseAdapter {
    public CalendarInfo[] infos = new CalendarInfo[0];
    public final LayoutInflater inflater;

    public void setPhoto(int position, Photo photo) {
        // Mutates the entry in place; position must lie inside the current array or this throws
        // ArrayIndexOutOfBoundsException.
        infos[position].photo = photo;
    }

    public void setInfos(CalendarInfo[] infos) {
        this.infos = infos;
    }

    public CalendarGridAdapter(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
    }

    @Override
    public int getCount() {
        // Fixed at 13 regardless of how many entries were supplied; with, say, 12 entries,
        // position 12 falls into the blank branch of getView.
        return 13;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = this.inflater.inflate(R.layout.item_calendar_grid, viewGroup, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_thumb);
        if (position < infos.length) {
            // The width passed is the view's current laid-out width, which is 0 for a cell that
            // has just been inflated and not yet measured.
            String photoUrlWithSize = PhotoLayoutUtils.getPhotoUrlWithSize(this.infos[position].photo, imageView.getWidth());
            if (photoUrlWithSize == null) {
                imageView.setImageResource(R.drawable.main_company_logo);
            } else {
                ImageLoader2.getInstance().display(photoUrlWithSize, imageView);
            }
        } else {
            // Clears any image left on a recycled cell so an earlier thumbnail does not reappear
            // in an empty slot.
            imageView.setImageDrawable(null);
        }
        return view;

    }
}
