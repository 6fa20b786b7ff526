/*
 * Shows one growth milestone: a header with type icon, title, photo and video counts, description
 * and privacy, above a vertical list of its images. The event comes either as a sticky GrowthEvent
 * from the first start method or as an id extra from the second. Either way, getNewEvent refetches
 * the detail on an io thread and falls back to the offline database on error, then loadBaby
 * resolves the baby and freshView redraws. Editing hands the event to AddMilestoneActivity as a
 * sticky event, and deleting goes through MilestoneHelper after a confirm dialog. Event-bus
 * messages about edits or deletions either close the screen or refetch, and isLoadingFresh stops
 * overlapping fetches.
 */
package com.seltanex.soltefen.views.milestone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.milestone.adapter.TagDetailAdapter;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelOneDayMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.ModifyNEvent;
import com.seltanex.soltefen.views.milestone.helper.MilestoneHelper;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Deprecated
public class MilestoneDetailActivity extends ExtraToolbarBoundActivity {
    @BindView(R.id.iv_type_icon)            public ImageView mMSIcon;           //事件类型小图标
    @BindView(R.id.tv_milestone_title)      public TextView mMSTitleTv;         //里程碑的标题
    private LinearLayout mHeaderView;
    public TextView mMSDesTv;                                                   //里程碑描述视图
    public TextView mPrivacyTv;
    @BindView(R.id.tv_review_tag)           public TextView reviewTagTv;        //查看标签
    @BindView(R.id.tv_res_num)              public TextView mNumTv;             //资源数
    @BindView(R.id.rv_image)                RecyclerView mImageRV;              //内容主要部分，图片和图片的条目
    public GrowthEvent mEvent;                                                  //本页面初始化的数据
    /**
     * Id used for every refetch. It comes from the "id" extra, or from the sticky event's id when
     * one was posted.
     */
    private String mEventId;
    private Baby currentBaby;

    /**
     * Request code used when editClick opens AddMilestoneActivity.
     */
    public static final int GET_RESULT_FROM_ADD_MILESTONE = 1011;

    private MilestoneHelper milestoneHelper;
    public static void startMilestoneDetailActivity(Context context, GrowthEvent event){
        // The event travels as a sticky post instead of an intent extra. EventBus keeps one sticky
        // event per class, so a second post before onCreate replaces the first.
        EventBus.getDefault().postSticky(event);
        Intent intent = new Intent(context, MilestoneDetailActivity.class);
        context.startActivity(intent);
    }

    public static void startMilestoneDetailActivity(Context context, String eventId, boolean fromfriendCircle){
        Intent intent = new Intent(context, MilestoneDetailActivity.class);
        intent.putExtra("id", eventId);
        // When true, the options menu is not inflated, and an empty description is hidden instead
        // of showing a hint.
        intent.putExtra("extra_boolean", fromfriendCircle);
        context.startActivity(intent);
    }

    private boolean fromFriendCircle = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // removeStickyEvent both returns and clears the stored event, so a later start by id alone
        // does not pick up a stale event.
        mEvent = EventBus.getDefault().removeStickyEvent(GrowthEvent.class);
        if(mEvent == null){
            mEventId = getIntent().getStringExtra("id");
            fromFriendCircle = getIntent().getBooleanExtra("extra_boolean", false);
        }
        else
            mEventId = mEvent.id;
        setContentView(R.layout.activity_milestone_detail_new);
        // The content starts below the toolbar rather than under it (false adds the BELOW rule).
        setContentBelowActionBar(false);
        getActionbarBase().setTitle(null);
        getActionbarBase().setBackgroundColorRes(R.color.white);
        getActionbarBase().setHomeAsUpIndicator(ResourceUtils.getDrawableWithColorRes(R.drawable.btn_header_back_normal, R.color.colorPrimary));

        milestoneHelper = new MilestoneHelper(this);

