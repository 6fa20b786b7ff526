/*
 * Shows up to three babies found linked to a newly registered account, then lets the user enter
 * the home screen or add a baby. launchActivity hands the baby list over as a sticky EventBus
 * event. The activity removes that event while reading intent data, sets the title and message
 * from the "flag" extra, and inflates one card per baby. The bound onClick logs a statistics
 * event, starts the next screen and finishes.
 */
package com.seltanex.soltefen.views.auth.correlation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.views.auth.correlation.event.CorrelationBabiesEvent;
import com.seltanex.soltefen.views.baby.AddBabyActivity;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendAfterRegisterActivity extends ActivityBase {

    @BindView(R.id.layout_container)
    LinearLayout mContainer;

    @BindView(R.id.title_tips_tv)
    TextView titleTv;
    @BindView(R.id.message_tips_tv)
    TextView msgTv;

    /**
     * Holds the list taken from the sticky event; it stays null when the event was absent or
     * empty, which is why loadDataOnCreate checks it.
     */
    List<Baby> babies;
    private boolean fromAddOldBaby;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Removing rather than only reading the sticky event consumes it, so no stale list is left
        // on the bus for a later launch.
        CorrelationBabiesEvent event = EventBus.getDefault().removeStickyEvent(CorrelationBabiesEvent.class);
        // A missing event, a null list or an empty list closes the screen at once and leaves
        // babies null.
        if (null == event || event.babyList == null || event.babyList.size() == 0){
            finish();
        } else {
            fromAddOldBaby = getIntent().getBooleanExtra("flag", false);
            babies = event.babyList;
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().hide();
        if (fromAddOldBaby) {
            titleTv.setText(R.string.request_sent);
            // Only the first baby's name is used, and it fills both placeholders of the
            // request-sent text.
            if (babies.get(0) != null) {
                msgTv.setText(ResourceUtils.getString(R.string.request_sent_tips, babies.get(0).getDisplayName(),
                        babies.get(0).getDisplayName()));
            }
        } else {
            titleTv.setText(R.string.had_attention_babies);
            msgTv.setText(R.string.recommend_after_register);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // The card is inflated without a parent, so its XML layout params are dropped; these
        // explicit params with weight 1 split the container's space evenly among the cards.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;
        if (babies != null) {
            for (int i = 0; i < babies.size(); i++) {
                // Index 3 would be the fourth baby, so at most three cards are added, for indices
                // 0 to 2.
                if (i == 3) {
                    //超过3个不予显示
                    break;
                }
                //添加到LinearLayout中
                View view = LayoutInflater.from(this).inflate(R.layout.view_correlation_baby, null);
                ImageView iv_baby_icon = view.findViewById(R.id.iv_baby_icon);
                ViewHelper.showBabyCircleAvatar(babies.get(i), iv_baby_icon);
                ((TextView) view.findViewById(R.id.tv_baby_name)).setText(babies.get(i).getDisplayName());
                ((TextView) view.findViewById(R.id.tv_baby_age)).setText(DateHelper.ymddayFromBirthday(babies.get(i).getBirthday(), new Date()));
                mContainer.addView(view, layoutParams);
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_recommend_after_register;
    }

    @OnClick({R.id.btn_enter, R.id.btn_add_baby})
    public void onClick(View v) {


        // Both buttons reach here through the binding, and the view id picks the branch.
        switch (v.getId()) {
            case R.id.btn_add_baby:
                THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "login_connected_babies_create");
                AddBabyActivity.launchActivity(this, false, true, false, false, "from_register");
                finish();
                break;
            case R.id.btn_enter:
                THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "login_connected_babies_enter");
                // Only non-overseas accounts also record the phone registration event. It is
                // tagged with the launching screen's simple class name, passed in as the "from"
                // extra.
                if (!Global.isOverseaAccount()) {
                    THStatisticsUtils.recordEventOnlyToOurServer("A_register_with_phone", "注册后推荐",
                            getIntent().getStringExtra("from"));
                    THStatisticsUtils.userLoginOrRegister(true, "phone");
                }

                Global.log4Timeout("TI4OUT-X4:"+this);
                // Home is started from the application context, and this screen finishes right
                // after.
                Global.startHome(SolteFenApplication.getInstance());
                UserServerFactory.updateUserLocationInfo();
                finish();
                break;
        }
    }

    public static void launchActivity(Activity context, CorrelationBabiesEvent event) {
        launchActivity(context, event, false);
    }

    /**
     * When Global.isFamilyTree() is true, this screen is skipped and AddBabyActivity opens
     * directly without posting the event. Otherwise the event is posted sticky before the activity
     * starts, so it is already on the bus when the new screen reads it.
     */
    public static void launchActivity(Activity context, CorrelationBabiesEvent event, boolean fromAddOldBaby) {
        //家谱关闭引导模块
        if (Global.isFamilyTree()) {
            AddBabyActivity.launchActivity(context, false, true, false, false, "from_register");
        } else {
            Intent intent = new Intent(context, RecommendAfterRegisterActivity.class);
            intent.putExtra("flag", fromAddOldBaby);
            intent.putExtra("from", context.getClass().getSimpleName());
            EventBus.getDefault().postSticky(event);
            context.startActivity(intent);
        }
    }
}
