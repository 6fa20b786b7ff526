/*
 * Shows a read-only profile header for another user's baby, picked by the long "id" extra, on the
 * same header view ids as the baby settings screen with the edit controls hidden. It offers four
 * actions: go back, add a shortcut, remove the baby, and send a family follow request. The id is
 * read from the intent, and initActivityBaseView finishes at once when it is -1. loadDataOnCreate
 * takes the Baby from BabyProvider, or fetches it from the server if absent, then loadData sets
 * the title and initialize fills the header and attaches the click listeners. Removal asks for
 * confirmation, then calls the server and removes the baby from BabyProvider on success. The
 * screen closes when a matching BabyDeleteEvent arrives on the EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.seltanex.soltefen.views.baby;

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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.CircleMessageDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

import velvenor.freedom.tools.ScrollViewX;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuddySettingActivity extends ActivityBase implements ScrollViewX.OnScrollViewListener {

    /**
     * Stays -1 when the "id" extra is missing, and -1 is treated as "nothing to show".
     */
    private long babyId;
    /**
     * Null until found in BabyProvider or returned by the server; initialize does nothing while it
     * is null.
     */
    private Baby buddy;
    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing.
     */
    private SimpleDialogTwoBtn dlgDelete;
    private TextView toFamilyBtn;
    private ImageView userBGIV;
    /**
     * A single white drawable that loadData makes fully transparent and sets as the action bar
     * background.
     */
    private final ColorDrawable cd = new ColorDrawable(ResourceUtils.getColorResource(R.color.white));

    /**
     * These fields are filled by BuddySettingActivity_ViewBinding from the shared header layout
     * ids.
     */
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

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The key matches the one written by launchActivity; -1 is the missing-value default.
        babyId = getIntent().getLongExtra("id",-1);
    }

    @Override
    public int onCreateBase() {
        return R.layout.buddy_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityBaseView() {
        // Without an id there is nothing to load, so the screen closes before any view is touched.
        if(babyId == -1) {
            finish();
            return;
        }
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        hideToolbar();
        toFamilyBtn = (TextView) findViewById(R.id.tvToFamily);
        userBGIV = (ImageView) findViewById(R.id.layoutInfoWhole);

        // Hidden because this screen cannot change another user's background or show a QR code.
        mChangeBGBtn.setVisibility(View.GONE);
        findViewById(R.id.baby_setting_headerQRCodeBtn).setVisibility(View.GONE);
    }

    @Override
    protected void loadDataOnCreate() {
        // Tries the local cache first; only a cache miss costs a server request.
        buddy = BabyProvider.getInstance().getBabyById(babyId);
        if(buddy == null) {
            BabyServerFactory.getBabyById(babyId, new THDataCallback<Baby>() {
                @Override
                public void dataLoadSuccess(int code, Baby data) {
                    buddy = data;
                    // Caches the fetched baby in the provider before the header is filled from it.
                    BabyProvider.getInstance().addBaby(buddy, false);
                    loadData();
                }

                @Override
                public void dataLoadFail(int code, ServerError errorInfo) {
                    THToast.show(R.string.load_failed);
                    // A failed fetch leaves nothing to display, so the screen closes after the
                    // toast.
                    finish();
                }
            });
        } else {
            loadData();
        }
    }

    private void loadData() {
        // Uses the display name, or the literal "TA" when no baby was found.
        String title = Global.getString(R.string.setting_baby_info, buddy != null ? buddy.getDisplayName() : "TA");

        if(getActionbarBase() != null) {
            getActionbarBase().setTitle(title);
        }
        // Alpha 0 makes the action bar background fully transparent over the header image.
        cd.setAlpha(0);
        getActionbarBase().setBackgroundDrawable(cd);

        initialize();
    }

    private void initialize() {
        if(buddy == null)
            return;

        String backGround = buddy.getBackground();
        // An empty or null background URL falls back to a bundled sample drawable.
        if(!TextUtils.isEmpty(backGround)) {
            ImageLoaderHelper.getInstance().show(backGround, userBGIV);
        } else {
            userBGIV.setImageResource(R.drawable.bg_sample_define);
        }

        ViewHelper.setBabyCrown(buddy, mCrownTV, true);
        ViewHelper.showBabyCircleAvatar(buddy, mAvatarIV);
        // The avatar-change button is hidden for the same read-only reason as the background and
        // QR buttons.
        findViewById(R.id.baby_setting_headerChangeAvatarBtn).setVisibility(View.GONE);

        // The header shows the nickname, while the title above uses the display name.
        mNameTV.setText(buddy.getNickname());
        if(buddy.isBoy()) {
            mSexIV.setImageResource(R.drawable.ic_gender_male_symbol_white);
        } else {
            mSexIV.setImageResource(R.drawable.ic_gender_female_symbol_white);
        }

        TextView birthdayMth = (TextView) findViewById(R.id.baby_setting_headerBirthdayTV);
        // Builds the prettified birthday followed, in parentheses, by the result of
        // ymddayFromBirthday for the birthday and the current date.
        birthdayMth.setText(DateHelper.prettifyDate(buddy.getBirthday())+" ("
                + DateHelper.ymddayFromBirthday(buddy.getBirthday(), new Date())
                +")");
        
        // Listeners are attached only after the baby is loaded, so handlers that read buddy never
        // see null. Before loading, clicks on these four views do nothing.
        foo(R.id.baby_setting_headerBackBtn);
        foo(R.id.tvAddShortCut);
        foo(R.id.tvRemove);
        foo(R.id.tvToFamily);
    }

    /**
     * Each id must exist in the layout; otherwise findViewById returns null and setOnClickListener
     * throws.
     */
    private void foo(int id) {
        findViewById(id).setOnClickListener(onTextViewClicked);
    }

    /**
     * One shared listener picks the action by view id; any other id falls through the switch and
     * does nothing.
     */
    private View.OnClickListener onTextViewClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.baby_setting_headerBackBtn:
                    BuddySettingActivity.this.onBackPressed();
                    break;
                case R.id.tvAddShortCut:
                    Baby.addShortCutNow(buddy);
                    break;
                case R.id.tvRemove:
                    // The deletion runs only from the dialog's confirm listener, so dismissing the
                    // dialog removes nothing.
                    dlgDelete = new SimpleDialogTwoBtn(BuddySettingActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The waiting dialog cannot be cancelled; it stays until deleteHandler
                            // reports a failure or the delete event finishes the activity.
                            showWaitingUncancelDialog();
                            // The server call returns at once, so the locally cached discussion
                            // messages below are deleted before the server answers, whatever its
                            // result.
                            BabyServerFactory.deleteBuddy(buddy.getId(), deleteHandler);
                            //删除缓存的讨论信息
                            CircleMessageDBA.getInstance().deleteDataById(babyId);
                        }
                    });
                    dlgDelete.setTitle(Global.getString(R.string.dlg_note_title));
                    dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_remove_buddy_message, buddy.getDisplayName()));
                    dlgDelete.show();
                    break;
                case R.id.tvToFamily:
                    // Disabled and greyed while the request runs so it cannot be sent twice. On
                    // success it stays disabled; on failure it is enabled again with the app's
                    // main color.
                    toFamilyBtn.setEnabled(false);
                    toFamilyBtn.setTextColor(Color.parseColor("#B5B5B5"));
                    showDataLoadProgressDialog();
                    // Sends a follow request with a fixed greeting for this baby, using the
                    // literal arguments "user" and "family".
                    NormalServerFactory.sendFollowRequest("Hi~", babyId, "user", "family", new THDataCallback<ResponseBody>() {
                        @Override
                        public void dataLoadSuccess(int code, ResponseBody data) {
                            hideProgressDialog();
                            THToast.show(R.string.prompt_guide_add_parents_success);
                        }

                        @Override
                        public void dataLoadFail(int code, ServerError errorInfo) {
                            hideProgressDialog();
                            THToast.show(R.string.prompt_guide_add_parents_failed);
                            toFamilyBtn.setEnabled(true);
                            toFamilyBtn.setTextColor(ResourceUtils.getAppMainColor());
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing avoids leaking its window after the activity
        // is destroyed.
        if(dlgDelete != null && dlgDelete.isShowing()) {
            dlgDelete.dismiss();
        }
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On success it only removes the baby from BabyProvider and leaves the waiting dialog showing;
     * the screen closes in onEvent when a matching BabyDeleteEvent arrives.
     */
    private THDataCallback<ResponseBody> deleteHandler = new THDataCallback<ResponseBody>() {
        @Override
        public void dataLoadSuccess(int code, ResponseBody data) {
            BabyProvider.getInstance().deleteBaby(babyId);
        }

        @Override
        public void dataLoadFail(int code, ServerError errorInfo) {
            // On failure it hides the waiting dialog so the user can try again.
            THToast.show(R.string.prompt_deleted_fail);
            hideProgressDialog();
        }
    };

    /**
     * MAIN thread mode delivers the event on the UI thread, which the toast and finish calls need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        // Events for other babies are ignored.
        if(event.babyId == babyId) {
            // Resets the current baby to -1 and broadcasts that switch, so other listeners stop
            // using the deleted baby.
            BabyProvider.getInstance().setCurrentBabyId(-1L);
            EventBus.getDefault().post(new BabySwitchEvent(-1L));
            THToast.show(R.string.prompt_deleted);
            // RESULT_OK goes back to the caller that used launchActivity's request code 9.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public static void launchActivity(Context context, long babyId) {
        Intent i = new Intent(context,BuddySettingActivity.class);
        i.putExtra("id", babyId);
        // Only an Activity can start another for a result, so any other context starts the screen
        // with no result.
        if(context instanceof Activity) {
            ((Activity)context).startActivityForResult(i, 9);
        } else {
            context.startActivity(i);
        }
    }

    /**
     * An empty implementation; scroll changes have no effect on this screen.
     */
    @Override
    public void onScrollChanged(ScrollViewX arg0, int x, int y, int oldX,
                                int oldY) {
    }
}
