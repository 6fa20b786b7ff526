/*
 * Shows the backup state of one baby as fetched from the server, and lets the user start a backup,
 * open a PC download screen, or share the finished backup's link. onCreate looks up the baby by
 * the intent's "id" extra, then initView requests the snapshot; handler stores it and calls
 * refresh, which picks the visible layouts from isDone and canBackUp. Confirming the dialog posts
 * a new snapshot, and postHandler then re-enables the button and requests the snapshot again.
 * While the activity is started it also listens for notifications, and one of type 3 re-fetches
 * the snapshot.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Snapshot;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;

import retrofit.client.Response;

public class BackUpActivity extends ExtraToolbarBoundActivity implements NotificationReceiver.NotificationListener {

    private LinearLayout layoutUnDone;
    private TextView tvStorageNum;
    private TextView tvPhotosCount;
    private TextView tvDiaryCount;
    private TextView tvVideoCount;
    private LinearLayout layoutBackupNow;
    private TextView btnBackUp;
    private LinearLayout layoutBackuping;
    private TextView btnBackUping;
    private LinearLayout layoutDone;
    private TextView btnBackUpDoneSend;
    private TextView tvBackUpDoneContent;

    /**
     * Created on the first tap of the backup button and reused for later taps.
     */
    private SimpleDialogTwoBtn dialogBackup;

    private long babyId;
    /**
     * Set by handler on each successful load, after init is called on it; refresh and
     * shareDownloadUrl read it.
     */
    private Snapshot snapshot;
    private Baby mBaby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup);
        setActivityHeaderLabel(Global.getString(R.string.setting_back_up));
        // Without an "id" extra babyId is -1.
        babyId = getIntent().getLongExtra("id", -1);
        mBaby = BabyProvider.getInstance().getBabyById(babyId);
        if (mBaby == null) {
            finish();
            // finish only schedules closing, so the return keeps initView and the snapshot request
            // from running when the provider returned no baby.
            return;
        }

        initView();
    }

    private void initView() {
        layoutUnDone = (LinearLayout) findViewById(R.id.layoutUnDone);
        tvStorageNum = (TextView) findViewById(R.id.tvStorageNum);
        tvPhotosCount = (TextView) findViewById(R.id.tvPhotosCount);
        tvDiaryCount = (TextView) findViewById(R.id.tvDiaryCount);
        tvVideoCount = (TextView) findViewById(R.id.tvVideoCount);

        layoutBackupNow = (LinearLayout) findViewById(R.id.layoutBackupNow);
        btnBackUp = (TextView) findViewById(R.id.btnBackUp);
        layoutBackuping = (LinearLayout) findViewById(R.id.layoutBackuping);
        btnBackUping = (TextView) findViewById(R.id.btnBackUping);
        layoutDone = (LinearLayout) findViewById(R.id.layoutDone);
        btnBackUpDoneSend = (TextView) findViewById(R.id.btnBackUpDoneSend);
        tvBackUpDoneContent = (TextView) findViewById(R.id.tvBackUpDoneContent);

        btnBackUp.setOnClickListener(btnListener);
        btnBackUping.setOnClickListener(btnListener);
        btnBackUpDoneSend.setOnClickListener(btnListener);
        // All three PC buttons share one listener case and open the same download screen.
        findViewById(R.id.btnBackUpViaPC).setOnClickListener(btnListener);
        findViewById(R.id.btnBackUpViaPC2).setOnClickListener(btnListener);
        findViewById(R.id.btnBackUpViaPC3).setOnClickListener(btnListener);

        // handler hides this progress dialog on both success and failure.
        showDataLoadProgressDialog();
        BabyServerFactory.getSnapshot(babyId, handler);
    }

    private void refresh() {
        // When done, only the done layout shows; its message includes the user's email, or uses a
        // variant without it when the email is empty.
        if (snapshot.isDone()) {
            layoutUnDone.setVisibility(View.GONE);
            layoutDone.setVisibility(View.VISIBLE);
            tvBackUpDoneContent.setText(Html.fromHtml(Global.getString(R.string.label_backup_content_success_content, UserProvider.getUser().email)));
            if (TextUtils.isEmpty(UserProvider.getUser().email)) {
                tvBackUpDoneContent.setText(Html.fromHtml(Global.getString(R.string.label_backup_content_success_content_wihtout_emal)));
            } else {
                tvBackUpDoneContent.setText(Html.fromHtml(Global.getString(R.string.label_backup_content_success_content, UserProvider.getUser().email)));
            }
        } else {
            layoutUnDone.setVisibility(View.VISIBLE);
            layoutDone.setVisibility(View.GONE);

            tvStorageNum.setText(StringHelper.formatFileSize(snapshot.filesize));
            // ViewHelper.getPluralsNum gives the quantity that selects the plural form, while the
            // raw count fills the text.
            tvPhotosCount.setText(Html.fromHtml(Global.getQuantityString(R.plurals.label_backup_photo_num, ViewHelper.getPluralsNum(snapshot.pictures), snapshot.pictures)));
            tvDiaryCount.setText(Html.fromHtml(Global.getQuantityString(R.plurals.label_backup_diary_num, ViewHelper.getPluralsNum(snapshot.texts), snapshot.texts)));
            tvVideoCount.setText(Html.fromHtml(Global.getQuantityString(R.plurals.label_backup_video_num, ViewHelper.getPluralsNum(snapshot.videos), snapshot.videos)));

            // When a backup can start, the button is disabled only if all three counts are zero: 0
            // texts, 0 pictures and 0 videos disables it, while 1 picture alone enables it.
            // Otherwise the in-progress layout replaces the start layout.
            if (snapshot.canBackUp()) {
                if (snapshot.texts == 0
                        && snapshot.pictures == 0
                        && snapshot.videos == 0) {
                    btnBackUp.setEnabled(false);
                } else {
                    btnBackUp.setEnabled(true);
                }
                layoutBackupNow.setVisibility(View.VISIBLE);
                layoutBackuping.setVisibility(View.GONE);
            } else {
                layoutBackupNow.setVisibility(View.GONE);
                layoutBackuping.setVisibility(View.VISIBLE);
            }
        }
    }

    View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids not listed here, such as btnBackUping, have this listener but do nothing.
            switch (v.getId()) {
                case R.id.btnBackUp:
                    showBackUpDialogWithConfirm();
                    break;
                case R.id.btnBackUpViaPC:
                case R.id.btnBackUpViaPC2:
                case R.id.btnBackUpViaPC3:
                    downloadPeekabooBackup();
                    break;
                case R.id.btnBackUpDoneSend:
                    shareDownloadUrl();
                    break;
            }
        }
    };

    private DataCallback<Snapshot> handler = new DataCallback<Snapshot>() {
        @Override
        public void dataLoadSuccess(Snapshot object, Object... args) {
            // init runs on the new object before it is stored and read by refresh.
            object.init();
            snapshot = object;
            refresh();
            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... args) {
            hideProgressDialog();
        }
    };
    private DataCallback<Response> postHandler = new DataCallback<Response>() {
        @Override
        public void dataLoadSuccess(Response object, Object... args) {
            btnBackUp.setEnabled(true);
            // refresh below still uses the snapshot held before the post; the new one arrives
            // later through handler, which calls refresh again.
            BabyServerFactory.getSnapshot(babyId, handler);
            refresh();
            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... args) {
            // On failure the button is re-enabled so the user can try again, and the snapshot is
            // not reloaded.
            btnBackUp.setEnabled(true);
            hideProgressDialog();
        }
    };

    public void showBackUpDialogWithConfirm() {
        if (dialogBackup == null) {
            // Confirming starts the post, disables the button so it cannot be posted twice while
            // waiting, and shows a dialog the user cannot cancel; postHandler calls
            // hideProgressDialog on both outcomes.
            dialogBackup = new SimpleDialogTwoBtn(BackUpActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BabyServerFactory.postSnapshot(babyId, postHandler);
                    btnBackUp.setEnabled(false);
                    showWaitingUncancelDialog();
                }
            });
            dialogBackup.setConfirmContent(Global.getString(R.string.btn_backup_now));
            dialogBackup.setDefMsgContent(Global.getString(R.string.label_backup_dialog_content));
            dialogBackup.setTitle(Global.getString(R.string.dlg_note_title));
        }
        dialogBackup.show();
    }

    private void shareDownloadUrl() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        try {
            sharingIntent.setType("text/plain");

            // The message combines the baby's display name, the prettified start date of the
            // snapshot and its download url.
            String content = Global.getString(R.string.backup_send_content,
                    mBaby.getDisplayName(),
                    DateHelper.prettifyDate(snapshot.getStartedAtDate()), snapshot.url);
            // The same text goes under both sms_body and EXTRA_TEXT, so apps that read either key
            // receive it.
            sharingIntent.putExtra("sms_body", content);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.app_name));
            // Any exception while building the intent or launching the chooser is caught and
            // ignored, so the tap then does nothing.
            startActivityForResult(Intent.createChooser(sharingIntent, Global.getString(R.string.btn_backup_done_send)), 0);
        } catch (Exception e) {
        }
    }

    private void downloadPeekabooBackup() {
        startActivity(new Intent(this, DownloadBackupActivity.class));
    }

    @Override
    protected void onStop() {
        // The listener is registered in onStart and removed in onStop, so notifications only
        // trigger reloads while the activity is started.
        NotificationReceiver.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        NotificationReceiver.registerListener(this);
        super.onStart();
    }

    @Override
    public void onNotified(int type, Object content) {
        // Only notification type 3 triggers a reload, and other types are ignored; the reload goes
        // through handler, which refreshes the layouts.
        if (type == 3) {
            BabyServerFactory.getSnapshot(babyId, handler);
        }
    }
}