        initView();
    }
    TagDetailAdapter mAdapter;
    private void initView() {
        mImageRV.setItemAnimator(new DefaultItemAnimator());
        mImageRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mImageRV.setHasFixedSize(true);
        mAdapter = new TagDetailAdapter(this);
        mImageRV.setAdapter(mAdapter);
        // The first draw uses the sticky event if there is one. With only an id, mEvent is still
        // null, so nothing is drawn until the fetch returns.
        freshView();
        // Refetches whenever the screen has either source. A sticky event with an empty id still
        // leads to getNewEvent, which then closes the screen.
        if(mEvent != null || !TextUtils.isEmpty(mEventId))
            getNewEvent();
    }

    private void loadBaby(){
        if(mEvent != null) {
            // The milestone's own baby is preferred. The current baby stands in only until the
            // server lookup below answers.
            currentBaby = BabyProvider.getInstance().getBabyById(mEvent.baby_id);
            if (currentBaby == null) {
                currentBaby = BabyProvider.getInstance().getCurrentBaby();

                BabyServerFactory.getBabyById(mEvent.baby_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Baby>(){

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                L.e(e.toString());
                                THToast.show(R.string.prompt_diary_empty);
                                // If the baby cannot be loaded, a toast is shown and the screen
                                // closes.
                                finish();
                            }

                            @Override
                            public void onNext(Baby baby) {
                                super.onNext(baby);
                                currentBaby = baby;

                                // Redraws only after the server baby arrives. In the local branch
                                // below, the redraw happens at once.
                                freshView();
                            }
                        });
            } else {
                freshView();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(!fromFriendCircle)
            getMenuInflater().inflate(R.menu.tag_milestone_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs first. Edit reports the item as handled, while delete returns whatever super
        // returned after opening the dialog.
        boolean ret = super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.edit_milestone) {
            editClick();
            ret = true;
        } else if (id == R.id.delete_milestone) {
            showCommonDelDialog ();
        }
        return ret;
    }

    /**
     * 设置按钮的图标显示出来
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // The menu class is matched by simple name, and setOptionalIconsVisible is reached by
            // reflection. Any failure is swallowed, so the menu then opens without icons.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }



    /**
     * 刷新视图
     */
    private void freshView(){
        if (mEvent != null) {
            //刷新类型图标
            freshTypeIcon();
            //刷新标题
            mMSTitleTv.setText(mEvent.caption);

            //刷新资源数
            mNumTv.setText(Global.getString(R.string.res_num, mEvent.pictures_count, mEvent.videos_count));
            // Sorted images drive the rows, and the raw moments list is handed over separately.
            mAdapter.setData(mEvent.getSortImages());
            mAdapter.setImageDatas(mEvent.moments);

            // The header is inflated and attached once. Later refreshes only update its texts, so
            // the click listener is not added twice.
            if(mHeaderView == null) {
                mHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_milestone_detail_header, mImageRV, false);
                mMSDesTv = (TextView) mHeaderView.findViewById(R.id.tv_milestone_des);
                mPrivacyTv = (TextView) mHeaderView.findViewById(R.id.tv_milestone_pricavy);
                mAdapter.setHeaderView(mHeaderView);
                mMSDesTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDesClick();
                    }
                });
            }
            mPrivacyTv.setText(PrivacyAdapter.getPrivacyName(mEvent.privacy));
            mMSDesTv.setText(mEvent.content);
            // An empty description is hidden for friend-circle viewers. Otherwise it stays visible
            // with a hint so it can be tapped to add text.
            if (TextUtils.isEmpty(mEvent.content)) {
                if(fromFriendCircle)
                    mMSDesTv.setVisibility(View.GONE);
                else {
                    mMSDesTv.setVisibility(View.VISIBLE);
                    mMSDesTv.setHint(Global.getString(R.string.hint_milestone_description));
                }
            }
        }
        // Logs a running count of refreshes.
        L.e("详情界面刷新次数 : " + (++count));
    }
    int count = 0;
    private void freshTypeIcon(){
        // Without an icon, the title keeps its default colour. t.color must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if(mEvent.getIcon() != null){
            MilestoneTypeBean t = mEvent.icon;
            ImageLoaderHelper.getInstance().show(t.url, mMSIcon);
            mMSTitleTv.setTextColor(Color.parseColor(t.color));
        }
    }

    @OnClick(R.id.tv_review_tag)
    public void onClick(View view){
        if(view.getId() == R.id.tv_review_tag){
            // The review-tag click only shows a toast.
            THToast.show("查看标签");
        }
    }
    public void showCommonDelDialog (){
        if (mEvent == null)
            return;

        // Any earlier dialog is dismissed first, so repeated taps on delete do not stack dialogs.
        if (dlgDelete != null)
            dlgDelete.dismiss();
        dlgDelete = new SimpleDialogTwoBtn(this, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                milestoneHelper.deleteMilestone(mEvent);
            }
        });
        dlgDelete.setDeleteDialog();
        dlgDelete.setTitle(Global.getString(R.string.delete_milestone));
        dlgDelete.setDefMsgContent(Global.getString(R.string.delete_milestone_msg_comm));
        dlgDelete.show();
    }

    /**
     * 点击描述文本框时触发修改事件的操作
     */
    private void addDesClick() {
        // Tapping the description opens the editor only when it is empty and the viewer is not
        // from the friend circle.
        if (mMSDesTv != null && TextUtils.isEmpty(mMSDesTv.getText()) && !fromFriendCircle) {
            editClick();
        }
    }

    /**
     * 点击取消的时候触发
     */
    private void cancelClick() {
        finish();
    }

    /**
     * 点击编辑界面触发
     */
    private void editClick() {
        //发送事件邀请编辑用，接收参数的类型必须和粘性事件发送时的类型相同!
        EventBus.getDefault().postSticky(mEvent);
        Intent intent = new Intent(this, AddMilestoneActivity.class);
        startActivityForResult(intent, GET_RESULT_FROM_ADD_MILESTONE);
    }

    SimpleDialogTwoBtn dlgDelete;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so a closed screen no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyNEvent event){
        // Type 1 closes the screen and type 2 refetches. Any other type is ignored.
        if(1 == event.type){
            finish();
        }else if(2 == event.type){
            getNewEvent();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelAllMomentInTagEvent event){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelOneDayMomentsInTagEvent event){
        getNewEvent();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchDelMomentsInTagEvent event){
        getNewEvent();
    }
    boolean isLoadingFresh = false;
    private void getNewEvent(){
        // While a fetch is running, further triggers are dropped rather than queued.
        if(isLoadingFresh)
            return;
        isLoadingFresh = true;
        Observable
                .just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, GrowthEvent>() {
                    @Override
                    public GrowthEvent call(Integer integer) {
                        // With no id, the map yields null, which onNext treats as deleted content.
                        if(!TextUtils.isEmpty(mEventId))
                            return GrowthServiceFactory.getGrowthEventDetail(mEventId);
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<GrowthEvent>(){
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any fetch error, the offline copy with the same id is shown. If there
                        // is none, mEvent becomes null and freshView draws nothing.
                        mEvent = GrowthDaoOfflineDBA.getInstance().getEventsById(mEventId);
                        freshView();
                        isLoadingFresh = false;
                    }

                    @Override
                    public void onNext(GrowthEvent growthEvent) {
                        if(growthEvent != null) {
                            mEvent = growthEvent;
                            // The flag is reset only here and in onError. The null branch below
                            // finishes the screen instead.
                            loadBaby();
                            isLoadingFresh = false;
                        }
                        else{
                            THToast.show(R.string.prompt_deleted_content2);
                            finish();
                        }
                    }
                });
    }

    private Bundle mReenterState;
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // Keeps a copy of the returned intent's extras when coming back from another activity.
        mReenterState = new Bundle(data.getExtras());
    }
}
