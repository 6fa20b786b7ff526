/*
 * Shows one circle post with its comment thread and lets the user send a comment or a reply from a
 * bottom input bar. The post comes from mMedia or, while that is null, is fetched by the id from
 * the launching intent, and mediaCallback re-enters loadDataOnCreate to attach
 * EditTalkDetailFragment once it arrives. Sending reads and clears the fragment's reply-target
 * fields, adds a local review to the fragment at once, then posts it and swaps in the server's
 * copy. onDelete, also reached when a child screen returns code 315, ends this screen with that
 * code and the deleted id.
 */
package com.seltanex.soltefen.BigCircle.UIForEdit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.fragment.EditTalkDetailFragment;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.EditorReviewModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.SNSBaseActivity;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleEditTalkActivity extends SNSBaseActivity implements View.OnClickListener{

    /**
     * Post id from the "id" extra; it is 0 when the extra is absent, and it is used only while
     * mMedia is still null.
     */
    private long            mediaId;
    /**
     * Set from the "tag" extra; when true, loading also opens the keyboard and scrolls the list to
     * its end.
     */
    private boolean         isJumpToComment = false;
    /**
     * Post being shown; while it is null, loadDataOnCreate fetches it by mediaId instead of
     * attaching the fragment.
     */
    public BigCircleMediaBean      mMedia;
    private TextView                sendBtn;
    public EditText         replyET;
    /**
     * Created only once mMedia is known; onClick ignores the send button while it is null.
     */
    public EditTalkDetailFragment editTalkDetailFragment;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        mediaId = getIntent().getLongExtra("id", 0);
        isJumpToComment = getIntent().getBooleanExtra("tag", false);
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_edit_talk_detail_activity;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.photo);

        replyET = (EditText)findViewById(R.id.txtSend);
        sendBtn = (TextView)findViewById(R.id.btnSend);
        sendBtn.setOnClickListener(this);
        replyET.setHint(Global.getString(R.string.circle_feed_reply_edit));
        // Focus starts in the reply box so a keyboard that is shown types into it.
        replyET.requestFocus();
    }

    @Override
    protected void loadDataOnCreate() {
        // On the fetch path this method runs twice: first with mMedia null to start the request,
        // then from mediaCallback.success to put the fragment into the container.
        if(mMedia != null){
            editTalkDetailFragment = EditTalkDetailFragment.newInstance(mMedia);
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutFragment, editTalkDetailFragment).commit();
        }
        else {
            showDataLoadProgressDialog();
            BigCircleServerFactory.getBigCircleDetailById(mediaId, mediaCallback);
        }

        // This block runs on each call, so when the post is fetched the input mode and the scroll
        // are applied twice. ADJUST_RESIZE shrinks the window above the keyboard and STATE_VISIBLE
        // asks for the keyboard to be shown.
        if(isJumpToComment){
            WindowManager.LayoutParams params=BigCircleEditTalkActivity.this.getWindow().getAttributes();
            params.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
            BigCircleEditTalkActivity.this.getWindow().setAttributes(params);

            // The 500 ms delay gives the list time to fill. The scroll happens only if the
            // container view is itself a RecyclerView, and it targets the last item.
            SolteFenApplication.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View v = findViewById(R.id.layoutFragment);
                    if(v instanceof RecyclerView){
                        RecyclerView rv = (RecyclerView)v;
                        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
                    }
                }
            }, 500);
        }
    }

    public void showInput() {
        ViewHelper.showInput(BigCircleEditTalkActivity.this, replyET);
    }

    /**
     * Only hides the keyboard for replyET; it never shows it.
     */
    public void toggleSoftInputMethod() {
        ViewHelper.hideSoftInput(BigCircleEditTalkActivity.this, replyET);
    }

    private Callback<BigCircleMediaBean> mediaCallback = new Callback<BigCircleMediaBean>() {
        @Override
        public void success(BigCircleMediaBean bigCircleMediaBean, Response response) {
            // Stored before re-entering loadDataOnCreate so that the second call takes the
            // fragment branch instead of fetching again.
            mMedia = bigCircleMediaBean;
            loadDataOnCreate();
            hideProgressDialog();
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed fetch closes the screen, since there is no post to show.
            hideProgressDialog();
            finish();
        }
    };

    /**
     * Returns the deleted id under result code 315, the same code onActivityResult checks for, so
     * a delete made in a child screen is passed on up through this one.
     */
    public void onDelete(long id) {
        Intent it=new Intent();
        it.putExtra("id", id);
        setResult(315, it);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when both the request code and the result code are 315; an id of 0 means no id
        // came back and is ignored.
        if(requestCode == 315 && requestCode == resultCode) {
            long deleteItemId = data.getLongExtra("id", 0);
            if(deleteItemId != 0){
                onDelete(deleteItemId);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSend:
                // A null fragment means the post has not loaded yet, so the tap does nothing.
                if(editTalkDetailFragment == null)
                    break;
                if(!TextUtils.isEmpty(replyET.getText())) {
                    String curTxt = replyET.getText().toString();

                    //replySomeone是回复时自动插入的名字前缀
                    if(!TextUtils.isEmpty(editTalkDetailFragment.replySomeone) && editTalkDetailFragment.replySomeoneId != 0) {
                        // The text counts as a reply if it begins with replySomeone minus its last
                        // character; then replySomeone.length() characters are cut off. With a
                        // 5-character prefix and text made of only its first 4 characters, min
                        // caps the cut at 4, curTxt becomes empty and the empty-comment toast is
                        // shown.
                        if(curTxt.indexOf(editTalkDetailFragment.replySomeone.substring(0, editTalkDetailFragment.replySomeone.length() - 1)) == 0) {
                            curTxt = curTxt.substring(Math.min(curTxt.length(), editTalkDetailFragment.replySomeone.length()));
                        } else {
                            //文本被删除了，相当于没有@任何人
                            editTalkDetailFragment.replySomeone = null;
                            editTalkDetailFragment.replySomeoneId = 0;
                        }
                    } else {
                        // With no prefix text, any leftover reply id is dropped so the comment
                        // posts as a plain one.
                        editTalkDetailFragment.replySomeoneId = 0;
                    }
                    if(TextUtils.isEmpty(curTxt)) {
                        ViewHelper.showToast(BigCircleEditTalkActivity.this, R.string.prompt_comment_send_empty);
                        break;
                    }

                    // Local entry shown at once with id -1; on success, updateReview is given the
                    // server's copy.
                    EditorReviewModel review = new EditorReviewModel();
                    review.id = -1;
                    review.setUserId(Global.getUser().id);
                    review.created_at = new Date();
                    review.reply_name = editTalkDetailFragment.replySomeone;
                    review.content = curTxt;
                    review.display_name = ((User)Global.getUser()).display_name;
                    review.profile_picture = Global.getUser().getAvatar();
                    editTalkDetailFragment.addReview(review);

                    // Copied before the fields are cleared below, because the post request still
                    // needs it.
                    long replySomeoneId = editTalkDetailFragment.replySomeoneId;
                    replyET.setText(null);
                    editTalkDetailFragment.replySomeone = null;
                    editTalkDetailFragment.replySomeoneId = 0;
                    toggleSoftInputMethod();

                    NormalServerFactory.postReview(editTalkDetailFragment.getMedia().id, curTxt, replySomeoneId, new Callback<EditorReviewModel>() {
                        @Override
                        public void success(final EditorReviewModel reviewModel, Response response) {
                            editTalkDetailFragment.updateReview(reviewModel);
                            // RESULT_OK is set only after a successful post.
                            setResult(RESULT_OK);
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });

                } else {
                    ViewHelper.showToast(BigCircleEditTalkActivity.this, R.string.prompt_comment_send_empty);
                }
                break;
        }
    }
}
