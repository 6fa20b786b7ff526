/*
 * Hosts the book shelf screen. It sets its layout and adds a BookShelfFragment to the frame only
 * on first creation.
 */
package com.seltanex.soltefen.MyInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.bookshelf.BookShelfFragment;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

public class MyBookShelfActivity extends BoundActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myinfo_bookshelf_activity);
        // On re-creation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                                    .add(R.id.frameLayout, BookShelfFragment.newInstance())
                                    .commit();
    }
}
