/*
 * Shows a family member's avatar, name and phone list, and lets the user edit, reorder, add and
 * remove phones before saving them to the server. The activity loads the member from a shared
 * cache and hands the phone list to PhoneListAdapter. The adapter's editMode flag decides which
 * row type is drawn, what the menu button reads, and whether the empty view appears. In edit mode
 * the adapter works on a copy of the member's list, which the EditVH click handlers change in
 * place. The menu's Done action filters out blank entries and uploads the rest. A successful
 * upload replaces the cached member and leaves edit mode.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;
import app.network.ServerCallback;
import app.babies.FamilyMemberCache;
import app.member3.MemberUpdateEvent;
import progress.ProgressDialogs;
import eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MemberPhoneManageActivity extends ActivityBase {

    @BindView(R.id.iv)
    ImageView mIV;
    @BindView(R.id.name)
    TextView mNameTV;
    @BindView(R.id.empty)
    ViewGroup mEmpty;
    @BindView(R.id.list)
    RecyclerView mRV;

    public IMember member;
    public PhoneListAdapter adapter;

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Looks up the member in FamilyMemberCache by the "user_id" extra; the result is null when
        // the cache has no entry, and loadDataOnCreate handles that case.
        member = FamilyMemberCache.getInstance().getMember(getIntent().getStringExtra("user_id"));
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_member_phone_manage;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.member_phone);
        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhoneListAdapter(this);
        mRV.setAdapter(adapter);
    }

    @Override
    public void loadDataOnCreate() {
        // No member means nothing to show or upload, so the screen closes before any member access
        // can fail.
        if (member == null) {
            finish();
            return;
        }

        member.showMemberAvatar(mIV);
        mNameTV.setText(member.getMDisplayName());
        adapter.setData(member.getMultiPhones());
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, which reloads the member's stored list and drops any
        // unsaved edits; only a second press closes the screen.
        if (adapter.editMode) {
            adapter.setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    private void updateEmptyView() {
        // The empty view appears only when not editing and no phones exist; in edit mode the add
        // row is always present, so an empty list is never shown as empty.
        mEmpty.setVisibility(!adapter.editMode && adapter.getItemCount() < 1 ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.topbar_text_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The single text item works as Edit outside edit mode and as Done inside it.
        if (item.getItemId() == R.id.ab_text) {
            if (adapter.editMode) {
                // Blank rows, such as a freshly added row left unfilled, are dropped before
                // saving. For example, a list of "a", "" and "b" becomes "a" and "b".
                List<String> newPhones = new ArrayList<>();
                for (String phone : adapter.phones) {
                    if (!TextUtils.isEmpty(phone)) {
                        newPhones.add(phone);
                    }
                }
                // Saving an all-blank list is refused with a toast, and the screen stays in edit
                // mode.
                if (newPhones.isEmpty()) {
                    ToastUtils.show(R.string.msg_no_phone_count);
                    return true;
                }
                
                showDataLoadProgressDialog();
                // The adapter shows the filtered list at once, before the server replies.
                adapter.phones = newPhones;
                adapter.notifyDataSetChanged();
                FamilyServerFactory.uploadReservedPhones(member.getMId(), newPhones, new ServerCallback<UserRelation>() {
                    @Override
                    public void onSuccess(int reqCode, UserRelation response) {
                        // The server's returned relation becomes the new member both in the cache
                        // and here, so setEditMode(false) then reads its saved phone list.
                        FamilyMemberCache.getInstance().putMember(response);
                        member = response;
                        adapter.setEditMode(false);
                        
                        EventBus.getDefault().post(new MemberUpdateEvent(member));
                        hideProgressDialog();
                    }
                    
                    @Override
                    public void onError(int reqCode, ServerError error) {
                        // On failure only the progress dialog closes; edit mode and the filtered
                        // list stay so the user can retry.
                        hideProgressDialog();
                    }
                });
                return true;

            } else {
                // At this point editMode is false, so this always enters edit mode; the call then
                // falls through to the superclass handler.
                adapter.setEditMode(!adapter.editMode);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (adapter.editMode) {
            menu.findItem(R.id.ab_text).setTitle(R.string.action_done);
        } else {
            menu.findItem(R.id.ab_text).setTitle(R.string.action_edit);
        }
        invalidateOptionsMenu();
        return super.onPrepareOptionsMenu(menu);
    }
    
    /**
     * Holds the displayed phone list and the edit-mode state, and switches row layouts according
     * to that state.
     */
    public static class PhoneListAdapter extends RecyclerView.Adapter {

        public final MemberPhoneManageActivity activity;
        /**
         * In view mode this is the member's own list; in edit mode it is a private copy that the
         * row handlers change in place.
         */
        public List<String> phones;

        public boolean editMode = false;
        /**
         * Set when an add creates a blank row, so that binding that row gives it focus; it is
         * cleared once used.
         */
        public boolean pendingFocus = false;

        public PhoneListAdapter(MemberPhoneManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row, including the trailing add row, uses the edit layout in edit mode, so all
            // positions share one view type per mode.
            return editMode ? 1 : 0;
        }

        // In edit mode an extra "add" row follows the phones
        @Override
        public int getItemCount() {
            return editMode ? getPhoneCount() + 1 : getPhoneCount();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_phone_edit, parent, false);
                return new EditVH(view, this);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_phone, parent, false);
                return new NormalVH(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (editMode) {
                // The last position is the add row. With three phones, getItemCount returns 4, so
                // position 3 is the add row and positions 0 to 2 are phones.
                if (position == getItemCount() -1) {
                    ((EditVH)holder).bindAddRow(true);
                } else {
                    String phone = phones.get(position);
                    ((EditVH)holder).bind(position, phone);
                    // The newest blank phone sits just above the add row, at getItemCount()-2.
                    // This is the row clickRoot appended, so it receives focus and the keyboard.
                    if (pendingFocus && position == getItemCount()-2) {
                        ((EditVH)holder).requestFocus();
                        pendingFocus = false;
                    }
                }

            } else {
                String phone = phones.get(position);
                boolean selected = false;
                // The prime phone is stored without the "86-" prefix
                String number = phone;
                // For example, "86-123" is compared as "123".
                if (number.startsWith("86-")) {
                    number = number.substring(3);
                }
                if (number.equals(activity.member.getPrimePhone())) {
                    selected = true;
                }

                ((NormalVH)holder).bind(selected, phone);
            }
        }

        public final int getPhoneCount() {
            return phones != null ? phones.size() : 0;
        }

        public void setData(List<String> phones) {
            // The list is used as given, not copied; in view mode it is the member's own list.
            this.phones = phones;
            this.notifyDataSetChanged();
            activity.updateEmptyView();
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;

            if (editMode) {
                // Entering edit mode copies the member's phones into a new list, so edits stay off
                // the member until a save succeeds; a null list yields an empty copy.
                phones = new ArrayList<>();
                List<String> list = activity.member.getMultiPhones();
                if (list != null) {
                    phones.addAll(list);
                }
            } else {
                // Leaving edit mode points back at the member's list and discards any unsaved
                // edits in the copy.
                phones = activity.member.getMultiPhones();
            }

            notifyDataSetChanged();
            // updateEmptyView runs after the mode change because the empty view depends on both
            // editMode and the item count.
            activity.updateEmptyView();
        }
    }
    
    public static class NormalVH extends RecyclerView.ViewHolder {

        @BindView(R.id.phone)
        TextView mPhoneTV;

        @BindView(R.id.mask)
        View mask;

        public NormalVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(boolean primePhone, String phone) {
            mPhoneTV.setText(phone);
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the mask is
            // shown.
            mask.setVisibility(primePhone ? View.VISIBLE : View.INVISIBLE);
        }
    }
    /**
     * Shows either one editable phone row or the trailing add row, according to which bind method
     * ran last. Its click handlers change the adapter's list in place and refresh the whole list.
     */
    public static class EditVH extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        EditText mTitleTV;

        @BindView(R.id.tips)
        View mTips;

        @BindView(R.id.fake)
        View mFakeView;

        @BindView(R.id.cb)
        ImageView mCB;

        @BindView(R.id.edit)
        ImageView editIV;

        /**
         * editing is true only for the add row, where a tap on any part of the row adds a blank
         * phone instead of acting on that part.
         */
        public boolean editing = false;
        public int position;
        public final PhoneListAdapter adapter;

        public EditVH(View itemView, PhoneListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);

            mTitleTV.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // position is -1 on the add row, so its placeholder label is never written
                    // into the list. In bind, position is set before setText, so the text that
                    // bind sets is written back to its own index without change.
                    if (adapter != null && position >= 0) {
                        adapter.phones.set(position, mTitleTV.getText().toString());
                    }
                }
            });
        }

        @OnClick(R.id.edit)
        public void clickRemoveBtn(View view) {
            if (editing) {
                clickRoot(view);
            } else {
                // The row's index is found by matching its current text, searching from the last
                // phone, at getItemCount()-2, down to 0. With duplicate numbers, the highest-index
                // match is the one removed.
                String p1 = mTitleTV.getText().toString();
                int index = -1;
                for (int i = adapter.getItemCount()-2; i>=0; i--) {
                    String p2 = adapter.phones.get(i);
                    if (p2.equals(p1)) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    // A blank entry is removed without asking; a non-blank one is removed only
                    // after the user confirms in the dialog.
                    if (TextUtils.isEmpty(adapter.phones.get(index))) {
                        adapter.phones.remove(index);
                        adapter.notifyDataSetChanged();
                    } else {
                        final int removeIndex = index;
                        HtmlTextDialog dlg = new HtmlTextDialog((ProgressDialogs) view.getContext(), v -> {
                            adapter.phones.remove(removeIndex);
                            adapter.notifyDataSetChanged();
                        });
                        dlg.setTitleText(Global.getStringResource(com.raldevio.shop.R.string.delete));
                        dlg.setHtml(Global.getFormattedString(R.string.delete_phone_tip_format, p1));
                        dlg.setCancelText(Global.getStringResource(R.string.action_cancel));
                        dlg.setCancelable(true);
                        dlg.show();
                    }
                }
            }
        }

        @OnClick(R.id.title)
        public void clickEditText(View view) {
            // On the add row, tapping the text field adds a phone like the rest of the row; on
            // phone rows it does nothing beyond the field's normal focus.
            if (editing) {
                clickRoot(view);
            }
        }

        @OnClick({R.id.tips, R.id.cb})
        public void clickSetPrimeBtn(View view) {
            String p1 = mTitleTV.getText().toString();
            // A blank row cannot become prime.
            if (TextUtils.isEmpty(p1)) {
                return;
            }

            int index = -1;
            for (int i = adapter.getItemCount()-2; i>=0; i--) {
                String p2 = adapter.phones.get(i);
                if (p2.equals(p1)) {
                    index = i;
                    break;
                }
            }
            // Move the chosen phone to the top, making it the prime one
            if (index > 0) {
                adapter.phones.remove(index);
                adapter.phones.add(0, p1);
                adapter.notifyDataSetChanged();
            }
        }

        @OnClick({R.id.fake,R.id.root})
        public void clickRoot(View view) {
            // Only the add row reacts. It appends a blank phone and flags it for focus; on phone
            // rows the fake view is hidden and the root tap does nothing.
            if (editing) {
                if (adapter.phones == null) {
                    adapter.phones = new ArrayList<>();
                }
                adapter.phones.add("");
                adapter.pendingFocus = true;
                adapter.notifyDataSetChanged();
            }
        }

        public void bind(int pos, String phone) {
            // editing is reset because a holder that last showed the add row may be reused for a
            // phone row.
            this.position = pos;
            this.editing = false;

            editIV.setImageResource(R.drawable.ic_small_delete);
            mTitleTV.setTextColor(ResourceUtils.getColor(R.color.app_darker_color));
            mTitleTV.setText(phone);

            mFakeView.setVisibility(View.GONE);
            mTips.setVisibility(View.VISIBLE);
            // Only the first phone shows the check icon, since list order is what marks the prime
            // phone.
            if (pos == 0) {
                mCB.setImageResource(R.drawable.ic_view_narrow_check);
            } else {
                mCB.setImageBitmap(null);
            }
        }

        public void bindAddRow(boolean editing) {
            // position is set to -1 before setText, so the text watcher skips this label.
            this.position = -1;
            this.editing = editing;

            editIV.setImageResource(R.drawable.ic_common_add_member_btn);
            mTitleTV.setTextColor(ResourceUtils.getColor(R.color.white_alpha50pc));
            mTitleTV.setText(R.string.member_phone_add);

            mFakeView.setVisibility(View.VISIBLE);
            mTips.setVisibility(View.GONE);
            mCB.setImageBitmap(null);
        }

        public void requestFocus() {
            mTitleTV.requestFocus();
            ((AppCompatBaseActivity)mTitleTV.getContext()).showSoftInput(mTitleTV);
        }
    }
}
