/*
 * Runs the search screen for one baby's records, which can be in one of three panes: the initial
 * pane, a suggestions pane and a keyword results pager. The initial pane offers content-type chips
 * and relative chips. Selecting chips builds a summary sentence in the search box. Pressing search
 * with chips selected opens SearchResultActivity with filter extras; with none selected it
 * searches the typed keyword in this screen's own ViewPager. Global.isFamilyTree() decides whether
 * relatives come from MemberProvider as IMember objects or from the server as RelationshipModel
 * objects, and only the matching selection list is ever created. switchToState records the pane in
 * mCurrentState, which back handling and suggestion rendering both read.
 */
package com.seltanex.soltefen.views.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.controls.NewSearchViewTypeItem;
import com.seltanex.soltefen.controls.SearchViewTypeItem;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.indicator.TabPageAnimIndicator;

public class SearchActivity extends ActivityBase implements View.OnClickListener, NewSearchViewTypeItem.OnSelectedChangeListener, SearchViewTypeItem.OnSelectedChangeListener{
    /**
     * Number of relative chips per row in refreshRelative; both the chip-width formula and the row
     * count depend on it.
     */
    private static final int ITEM_COUNT_IN_ROW = 4;

    @BindView(R.id.layoutMainContent)
    RelativeLayout layoutMainContent;
    @BindView(R.id.layoutScroll)
    ScrollView layoutScroll;
    @BindView(R.id.layoutDefaultKey)
    View layoutDefaultKey;
    /**
     * Not bound by ButterKnife; it is looked up in showSearchSuggests, and its being null there
     * means the suggestion chips have not been built yet.
     */
    private FlexboxLayout layoutSearchDefaultKeys;
    @BindView(R.id.layoutSearchKeyResult)
    View layoutSearchKeyResult;
    @BindView(R.id.txtSearch)
    EditText txtSearch;
    @BindView(R.id.search_input_deleteBtn)
    ImageView deleteBtn;
    @BindView(R.id.btnHeadCancel)
    TextView btnHeadCancel;
    @BindView(R.id.btnHeadSearch)
    ImageView btnHeadSearch;
    /**
     * Header for the relatives area; it is shown and hidden together with layoutSearchBy.
     */
    @BindView(R.id.tvSearchTypeBy)
    TextView tvSearchTypeBy;
    /*常规类型*/
    @BindView(R.id.tvPhotos)
    NewSearchViewTypeItem tvPhotos;
    @BindView(R.id.tvVideos)
    NewSearchViewTypeItem tvVideos;
    @BindView(R.id.tvDiaries)
    NewSearchViewTypeItem tvDiaries;
    @BindView(R.id.tvStar)
    NewSearchViewTypeItem tvStar;
    /*亲友团数据*/
    @BindView(R.id.layoutSearchBy)
    LinearLayout layoutSearchBy;

    /**
     * Which of the three panes is visible; switchToState sets it and onBackPressed and
     * showSearchSuggests read it.
     */
    enum STATE_SEARCH {
        INIT_VIEW,
        DEFAULT_KEY,
        SEARCH_RESULT,
    }

    /**
     * Values are set as view tags on the type chips, and onSelectedChange tells chip kinds apart
     * by the tag's class; onClick and refreshSearchTypeContent turn selected values into filters
     * and words.
     */
    public enum SEARCH_TYPE {
        TYPE_PHOTO,
        TYPE_VIDEO,
        TYPE_DIARY,
        TYPE_STAR,
        TYPE_PRIVATE,
    }

    /**
     * Starts at INIT_VIEW, so a back press before any search leaves the activity.
     */
    private STATE_SEARCH mCurrentState = STATE_SEARCH.INIT_VIEW;
    private View.OnClickListener mSuggestsClickListener;

    /**
     * Stays 0 until getIntentDataInActivityBase runs, which stores -1 when no "id" value is
     * present.
     */
    private long babyId = 0;
    private Baby baby;

