/*
 * Shows the group recommendation list by placing a GroupRecommendFragment in the chat layout's
 * container.
 */
package com.hyphenate.chat.ui.groupRecommend;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

public class GroupRecommendActivity extends BoundActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.em_activity_chat);
        // Restored state already brings the fragment back, so adding it again would stack a
        // duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new GroupRecommendFragment()).commit();
        }
    }
}
