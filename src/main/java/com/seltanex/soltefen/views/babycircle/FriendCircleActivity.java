/*
 * Shows the friend-circle message list in a RecyclerView with pull-to-refresh, a floating
 * invite/apply header, a recent-visit menu entry and an inline comment bar. Loading is delegated
 * to a FriendCircleHelper created in loadDataOnCreate, and the list is updated through public
 * methods such as updateView, stopRefresh, loadFailed, removeItem and freshItem. showSendLayout
 * opens the comment bar, touches on the list close it again, and sent text goes trimmed to the
 * helper. The keyboard height is measured once with a global layout listener, cached in
 * DeviceUtils and then used to scroll the item being commented on above the keyboard. A
 * recent-visit count that arrives before the options menu exists is parked in tmpRecentVisitCount
 * and applied when the menu is created.
 */
package com.seltanex.soltefen.views.babycircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.baby.circle.adapters.BabyCircleInviteAndApplyVH;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.babycircle.friendrecommend.RecommendOperateHelper;
import com.seltanex.soltefen.views.babycircle.mainpage.FriendCircleHelper;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.FriendMomentAdapter;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.notification.view.RecentVisitActivity;

import java.util.List;

public class FriendCircleActivity extends ActivityBase {
    @BindView(R.id.message_rv)
    RecyclerView messageRV;
    @BindView(R.id.empty_view)
    FrameLayout emptyView;
    @BindView(R.id.retry_view)
    FrameLayout retryView;
    @BindView(R.id.manage_parent_invite_root)
    LinearLayout inviteRoot;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private FriendCircleHelper mUIHelper;
    private FriendMomentAdapter mAdapter;
    private LinearLayoutManager mLM;
    private int lastVisibleItem;

    private MenuItem mMenu;
    /**
     * Parked menu state: 0 means nothing is parked, a positive value is a count to show, and -1
     * asks for the plain title once the menu is created.
     */
    private int tmpRecentVisitCount = 0;

    private RecommendOperateHelper recommendHelper;
    @BindView(R.id.friend_circle_cmt_bar)
    BravaVanCmtBar commentRootLayout;

    /**
     * Built over the activity's root view in initActivityBaseView and filled by
     * refreshInviteAndApplyData.
     */
    BabyCircleInviteAndApplyVH mInviteVH;
    public BabyCircleInviteAndApplyBean mInviteData;

