/*
 * Shows the user's letter drafts in a RecyclerView and lets the user open or delete one. Binding
 * fills each row's title, time and content, picks thumbnail and play-button visibility from the
 * draft type, and tags the row with the draft id; that tag is the only link onClick and
 * onLongClick have back to the bean. A tap finds the bean by id and opens the edit screen. A long
 * press shows a confirm dialog that calls deleteDraft, which drops the bean from the adapter's
 * data, deletes the stored draft, notifies the removed position and tells the view whether the
 * list is now empty.
 */
package com.seltanex.soltefen.ForFuture.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.ForFuture.beans.IMailboxDraftBean;
import com.seltanex.soltefen.ForFuture.contracts.MailboxDraftContract;
import com.seltanex.soltefen.ForFuture.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One adapter instance is the click and long-click listener for every row, so per-row data has to
 * come from the view tag.
 */
public class MailboxDraftAdapter extends BaseRecycleViewAdapter<IMailboxDraftBean, MailboxDraftAdapter.MailboxDraftViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private MailboxDraftContract.View mView;

    public MailboxDraftAdapter(MailboxDraftContract.View view){
        this.mView = view;
        mContext = mView.getContext();
    }

    @Override
    public MailboxDraftViewHolder createNewViewHolder(View view) {
        return new MailboxDraftViewHolder(view);
    }

    @Override
    public void onBaseBindViewHolder(MailboxDraftViewHolder holder, int position) {
        IMailboxDraftBean bean = getDataWithPosition(position);
        holder.titleTV.setText(bean.getDraftTitle(true));
        holder.dateTV.setText(bean.getDraftTime());
        holder.contentTV.setText(bean.getDraftContent());

        // Each of the four known types sets both photoIV and playBtn visibility because holders
        // are reused: a row that last showed a video thumbnail and play button must hide both when
        // rebound to a text draft.
        String draftPhotoUrl = bean.getDraftPhotoUrl();
        switch (bean.getDraftType()) {
            case IMailboxDraftBean.TYPE_TEXT:
                holder.photoIV.setVisibility(View.GONE);
                holder.playBtn.setVisibility(View.GONE);
                break;
            case IMailboxDraftBean.TYPE_PHOTO:
                if(TextUtils.isEmpty(draftPhotoUrl)) {
                    holder.photoIV.setVisibility(View.GONE);
                }else {
                    ImageLoaderHelper.getInstance().show(draftPhotoUrl, holder.photoIV);
                    holder.photoIV.setVisibility(View.VISIBLE);
                }
                holder.playBtn.setVisibility(View.GONE);
                break;
            // Audio drafts always show a fixed voice icon, and the photo URL is not read for them.
            case IMailboxDraftBean.TYPE_AUDIO:
                holder.photoIV.setImageResource(R.drawable.image_timecap_voice);
                holder.photoIV.setVisibility(View.VISIBLE);
                holder.playBtn.setVisibility(View.GONE);
                break;
            // A video gets its thumbnail with the play button over it only when a URL exists; with
            // an empty URL both are hidden.
            case IMailboxDraftBean.TYPE_VIDEO:
                if(TextUtils.isEmpty(draftPhotoUrl)) {
                    holder.photoIV.setVisibility(View.GONE);
                    holder.playBtn.setVisibility(View.GONE);
                }else {
                    ImageLoaderHelper.getInstance().show(draftPhotoUrl, holder.photoIV);
                    holder.photoIV.setVisibility(View.VISIBLE);
                    holder.playBtn.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        // onClick and onLongClick read this id back; without it they could not tell which draft a
        // row holds.
        holder.root.setTag(R.id.listview_tag1, bean.getId());
        holder.root.setOnClickListener(this);
        holder.root.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String id = (String) v.getTag(R.id.listview_tag1);
        // This is a linear search by id, and if no bean matches, the click does nothing. Every
        // bean must be a ObmeTix, or the cast throws.
        for(int i=0; i<mData.size(); i++) {
            IMailboxDraftBean bean = mData.get(i);
            if(bean.getId().equals(id)) {
                FutureLetterWriteActivity.launchEditActivity(v.getContext(), (ObmeTix) bean, ((ObmeTix) bean).reveal_case);
                break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        showDeleteDialog((String) v.getTag(R.id.listview_tag1));
        // Returning true marks the long press as consumed, so the tap handler does not also open
        // the editor.
        return true;
    }

    private void showDeleteDialog(String tcId) {
        // Only this confirm listener calls deleteDraft, with the tcId it captured when the dialog
        // was built.
        SimpleDialogTwoBtn confirmDialog = new SimpleDialogTwoBtn(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDraft(tcId);
            }
        });
        confirmDialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        confirmDialog.setTitle(Global.getString(R.string.deleteDraftTitle));
        confirmDialog.setConfirmContent(Global.getString(R.string.confirm));
        confirmDialog.setCancelable(true);
        confirmDialog.show();
    }

    public void deleteDraft(String tcId) {
        // Because subscribeOn uses the main thread, the map body runs there, so removeData happens
        // on the UI thread. The result is the removed bean's position, or -1 when mData is null or
        // no id matches.
        Single.just(tcId).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String id) {
                if(mData == null) {
                    return -1;
                }
                // Looping over a copy keeps i equal to the bean's position before removal, which
                // is the index notifyItemRemoved needs, even if removeData changes mData.
                List<IMailboxDraftBean> list = new ArrayList<>(mData);
                for(int i=0; i<list.size(); i++) {
                    IMailboxDraftBean bean = list.get(i);
                    if(bean.getId().equals(id)) {
                        removeData(bean);

                        // Only the stored-draft deletion goes to the prime thread; the adapter's
                        // list has already changed and does not wait for it.
                        ThreadHelper.runOnPrimeThread(new Runnable() {
                            @Override
                            public void run() {
                                ObmeTixFactory.deleteObmeTix(bean.getId());
                            }
                        });

                        return i;
                    }
                }

                return -1;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Example: with three drafts, deleting the second gives 1, so row 1 is
                        // removed and showNullDataView(false) follows with two left. Deleting the
                        // only remaining draft ends in showNullDataView(true). A -1 skips the
                        // notify but still refreshes the empty state.
                        if(integer >= 0) {
                            notifyItemRemoved(integer);
                        }
                        if(mView != null) {
                            mView.showNullDataView(getItemCount() <= 0);
                        }
                    }
                });
    }

    /**
     * This is the row layout whose ids MailboxDraftViewHolder looks up.
     */
    @Override
    public int setLayoutContent() {
        return R.layout.mailbox_draft_item;
    }

    /**
     * Finds the six row views once per holder, so binding does not search the layout each time.
     */
    public class MailboxDraftViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView titleTV;
        TextView dateTV;
        ImageView photoIV;
        ImageView playBtn;
        TextView contentTV;

        public MailboxDraftViewHolder(View itemView) {
            super(itemView);

            root = (RelativeLayout) itemView.findViewById(R.id.mailbox_draft_itemRoot);
            titleTV = (TextView) itemView.findViewById(R.id.mailbox_draft_itemTitleTV);
            dateTV = (TextView) itemView.findViewById(R.id.mailbox_draft_itemDateTV);
            photoIV = (ImageView) itemView.findViewById(R.id.mailbox_draft_itemIV);
            playBtn = (ImageView) itemView.findViewById(R.id.mailbox_draft_itemPlayBtn);
            contentTV = (TextView) itemView.findViewById(R.id.mailbox_draft_itemContentTV);
        }
    }
}
