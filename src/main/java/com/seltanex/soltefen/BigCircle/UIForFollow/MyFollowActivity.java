/*
 * Hosts BigCircleMainFragment in a frame under a custom action bar, in a mode chosen by the "type"
 * extra. In mode 3, the default, the bar shows a post button and the circle title. A notification
 * summary is also fetched to fill a tappable bar above the list. Any other mode shows the
 * favorites title and fetches no summary. Tapping the notification bar opens NotificationActivity.
 */
package com.seltanex.soltefen.BigCircle.UIForFollow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltanex.soltefen.BigCircle.UIForHomeShow.BigCircleMainFragment;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.widget.TSActionBar;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.NotificationSummaryModel;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.NotificationActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFollowActivity extends SNSBaseActivity{

    /**
     * 3 selects the circle feed with posting and notifications; it is also the fallback when the
     * extra is missing.
     */
    public int mode = 3;

    @Bind(R.id.myFollow_AB)
    TSActionBar actionBar;
    @Bind(R.id.myFollow_rootFL)
    FrameLayout frameLayout;

    @Bind(R.id.my_follow_notifyBar)
    LinearLayout                      notifyBar;
    @Bind(R.id.my_follow_notifyTitle)
    TextView                          notifyBarTitle;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        mode = getIntent().getIntExtra("type", 3);
    }

    @Override
    public int onCreateBase() {
        return R.layout.my_follow_activity;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        actionBar.setLeftMenuIcon(R.drawable.btn_header_back);

        if (3 == mode) {
            actionBar.setRightMenuIcon(R.drawable.icon_post);
            actionBar.setTitle(R.string.tab_circle);
        } else {
            actionBar.setTitle(R.string.my_favorite);
        }
        // Index 0 goes back and 2 scrolls the hosted list to the top. Index 1 opens the publish
        // screen only in mode 3, where the right icon is shown.
        actionBar.setListener(new TSActionBar.TSActionBarListener() {
            @Override
            public void onActionBarClickListener(int index) {
                if(index == 0){
                    MyFollowActivity.this.onBackPressed();
                }
                else if(index == 2){
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.myFollow_rootFL);
                    if(fragment != null && fragment instanceof BigCircleMainFragment) {
                        ((BigCircleMainFragment)fragment).scrollListToTop();
                    }

                } else if(index == 1) {
                    if(3 == mode) {
                        // A new post starts with the current user's id and the present time in
                        // milliseconds.
                        BigCircleMediaBean bigCircleMediaBean = new BigCircleMediaBean();
                        bigCircleMediaBean.user_id = Global.getUser().id;
                        bigCircleMediaBean.taken_at_gmt = System.currentTimeMillis();
                        Global.toPublishActivity(MyFollowActivity.this, bigCircleMediaBean);
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // The fragment gets the same mode, so the list it shows matches the title set above.
        BigCircleMainFragment f = BigCircleMainFragment.newInstance(mode);
        getSupportFragmentManager().beginTransaction().add(R.id.myFollow_rootFL, f).commit();

        //显示通知栏
        if(mode == 3) {
            NormalServerFactory.getNotificationSummary(new Callback<NotificationSummaryModel>() {
                @Override
                public void success(NotificationSummaryModel model, Response response) {
                    showOrHideNotifyBar(model);
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request is treated like an empty summary and hides the bar.
                    showOrHideNotifyBar(null);
                }
            });
        }
    }

    private void showOrHideNotifyBar(NotificationSummaryModel summaryModel) {
        // The bar is hidden when there is no summary or when likes plus comments come to less than
        // 1.
        if(summaryModel == null || summaryModel.like + summaryModel.comment < 1) {
            notifyBar.setVisibility(View.GONE);
        } else {
            StringBuffer sb = new StringBuffer();
            // With like 2 and comment 3, Tips1 carries the like text and Tips2 the comment text.
            // With like 2 and comment 0, only Tips1 with the like text is used. The last branch is
            // reached only with comment at least 1.
            if(summaryModel.like > 0 && summaryModel.comment > 0) {
                sb.append(Global.getString(R.string.notificationSummaryTips1, Global.getString(R.string.summaryLike, summaryModel.like)));
                sb.append(Global.getString(R.string.notificationSummaryTips2, Global.getString(R.string.summaryCmt, summaryModel.comment)));
            } else if(summaryModel.like > 0) {
                sb.append(Global.getString(R.string.notificationSummaryTips1, Global.getString(R.string.summaryLike, summaryModel.like)));
            } else {
                sb.append(Global.getString(R.string.notificationSummaryTips1, Global.getString(R.string.summaryCmt, summaryModel.comment)));
            }

            notifyBarTitle.setText(sb.toString());
            notifyBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wired by the generated binder, which wraps this call in a debounced listener.
     */
    @OnClick(R.id.my_follow_notifyBar)
    void clickNotifyBar() {
        Intent intent = new Intent(MyFollowActivity.this, NotificationActivity.class);
        this.startActivity(intent);
    }
}
