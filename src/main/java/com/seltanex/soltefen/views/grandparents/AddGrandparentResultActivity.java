/*
 * Final screen after a grandparent account is created, offering to text the new account's phone
 * number or to leave. The number arrives as the "phone" intent extra set by
 * AddGrandparentsActivity.
 */
package com.seltanex.soltefen.views.grandparents;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.seltanex.soltefen.R;

public class AddGrandparentResultActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_grandparent_result);

        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.send_message).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        findViewById(R.id.later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_message:
                sendSMS();
                break;
            case R.id.later:
                finish();
                break;
        }
    }

    private void sendSMS() {
        final String message = "";
        // Builds an sms: URI from the phone extra so an SMS app opens addressed to that number,
        // with sms_body prefilled. If the extra is missing, string concatenation gives "sms:null".
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + getIntent().getStringExtra("phone")));
        i.putExtra("sms_body", message);
        // startActivity throws ActivityNotFoundException if no installed app handles this view
        // intent.
        startActivity(i);
    }


}
