/*
 * Holds the search box shown as a tag list header and acts as its SearchListener. Text changes are
 * published as LabelHolder events on EventDispatcher, and clear or cancel publishes empty text;
 * cancel also turns off search mode on the bound TagListAdapter4. bind stores the member id and
 * controller, sets a hint based on whether the member is found, shows the layout and restores the
 * given filter text.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.widgets.SearchEditLayout;

import app.quavabex.TagListAdapter4;

import labels.LabelHolder;

import eventbus.EventDispatcher;

import app.babies.FamilyMemberCache;

//tag list里面的搜索
public class NTagListHeaderSearchVH extends RecyclerView.ViewHolder implements SearchEditLayout.SearchListener {

    @BindView(R.id.edit_layout)
    SearchEditLayout        searchEditLayout;

    /**
     * Null until bind is called; cancel checks for null before using it.
     */
    public TagListAdapter4    searchController;

    public String              memberId;

    public NTagListHeaderSearchVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The holder registers itself as the listener once, so rebinding does not add extra
        // listeners.
        searchEditLayout.setOnSearchListener(this);
    }

    @Override
    public void cancel() {
        if(searchController != null)
            searchController.setSearchMode(false);
        // Posting an empty label lets subscribers reset their filter to show everything.
        EventDispatcher.getDefault().post(new LabelHolder(""));
    }

    @Override
    public void clear() {
        EventDispatcher.getDefault().post(new LabelHolder(""));
    }

    @Override
    public void onSearchTextChange(String text) {
        EventDispatcher.getDefault().post(new LabelHolder(text));
    }

    public void bind(String memberId, TagListAdapter4 searchController, String tagFilter){
        this.searchController = searchController;
        this.memberId = memberId;

        // If the cache has no member for this id, the hint falls back to the albums wording;
        // otherwise it names the member's display name.
        IMember fromMember = FamilyMemberCache.getInstance().getMember(this.memberId);
        if(fromMember == null)
            searchEditLayout.setSearchHint(String.format(Global.getStringResource(R.string.search_hint_all_with_limit), Global.getStringResource(R.string.Albums_str)));
        else
            searchEditLayout.setSearchHint(String.format(Global.getStringResource(R.string.search_hint_all_only), fromMember.getMDisplayName()));
        searchEditLayout.show();
        searchEditLayout.changeLayout(true);
        // The filter text is applied last, after the layout is shown and switched.
        searchEditLayout.setSearchText(tagFilter);
    }
}
