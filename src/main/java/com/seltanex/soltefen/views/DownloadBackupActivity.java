/*
 * Shows the web link for downloading a backup and copies it to the clipboard when the copy control
 * is tapped.
 */
package com.seltanex.soltefen.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.widgets.THToast;

public class DownloadBackupActivity extends ExtraToolbarBoundActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_backup);

        // Builds the link by joining the web server address with a relative path taken from string
        // resources.
        String url = StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false),
                getString(R.string.peekaboo_backup_download_link));
        ((TextView) findViewById(R.id.link)).setText(url);
        // Puts the same URL that is shown on screen onto the clipboard as plain text labelled
        // "Link", then shows a toast to confirm the copy.
        findViewById(R.id.copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("Link", url));
                THToast.show(R.string.copied);
            }
        });
    }
}
