/*
 * Binds views with ButterKnife and sets up the toolbar each time a layout resource is set.
 */
package com.seltanex.soltefen.base.activity;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

public class BoundActivity extends AppCompatBaseActivity {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView so the views exist, and precede setupToolbar,
        // which reads the bound toolbar.
        ButterKnife.bind(this);
        setupToolbar();
    }
}
