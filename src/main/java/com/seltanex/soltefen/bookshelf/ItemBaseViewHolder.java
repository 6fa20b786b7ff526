/*
 * Holds the child views of one bookshelf row, looked up by id once when the holder is built, so
 * the BookShelfBaseAdapter binders can set them directly on every bind. delete and divider are
 * plain Views because only their visibility, background and click listener are set.
 */
package com.seltanex.soltefen.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;

public class ItemBaseViewHolder extends RecyclerView.ViewHolder {
	public ImageView background;
	public ImagePlus avatar;
	public ImageView cover;
	public TextView name;
	public TextView date;
	public View delete;
	public View divider;
	
	public ItemBaseViewHolder(View itemView) {
		super(itemView);
		background = (ImageView) itemView.findViewById(R.id.image_background);
		avatar = (ImagePlus) itemView.findViewById(R.id.image_avatar);
		cover = (ImageView) itemView.findViewById(R.id.image_cover);
		name = (TextView) itemView.findViewById(R.id.name);
		date = (TextView) itemView.findViewById(R.id.date);
		delete = itemView.findViewById(R.id.delete);
		divider = itemView.findViewById(R.id.divider);
	}
}
