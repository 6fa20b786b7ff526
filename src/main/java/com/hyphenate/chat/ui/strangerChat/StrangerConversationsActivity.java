/*
 * Hosts a StrangerConversationsFragment in the chat layout's container, adding it only on first
 * creation because after recreation the fragment manager restores it.
 */
package com.hyphenate.chat.ui.strangerChat;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

public class StrangerConversationsActivity extends BoundActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new StrangerConversationsFragment()).commit();
        }
    }
}
