/*
 * Shows a swipeable detail view of items already held by BigCircleDetailHelper and lets the user
 * post a comment on the item on screen. Intent extras pick the starting page and whether to open
 * the keyboard and scroll to the newest comment. Sending strips an "@name" reply prefix, adds a
 * placeholder comment to the current DetailFragment at once, then posts it. The server's reply
 * replaces the placeholder, and a failure removes it again.
 */
package com.seltanex.soltefen.BigCircle.UIForContent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleDetailAdapter;
import com.seltanex.soltefen.BigCircle.fragment.DetailFragment;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.SNSBaseActivity;

import java.util.Date;

public class BigCircleDetailActivity extends SNSBaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private BigCircleDetailAdapter mAdapter;
    private int mIndex;
    private long mediaId;
    private boolean isJumpToComment = false;
    private boolean scrollToBottom = false;
    public EditText replyET;
    private TextView sendBtn;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        mediaId = getIntent().getLongExtra("id", 0);
        mIndex = getIntent().getIntExtra("index", 0);
        isJumpToComment = getIntent().getBooleanExtra("tag", false);
        scrollToBottom = getIntent().getBooleanExtra("action", false);
        // Jumping to the comment box always implies scrolling to the newest comment, whatever
        // "action" held.
        if(isJumpToComment)
            scrollToBottom = true;
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_detail_activity;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.photo);

        mViewPager = (ViewPager)findViewById(R.id.bigcircle_detail_pager);
        replyET = (EditText) findViewById(R.id.txtSend);
        sendBtn = (TextView) findViewById(R.id.btnSend);
        sendBtn.setOnClickListener(this);
        replyET.setHint(Global.getString(R.string.hint_comment_send, Global.getString(R.string.prompt_detail_type_photo)));
        // Focus is requested here; whether the keyboard actually shows on entry is decided by the
        // window soft-input mode set in loadDataOnCreate.
        replyET.requestFocus();
    }

    @Override
    protected void loadDataOnCreate() {
        // The pager only gets an adapter when the shared helper already holds items; otherwise a
        // progress dialog is shown, the pager stays without an adapter and mIndex is not applied.
        if(BigCircleDetailHelper.getInstance().getDataSize() > 0) {
            mAdapter = new BigCircleDetailAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(mIndex);
        }else{
            showDataLoadProgressDialog();
        }
        if (isJumpToComment) {
            // Showing the keyboard on entry with ADJUST_RESIZE shrinks the window so the input bar
            // stays above the keyboard.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            getWindow().setAttributes(params);
        }
        if(scrollToBottom){
            // The 500 ms delay gives the pager time to lay out its pages; only direct RecyclerView
            // children are scrolled, each to its last item, e.g. a list of 12 comments goes to
            // position 11.
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int count = mViewPager.getChildCount();
                    View item;
                    for(int i = 0; i < count; i ++){
                        item = mViewPager.getChildAt(i);
                        if(item instanceof RecyclerView) {
                            ((RecyclerView) item).smoothScrollToPosition(((RecyclerView) item).getAdapter().getItemCount() - 1);
                        }
                    }
                }
            }, 500);
        }
    }

    public void showInput() {
        ViewHelper.showInput(this, replyET);
    }

    /**
     * Only hides the keyboard for replyET; it never shows it.
     */
    public void toggleSoftInputMethod() {
        ViewHelper.hideSoftInput(this, replyET);
    }

    //ActionBar首页图标的监听事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the super call below still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend: {
                // Reads the fragment for the current page through the pager's adapter; its
                // replySomeone and replySomeoneId fields hold the reply target chosen there.
                final DetailFragment detailFragment = (DetailFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
                if(!TextUtils.isEmpty(replyET.getText())) {
                    String curTxt = replyET.getText().toString();
                    if (!TextUtils.isEmpty(detailFragment.replySomeone) && detailFragment.replySomeoneId != 0) {
                        // A reply target is kept only while the text still begins with that target
                        // minus its last character; e.g. replySomeone "@xy " (4 chars) checks for
                        // "@xy" at index 0, and "@xy hi" becomes "hi" after dropping 4 chars,
                        // capped at the text length. If the prefix was edited away, the target is
                        // cleared and the comment goes out without one.
                        if (curTxt.indexOf(detailFragment.replySomeone.substring(0, detailFragment.replySomeone.length() - 1)) == 0) {
                            curTxt = curTxt.substring(Math.min(curTxt.length(), detailFragment.replySomeone.length()));
                        } else {
                            detailFragment.replySomeone = null;
                            detailFragment.replySomeoneId = 0;
                        }
                    } else {
                        detailFragment. replySomeoneId = 0;
                    }

                    // Text that held only the reply prefix leaves nothing to send and gets the
                    // same empty-comment toast.
                    if (!TextUtils.isEmpty(curTxt)) {
                        final CommentModel tmpResponse = new CommentModel();
                        // id -1 marks a local placeholder; this same object is handed to
                        // removeTmpComment on failure, while updateComment receives the server's
                        // copy on success.
                        tmpResponse.id = -1;
                        tmpResponse.user_id = Global.getUser().id;
                        tmpResponse.setType("comment");
                        tmpResponse.created_at = new Date();
                        // reply_name drops the leading "@" and the last character: "@xy " gives
                        // substring(1, 3) = "xy".
                        if (!TextUtils.isEmpty(detailFragment.replySomeone) && detailFragment.replySomeone.startsWith("@")) {
                            tmpResponse.reply_name = detailFragment.replySomeone.substring(1, detailFragment.replySomeone.length() - 1);
                        }

                        tmpResponse.content = curTxt;
                        tmpResponse.display_name = Global.getUser().getName();
                        tmpResponse.profile_picture = Global.getUser().getAvatar();

                        detailFragment.addComment(tmpResponse);
                        // The reply user id is copied before the fragment's reply fields are reset
                        // just below, so the request still carries the target.
                        final long replyUserId = detailFragment.replySomeoneId;

                        // Input and reply state are cleared before the request returns, so the
                        // user can type the next comment while this one is in flight.
                        replyET.setText(null);
                        detailFragment.replySomeone = null;
                        detailFragment.replySomeoneId = 0;
                        toggleSoftInputMethod();

                        // curTxt is the prefix-stripped text; replyUserId is 0 when no reply
                        // target survived the checks above.
                        NormalServerFactory.postComment(BigCircleHelper.getIFeedBeanType(detailFragment.getMedia()), detailFragment.getMedia().id, curTxt, replyUserId, new DataCallback<CommentModel>() {
                            @Override
                            public void dataLoadSuccess(CommentModel commentModel, Object... obj) {
                                detailFragment.updateComment(commentModel);
                                // RESULT_OK is set only after the server accepted the comment,
                                // telling the caller that something was added.
                                setResult(RESULT_OK);
                            }

                            @Override
                            public void dataLoadFail(Object... obj) {
                                detailFragment.removeTmpComment(tmpResponse);
                            }
                        });

                    }else{
                        ViewHelper.showToast(this, R.string.prompt_comment_send_empty);
                    }

                }else{
                    ViewHelper.showToast(this, R.string.prompt_comment_send_empty);
                }
            }
            break;
        }
    }
}
