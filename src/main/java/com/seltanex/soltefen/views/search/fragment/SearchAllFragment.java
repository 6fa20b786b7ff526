/*
 * Shows the paged search results for one tab of the search screen. Each time the page becomes
 * visible, or the endless scroll listener asks for more, loadData reads the keyword and selected
 * tag ids from the host NSearchActivity and requests the next page through ServerApi.updateStar.
 * groupByDate reshapes each returned page before it is appended to items, the list the adapter
 * renders. It adds a total-count header at the top, a date header whenever the calendar day
 * changes, and a grid position for each result. A second scroll listener keeps a sticky date bar
 * in step with the first visible row. The fields page and nextPage hold the paging state, and a
 * changed keyword or tag set clears everything and restarts at page 1.
 */
package com.seltanex.soltefen.views.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.babies.FamilyMemberCache;
import grid.FullSpanSizeLookup;
import app.moment2.MomentSearchAdapter;
import app.moment3.MomentNavigation;
import app.network.ServerCallback;
import scrolling.LinearEndlessScrollListener;
import app.support.LazyPageFragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.OnItemClickListener2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.search.NSearchActivity;

import pagestate.EmptyStateManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchAllFragment extends LazyPageFragment implements OnItemClickListener2{

    @BindView(R.id.RecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_sticker_date)
    ViewGroup layoutStickerDate;
    @BindView(R.id.tv_date_title)
    TextView tvDateTitle;
    @BindView(R.id.tv_date_subtitle)
    TextView tvDateSubTitle;

    /**
     * Tab position read from the "index" argument. It picks the layout (0 gives two columns, 3 a
     * single list, 1, 2 and 4 three columns) and the search type.
     */
    public int tabIndex;
    /**
     * Last page loaded successfully; 0 before any load.
     */
    public int page;
    /**
     * Page to request next. Null means the server returned no next page, which stops both
     * onLoadMore and loadData.
     */
    public Integer nextPage = 1;
    /**
     * Columns per row for the current tab. groupByDate uses it to work out each item's grid
     * position.
     */
    public int spanCount = 1;
    public MomentSearchAdapter adapter;
    public LinearEndlessScrollListener loadMoreListener;
    public EmptyStateManager.PageStateController stateView;
    /**
     * Shared with the adapter, which receives this same list. It holds the header rows as well as
     * the results, so positions here are adapter positions.
     */
    public final List items = new ArrayList<>();
    public String searchType;
    public NSearchActivity searchActivity;
    public String title;
    /**
     * Keyword and tag ids of the last successful response. loadData compares them with the current
     * input to detect a new search.
     */
    public String lastKeyword;
    public String lastSubKeyword;
    /**
     * Row that last filled the sticky date bar, so scrolling within the same row does not rewrite
     * its text.
     */
    public BasicModel lastItem;

    /**
     * The index and title stored here are read back in getIntentDataInActivityBase.
     */
    public static SearchAllFragment newInstance(int index, String title) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("title", title);

        fragment.setArguments(bundle);

        return fragment;
    }

    private String getKeyword() {
       return getSearchActivity().getInputContent();
    }

    private String getSubKeyword() {
        return getSearchActivity().getSelectedTagIds();
    }

    @Override
    public void loadDataOnCreate() {

    }

    /**
     * Clears the paging state and the remembered keyword, so the next loadData starts again from
     * page 1. The adapter is null until initViews runs.
     */
    public void reset() {
        nextPage = 1;
        page = 0;
        lastKeyword = null;
        lastSubKeyword = null;

        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        // Wraps the list in loading, empty and failed states; retry runs loadData again.
        stateView = EmptyStateManager.getDefault().wrap(recyclerView).withRetry(this::loadData);
        stateView.getEmptyState().setContent(R.drawable.default_nophoto_icon, R.string.hint_empty);

        adapter = new MomentSearchAdapter(items);
        adapter.setOnItemClickListener(this);

        layoutStickerDate.setBackgroundResource(R.drawable.shape_half_66ffffff);

        // Picks the layout for the tab. Both grid branches give the span lookup the adapter as
        // well as the manager.
        if (tabIndex == 0) {
            spanCount = 2;

            GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
            manager.setSpanSizeLookup(new FullSpanSizeLookup(adapter, manager));
            recyclerView.setLayoutManager(manager);
        } else if (tabIndex == 3) {
            spanCount = 1;

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else if (tabIndex == 1 || tabIndex == 2 || tabIndex == 4) {
            spanCount = 3;

            GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
            manager.setSpanSizeLookup(new FullSpanSizeLookup(adapter, manager));
            recyclerView.setLayoutManager(manager);
        }
        // The adapter receives the same span count used by the layout manager.
        adapter.setSpanCount(spanCount);
        recyclerView.setAdapter(adapter);

        // The cast also holds for the grid tabs, because GridLayoutManager extends
        // LinearLayoutManager. Returning false when nextPage is null reports that nothing more
        // will be loaded.
        loadMoreListener = new LinearEndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public boolean onLoadMore() {
                if (null == nextPage) {
                    return false;
                } else {
                    loadData();
                    return true;
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override //RecyclerView在状态发生变化时调用该方法;
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override //RecyclerView的滚动发生时调用该方法;
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updates the sticky date bar from whichever row is first on screen.
                LinearLayoutManager layoutManager = (LinearLayoutManager) SearchAllFragment.this.recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem == RecyclerView.NO_POSITION) {
                    return;
                }
                // When the first row sits flush with the list top, its own content is fully
                // visible, so the bar is hidden.
                if (SearchAllFragment.this.recyclerView.getVisibility() == View.VISIBLE && firstVisibleItem == 0) {
                    View view = layoutManager.findViewByPosition(firstVisibleItem);
                    //如果第一个item的顶部和RV的顶部重合，那么不显示吸附的View
                    if (view != null && view.getTop() == 0) {
                        layoutStickerDate.setVisibility(View.GONE);
                        return;
                    }
                }
                // Type -2 is the total-count header from groupByDate, which has no date to show.
                BasicModel item = (BasicModel) adapter.getItem(firstVisibleItem);
                if (item==null || item.searchItemType==-2 || item == lastItem)
                    return;
                lastItem = item;

                String ageStr = null;
                String dateStr = null;
                if (lastItem instanceof NMoment) {
                    ageStr = ((NMoment)lastItem).getAgeDateStr();
                    // The subtitle starts with " · " so it reads as a continuation of the age text
                    // in the title.
                    dateStr = " · " + ((NMoment)lastItem).getPhotoDateStr();
                } else if (lastItem instanceof NEvents) {
                    ageStr = ((NEvents)lastItem).getAgeDateStr();
                    dateStr = " · " + ((NEvents)lastItem).getPhotoDateStr();
                }

                // Rows without age text, such as items that are neither moments nor events, hide
                // the bar.
                if (lastItem != null && !TextUtils.isEmpty(ageStr)) {
                    tvDateTitle.setText(ageStr);
                    tvDateSubTitle.setText(dateStr);
                    layoutStickerDate.setVisibility(View.VISIBLE);
                } else {
                    layoutStickerDate.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_all_layout;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

    }

    @Override
    public void onVisible() {
        // loadData runs on every show. With an unchanged keyword it requests the next page only
        // while nextPage is above page and nothing is loading.
        super.onVisible();

        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position one past the data is the trailing row after the last result; clicking it
        // requests the next page.
        if (position == adapter.getData().size()) {
            loadData();
            return;
        }

        BasicModel item = (BasicModel) this.adapter.getItem(position);
        if (item instanceof NEvents) {
            AlbumSocialActivity.launch(getContext(), new AlbumEventHolder((NEvents)item));
        } else if (item instanceof NMoment) {
            NMoment moment = (NMoment) item;
            // Header rows (2 for a date, -2 for the total) and types -1 and -3 do nothing on
            // click.
            if(moment.searchItemType == 2 || moment.searchItemType == -1 || moment.searchItemType == -2 || moment.searchItemType == -3) {
                return;
            }

            // Rich-text moments open in the diary; all other moments open alone in the large photo
            // viewer.
            if (moment.isRichText()) {
                DiaryActivity.startDiaryWithMomentId(getContext(), moment.id);
            } else {
                ArrayList list = new ArrayList<>();
                list.add(moment);

                boolean hasEdit = false;
                boolean hasEditCaption = false;
                // Permissions come from the cached member for the moment's baby. If there is no
                // such member, tags and caption both stay hidden. Since && binds first, tags show
                // for admins, or for members who can upload and are in our family.
                IMember m = FamilyMemberCache.getInstance().getMemberByBabyId(moment.baby_id);
                if (m != null) {
                    hasEditCaption = !m.isOnlyCanView();
                    hasEdit = m.isAdmin() || m.canUpload() && m.isOurFamily();
                }
                MomentNavigation navigation = new MomentNavigation(0, list)
                        .setShowTags(hasEdit)
                        .setShowCaption(hasEditCaption);

                NAlbumBigPhotoActivity.launch(getContext(), navigation);
            }
        }
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.tabIndex = getArguments().getInt("index");
            this.title = getArguments().getString("title");
        }
    }

    @Override
    public void onDestroy() {
        // Setting stateView to null also tells pending server callbacks to drop their results,
        // since both check it first.
        super.onDestroy();
        if (stateView != null) {
            stateView.destroy();
            stateView = null;
        }
    }

    /**
     * Looks up the host activity once and keeps it. The cast requires this fragment to be hosted
     * by NSearchActivity.
     */
    public final NSearchActivity getSearchActivity() {
        if (this.searchActivity == null) {
            this.searchActivity = (NSearchActivity) getActivity();
        }
        return this.searchActivity;
    }

    /**
     * Tab 0 maps to null, which sends no type filter. Because null also means not yet computed,
     * the switch runs again on every call for tab 0 and for any unlisted tab.
     */
    public final String getSearchType() {
        if (this.searchType == null) {
            switch (this.tabIndex) {
                case 0 :
                    searchType = null;
                    break;
                case 1:
                    searchType = "picture";
                    break;
                case 2:
                    searchType = "video";
                    break;
                case 3:
                    searchType = "text,rich_text";
                    break;
                case 4:
                    searchType = "star";
            }
        }
        return searchType;
    }

    /**
     * Example with spanCount 3, an empty list and five results A to D on one day and E on the
     * next: [total header, date header, A(0), B(1), C(2), D(0, needTopSpace), date header, E(0)].
     * A later result on the same day goes into an existing row, while needTopSpace marks a result
     * that starts a new row under the day's first row.
     */
    public final List groupByDate(int totalMoments, List momentsData) {
        if (momentsData==null || momentsData.isEmpty())
            return new ArrayList<>();

        // Days are taken in the device's default time zone. The month in the key is zero-based,
        // but the key is only compared with other keys.
        final Calendar calendar = Calendar.getInstance();

        List dataSet = new ArrayList();
        String lastDateStr = "";
        long lastDateRaw;
        String curDateStr;
        long curRawData;
        int freeSpans = 0;
        int indexInGroup = -1;

        // When continuing a list, the day and row position of the last shown item carry over, so a
        // page that continues the same day gets no new header. For example, last index 1 with
        // spanCount 3 leaves 1 free span.
        if (items != null && !items.isEmpty()) {
            BasicModel lastItem = (BasicModel) items.get(items.size()-1);
            if (lastItem instanceof NMoment) {
                lastDateRaw = ((NMoment)lastItem).getTaken_at_gmt();
            } else if (lastItem instanceof NEvents) {
                lastDateRaw = ((NEvents)lastItem).taken_at_gmt;
            } else {
                lastDateRaw = 0;
            }
            calendar.setTimeInMillis(lastDateRaw);
            lastDateStr = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            indexInGroup = lastItem.searchSpanIndex;
            freeSpans = lastItem.needTopSpace?0:(spanCount - indexInGroup - 1);
        } else if (!momentsData.isEmpty()){
            BasicModel total = new NMoment();
            total.searchItemType = -2;
            total.searchCount = totalMoments;
            dataSet.add(total);
        }

        // Baby of the current result, copied onto any date header it starts.
        long lastBabyId;
        for (Object itemData : momentsData) {
            boolean isArticle = false;

            if (itemData instanceof NMoment) {
                NMoment rd = (NMoment)itemData;
                isArticle = rd.isRichText();
                curRawData = rd.getTaken_at_gmt();
                lastBabyId = rd.getBabyId();
            } else if (itemData instanceof NEvents) {
                NEvents rd = (NEvents) itemData;
                curRawData = rd.taken_at_gmt;
                lastBabyId = rd.getBabyId();
            } else {
                curRawData = 0;
                lastBabyId = 0;
            }

            calendar.setTimeInMillis(curRawData);
            //按天分组
            curDateStr = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            // A new day resets the free spans and the position, and inserts a date header before
            // the result.
            if (!TextUtils.equals(curDateStr, lastDateStr)) {
                lastDateStr = curDateStr;
                freeSpans = spanCount;
                indexInGroup = -1;

                NMoment momentDate = new NMoment();
                momentDate.searchItemType = 2;
                momentDate.baby_id = lastBabyId;
                momentDate.taken_at_gmt = curRawData;
                dataSet.add(momentDate);
            }

            // freeSpans goes negative once the day's first row is full; from then on every result
            // of that day is marked needTopSpace.
            freeSpans--;//剩余网格数量
            indexInGroup++;
            ((BasicModel)itemData).searchSpanIndex = indexInGroup%spanCount;
            ((BasicModel)itemData).needTopSpace = freeSpans<0;
            // Rich-text moments are marked type 3, separate from other results.
            if (isArticle) {
                ((BasicModel)itemData).searchItemType = 3;
            }

            dataSet.add(itemData);
        }

        return dataSet;
    }

    public void loadData() {
        final String keyword = getKeyword();
        final String subKeyword = getSubKeyword();

        // A new search is detected against the last successful one. Until a search succeeds, every
        // call clears the list and starts again from page 1.
        if (!TextUtils.equals(keyword, lastKeyword) || !TextUtils.equals(subKeyword, lastSubKeyword)) {
            nextPage = 1;
            page = 0;

            items.clear();
            adapter.notifyDataSetChanged();

            layoutStickerDate.setVisibility(View.GONE);

            if (loadMoreListener != null) {
                loadMoreListener.reset();
            }
        }

        // Requests only while another page exists, it is beyond the last loaded page, and no load
        // is running.
        if (nextPage != null && nextPage.intValue() > page && !stateView.isLoading()) {
            // The first page shows the full-page loading state; later pages show loading in the
            // adapter's trailing row.
            if (nextPage == 1) {
                stateView.showLoading();
            } else {
                adapter.setLoadingState(true, page);
            }

            ServerApi.updateStar(keyword, getSearchActivity().getMemberId(), subKeyword, getSearchType(), nextPage, new ServerCallback<SearchResult>() {
                @Override
                public void onSuccess(int statusCode, SearchResult response) {
                    // The fragment has been destroyed, so the response is ignored.
                    if (stateView == null)
                        return;

                    response.init();

                    // The search is remembered only after it succeeds, so a failed new search is
                    // treated as new again on retry.
                    lastKeyword = keyword;
                    lastSubKeyword = subKeyword;

                    adapter.setKeyword(lastKeyword);

                    // Items before this index were already shown; the new rows start here.
                    int startPosition = items.size();
                    List newItems = groupByDate(response.total, response.data);
                    items.addAll(newItems);

                    // page moves up to the page just loaded, then nextPage takes the server's
                    // next_page, where null ends paging.
                    if (nextPage != null) {
                        if (nextPage == 1) {
                            if (items.isEmpty()) {
                                stateView.showEmpty();
                            } else {
                                stateView.showLoadSuccess();
                            }
                        }
                        page = nextPage;
                    }
                    nextPage = response.next_page;

                    adapter.setLoadingState(false, page);
                    // An empty list before this load is refreshed in full; otherwise only the new
                    // range is inserted.
                    if (startPosition == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeInserted(startPosition, newItems.size());
                    }
                }

                @Override
                public void onError(int statusCode, ServerError error) {
                    if (stateView == null)
                        return;

                    // Marks the endless scroll listener as no longer loading.
                    if (loadMoreListener != null) {
                        loadMoreListener.setLoading(false);
                    }
                    // A failed first page shows the failed state with retry; a failed later page
                    // shows the no-more footer instead.
                    if (nextPage != null && nextPage == 1) {
                        stateView.showLoadFailed();
                    } else {
                        adapter.showNoMore();
                    }
                }
            });
        }
    }

}
