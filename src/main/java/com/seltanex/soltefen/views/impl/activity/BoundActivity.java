package com.seltanex.soltefen.views.impl.activity;

import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;

/**
 * A screen whose views are bound with ButterKnife when its layout is set; the toolbar is set up
 * right after binding, since it is one of the bound views.
 */
public class BoundActivity extends AppCompatBaseActivity {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initToolbar();
    }
}
