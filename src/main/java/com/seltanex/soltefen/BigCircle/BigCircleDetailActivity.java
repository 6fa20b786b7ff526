/*
 * Shows media items in a swipeable pager with one comment bar shared by every page. Loading reads
 * a shared helper singleton. If the helper is empty, one item is fetched by id, stored there, and
 * loading runs again. Sending a comment reads the reply target from the visible page view and
 * strips its prefix from the text. It then appends a local placeholder comment and raises the
 * count before posting to the server. A 315 delete result from a child screen is passed back to
 * the caller, and the global bean is cleared on destroy.
 */
package com.seltanex.soltefen.BigCircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.adapter.BigCircleDetailAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.views.BigCircleDetailView;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ActionBarTitleView;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.SNSActivityBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleDetailActivity extends SNSActivityBase implements View.OnClickListener {

    public EditText replyET;
    private TextView sendBtn;

    private ViewPager mViewPager;
    private BigCircleDetailAdapter mAdapter;
    private int mIndex;
    private String mediaId;
    /**
     * Read from the "tag" extra; when true, the input box takes focus once loading runs.
     */
    private boolean isJumpToComment = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        mediaId = getIntent().getStringExtra("id");
        // Starting page position, defaulting to 0 when the extra is absent.
        mIndex = getIntent().getIntExtra("index", 0);
        isJumpToComment = getIntent().getBooleanExtra("tag",false);
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_detail_activity;
    }

    @Override
    protected void initActivityBaseView() {
        mActionBar = getActionBar();
        ActionBarTitleView actionBarTitle = new ActionBarTitleView(this, Global.getString(R.string.photo));
        mActionBar.setCustomView(actionBarTitle);
        mViewPager = (ViewPager) findViewById(R.id.bigcircle_detail_pager);
        replyET = (EditText) findViewById(R.id.txtSend);
        sendBtn = (TextView) findViewById(R.id.btnSend);
        sendBtn.setOnClickListener(this);

        replyET.setHint(Global.getString(R.string.hint_comment_send, Global.getString(R.string.prompt_detail_type_photo)));
    }

    @Override
    protected void loadDataOnCreate() {
        // Non-empty helper data means the pages can be built at once. Otherwise the item is
        // fetched by mediaId, and the success callback calls this method again after filling the
        // helper, so it then takes this branch.
        if (BigCircleDetailHelper.getInstance().getDataSize() > 0) {
            mAdapter = new BigCircleDetailAdapter(this);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(mIndex);
        } else {
            showDataLoadProgressDialog();
            BigCircleServerFactory.getBigCircleDetailById(mediaId, mediaCallback);
        }
        // Runs in both branches, so in the fetch case focus is requested before the data arrives
        // and again after the callback reloads.
        if(isJumpToComment){
            replyET.requestFocus();
        }
    }

    public void showInput() {
        ViewHelper.showInput(this, replyET);
    }

    public void toggleSoftInputMethod() {
        ViewHelper.hideSoftInput(this, replyET);
    }

    /**
     * Returns result code 315 with the item id to the calling screen, then closes this one.
     */
    public void onDelete(String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(315, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared bean when this screen goes away.
        GlobalData.globalBigCircleMediaBean = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 315 marks a deleted item; pass the deletion on to the caller
        if (requestCode == 315 && requestCode == resultCode) {
            String deleteItemId = data.getStringExtra("id");
            if (deleteItemId != null)
                onDelete(deleteItemId);
        }
    }

    private Callback<BigCircleMediaBean> mediaCallback = new Callback<BigCircleMediaBean>() {

        @Override
        public void success(BigCircleMediaBean bigCircleMediaBean, Response response) {
            // Wraps the single fetched item in a list, so the helper size becomes 1 and the reload
            // shows it at position mIndex.
            ArrayList<BigCircleMediaBean> dataList = new ArrayList<BigCircleMediaBean>(2);
            dataList.add(bigCircleMediaBean);
            BigCircleDetailHelper.getInstance().setData(dataList);
            loadDataOnCreate();
            hideProgressDialog();
        }

        @Override
        public void failure(RetrofitError error) {
            // On a fetch error the screen closes instead of showing an empty pager.
            hideProgressDialog();
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        // Home closes the screen, and the item is still passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                String curTxt;
                // Finds the visible page by a tag equal to its pager position, which relies on
                // page views being tagged that way.
                BigCircleDetailView bigCircleDetailView = (BigCircleDetailView) mViewPager.findViewWithTag(mViewPager.getCurrentItem());
                if (!TextUtils.isEmpty(replyET.getText())) {
                    curTxt = replyET.getText().toString();

                    // strip the "reply to" prefix if it is still in the text, otherwise drop the reply target
                    if (!TextUtils.isEmpty(bigCircleDetailView.replySomeone) && bigCircleDetailView.replySomeoneId != 0) {
                        // Only the reply prefix minus its last character must start the text, but
                        // the full prefix length is stripped. For example, with prefix "@Ann " (5
                        // chars), "@Ann hi" becomes "hi". Math.min covers text shorter than the
                        // prefix: "@Ann" becomes "", which then hits the empty-text toast.
                        if (curTxt.toString().indexOf(bigCircleDetailView.replySomeone.substring(0, bigCircleDetailView.replySomeone.length() - 1)) == 0) {
                            curTxt = curTxt.substring(Math.min(curTxt.length(), bigCircleDetailView.replySomeone.length()));
                        } else {
                            bigCircleDetailView.replySomeone = null;
                            bigCircleDetailView.replySomeoneId = 0;
                        }
                    } else {
                        // Without a reply name the target id is reset, so the comment posts as a
                        // top-level comment.
                        bigCircleDetailView.replySomeoneId = 0;
                    }
                    if (TextUtils.isEmpty(curTxt)) {
                        ViewHelper.showToast(this, R.string.prompt_comment_send_empty);
                        return;
                    }

                    // The count is raised locally before the server responds.
                    bigCircleDetailView.mBean.comments_count++;
                    bigCircleDetailView.refreshLikeAndCommentCount();

                    // local placeholder comment shown until the server answers
                    CommentModel tmpResponse = new CommentModel();
                    // An id of -1 marks this comment as local and not yet saved.
                    tmpResponse.id = -1;
                    tmpResponse.user_id = Global.userId;
                    tmpResponse.setType("comment");
                    tmpResponse.created_at = new Date();
                    tmpResponse.reply_name = bigCircleDetailView.replySomeone;
                    tmpResponse.content = curTxt;
                    tmpResponse.display_name = Global.userName;
                    tmpResponse.profile_picture = User.getCurrentAvatar();
                    // The first comment on a page with no list adapter creates one, built from the
                    // page's inner adapter class and seeded with the placeholder.
                    if (bigCircleDetailView.mAdapter == null) {
                        bigCircleDetailView.mAdapter = bigCircleDetailView.new BigCircleCommentAdapter(this);
                        List<CommentModel> commentModels = new ArrayList<CommentModel>();
                        commentModels.add(tmpResponse);
                        bigCircleDetailView.mAdapter.setData(commentModels);
                        bigCircleDetailView.mListView.setAdapter(bigCircleDetailView.mAdapter);

                    } else {
                        List<CommentModel> commentModels = bigCircleDetailView.mAdapter.getData();
                        commentModels.add(tmpResponse);
                        bigCircleDetailView.mAdapter.notifyDataSetChanged();
                        // Selecting index size, one past the last, scrolls the list to the newest
                        // comment.
                        bigCircleDetailView.mListView.setSelection(commentModels.size());
                    }

                    // The server reply goes to the page's own postHandler, so that page, not this
                    // activity, handles the result.
                    NormalServerFactory.postComment(5, bigCircleDetailView.mBean.id, curTxt, bigCircleDetailView.replySomeoneId, bigCircleDetailView.postHandler);
                    // Clears the text and the reply target, so the next send is top-level unless a
                    // page sets a new target.
                    replyET.setText(null);
                    bigCircleDetailView.replySomeone = null;
                    bigCircleDetailView.replySomeoneId = 0;
                    // Despite its name, this hides the keyboard through hideSoftInput.
                    toggleSoftInputMethod();
                } else {
                    // Empty input never reaches the reply or placeholder logic.
                    ViewHelper.showToast(this, R.string.prompt_comment_send_empty);
                }

                break;
        }
    }
}
