/*
 * Shows one edit-talk media item and its reviews in a RecyclerView, inside a
 * BigCircleEditTalkActivity host that owns the reply input box. The media comes from the arguments
 * built by newInstance, or from saved state, and loadDataOnCreate hands it to
 * BigCircleEditTalkDetailItemsAdapter. When an edited copy comes back to onActivityResult, it
 * replaces the old media. Adapter clicks land here: detail clicks open the host's input, and user
 * clicks open a personal page. A reply to a review writes a coloured, bold @name prefix into the
 * host's replyET, and replySomeone and replySomeoneId remember which review is being answered.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.seltanex.soltefen.BigCircle.UIForEdit.BigCircleEditTalkActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleEditTalkDetailItemsAdapter;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleFeedBaseAdapter;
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
import com.seltanex.soltefen.models.EditorReviewModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.BigCircleMediaBeanEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;

public class EditTalkDetailFragment extends FragmentBase implements BigCircleFeedBaseAdapter.BigCircleFeedsListener, SquareShareDialog.SquareShareDialogItemClickListener, BigCircleEditTalkDetailItemsAdapter.BigCircleReviewDetailListener {

    /**
     * Current media. onActivityResult replaces it and copies the new value into the host and the
     * adapter.
     */
    private BigCircleMediaBean mMedia;
    private BigCircleEditTalkDetailItemsAdapter mAdapter;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    public String replySomeone;
    public long replySomeoneId;

    public EditTalkDetailFragment() {
        super();
    }

    /**
     * Stores the media under the "media" key that getIntentDataInActivityBase reads back, so the
     * fragment can be rebuilt from its arguments.
     */
    public static EditTalkDetailFragment newInstance(BigCircleMediaBean media) {
        EditTalkDetailFragment f = new EditTalkDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("media", media);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Arguments win over saved state. Each source is used only if the key exists and holds a
        // non-null value.
        if(getArguments()!=null && getArguments().containsKey("media") && getArguments().getSerializable("media")!=null) {
            mMedia = (BigCircleMediaBean) getArguments().getSerializable("media");
        }else if(savedInstanceState!=null && savedInstanceState.containsKey("media") && savedInstanceState.getSerializable("media")!=null) {
            mMedia = (BigCircleMediaBean) savedInstanceState.getSerializable("media");
        }

        // Without media there is nothing to show, so the user gets a load-failed toast and the
        // host activity is closed.
        if(mMedia==null) {
            ViewHelper.showToast(R.string.load_failed);
            getActivity().finish();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_big_circle_detail;
    }

    @Override
    protected void initActivityBaseView() {

    }

    @Override
    protected void loadDataOnCreate() {
        // When media is missing, this is skipped and mAdapter stays null. addReview and
        // updateReview need mAdapter, so they must only be called after this has run with non-null
        // media.
        if(mMedia!=null) {
            mAdapter = new BigCircleEditTalkDetailItemsAdapter(mMedia, this, this);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onDetailClick(IFeedBean media, int mediaItemIndex, CommentModel comment, boolean isToReview) {
        parentActivity().showInput();
    }

    @Override
    public void onMoreOptionsClick(IFeedBean media) {
        BigCircleHelper.createShareDialog(getContext(), media, this).show();
    }

    @Override
    public void onUserClick(User user) {
        // The personal page receives the user's id, display name, avatar and vip level as extras.
        Intent intent = new Intent(getContext(), BigCirclePersonalActivity.class);
        intent.putExtra("id", user.id);
        intent.putExtra("key_name", user.display_name);
        intent.putExtra("res_id", user.getAvatar());
        intent.putExtra("type", user.vip_level);
        startActivity(intent);
    }

    @Override
    public void onFollowClick(View v, IFeedBean media, int position) {
        if(BigCircleHelper.followrIt(media.user, (TextView)v) && v==null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void clickSquareShareDialogItem(int viewId, Object... data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 319 that carries an "extra" media is handled.
        // Anything else is ignored once the base class has seen it.
        if(requestCode == 319 && resultCode == Activity.RESULT_OK && data!=null && data.hasExtra("extra")) {
            mMedia = (BigCircleMediaBean) data.getSerializableExtra("extra");
            if(parentActivity() != null){
                parentActivity().mMedia = mMedia;
            }
            if(mMedia == null){
                if(getActivity() == null){
                    return;
                }else{
                    getActivity().finish();
                }
            }
            // The adapter gets the new media and initViewTypes is rerun before
            // notifyDataSetChanged, so the whole list is redrawn from the edited media.
            if(mAdapter != null){
                mAdapter.mMedia = mMedia;
                mAdapter.initViewTypes();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Casts the host without checking, so every caller assumes the fragment lives in a
     * BigCircleEditTalkActivity. A different host throws ClassCastException.
     */
    private BigCircleEditTalkActivity parentActivity(){
        return (BigCircleEditTalkActivity) getActivity();
    }

    public BigCircleMediaBean getMedia(){
        return mMedia;
    }

    /**
     * Lets the host push a new or edited review into the list. mAdapter must already exist.
     */
    public void addReview(EditorReviewModel reviewModel) {
        mAdapter.addReview(reviewModel);
    }

    public void updateReview(EditorReviewModel reviewModel) {
        mAdapter.updateReview(reviewModel);
    }

    private void toReportOrDelete(final IFeedBean fd, boolean isDelete) {
        if (!NetworkUtils.isNetworkAvailable(SolteFenApplication.getInstance())) {
            ViewHelper.showToast(SolteFenApplication.getInstance(), Global.getString(R.string.offline_edit_tip));
        } else {
            final long itemId = fd.id;
            final long deleteId = fd.getMediaId();
            if(isDelete) {
                SimpleDialogTwoBtn dlg = new SimpleDialogTwoBtn(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentActivity().onDelete(itemId);
                        EventBus.getDefault().post(new BigCircleMediaBeanEvent(itemId));
                        BackTaskEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                BigCircleServerFactory.deleteBigCircleItemById(deleteId);
                            }
                        });
                        ViewHelper.showToast(Global.getString(R.string.prompt_deleted));
                    }
                });
                dlg.setFullScreen(true);
                dlg.setTitle(getContext().getString(R.string.dlg_delete));
                dlg.setDefMsgContent(getContext().getString(R.string.dlg_confirm_delete_msg));
                dlg.show();
            }else{
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        BigCircleServerFactory.reportBigCircleItem(deleteId);
                    }
                });
                ViewHelper.showToast(Global.getString(R.string.reportSuccess));
            }
            hideProgressDialog();
        }
    }

    @Override
    public void onReplyReview(EditorReviewModel reviewModel) {
        // The text from getRelationship becomes the name after @. An empty value makes replyId do
        // nothing.
        String curReply = reviewModel.getRelationship();
        replyId(reviewModel.id, curReply, true);
        parentActivity().showInput();
    }

    @Override
    public void onDeleteReview(EditorReviewModel reviewMode) {
        //Do nothing
    }

    private void replyId(long comMId, String curReply, boolean keybordVisible) {
        if (!TextUtils.isEmpty(curReply)) {
            String s = "@" + curReply + " ";
            String curText = parentActivity().replyET.getText().toString();
            SpannableString ss;
            // An earlier prefix is replaced only when both its text and a non-zero id were
            // recorded. Otherwise the new prefix is just put in front.
            if (!TextUtils.isEmpty(replySomeone) && replySomeoneId != 0) {
                // If the user has edited the old prefix, startsWith fails and the new prefix goes
                // in front of the whole current text.
                if (curText.startsWith(replySomeone)) {
                    curText = s + curText.substring(replySomeone.length());
                } else {
                    curText = s + curText;
                }
                replySomeoneId = comMId;
                replySomeone = s;
                ss = new SpannableString(curText);
                // Colour and bold cover exactly the prefix. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // typed at either edge of the prefix from taking on that style.
                ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.app_main_color)), 0, replySomeone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, replySomeone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                parentActivity().replyET.setText(ss);
            } else {
                curText = s + curText;
                replySomeoneId = comMId;
                replySomeone = s;
                ss = new SpannableString(curText);
                ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.app_main_color)), 0, replySomeone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, replySomeone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                parentActivity().replyET.setText(ss);
            }
            // The cursor moves to the end, so typing continues after the prefix and any kept
            // message.
            parentActivity().replyET.setSelection(ss.length());

            if (keybordVisible) {
                parentActivity().showInput();
            }
        }
    }

}
