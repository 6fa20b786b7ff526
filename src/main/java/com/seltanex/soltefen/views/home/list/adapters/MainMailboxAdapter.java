/*
 * Fills mailbox rows with ObmeTix letters, marking each row as a draft, as new, or as opened when
 * the user may open it. A tap opens the write or read activity, or asks ui to show a no-permission
 * dialog built from the letter's baby and reveal case. A long press reads the letter from the
 * row's tag and, after a confirmation dialog, deletes it. A non-draft is deleted on the server
 * first and then in the local store, while a draft is deleted only locally. Both paths show a wait
 * dialog, remove the matching row from mData on the main thread, and then ask ui to show its empty
 * view and hide the wait dialog.
 */
package com.seltanex.soltefen.views.home.list.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.ForFuture.views.FutureLetterReadActivity;
import com.seltanex.soltefen.ForFuture.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.views.home.list.contracts.MainMailboxContract;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Deprecated
public class MainMailboxAdapter extends BaseRecycleViewAdapter<ObmeTix, MainMailboxAdapter.MainMailboxViewHolder> implements View.OnLongClickListener{

    /**
     * Supplies the context, the current baby used in the permission check, and the wait, empty and
     * no-permission views.
     */
    public MainMailboxContract.View ui;

    public MainMailboxAdapter(MainMailboxContract.View view) {
        super(view.getContext());
        ui = view;
    }

    @Override
    public int setLayoutContent() {
        return R.layout.main_mailbox_item;
    }

    @Override
    public MainMailboxViewHolder createNewViewHolder(View rootView) {
        return new MainMailboxViewHolder(rootView);
    }

