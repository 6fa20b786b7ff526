/*
 * Hosts PickConversationFragment in the container view.
 */
package com.hyphenate.chat.ui.pickconversation;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

public class PickConversationsActivity extends BoundActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PickConversationFragment()).commit();
        }
    }
}
