/*
 * Shows an emergency recovery screen whose texts and visible views depend on the "who" and "index"
 * extras, and lets the user start a data recovery, close the screen or open a download page.
 * Clicking OK runs EmergencyRecoveryTask on a background thread, and the task reports percentages
 * back through onProgress, which posts button text changes to the UI thread. The flags recovering
 * and recoveryFinished decide what OK and cancel do: clicks are refused during a run, and once
 * progress reaches 100 the next OK click either ends the process (index 997) or just finishes the
 * activity. The task's listener is cleared in onDestroy so a closed screen gets no more updates.
 */
package com.seltanex.soltefen.views.my_info.emergency_recovery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.UrlHelper;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.widgets.DialogForSolteFen;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerConfig;

import ui.ConfirmDialog;
import app.dialog.MessageDialog;
import dialog.ToastHelper;

import java.util.List;

public class EmergencyRecoveryMainActivity extends ActivityBase implements EmergencyRecoveryTask.ProgressListener {
    @Override
    public int onCreateBase() {
        return 2131558767;
    }

    @BindView(R.id.img_fix)
    public ImageView fixIcon;
    @BindView(R.id.tv_describe)
    public TextView describeTV;
    @BindView(R.id.web_view)
    public WebView webView;
    @BindView(R.id.tv_download_instructions)
    public TextView downloadTV;
    @BindView(R.id.tv_cancel)
    public TextView cancelBtn;
    @BindView(R.id.tv_ok)
    public TextView okBtn;

    public long id;
    public String url;
    public int index;
    /**
     * Used when the "who" extra is absent; 1202 turns off confirmBeforeExit, while 1201 and 1203
     * select other texts and layouts in loadDataOnCreate.
     */
    public int fromWho = 1202;
    public DialogForSolteFen dialog;

    /**
     * When true, cancel asks for confirmation and back presses are ignored; when false, OK may
     * first check for pending items and back acts like a cancel click.
     */
    public boolean confirmBeforeExit = true;
    public boolean recoveryFinished = false;

    /**
     * True from startRecovery until a progress of 100 arrives; while set, both OK and cancel
     * clicks are refused.
     */
    public boolean recovering = false;
    public EmergencyRecoveryTask recoveryTask;


    public static void launch(Context context, int fromWho) {
        Intent i = new Intent(context, EmergencyRecoveryMainActivity.class);
        i.putExtra("who", fromWho);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle state) {
        id = getIntent().getLongExtra("id", 0);
        url = getIntent().getStringExtra("url");
        // 997 is the fallback index, and it makes the OK click after a finished run end the whole
        // process instead of only this screen.
        index = getIntent().getIntExtra("index", 997);
        fromWho = getIntent().getIntExtra("who", 1202);
        // Only 1202 disables confirmation; 1201 and 1203 keep it on.
        if(fromWho == 1202){
            confirmBeforeExit = false;
        }
    }

    @Override
    public void initActivityBaseView() {
        downloadTV.setText(Html.fromHtml(Global.getString(2131952590)));
        getActionBarHelper().setTitle(2131954250);
        okBtn.setText(2131954250);
        okBtn.setBackgroundResource(2131232613);
        okBtn.setTextColor(0xFFFFFFFF);
    }

