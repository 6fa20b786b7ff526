/*
 * Abstract base for conversation header rows that also act as DataCallback for type T. The
 * constructor inflates conversation_base_header into this RelativeLayout and binds its seven
 * protected views. Subclasses can therefore use those views as soon as the super constructor
 * returns, and they supply the DataCallback methods.
 */
package com.hyphenate.chat.ui.conversationheader.baseheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BaseHeaderView<T> extends RelativeLayout implements DataCallback<T> {
    @Bind(R.id.imgAvatar)
    protected RoundedImageView imgAvatar;

    @Bind(R.id.tvTitle)
    protected TextView tvTitle;

    @Bind(R.id.tvInfo)
    protected TextView tvInfo;

    @Bind(R.id.layoutContent)
    protected LinearLayout layoutContent;

    @Bind(R.id.divider)
    protected View divider;

    @Bind(R.id.tvUnread)
    protected TextView tvUnread;

    @Bind(R.id.imgNoNotify)
    protected ImageView imgNoNotify;

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become this view's own children; this has
        // to happen before bind, which looks the views up under this view.
        LayoutInflater.from(context).inflate(R.layout.conversation_base_header, this, true);
        ButterKnife.bind(this);
    }
}
