/*
 * Shows one tab of search results: index 0 is a combined summary across all kinds, and indexes 1
 * to 4 are paged lists of events, pictures, texts or videos. The tab index and search key come
 * from the arguments or the saved state. onActivityCreated either redraws data the fields already
 * hold, or calls loadNewData to request page 0 through NormalServerFactory. The shared
 * searchCallback builds or extends the adapter, sets the count title and the empty view, and
 * records nextPage, which onScrollStateChanged uses to ask for later pages. A clicked row opens a
 * detail screen or switches the pager tab.
 */
package com.seltanex.soltefen.views.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.repository.server.model.SearchTypeResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.album.big.beans.NAlbumBigPhotoEnterBean;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialEnterBean;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.diary.DiaryActivity;

import java.util.ArrayList;

import me.garvanor.foundation.helper.LogHelper;

public class SearchResultFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    //view
    private TextView tvSearchResult;
    private ListView listResult;
    private BaseAdapter adapter;
    private View layoutSearchResultContent, layoutEmpty;
    private View mLoadingView, mFootLoadingView;
    /**
     * Remembers whether the footer spinner should be visible, so onActivityCreated can apply it
     * again after the view is rebuilt.
     */
    private boolean showLoadingView = false;

    //data
    private int nextPage;
    private int searchTypeIndex;
    private String searchType;
    private String title;
    /**
     * Holds the combined result for index 0. moments holds one of the four typed lists taken from
     * a SearchResult for indexes 1 to 4.
     */
    private SearchResult allResult;
    private SearchTypeResult moments;
    /**
     * Handles both the first load and every later page. Whether a response replaces or extends the
     * list depends on searchTypeIndex and nextPage.
     */
    THDataCallback<SearchResult> searchCallback = new THDataCallback<SearchResult>() {
        @Override
        public void dataLoadSuccess(int requestCode, SearchResult returnData) {
            // The spinner is hidden and the busy flag cleared before the activity check, so a late
            // response still ends the loading state.
            mLoadingView.setVisibility(View.GONE);
            isLoading = false;
            if (getActivity()==null) return;
            // init runs on the response before any of its lists is read.
            returnData.init();
            // The combined tab has no paging, so each response replaces the adapter and the footer
            // spinner is hidden.
            if (searchTypeIndex==0){
                allResult = returnData;
                adapter = new SearchKeyAllAdapter(SearchResultFragment.this, allResult);
                setAdapter(adapter);
                refreshListCount();
                showBottomLoadingProgress(false);
            }else {
                // nextPage is 0 only after loadNewData. In that case the list matching this tab
                // becomes the adapter's data source.
                if (nextPage==0){
                    switch (searchTypeIndex){
                        case 1:
                            moments = returnData.events;
                            break;
                        case 2:
                            moments = returnData.pictures;
                            break;
                        case 3:
                            moments = returnData.texts;
                            break;
                        case 4:
                            moments = returnData.videos;
                            break;
                    }
                    adapter = new SearchKeyAdapter(SearchResultFragment.this, moments);
                    setAdapter(adapter);
                    refreshListCount();
                }else {
                    // Later pages are appended to the list the adapter already holds, so notifying
                    // it is enough and no new adapter is needed.
                    switch (searchTypeIndex){
                        case 1:
                            moments.addAll(returnData.events);
                            break;
                        case 2:
                            moments.addAll(returnData.pictures);
                            break;
                        case 3:
                            moments.addAll(returnData.texts);
                            break;
                        case 4:
                            moments.addAll(returnData.videos);
                            break;
                    }
                    notifyDataSetChange();
                }
                // For example, next_page 3 stores 3 and keeps the footer visible. A null or 0
                // stores Integer.MAX_VALUE, which stops the scroll handler from requesting more.
                if (returnData.next_page == null || returnData.next_page==0) {//所有数据都加载完毕
                    showBottomLoadingProgress(false);
                    nextPage = Integer.MAX_VALUE;
                }else {
                    showBottomLoadingProgress(true);
                    nextPage = returnData.next_page;
                }
            }
        }

        @Override
        public void dataLoadFail(int requestCode, ServerError error) {
            isLoading = false;
            mLoadingView.setVisibility(View.GONE);
            // A failed combined search shows an empty SearchResult, so the title reads a count of
            // zero.
            if (searchTypeIndex == 0){
                allResult = new SearchResult();
                adapter = new SearchKeyAllAdapter(SearchResultFragment.this, allResult);
                setAdapter(adapter);
                refreshListCount();
                showBottomLoadingProgress(false);
            }else if (adapter == null || nextPage <= 0){
                // An empty SearchResult supplies the list for this tab, so the failure renders the
                // same way as an empty response.
                SearchResult returnData = new SearchResult();
                switch (searchTypeIndex){
                    case 1:
                        moments = returnData.events;
                        break;
                    case 2:
                        moments = returnData.pictures;
                        break;
                    case 3:
                        moments = returnData.texts;
                        break;
                    case 4:
                        moments = returnData.videos;
                        break;
                }
                adapter = new SearchKeyAdapter(SearchResultFragment.this, moments);
                setAdapter(adapter);
                refreshListCount();
                showBottomLoadingProgress(false);
            }
        }
    };
    /**
     * Stored so the empty or content layout can be restored when the view is recreated.
     */
    private boolean showEmpty = false;
    private SearchActivity searchActivity;
    private String mSearchKey;

    //listview 动态加载
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private boolean isLoading;

    /**
     * The argument keys match those read back by restoreSaveState.
     */
    public static SearchResultFragment getInstance(int searchTypeIndex, String currentKey) {
        SearchResultFragment fragment = new SearchResultFragment();

        Bundle args = new Bundle();
        args.putInt("searchTypeIndex", searchTypeIndex);
        args.putString("mSearchKey", currentKey);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Casts and caches the host activity, so this fragment assumes it is hosted by SearchActivity.
     */
    private SearchActivity getSearchActivity(){
        if (searchActivity == null) {
            searchActivity = (SearchActivity) getActivity();
        }
        return searchActivity;
    }

    private void restoreSaveState(Bundle savedInstanceState) {
        searchTypeIndex = savedInstanceState.getInt("searchTypeIndex");
        mSearchKey = savedInstanceState.getString("mSearchKey");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("searchTypeIndex", searchTypeIndex);
        outState.putString("mSearchKey", mSearchKey);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so a key replaced in onActivityCreated
        // survives recreation.
        if (savedInstanceState != null) {
            restoreSaveState(savedInstanceState);
        } else {
            restoreSaveState(getArguments());
        }
    }

    private void showBottomLoadingProgress(boolean show){
        showLoadingView = show;
        // The footer does not exist until onCreateView. The flag is still stored so it can be
        // applied later.
        if (mFootLoadingView == null) return;
        if (show) {
            mFootLoadingView.setVisibility(View.VISIBLE);
        } else {
            mFootLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_content_key_result_all, container, false);
        tvSearchResult = (TextView) view.findViewById(R.id.tvSearchResult);
        listResult = (ListView) view.findViewById(R.id.listResult);
        layoutSearchResultContent = view.findViewById(R.id.layoutSearchResultContent);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        mLoadingView = view.findViewById(R.id.layout);
        // The footer is attached here, before refreshListView gives the list an adapter.
        mFootLoadingView = this.addLoadingFooterViewForListView(getSearchActivity(), listResult);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String newKey = this.getSearchActivity().getCurrentSearchKey();
        if (newKey != null && newKey.equals(mSearchKey)) {
            //没有变化，如果没有数据，需要重新加载一次
            if ((searchTypeIndex == 0 && allResult != null && allResult.total > 0) ||
                    (searchTypeIndex != 0 && moments != null && moments.data != null && moments.data.size() > 0)) {
                refreshTitle();
                refreshListView();
                setSearchResultEmptyVisible(showEmpty);
                showBottomLoadingProgress(showLoadingView);
                mLoadingView.setVisibility(View.GONE);
            } else {
                LogHelper.e("velvenor", "loadNewData new = "+newKey+" searchTypeIndex= "+searchTypeIndex );
                loadNewData(mSearchKey);
            }
        } else {
            //用户重新进行了查询
            newKey = newKey==null?"":newKey;
            mSearchKey = newKey;
            loadNewData(newKey);
            LogHelper.e("velvenor", "loadNewData change old = "+mSearchKey+" new = "+newKey+" searchTypeIndex= "+searchTypeIndex );
        }
    }

    private void setTitle(String title) {
        this.title = title;
        refreshTitle();
    }

    private void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        refreshListView();
    }

    private void refreshTitle() {
        tvSearchResult.setText(title);
    }

    private void notifyDataSetChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshListCount();
    }

    /**
     * The click listener is re-bound together with every new adapter.
     */
    private void refreshListView() {
        listResult.setAdapter(adapter);
        listResult.setOnItemClickListener(SearchResultFragment.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The row's meaning comes from the object tagged under search_tag: a moment, an event, or
        // a section header.
        Object tag = view.getTag(R.id.search_tag);
        if (tag != null) {
            if (tag instanceof NMoment){
                NMoment moment = (NMoment) tag;
                if (moment.isDiary()) {
                    DiaryActivity.launchActivityByMomentId(getContext(), moment.id);
                } else {
                    // The single moment is wrapped in a one-item list with start index 0 for the
                    // big photo viewer.
                    ArrayList<NMoment> list = new ArrayList<>();
                    list.add(moment);
                    NAlbumBigPhotoActivity.launch(
                            getSearchActivity(),
                            new app.moment3.MomentNavigation(0, list));
                }
            }else if (tag instanceof NEvents){
                NEvents events = (NEvents) tag;
                AlbumSocialActivity.launch(
                        getSearchActivity(),
                        new AlbumEventHolder(events));
            } else if (view.getTag(R.id.search_tag) instanceof SearchKeyAllAdapter.SearchAllHeader){
                SearchKeyAllAdapter.SearchAllHeader head = (SearchKeyAllAdapter.SearchAllHeader) view.getTag(R.id.search_tag);
                String str = head.key;
                if ("events".equalsIgnoreCase(str)){
                    this.getSearchActivity().getViewPager().setCurrentItem(1);
                }else if ("pictures".equalsIgnoreCase(str)){
                    this.getSearchActivity().getViewPager().setCurrentItem(2);
                }else if ("texts".equalsIgnoreCase(str)){
                    this.getSearchActivity().getViewPager().setCurrentItem(3);
                }else if ("videos".equalsIgnoreCase(str)){
                    this.getSearchActivity().getViewPager().setCurrentItem(4);
                }
            }
        }
    }

    /**
     * Shows either the empty layout or the content, never both.
     */
    private void setSearchResultEmptyVisible(boolean show) {
        setSearchResultEmptyVisible(show, !show);
    }

    /**
     * loadNewData passes false for both flags so that only the spinner is visible while a search
     * is pending.
     */
    private void setSearchResultEmptyVisible(boolean show, boolean showContent) {
        showEmpty = show;
        LogHelper.e("nighqt", "setSearchResultEmptyVisible "+show);
        if (layoutSearchResultContent != null && layoutEmpty != null) {
            if (show) {
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                layoutEmpty.setVisibility(View.GONE);
            }
            if (showContent) {
                layoutSearchResultContent.setVisibility(View.VISIBLE);
            } else {
                layoutSearchResultContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 滚动到列表底部附近时加载下一页
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && searchTypeIndex != 0) {
            // The load triggers within 5 rows of the end. For example, first 10 + visible 8 = 18
            // >= 22 - 5 = 17, so the next page loads.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount - 5;
            // Requires a real page number. 0 means the first page is still pending, and
            // Integer.MAX_VALUE means nothing is left.
            if (loadMore && !isLoading && nextPage > 0 && nextPage != Integer.MAX_VALUE) {
                isLoading = true;
                NormalServerFactory.searchContent(mSearchKey, getSearchActivity().getBabyId(), null, getSearchType(), nextPage, searchCallback);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Builds the title from a per-tab string resource using the result count, and toggles the
     * empty layout when the count is 0 or no result exists yet.
     */
    private void refreshListCount() {
        String title = null;
        switch (searchTypeIndex){
            case 0:
                title = Global.getString(R.string.title_search_key_result_count, allResult==null?0:allResult.total);
                break;
            case 1:
                title = Global.getString(R.string.item_search_key_result_header_event, moments==null?0:moments.data.size());
                break;
            case 2:
                title = Global.getString(R.string.item_search_key_result_header_picture, moments==null?0:moments.data.size());
                break;
            case 3:
                title = Global.getString(R.string.item_search_key_result_header_diary, moments==null?0:moments.data.size());
                break;
            case 4:
                title = Global.getString(R.string.item_search_key_result_header_video, moments==null?0:moments.data.size());
                break;
        }
        if (searchTypeIndex == 0) {
            setSearchResultEmptyVisible(allResult==null ? true : allResult.total <= 0);
        } else {
            setSearchResultEmptyVisible(moments==null ? true : moments.data.size() <= 0);
        }
        setTitle(title);
    }

    /**
     * Clears paging back to page 0, hides both result layouts, and shows the full-screen and
     * footer spinners until searchCallback answers.
     */
    private void loadNewData(String newKey) {
        isLoading = true;
        // Lets the current list refresh while the new request is pending.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        nextPage = 0;
        setSearchResultEmptyVisible(false, false);
        showBottomLoadingProgress(true);
        mLoadingView.setVisibility(View.VISIBLE);
        NormalServerFactory.searchContent(newKey, getSearchActivity().getBabyId(), null, getSearchType(), nextPage, this.searchCallback);
    }

    /**
     * Maps the tab index to the server's type filter once and caches it. Index 0 leaves it null,
     * so a combined search sends no type. Index 3 asks for two types separated by a comma.
     */
    private String getSearchType(){
        if (searchType == null) {
            switch (searchTypeIndex){
                case 0: break;
                case 1: searchType = "event"; break;
                case 2: searchType = "picture"; break;
                case 3: searchType = "text,rich_text"; break;
                case 4: searchType = "video"; break;
            }
        }
        return searchType;
    }

    /**
     * Inflates the footer without a parent and attaches it to the list. It returns the inner
     * loading layout, so hiding the spinner leaves the footer row in place.
     */
    private View addLoadingFooterViewForListView(Context context, ListView view)
    {
        View loadingView = LayoutInflater.from(context).inflate(com.seltanex.soltefen.R.layout.list_footer_loading, null);
        view.addFooterView(loadingView);
        return loadingView.findViewById(R.id.layoutListFooterLoading);
    }
}
