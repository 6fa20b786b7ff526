/*
 * Lists the ObmeTix items of one time capsule group as mail rows and handles opening, edit-mode
 * selection and deletion. onBind draws each row from its item and from the group entity held by
 * the owning TimecapSubActivity, and it sets the click, long-click and checkbox handlers.
 * showEditMode flips the shared isEditMode flag, which every row reads when it is bound: in edit
 * mode rows shift right, show a checkbox and ignore taps and long presses. A long press leads
 * through a confirm dialog either to deleteData, which deletes on the server first, or to
 * deleteDraft, which deletes only through ObmeTixFactory. Both remove the row on the main thread.
 */
package com.seltanex.soltefen.views.timecaps.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.timecaps.TimecapSubActivity;
import com.seltanex.soltefen.views.timecaps.event.TimecapCheckedEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapItemFreshEvent;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.soltefen.thcommon.thread.ThreadHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TimecapSubAdapter extends BaseRecyclerAdapter<ObmeTix> {

    /**
     * Baby whose isManager result decides whether a long press can delete items that other users
     * created.
     */
    private Baby mBaby;
    private TimecapSubActivity activity;
    /**
     * Within this adapter only showEditMode changes this flag, and rows show a new value only once
     * they are bound again.
     */
    public boolean isEditMode = false;

    public TimecapSubAdapter(Baby baby, TimecapSubActivity activity) {
        mBaby = baby;
        this.activity = activity;
    }

    /**
     * This toggles rather than sets, so two calls bring back the starting mode.
     * notifyDataSetChanged rebinds every visible row in the new mode.
     */
    public void showEditMode() {
        isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_mailbox_item, parent, false);
        return new NewMainMailboxViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int realPosition, final ObmeTix tc) {
        final NewMainMailboxViewHolder holder = (NewMainMailboxViewHolder) viewHolder;

        // Both marks are hidden first because holders are recycled. The draft check comes first,
        // so an item that is both a draft and new shows only the draft icon.
        holder.draftIV.setVisibility(View.GONE);
        holder.openMark.setVisibility(View.GONE);
        if (tc.isDraftFutureLetter()) {
            holder.draftIV.setVisibility(View.VISIBLE);
            holder.draftIV.setImageResource(R.drawable.tc_draft_icon);
        } else if (tc.isNew()) {
            holder.draftIV.setVisibility(View.VISIBLE);
            holder.draftIV.setImageResource(R.drawable.tc_new_icon);
        }

        // The comparison ignores case, so "Birthday" or "BIRTHDAY" also get the birthday
        // background. Any other value, null included, gets the plain mail background.
        if ("birthday".equalsIgnoreCase(tc.reveal_case))
            holder.mailBG.setBackgroundResource(R.drawable.image_timecap_mail_birthday);
        else
            holder.mailBG.setBackgroundResource(R.drawable.image_timecap_mail);

        // The group title goes to getSpecialTitle only when the activity has an entity whose
        // mail_type is not "other" in any case. For example, mail_type "OTHER" or a null entity
        // passes an empty string.
        holder.titleTV.setText(tc.getSpecialTitle(activity.entity != null && !"other".equalsIgnoreCase(activity.entity.mail_type) ? activity.entity.title : ""));
        holder.senderTV.setText(StringHelper.getSender(tc));

        String time = tc.getRevelOnYYYYMMDD();
        // A null or empty reveal date, and likewise a null or empty mail_to below, shows the
        // need_complete string instead.
        holder.timeTV.setText(TextUtils.isEmpty(time) ? Global.getString(R.string.need_complete) : time);

        holder.emailsTv.setText(TextUtils.isEmpty(tc.mail_to) ? Global.getString(R.string.need_complete) : tc.mail_to);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode a tap on the row does nothing, which leaves the checkbox as the
                // only tap target.
                if (isEditMode) {
                    return;
                }
                if (tc.isDraftFutureLetter()) {
                    FutureLetterWriteActivity.launchEditActivity(view.getContext(),
                            tc,
                            activity.entity != null ? activity.entity.title : "");
                } else {
                    // A new item gets state "opend", is saved through ObmeTixDBA and is posted in
                    // a TimecapItemFreshEvent with its row position before the reader activity
                    // starts. Drafts skip this and open in the write screen with the group title,
                    // or with an empty string when there is no entity.
                    if (tc.isNew()) {
                        tc.state = "opend";
                        ObmeTixDBA.getInstance().addObmeTix(tc);
                        EventBus.getDefault().post(new TimecapItemFreshEvent(tc, realPosition));
                    }
                    FutureLetterReadActivity.launchActivity(view.getContext(), tc.id);
                }
            }
        });
        // Keeps the bound item on the row view under item_view_tag_a, so the ObmeTix can be read
        // back from the view alone.
        holder.root.setTag(R.id.item_view_tag_a, tc);

        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isEditMode) {
                    return true;
                }
                // Only the baby's manager or the item's creator gets a delete dialog: drafts go to
                // the local-only draft delete and other items go to the server delete. The press
                // is consumed in every case, so no click follows it.
                if (mBaby.isManager() || tc.isCreator()) {
                    if (tc.isDraftFutureLetter()) {
                        showDeleteDraftDialog(realPosition, tc);
                    } else {
                        showDeleteDialog(realPosition, tc);
                    }
                }
                return true;
            }
        });
        // While edit mode is on, the row shifts 60dp right, converted to pixels for the device,
        // alongside the visible checkbox. Leaving edit mode puts the shift back to 0.
        if (isEditMode) {
            holder.root.setTranslationX(DeviceUtils.dpToPx(60));
        } else {
            holder.root.setTranslationX(0);
        }
        // Selections are cleared on bind outside edit mode, so after edit mode ends each checked
        // item is unchecked when its row is bound again.
        if (!isEditMode) {
            tc.isChecked = false;
        }
        holder.checkedIv.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        holder.checkedIv.setImageResource(tc.isChecked ? R.drawable.chk_selected_blue : R.drawable.chk_unselected_blue);
        holder.checkedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap flips isChecked, posts the new state in a TimecapCheckedEvent and swaps
                // only this checkbox image, without rebinding the row.
                int checkRes;
                if (tc.isChecked) {
                    tc.isChecked = false;
                    checkRes = R.drawable.chk_unselected_blue;
                } else {
                    checkRes = R.drawable.chk_selected_blue;
                    tc.isChecked = true;
                }
                EventBus.getDefault().post(new TimecapCheckedEvent(tc, tc.isChecked));
                holder.checkedIv.setImageResource(checkRes);
            }
        });
    }

    /*
     * 根据Time Capsule所属亲子关系来决定用户能否打开
     */
    private boolean isObmeTixCanBeOpen(ObmeTix tc) {
        //如果当前用户就是Time Capsule创建者，可以直接查看
        if (tc != null && UserProvider.getUser() != null && tc.user_id == UserProvider.getUserId()) {
            return true;
        }
        String relationship = mBaby.getRelation();
        if (TextUtils.isEmpty(relationship)) {
            return false;
        }
        //与宝宝的亲子关系相同，可以直接查看
        if (relationship.equals(tc.relation)) {
            return true;
        }
        //与宝宝的亲子关系不为Buddy且已经为revealed状态，可以直接查看
        if ("revealed".equals(tc.state) && !mBaby.isBuddy()) {
            return true;
        }

        if (tc.reveal_on != null && System.currentTimeMillis() < tc.reveal_on.getTime()) {
        }
        return false;
    }

    private boolean isObmeTixCanBeOpened(ObmeTix obmeTix) {
        if ("revealed".equals(obmeTix.state) && !mBaby.isBuddy()) {
            return true;
        }
        if (obmeTix.reveal_on != null && System.currentTimeMillis() < obmeTix.reveal_on.getTime()) {
        }
        return false;
    }


    /**
     * Confirm dialog for a non-draft item. Its confirm button runs deleteData with the row
     * position and item captured when the row was bound.
     */
    private void showDeleteDialog(final int position, final ObmeTix tc) {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData(position, tc);
            }
        });
        dialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        dialog.setTitle(Global.getString(R.string.dlg_delete));
        dialog.setConfirmContent(Global.getString(R.string.confirm));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Runs the server delete off the main thread and removes the row only when that delete
     * succeeds.
     */
    public void deleteData(final int positon, final ObmeTix obmeTix) {
        activity.showDataLoadProgressDialog();
        Single.just(obmeTix)
                .map(new Func1<ObmeTix, ObmeTix>() {
                    @Override
                    public ObmeTix call(final ObmeTix obmeTix) {
                        // A null item, an item with no id or a failed server delete all map to
                        // null, which leaves the list unchanged.
                        if (obmeTix != null && !TextUtils.isEmpty(obmeTix.getId())) {
                            if (ObmeTixServerFactory.directDeleteObmeTixById(obmeTix.getId())) {
                                // Only after the server delete succeeds is the local copy deleted
                                // through ObmeTixFactory, on ThreadHelper's prime thread rather
                                // than this computation thread.
                                ThreadHelper.runOnPrimeThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ObmeTixFactory.deleteObmeTix(obmeTix.getId());
                                    }
                                });
                                return obmeTix;
                            }
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObmeTix>() {
                    @Override
                    public void call(ObmeTix tc) {
                        // Removal needs a deleted item, a loaded list and a non-negative position.
                        // The progress dialog is hidden whether or not a row was removed.
                        if (tc != null && mDatas != null && positon >= 0) {
                            remove(positon, tc);
                            if (activity != null)
                                activity.showNullDataView();
                        }
                        activity.hideProgressDialog();
                    }
                });
    }

    /**
     * Looks up its nine views by id once, when the holder is created, so onBind only fills them
     * in.
     */
    class NewMainMailboxViewHolder extends BaseRecyclerAdapter<ObmeTix>.Holder {

        public LinearLayout root;
        public RelativeLayout mailBG;
        public ImageView draftIV;
        public TextView openMark;
        public TextView timeTV;
        public TextView senderTV;
        public TextView titleTV;
        public TextView emailsTv;
        public ImageView checkedIv;

        public NewMainMailboxViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.main_mailbox_root);
            mailBG = itemView.findViewById(R.id.main_mailbox_mailBG);
            draftIV = itemView.findViewById(R.id.main_mailbox_draftMark);
            openMark = itemView.findViewById(R.id.main_mailbox_readedMark);
            timeTV = itemView.findViewById(R.id.main_mailbox_timeTV);
            senderTV = itemView.findViewById(R.id.main_mailbox_senderTV);
            titleTV = itemView.findViewById(R.id.main_mailbox_titleTV);
            emailsTv = itemView.findViewById(R.id.main_mailbox_emailsTV);
            checkedIv = itemView.findViewById(R.id.iv_check);
        }
    }

    /**
     * Same dialog as showDeleteDialog, but with the draft title, and its confirm button leads to
     * deleteDraft.
     */
    private void showDeleteDraftDialog(final int positon, final ObmeTix obmeTix) {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDraft(positon, obmeTix);
            }
        });
        dialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        dialog.setTitle(Global.getString(R.string.deleteDraftTitle));
        dialog.setConfirmContent(Global.getString(R.string.confirm));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Deletes the draft only through ObmeTixFactory on an io thread, with no server call here, and
     * then removes the row on the main thread.
     */
    public void deleteDraft(final int position, final ObmeTix tc) {
        activity.showDataLoadProgressDialog();
        Single.just(position)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer p) {
                        ObmeTixFactory.deleteObmeTix(tc.getId());
                        return p;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer p) {
                        // A negative position skips the removal, but the empty-view check and the
                        // hiding of the progress dialog still run.
                        if (p >= 0)
                            remove(p, tc);
                        if (activity != null)
                            activity.showNullDataView();
                        activity.hideProgressDialog();
                    }
                });
    }
}
