/*
 * Shows one feed item, picked by position from the list held by BigCircleDetailHelper, with its
 * comments in a RecyclerView. It handles the adapter's clicks for following, user pages, replies,
 * comment deletion, and the edit, share, report and delete menu. The item is resolved in
 * getIntentDataInActivityBase before the view and load hooks run. If it is missing, the activity
 * finishes and the later hooks return early. Comments typed in the host BigCircleDetailActivity
 * reach the adapter through addComment, removeTmpComment and updateComment, while EventBus carries
 * comment and delete events between this screen and others until onDestroy.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.UIForPublish.CirclePublishFeedActivity;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleDetailItemsAdapter;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleFeedBaseAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SquareShareDialog;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.AddCommentEvent;
import com.seltanex.soltefen.models.eventbus.BigCircleMediaBeanEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailFragment extends FragmentBase implements BigCircleFeedBaseAdapter.BigCircleFeedsListener
        ,SquareShareDialog.SquareShareDialogItemClickListener
        , BigCircleDetailItemsAdapter.BigCircleDetailCommentListener {

    /**
     * Renders mMedia and its comments; it is created only once mMedia is resolved, so it stays
     * null when the item was not found.
     */
    private BigCircleDetailItemsAdapter mAdapter;
    /**
     * The feed item shown; it is replaced in onActivityResult after an edit and read by every
     * share and comment action.
     */
    private IFeedBean mMedia;
    /**
     * Index into BigCircleDetailHelper's shared data list, read back from the arguments.
     */
    int position;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Storing the position in the arguments bundle keeps it across fragment recreation;
     * getIntentDataInActivityBase reads it back.
     */
    public static DetailFragment newInstance(int position) {
        DetailFragment f = new DetailFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        position = getArguments().getInt("position");

        // The size check guards the get: with position 5 and a list of 5 items, the item is absent
        // and the activity closes.
        if(BigCircleDetailHelper.getInstance().getData() != null
                && BigCircleDetailHelper.getInstance().getData().size() > position){
            mMedia = (IFeedBean) BigCircleDetailHelper.getInstance().getData().get(position);
        }else{
            ViewHelper.showToast(R.string.load_failed);
            // mMedia stays null, so initActivityBaseView and loadDataOnCreate return without doing
            // anything.
            getActivity().finish();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_big_circle_detail;
    }

    @Override
    protected void initActivityBaseView() {
        if (mMedia == null) {
            return;
        }
        mAdapter = new BigCircleDetailItemsAdapter(mMedia, this, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadDataOnCreate() {
        if (mMedia == null) {
            return;
        }
        // Fetches the full comment list when the item has no cached top comments or holds fewer
        // than its count; for example, a count of 12 with 3 top entries triggers a fetch, while 3
        // with 3 does not.
        if(mMedia.getCmts() == null || mMedia.getCmts().top == null || mMedia.getCmtCount() > mMedia.getCmts().top.size()) {
            NormalServerFactory.listComments(BigCircleHelper.getIFeedBeanType(mMedia), mMedia.id, false, new DataCallback<List<CommentModel>>() {
                @Override
                public void dataLoadSuccess(List<CommentModel> commentModels, Object... info) {
                    // The adapter takes the fetched list as its comments; a failed load leaves the
                    // cached top comments on screen.
                    mAdapter.setAllComments(commentModels);
                }

                @Override
                public void dataLoadFail(Object... info) {

                }
            });
        }
    }

    @Override
    public void onDetailClick(IFeedBean media, int mediaIndex, CommentModel commentModel, boolean onlyCheck) {
        // A tap on the detail or a comment only opens the host activity's input box; the arguments
        // are not used.
        parentActivity().showInput();
    }

    @Override
    public void onMoreOptionsClick(IFeedBean media) {
        BigCircleHelper.createShareDialog(getContext(), media, this).show();
    }

    @Override
    public void onUserClick(User user) {
        Intent intent = new Intent(getContext(), BigCirclePersonalActivity.class);
        // Id, display name, avatar and VIP level are passed as extras to the personal page.
        intent.putExtra("id", user.id);
        intent.putExtra("key_name", user.display_name);
        intent.putExtra("res_id", user.getAvatar());
        intent.putExtra("type", user.vip_level);
        startActivity(intent);
    }

    @Override
    public void onFollowClick(View v, IFeedBean media, int rowIndex) {
        // followrIt reports whether the follow state changed; the row is redrawn through the
        // adapter only when no view was passed in.
        boolean isChanged = BigCircleHelper.followrIt(media.user, (TextView) v);
        if (isChanged && v == null) {
            mAdapter.notifyItemChanged(rowIndex);
        }
    }

    /**
     * Assumes the host is BigCircleDetailActivity, whose reply box and input this fragment drives.
     */
    private BigCircleDetailActivity parentActivity() {
        return (BigCircleDetailActivity) getActivity();
    }

    public IFeedBean getMedia() {
        return mMedia;
    }

    /**
     * Adds a row to the adapter only; unlike updateComment, it does not change mMedia or post an
     * event.
     */
    public void addComment(CommentModel comment){
        mAdapter.addComment(comment);
    }

    /**
     * Removes the row from the adapter without touching mMedia's comment list.
     */
    public void removeTmpComment(CommentModel comment){
        mAdapter.removeComment(comment);
    }

    /**
     * Updates the adapter row, then records the comment on mMedia and posts AddCommentEvent so
     * other views holding this item can refresh.
     */
    public void updateComment(CommentModel comment){
        mAdapter.updateComment(comment);
        mMedia.addCmt(comment);
        EventBus.getDefault().post(new AddCommentEvent(mMedia));
    }

    @Override
    public void clickSquareShareDialogItem(int rowIndex, Object... tagObject) {
        // rowIndex carries the string resource id of the tapped menu row, so each case matches a
        // label; tagObject[0] holds the item for remove and report.
        switch (rowIndex) {
            case R.string.btn_edit:
                // Only BigCircleMediaBean items open the editor; 319 is the request code that
                // onActivityResult checks.
                if (mMedia instanceof BigCircleMediaBean) {
                    startActivityForResult(CirclePublishFeedActivity.getStartToEditActivityIntent(
                            getActivity(), mMedia), 319);
                }
                break;
            case R.string.btn_remove:
                toReportOrDelete((IFeedBean) tagObject[0], true);
                break;
            case R.string.trans_share_facebook_visible:
                // Each share case passes a channel key string to shareToApp for the current item.
                BigCircleHelper.shareToApp(parentActivity(), mMedia, "facebook");
                break;
            case R.string.trans_share_weibo_visible:
                BigCircleHelper.shareToApp(parentActivity(), mMedia, "weibo");
                break;
            case R.string.trans_share_weixin_visible:
                BigCircleHelper.shareToApp(parentActivity(), mMedia, "weixin");
                break;
            case R.string.dlg_share_other:
                BigCircleHelper.shareToApp(parentActivity(), mMedia, "SHARE_MORE");
                break;
            case R.string.report:
                toReportOrDelete((IFeedBean) tagObject[0], false);
                break;
            case R.string.trans_share_weixin_circle_visible:
                BigCircleHelper.shareToApp(parentActivity(), mMedia, "WX_FRIEND");
                break;
            case R.string.share_to_chat:
                BigCircleHelper.shareToApp(parentActivity(), mMedia, "SHARE_CHAT");
                break;
            case R.string.share_to_circle:
                BigCircleHelper.shareToApp(parentActivity(), mMedia, "SHARE_CIRCLE");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful edit result that carries the updated item under the "extra"
        // key.
        if (requestCode == 319 &&
                resultCode == Activity.RESULT_OK && data != null && data.hasExtra("extra")) {
            mMedia = (BigCircleMediaBean) data.getSerializableExtra("extra");

            IFeedBean temp = null;
            // Any exception while reading the shared list leaves temp null, and the list is then
            // left unchanged.
            try{
                temp = (IFeedBean) BigCircleDetailHelper.getInstance().getData().get(position);
            }catch(Exception e){

            }
            // Writes back only if the slot still holds an item with the same id, so another entry
            // at that position is not replaced.
            if(temp != null && temp.id == mMedia.id)
                BigCircleDetailHelper.getInstance().getData().set(position, mMedia);
            if (mAdapter != null) {
                // The adapter takes the edited item and rebuilds its view types before the full
                // redraw, so its rows match the new content.
                mAdapter.mMedia = mMedia;
                mAdapter.initViewTypes();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void toReportOrDelete(IFeedBean bean, boolean isDelete) {
        // Delete and report both require the network; when offline, only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(SolteFenApplication.getInstance())) {
            ViewHelper.showToast(SolteFenApplication.getInstance(), Global.getString(R.string.offline_edit_tip));
        } else {
            // itemId names the feed entry in the delete event; deleteId is the media id sent to
            // the server.
            final long itemId = bean.id;
            final long deleteId = bean.getMediaId();
            if (isDelete) {
                SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(getContext(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The server delete runs as a background task, and only after the
                                // user confirms in the dialog.
                                showDataLoadProgressDialog();
                                BackTaskEngine.getInstance().submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After the request, the progress dialog is hidden, other
                                        // screens are told the item is gone, and this activity
                                        // closes.
                                        BigCircleServerFactory.deleteBigCircleItemById(deleteId);
                                        hideProgressDialog();
                                        EventBus.getDefault().post(new BigCircleMediaBeanEvent(itemId));
                                        ViewHelper.showToast(Global.getString(R.string.prompt_deleted));
                                        getActivity().finish();
                                    }
                                });

                            }
                        });
                dialog.setFullScreen(true);
                dialog.setTitle(getContext().getString(R.string.dlg_delete));
                dialog.setDefMsgContent(getContext().getString(R.string.dlg_confirm_delete_photo));
                dialog.show();
            } else {
                // Reporting asks for no confirmation, and the success toast is shown at once
                // without waiting for the request.
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        BigCircleServerFactory.reportBigCircleItem(deleteId);
                    }
                });
                ViewHelper.showToast(Global.getString(R.string.reportSuccess));
            }
        }
    }

    @Override
    public void onReplyComment(CommentModel comment) {
        // The comment's relationship text becomes the @-mention placed in the reply box.
        String curReply = comment.getRelationship();
        replyId(comment.id, curReply, true);
        parentActivity().showInput();
    }

    @Override
    public void onDeleteComment(final CommentModel comment) {
        SimpleDialogTwoBtn dlgDelete = new SimpleDialogTwoBtn(getContext(),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The row leaves the adapter at once; mMedia and the edit event change
                        // only after the server confirms the delete.
                        mAdapter.removeComment(comment);

                        NormalEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                boolean result = BigCircleServerFactory.deleteComment(mMedia.id, comment.id);
                                if(result) {
                                    // The follow-up is posted to the main looper, so mMedia is
                                    // changed and the event is posted on the main thread rather
                                    // than the NormalEngine worker.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mMedia.removeCmt(comment);
                                            EventBus.getDefault().post(new BigCircleMediaBeanEvent(mMedia, BigCircleMediaBeanEvent.Action.Edit));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
        dlgDelete.setTitle(getString(R.string.dlg_delete));
        dlgDelete.setDefMsgContent(getString(R.string.dlg_delete_comment));
        dlgDelete.show();
    }

    /**
     *@param keybordVisible  输入框的键盘是否弹出的状态
     */
    private void replyId(long comMId, String curReply, boolean keybordVisible) {
        // Nothing happens when the comment has no relationship text.
        if (!TextUtils.isEmpty(curReply)) {
            // For example, curReply "Ann" gives the prefix "@Ann ".
            String s = "@" + curReply + " ";
            String curText = parentActivity().replyET.getText().toString();
            SpannableString ss;
            // If an earlier mention is recorded and still leads the text, it is swapped: with
            // replySomeone "@Bob " and the text "@Bob hi", replying to Ann gives "@Ann hi";
            // otherwise the new mention goes in front.
            if (!TextUtils.isEmpty(replySomeone) && replySomeoneId != 0) {
                if(curText.startsWith(replySomeone)){
                    curText = s + curText.substring(replySomeone.length());
                }else{
                    curText = s + curText;
                }

                // Records the new target so the next reply can find and replace this prefix.
                replySomeoneId = comMId;
                replySomeone = s;

                ss = new SpannableString(curText);
                // Colour and bold cover only the first replySomeone.length() characters, which is
                // the mention just inserted.
                ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.app_main_color)), 0, replySomeone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, replySomeone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                parentActivity().replyET.setText(ss);
            }else{
                // With no earlier mention recorded, the new one is simply put in front of whatever
                // has been typed.
                curText = s + curText;

                replySomeoneId = comMId;
                replySomeone = s;

                ss = new SpannableString(curText);
                ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.app_main_color)), 0, replySomeone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, replySomeone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                parentActivity().replyET.setText(ss);
            }
            // Moving the cursor to the end lets typing continue after the existing text.
            parentActivity().replyET.setSelection(ss.length());
            if (keybordVisible) {
                parentActivity().showInput();
            }
        }
    }

    /**
     * The @-prefix currently in the reply box and the comment id it answers; replyId treats an
     * empty prefix or a zero id as no recorded mention.
     */
    public String replySomeone;
    public long replySomeoneId;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BigCircleMediaBeanEvent event) {
        // Closes the screen when a Delete event names this item's id; Edit events are ignored
        // here.
        if(event.action == BigCircleMediaBeanEvent.Action.Delete
                && event.deleteId == mMedia.id){
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the superclass teardown stops events from reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
