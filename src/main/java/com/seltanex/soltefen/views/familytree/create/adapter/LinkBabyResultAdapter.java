/*
 * Shows IMember items in a RecyclerView list, one row per member with an avatar, a display name
 * and birthday/age text. Each holder binds its views through ButterKnife in its constructor.
 * bindItem casts the item to IMember and passes it to bindMember, which fills the row and picks a
 * default avatar by sex when the member has no avatar path.
 */
package com.seltanex.soltefen.views.familytree.create.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.raldevio.shop.R;

import app.adapter.HeaderFooterAdapter;

public class LinkBabyResultAdapter extends HeaderFooterAdapter {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558890, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        IMember model = (IMember) item;
        bindMember(holder, position, model);
    }

    public void bindMember(RecyclerView.ViewHolder holder, int pos, IMember model) {
        // Holders of any other type are left unchanged.
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;
            loadAvatar(model.getMAvatar(), viewHolder.ivAvatar, model.isFemale());
            viewHolder.tvName.setText(model.getMDisplayName());
            viewHolder.tvAge.setText(model.getMDisplayBirthdayAge());
        }
    }

    /**
     * A null imageView makes this a no-op. A null or empty path sets one of two built-in images
     * chosen by isFemale, and any other path is passed to ViewUtils.loadPhoto.
     */
    public final void loadAvatar(String path, ImageView imageView, boolean isFemale) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(path)) {
            if (isFemale)
                imageView.setImageResource(2131231487);
            else
                imageView.setImageResource(2131231481);
            return;
        }
        ViewUtils.loadPhoto(path, imageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAge)
        TextView tvAge;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields when the holder is created, so they are set before
            // bindMember reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
