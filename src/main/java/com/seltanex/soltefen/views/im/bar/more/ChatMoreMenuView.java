/*
 * Frame layout that builds its content in code: a RecyclerView with a four-column
 * GridLayoutManager and a ChatMenuAdapter. Every constructor ends in init, so the adapter exists
 * before setDataList or setOnMenuListener can be called. Those two methods only pass their
 * arguments through to the adapter, which holds the list and the listener.
 */
package com.seltanex.soltefen.views.im.bar.more;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ChatMoreMenuView extends FrameLayout {

    private RecyclerView menuRecyclerView;
    private ChatMenuAdapter adapter;

    public ChatMoreMenuView(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ChatMoreMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ChatMoreMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatMoreMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        menuRecyclerView = new RecyclerView(context);
        // Four columns, so an eight-entry list from MenuViewModel fills two rows of four.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        menuRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMenuAdapter();
        menuRecyclerView.setAdapter(adapter);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With a wrapped height the grid takes only
        // the height of its rows, and CENTER_VERTICAL places it in the middle of a taller frame.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(menuRecyclerView, layoutParams);
    }

    public void setDataList(List<MenuViewModel> list) {
        adapter.setDataList(list);
    }

    public void setOnMenuListener(ChatMenuAdapter.OnMenuClickListener onMenuClickListener) {
        adapter.setOnMenuClickListener(onMenuClickListener);
    }
}