    /**
     * Width of each type chip: a third of the screen after 6dp is removed; with a 1080px screen
     * and dpToPx(6) returning 18, that gives (1080 - 18) / 3 = 354px.
     */
    private int searchByWidth = 0;

    /**
     * Kept in selection order, which sets the word order in the summary sentence; created in
     * loadDataOnCreate, which the text watcher and click handlers rely on.
     */
    private List<SEARCH_TYPE> selectedTypes;
    /**
     * Only one of selectedList and selectedMemberList is created, chosen by Global.isFamilyTree(),
     * so code reaches them through hasSelectedUploader and clearSelectedUploader or behind the
     * same mode check.
     */
    private List<RelationshipModel> selectedList;
    private List<IMember> selectedMemberList;
    /**
     * Relatives returned by the server in non-family-tree mode; empty in family-tree mode, which
     * makes refreshRelative use MemberProvider instead.
     */
    private List<RelationshipModel> list;

    /**
     * Set by searchKey, which turns a null or empty key into "".
     */
    private String currentSearchKey;

    /*Suggests*/
    private String[] searchDefaultKeys;

    /**
     * These three are created together in showKeyResult the first time a keyword search runs, so
     * getViewPager returns null before that.
     */
    private TabPageAnimIndicator indicator;
    private ViewPager viewPager;
    private SearchViewPagerAdapter searchViewPagerAdapter;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same "id" key as the launch intent, so getIntentDataInActivityBase reads a
        // saved state and an intent the same way.
        outState.putLong("id", babyId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads babyId again from the restored bundle.
        getIntentDataInActivityBase(savedInstanceState);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A saved state takes precedence over the intent; -1 marks a missing id.
        if(savedInstanceState != null){
            babyId = savedInstanceState.getLong("id", -1);
        }else{
            babyId = getIntent().getLongExtra("id", -1);
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Spreads the type chips three across after removing 6dp from the screen width.
        getActionbarBase().hide();
        searchByWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(6)) / 3;

        txtSearch.setOnFocusChangeListener(onFocusChangeListener);
        // Gives initial focus to the type area instead of txtSearch; the text watcher reset and
        // the focus listener only act while txtSearch has focus.
        findViewById(R.id.layoutSearchType).requestFocus();
        // These tags are what onSelectedChange and findViewWithTag use to find and identify the
        // type chips.
        tvPhotos.setTag(SEARCH_TYPE.TYPE_PHOTO);
        tvVideos.setTag(SEARCH_TYPE.TYPE_VIDEO);
        tvDiaries.setTag(SEARCH_TYPE.TYPE_DIARY);
        tvStar.setTag(SEARCH_TYPE.TYPE_STAR);
        // Height -2 is the WRAP_CONTENT value of Android layout params.
        ViewUtils.setViewWH(tvPhotos, searchByWidth, -2);
        ViewUtils.setViewWH(tvVideos, searchByWidth, -2);
        ViewUtils.setViewWH(tvDiaries, searchByWidth, -2);
        ViewUtils.setViewWH(tvStar, searchByWidth, -2);
        tvPhotos.setOnSelectedChangeListener(this);
        tvVideos.setOnSelectedChangeListener(this);
        tvDiaries.setOnSelectedChangeListener(this);
        tvStar.setOnSelectedChangeListener(this);
        btnHeadSearch.setOnClickListener(this);
        // When the user edits the box while chips are selected, the chip filter is dropped and the
        // box goes back to free text, keeping only what the user just typed.
        txtSearch.addTextChangedListener(new TextWatcher() {
            // Text as it was before the current change, compared with the new text in
            // onTextChanged.
            String beforeText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(s != null)
                    beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText calls from onSelectedChange also reach this watcher; the focus check
                // limits the filter reset to while the box is focused.
                if(txtSearch.hasFocus()){
                    // Switches to the suggestions pane, deselects each selected chip by finding
                    // the view tagged with its model or type, then empties the selection lists.
                    if(hasSelectedUploader() || selectedTypes.size() > 0){
                        switchToState(STATE_SEARCH.DEFAULT_KEY);

                        if(Global.isFamilyTree()){
                            for(IMember member : selectedMemberList){
                                // findViewWithTag matches by equals on the tag, so this finds the
                                // chip created with this member as its tag.
                                View view = layoutMainContent.findViewWithTag(member);
                                if(view instanceof SearchViewTypeItem)
                                    view.setSelected(false);
                            }
                        }else {
                            for (RelationshipModel model : selectedList) {
                                View view = layoutMainContent.findViewWithTag(model);
                                if (view instanceof SearchViewTypeItem)
                                    view.setSelected(false);
                            }
                        }
                        // The lists are cleared only after the loops over them have finished.
                        clearSelectedUploader();

                        for(SEARCH_TYPE type : selectedTypes){
                            View view = layoutMainContent.findViewWithTag(type);
                            if(view instanceof SearchViewTypeItem)
                                view.setSelected(false);
                        }
                        selectedTypes.clear();
                        // Example: the box held the summary "Photos by Mom" and the user typed "a"
                        // at the end; the new text starts with beforeText, so the box is set to
                        // just "a" and the caret moves to its end. An edit anywhere else fails the
                        // prefix test and empties the box. If beforeText was empty, the text is
                        // left as it is.
                        if(s != null && !TextUtils.isEmpty(beforeText)) {
                            if (s.toString().indexOf(beforeText) == 0) {
                                txtSearch.setText(s.toString().substring(beforeText.length()));
                                txtSearch.setSelection(txtSearch.getText() == null ? 0 : txtSearch.getText().length());
                            } else {
                                txtSearch.setText(null);
                            }
                        }
                    }
                }

                // Non-empty text shows the delete and search buttons and hides cancel; empty text
                // does the reverse.
                if(txtSearch.length() > 0){
                    deleteBtn.setVisibility(View.VISIBLE);
                    btnHeadCancel.setVisibility(View.GONE);
                    btnHeadSearch.setVisibility(View.VISIBLE);
                }else{
                    deleteBtn.setVisibility(View.GONE);
                    btnHeadCancel.setVisibility(View.VISIBLE);
                    btnHeadSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Pressing Enter in the box acts like the search button, which leads to onClick.
        ViewHelper.bindEnterToButton(txtSearch, btnHeadSearch);
    }

    /**
     * True when the selection list for the current mode holds any relative.
     */
    private boolean hasSelectedUploader(){
        if(Global.isFamilyTree()){
            return selectedMemberList.size() > 0;
        }else{
            return selectedList.size() > 0;
        }
    }

    private void clearSelectedUploader(){
        if(Global.isFamilyTree()){
            selectedMemberList.clear();
        }else{
            selectedList.clear();
        }
    }

    /**
     * Creates only the selection list for the current mode; the other stays null.
     */
    private void initSelectedUploader(){
        if(Global.isFamilyTree()){
            selectedMemberList = new ArrayList<>();
        }else{
            selectedList = new ArrayList<>();
        }
    }

    /**
     * Sets up the lists, resolves the baby, then starts loading suggestions and relatives.
     */
    @Override
    protected void loadDataOnCreate() {
        selectedTypes = new ArrayList<>();
        initSelectedUploader();
        list = new ArrayList<>();

        // In family-tree mode, a baby not found by id falls back to the baby of the current user's
        // member record.
        baby = BabyProvider.getInstance().getBabyById(babyId);
        if (baby == null) {
            if(Global.isFamilyTree())
                baby = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "").getBaby();
        }
        // Without a baby the screen shows a message and closes, returning before any request is
        // sent.
        if(baby == null){
            THToast.show(R.string.needABaby);
            finish();
            return;
        }


        loadSearchSuggests();

        // Family-tree mode builds relatives at once from local data, because list is still empty;
        // otherwise it requests the "family" relationships and handler builds them when they
        // arrive.
        if(Global.isFamilyTree()){
            refreshRelative();
        }else {
            NormalServerFactory.listRelationshipModel("family", babyId, handler);
        }
    }

    /**
     * An empty response keeps the chips already shown; a failure changes nothing.
     */
    private THDataCallback<List<RelationshipModel>> handler = new THDataCallback<List<RelationshipModel>>() {
        @Override
        public void dataLoadSuccess(int code, List<RelationshipModel> value) {
            if (value.size() > 0) {
                list.clear();
                list.addAll(value);
                refreshRelative();
            }
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {

        }
    };

    /**
     * Builds relative chips from server relationships when there are any, otherwise from the
     * user's direct-line family in family-tree mode, otherwise hides the relatives area. Each call
     * removes the old rows first.
     */
    private void refreshRelative(){
        if(list != null && list.size() > 0){
            tvSearchTypeBy.setVisibility(View.VISIBLE);
            layoutSearchBy.setVisibility(View.VISIBLE);
            layoutSearchBy.removeAllViews();

            // Screen width minus 40dp of padding and three 44dp gaps, split over four chips; with
            // a 1080px screen at three pixels per dp: (1080 - 120 - 396) / 4 = 141px.
            int width = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(40) - DeviceUtils.dpToPx(44) * (ITEM_COUNT_IN_ROW - 1))/ITEM_COUNT_IN_ROW;

            // Rounds up to whole rows: 9 relatives give 9 / 4 = 2 plus 1 for the remainder, so 3
            // rows.
            int lineCount = list.size() / ITEM_COUNT_IN_ROW + (list.size() % ITEM_COUNT_IN_ROW == 0 ? 0 : 1);
            int index;
            for(int i = 0; i < lineCount; i++){
                LinearLayout line = new LinearLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin =  DeviceUtils.dpToPx(20);
                layoutSearchBy.addView(line, params);
                line.setOrientation(LinearLayout.HORIZONTAL);
                index = i * ITEM_COUNT_IN_ROW;
                // index - i * ITEM_COUNT_IN_ROW is the position within the row, so each row takes
                // at most four items; with 9 items the third row (i = 2) holds only index 8.
                while (index < list.size() && index - i * ITEM_COUNT_IN_ROW < ITEM_COUNT_IN_ROW){
                    RelationshipModel model = list.get(index);
                    NewSearchViewTypeItem item = new NewSearchViewTypeItem(this, model.getRelation());
                    line.addView(item, new LinearLayout.LayoutParams(width, -2));
                    // Without a profile picture the avatar falls back to an icon chosen by
                    // relation.
                    if(model.user.profile_picture == null) {
                        ViewHelper.setRelationIcon(item.getAvatarIV(), model.relation, false);
                    }else{
                        ImageLoaderHelper.getInstance().showCircle(model.user.profile_picture, item.getAvatarIV(), R.drawable.family_tree_avatar_male);
                    }
                    // The model tag lets onSelectedChange and the text watcher identify this chip.
                    item.setTag(model);
                    item.setOnSelectedChangeListener(SearchActivity.this);
                    // The 44dp right margin is the gap that the width formula sets aside.
                    ViewUtils.setViewMargin(item, 0, 0, DeviceUtils.dpToPx(44), 0);
                    index++;
                }
            }
        }else if(Global.isFamilyTree() && MemberProvider.getInstance().getMyDirectLineFamilyCount() > 0){
            tvSearchTypeBy.setVisibility(View.VISIBLE);
            layoutSearchBy.setVisibility(View.VISIBLE);
            layoutSearchBy.removeAllViews();

            // Rows are counted over the whole list, but members that are not adopted are skipped,
            // so a row may hold fewer than four chips.
            List<IMember> iMembers = new ArrayList<>(MemberProvider.getInstance().getMyDirectLineFamily());
            int width = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(40) - DeviceUtils.dpToPx(44) * (ITEM_COUNT_IN_ROW - 1))/ITEM_COUNT_IN_ROW;

            int lineCount = iMembers.size() / ITEM_COUNT_IN_ROW + (iMembers.size() % ITEM_COUNT_IN_ROW == 0 ? 0 : 1);
            int index;
            for(int i = 0; i < lineCount; i++){
                LinearLayout line = new LinearLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin =  DeviceUtils.dpToPx(20);
                layoutSearchBy.addView(line, params);
                line.setOrientation(LinearLayout.HORIZONTAL);
                index = i * ITEM_COUNT_IN_ROW;
                while (index < iMembers.size() && index - i * ITEM_COUNT_IN_ROW < ITEM_COUNT_IN_ROW){
                    IMember iMember = iMembers.get(index);
                    if(iMember.isAdopted()) {
                        NewSearchViewTypeItem item = new NewSearchViewTypeItem(this, iMember.getDisplayRelation());
                        line.addView(item, new LinearLayout.LayoutParams(width, -2));
                        iMember.showMemberAvatar(item.getAvatarIV());
                        item.setTag(iMember);
                        item.setOnSelectedChangeListener(SearchActivity.this);
                        ViewUtils.setViewMargin(item, 0, 0, DeviceUtils.dpToPx(44), 0);
                    }
                    index++;
                }
            }
        }else{
            tvSearchTypeBy.setVisibility(View.GONE);
            layoutSearchBy.setVisibility(View.GONE);
        }
    }

    public long getBabyId() {
        return babyId;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Stores the key, with null or empty stored as "", and always moves to the results pane, even
     * for an empty key.
     */
    private void searchKey(String key){
        if(TextUtils.isEmpty(key)){
            currentSearchKey = "";
        }else{
            currentSearchKey = key;
        }
        switchToState(STATE_SEARCH.SEARCH_RESULT);
    }

    public String getCurrentSearchKey(){
        return currentSearchKey;
    }

    @Override
    public void onBackPressed() {
        // From suggestions or results, back clears the box and returns to the initial pane instead
        // of leaving.
        switch (mCurrentState){
            case INIT_VIEW:
                super.onBackPressed();
                break;
            case SEARCH_RESULT:
            case DEFAULT_KEY:
                txtSearch.setText("");
                switchToState(STATE_SEARCH.INIT_VIEW);
                break;
        }
    }

    private void hideInit(){
        layoutScroll.setVisibility(View.GONE);
    }

    private void hideDefaultKey(){
        findViewById(R.id.layoutDefaultKey).setVisibility(View.GONE);
    }

    private void hideSearchResult(){
        findViewById(R.id.layoutSearchKeyResult).setVisibility(View.GONE);
    }

    /**
     * Shows the suggestions pane by hiding the other two and rendering the chips.
     */
    private void showDefaultKey(){
        hideInit();
        hideSearchResult();
        showSearchSuggests();
    }

    /**
     * A null searchDefaultKeys means not loaded; a successful response always leaves it non-null,
     * even as an empty array, so it is requested at most once after a success, while a failure
     * leaves it null and a later call asks again.
     */
    private void loadSearchSuggests(){
        if(searchDefaultKeys == null){
            NormalServerFactory.searchSuggestions(babyId, getSuggestionsCallback());
        }
    }

    private THDataCallback<String[]> suggestionsCallback;
    /**
     * One callback instance is created and reused for every suggestions request.
     */
    private THDataCallback<String[]> getSuggestionsCallback(){
        if(suggestionsCallback == null){
            suggestionsCallback = new THDataCallback<String[]>() {
                @Override
                public void dataLoadSuccess(int code, String[] value) {
                    // A null result is stored as an empty array so that it counts as loaded.
                    if(value == null){
                        searchDefaultKeys = new String[0];
                    }else{
                        searchDefaultKeys = value;
                    }
                    // Renders at once, but only if the suggestions pane is currently showing.
                    showSearchSuggests();
                }

                @Override
                public void dataLoadFail(int code, ServerError error) {

                }
            };
        }
        return suggestionsCallback;
    }

    /**
     * The suggestion chips are built only once, when layoutSearchDefaultKeys is still null; later
     * calls just show or hide the area.
     */
    private void showSearchSuggests(){
        loadSearchSuggests();
        if(mCurrentState == STATE_SEARCH.DEFAULT_KEY){
            if(searchDefaultKeys != null && searchDefaultKeys.length > 0) {
                layoutDefaultKey.setVisibility(View.VISIBLE);
                layoutDefaultKey = findViewById(R.id.layoutDefaultKey);
                if(layoutSearchDefaultKeys == null) {
                    layoutSearchDefaultKeys = findViewById(R.id.layoutSearchDefaultKeys);
                    layoutSearchDefaultKeys.removeAllViews();
                    for(int i=0; i < searchDefaultKeys.length; i++){
                        TextView txt = new TextView(SearchActivity.this);
                        txt.setText(searchDefaultKeys[i]);
                        // The tag carries the keyword that the click listener reads back.
                        txt.setTag(searchDefaultKeys[i]);
                        txt.setPadding(DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(4), DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(4));
                        txt.setBackgroundResource(R.drawable.round_lightgray_normal);
                        txt.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                        txt.setMinHeight(DeviceUtils.dpToPx(30));
                        // All suggestion chips share one listener, which tells them apart by tag.
                        txt.setOnClickListener(getSuggestsClickListener());
                        layoutSearchDefaultKeys.addView(txt);
                    }
                }
            }else{
                layoutDefaultKey.setVisibility(View.GONE);
                if(searchDefaultKeys == null){
                    loadSearchSuggests();
                }
            }
        }
    }

    /**
     * Tapping a suggestion puts its text in the box and runs a keyword search with it.
     */
    private View.OnClickListener getSuggestsClickListener(){
        if(mSuggestsClickListener == null){
            mSuggestsClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    if(obj != null){
                        String txt = (String)obj;
                        if(!TextUtils.isEmpty(txt)){
                            txtSearch.setText(txt);
                            searchKey(txt);

                            // The setText above makes the text watcher show the search button for
                            // non-empty text; these lines swap back to cancel while results are
                            // shown.
                            btnHeadSearch.setVisibility(View.GONE);
                            btnHeadCancel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }
        return mSuggestsClickListener;
    }

    /**
     * Hides the other panes and the keyboard; the first call builds the pager and indicator, and
     * later calls ask the adapter to refresh and go back to the first tab.
     */
    private void showKeyResult(){
        hideInit();
        hideDefaultKey();
        layoutSearchKeyResult.setVisibility(View.VISIBLE);
        layoutSearchKeyResult = findViewById(R.id.layoutSearchKeyResult);

        ActivityBaseHelper.hideSoftInput(this, txtSearch);

        if(viewPager == null) {
            indicator = (TabPageAnimIndicator) findViewById(R.id.indicator);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            searchViewPagerAdapter = new SearchViewPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(searchViewPagerAdapter);
            viewPager.setCurrentItem(0);
            indicator.setViewPager(viewPager);
            indicator.setIndicatorColor(ResourceUtils.getColorResource(R.color.colorPrimary));
            indicator.setIndicatorBackgroundColor(ResourceUtils.getColorResource(R.color.transparent));
        }else{
            searchViewPagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
            indicator.setCurrentItem(0);
        }
    }

    private void showInitView(){
        hideDefaultKey();
        hideSearchResult();
        txtSearch.clearFocus();
        layoutScroll.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            if(searchViewPagerAdapter != null) {
                // Asks the results adapter to refresh on return to the screen; any exception from
                // this is ignored.
                searchViewPagerAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){}
    }

    /**
     * The state is recorded before the pane is shown because showSearchSuggests renders only when
     * mCurrentState is DEFAULT_KEY.
     */
    public void switchToState(STATE_SEARCH state){
        switch (state){
            case INIT_VIEW:
                mCurrentState = STATE_SEARCH.INIT_VIEW;
                showInitView();
                break;
            case SEARCH_RESULT:
                mCurrentState = STATE_SEARCH.SEARCH_RESULT;
                showKeyResult();
                break;
            case DEFAULT_KEY:
                mCurrentState = STATE_SEARCH.DEFAULT_KEY;
                showDefaultKey();
                break;
        }
    }

    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Focusing the box with relatives selected and no content type selected opens
            // suggestions; with any type selected nothing changes.
            if(hasFocus && hasSelectedUploader() && selectedTypes.size() == 0){
                switchToState(STATE_SEARCH.DEFAULT_KEY);
            }
        }
    };
    @Override
    public void onClick(View v) {
        // With nothing selected this runs a keyword search here; otherwise it builds a filter and
        // opens SearchResultActivity.
        if(!hasSelectedUploader() && selectedTypes.size() <= 0){
            searchKey(txtSearch.getText().toString());
            btnHeadSearch.setVisibility(View.GONE);
            btnHeadCancel.setVisibility(View.VISIBLE);
        }else{
            //白条型搜索
            ArrayList<String> userIdList = new ArrayList<>();
            ArrayList<String> contentTypeList = new ArrayList<>();
            if(Global.isFamilyTree()){
                for(IMember member : selectedMemberList){
                    // Family-tree mode sends member ids; otherwise it sends each relative's user
                    // id as a string.
                    userIdList.add(member.getMId());
                }
            }else {
                for (RelationshipModel model : selectedList) {
                    userIdList.add(model.user.id + "");
                }
            }
            // Diary maps to two content types. Example: photo and diary selected give ["text",
            // "rich_text", "picture"]; the order comes from these checks, not from selection
            // order.
            if(selectedTypes.contains(SEARCH_TYPE.TYPE_DIARY)){
                contentTypeList.add("text");
                contentTypeList.add("rich_text");
            }
            if(selectedTypes.contains(SEARCH_TYPE.TYPE_PHOTO)){
                contentTypeList.add("picture");
            }
            if(selectedTypes.contains(SEARCH_TYPE.TYPE_VIDEO)){
                contentTypeList.add("video");
            }
            // Stays null unless the private type is selected.
            String privacy = null;
            if(selectedTypes.contains(SEARCH_TYPE.TYPE_PRIVATE)){
                privacy = "private";
            }

            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("SEARCH_BABY_ID", babyId);
            // Sends the same summary sentence that is shown in the search box.
            intent.putExtra("SEARCH_CONTENT", refreshSearchTypeContent());
            intent.putStringArrayListExtra("SEARCH_USER_ID", userIdList);
            intent.putStringArrayListExtra("SEARCH_CONTENT_TYPE", contentTypeList);
            intent.putExtra("SEARCH_STAR", selectedTypes.contains(SEARCH_TYPE.TYPE_STAR));
            intent.putExtra("SEARCH_PRIVACY", privacy);
            intent.putExtra("SEARCH_PAGE", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btnHeadCancel) void clickCancel(){
        finish();
    }

    /**
     * Clearing the box makes the text watcher bring back the cancel button.
     */
    @OnClick(R.id.search_input_deleteBtn) void searchDelete(){
        txtSearch.setText(null);
    }

    @Override
    public void onSelectedChange(View v, boolean sel) {
        // A RelationshipModel tag only comes from the non-family-tree chips, so selectedList
        // exists here; an IMember tag likewise implies selectedMemberList exists.
        if(v.getTag() != null && v.getTag() instanceof RelationshipModel){
            RelationshipModel model = (RelationshipModel)v.getTag();
            if(sel){
                if(!selectedList.contains(model))
                    selectedList.add(model);
                ((NewSearchViewTypeItem)v).setCheckVisible(View.VISIBLE);
            }else{
                selectedList.remove(model);
                ((NewSearchViewTypeItem)v).setCheckVisible(View.GONE);
            }
            txtSearch.setText(refreshSearchTypeContent());
        }else if(v.getTag() != null && v.getTag() instanceof IMember){
            IMember model = (IMember)v.getTag();
            if(sel){
                if(!selectedMemberList.contains(model))
                    selectedMemberList.add(model);
                ((NewSearchViewTypeItem)v).setCheckVisible(View.VISIBLE);
            }else{
                selectedMemberList.remove(model);
                ((NewSearchViewTypeItem)v).setCheckVisible(View.GONE);
            }
            txtSearch.setText(refreshSearchTypeContent());
        }else if(v.getTag() != null && v.getTag() instanceof SEARCH_TYPE){
            SEARCH_TYPE type = (SEARCH_TYPE)v.getTag();
            if(sel){
                if(!selectedTypes.contains(type))
                    selectedTypes.add(type);
                ((NewSearchViewTypeItem)v).setCheckVisible(View.VISIBLE);
            }else{
                selectedTypes.remove(type);
                ((NewSearchViewTypeItem)v).setCheckVisible(View.GONE);
            }
            txtSearch.setText(refreshSearchTypeContent());
        }else if(v.getTag() != null && v.getTag() instanceof String){
            String tag = (String)v.getTag();
            txtSearch.setText(tag);
            searchKey(tag);
        }

        if(txtSearch.getText() != null)
            txtSearch.setSelection(txtSearch.getText().length());
    }

    /**
     * Builds the summary sentence from the selections, or "" when nothing is selected. Example:
     * video then photo selected gives the video word, the dot separator, then the picture word;
     * adding star switches to the template with an adjective.
     */
    public String refreshSearchTypeContent(){
        String dot = Global.getString(R.string.dot);
        String and = Global.getString(R.string.and_string);

        if(selectedTypes.size() == 0 && !hasSelectedUploader())
            return "";

        String type = "";
        String adj = "";
        String relation = "";

        boolean star = false;
        boolean priv = false;

        // Photo, video and diary words are joined by the dot separator in selection order; star
        // and private only set flags.
        for(SEARCH_TYPE t : selectedTypes){
            switch (t){
                case TYPE_PHOTO:
                    if(!TextUtils.isEmpty(type))
                        type += dot;
                    type += Global.getString(R.string.search_type_content_type_picture);
                    break;
                case TYPE_VIDEO:
                    if(!TextUtils.isEmpty(type))
                        type += dot;
                    type += Global.getString(R.string.search_type_content_type_video);
                    break;
                case TYPE_DIARY:
                    if(!TextUtils.isEmpty(type))
                        type += dot;
                    type += Global.getString(R.string.search_type_content_type_diary);
                    break;
                case TYPE_STAR:
                    star = true;
                    break;
                case TYPE_PRIVATE:
                    priv = true;
                    break;
            }
        }
        // When only star, private or relatives are selected, a placeholder word stands in for the
        // content type.
        if(TextUtils.isEmpty(type)){
            type = Global.getString(R.string.search_type_content_fill_content);
        }

        relation = getSelectedListString(dot);

        String result;
        // Star and private together become the star adjective, the "and" word and the private
        // adjective; either one alone is used by itself.
        if(star){
            adj = Global.getString(R.string.search_type_content_adj_star);
            if(priv)
                adj += and + Global.getString(R.string.search_type_content_adj_private);
        }else if(priv){
            adj = Global.getString(R.string.search_type_content_adj_private);
        }
        // The adjective template is used only when star or private is selected; otherwise the
        // template takes just the type and relation.
        if(priv || star)
            result = Global.getString(R.string.search_type_content_adj_and_type_and_relation_result, adj, type, relation);
        else
            result = Global.getString(R.string.search_type_content_just_type_result, type, relation);

        return result;
    }

    /**
     * Joins the selected relatives' display names with the separator and wraps them in the
     * relation phrase; with none selected it returns "" without wrapping.
     */
    private String getSelectedListString(String dot){
        String relation = "";
        if(Global.isFamilyTree()) {
            for(IMember member : selectedMemberList){
                if(!TextUtils.isEmpty(relation))
                    relation += dot;
                relation += member.getDisplayRelation();
            }
        }else {
            for (RelationshipModel model : selectedList) {
                if (!TextUtils.isEmpty(relation))
                    relation += dot;
                relation += model.getRelation();
            }
        }
        if(!TextUtils.isEmpty(relation))
            relation = Global.getString(R.string.search_type_content_relation, relation);

        return relation;
    }

    /**
     * Puts the id under the "id" key that getIntentDataInActivityBase reads.
     */
    public static void launchActivity(Context context, long babyId){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("id", babyId);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.search_content;
    }
}
