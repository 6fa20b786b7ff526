/*
 * Runs an explore screen with two modes chosen by whether the search box holds text: four
 * discovery sections filled from one server call, or a paged list of users found by keyword. The
 * fragment base class supplies the layout id, then calls the view setup, saved-state restore and
 * initial load hooks that this class overrides. The two callbacks write results into shared fields
 * and then call the same refresh helpers the user actions use, so visibility is always recomputed
 * from the current text and flags. Search paging is driven by nextPagePosition, which doubles as a
 * state marker read by the footer, the scroll listener and the search callback.
 */
package com.seltanex.soltefen.BigCircle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleUserAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.models.explore.BigCircleExploreModel;
import com.seltanex.soltefen.BigCircle.models.explore.ExploreBaseModel;
import com.seltanex.soltefen.BigCircle.views.BigCircleExploreItemView;
import com.seltanex.soltefen.BigCircle.views.BigCircleExploreItemView.ExploreType;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.SearchUserResult;
import com.seltanex.soltefen.views.HomeBaseActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click, list-item and scroll listener, so the handlers below dispatch on view id
 * or on which list is scrolling.
 */
public class BigCircleExploreFragment extends FragmentBase implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

    /**
     * Attaches an empty argument bundle; no arguments are read back in this class.
     */
    public static BigCircleExploreFragment newInstance() {
        BigCircleExploreFragment fragment = new BigCircleExploreFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ImageView btntxtSearchDelete;
    private TextView btnSearch;
    private EditText txtSearch;
    private ListView lvUserSearch;
    private View layoutEmpty;
    private LinearLayout layoutScrollView;
    private BigCircleExploreItemView bceTags;
    private BigCircleExploreItemView bcePopular;
    private BigCircleExploreItemView bceNearBy;
    private BigCircleExploreItemView bceStars;
    private HomeBaseActivity mActivity;
    private View mLoadingView;
    private View mFootLoadingView;

    /**
     * Discovery data for the four sections; it stays null until the server answers or saved state
     * supplies it, and every reader checks for null.
     */
    private BigCircleExploreModel mBigCircleExploreModel;
    private BigCircleUserAdapter mBigCircleUserAdapter;

    /**
     * Each loading flag only shows the shared loading view while its own mode is the one on
     * screen, as combined in refreshLoadingView.
     */
    private boolean showForSearch = false;
    private boolean showForGetRecommend = false;
    /**
     * Both branches clear showForGetRecommend, so the loading view is hidden whether the discovery
     * call succeeds or fails; only success stores data and redraws the sections.
     */
    Callback<BigCircleExploreModel> exploreCallback = new Callback<BigCircleExploreModel>() {

        @Override
        public void success(BigCircleExploreModel model, Response response) {
            mBigCircleExploreModel = model;
            refreshSocialContent(true);

            showForGetRecommend = false;
            refreshLoadingView();
        }

        @Override
        public void failure(RetrofitError error) {
            showForGetRecommend = false;
            refreshLoadingView();
        }
    };

    /**
     * Stores the discovery model as its own string form and the search results as Gson JSON, under
     * keys that getIntentDataInActivityBase reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mBigCircleExploreModel!=null){
            outState.putString("BigCircleExploreModel", mBigCircleExploreModel.toString());
        }
        if(searchUserList!=null){
            Gson gson=new Gson();
            String listStr=gson.toJson(searchUserList);
            outState.putString("searchUserList", listStr);
        }

    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            if(savedInstanceState.containsKey("BigCircleExploreModel")){
                String content=savedInstanceState.getString("BigCircleExploreModel");
                mBigCircleExploreModel=BigCircleExploreModel.getBigCircleExploreModelFromStr(content);
            }
            if(savedInstanceState.containsKey("searchUserList")){
                String content=savedInstanceState.getString("searchUserList");
                Gson gson=new Gson();
                try{
                    // A parse failure is swallowed and leaves searchUserList as it was, and
                    // loadDataOnCreate replaces a null list with an empty one.
                    searchUserList=gson.fromJson(content, new TypeToken<ArrayList<User>>(){}.getType());
                }catch (Exception e){

                }
            }
        }

    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_explore_fragment;
    }

    @Override
    protected void initActivityBaseView() {
        mActivity=(HomeBaseActivity)getActivity();

        lvUserSearch = (ListView)getView().findViewById(R.id.lvUserSearch);
        bceTags = (BigCircleExploreItemView)getView().findViewById(R.id.bceTags);
        bcePopular = (BigCircleExploreItemView)getView().findViewById(R.id.bcePopular);
        bceNearBy = (BigCircleExploreItemView)getView().findViewById(R.id.bceNearBy);
        bceStars = (BigCircleExploreItemView)getView().findViewById(R.id.bceStars);

        // These four views are looked up in the hosting activity rather than in the fragment's own
        // view, so those ids must exist in the activity's layout.
        mActivity.findViewById(R.id.wear).setOnClickListener(this);
        mActivity.findViewById(R.id.use).setOnClickListener(this);
        mActivity.findViewById(R.id.eat).setOnClickListener(this);
        mActivity.findViewById(R.id.play).setOnClickListener(this);
        bcePopular.setOnClickListener(this);
        bceNearBy.setOnClickListener(this);
        bceStars.setOnClickListener(this);

        layoutScrollView = (LinearLayout)getView().findViewById(R.id.layoutScrollView);
        btntxtSearchDelete = (ImageView)getView().findViewById(R.id.btntxtSearchDelete);
        btnSearch = (TextView)getView().findViewById(R.id.btnSearch);
        txtSearch = (EditText)getView().findViewById(R.id.txtSearch);
        ViewHelper.bindEnterToButton(txtSearch, btnSearch);
        txtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Passes false so typing only switches layouts. The section contents are rebound
                // only when the box becomes empty.
                refreshSocialContent(false);
            }
        });
        btntxtSearchDelete.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        layoutEmpty = getView().findViewById(R.id.layoutEmpty);
        mLoadingView = getView().findViewById(R.id.layout);
        mFootLoadingView=ViewHelper.addLoadingFooterViewForListView(getActivity(), lvUserSearch);
        // Image loading keeps going during a normal scroll and pauses only during a fling; scroll
        // events are still passed on to this fragment's onScroll for paging.
        lvUserSearch.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));
    }

    /**
     * The whole screen switches on this test: any non-empty text means search mode, even before
     * the search button is pressed.
     */
    private boolean isSearchMode(){
        return !TextUtils.isEmpty(txtSearch.getText().toString());
    }

    /**
     * Example: with a search in flight but the box since cleared, showForSearch is true and
     * isSearchMode is false, so the loading view is hidden.
     */
    private void refreshLoadingView(){
        boolean isSearchMode=isSearchMode();
        if((showForSearch && isSearchMode) || (showForGetRecommend && !isSearchMode)){
            mLoadingView.setVisibility(View.VISIBLE);
        }else{
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets which mode's controls are visible and then, unless told not to while in search mode,
     * rebinds the four sections from mBigCircleExploreModel.
     */
    private void refreshSocialContent(boolean needLoadData){
        if(!isSearchMode()){
            btnSearch.setVisibility(View.GONE);
            btntxtSearchDelete.setVisibility(View.GONE);
            setSearchLayout(View.GONE);
            if(mBigCircleExploreModel==null){
                setSocialLayout(View.GONE);
            }else{
                setSocialLayout(View.VISIBLE);
            }
        }else{
            btnSearch.setVisibility(View.VISIBLE);
            btntxtSearchDelete.setVisibility(View.VISIBLE);
            setSearchLayout(View.VISIBLE);
            setSocialLayout(View.GONE);
        }
        if(needLoadData || !isSearchMode()){
            setSocialDataToView();
        }
    }

    /**
     * The 10dp bottom padding is only applied while the sections are shown, so an empty screen has
     * no stray gap.
     */
    private void setSocialLayout(int visibility){
        bceTags.setVisibility(visibility);
        bcePopular.setVisibility(visibility);
        bceNearBy.setVisibility(visibility);
        bceStars.setVisibility(visibility);
        if(visibility == View.VISIBLE)
            layoutScrollView.setPadding(0, 0, 0, Global.dpToPx(10));
        else
            layoutScrollView.setPadding(0, 0, 0, 0);
    }

    /**
     * Also recomputes the empty-results view, which depends on the same mode test.
     */
    private void setSearchLayout(int visibility){
        lvUserSearch.setVisibility(visibility);
        showEmpty();
    }

    /**
     * A null model passes null for every section, which hides all four.
     */
    private void setSocialDataToView(){
        setSocialItemContent(bceTags, ExploreType.Tags, mBigCircleExploreModel==null?null:mBigCircleExploreModel.tags);
        setSocialItemContent(bcePopular, ExploreType.Popular, mBigCircleExploreModel==null?null:mBigCircleExploreModel.popular);
        setSocialItemContent(bceNearBy, ExploreType.NearBy, mBigCircleExploreModel==null?null:mBigCircleExploreModel.near_by);
        setSocialItemContent(bceStars, ExploreType.Stars, mBigCircleExploreModel==null?null:mBigCircleExploreModel.stars);
    }

    /**
     * Any section with fewer than six items is hidden instead of filled; for example a popular
     * list of 5 entries leaves bcePopular GONE even when the section layout as a whole is visible.
     */
    private static void setSocialItemContent(BigCircleExploreItemView bigCircleExploreItemView, ExploreType exploreType, List<? extends ExploreBaseModel> dataList){
        if(dataList==null||dataList.size()<6){
            bigCircleExploreItemView.setVisibility(View.GONE);
        }else{
            bigCircleExploreItemView.setContent(exploreType, dataList);
            bigCircleExploreItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list must exist before the adapter gets it, because the search callback later changes
     * this same list object in place and only calls notifyDataSetChanged.
     */
    @Override
    protected void loadDataOnCreate() {
        if(searchUserList==null){
            searchUserList = new ArrayList<User>();
        }
        mBigCircleUserAdapter = new BigCircleUserAdapter(getActivity(), false);
        mBigCircleUserAdapter.setData(searchUserList);
        lvUserSearch.setAdapter(mBigCircleUserAdapter);
        lvUserSearch.setOnItemClickListener(this);

        refreshSocialContent(true);

        // The discovery call is made only when no model was restored, so a recreated fragment
        // reuses the saved sections without a network call.
        if(mBigCircleExploreModel==null){
            showForGetRecommend=true;
            refreshLoadingView();
            BigCircleServerFactory.discovery(exploreCallback);
        }else{
            showForGetRecommend=false;
            refreshLoadingView();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or past the end of searchUserList are ignored, so a tap on any row beyond
        // the loaded users does nothing.
        if(position < searchUserList.size()){
            User user = searchUserList.get(position);
            Intent intent = new Intent(getActivity(),BigCirclePersonalActivity.class);
            intent.putExtra("id", user.id);
            intent.putExtra("key_name", user.display_name);
            intent.putExtra("res_id", user.getAvatar());
            intent.putExtra("type", user.vip_level);
            // 316 is only the request code for the returned result; the user's id, name, avatar
            // and vip level travel as extras.
            startActivityForResult(intent, 316);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btntxtSearchDelete:
                txtSearch.setText("");
                break;
            case R.id.btnSearch:
                String searchContent = txtSearch.getText().toString();
                if (TextUtils.isEmpty(searchContent)) {
                    ViewHelper.showToast(R.string.prompt_search_empty);
                    return;
                }
                // Only one search request may be in flight; the same flag also blocks the scroll
                // listener from asking for another page.
                if(isSeachingUser){
                    ViewHelper.showToast(R.string.bigcircle_search_hint);
                    return;
                }
                // Starting a new search empties the list and resets nextPagePosition to 0, which
                // the callback reads as a first-page reply, and the footer is then hidden because
                // the position is 0.
                searchUserList.clear();
                mBigCircleUserAdapter.notifyDataSetChanged();
                nextPagePosition = 0;

                currentReuestSearchContent=searchContent;
                isSeachingUser=true;
                UserServerFactory.searchUsers(currentReuestSearchContent,  nextPagePosition, searchCallBack);
                showForSearch=true;
                refreshLoadingView();
                refreshFooterView();
                ViewHelper.hideSoftInput(mActivity, txtSearch);
                break;

            // Each category and section entry opens a list screen identified only by the fixed
            // type number in its extra.
            case R.id.wear:{
                Intent intent = new Intent(getActivity(), BigCircleSubListActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
                break;
            case R.id.use:{
                Intent intent = new Intent(getActivity(), BigCircleSubListActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
                break;
            case R.id.eat:{
                Intent intent = new Intent(getActivity(), BigCircleSubListActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
            }
                break;
            case R.id.play:{
                Intent intent = new Intent(getActivity(), BigCircleSubListActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
            }
                break;
            case R.id.bceNearBy:{
                Intent intent = new Intent(getActivity(), BigCircleSubListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
                break;
            case R.id.bceStars:{
                Intent intent = new Intent(getActivity(), BigCircleFollowStarsListActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.bcePopular:{
                Intent intent = new Intent(getActivity(), BigCircleSubListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
                break;
            // Opens the personal screen for the signed-in user using values held in Global, with
            // 315 as the request code.
            case R.id.bigcircleMyPageBtn:
                Intent intent = new Intent(getActivity(), BigCirclePersonalActivity.class);
                intent.putExtra("id", Global.userId);
                intent.putExtra("key_name", Global.userName);
                intent.putExtra("res_id", User.getCurrentAvatar());
                startActivityForResult(intent,315);
                break;
            default:
                break;
        }
    }

    /**
     * Query of the search that was last started; later page requests reuse it, so editing the box
     * does not change the results being paged.
     */
    private String currentReuestSearchContent;
    /**
     * 0 means a first page is pending, a positive value is the page to request next, and
     * Integer.MAX_VALUE means no pages remain.
     */
    private int nextPagePosition=0;
    private boolean isSeachingUser=false;
    private List<User> searchUserList;

    /**
     * The empty view shows only in search mode with no loaded users, so it also appears while a
     * first search is still loading.
     */
    private void showEmpty(){
        if (isSearchMode() && searchUserList.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }
    /**
     * Example: after a first page that returns next_page 2 the footer shows; once next_page 0
     * arrives the position becomes MAX_VALUE and the footer hides.
     */
    private void refreshFooterView(){
        if(nextPagePosition>0&&nextPagePosition!=Integer.MAX_VALUE){
            mFootLoadingView.setVisibility(View.VISIBLE);
        }else{
            mFootLoadingView.setVisibility(View.GONE);
        }
    }

    private Callback<SearchUserResult> searchCallBack=new Callback<SearchUserResult>() {

        @Override
        public void success(SearchUserResult result, Response response) {
            // A reply counts as the first page only when nextPagePosition is 0 and next_page is 2
            // or 0; it then replaces the list, while later pages are appended only when the
            // position is already positive.
            if (nextPagePosition == 0 && (result.next_page == 2||result.next_page==0)) {
                searchUserList.clear();
                searchUserList.addAll(result.list);
                mBigCircleUserAdapter.notifyDataSetChanged();
                nextPagePosition = result.next_page;
            } else {
                if (nextPagePosition > 0) {
                    searchUserList.addAll(result.list);
                    mBigCircleUserAdapter.notifyDataSetChanged();
                    nextPagePosition = result.next_page;
                }
            }
            // next_page of 0 means there are no more pages
            if(result.next_page==0){
                // MAX_VALUE is the marker that refreshFooterView and onScroll both check to stop
                // loading further pages.
                nextPagePosition=Integer.MAX_VALUE;
            }
            isSeachingUser=false;
            showForSearch=false;
            refreshLoadingView();
            refreshFooterView();
            showEmpty();
        }

        // The list and nextPagePosition stay as they were, so a later scroll near the end can ask
        // for the same page again.
        @Override
        public void failure(RetrofitError error) {
            showForSearch=false;
            isSeachingUser=false;
            refreshLoadingView();
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only lvUserSearch is handled; a request starts when the last visible row is within five of
     * the end, the list is non-empty and no search is running.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view == lvUserSearch) {
            // Example: 20 rows with the first visible at index 10 and 6 visible gives 16, which is
            // at least 20 - 5 = 15, so the next page is requested.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 5 && totalItemCount > 0 && !isSeachingUser) {
                // Requires a position above 1, so a page is only fetched after a first reply has
                // set next_page and before the end marker is reached.
                if(nextPagePosition>1&&nextPagePosition!=Integer.MAX_VALUE&&!TextUtils.isEmpty(currentReuestSearchContent)){
                    isSeachingUser=true;
                    UserServerFactory.searchUsers(currentReuestSearchContent,  nextPagePosition, searchCallBack);
                }
            }
        }
    }

    /**
     * Tags and Stars hand null to the shared detail helper; Popular and NearBy read the model's
     * lists directly, so the model must already be loaded for those two.
     */
    public void setDataToDetailActivity(ExploreType exploreType){
        switch(exploreType){
            case Tags:
                BigCircleDetailHelper.getInstance().setData(null);
                break;
            case Popular:
                BigCircleDetailHelper.getInstance().setData(mBigCircleExploreModel.popular);
                break;
            case NearBy:
                BigCircleDetailHelper.getInstance().setData(mBigCircleExploreModel.near_by);
                break;
            case Stars:
                BigCircleDetailHelper.getInstance().setData(null);
                break;
            default:
                break;
        }
    }

    /**
     * The guard lets callers use this before the view exists or after the fragment has left its
     * activity.
     */
    public void hideSoftInput(){
        if(txtSearch!=null&&getActivity()!=null){
            ViewHelper.hideSoftInput(getActivity(), txtSearch);
        }
    }

}
