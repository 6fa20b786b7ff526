/*
 * Binds SearchActivity's views with ButterKnife helpers. It looks up each required id under the
 * given root view, casts it to the field's type and stores it in the activity's fields. It also
 * attaches debouncing click listeners that forward taps on the cancel button and the delete button
 * to clickCancel and searchDelete. unbind reverses all of this, and a second call throws.
 */
package com.seltanex.soltefen.views.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.controls.NewSearchViewTypeItem;

public class SearchActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private SearchActivity target;
    /**
     * These hold the two clickable views so that unbind can detach their listeners.
     */
    private View view7f0a0290;
    private View view7f0a0e60;

    public SearchActivity_ViewBinding(SearchActivity searchActivity) {
        // Binds against the activity's decor view, so ids are looked up across the whole window.
        this(searchActivity, searchActivity.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity searchActivity, View view) {
        // The base binder runs first and binds its own views before this class binds the search
        // views.
        super(searchActivity, view);
        this.target = searchActivity;
        // Each required lookup fails with the quoted field description in its message if the id is
        // absent or the view has the wrong type, so a layout change shows up at bind time.
        searchActivity.layoutMainContent = Utils.findRequiredViewAsType(view, R.id.layoutMainContent, "field 'layoutMainContent'", RelativeLayout.class);
        searchActivity.layoutSearchBy = Utils.findRequiredViewAsType(view, R.id.layoutSearchBy, "field 'layoutSearchBy'", LinearLayout.class);
        searchActivity.layoutScroll = Utils.findRequiredViewAsType(view, R.id.layoutScroll, "field 'layoutScroll'", ScrollView.class);
        searchActivity.tvSearchTypeBy = Utils.findRequiredViewAsType(view, R.id.tvSearchTypeBy, "field 'tvSearchTypeBy'", TextView.class);
        // This view is both a field and a click target; its debouncing listener drops a click that
        // comes too soon after another.
        View findRequiredView = Utils.findRequiredView(view, R.id.btnHeadCancel, "field 'btnHeadCancel' and method 'clickCancel'");
        searchActivity.btnHeadCancel = Utils.castView(findRequiredView, R.id.btnHeadCancel, "field 'btnHeadCancel'", TextView.class);
        this.view7f0a0290 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                searchActivity.clickCancel();
            }
        });
        searchActivity.btnHeadSearch = Utils.findRequiredViewAsType(view, R.id.btnHeadSearch, "field 'btnHeadSearch'", ImageView.class);
        searchActivity.txtSearch = Utils.findRequiredViewAsType(view, R.id.txtSearch, "field 'txtSearch'", EditText.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.search_input_deleteBtn, "field 'deleteBtn' and method 'searchDelete'");
        searchActivity.deleteBtn = Utils.castView(findRequiredView2, R.id.search_input_deleteBtn, "field 'deleteBtn'", ImageView.class);
        this.view7f0a0e60 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                searchActivity.searchDelete();
            }
        });
        searchActivity.tvPhotos = Utils.findRequiredViewAsType(view, R.id.tvPhotos, "field 'tvPhotos'", NewSearchViewTypeItem.class);
        searchActivity.tvVideos = Utils.findRequiredViewAsType(view, R.id.tvVideos, "field 'tvVideos'", NewSearchViewTypeItem.class);
        searchActivity.tvDiaries = Utils.findRequiredViewAsType(view, R.id.tvDiaries, "field 'tvDiaries'", NewSearchViewTypeItem.class);
        searchActivity.tvStar = Utils.findRequiredViewAsType(view, R.id.tvStar, "field 'tvStar'", NewSearchViewTypeItem.class);
        searchActivity.layoutSearchKeyResult = Utils.findRequiredView(view, R.id.layoutSearchKeyResult, "field 'layoutSearchKeyResult'");
        searchActivity.layoutDefaultKey = Utils.findRequiredView(view, R.id.layoutDefaultKey, "field 'layoutDefaultKey'");
    }

    @Override
    public void unbind() {
        SearchActivity searchActivity = this.target;
        if (searchActivity != null) {
            this.target = null;
            searchActivity.layoutMainContent = null;
            searchActivity.layoutSearchBy = null;
            searchActivity.layoutScroll = null;
            searchActivity.tvSearchTypeBy = null;
            searchActivity.btnHeadCancel = null;
            searchActivity.btnHeadSearch = null;
            searchActivity.txtSearch = null;
            searchActivity.deleteBtn = null;
            searchActivity.tvPhotos = null;
            searchActivity.tvVideos = null;
            searchActivity.tvDiaries = null;
            searchActivity.tvStar = null;
            searchActivity.layoutSearchKeyResult = null;
            searchActivity.layoutDefaultKey = null;
            this.view7f0a0290.setOnClickListener(null);
            this.view7f0a0290 = null;
            this.view7f0a0e60.setOnClickListener(null);
            this.view7f0a0e60 = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
