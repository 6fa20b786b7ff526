/*
 * Renders the header above a tag list: a title naming whose tags are shown, an optional top-tag
 * strip, an add button, and a search bar kept in a ViewStub. setTopTag stores the baby id, looks
 * up that baby's member, and sets the title and add-button visibility from it. The search icon
 * inflates the stub on first use and routes typed text into the adapter's filter. Search, cancel
 * and back taps go to an optional OnSearchModeListener.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.ImageTag.taglist.TagListAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.view.TopTagListView;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.List;

public class NewMilestoneListHeader extends LinearLayout {

    AppCompatImageView searchIv;
    AppCompatImageView backBtn;
    ViewStub vsSearch;
    TextView titleTv;
    TextView addBtn;
    IMember member;
    private long babyId;
    TopTagListView tagListView;
    //search
    LinearLayout searchLayout;
    TextView cancelTv;
    EditText inputEt;
    ImageView delIv;
    /**
     * Adapter whose filter receives the search text; set it through setAdapter before search mode
     * is used.
     */
    TagListAdapter mAdapter;
    private OnSearchModeListener onSearchModeListener;

    public NewMilestoneListHeader(Context context) {
        super(context);
        init();
    }

    public NewMilestoneListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The search views are not looked up here because they live in the ViewStub and do not exist
     * until it is inflated.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_milestone_header_new, this);
        searchIv = (AppCompatImageView) view.findViewById(R.id.iv_search_icon);
        searchIv.setOnClickListener(listener);
        backBtn = (AppCompatImageView) view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(listener);
        vsSearch = (ViewStub) findViewById(R.id.vsMilestoneSearch);
        titleTv = (TextView) findViewById(R.id.title_tv);
        addBtn = (TextView) findViewById(R.id.btn_add);
        addBtn.setOnClickListener(listener);
        tagListView = (TopTagListView) findViewById(R.id.view_top_tag);
    }

    public void setAdapter(TagListAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setTopTag(long babyId, List<TagEntity> data) {
        // Null or empty data hides the tag strip, yet babyId is still stored and the member
        // refreshed.
        if (data != null && data.size() > 0) {
            tagListView.setVisibility(View.VISIBLE);
            tagListView.setData(data);
        } else {
            tagListView.setVisibility(View.GONE);
        }
        this.babyId = babyId;
        tagListView.setBabyId(babyId);
        freshMember(babyId);
    }

    private void freshMember(long babyId) {
        member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        if (member != null) {
            // Compares the member id with the signed-in user id as text, ignoring case; e.g. id 42
            // matches "42".
            if (member.getMId().equalsIgnoreCase("" + UserProvider.getUserId())) {
                titleTv.setText(ResourceUtils.getString(R.string.who_tag1, Global.getString(R.string.mine)));
            } else {
                titleTv.setText(ResourceUtils.getString(R.string.who_tag, member.getMDisplayName()));
            }
            addBtn.setVisibility(canShowCreateBtn() ? VISIBLE : GONE);
        }
    }

    /**
     * One listener serves every clickable child, including the search views wired later, and
     * branches on view id.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_search_icon:
                    showSearchMode();
                    if(onSearchModeListener != null) {
                        onSearchModeListener.showSearchMode(true);
                    }
                    break;
                case R.id.tv_cancel:
                    // Leaves search mode, then empties the field and resets the adapter filter to
                    // an empty query so the full list returns before the host is told.
                    hideSearchMode();
                    inputEt.setText("");
                    mAdapter.getFilter().filter("");
                    if(onSearchModeListener != null) {
                        onSearchModeListener.showSearchMode(false);
                    }
                    break;
                case R.id.back_btn:
                    if(onSearchModeListener != null) {
                        onSearchModeListener.onBackClick();
                    }
                    break;
                case R.id.btntxtSearchDelete:
                    inputEt.setText("");
                    break;
                case R.id.btn_add:
                    THStatisticsUtils.recordEvent("tag_mainpage_add");
                    // Opens tag search for the baby set by setTopTag; babyId is 0 if setTopTag has
                    // not been called.
                    SearchImageTagActivity.launchActivity(getContext(), null, -1L, babyId);
                    break;
            }
        }
    };

    public void showSearchMode() {
        // Making the ViewStub visible inflates it on the first call, after which findViewById can
        // find the search views; the null check wires their listeners only once.
        vsSearch.setVisibility(VISIBLE);
        if (searchLayout == null) {
            searchLayout = (LinearLayout) findViewById(R.id.ll_search);
            cancelTv = (TextView) findViewById(R.id.tv_cancel);
            cancelTv.setOnClickListener(listener);
            delIv = (ImageView) findViewById(R.id.btntxtSearchDelete);
            delIv.setOnClickListener(listener);
            inputEt = (EditText) findViewById(R.id.txtSearch);
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit refilters the list; the delete icon turns INVISIBLE rather than
                    // GONE when the field is empty, so it keeps its space.
                    mAdapter.getFilter().filter(s);
                    if (s.length() > 0) {
                        delIv.setVisibility(View.VISIBLE);
                    } else {
                        delIv.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            inputEt.setOnEditorActionListener((v, actionId, event) -> {
                boolean handled = false;
                // Only the search key is consumed: it hides the keyboard and returns true, while
                // other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            });
        }
        searchLayout.setVisibility(VISIBLE);
        searchIv.setVisibility(GONE);
        backBtn.setVisibility(GONE);
        inputEt.requestFocus();
        ((InputMethodManager) inputEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
        ViewUtils.setViewWH(NewMilestoneListHeader.this, LayoutParams.MATCH_PARENT, DeviceUtils.getActionBarHeight());
    }

    public void hideSearchMode() {
        // Assumes showSearchMode ran first, since searchLayout and inputEt are only set there; the
        // header height goes back to wrap content.
        searchLayout.setVisibility(GONE);
        searchIv.setVisibility(VISIBLE);
        backBtn.setVisibility(VISIBLE);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
        ViewUtils.setViewWH(NewMilestoneListHeader.this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private boolean canShowCreateBtn() {
        // A null member is looked up again from babyId; read-only members get no add button.
        if (member == null) {
            member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        }
        return member != null && !member.isOnlyCanView();
    }

    public void setOnSearchModeListener(OnSearchModeListener onSearchModeListener) {
        this.onSearchModeListener = onSearchModeListener;
    }

    /**
     * Lets the host react to search mode, with true on entering and false on cancel, and to back
     * taps.
     */
    public interface OnSearchModeListener{
        void showSearchMode(boolean showSearch);
        void onBackClick();
    }
}
