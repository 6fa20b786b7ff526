/*
 * Activity that looks like a bottom sheet with a list of MenuItem rows. Its content root starts
 * fully transparent. Closing, whether by back, by either close view or by tapping a row, plays an
 * exit animation on the root and only then runs the normal back handling. A dismissing flag makes
 * that exit run at most once per instance. The adapter and its holders pass the dialog down to
 * each row so that a row tap can close it. A sticky BottomListKey is cleared when the activity
 * starts, and loadDataOnCreate starts the closing at once.
 */
package com.seltanex.soltefen.views.album;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.PressLinearLayout;

import java.lang.ref.SoftReference;

import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;

import org.greenrobot.eventbus.EventBus;

public class BottomListDialog extends ActivityBaseBoundActivity {
    /**
     * Set when the exit animation starts and never reset, so later close requests on this instance
     * are ignored.
     */
    public boolean dismissing = false;
    public LinearLayoutManager layoutManager;
    public BottomListAdapter adapter;
    @BindView(2131362370)
    LinearLayout root;
    @BindView(2131362371)
    RecyclerView mRV;

    @OnClick({2131362366, 2131362372})
    public void close() {
        onBackPressed();
    }

    @Override
    public int onCreateBase() {
        return 2131558632;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        EventBus.getDefault().getStickyEvent(BottomListKey.class);
        // Removing the sticky key keeps it from reaching a later instance of this dialog.
        EventBus.getDefault().removeStickyEvent(BottomListKey.class);
    }

    @Override
    public void initActivityBaseView() {
        doNothing();
        setStatusBarTransparent();
        clearStatusBarLightMode();

        root.setAlpha(0);

        layoutManager = new LinearLayoutManager(this);
        // The rows are laid out in a vertical list, because LinearLayoutManager's default
        // orientation is vertical.
        mRV.setLayoutManager(layoutManager);

        adapter = new BottomListAdapter(this);
        mRV.setAdapter(adapter);
    }

    @Override
    public void loadDataOnCreate() {
        // Nothing is loaded here; the dialog dismisses itself right away.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created in initActivityBaseView, so it can still be null if the activity
        // is destroyed before that runs.
        if (adapter != null) {
            // After detach, rows bound later get a null dialog, so tapping them does nothing.
            adapter.detach();
        }
    }

    @Override
    public void onBackPressed() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        Animation animation = AnimationUtils.loadAnimation(this, 2130771986);
        // Fill-after keeps the sheet in its final exit state until the activity closes, so it
        // doesn't jump back to full view first.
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
                    // The real back handling runs only after the exit animation ends. Any
                    // throwable it raises is printed and swallowed, so the callback never crashes
                    // the app.
                    BottomListDialog.super.onBackPressed();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        root.startAnimation(animation);
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        // Uses the fade transition style from the base activity.
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }



    /**
     * Empty marker type. Only its class literal is used, as the key of a sticky event.
     */
    public static abstract class BottomListKey {

    }

    public static class BottomListAdapter extends BaseRecyclerAdapter<MenuItem, BottomListViewHolder> {
        /**
         * Rows are given this reference. It is cleared by detach when the dialog is destroyed.
         */
        public BottomListDialog dialog;

        public BottomListAdapter(BottomListDialog dialog){
            this.dialog = dialog;
        }

        @Override
        public BottomListViewHolder createViewHolder(View view) {
            return new BottomListViewHolder(view);
        }

        public void detach() {
            this.dialog = null;
        }

        @Override
        public int getLayoutId() {
            return 2131558633;
        }

        @Override
        public void bindItem(BottomListViewHolder viewHolder, int position) {
            // The key argument is always null here, and bind does not read it.
            viewHolder.bind(dialog, null, (MenuItem) getItem(position));
        }


    }

    public static class BottomListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final PressLinearLayout container;
        public final TextView titleView;

        public MenuItem item;
        /**
         * Each row holds a soft reference to the dialog, not a strong one.
         */
        public SoftReference<BottomListDialog> activityRef;

        public BottomListViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(2131362368);
            this.container.setOnClickListener(this);
            this.titleView = itemView.findViewById(2131362369);
        }

        @Override
        public void onClick(View v) {
            // Both the reference and what it points to are checked, so a tap after detach does
            // nothing, and so does a tap after the soft reference is cleared.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onBackPressed();
            }
        }

        public void bind(BottomListDialog dialog, BottomListKey key, MenuItem item) {
            // The reference is replaced on every bind because holders are recycled between
            // positions and may move between adapters.
            activityRef = new SoftReference<>(dialog);
            this.item = item;
            // item must be non-null, or this line throws.
            titleView.setText(item.item);
        }
    }
}
