/*
 * Feeds a RecyclerView with one header row followed by one row per product. The header's tip text
 * is decorated once, when its holder is built. Each product row is sized to the screen width by
 * the image's aspect ratio and loads the image. A tap on a row opens the product detail screen for
 * valid products, and a click event is logged either way. Callers supply data through setChoices
 * and setBanners.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.server.model.ShopBanner;
import com.seltanex.soltefen.bookshelf.ProductDetailActivity;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout resource ids double as view types, so onCreateViewHolder can inflate viewType
     * directly and tell the header apart by comparing it to this id.
     */
    private final static int VIEW_TYPE_HEADER = R.layout.shop_header_view;
    private final static int VIEW_TYPE_ITEM = R.layout.shop_item_view;

    private List<ShopBanner> mBanners;
    private List<Product> mChoices;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(itemView) : new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only product rows are bound here; the header holder needs no data on each bind.
        if (getItemViewType(position) != VIEW_TYPE_HEADER) {
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            // Row positions are shifted by the header: position 1 shows mChoices index 0, and
            // position 3 shows index 2.
            itemViewHolder.bindItem(mChoices.get(position - 1));
        }

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, not even the header; an empty list yields one row, the
        // header alone.
        return mChoices == null ? 0 : mChoices.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    public void setBanners(List<ShopBanner> banners) {
        mBanners = banners;
    }

    public void setChoices(List<Product> choices) {
        mChoices = choices;
    }


    /**
     * 顶部header
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTips;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mTips = (TextView) itemView.findViewById(R.id.tv_shop_tips);
            // Two spaces are prepended; the image span covers the first (range 0 to 1), and the
            // second stays as a gap before the tip text.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("  " + mTips.getText());
            spannableStringBuilder.setSpan(new ImageSpan(itemView.getContext(), R.drawable.icon_shop_tips, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            mTips.setText(spannableStringBuilder);
        }
    }

    /**
     * item
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.image)
        ImageView mImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final Product product) {
            // The cast to float comes before the division to avoid integer division; e.g. an image
            // 600 wide and 300 tall gives r = 0.5, so on a 1080 px wide screen the view becomes
            // 540 px tall. A width of -1 is MATCH_PARENT.
            float r = (float) product.image.height / product.image.width;
            ViewHelper.resetLayoutParams(mImage)
                    .setWidth(-1)
                    .setHeight((int) (DeviceUtils.screenWPixels * r))
                    .requestLayout();
            ImageLoaderHelper.getInstance().show(product.image.src, mImage);

            itemView.setOnClickListener(v -> {
                // Invalid products open nothing, but the click is still logged below.
                if(product.valid) {
                    Intent intent = new Intent(itemView.getContext(), ProductDetailActivity.class);
                    intent.putExtra("product", product);
                    itemView.getContext().startActivity(intent);
                }
                THStatisticsUtils.recordEvent(null, "click_shop_product_item", "product_id", "" + product.id);
            });
        }
    }


}
