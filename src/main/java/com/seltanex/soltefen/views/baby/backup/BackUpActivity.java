/*
 * Shows the milestone backup state for the baby whose id arrives in the "id" extra. It fetches a
 * Snapshot, and snapshotCallback stores it and redraws through updateViews, which needs snapshot
 * to be set. The screen is either a progress view with counts and a back-up or unavailable
 * section, or a done view with an email message. While the activity is started, notification 3
 * triggers a refetch. Confirming the cancel dialog sends a request through deleteCallback, and
 * that callback refetches on success.
 */
package com.seltanex.soltefen.views.baby.backup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.views.DownloadBackupActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ShareHelper;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.backup.model.Snapshot;

import app.babies.BabyCache;
import app.babies.UserSession;
import app.dialog.HtmlTextDialog;
import app.network.ServerCallback;

import okhttp3.ResponseBody;

public class BackUpActivity extends ExtraToolbarBoundActivity implements NotificationReceiver.NotificationListener {
    /**
     * Set only by snapshotCallback. It stays null until the first fetch succeeds.
     */
    public Snapshot snapshot;
    public HtmlTextDialog dialog;
    public Baby baby;

    public LinearLayout progressLayout;
    public TextView fileSizeText;
    public TextView picturesText;
    public TextView textsText;
    public TextView videosText;

    public LinearLayout backUpLayout;
    public TextView backUpButton;

    public LinearLayout unavailableLayout;
    public TextView sendButton;

    public LinearLayout doneLayout;
    public TextView shareButton;
    public TextView emailText;

    /**
     * Sent with every fetch, and used as the key for BabyCache. It is -1 when the extra is
     * missing.
     */
    public long backupId;


    /**
     * The back-up button is disabled when this request starts in showCancelDialog, so both
     * outcomes re-enable it. On success the activity refetches and redraws.
     */
    public final ServerCallback deleteCallback = new ServerCallback<ResponseBody>() {

        @Override
        public void onError(int requestId, ServerError error) {
            backUpButton.setEnabled(true);
            hideProgressDialog();
        }

        @Override
        public void onSuccess(int requestId, final ResponseBody result) {
            backUpButton.setEnabled(true);

            // The refetch is asynchronous. updateViews below redraws the snapshot already held,
            // and snapshotCallback redraws again when new data arrives.
            BabyServerFactory.fetchBabyMilestones(backupId, snapshotCallback);

            updateViews();

            hideProgressDialog();
        }
    };

    /**
     * Shared by the first load, the refetch after deleteCallback succeeds, and notification
     * refetches. Each success replaces snapshot and redraws.
     */
    public final ServerCallback snapshotCallback = new ServerCallback<Snapshot>() {

        @Override
        public void onError(int requestId, ServerError error) {
            hideProgressDialog();
        }

        @Override
        public void onSuccess(int requestId, final Snapshot result) {
            // init must run before updateViews reads the counts, so values from moments_count win
            // over the top-level fields.
            result.init();

            snapshot = result;
            updateViews();

            hideProgressDialog();
        }
    };