    @Override
    public void onBaseBindViewHolder(MainMailboxViewHolder holder, int position) {
        final ObmeTix tc = getDataWithPosition(position);

        // Holders are recycled, so both marks are cleared first; otherwise a reused row would keep
        // the mark of the letter it showed before.
        holder.draftIV.setVisibility(View.GONE);
        holder.openMark.setVisibility(View.GONE);
        // The marks follow a priority order: draft first, then new (flagged on the letter or
        // listed in newDiaryToTCId), then opened, and only if the letter can be opened.
        if(tc.isDraftFutureLetter()) {
            holder.draftIV.setVisibility(View.VISIBLE);
        }else if(tc.isNewFutureLetter() || GlobalData.newDiaryToTCId.containsKey(tc.id)) {
            holder.openMark.setText(R.string.newStr);
            holder.openMark.setBackgroundResource(R.drawable.image_timecap_new);
            holder.openMark.setVisibility(View.VISIBLE);
        }else{
            if(isObmeTixCanBeOpen(tc)) {
                holder.openMark.setText(R.string.mailOpened);
                holder.openMark.setBackgroundResource(R.drawable.image_timecap_open);
                holder.openMark.setVisibility(View.VISIBLE);
            }
        }

        holder.titleTV.setText(tc.getDraftTitle(true));
        holder.senderTV.setText(StringHelper.getObmeTixSender(tc));
        holder.timeTV.setText(tc.getRecordTimeYYYYMMDD());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A permitted tap opens a draft in the editor with its reveal case and any other
                // letter in the reader by id.
                if(isObmeTixCanBeOpen(tc)) {
                    if (tc.isDraftFutureLetter())
                        FutureLetterWriteActivity.launchEditActivity(v.getContext(), tc, tc.reveal_case);
                    else
                        FutureLetterReadActivity.launchActivity(v.getContext(), tc.id);
                }else{
                    // The dialog text nests two format strings: the inner one gives the baby's
                    // name and the letter type for the reveal case, and the outer one adds the
                    // baby's name again.
                    String info = Global.getString(R.string.timeMailboxDialogContent, new Object[]{
                            Global.getString(R.string.letter_reveal_age_when_opened, new Object[]{
                                    tc.getBaby().getDisplayName(),
                                    StringHelper.getObmeTixType(tc, tc.reveal_case)
                            }),
                            tc.getBaby().getDisplayName()
                    });
                    ui.showNoPermissionsDialog(info, tc);
                }
                // The letter's entry in newDiaryToTCId is removed after any tap, opened or not.
                // The row is not rebound here, so its "new" mark stays until the next bind.
                if(GlobalData.newDiaryToTCId.containsKey(tc.id))
                    GlobalData.newDiaryToTCId.remove(tc.id);
            }
        });
        // The tag lets the single adapter-wide long-click listener find the row's letter.
        holder.root.setTag(R.id.item_view_tag_a, tc);
        holder.root.setOnLongClickListener(this);
    }

    /**
     * A letter whose user_id matches the current user's id can be opened. For anyone else's
     * letter, or when no user is signed in, the result depends on ui's baby. An empty relation
     * denies it, and a relation equal to the letter's relation allows it. Any other relation is
     * denied while reveal_on is still in the future, and is then allowed only when the state is
     * "revealed" and the baby is not a buddy. For example, a letter from another relation with
     * reveal_on tomorrow is closed.
     */
    private boolean isObmeTixCanBeOpen(ObmeTix tc){
        boolean canBeOpen = true;
        if(tc==null || UserProvider.getUser() == null
                || tc.user_id != UserProvider.getUserId()) {

            String myRelation = ui.getBaby().getRelation();
            if(TextUtils.isEmpty(myRelation))
                canBeOpen = false;
            else if(!myRelation.equals(tc.relation)) {
                if (tc.reveal_on != null && System.currentTimeMillis() < tc.reveal_on.getTime())
                    canBeOpen = false;
                else if ("revealed".equals(tc.state) && !ui.getBaby().isBuddy())
                    canBeOpen = true;
                else
                    canBeOpen = false;
            }
        }
        return canBeOpen;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false when the tag is missing or is not an ObmeTix leaves the long press
        // unconsumed.
        if(view.getTag(R.id.item_view_tag_a) == null
                || !(view.getTag(R.id.item_view_tag_a) instanceof ObmeTix))
            return false;

        ObmeTix tc = (ObmeTix) view.getTag(R.id.item_view_tag_a);
        if(tc.isDraftFutureLetter())
            showDeleteDraftDialog(tc.id);
        else
            showDeleteDialog(tc);
        return true;
    }


    /**
     * Asks for confirmation before a sent letter is deleted; only the confirm button triggers
     * deleteData.
     */
    private void showDeleteDialog(final ObmeTix tc) {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData(tc);
            }
        });
        dialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        dialog.setTitle(Global.getString(R.string.dlg_delete));
        dialog.setConfirmContent(Global.getString(R.string.confirm));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The map step runs on the computation scheduler and emits the letter only when it has an id
     * and the server delete reports success. Otherwise it emits null, which matches no letter row,
     * so nothing is removed.
     */
    public void deleteData(final ObmeTix tc) {
        ui.showWaitDialog();

        Single.just(tc)
                .map(new Func1<ObmeTix, ObmeTix>() {
                    @Override
                    public ObmeTix call(ObmeTix obmeTix) {

                        if(obmeTix == null || TextUtils.isEmpty(obmeTix.getId())) {
                            obmeTix = null;
                        } else if(ObmeTixServerFactory.directDeleteObmeTixById(obmeTix.getId())) {
                            final ObmeTix capsule = obmeTix;
                            // The local store delete is posted to the prime thread and is not
                            // waited for, so the row may leave the list before the local copy is
                            // gone.
                            ThreadHelper.runOnPrimeThread(new Runnable(){
                                @Override
                                public void run() {
                                    ObmeTixFactory.deleteObmeTix(capsule.getId());
                                }
                            });
                        } else {
                            obmeTix = null;
                        }
                        return obmeTix;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObmeTix>() {
                    @Override
                    public void call(ObmeTix obmeTix) {

                        // The lookup uses indexOf, so the row is matched by the letter's equals.
                        if (mData != null) {
                            final int position = mData.indexOf(obmeTix);
                            if(position >= 0) {
                                mData.remove(position);
                                notifyItemRemoved(position);
                            }
                        }

                        // The empty view is requested after every attempt, even when nothing was
                        // removed.
                        if(ui != null) {
                            //After delete ,show default empty list.
                            ui.showNullDataView();
                        }
                        ui.hideWaitDialog();
                    }
                });
    }

    private void showDeleteDraftDialog(final String tcId) {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDraft(tcId);
            }
        });
        dialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        dialog.setTitle(Global.getString(R.string.deleteDraftTitle));
        dialog.setConfirmContent(Global.getString(R.string.confirm));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Deletes a draft only from the local store, with no server call. The map step runs on the
     * main thread and emits the index of the matching row, or -1 when mData is null or no id
     * matches.
     */
    public void deleteDraft(final String tcId) {
        ui.showWaitDialog();

        Single.just(tcId)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(final String id) {

                        if(mData != null){
                            ThreadHelper.runOnPrimeThread(new Runnable(){
                                @Override
                                public void run() {
                                    ObmeTixFactory.deleteObmeTix(id);
                                }
                            });

                            // The search walks mData itself: it runs on the main thread, where
                            // the list is also changed.
                            for(int n=0; n<mData.size(); n++){
                                ObmeTix bean = mData.get(n);
                                // Each letter in mData needs a non-null id here, because equals is
                                // called on it.
                                if(bean.getId().equals(id))
                                    return n;
                            }
                            return -1;
                        }
                        return -1;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        if(position >= 0) {
                            // intValue() makes this the remove-by-index call; passing the Integer
                            // itself would select List.remove(Object) and search for an equal
                            // element.
                            mData.remove(position.intValue());
                            notifyItemRemoved(position);
                        }

                        if(ui != null) {
                            //After delete ,show default empty list.
                            ui.showNullDataView();
                        }
                        ui.hideWaitDialog();
                    }
                });
    }


    /**
     * Caches the six views of a mailbox row, looked up once when the holder is created.
     */
    class MainMailboxViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout root;
        public ImageView draftIV;
        public TextView openMark;
        public TextView timeTV;
        public TextView senderTV;
        public TextView titleTV;

        public MainMailboxViewHolder(View itemView) {
            super(itemView);

            root = (LinearLayout) itemView.findViewById(R.id.main_mailbox_root);
            draftIV = (ImageView) itemView.findViewById(R.id.main_mailbox_draftMark);
            openMark = (TextView) itemView.findViewById(R.id.main_mailbox_readedMark);
            timeTV = (TextView) itemView.findViewById(R.id.main_mailbox_timeTV);
            senderTV = (TextView) itemView.findViewById(R.id.main_mailbox_senderTV);
            titleTV = (TextView) itemView.findViewById(R.id.main_mailbox_titleTV);
        }
    }
}
