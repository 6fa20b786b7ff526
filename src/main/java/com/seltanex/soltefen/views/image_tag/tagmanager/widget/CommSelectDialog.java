/*
 * Shows a titled dialog with a vertical list of strings; tapping a row reports that string to an
 * OnSelectListener and closes the dialog. The constructors only store the title, items and
 * listener and set the window gravity and side padding. onCreate binds the views and builds the
 * list adapter from the stored items. The nested holder reads the dialog's showDivider flag when
 * it binds a row and the listener when it is clicked, so both are taken from the dialog object at
 * that moment.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderFooterAdapter;
import app.viewholder.ContextViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.widgets.DialogForSolteFen;
import com.raldevio.shop.R;

import java.util.List;

public class CommSelectDialog extends DialogForSolteFen {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.rv)
    RecyclerView mBabyRv;

    public interface OnSelectListener{
        void onSelect(String name);
    }
    /**
     * Elements must be Strings, because bindItem casts each one to String before binding it.
     */
    public final List items;
    public SimpleBabyAdapter adapter;
    public OnSelectListener listener;
    public String title;
    /**
     * Read in bindName, so a change applies to rows bound afterwards.
     */
    public boolean showDivider = true;

    public CommSelectDialog(Context context, String title, List items, OnSelectListener listener) {
        this(context, title, items, 0, Gravity.CENTER, listener);
    }

    /**
     * ml is the content padding in dp; zero or a negative value falls back to 40dp, which is what
     * the short constructor gets by passing 0. position is a Gravity value for the window, for
     * example Gravity.CENTER.
     */
    public CommSelectDialog(Context context, String title, List items, int ml, int position, OnSelectListener listener) {
        super(context, R.style.DialogNoTitleTopTheme);
        setOutsideCancelable(true);
        if (getWindow() != null) getWindow().setGravity(position);
        if(ml <= 0) ml = 40;
        setPaddingContent(DensityUtils.dpToPx(ml));

        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_baby_select_comm);
        ButterKnife.bind(this);
        // With a null or empty title, the layout's own title text stays.
        if (title != null && !title.isEmpty()) {
            titleTv.setText(title);
        }

        mBabyRv.setItemAnimator(new DefaultItemAnimator());
        mBabyRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBabyRv.setHasFixedSize(true);

        adapter = new SimpleBabyAdapter();
        adapter.setData(items);
        mBabyRv.setAdapter(adapter);
    }

    public class SimpleBabyAdapter extends HeaderFooterAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_simple, parent, false);
            return new SimpleHolder(view);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, Object object) {
            bindStringItem(holder, position, (String)object);
        }

        public void bindStringItem(RecyclerView.ViewHolder holder, int position, String name) {
            SimpleHolder checkHolder = (SimpleHolder)holder;
            checkHolder.bindName(name);
        }

        public class SimpleHolder extends ContextViewHolder {

            @BindView(R.id.tv_name)
            TextView nameTv;
            @BindView(R.id.v_divide)
            View divideView;

            public String name;

            public SimpleHolder(View view) {
                super(view);
            }

            public void bindName(String name) {
                this.name = name;
                nameTv.setText(name);
                divideView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            }

            /**
             * Declares no id; the binding class attaches it to tv_name. The listener receives the
             * name stored by the last bindName, and the dialog closes even when there is no
             * listener.
             */
            @OnClick
            public void onClick(View view) {
                if(CommSelectDialog.this.listener != null) {
                    CommSelectDialog.this.listener.onSelect(name);
                }
                dismiss();
            }

        }
    }
}
