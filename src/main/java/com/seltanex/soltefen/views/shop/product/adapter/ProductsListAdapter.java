/*
 * Binds an array of products to a RecyclerView of cards that show a remotely loaded image, a name
 * and a description. The owner hands in the array and an optional click listener through setters.
 * Nothing here calls notifyDataSetChanged, so the owner must refresh the list after setProducts.
 * Each bind requests the image through ImageLoaderHelper at the middle width and, on success,
 * shows it with rounded corners. A tap on the card or on its details view reports the holder's
 * current position and the bound product through the same listener method.
 */
package com.seltanex.soltefen.views.shop.product.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.server.model.Product;
import com.soltefen.th_base.media.photos.ImageLoaderListener;

public class ProductsListAdapter extends RecyclerView.Adapter<ProductsListAdapter.ViewHolder> {

    /**
     * Null until setProducts is called; getItemCount treats that as an empty list.
     */
    private Product[] mProducts;
    private GoodsRecyclerViewListener mListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.goods_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = mProducts[position];

        // Builds the full image address from the product's image source and the middle width
        // constant before loading.
        String imgUrl = ImageLoaderHelper.getFullUrlFromWith(product.image.src, ImageLoaderHelper.IMG_WIDTH_MIDDLE);
        ImageLoaderHelper.getInstance().show(imgUrl, holder.image, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String imgUrl, Bitmap bitmap) {
                // The bitmap is wrapped in a RoundedBitmapDrawable so its corners are clipped to a
                // 4dp radius, converted to pixels for the current screen density.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(holder.image.getContext().getResources(), bitmap);
                drawable.setCornerRadius(DeviceUtils.dpToPx(4));
                holder.image.setImageDrawable(drawable);
            }

            @Override
            public void OnImageLoaderFail(String imgUrl, int failedReason) {

            }
        });
        holder.name.setText(product.name);
        holder.description.setText(product.description);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the first card gets a 10dp top margin. The else branch resets the margin to 0
        // because holders are recycled, and a holder once bound at position 0 would otherwise
        // carry the gap to other rows.
        if (position == 0) {
            layoutParams.topMargin = DeviceUtils.dpToPx(10);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);

        // Click handlers are attached only when a listener was set before this bind; rows bound
        // earlier keep whatever handlers they already had.
        if (mListener != null) {
            holder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time so the reported position follows
                    // later moves, while product is the one captured when the row was bound.
                    mListener.onInfoClick(holder.getAdapterPosition(), product);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onInfoClick(holder.getAdapterPosition(), product);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mProducts == null ? 0 : mProducts.length;
    }

    public void setProducts(Product[] products) {
        mProducts = products;
    }

    public void setGoodsListener(GoodsRecyclerViewListener listener) {
        mListener = listener;
    }

    /**
     * Looks up the four child views once per inflated row, so later binds reuse them without
     * searching the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView description;
        View details;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            details = itemView.findViewById(R.id.details);
        }
    }

    /**
     * Both the details view and the whole row call onInfoClick with the same arguments.
     */
    public interface GoodsRecyclerViewListener {
        void onInfoClick(int position, Product product);
    }
}
