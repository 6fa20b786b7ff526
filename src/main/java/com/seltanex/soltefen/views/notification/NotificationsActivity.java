package com.seltanex.soltefen.views.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.notification.beans.MessageTypeNew;
import com.seltanex.soltefen.views.notification.fragments.NotificationsFragment;

/**
 * The message center: one tab per message type (system, uploads, likes and comments, years
 * ago today), each a {@link NotificationsFragment} sharing this screen's
 * {@link NotificationsViewModel}. Opening it fetches the new notifications from the server and
 * shows the stored ones at once.
 */
public class NotificationsActivity extends ActivityBase {

    private NotificationsViewModel viewModel;
    private final MessageTypeNew[] types = MessageTypeNew.values();

    public static void launch(Context context) {
        Intent intent = new Intent(context, NotificationsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        // No layout of its own: the tabs and pages are built in initActivityBaseView.
        return 0;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.pref_message_system);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TabLayout tabs = new TabLayout(this);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewPager2 pager = new ViewPager2(this);
        pager.setId(R.id.view_pager);
        pager.setOffscreenPageLimit(1);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return NotificationsFragment.Companion.newInstance(types[position]);
            }

            @Override
            public int getItemCount() {
                return types.length;
            }
        });
        new TabLayoutMediator(tabs, pager, (tab, position) ->
                tab.setText(NotificationPrefsKt.getMessageTypeLabel(types[position]))).attach();
    }

    @Override
    public void loadDataOnCreate() {
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
        viewModel.loadNotificationsFormDB();
        viewModel.registerListener();
    }
}
