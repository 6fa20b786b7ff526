/*
 * Activity that shows a grid menu as a bottom sheet. The static show method posts the items, the
 * column count and a click listener as one sticky EventBus event and starts the activity. On
 * creation the activity takes that event and removes it, builds the grid, passes the parameters to
 * its adapter and plays an enter animation on the root. A tap on an item starts the one-time exit
 * animation and calls the listener. The real back handling runs after the exit animation ends. If
 * no parameters arrive, the dialog closes at once.
 */
package com.seltanex.soltefen.views.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader2;
import app.support.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.widgets.PressLinearLayout;

import java.lang.ref.SoftReference;
import java.util.List;

import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;

import org.greenrobot.eventbus.EventBus;

public class BottomMenuDialog extends ActivityBaseBoundActivity {
    public MenuAdapter adapter;
    public boolean dismissing = false;
    public GridLayoutManager layoutManager;
    public MenuParams menuParams;
    @BindView(2131362371)
    RecyclerView mRV;
    @BindView(2131362370)
    LinearLayout root;
    /**
     * Default column count. getIntentDataInActivityBase replaces it when parameters arrive.
     */
    public int spanCount = 3;

    public static void show(Context context, List<MenuItem> items, int spanCount, OnMenuItemClickListener listener) {
        Intent intent = new Intent(context, BottomMenuDialog.class);
        // The sticky post happens before the activity starts, so the event is waiting when the new
        // activity reads it. This lets the listener object reach the activity without being put
        // into the Intent.
        EventBus.getDefault().postSticky(new MenuParams(items, spanCount, listener));
        context.startActivity(intent);
    }

    @OnClick({2131362366, 2131362372})
    public void close() {
        onBackPressed();
    }

    @Override
    public int onCreateBase() {
        return 2131558634;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // This is null when nothing was posted. For example, the event was removed below, so an
        // instance created again later finds nothing and closes.
        this.menuParams = (MenuParams) EventBus.getDefault().getStickyEvent(MenuParams.class);
        MenuParams menuParams = this.menuParams;
        if (menuParams != null) {
            this.spanCount = menuParams.spanCount;
        }
        // The event is removed even when it was null, so an old menu's parameters can't reach a
        // later dialog.
        EventBus.getDefault().removeStickyEvent(MenuParams.class);
    }

    @Override
    public void initActivityBaseView() {
        doNothing();
        setStatusBarTransparent();
        clearStatusBarLightMode();
        // The root stays invisible until the enter animation starts and sets its alpha back to 1.
        this.root.setAlpha(0.0f);
        // Bottom padding equals the navigation bar height, clamped at 0. For example, a 48 px bar
        // gives 48 px of padding, and a negative result gives none.
        this.root.setPadding(0, 0, 0, Math.max(DensityUtils.getNavigationBarHeight(this), 0));
        this.adapter = new MenuAdapter(this);
        // The adapter is attached here, but the layout manager is added only in loadDataOnCreate,
        // once the column count is final.
        this.mRV.setAdapter(this.adapter);
    }

    @Override
    public void loadDataOnCreate() {
        // With no parameters there is nothing to show, so the exit starts and the rest of the
        // setup is skipped.
        if (this.menuParams == null) {
            onBackPressed();
            return;
        }
        List<MenuItem> list = this.menuParams.items;
        // Exactly three items always give three columns, whatever was asked for. For example,
        // spanCount 4 with 3 items gives 3 columns, and with 5 items it gives 4 columns.
        if (list != null && list.size() == 3) {
            this.layoutManager = new GridLayoutManager(this, 3);
        } else {
            this.layoutManager = new GridLayoutManager(this, this.spanCount);
        }
        this.mRV.setLayoutManager(this.layoutManager);
        // setParams reads params.items, and the null check above guarantees params are present
        // here.
        this.adapter.setParams(this.menuParams);
        playEnterAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MenuAdapter menuAdapter = this.adapter;
        // The adapter can be null if the activity is destroyed before initActivityBaseView ran.
        if (menuAdapter != null) {
            // After detach, rows bound later get a null activity, so a tap still calls the
            // listener but no longer closes the dialog.
            menuAdapter.detach();
        }
    }