    @Override
    public void loadDataOnCreate() {
        recoveryTask = new EmergencyRecoveryTask();
        // For 1203 the screen shows either the page at the url extra or an index-chosen
        // description; for any other value it shows the fix icon and hides the web view and the
        // download link.
        if(fromWho == 1203) {
            describeTV.setText(2131952620);
            fixIcon.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(url)){
                webView.setVisibility(View.VISIBLE);
                WebSettings ws = webView.getSettings();
                ws.setJavaScriptEnabled(true);
                // Links followed inside the page load in this same WebView instead of being handed
                // to another app.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                webView.loadUrl(url);
            }else {
                updateDescribeText();
            }
        }else {
            // 1201 keeps the cancel button; any other value that is not 1203 hides it, so the user
            // can only go forward.
            if(fromWho == 1201){
                describeTV.setText(2131952619);
            }else {
                describeTV.setText(2131952623);
                cancelBtn.setVisibility(View.GONE);
            }
            fixIcon.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            downloadTV.setVisibility(View.GONE);
            // Index 999 replaces whichever description was set just above.
            if(index == 999) {
                describeTV.setText(2131952625);
            }
        }
        // The listener is set in loadDataOnCreate, before any click can reach startRecovery.
        recoveryTask.setListener(this);
    }

    public final void updateDescribeText() {
        // 998 renders an HTML string, 999 a plain string, and any other index a default text.
        switch (index) {
            case 998:
                describeTV.setText(Html.fromHtml(Global.getString(2131952624)));
                break;
            case 999:
                describeTV.setText(2131952590);
                break;
            default:
                describeTV.setText(2131952619);
                break;
        }
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel, R.id.tv_download_instructions})
    public void clickView(View v) {
        switch (v.getId()) {
            //强制恢复数据
            case R.id.tv_ok:
                if (recovering) return;

                // After a finished run, OK ends the process for index 997 (the default) and
                // otherwise only closes this activity.
                if (recoveryFinished) {
                    if(index == 997) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }else {
                        finish();
                    }
                    break;
                }

                // The pending-item check runs only when confirmation is off (fromWho 1202);
                // callers with confirmation on go straight to startRecovery.
                if (!confirmBeforeExit) {
                    // When AppState marks recovery as disabled, only a message dialog is shown and
                    // nothing runs.
                    if (AppState.recoveryDisabled) {
                        dialog = new MessageDialog(EmergencyRecoveryMainActivity.this);
                        dialog.setTitleText(Global.getString(2131951798));
                        ((MessageDialog) dialog).setMessage(Global.getString(2131954132));
                        dialog.show();
                        return;
                    }
                    List<?> pendingItems = null;
                    // A failure while reading pending items is printed and treated as no items, so
                    // recovery starts without asking.
                    try {
                        pendingItems = MomentRepository.getInstance().getPendingItems();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // If any item is pending, recovery starts only from the confirm dialog's
                    // listener.
                    if (pendingItems != null && pendingItems.size() > 0) {
                        dialog = new ConfirmDialog(EmergencyRecoveryMainActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startRecovery();
                            }
                        });
                        dialog.setTitleText(Global.getString(2131951798));
                        ((ConfirmDialog) dialog).setContent(Global.getString(2131952756));
                        ((ConfirmDialog) dialog).setConfirmText(Global.getString(2131954133));
                        dialog.show();
                        return;
                    }
                }
                startRecovery();
                break;
            //关闭APP
            case R.id.tv_cancel:
                if (recovering) {
                    ToastHelper.showToast(2131954259);
                    return;
                }

                if (confirmBeforeExit) {
                    dialog = new ConfirmDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For 1201, confirming also exits the app before the activity
                            // finishes.
                            if (fromWho == 1201) {
                                Global.exitApp(EmergencyRecoveryMainActivity.this);
                            }
                            finish();
                        }
                    });
                    dialog.setTitleText(Global.getString(2131951798));
                    ((ConfirmDialog) dialog).setConfirmText(Global.getString(2131952626));
                    dialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.tv_download_instructions:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the "download" path under the web base URL in whatever app handles a VIEW
                // intent.
                intent.setData(Uri.parse(UrlHelper.appendPath(ServerConfig.getWebBaseUrl(false), "download")));
                startActivity(intent);
                break;
        }
    }

    public final void startRecovery(){
        // The flags are set before the task is queued, so an OK click that arrives before the
        // background thread starts is already refused.
        recoveryFinished = false;
        recovering = true;
        ThreadHelper.runOnBG(new Runnable() {
            @Override
            public void run() {
                recoveryTask.runRecovery();
            }
        });
        // Cancel is hidden for the run so the screen can't be left midway; the label starts at 0%
        // until the task reports.
        cancelBtn.setVisibility(View.GONE);
        okBtn.setText(Global.getString(2131954259) + "0%");
    }

    @Override
    public void onProgress(final String status, final int progress) {
        // The task calls this on its background thread, so the text change is posted to okBtn to
        // run on the UI thread; okBtn is null once unbind has run, and then the update is dropped.
        if (okBtn != null) {
            okBtn.post(new Runnable() {
                @Override
                public void run() {
                    okBtn.setText(Global.getString(2131954259) + progress + "%");
                    // At 100 the run counts as finished: recovering drops so OK works again, and
                    // the label becomes a completion text that differs for 1201.
                    if (progress >= 100) {
                        recoveryFinished = true;
                        recovering = false;
                        if (fromWho == 1201) {
                            okBtn.setText(2131954260);
                        }else {
                            okBtn.setText(2131951997);
                        }
                    }
                    if (recoveryTask.done) {
                        okBtn.setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // With confirmation on, back does nothing; otherwise it acts as a cancel click, which is
        // itself refused while recovering.
        if (!confirmBeforeExit) cancelBtn.performClick();
    }

    @Override
    public void onDestroy() {
        // The WebView is stopped, paused and destroyed before the base teardown and then nulled so
        // later code can't reach the destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

        if (dialog != null) dialog.dismiss();

        // Detaching the listener means a task still running calls nothing on this closed activity.
        recoveryTask.setListener(null);
    }
}
