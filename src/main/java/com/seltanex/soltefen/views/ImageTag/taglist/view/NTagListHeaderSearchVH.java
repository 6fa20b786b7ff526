/*
 * Header row that holds the tag search box. bindData sets a hint that names the member, or a
 * generic baby label when the member is unknown, then shows the box in its expanded layout and
 * puts back the current keywords. Search, clear and cancel actions from the box become
 * SearchTagEvent posts on the default EventBus, so the filtering happens in whatever subscribes.
 * Clear and cancel both post an empty key.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagListAdapter;
import com.seltanex.soltefen.views.ImageTag.taglist.event.SearchTagEvent;
import com.seltanex.soltefen.widgets.SearchEditLayout;

import org.greenrobot.eventbus.EventBus;

public class NTagListHeaderSearchVH extends RecyclerView.ViewHolder implements SearchEditLayout.OnSearchListener {
    @BindView(R.id.search_layout)
    SearchEditLayout searchEditLayout;
    private String mMemberId;
    private NTagListAdapter mAdapter;

    public NTagListHeaderSearchVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        searchEditLayout.setOnSearchListener(this);
    }

    /**
     * The adapter is kept only for cancel, which uses it to leave search mode.
     */
    public void bindData(String memberId, NTagListAdapter adapter, String keyWords) {
        mAdapter = adapter;
        mMemberId = memberId;
        IMember member = MemberProvider.getInstance().getMemberById(mMemberId);
        if (member == null) {
            searchEditLayout.setSearchHint(
                    String.format(Global.getString(R.string.hint_search_tag), Global.getString(R.string.baby))
            );
        } else {
            searchEditLayout.setSearchHint(String.format(Global.getString(R.string.hint_search_whos_tag), member.getMDisplayName()));
        }
        searchEditLayout.show();
        searchEditLayout.changeLayout(true);
        // keyWords puts the current query back into the box each time the row is bound again.
        searchEditLayout.setSearchText(keyWords);
    }

    @Override
    public void search(String key) {
        EventBus.getDefault().post(new SearchTagEvent(key));

    }

    @Override
    public void clear() {
        EventBus.getDefault().post(new SearchTagEvent(""));

    }

    /**
     * Unlike clear, cancel also turns off the adapter's search UI before posting the empty key. A
     * null adapter, which means bindData has not run yet, skips that step.
     */
    @Override
    public void cancel() {
        if (mAdapter != null) {
            mAdapter.searchUI(false);
        }
        EventBus.getDefault().post(new SearchTagEvent(""));
    }


}