    @Override
    public void onBackPressed() {
        // Repeated close requests during the exit animation are ignored, and dismissing is never
        // reset.
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        Animation animation = AnimationUtils.loadAnimation(this, 2130771986);
        // Fill-after holds the final exit state until the activity actually closes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                try {
                    // The real back handling waits for the animation to end. A throwable it raises
                    // is printed and swallowed.
                    BottomMenuDialog.super.onBackPressed();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        this.root.startAnimation(animation);
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    /**
     * Plays the enter animation on the root and shows the root only as that animation starts.
     */
    private void playEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, 2130771985);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                // Alpha becomes 1 only when the animation begins, so the menu never shows in its
                // resting place before it animates in.
                BottomMenuDialog.this.root.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // Removes the finished enter animation from the root, so no animation stays
                // attached to it.
                BottomMenuDialog.this.root.clearAnimation();
            }
        });
        this.root.startAnimation(animation);
    }

    /**
     * Everything show() sends to the activity in one sticky event.
     */
    public static class MenuParams {
        public List<MenuItem> items;
        public OnMenuItemClickListener listener;
        public int spanCount;

        public MenuParams(List<MenuItem> items, int spanCount, OnMenuItemClickListener listener) {
            this.items = items;
            this.spanCount = spanCount;
            this.listener = listener;
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem menuItem);
    }

    /**
     * One menu cell. It holds a soft reference to the dialog and the parameters, so that a tap can
     * close the dialog and then tell the listener.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SoftReference<BottomMenuDialog> activityRef;
        public final PressLinearLayout container;
        public final ImageView iconView;
        public MenuParams params;
        public MenuItem item;
        public final TextView titleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(2131362368);
            this.container.setOnClickListener(this);
            this.iconView = itemView.findViewById(2131362367);
            this.titleView = itemView.findViewById(2131362369);
        }

        @Override
        public void onClick(View v) {
            // The dialog starts closing first, and then the listener is called. The listener runs
            // while the exit animation plays, before the activity finishes.
            if (!(this.activityRef == null || this.activityRef.get() == null)) {
                this.activityRef.get().onBackPressed();
            }
            // The listener is skipped when the holder was bound without parameters or when the
            // listener is null.
            if (this.params != null && this.params.listener != null) {
                this.params.listener.onItemClick(this.item);
            }
        }

        public void bind(BottomMenuDialog activity, MenuParams params, MenuItem item) {
            this.activityRef = new SoftReference<>(activity);
            this.params = params;
            this.item = item;
            // An icon URL that is not empty is loaded through the image loader. Otherwise the
            // item's resource id is used.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                ImageLoader2.getInstance().display(item.iconUrl, this.iconView);
            } else {
                this.iconView.setImageResource(item.resId);
            }
            this.titleView.setText(item.item);
        }
    }

    /**
     * Adapter that passes the dialog and the shared parameters to every cell it binds.
     */
    public static class MenuAdapter extends BaseRecyclerAdapter<MenuItem, MenuViewHolder> {
        public BottomMenuDialog activity;
        public MenuParams params;

        public MenuAdapter(BottomMenuDialog activity) {
            this.activity = activity;
        }

        @Override
        public MenuViewHolder createViewHolder(View view) {
            return new MenuViewHolder(view);
        }

        public void detach() {
            // The dialog reference is cleared on destroy. Cells bound afterwards hold a null
            // reference, so a tap on one no longer closes anything.
            this.activity = null;
        }

        @Override
        public int getLayoutId() {
            return 2131558635;
        }

        @Override
        public void bindItem(MenuViewHolder viewHolder, int position) {
            // Every cell gets the same params, so any tap reaches the one listener passed to
            // show().
            viewHolder.bind(this.activity, this.params, (MenuItem) getItem(position));
        }

        public void setParams(MenuParams params) {
            // The params are stored before setData, so cells bound from this data already see the
            // listener.
            this.params = params;
            setData(params.items);
        }
    }
}
