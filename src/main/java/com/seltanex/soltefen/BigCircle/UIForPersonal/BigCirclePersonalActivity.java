/*
 * Shows one user's personal page, with a collapsing header above a fragment pager, for the id
 * passed in the "id" intent extra. loadData checks the id, fills the header at once from the
 * logged-in user when the ids match, and then asks the server for the user. The server callback
 * stores the result in mUser, which getUserName and getUserAvatar read. If that user is inactive,
 * the callback removes it from the local cache and closes the page. The app bar offset listener
 * shows the user's name as the toolbar title only while the header is fully collapsed.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.helper.BigCirclePersonalHeadHelper;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.db.adapter.UserCacheDBA;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;

import velvenor.freedom.os.executor.NormalEngine;

public class BigCirclePersonalActivity extends SNSBaseActivity {
    @Bind(R.id.personal_appBarLayout)
    public AppBarLayout appBarLayout;
    @Bind(R.id.personal_collapsingToolBar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.viewpager)
    public ViewPager viewpager;
    @Bind(R.id.personal_head_root)
    public View headView;
    @Bind(R.id.tabs)
    public TabLayout tabs;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Created in initActivityBaseView and set to null in onDestroy. The user callback checks it
     * for null to ignore results that arrive after the page is destroyed.
     */
    public BigCirclePersonalHeadHelper mHeadHelper;
    /**
     * The latest offset reported by the app bar: 0 when fully expanded, and more negative as it
     * collapses.
     */
    public int mAppBarOffset;

    /**
     * Set from the "id" extra, and 0 when the extra is absent, which loadData rejects.
     */
    public long mUserId;
    /**
     * Null until a matching cached user or a server result is known; the name and avatar getters
     * then return null.
     */
    public User mUser;

    private PersonalViewPagerAdapter adapter;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        mUserId = getIntent().getLongExtra("id", 0);
    }

    @Override
    public int onCreateBase() {
        return R.layout.circle_personal_layout;
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(Color.BLACK);
        // The helper must exist before refreshUserInfo runs, because refreshUserInfo uses it
        // without a null check.
        mHeadHelper = new BigCirclePersonalHeadHelper(this);
        setupToolbar();
        setupViewPager();
        setupCollapsingToolbar();
    }

    public String getUserName() {
        return mUser != null ? mUser.getName() : null;
    }

    public String getUserAvatar() {
        return mUser != null ? mUser.getAvatar() : null;
    }

    @Override
    protected void loadDataOnCreate() {
        loadData();
    }

    public void loadData() {
        // Any id below 1, including the default 0, shows a toast and closes the page.
        if (mUserId < 1) {
            ViewHelper.showToast(Global.getString(R.string.noMoreData));
            finish();
        } else {
            // Only the logged-in user's own cached object is shown at once. For anyone else mUser
            // is cleared, so no stale user is shown before the server answers.
            mUser = Global.getUser();
            if (mUser != null && mUserId == mUser.id)
                refreshUserInfo();
            else
                mUser = null;

            // The server request runs in both branches, so the header is refreshed again with
            // fresh data.
            refreshUserInfoFromServer();
        }
    }

    public void refreshUserInfoFromServer() {
        // The id is sent as a decimal string, so 42 becomes "42".
        UserServerFactory.getUserInfoById("" + mUserId, userCallback);
    }

    private DataCallback<User> userCallback = new DataCallback<User>() {

        @Override
        public void dataLoadSuccess(final User user, Object... param) {
            // mHeadHelper is null only after onDestroy, so a late response is dropped there.
            if (mHeadHelper != null) {
                mUser = user;
                hideProgressDialog();

                // A null result still refreshes the header. Only a non-null user with active false
                // is treated as deleted.
                if (mUser == null || mUser.active)
                    refreshUserInfo();
                else {
                    // The id is copied into a final local for the Runnable. Removing the cached
                    // row is submitted to NormalEngine, then the toast is shown and the page
                    // finishes.
                    final long id = mUserId;
                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            UserCacheDBA.getInstance().deleteData(id);
                        }
                    });
                    ViewHelper.showToast(R.string.user_deleted);
                    BigCirclePersonalActivity.this.finish();
                }
            }
        }

        @Override
        public void dataLoadFail(Object... param) {
            // Failure only shows a toast; the header keeps whatever it already shows.
            ViewHelper.showToast(R.string.prompt_network_error);
        }
    };

    public void refreshUserInfo() {
        mHeadHelper.refreshView();
        // The tab strip is hidden each time the header is refreshed.
        tabs.setVisibility(View.GONE);
    }


    private void setupToolbar() {
        // The base toolbar is hidden and the layout's own toolbar becomes the action bar. The
        // empty title and disabled collapsing title leave the title to the offset listener.
        hideToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setContentScrimResource(R.drawable.gradient_actionbar_bg);
    }

    private void setupCollapsingToolbar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mAppBarOffset = verticalOffset;

                // The bar is fully collapsed when the offset equals the toolbar height minus the
                // collapsing layout height. For example, a 56px toolbar in a 300px layout
                // collapses at -244, where the name appears; any other offset clears the title.
                if (verticalOffset == toolbar.getHeight() - collapsingToolbarLayout.getHeight()) {
                    String name = getUserName();
                    // The title is compared first because this listener fires on every scroll
                    // step, and it is only set when it differs.
                    if (!TextUtils.equals(toolbar.getTitle(), name)) {
                        toolbar.setTitle(name);
                    }
                } else {
                    if (!TextUtils.equals(toolbar.getTitle(), "")) {
                        toolbar.setTitle("");
                    }
                }
            }
        });
    }

    private void setupViewPager() {
        setupViewPager(viewpager);
        tabs.setupWithViewPager(viewpager);
    }

    private void setupViewPager(ViewPager viewPager) {
        String[] titles;
        // The user's own page gets two titles; anyone else's page gets a single empty title.
        if (Global.getUser() != null && mUserId == Global.getUser().id) {
            titles = new String[]{
                    Global.getString(R.string.circle_personal_i_publish),
                    Global.getString(R.string.circle_personal_i_want)};
        } else {
            titles = new String[]{""};
        }

        // The adapter is kept in a field so toolbarClick can reach the fragment it created.
        adapter = new PersonalViewPagerAdapter(mUserId, titles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // 如果扩展条件show_favorite==true。
        // 默认不传这个参数
        if (getIntent().getBooleanExtra("show_favorite", false)) {
            viewpager.setCurrentItem(1);
        }
    }

    @OnClick(R.id.toolbar)
    void toolbarClick() {
        // adapter.fragment stays null until the pager has created a page.
        if (adapter != null && adapter.fragment != null) {
            adapter.fragment.scrollListToTop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHeadHelper.recycle();
        // Clearing the helper is what the user callback checks to detect a destroyed page.
        mHeadHelper = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The report action appears only when someone is logged in and their id string differs
        // from the shown id. For example, logged-in id "42" and shown id 42 hide it.
        if (Global.getUser() != null && !Global.getUser().getIdstring().equals("" + mUserId)) {
            getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
            ((TextView) menu.findItem(R.id.textView).getActionView()).setText(R.string.report);
            menu.findItem(R.id.textView).getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BigCirclePersonalActivity.this, ReportActivity.class);
                    // The shown user's id is passed to ReportActivity as a string.
                    intent.putExtra("reportId", "" + mUserId);
                    startActivity(intent);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 10010 reloads the user from the server.
        if (resultCode == RESULT_OK && requestCode == 10010) {
            refreshUserInfoFromServer();
        }
    }
}
