/*
 * Shows a settings screen for another user's baby, chosen by the long id passed in the intent
 * extra "id". The baby is taken from the local provider or fetched from the server, then the
 * header views are filled and four buttons are wired to one click listener. initActivityBaseView
 * relies on babyId already having been read by getIntentDataInActivityBase. Removing the baby only
 * sends a server delete; the screen closes when a BabyDeleteEvent with the same id arrives on the
 * event bus. That is why the activity registers in onCreate and unregisters in onDestroy.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.dba.CircleMessageDBA;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

import velvenor.freedom.tools.ScrollViewX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.client.Response;

public class BuddySettingActivity extends ActivityBase implements ScrollViewX.OnScrollViewListener {
    @BindView(R.id.baby_setting_headerChangeBGBtn)
    TextView mChangeBGBtn;
    @BindView(R.id.baby_setting_headerCrownIV)
    ImageView mCrownTV;
    @BindView(R.id.baby_setting_headerAvatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.baby_setting_headerNameTV)
    TextView mNameTV;
    @BindView(R.id.baby_setting_headerNameSexIV)
    ImageView mSexIV;
    /**
     * Holds -1 when no id was passed, and initActivityBaseView finishes the activity in that case.
     */
    private long babyId;
    /**
     * Stays null until loaded from BabyProvider or from the server callback in loadDataOnCreate.
     */
    private Baby buddy;
    private TextView toFamilyBtn;
    private SimpleDialogTwoBtn dlgDelete;
    private ImageView userBGIV;
    /**
     * A white drawable whose alpha loadData sets to 0, giving the action bar a fully transparent
     * background.
     */
    private final ColorDrawable cd = new ColorDrawable(ResourceUtils.getColorResource(R.color.white));

    /**
     * One listener shared by the back, shortcut, remove and family views, which it tells apart by
     * view id. It is attached only in initialize, so these actions can run only once buddy is
     * non-null.
     */
    private View.OnClickListener onTextViewClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if(vid == R.id.baby_setting_headerBackBtn) {
                BuddySettingActivity.this.onBackPressed();
            }
            else if(vid == R.id.tvAddShortCut) {
                Baby.addShortCutNow(buddy);
            }
            else if(vid == R.id.tvRemove) {
                // The confirm action shows an uncancelable waiting dialog and starts the server
                // delete. On failure, deleteHandler hides that dialog again.
                dlgDelete = new SimpleDialogTwoBtn(BuddySettingActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuddySettingActivity.this.showWaitingUncancelDialog();
                        BabyServerFactory.deleteBuddy(buddy.getId(), deleteHandler);
                        // Runs right after the request is started, without waiting for its result,
                        // so local circle messages are removed whatever the server answers.
                        CircleMessageDBA.getInstance().deleteDataById(babyId);
                    }
                });
                dlgDelete.setTitle(Global.getString(R.string.dlg_note_title));
                dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_remove_buddy_message, buddy.getDisplayName()));
                dlgDelete.show();
            }
            else if(vid == R.id.tvToFamily) {
                // The button is disabled and greyed before the request so it cannot be sent twice.
                // Only dataLoadFail re-enables it; after success it stays disabled.
                toFamilyBtn.setEnabled(false);
                toFamilyBtn.setTextColor(Color.parseColor("#B5B5B5"));
                BuddySettingActivity.this.showDataLoadProgressDialog();
                NormalServerFactory.sendFollowRequest("Hi~", babyId, "user", "family", new DataCallback<Response>() {
                    @Override
                    public void dataLoadSuccess(Response serverFeedback, Object... args) {
                        BuddySettingActivity.this.hideProgressDialog();
                        THToast.show(R.string.prompt_guide_add_parents_success);
                    }

                    @Override
                    public void dataLoadFail(Object... args) {
                        BuddySettingActivity.this.hideProgressDialog();
                        THToast.show(R.string.prompt_guide_add_parents_failed);
                        BuddySettingActivity.this.toFamilyBtn.setEnabled(true);
                        BuddySettingActivity.this.toFamilyBtn.setTextColor(ResourceUtils.getAppMainColor());
                    };
                });
            }
        }
    };
    /**
     * On success this removes the baby from the local provider but does not close the screen;
     * closing is left to onEvent.
     */
    private DataCallback<Response> deleteHandler = new DataCallback<Response>() {
        @Override
        public void dataLoadSuccess(Response response, Object... args) {
            BabyProvider.getInstance().deleteBaby(babyId);
        }
        @Override
        public void dataLoadFail(Object... args) {
            THToast.show(R.string.prompt_deleted_fail);
            BuddySettingActivity.this.hideProgressDialog();
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.buddy_setting;
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Falls back to -1 when the extra is absent.
        babyId = getIntent().getLongExtra("id", -1L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it onEvent would never receive
        // deletions.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityBaseView() {
        // Returning here skips the view lookups for an activity that has no baby to show.
        if(babyId == -1L) {
            finish();
            return;
        }
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        hideToolbar();

        toFamilyBtn = (TextView) findViewById(R.id.tvToFamily);
        userBGIV = (ImageView) findViewById(R.id.layoutInfoWhole);
        mChangeBGBtn.setVisibility(View.GONE);
        findViewById(R.id.baby_setting_headerQRCodeBtn).setVisibility(View.GONE);
    }

    @Override
    public void onScrollChanged(ScrollViewX view, int x, int y, int oldx,
                                int oldy) {
    }

    @Override
    protected void loadDataOnCreate() {
        // Local cache first. On a miss, the server result is cached with addBaby(buddy, false) and
        // then shown; a server failure shows a toast and closes the screen.
        buddy = BabyProvider.getInstance().getBabyById(babyId);
        if(buddy == null) {
            BabyServerFactory.getBabyById(babyId, new DataCallback<Baby>() {
                @Override
                public void dataLoadSuccess(Baby baby, Object... args) {
                    buddy = baby;
                    BabyProvider.getInstance().addBaby(buddy, false);
                    loadData();
                }

                @Override
                public void dataLoadFail(Object... args) {
                    THToast.show(R.string.load_failed);
                    BuddySettingActivity.this.finish();
                }
            });
        }
        else {
            loadData();
        }
    }

    private void loadData() {
        // "TA" is only the fallback text when buddy is null.
        String title = Global.getString(R.string.setting_baby_info, buddy != null ? buddy.getDisplayName() : "TA");
        if(getActionbarBase() != null) {
            getActionbarBase().setTitle(title);
        }
        // Alpha 0 of 255 makes the drawable fully transparent.
        cd.setAlpha(0);
        getActionbarBase().setBackgroundDrawable(cd);

        initialize();
    }

    private void initialize() {
        // Leaves the views in their layout state when no baby was loaded.
        if(buddy == null)
            return;
        String bgUrl = buddy.getBackground();
        // A null or empty background URL falls back to the bundled sample drawable.
        if(!TextUtils.isEmpty(bgUrl)) {
            ImageLoaderHelper.getInstance().show(bgUrl, userBGIV);
        }
        else {
            userBGIV.setImageResource(R.drawable.bg_sample_define);
        }

        ViewHelper.setBabyCrown(buddy, mCrownTV, true);
        ViewHelper.showBabyCircleAvatar(buddy, mAvatarIV);

        findViewById(R.id.baby_setting_headerChangeAvatarBtn).setVisibility(View.GONE);
        mNameTV.setText(buddy.getNickname());
        if (buddy.isBoy())
            mSexIV.setImageResource(R.drawable.male_white);
        else
            mSexIV.setImageResource(R.drawable.female_white);
        ((TextView) findViewById(R.id.baby_setting_headerBirthdayTV))
                .setText(DateHelper.prettifyDate(buddy.getBirthday())
                        + " (" + DateHelper.ymddayFromBirthday(buddy.getBirthday(), new Date()) + ")");

        // Listeners are attached only here, after the data is shown, so every action works on a
        // loaded buddy.
        setClickListenerById(R.id.baby_setting_headerBackBtn);
        setClickListenerById(R.id.tvAddShortCut);
        setClickListenerById(R.id.tvRemove);
        setClickListenerById(R.id.tvToFamily);
    }

    private void setClickListenerById(int id) {
        findViewById(id).setOnClickListener(onTextViewClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-visible dialog avoids leaking its window when the activity is
        // destroyed.
        if(dlgDelete != null && dlgDelete.isShowing())
            dlgDelete.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        // Events for other babies are ignored. On a match, the current baby id is cleared to -1
        // and a BabySwitchEvent(-1) is broadcast. RESULT_OK is then set so a caller that started
        // this screen for a result knows the baby was removed.
        if(event.babyId == babyId) {
            BabyProvider.getInstance().setCurrentBabyId(-1L);
            EventBus.getDefault().post(new BabySwitchEvent(-1L));
            THToast.show(R.string.prompt_deleted);

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * From an Activity context this starts for a result with request code 9, so the caller can
     * receive RESULT_OK after removal. Any other context gets a plain start and no result.
     */
    public static void launchActivity(Context context, long babyId) {
        Intent intent = new Intent(context, BuddySettingActivity.class);
        intent.putExtra("id", babyId);
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 9);
        }
        else {
            context.startActivity(intent);
        }
    }
}
