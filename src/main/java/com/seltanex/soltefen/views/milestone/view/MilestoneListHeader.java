/*
 * Header above the milestone list that shows the baby's cover, avatar and label, a top tag list,
 * an activity banner and a no-data view, and that can switch into a search mode. The search bar
 * lives in a ViewStub that showSearchMode inflates on first use. From then on, each text change
 * goes to the adapter's filter, so setAdapter must be called before searching. Clicks on cancel,
 * the avatar, the clear icon and the search icon all go through one shared listener, and an
 * optional OnSearchModeListener hears when those clicks enter or leave search mode.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.baby.BabySettingActivity;
import com.seltanex.soltefen.views.baby.BuddySettingActivity;
import com.seltanex.soltefen.views.milestone.adapter.NewMilestoneListAdapter;
import com.seltanex.soltefen.views.milestone.bean.TagTheme;
import com.seltanex.soltefen.widgets.ImagePlus;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MilestoneListHeader extends LinearLayout {
    ImagePlus babyAvatar;
    Baby mBaby;
    /**
     * Null until the search stub is first inflated in showSearchMode; inputEt, cancelTv and delIv
     * are filled in at the same time.
     */
    LinearLayout searchLayout;
    EditText inputEt;
    TextView cancelTv;
    ImageView delIv;
    TextView whosTagTv;
    ImageView babyCover;
    RelativeLayout babyLayout;
    AppCompatImageView searchIv;
    ViewStub vsSearch;
    NewMilestoneListAdapter mAdapter;
    TopTagListView tagListView;
    LoopBanner activityBanner;
    View noDataView;
    private OnSearchModeListener onSearchModeListener;

    /**
     * Told true when the search icon opens search mode and false when cancel closes it; direct
     * calls to showSearchMode or hideSearchMode do not notify it.
     */
    public interface OnSearchModeListener{
        void showSearchMode(boolean isShow);
    }

    public MilestoneListHeader(Context context) {
        super(context);
        init();
    }

    public MilestoneListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates the layout into this view itself, so the later findViewById calls on this and
        // on view search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_milestone_header, this);
        babyLayout = view.findViewById(R.id.rl_cover_imgAvatarBG);
        noDataView = view.findViewById(R.id.rl_null_content);
        babyLayout.setOnClickListener(listener);
        babyAvatar = view.findViewById(R.id.baby_cover_imgAvatar);
        babyAvatar.setOnClickListener(listener);
        babyCover = view.findViewById(R.id.baby_cover_bg);

        searchIv = view.findViewById(R.id.iv_search_icon);
        searchIv.setColorFilter(Color.WHITE);
        searchIv.setOnClickListener(listener);
        whosTagTv = view.findViewById(R.id.tv_who_tag);
        whosTagTv.setText(Global.getString(R.string.who_tag, Global.getString(R.string.baby)));

        // The search views are not inflated here; vsSearch stays a stub until showSearchMode.
        vsSearch = (ViewStub) findViewById(R.id.vsMilestoneSearch);
        activityBanner = view.findViewById(R.id.iv_activity);
        tagListView = view.findViewById(R.id.view_top_tag);
    }

    public void setAdapter(NewMilestoneListAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * One listener shared by every clickable child, switching on the view id; ids not listed, such
     * as the cover background babyLayout, do nothing.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    // Clearing the text and filtering with an empty string restores the full list
                    // before the bar is hidden.
                    inputEt.setText("");
                    mAdapter.getFilter().filter("");
                    hideSearchMode();
                    if(onSearchModeListener != null) {
                        onSearchModeListener.showSearchMode(false);
                    }
                    break;
                case R.id.baby_cover_imgAvatar:
                    toBabyDetail();
                    break;
                case R.id.btntxtSearchDelete:
                    inputEt.setText("");
                    break;
                case R.id.iv_search_icon:
                    showSearchMode();
                    if(onSearchModeListener != null) {
                        onSearchModeListener.showSearchMode(true);
                    }
                    break;
            }
        }
    };

    public void showSearchMode() {
        // The first VISIBLE call inflates the stub's layout, which is why ll_search and the other
        // search views can only be looked up after it; later calls act on the inflated view.
        vsSearch.setVisibility(VISIBLE);
        // The null check makes the lookups and listener setup run once, so repeated calls do not
        // stack extra text watchers.
        if (searchLayout == null) {
            searchLayout = findViewById(R.id.ll_search);
            cancelTv = findViewById(R.id.tv_cancel);
            cancelTv.setOnClickListener(listener);
            delIv = findViewById(R.id.btntxtSearchDelete);
            delIv.setOnClickListener(listener);
            inputEt = (EditText) findViewById(R.id.txtSearch);
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke refilters the adapter; the clear icon uses INVISIBLE rather
                    // than GONE, so it keeps its layout space while hidden.
                    mAdapter.getFilter().filter(s);
                    if (s.length() > 0) delIv.setVisibility(VISIBLE);
                    else delIv.setVisibility(INVISIBLE);
                    //延迟执行，保证显示后会获得焦点
                    ThreadHelper.postUIThreadDelayed(() -> inputEt.requestFocus(), 300, TimeUnit.MILLISECONDS);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is consumed, after hiding the keyboard;
                    // other actions return false and keep their default handling. The cast
                    // requires the view to sit in an AppCompatBaseActivity.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ((AppCompatBaseActivity) v.getContext()).hideSoftInput(v);
                        return true;
                    }
                    return false;
                }
            });
        }
        searchLayout.setVisibility(VISIBLE);
        babyLayout.setVisibility(GONE);
        searchIv.setVisibility(GONE);
        whosTagTv.setVisibility(GONE);
        inputEt.requestFocus();
        ((AppCompatBaseActivity) inputEt.getContext()).showSoftInput(inputEt);
        // The header is fixed at 80 dp tall while searching; hideSearchMode returns it to wrap
        // content.
        ViewUtils.setViewWH(this, ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(80));
    }

    public void setInputFocus() {
        if (inputEt != null)
            inputEt.requestFocus();
    }

    /**
     * Must only run after showSearchMode, because searchLayout and inputEt are first assigned
     * there.
     */
    public void hideSearchMode() {
        searchLayout.setVisibility(GONE);
        babyLayout.setVisibility(VISIBLE);
        searchIv.setVisibility(VISIBLE);
        whosTagTv.setVisibility(VISIBLE);
        ((AppCompatBaseActivity) inputEt.getContext()).hideSoftInput(inputEt);
        ViewUtils.setViewWH(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isSearchMode() {
        // Reports false before the search bar has ever been inflated.
        if (searchLayout != null && searchLayout.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    public void setNoDateViewGone() {
        noDataView.setVisibility(GONE);
    }

    /**
     * showEmpty and showNotEmpty both make the tag list visible and differ only in the no-data
     * view.
     */
    public void showEmpty(){
        noDataView.setVisibility(VISIBLE);
        tagListView.setVisibility(VISIBLE);
    }

    public void showNotEmpty(){
        noDataView.setVisibility(GONE);
        tagListView.setVisibility(VISIBLE);
    }

    int count = 0;
    /**
     * Null babies and buddies are stored but not displayed, so the header keeps the cover, avatar
     * and label it showed before; a non-buddy with no background gets the bundled sample cover.
     */
    public void setBabyInfo(Baby baby) {
        this.mBaby = baby;
        if(this.mBaby != null && !this.mBaby.isBuddy()) {
            String cover = this.mBaby.getBackground();
            if (!TextUtils.isEmpty(cover)) {
                ImageLoaderHelper.getInstance().show(cover, babyCover);
            } else {
                babyCover.setImageResource(R.drawable.bg_sample_define);
            }
            ViewHelper.showBabyCircleAvatar(baby, babyAvatar);
            whosTagTv.setText(Global.getString(R.string.who_tag, baby.getDisplayName()));

            tagListView.setBabyId(mBaby.getId());
        }
    }

    /**
     * Opens the buddy or baby settings screen depending on isBuddy, passing the baby id under the
     * "id" extra; does nothing until a baby has been set.
     */
    private void toBabyDetail() {
        if (mBaby == null)
            return;
        Intent intent;
        if (!mBaby.isBuddy()){
            intent = new Intent(getContext(), BabySettingActivity.class);
        }else {
            intent = new Intent(getContext(), BuddySettingActivity.class);
        }
        intent.putExtra("id", mBaby.getId());
        getContext().startActivity(intent);
    }

    /**
     * A null or empty list hides the tag list rather than showing it empty.
     */
    public void setTopTag(List<TagEntity> data){
        if (data != null && data.size() > 0) {
            tagListView.setVisibility(VISIBLE);
            tagListView.setData(data);
        }else {
            tagListView.setVisibility(GONE);
        }
    }

    /**
     * Order matters here: showEmpty makes the tag list visible and setTopTag(null) then hides it,
     * leaving the no-data view with no search icon.
     */
    public void isBuddyMode(boolean isBuddy){
        if (isBuddy){
            showEmpty();
            setTopTag(null);
            searchIv.setVisibility(GONE);
        }else {
            // The search icon comes back only outside search mode, because search mode hides it
            // and hideSearchMode restores it.
            if(!isSearchMode()){
                searchIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule as setTopTag: the banner is shown with data and hidden for a null or empty list.
     */
    public void setTagTheme(List<TagTheme> data) {
        if(data != null && data.size() > 0) {
            activityBanner.setVisibility(View.VISIBLE);
            activityBanner.setData(data);
        }
        else {
            activityBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two fixed entries for the height and weight strings, with ids 121 and 131, both of
     * tag_type 1 and sharing one icon.
     */
    private List<TagEntity> fakeTagData(){
        TagEntity entity1 = TagEntity.newBuilder()
                .tag_icon("https://assets.example/assets/growth_events/milestone_flight_icon@3x-99db2cb51126e7b37fc8cd3c6bce0db761ea7badf5436d62b05bbb7ff48292ac.png")
                .tag_id("121")
                .tag_name(Global.getString(R.string.myHeight))
                .tag_type(1)
                .build();
        TagEntity entity2 = TagEntity.newBuilder()
                .tag_icon("https://assets.example/assets/growth_events/milestone_flight_icon@3x-99db2cb51126e7b37fc8cd3c6bce0db761ea7badf5436d62b05bbb7ff48292ac.png")
                .tag_id("131")
                .tag_name(Global.getString(R.string.myWeight))
                .tag_type(1)
                .build();

        List<TagEntity> list = new ArrayList<>();
        list.add(entity1);
        list.add(entity2);
        return list;
    }


    public void setOnSearchModeListener(OnSearchModeListener onSearchModeListener) {
        this.onSearchModeListener = onSearchModeListener;
    }
}