    @Override
    public int onCreateBase() {
        return R.layout.activity_friend_circle;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        initTitle();
        messageRV.setItemAnimator(new DefaultItemAnimator());
        mLM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageRV.setLayoutManager(mLM);
        messageRV.setHasFixedSize(true);

        // Needs the content view already inflated, since it is built from the activity root view.
        mInviteVH = new BabyCircleInviteAndApplyVH(ViewHelper.getRootViewFromActivity(this));
        commentRootLayout.setCmtBarListener(new BravaVanCmtBar.OnCmtBarListener() {
            @Override
            public void onSend(String msg) {
                sendComment(msg);
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // The helper and adapter must exist before loading starts and before the refresh listener
        // can call freshList.
        mUIHelper = new FriendCircleHelper(this);
        mAdapter = new FriendMomentAdapter(this);
        messageRV.setAdapter(mAdapter);
        mUIHelper.startBackgroundGetData();

        // The spinner shows at once for the first load; stopRefresh turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mUIHelper.freshList();
            }
        });

        messageRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLM.findLastVisibleItemPosition();
                // The floating header is re-evaluated on every scroll step.
                freshHeaderView(recyclerView, dx, dy);
            }
        });

        recommendHelper = new RecommendOperateHelper(this);
        // Starts keyboard measuring early so freshScroll has a height by the time a comment is
        // opened.
        getKeyboardHeight();
    }

    private void initTitle() {
        if(getSupportActionBar() != null) {
            getActionbarBase().setTitle(R.string.message);
        }
    }

    public void freshView(){
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateView(List<BaseEntity> list){
        if(mAdapter != null) {
            mAdapter.setData(list);
        }
        // The empty view depends only on the list passed in, so it also appears when the adapter
        // is not yet set.
        emptyView.setVisibility(list == null || list.size() < 1 ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void removeItem(int position) {
        if(mAdapter != null) {
            mAdapter.remove(position);
        }
    }

    public void freshItem(int position) {
        if(mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    public void loadFailed() {
        // Needs mAdapter, so it must run after loadDataOnCreate. If rows are already shown they
        // stay and the retry view is hidden; otherwise the retry view replaces the empty view.
        if(mAdapter.mDatas.size()>0)
            retryView.setVisibility(View.GONE);
        else {
            retryView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    //--------------------  menu start  ------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_v2_menu, menu);

        mMenu = menu.findItem(R.id.notification_menu);
        // Applies any parked state. For example, refreshRecentVisitCount(5) arriving before the
        // menu leaves 5 here, so the title becomes the label followed by "(5)"; -1 gives the plain
        // label. Either way the parked value is then reset to 0.
        if(tmpRecentVisitCount != 0){
            if(tmpRecentVisitCount > 0) {
                mMenu.setTitle(Global.getString(R.string.setting_baby_info_recent_view)
                        +"("+ tmpRecentVisitCount +")");
            }else {
                mMenu.setTitle(Global.getString(R.string.setting_baby_info_recent_view));
            }
            tmpRecentVisitCount = 0;
        }else {
            // With nothing parked, the title is reset to the plain label.
            clearRecentVisitCount();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.notification_menu) {
            // The count is cleared before leaving, so the title is plain when the user comes back.
            clearRecentVisitCount();
            RecentVisitActivity.launchActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refreshRecentVisitCount(int count){
        // Resets any older parked value first. With no menu yet the new count is parked instead,
        // so a count of 0 parks nothing and leads to the plain title later.
        this.tmpRecentVisitCount = 0;
        if(mMenu != null){
            mMenu.setTitle(Global.getString(R.string.setting_baby_info_recent_view)
                    +"("+count+")");
        }else{
            tmpRecentVisitCount = count;
        }
    }
    private void clearRecentVisitCount(){
        tmpRecentVisitCount = 0;
        if(mMenu != null){
            mMenu.setTitle(Global.getString(R.string.setting_baby_info_recent_view));
        }else{
            // Parks -1 so onCreateOptionsMenu shows the plain label.
            tmpRecentVisitCount = -1;
        }
    }

    //--------------------  menu end  ------------------------

    // Invite and Apply Start

    public void onInviteAndApplyDataGet(BabyCircleInviteAndApplyBean data) {
        mInviteData = data;
        refreshInviteAndApplyData();
    }

    public void refreshInviteAndApplyDataCount(){
        refreshInviteAndApplyData();
    }

    private void refreshInviteAndApplyData(){
        // Ignored until onInviteAndApplyDataGet has supplied data; afterwards it can be called
        // repeatedly to redraw the same data.
        if(mInviteData == null) {
            return;
        }

        mInviteVH.setData(mInviteData);

        // The whole list is redrawn after the header data changes.
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    // Invite and Apply END
    @OnClick(R.id.retry_view)
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.retry_view){
            // Restarts the background load and shows the spinner again while the retry view is
            // hidden.
            mUIHelper.startBackgroundGetData();
            mSwipeRefreshLayout.setRefreshing(true);
            retryView.setVisibility(View.GONE);
        }
    }

    public static void startFriendCircleActivity(Context context){
        Intent intent=new Intent(context, FriendCircleActivity.class);
        context.startActivity(intent);
    }

    @OnTouch({R.id.message_rv, R.id.friend_circle_cmt_bar})
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Touches on the list close the comment bar, while touches on the bar itself leave it
        // open. Returning false lets the list still scroll and handle clicks.
        if(id != R.id.friend_circle_cmt_bar){
            hideSendLayout();
        }
        return false;
    }

    //----------------   评论开始   ------------------------------------

    /**
     * 评论
     * @param position
     * @param cmtHint
     */
    public void showSendLayout(int position, String cmtHint){
        // The bar is set up only when it goes from hidden to visible: it becomes visible, takes
        // focus, raises the keyboard and scrolls the item into place. If the bar is already open,
        // only the hint can change.
        if(View.GONE == commentRootLayout.getVisibility()){
            commentRootLayout.setVisibility(View.VISIBLE);
            commentRootLayout.requestFocus4Edit(0);
            showSoftInput();
            freshScroll(position);
        }
        // An empty cmtHint keeps whatever hint the bar already had.
        if(!TextUtils.isEmpty(cmtHint)) {
            commentRootLayout.setHint(Global.getString(R.string.replyBaby_to, cmtHint));
        }
    }

    private void hideSendLayout(){
        // The text is cleared so the next open starts empty.
        commentRootLayout.setText(null);
        commentRootLayout.setVisibility(View.GONE);
        hideSoftInput();
    }

    private void sendComment(String msg){
        // Assumes msg is non-null; surrounding spaces are removed before sending.
        mUIHelper.sendComment(msg.trim());
        hideSendLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each part is null-checked because onDestroy can run before loadDataOnCreate has created
        // them.
        if(mUIHelper != null){
            mUIHelper.destory();
        }

        if(commentRootLayout != null){
            commentRootLayout.destory();
        }

        if(recommendHelper != null) {
            recommendHelper.destory();
        }
    }

    private void freshScroll(int position){
        int keyBoardHeight = DeviceUtils.getKeyboardHeight();
        // Nothing is done until the keyboard height has been measured by getKeyboardHeight.
        if(keyBoardHeight > 0)
        {
            int first = mLM.findFirstVisibleItemPosition();
            int visiblerPosition = position - first;

            // A negative offset means the item lies above the first visible row, so no scroll is
            // attempted.
            if(visiblerPosition < 0){
                return;
            }

            View view = messageRV.getChildAt(visiblerPosition);
            if(view == null) {
                return;
            }

            //判断rect是否显示不完全
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);

            //获取view底部距离屏幕底部
            Rect view_bottom = new Rect();
            view.getGlobalVisibleRect(view_bottom);
            int distance2screen = DeviceUtils.screenHPixels-view_bottom.bottom;

            //正常情况下distance2recycleView等于distance2screen
            distance2screen = rect.bottom<view.getHeight()?(distance2screen-(view.getHeight()-rect.bottom)):distance2screen;

            // A positive value scrolls the content up and a negative value scrolls it down.
            // Example: screen height 1920, fully visible item ending at 1500 gives distance 420;
            // with a 700px keyboard the list scrolls by 280, so the item's bottom sits on the
            // keyboard's top.
            int top2_1 = keyBoardHeight-distance2screen;

            messageRV.scrollBy(0, top2_1);
        }
    }

    /**
     * 获取键盘高度
     */
    public void getKeyboardHeight(){
        // Measuring is skipped once any earlier call has cached a height.
        if(DeviceUtils.getKeyboardHeight() > 0){
            return;
        }
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(rect);
                final int visibleHeight = rect.bottom - rect.top;
                //获取屏幕的高度
                final int screenHeight = decorView.getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                final int softHeight = screenHeight - visibleHeight;
                // A gap larger than a third of the decor height counts as the keyboard rather than
                // system bars, e.g. 720 of 1920. The listener then removes itself, so the height
                // is recorded only once.
                if(softHeight > screenHeight/3) {
                    decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    L.e("键盘高度： "+softHeight);
                    DeviceUtils.setKeyboardHeight(softHeight);
                }
            }
        });
    }
    //----------------   评论结束   ------------------------------------

    /**
     * Shows or hides the invite header depending on how far the list has scrolled.
     * @param recycler
     * @param dx
     * @param dy
     */
    private void freshHeaderView(RecyclerView recycler, int dx, int dy){
        // If the first row has type 0, the floating invite header stays hidden until the list has
        // scrolled past 52dp. Otherwise it appears as soon as the scroll offset is above 0.
        if(mAdapter != null && mAdapter.mDatas.size() > 0 && mAdapter.mDatas.get(0).type == 0){
            if(messageRV.computeVerticalScrollOffset() < DeviceUtils.dpToPx(52.0)){
                inviteRoot.setVisibility(View.GONE);
            }else{
                inviteRoot.setVisibility(View.VISIBLE);
            }
        }
        else{
            if(messageRV.computeVerticalScrollOffset() > 0){
                inviteRoot.setVisibility(View.VISIBLE);
            }else{
                inviteRoot.setVisibility(View.GONE);
            }
        }
    }
}
