/*
 * Feeds a RecyclerView with a list of birthday collection items, optionally preceded by a banner
 * row and followed by a loading row. The setters store state that getItemCount and getItemViewType
 * read to lay out the rows: the banner sits at position 0 when one is set, the loading footer is
 * last while showLoading is true, and data items fill the positions between. onBindViewHolder maps
 * each row back to a data index with getRealPosition and hands that item and the click listener to
 * its holder. It also asks the load-more listener for more data whenever one of the last three
 * rows is bound. When attached to a grid, the header and footer rows span the full width.
 */
package com.seltanex.soltefen.ForFuture.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.server.model.BirthdayCollectionBannerBean;
import com.seltanex.soltefen.server.model.BirthdayCollectionItemBean;

import java.util.List;

public class BirthdayCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values; getItemViewType returns one of these, and onCreateViewHolder and the grid
     * span lookup both switch on them.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_LOADING = 2;

    /**
     * Receives the row's adapter position, which counts the banner row when a banner is set, and
     * the bound bean, which may be null.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, BirthdayCollectionItemBean bean);
    }

    /**
     * Called from onBindViewHolder on every bind of one of the last three rows, so it may be
     * called several times before new data arrives.
     */
    public interface LoadMoreDataListener {
        public void loadMore();
    }

    private List<BirthdayCollectionItemBean>mData;
    private OnItemClickListener mListener;
    private LoadMoreDataListener mLoadMoreListener;
    /**
     * True by default, so a fresh adapter with no data already reports one row, the loading
     * footer. setShowLoading does not notify, so the new row count only shows up at the next
     * refresh.
     */
    private boolean showLoading = true;
    private BirthdayCollectionBannerBean mBanner;

    public void setOnItemClickListener(OnItemClickListener li) {
        this.mListener = li;
    }

    public void setLoadMoreListener(LoadMoreDataListener li) {
        mLoadMoreListener = li;
    }

    public void setShowLoading(boolean flag) {
        showLoading = flag;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later addData calls append
     * into that same list object. Passing null leaves only the banner and loading rows.
     */
    public void setData(List<BirthdayCollectionItemBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and triggers no refresh. When no list is held yet, the argument
     * itself is adopted; otherwise its items are appended to the held list.
     */
    public void addData(List<BirthdayCollectionItemBean> data) {
        if(data != null) {
            if(mData == null) {
                mData = data;
            }
            else {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The loading check comes first. With showLoading on, a banner and no data, position 0 is
        // the banner and position 1 the loading row; with no banner and no data, position 0 is the
        // loading row.
        if(showLoading && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        else if(mBanner != null && position == 0) {
            return TYPE_HEADER;
        }
        else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View layout;
        switch (viewType) {
            case TYPE_HEADER:
                layout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.birthday_collection_banner, parent, false);
                BirthdayCollectionBannerVH bannerHolder = new BirthdayCollectionBannerVH(layout);
                holder = bannerHolder;
                break;
            case TYPE_LOADING:
                layout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.birthday_collection_footer, parent, false);
                holder = new BirthdayCollectionFooterVH(layout);
                break;
            case TYPE_NORMAL:
            default:
                layout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.birthday_collection_item, parent, false);
                BirthdayCollectionItemVH itemHolder = new BirthdayCollectionItemVH(layout);
                holder = itemHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BirthdayCollectionItemVH itemHolder;
        BirthdayCollectionBannerVH bannerHolder;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                bannerHolder = (BirthdayCollectionBannerVH)holder;
                bannerHolder.setData(mBanner);
                break;
            case TYPE_NORMAL:
                // The data index comes from the holder's layout position through getRealPosition,
                // not from the position argument.
                BirthdayCollectionItemBean bean = mData.get(getRealPosition(holder));
                itemHolder = (BirthdayCollectionItemVH)holder;
                // The position passed to the holder is the adapter position, so click callbacks
                // receive it including the banner offset.
                itemHolder.setData(position, bean, mListener);
                break;
            case TYPE_LOADING:
            default:
                break;
        }

        // Fires for any of the last three rows: with 20 rows, binding position 17, 18 or 19 calls
        // loadMore, and every such bind calls it again.
        if(mLoadMoreListener != null && position > getItemCount() - 4) {
            mLoadMoreListener.loadMore();
        }
    }

    /**
     * Turns a holder's layout position into an index into mData by removing the banner row: with a
     * banner, layout position 1 maps to data index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if(mBanner != null)
            return position - 1;
        else
            return position;
    }

    @Override
    public int getItemCount() {
        // Rows are the data items plus one for the loading footer and one for the banner: 10 items
        // with both gives 12.
        int count = 0;
        if (mData != null){
            count = mData.size();
        }
        if (showLoading) {
            count += 1;
        }
        if(mBanner != null)
            count += 1;

        return count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Header and loading rows take every span of the grid so each fills a whole row, while
            // each normal item takes one span. Other layout managers are left untouched.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_HEADER:
                        case TYPE_LOADING:
                            return gridManager.getSpanCount();
                        case TYPE_NORMAL:
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    /**
     * A null banner removes the header row and shifts every data row up by one.
     */
    public void setBanner(BirthdayCollectionBannerBean banner) {
        mBanner = banner;
        notifyDataSetChanged();
    }

    static class BirthdayCollectionBannerVH extends RecyclerView.ViewHolder {
        ImageView bannerIV;
        private ShopBanner banner;

        public BirthdayCollectionBannerVH(View itemView) {
            super(itemView);
            bannerIV = (ImageView)itemView.findViewById(R.id.birthday_collection_bannerBG);
        }

        /**
         * Only the first entry of the bean's list is shown. A null bean, a null list or an empty
         * list clears the image and the click listener, so a reused holder shows nothing stale.
         */
        public void setData(BirthdayCollectionBannerBean data) {
            banner = null;
            if(data != null && data.list != null && data.list.size() > 0) {
                banner = data.list.get(0);
            }

            if(banner != null) {
                ImageLoaderHelper.getInstance().show(banner.thumb_url, bannerIV);
                bannerIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the banner field at click time, so it opens the URL of whichever
                        // banner was bound last.
                        SwitchToUriHelper.switchTo(v.getContext(), banner.open_url, "shop_webview");
                    }
                });
            }
            else {
                bannerIV.setImageBitmap(null);
                bannerIV.setOnClickListener(null);
            }
        }
    }

    static class BirthdayCollectionItemVH extends RecyclerView.ViewHolder {
        LinearLayout root;
        ImageView iconIV;
        TextView nameTV;
        TextView nullTV;
        TextView giftTV;
        TextView commTV;
        BirthdayCollectionItemBean bean;

        public BirthdayCollectionItemVH(View itemView) {
            super(itemView);

            root = (LinearLayout)itemView.findViewById(R.id.birthday_collection_itemRoot);
            iconIV = (ImageView)itemView.findViewById(R.id.birthday_collection_itemIconIV);
            nameTV = (TextView)itemView.findViewById(R.id.birthday_collection_itemNameTV);
            nullTV = (TextView)itemView.findViewById(R.id.birthday_collection_nullTV);
            giftTV = (TextView)itemView.findViewById(R.id.birthday_collection_giftTV);
            commTV = (TextView)itemView.findViewById(R.id.birthday_collection_commTV);
        }

        public void setData(int position, BirthdayCollectionItemBean bean, OnItemClickListener listener) {
            this.bean = bean;
            if(bean != null) {
                ImageLoaderHelper.getInstance().show(bean.icon, iconIV);
                nameTV.setText(bean.getName());
                // With no gifts and no messages, the empty hint is shown instead of counts.
                // Otherwise the counts are written as decimal text, e.g. 3 gifts and 0 messages
                // give "3" and "0".
                if(bean.gifts_count + bean.messages_count < 1) {
                    nullTV.setVisibility(View.VISIBLE);
                }
                else {
                    nullTV.setVisibility(View.GONE);
                    giftTV.setText("" + bean.gifts_count);
                    commTV.setText("" + bean.messages_count);
                }
            }
            else {
                // A null bean shows the default birthday icon, an empty name and the empty hint.
                iconIV.setImageResource(R.drawable.icon_birthday);
                nameTV.setText("");
                nullTV.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind, so a click reports the position and bean of
            // the latest bind. With no item listener set, the click does nothing.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onItemClick(position, bean);
                    }
                }
            });
        }
    }

    /**
     * Only displays the inflated footer layout; onBindViewHolder binds nothing to it.
     */
    static class BirthdayCollectionFooterVH extends RecyclerView.ViewHolder {
        public BirthdayCollectionFooterVH(View itemView) {
            super(itemView);
        }
    }
}
