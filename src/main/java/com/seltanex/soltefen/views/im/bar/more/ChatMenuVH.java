/*
 * Holder for one chat_menu cell. ButterKnife.bind fills the divider, icon and label fields from
 * the item view, so the adapter can use them directly once the constructor returns.
 */
package com.seltanex.soltefen.views.im.bar.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;

public class ChatMenuVH extends RecyclerView.ViewHolder {

    @BindView(R.id.divider_left)
    public View dividerLeft;
    @BindView(R.id.img_menu)
    public ImageView imgMenu;
    @BindView(R.id.tv_menu_label)
    public TextView tvMenuLabel;

    public ChatMenuVH(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
