/*
 * Shows the layout icons of one format group as a row of choices and marks the selected one.
 * mFormatType is the 1-based group row, album type 4 picks the standard icon table and any other
 * type the small one, and index is the highlighted position. Rows and columns line up with
 * PhotoAlbumFormatInfo's code tables, so a position from indexOfFormat can be passed to
 * setCurrentItem. The setters do not notify, so the caller must refresh the adapter to show a
 * change.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;

public class PhotoAlbumFormatListAdapter extends RecyclerView.Adapter<PhotoAlbumFormatListAdapter.ViewHolder> {

    /**
     * Differs from FORMAT_ICONS_SMALL only at [2][1].
     */
    private static final int[][] FORMAT_ICONS_STANDARD = {
            {R.drawable.icon_photo_album_format_1_1, R.drawable.icon_photo_album_format_1_2, R.drawable.icon_photo_album_format_1_3},
            {R.drawable.icon_photo_album_format_2_1, R.drawable.icon_photo_album_format_2_2, R.drawable.icon_photo_album_format_2_3},
            {R.drawable.icon_photo_album_format_3_1, R.drawable.icon_photo_album_format_3_2_standard, R.drawable.icon_photo_album_format_3_3, R.drawable.icon_photo_album_format_3_4}
    };
    private static final int[][] FORMAT_ICONS_SMALL = {
            {R.drawable.icon_photo_album_format_1_1, R.drawable.icon_photo_album_format_1_2, R.drawable.icon_photo_album_format_1_3},
            {R.drawable.icon_photo_album_format_2_1, R.drawable.icon_photo_album_format_2_2, R.drawable.icon_photo_album_format_2_3},
            {R.drawable.icon_photo_album_format_3_1, R.drawable.icon_photo_album_format_3_2_small, R.drawable.icon_photo_album_format_3_3, R.drawable.icon_photo_album_format_3_4}
    };

    private int mAlbumType;
    /**
     * Row number from 1 to 3. The constructor stores it unchecked, while setFormatType clamps it.
     */
    private int mFormatType;
    private Context mContext;
    /**
     * Highlighted position. It starts at 0, so the first icon is marked until setCurrentItem is
     * called.
     */
    private int index;

    public PhotoAlbumFormatListAdapter(Context context, int typeIndex, int albumType) {
        mContext = context;
        mFormatType = typeIndex;
        mAlbumType = albumType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.photo_album_format_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == index) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.INVISIBLE);
        }
        // album type 4 uses the standard icon set
        if (mAlbumType == 4) {
            // Subtracting 1 turns the 1-based group number into a table row.
            holder.layout.setBackgroundResource(FORMAT_ICONS_STANDARD[mFormatType - 1][position]);
        } else {
            holder.layout.setBackgroundResource(FORMAT_ICONS_SMALL[mFormatType - 1][position]);
        }
    }

    @Override
    public int getItemCount() {
        // The count always comes from the standard table, which is correct for both types because
        // their rows have equal lengths (3, 3, 4).
        return FORMAT_ICONS_STANDARD[mFormatType - 1].length;
    }

    public void setFormatType(int type) {
        // Clamped into 1..3, so 0 becomes 1 and 5 becomes 3.
        mFormatType = Math.min(Math.max(1, type), 3);
    }

    public int getFormatType() {
        return mFormatType;
    }

    public void setCurrentItem(int item) {
        index = item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View layout;
        View select;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole item view carries the icon as its background.
            layout = itemView;
            select = itemView.findViewById(R.id.photo_album_format_list_item_select);
        }
    }
}
