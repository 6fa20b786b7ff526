/*
 * Shows a user's future letters (ObmeTix items) as rows of a RecyclerView mailbox and handles taps
 * and long presses on them. onBind fills each row with a status mark, a background picked by
 * reveal case, and the title, sender and date, and wires its listeners. A tap opens the draft
 * editor or the reader when isObmeTixCanBeOpen allows, and otherwise shows a no-permission dialog.
 * A long press asks for confirmation, then deleteData or deleteDraft deletes off the main thread
 * and removes the row on the main thread. GlobalData.newDiaryToTCId is shared state: onBind reads
 * it to show the "new" mark and a tap removes the item's id from it.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.ForFuture.views.FutureLetterReadActivity;
import com.seltanex.soltefen.ForFuture.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.views.home.list.contracts.MainMailboxContract;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.soltefen.thcommon.thread.ThreadHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewMainMailboxAdapter extends BaseRecyclerAdapter<ObmeTix> {

    /**
     * Taken from the view at construction; used as the context for the delete confirmation
     * dialogs.
     */
    private Context mContext;
    /**
     * Supplies the context, the current baby for permission checks, and the wait, no-permission
     * and empty-data views.
     */
    public MainMailboxContract.View ui;

    public NewMainMailboxAdapter(MainMailboxContract.View ui) {
        super();

        this.mContext = ui.getContext();
        this.ui = ui;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_mailbox_item, parent, false);
        NewMainMailboxViewHolder holder = new NewMainMailboxViewHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder rvHolder, int RealPosition, ObmeTix data) {
        final ObmeTix tc = data;
        NewMainMailboxViewHolder holder = (NewMainMailboxViewHolder) rvHolder;

        // Holders are recycled, so both marks are hidden first; otherwise a mark from the
        // previously bound item could remain visible.
        holder.draftIV.setVisibility(View.GONE);
        holder.openMark.setVisibility(View.GONE);

        // The marks have a fixed precedence: draft, then new, then opened. A draft whose id is
        // also in newDiaryToTCId shows only the draft icon.
        if (tc.isDraftFutureLetter()) {
            holder.draftIV.setVisibility(View.VISIBLE);
        } else if (tc.isNewFutureLetter() || GlobalData.newDiaryToTCId.containsKey(tc.id)) {
            holder.openMark.setText(R.string.newStr);
            holder.openMark.setBackgroundResource(R.drawable.image_timecap_new);
            holder.openMark.setVisibility(View.VISIBLE);
        } else {
            // The opened mark appears only for a revealed letter when the current baby is not a
            // buddy.
            if (isObmeTixCanBeOpened(tc)) {
                holder.openMark.setText(R.string.mailOpened);
                holder.openMark.setBackgroundResource(R.drawable.image_timecap_open);
                holder.openMark.setVisibility(View.VISIBLE);
            }
        }

        // Calling equalsIgnoreCase on the literal means a null reveal_case falls through to the
        // default mail background.
        if ("birthday".equalsIgnoreCase(tc.reveal_case)){
            holder.mailBG.setBackgroundResource(R.drawable.image_timecap_mail_birthday);
        }else {
            holder.mailBG.setBackgroundResource(R.drawable.image_timecap_mail);
        }

        holder.titleTV.setText(tc.getDraftTitle(true));

        holder.senderTV.setText(StringHelper.getObmeTixSender(tc));
        holder.timeTV.setText(tc.getRecordTimeYYYYMMDD());

        // The listener captures this bind's item, and the next bind on the holder replaces it.
        holder.root.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(isObmeTixCanBeOpen(tc)) {
                    if(tc.isDraftFutureLetter()) {
                        FutureLetterWriteActivity.launchEditActivity(v.getContext(), tc, tc.reveal_case);
                    }else {
                        FutureLetterReadActivity.launchActivity(v.getContext(), tc.id);
                    }
                } else {
                    // The age text is formatted first and then embedded in the dialog message with
                    // the baby's display name.
                    String age = Global.getString(R.string.letter_reveal_age_when_opened, tc.getBaby().getDisplayName(), StringHelper.getObmeTixType(tc, tc.reveal_case));
                    String info = Global.getString(R.string.timeMailboxDialogContent, age, tc.getBaby().getDisplayName());
                    ui.showNoPermissionsDialog(info, tc);
                }

                // The id is removed from the map whether or not the letter could be opened. The
                // row is not rebound here, so its "new" mark stays until the next bind.
                if(GlobalData.newDiaryToTCId.containsKey(tc.id)) {
                    GlobalData.newDiaryToTCId.remove(tc.id);
                }
            }
        } );
        // Stores the bound item on the row under item_view_tag_a.
        holder.root.setTag( R.id.item_view_tag_a, tc );
        // Returning true consumes the long press, so the click listener does not also fire.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(tc.isDraftFutureLetter()) {
                    showDeleteDraftDialog(RealPosition, tc);
                }else {
                    showDeleteDialog(RealPosition, tc);
                }
                return true;
            }
        });
    }

    /**
     * Checks run in order and the first match decides. The author may open the letter. Otherwise
     * the viewer needs a non-empty relation that equals the letter's relation, or the letter must
     * be revealed while the baby is not a buddy. Every other case returns false, including a
     * reveal_on still in the future.
     */
    private boolean isObmeTixCanBeOpen(ObmeTix tc) {
        // The author can always open their own capsule
        if (tc != null && UserProvider.getUser() != null && tc.user_id == UserProvider.getUserId()) {
            return true;
        } else {
            String userRelation = ui.getBaby().getRelation();
            // A null or empty relation on the current baby denies access before any letter field
            // is compared.
            if (TextUtils.isEmpty(userRelation)) {
                return false;
            } else if (userRelation.equals(tc.relation)) {
                return true;
            } else if ("revealed".equals(tc.state) && !ui.getBaby().isBuddy()) {
                return true;
            } else if (tc.reveal_on != null && System.currentTimeMillis() < tc.reveal_on.getTime()) {
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Drives only the opened mark in onBind. It is true for a revealed letter when the baby is not
     * a buddy, and false in all other cases.
     */
    private boolean isObmeTixCanBeOpened(ObmeTix tc) {
        if ("revealed".equals(tc.state) && !ui.getBaby().isBuddy()) {
            return true;
        } else if (tc.reveal_on != null && System.currentTimeMillis() < tc.reveal_on.getTime()) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * The dialog is cancelable, so dismissing it with back does not delete. Only the confirm
     * button calls deleteData.
     */
    private void showDeleteDialog(final int position, final ObmeTix tc) {
        SimpleDialogTwoBtn mConformDialog = new SimpleDialogTwoBtn(mContext, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                deleteData(position, tc);
            }
        });
        mConformDialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        mConformDialog.setTitle(Global.getString(R.string.dlg_delete));
        mConformDialog.setConfirmContent(Global.getString(R.string.confirm));
        mConformDialog.setCancelable(true);
        mConformDialog.show();
    }

    /**
     * Runs the server delete on the computation scheduler and handles the result on the main
     * thread. A null result means nothing was deleted, which covers a null item, an empty id or a
     * server refusal.
     */
    public void deleteData(final int position, final ObmeTix tc) {
        ui.showWaitDialog();
        Single.just(tc).map(new Func1<ObmeTix, ObmeTix>() {
            @Override
            public ObmeTix call(ObmeTix obmeTix) {
                if (
                        obmeTix == null
                        || TextUtils.isEmpty(obmeTix.getId())

                ) {
                    return null;
                }
                // The server delete comes first, so the local copy is removed only after the
                // server reports success.
                if (ObmeTixServerFactory.directDeleteObmeTixById(obmeTix.getId())) {
                    final ObmeTix capsule = obmeTix;
                    // Local removal is handed to ThreadHelper.runOnPrimeThread instead of running
                    // on the computation thread.
                    ThreadHelper.runOnPrimeThread(new Runnable() {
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
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ObmeTix>() {
            @Override
            public void call(ObmeTix obmeTix) {
                // The row is removed only for a non-null result, an existing data list and a
                // non-negative position captured at bind time.
                if (obmeTix != null
                        && mDatas != null
                        && position >= 0) {
                    remove(position, obmeTix);
                    if (ui != null) {
                        ui.showNullDataView();
                    }
                }
                // The wait dialog is hidden after every result, including failures that leave the
                // row in place.
                ui.hideWaitDialog();
            }
        });
    }

    private void showDeleteDraftDialog(final int position, final ObmeTix tc) {
        SimpleDialogTwoBtn mConformDialog = new SimpleDialogTwoBtn(mContext, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                deleteDraft(position, tc);
            }
        });
        mConformDialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        mConformDialog.setTitle(Global.getString(R.string.deleteDraftTitle));
        mConformDialog.setConfirmContent(Global.getString(R.string.confirm));
        mConformDialog.setCancelable(true);
        mConformDialog.show();
    }

    /**
     * Deletes only the local copy and makes no server call. The position passes through map
     * unchanged, and the work runs on the io scheduler.
     */
    public void deleteDraft(final int position, final ObmeTix tc) {
        ui.showWaitDialog();
        Single.just(position).map(new Func1<Integer, Integer>() {
            @Override
            public Integer call(Integer id) {
                ObmeTixFactory.deleteObmeTix(tc.getId());
                return id;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                // Unlike deleteData, this path needs only a non-negative position before removing
                // the row.
                if (position >= 0) {
                    remove(position, tc);
                }
                // The empty-data view is refreshed even when no row was removed.
                if (ui != null) {
                    ui.showNullDataView();
                }
                ui.hideWaitDialog();
            }
        });
    }


    /**
     * Looks up each row's views once at creation, so onBind only sets their content. It is an
     * inner class because the base Holder it extends is itself an inner class of
     * BaseRecyclerAdapter.
     */
    class NewMainMailboxViewHolder extends BaseRecyclerAdapter<ObmeTix>.Holder {
        public LinearLayout root;

        public RelativeLayout mailBG;
        public ImageView draftIV;
        public TextView openMark;
        public TextView timeTV;
        public TextView senderTV;
        public TextView titleTV;

        public NewMainMailboxViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.main_mailbox_root);
            mailBG = (RelativeLayout) itemView.findViewById(R.id.main_mailbox_mailBG);
            draftIV = (ImageView) itemView.findViewById(R.id.main_mailbox_draftMark);
            openMark = (TextView) itemView.findViewById(R.id.main_mailbox_readedMark);
            timeTV = (TextView) itemView.findViewById(R.id.main_mailbox_timeTV);
            senderTV = (TextView) itemView.findViewById(R.id.main_mailbox_senderTV);
            titleTV = (TextView) itemView.findViewById(R.id.main_mailbox_titleTV);
        }
    }
}
