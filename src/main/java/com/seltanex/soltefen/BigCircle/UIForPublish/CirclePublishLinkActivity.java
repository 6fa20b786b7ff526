/*
 * Shares a link article to the circle with an optional message typed by the user. The article
 * comes from the sticky ArticleModel event on the default EventBus and is shown in the link
 * layout. The send item in the toolbar menu posts the model's uri and the message text to the
 * server. On success the screen closes; on failure a toast is shown and the screen stays open so
 * the user can retry. Leaving with back always goes through a confirmation dialog.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.LinkContentLayout;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

public class CirclePublishLinkActivity extends ActivityBase {

    @Bind(R.id.layoutLinkContent)
    LinkContentLayout layoutLinkContent;
    @Bind(R.id.editText)
    EditText editText;

    private ArticleModel model;

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void showExitDialog() {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass handler directly, because this class's onBackPressed would
                // only open the dialog again.
                CirclePublishLinkActivity.super.onBackPressed();
            }
        });
        dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_exit_post));
        dialog.setTitle(Global.getString(R.string.confirm));
        dialog.setConfirmContent(Global.getString(R.string.btn_ok));
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // getStickyEvent reads the last posted ArticleModel without removing it from the bus.
        model = EventBus.getDefault().getStickyEvent(ArticleModel.class);
        if(model == null) {
            // With no posted article there is nothing to share, so the screen closes.
            finish();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_publish_link;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.share_to_circle_title);
        // Relies on model having been fetched beforehand; a null model is not guarded here.
        layoutLinkContent.setLink(model);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);

        ((TextView)menu.findItem(R.id.textView).getActionView()).setText(R.string.btn_send);
        // The listener is set on the item's action view, the same TextView that was just labelled
        // as the send button.
        menu.findItem(R.id.textView).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPublish();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public void clickPublish() {
        // Repeats the null check on model, so a tap on send can never post without an article.
        if(model == null) {
            finish();
        } else {
            // The progress dialog opened here is hidden in both branches of callback.
            showDataLoadProgressDialog();
            // The message may be an empty string; only the model's uri and the text box content
            // are sent.
            BigCircleServerFactory.shareLinkToCircle("circle", model.uri, editText.getText().toString(), callback);
        }
    }

    /**
     * Shared by every publish request; success closes the screen, while failure keeps it open
     * after the toast.
     */
    private DataCallback<Response> callback = new DataCallback<Response>() {
        @Override
        public void dataLoadSuccess(Response data, Object... info) {
            hideProgressDialog();
            finish();
        }

        @Override
        public void dataLoadFail(Object... info) {
            ViewHelper.showToast(R.string.send_fail);
            hideProgressDialog();
        }
    };
}