    /**
     * One listener serves six buttons. Both back-up buttons open the cancel dialog, and all three
     * download buttons open the same page.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_back_up:
                case R.id.button_send_new_backup:
                    showCancelDialog();
                    break;
                case R.id.button_share:
                    shareBackup();
                    break;
                case R.id.button_download:
                case R.id.button_easiest_way:
                case R.id.button_alternative:
                    openDownloadPage();
                    break;
            }
        }
    };


    private void initViews() {
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        fileSizeText = (TextView) findViewById(R.id.file_size_text);
        picturesText = (TextView) findViewById(R.id.pictures_text);
        textsText = (TextView) findViewById(R.id.texts_text);
        videosText = (TextView) findViewById(R.id.videos_text);

        backUpLayout = (LinearLayout) findViewById(R.id.back_up_layout);
        backUpButton = (TextView) findViewById(R.id.button_back_up);

        unavailableLayout = (LinearLayout) findViewById(R.id.unavailable_layout);
        sendButton = (TextView) findViewById(R.id.button_send_new_backup);

        doneLayout = (LinearLayout) findViewById(R.id.done_layout);
        shareButton = (TextView) findViewById(R.id.button_share);
        emailText = (TextView) findViewById(R.id.email_text);

        backUpButton.setOnClickListener(buttonClickListener);
        sendButton.setOnClickListener(buttonClickListener);
        shareButton.setOnClickListener(buttonClickListener);

        findViewById(R.id.button_download).setOnClickListener(buttonClickListener);
        findViewById(R.id.button_easiest_way).setOnClickListener(buttonClickListener);
        findViewById(R.id.button_alternative).setOnClickListener(buttonClickListener);

        // The progress dialog stays up until snapshotCallback finishes, whether with success or
        // error.
        showDataLoadProgressDialog();

        BabyServerFactory.fetchBabyMilestones(backupId, snapshotCallback);
    }

    /**
     * The done layout and the progress layout are never shown at the same time. The back-up and
     * unavailable sections only matter inside the progress layout.
     */
    private void updateViews() {
        if (snapshot.isDone()) {
            progressLayout.setVisibility(View.GONE);
            doneLayout.setVisibility(View.VISIBLE);

            emailText.setText(Html.fromHtml(Global.getFormattedString(R.string.milestones_back_up_done_text_email, UserSession.getCurrentUser().email)));

            // If the current user has no email, the generic done text is used. Otherwise the email
            // is formatted into the message.
            if (TextUtils.isEmpty(UserSession.getCurrentUser().email)) {
                emailText.setText(Html.fromHtml(Global.getStringResource(R.string.milestones_back_up_done_text)));
            } else {
                emailText.setText(Html.fromHtml(Global.getFormattedString(R.string.milestones_back_up_done_text_email, UserSession.getCurrentUser().email)));
            }
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.GONE);

            fileSizeText.setText(StringFormatUtils.formatFileSize(snapshot.filesize));

            // Each count appears twice: once passed through ViewUtils.atLeastOne as the plural
            // quantity, and once raw as the format argument.
            picturesText.setText(Html.fromHtml(Global.getQuantityStringFormatted(R.plurals.milestone_pictures, ViewUtils.atLeastOne(snapshot.pictures), snapshot.pictures)));
            textsText.setText(Html.fromHtml(Global.getQuantityStringFormatted(R.plurals.milestone_notes, ViewUtils.atLeastOne(snapshot.texts), snapshot.texts)));
            videosText.setText(Html.fromHtml(Global.getQuantityStringFormatted(R.plurals.milestone_videos, ViewUtils.atLeastOne(snapshot.videos), snapshot.videos)));

            if (snapshot.canBackUp()) {
                // The button is enabled if any count is non-zero. With texts 0, pictures 3 and
                // videos 0 it is enabled; with all counts at 0 it is disabled.
                backUpButton.setEnabled(snapshot.texts != 0 || snapshot.pictures != 0 || snapshot.videos != 0);
                backUpLayout.setVisibility(View.VISIBLE);
                unavailableLayout.setVisibility(View.GONE);
            } else {
                backUpLayout.setVisibility(View.GONE);
                unavailableLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNotified(int msg_id, Object obj) {
        // Only message id 3 triggers a refetch; every other id is ignored. Listening happens only
        // between onStart and onStop.
        if (msg_id == 3) {
            BabyServerFactory.fetchBabyMilestones(backupId, snapshotCallback);
        }
    }
    
    public final void openDownloadPage() {
        Intent intent = new Intent(this, DownloadBackupActivity.class);
        startActivity(intent);
    }

    public final void shareBackup(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // Any exception while building or starting the share, such as snapshot still being null,
        // is swallowed and nothing is shared.
        try {
            sendIntent.setType("text/plain");
            String smsText = Global.getFormattedString(R.string.share_backup_link_to_friend, baby.getDisplayName(), DateUtils2.formatDateDefault(snapshot.getStartedAtDate()), snapshot.url);
            // The same text goes in both "sms_body" and EXTRA_TEXT, so apps that read either key
            // get it.
            sendIntent.putExtra("sms_body", smsText);
            sendIntent.putExtra(Intent.EXTRA_TEXT, smsText);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getStringResource(com.github.penfeizhou.animation.gif.R.string.app_name));

            ShareHelper.startSystemShareChooser(this, sendIntent);
        } catch (Exception ignored) {

        }
    }

    public void showCancelDialog() {
        // The dialog is built once and reused, so its title, message and confirm action are set
        // only on first use.
        if (dialog == null) {
            dialog = new HtmlTextDialog(this, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    BabyServerFactory.fetchBabyDetail(backupId, deleteCallback);
                    
                    // The button stays disabled until deleteCallback reports either success or
                    // error.
                    backUpButton.setEnabled(false);
                    showWaitingUncancelDialog();
                }
            });
            dialog.setTitleText(Global.getStringResource(R.string.string_cancel_backup));

            dialog.setHtml(Global.getStringResource(R.string.cancel_backup_message));
            dialog.setConfirmText(Global.getStringResource(R.string.yes));
        }

        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_up);

        setHeaderTitle(Global.getStringResource(R.string.milestone_backup));

        // -1 is the fallback when the extra is absent.
        backupId = getIntent().getLongExtra("id", -1);
        baby = BabyCache.getInstance().getBaby(backupId);

        // Without a cached baby the activity closes before initViews, so no views are bound and no
        // fetch starts. The return stops initViews from running after finish.
        if (baby == null) {
            finish();
            return;
        }

        initViews();
    }

    @Override
    public void onStart() {
        // Registering before super.onStart and unregistering in onStop limits notification
        // refetches to when the activity is started.
        NotificationReceiver.registerListener(this);
        super.onStart();
    }
    
    @Override
    public void onStop() {
        NotificationReceiver.unregisterListener(this);
        super.onStop();
    }
}
