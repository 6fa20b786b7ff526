/*
 * Feeds a RecyclerView with the detail page of one birthday collection. The rows are a header, a
 * time-capsule letter row, one row per party message, and an empty-state footer shown only while
 * there are no messages. setHeaderData, setFutureLetterData, setMessageData and addMessageData
 * store the data and refresh the list; getItemCount and getItemViewType derive the row layout from
 * it, and getMsgBeanWithIndex maps message rows back to list indexes. Rows that start actions,
 * such as writing a letter or sharing, call back into the BirthdayCollectionDetailActivity passed
 * to the constructor, which recycle() drops. Binding one of the last three rows asks the load-more
 * listener for the next page.
 */
package com.seltanex.soltefen.ForFuture.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.seltanex.soltefen.ForFuture.beans.PartyMessageBean;
import com.seltanex.soltefen.ForFuture.beans.PartyMessageServerBean;
import com.seltanex.soltefen.ForFuture.beans.PartyMessageToTC;
import com.seltanex.soltefen.ForFuture.views.BirthdayCollectionDetailActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.BirthdayCollectionDetailServerBean;

public class BirthdayCollectionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types: the header is always position 0 and the letter row always position 1. The null
     * footer, when shown, is the last row, and every other row is a message.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NULL = 1;
    public static final int TYPE_LETTER = 2;
    public static final int TYPE_COMMENT = 3;

    private BirthdayCollectionDetailServerBean mHeader;
    private ObmeTix mObmeTix;
    private PartyMessageServerBean mMessageData;
    private BirthdayCollectionAdapter.LoadMoreDataListener mLoadMoreListener;
    /**
     * True until message data with at least one entry arrives; setMessageData and addMessageData
     * recompute it after each change.
     */
    private boolean showNullFooter = true;
    private BirthdayCollectionDetailActivity mActivity;

    public BirthdayCollectionDetailAdapter(BirthdayCollectionDetailActivity activity) {
        this.mActivity = activity;
    }

    public void setLoadMoreListener(BirthdayCollectionAdapter.LoadMoreDataListener li) {
        mLoadMoreListener = li;
    }

    /**
     * Clears the activity reference. Holders bound after this get a null activity, so their click
     * handlers do nothing, while holders already bound keep the reference they were given.
     */
    public void recycle() {
        mActivity = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View layout;
        switch (viewType) {
            case TYPE_HEADER:
                layout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.birthday_collection_detail_header, parent, false);
                BirthdayCollectionDetailHeaderVH headerHolder = new BirthdayCollectionDetailHeaderVH(layout);
                holder = headerHolder;
                break;
            case TYPE_NULL:
                layout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.birthday_collection_detail_null, parent, false);
                BirthdayCollectionDetailNullVH nullHolder = new BirthdayCollectionDetailNullVH(layout);
                holder = nullHolder;
                break;
            case TYPE_LETTER:
                layout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_mailbox_item, parent, false);
                BirthdayCollectionDetailTCVH tcHolder = new BirthdayCollectionDetailTCVH(layout);
                holder = tcHolder;
                break;
            case TYPE_COMMENT:
            default:
                layout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.birthday_collection_detail_message, parent, false);
                BirthdayCollectionDetailMsgVH msgHolder = new BirthdayCollectionDetailMsgVH(layout);
                holder = msgHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                BirthdayCollectionDetailHeaderVH headerHolder = (BirthdayCollectionDetailHeaderVH)holder;
                headerHolder.setData(mHeader);
                break;
            case TYPE_NULL:
                BirthdayCollectionDetailNullVH nullHolder = (BirthdayCollectionDetailNullVH)holder;
                nullHolder.setData(mActivity, mHeader);
                break;
            case TYPE_LETTER:
                BirthdayCollectionDetailTCVH tcHolder = (BirthdayCollectionDetailTCVH)holder;
                // Without a letter, the row is bound with the activity and header so it shows the
                // empty placeholder that opens letter writing. With a letter, it shows that
                // letter's title, sender and date.
                if(mObmeTix == null)
                    tcHolder.setData(mActivity, mHeader);
                else
                    tcHolder.setData(mObmeTix);
                break;
            case TYPE_COMMENT:
                BirthdayCollectionDetailMsgVH msgHolder = (BirthdayCollectionDetailMsgVH)holder;
                // getMsgBeanWithIndex skips the header and letter rows and also stamps the bean's
                // rank, which the holder uses for the top-three badges.
                msgHolder.setData(getMsgBeanWithIndex(position));
                break;
        }

        // Same threshold as the collection list: with 8 rows, binding position 5, 6 or 7 calls
        // loadMore, once per bind.
        if(mLoadMoreListener != null && position > getItemCount() - 4) {
            mLoadMoreListener.loadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are tested first, so they stay header and letter even when the footer
        // is shown. With no messages the count is 3, and position 2 is the null footer.
        if(position == 0) {
            return TYPE_HEADER;
        }
        else if(position == 1) {
            return TYPE_LETTER;
        }
        else if(showNullFooter && position == getItemCount() - 1) {
            return TYPE_NULL;
        }

        return TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // Start at 1 for the header row.
        int count = 1;

        if(showNullFooter)
            count += 1;

        //header+footer+letter
        count += 1;
        // Example: 4 messages turn showNullFooter off, giving 1 + 1 + 4 = 6 rows; no messages give
        // 1 + 1 + 1 = 3.
        if(mMessageData != null && mMessageData.list != null)
            count += mMessageData.list.size();

        return count;
    }

    /**
     * Subtracts the header and letter rows, so position 2 is message 0 and position 5 is message
     * 3. A position past the end of the list, or no message data, returns null. The returned bean
     * is the list's own element, and its index_with_adapter field is overwritten with that list
     * index.
     */
    public PartyMessageBean getMsgBeanWithIndex(int position) {
        position -= 1;
        position -= 1;

        PartyMessageBean bean;
        if(mMessageData != null && mMessageData.list != null && position < mMessageData.list.size()) {
            bean = mMessageData.list.get(position);
            bean.index_with_adapter = position;
        }
        else
            bean = null;

        return bean;
    }

    /**
     * A null header still refreshes the list. The header and null-footer holders then keep their
     * previous content, and the letter placeholder's click does nothing.
     */
    public void setHeaderData(BirthdayCollectionDetailServerBean data) {
        mHeader = data;
        notifyDataSetChanged();
    }

    /**
     * Passing null switches the letter row back to its empty placeholder.
     */
    public void setFutureLetterData(ObmeTix data) {
        mObmeTix = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces all messages; null data or an empty list brings the null footer back.
     */
    public void setMessageData(PartyMessageServerBean messageData) {
        this.mMessageData = messageData;
        if(mMessageData != null && mMessageData.list != null && mMessageData.list.size() >= 1)
            showNullFooter = false;
        else
            showNullFooter = true;
        notifyDataSetChanged();
    }

    /**
     * With no held data, the argument is adopted whole, including its next_page. Otherwise its
     * list is appended, or adopted when the held list is null, and its next_page replaces the held
     * one, so the held value reflects the last page added.
     */
    public void addMessageData(PartyMessageServerBean messageData) {
        if(mMessageData == null)
            mMessageData = messageData;
        else {
            if(mMessageData.list == null)
                mMessageData.list = messageData.list;
            else
                mMessageData.list.addAll(messageData.list);

            mMessageData.next_page = messageData.next_page;
        }

        if(mMessageData != null && mMessageData.list != null && mMessageData.list.size() >= 1)
            showNullFooter = false;
        else
            showNullFooter = true;

        notifyDataSetChanged();
    }

    /**
     * Header card with an icon, a background, a title line and a row of up to five visitor
     * avatars.
     */
    static class BirthdayCollectionDetailHeaderVH extends RecyclerView.ViewHolder {
        ImageView bgIV;
        ImageView iconIV;
        LinearLayout headerLL;
        ImageView[] headerIVs = new ImageView[5];
        TextView titleTV;

        public BirthdayCollectionDetailHeaderVH(View itemView) {
            super(itemView);

            bgIV = (ImageView)itemView.findViewById(R.id.birthday_collection_headerHead);
            iconIV = (ImageView)itemView.findViewById(R.id.birthday_collection_headerIV);
            headerLL = (LinearLayout)itemView.findViewById(R.id.birthday_collection_headerAvatarLL);
            headerIVs[0] = (ImageView)itemView.findViewById(R.id.birthday_collection_IV1);
            headerIVs[1] = (ImageView)itemView.findViewById(R.id.birthday_collection_IV2);
            headerIVs[2] = (ImageView)itemView.findViewById(R.id.birthday_collection_IV3);
            headerIVs[3] = (ImageView)itemView.findViewById(R.id.birthday_collection_IV4);
            headerIVs[4] = (ImageView)itemView.findViewById(R.id.birthday_collection_IV5);
            titleTV = (TextView)itemView.findViewById(R.id.birthday_collection_headerTV);
        }

        /**
         * A null bean changes nothing, so a reused holder keeps the previous header.
         */
        public void setData(BirthdayCollectionDetailServerBean data) {
            if(data != null) {
                Baby baby = BabyProvider.getInstance().getBabyById(data.baby_id);
                ImageLoaderHelper.getInstance().show(data.icon, iconIV);
                ImageLoaderHelper.getInstance().show(data.background, bgIV);
                // The title uses users.count, while the avatar slots follow the size of
                // users.list, so the two can differ.
                if(data.users != null && data.users.count > 0) {
                    String babyName = baby==null?Global.getString(R.string.cap_sbs):baby.getDisplayName();
                    titleTV.setText(Global.getString(R.string.birthday_collection_tips, data.users.count, babyName));
                    // Slot n is shown while n is below the list size. Avatars are loaded only into
                    // the first four slots; the fifth is made visible without loading one.
                    // Example: 7 users show all five slots with four avatars loaded, while 2 users
                    // show slots 0 and 1 and hide the rest.
                    for(int n=0; n<headerIVs.length; n++) {
                        if(n < data.users.list.size()) {
                            if(n != headerIVs.length - 1) {
                                ImageLoaderHelper.getInstance().showCircle(data.users.list.get(n).getAvatar(), headerIVs[n]);
                            }
                            headerIVs[n].setVisibility(View.VISIBLE);
                        }
                        else
                            headerIVs[n].setVisibility(View.GONE);
                    }
                    headerLL.setVisibility(View.VISIBLE);
                }
                else {
                    // INVISIBLE rather than GONE keeps the avatar row's space, so the header
                    // height does not change.
                    headerLL.setVisibility(View.INVISIBLE);
                    titleTV.setText(R.string.birthday_collection_null2);
                }
            }
        }
    }

    /**
     * Empty-state footer shown when there are no messages. The holder is its own click handler for
     * both buttons, registered once in the constructor.
     */
    static class BirthdayCollectionDetailNullVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView mTV;
        TextView mToFutureLetterBtn;
        TextView mShareBtn;
        Space mSpace;
        private BirthdayCollectionDetailServerBean mData;
        BirthdayCollectionDetailActivity ui;

        public BirthdayCollectionDetailNullVH(View itemView) {
            super(itemView);
            mTV = (TextView)itemView.findViewById(R.id.birthday_collection_detailNullTV);
            mToFutureLetterBtn = (TextView)itemView.findViewById(R.id.birthday_collection_detail_WFLBtn);
            mShareBtn = (TextView)itemView.findViewById(R.id.birthday_collection_detail_CBBtn);
            mSpace = (Space)itemView.findViewById(R.id.birthday_collection_detail_space);

            mToFutureLetterBtn.setOnClickListener(this);
            mShareBtn.setOnClickListener(this);
        }

        /**
         * With a null bean, neither the activity nor the data is stored, so clicks keep using
         * whatever an earlier bind stored, or do nothing if none did.
         */
        public void setData(BirthdayCollectionDetailActivity ui, BirthdayCollectionDetailServerBean data) {
            if(data != null) {
                this.ui = ui;
                this.mData = data;
                // The name lookup falls back from the collection's baby to the current baby, and
                // then to a generic string.
                Baby baby = BabyProvider.getInstance().getBabyById(data.baby_id);
                if(baby == null) {
                    baby = BabyProvider.getInstance().getCurrentBaby();
                }
                String babyName;
                if(baby != null)
                    babyName = baby.getDisplayName();
                else
                    babyName = Global.getString(R.string.behim);
                mTV.setText(Global.getString(R.string.birthday_collection_null_tips, babyName));

                // The write-letter button and its spacer show only while the collection has no
                // time capsule id.
                if(TextUtils.isEmpty(mData.time_capsule_id)) {
                    mToFutureLetterBtn.setVisibility(View.VISIBLE);
                    mSpace.setVisibility(View.VISIBLE);
                }
                else {
                    mToFutureLetterBtn.setVisibility(View.GONE);
                    mSpace.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Both the activity and the bound data are needed to act. Before any non-null bind, or
            // on holders bound after recycle(), clicks are ignored.
            if(ui == null || mData == null)
                return;
            switch (v.getId()) {
                case R.id.birthday_collection_detail_WFLBtn:
                    // Passes the collection's title, type and age so the activity can open letter
                    // writing for this collection.
                    ui.toFutureLetter(new PartyMessageToTC(mData.getTitle(), mData.type, mData.age));
                    break;
                case R.id.birthday_collection_detail_CBBtn:
                    ui.toShare();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Letter row built from the mailbox item layout. It shows either an empty placeholder that
     * opens letter writing or a summary of an existing letter.
     */
    static class BirthdayCollectionDetailTCVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout root;
        public LinearLayout nullRoot;
        public RelativeLayout contentRoot;
        public ImageView draftIV;
        public TextView openMark;
        public TextView timeTV;
        public TextView senderTV;
        public TextView titleTV;
        private BirthdayCollectionDetailServerBean mData;
        private BirthdayCollectionDetailActivity ui;
        public BirthdayCollectionDetailTCVH(View itemView) {
            super(itemView);
            root = (LinearLayout)itemView.findViewById(R.id.main_mailbox_root);
            nullRoot = (LinearLayout)itemView.findViewById(R.id.main_mailbox_nullRoot);
            contentRoot = (RelativeLayout)itemView.findViewById(R.id.main_mailbox_contentRoot);
            draftIV = (ImageView)itemView.findViewById(R.id.main_mailbox_draftMark);
            openMark = (TextView)itemView.findViewById(R.id.main_mailbox_readedMark);
            timeTV = (TextView)itemView.findViewById(R.id.main_mailbox_timeTV);
            senderTV = (TextView)itemView.findViewById(R.id.main_mailbox_senderTV);
            titleTV = (TextView)itemView.findViewById(R.id.main_mailbox_titleTV);

            nullRoot.setOnClickListener(this);
        }

        /**
         * Only this overload stores the activity and data, which the placeholder's click handler
         * needs.
         */
        public void setData(BirthdayCollectionDetailActivity ui, BirthdayCollectionDetailServerBean data) {
            this.ui = ui;
            this.mData = data;
            contentRoot.setVisibility(View.GONE);
            nullRoot.setVisibility(View.VISIBLE);
        }

        /**
         * A non-null letter hides the draft and opened marks, then fills in the title, sender and
         * record date.
         */
        public void setData(ObmeTix tc) {
            if(tc == null) {
                contentRoot.setVisibility(View.GONE);
                nullRoot.setVisibility(View.VISIBLE);
            }
            else {
                nullRoot.setVisibility(View.GONE);
                contentRoot.setVisibility(View.VISIBLE);

                draftIV.setVisibility(View.GONE);
                openMark.setVisibility(View.GONE);

                if(tc != null) {
                    titleTV.setText(tc.getDraftTitle(true));
                    senderTV.setText(StringHelper.getObmeTixSender(tc));
                    timeTV.setText(tc.getRecordTimeYYYYMMDD());
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the placeholder registers this handler, so it runs only while the empty state
            // is visible.
            if(ui != null && mData != null)
                ui.toFutureLetter(new PartyMessageToTC(mData.getTitle(), mData.type, mData.age));
        }
    }

    /**
     * Message row with a rank badge, the sender's avatar and name, a relative time, a gift image
     * and text, and an optional note bubble.
     */
    static class BirthdayCollectionDetailMsgVH extends RecyclerView.ViewHolder {
        ImageView topIV;
        ImageView avatarIV;
        TextView nameTV;
        TextView timeTV;
        TextView tipsTV;
        ImageView giftIV;
        TextView msgTV;
        private PartyMessageBean mData;

        public BirthdayCollectionDetailMsgVH(View itemView) {
            super(itemView);

            topIV = (ImageView)itemView.findViewById(R.id.birthday_collection_msg_topIV);
            avatarIV = (ImageView)itemView.findViewById(R.id.birthday_collection_msg_avatarIV);
            nameTV = (TextView)itemView.findViewById(R.id.birthday_collection_msg_nameTV);
            timeTV = (TextView)itemView.findViewById(R.id.birthday_collection_msg_timeTV);
            tipsTV = (TextView)itemView.findViewById(R.id.birthday_collection_msg_tipsTV);
            msgTV = (TextView)itemView.findViewById(R.id.birthday_collection_msg_msgTV);
            giftIV = (ImageView)itemView.findViewById(R.id.birthday_collection_msg_giftIV);
        }

        public void setData(PartyMessageBean data) {
            mData = data;
            // A null bean leaves every view as it was.
            if(mData != null) {
                // index_with_adapter is the list index set by getMsgBeanWithIndex, so the first
                // three messages get the top-one to top-three badges and later ones show no badge.
                switch (mData.index_with_adapter) {
                    case 0:
                        topIV.setImageResource(R.drawable.party_msg_top1);
                        break;
                    case 1:
                        topIV.setImageResource(R.drawable.party_msg_top2);
                        break;
                    case 2:
                        topIV.setImageResource(R.drawable.party_msg_top3);
                        break;
                    default:
                        topIV.setImageBitmap(null);
                        break;
                }

                // This part expects user and created_at to be set on every bound message.
                ImageLoaderHelper.getInstance().showCircle(mData.user.getAvatar(), avatarIV);
                nameTV.setText(mData.user.getName());
                // created_at is converted to milliseconds for DateHelper, and the result is
                // prefixed with a separator dot.
                timeTV.setText(" ·" + DateHelper.getDistanceNowTime(mData.created_at.getTime()));
                if(mData.variant != null)
                    ImageLoaderHelper.getInstance().show(mData.variant.image, giftIV);
                else
                    giftIV.setImageBitmap(null);

                // Without a variant, the gift image is cleared and the tip names a generic gift.
                String giftStr;
                if(mData.variant != null)
                    giftStr = mData.variant.name;
                else
                    giftStr = Global.getString(R.string.gift);
                tipsTV.setText(Global.getString(R.string.birthday_collection_gift_tips, giftStr));

                // An empty or null note hides the bubble; a whisper note gets the blue bubble and
                // any other note the red one.
                if(TextUtils.isEmpty(mData.note)) {
                    msgTV.setVisibility(View.GONE);
                }
                else {
                    if(mData.whisper)
                        msgTV.setBackgroundResource(R.drawable.bubble_blue);
                    else
                        msgTV.setBackgroundResource(R.drawable.bubble_red);

                    msgTV.setText(mData.note);
                    msgTV.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
