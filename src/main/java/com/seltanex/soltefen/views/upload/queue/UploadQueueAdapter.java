/*
 * Turns a collection of upload files into RecyclerView rows: one header for each group of files
 * that share a baby and a taken-at day, followed by content rows holding up to four files each.
 * Rows flagged as footers are bound as clickable footers. setData pushes the collection into a
 * subject throttled by one second, so only the last collection of a burst is rebuilt. The rebuild
 * removes duplicate client ids, groups the files with insertEvent, orders the groups by newest
 * upload time, and swaps the new list and map in on the UI thread before calling onDataComputed.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.EventsQueue;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.controls.SimpleQueueImage;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;

@Deprecated
public class UploadQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The most files a content row holds; it matches the four image slots of UQAContentVH.
     */
    private static final int ITEM_COUNT = 4;
    /**
     * Padding values in pixels, worked out once per adapter from dp.
     */
    private final int dx10 = DeviceUtils.dpToPx(10);
    private final int dx2 = DeviceUtils.dpToPx(2);
    /**
     * Static, so list rebuilds in every instance of this adapter run one at a time.
     */
    private static byte[] resetListLock = new byte[1];
    private UploadQueueListener mListener;
    private List<EventsQueue> eventsList;
    private final boolean isFamilyTree;
    /**
     * Keyed by client id; getDataSize counts this map, so files that share a client id count once.
     */
    private HashMap<String, UploadFileInterface> imgMaplist;
    /**
     * Created lazily by the first resetList call; destroy completes it and sets it to null, so a
     * later setData creates a new one.
     */
    private PublishSubject<Collection<UploadFileInterface>> mResetListSubject;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a header and 2 is a footer; any other value inflates a content row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_header, parent, false);
            return new UQAHeaderVH(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_footer, parent, false);
            return new UQAFooterVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_four, parent, false);
            return new UQAContentVH(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        EventsQueue data = eventsList.get(position);
        switch (type) {
            case 1:
                setHeaderView(position, (UQAHeaderVH) holder, data);
                break;
            case 2:
                UQAFooterVH footerVH = (UQAFooterVH) holder;
                // The footer view carries its row type and its data row as tags, so the shared
                // listener can tell a footer click apart and read its data.
                footerVH.footer.setTag(R.id.listview_tag1, 2);
                footerVH.footer.setTag(R.id.queue_moment_tag, data);
                footerVH.footer.setOnClickListener(mListener);
                break;
            case 0:
                UQAContentVH viewHolder = (UQAContentVH) holder;
                // Each slot gets its offset 0 to 3; slots at or past amount are cleared. With
                // amount 2, for example, slots 0 and 1 show files and slots 2 and 3 are empty.
                int amount = eventsList.get(position).amount;
                setDataToQueueImage(viewHolder.iv1, amount, 0, position);
                setDataToQueueImage(viewHolder.iv2, amount, 1, position);
                setDataToQueueImage(viewHolder.iv3, amount, 2, position);
                setDataToQueueImage(viewHolder.iv4, amount, 3, position);
                break;
        }
        // Only the last row gets the larger bottom padding. At a density of 2, dx10 is 20 and dx2
        // is 4, so a footer gets a top of 16 and a bottom of 20 when last, or 4 otherwise.
        if ((getItemCount() - 1) == position) {
            switch (type) {
                case 2:
                    ((UQAFooterVH) holder).footer.setPadding(0, dx10 - dx2, 0, dx10);
                    break;
                case 0:
                    ((UQAContentVH) holder).root.setPadding(dx10, 0, dx10, dx10);
                    break;
            }
        } else {
            switch (type) {
                case 2:
                    ((UQAFooterVH) holder).footer.setPadding(0, dx10 - dx2, 0, dx2);
                    break;
                case 0:
                    ((UQAContentVH) holder).root.setPadding(dx10, 0, dx10, dx2);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return eventsList.size();
    }

    public int getItemViewType(int position) {
        // A row flagged as both header and footer counts as a header.
        return eventsList.get(position).isHeader() ? 1 : (eventsList.get(position).isFooter()
                ? 2 : 0);
    }

    public UploadQueueAdapter(List<UploadFileInterface> mData, UploadQueueListener listener) {
        this.isFamilyTree = Global.isFamilyTree();
        this.mListener = listener;
        imgMaplist = new HashMap<>();
        eventsList = new ArrayList<>();
        // The list is filled only when the throttle fires about a second later, so getItemCount
        // returns 0 until then.
        setData(mData);
    }

    public void setData(List<UploadFileInterface> mData) {
        resetList(mData);
    }

    private void resetList(final Collection<UploadFileInterface> imgslist) {
        if (mResetListSubject == null) {
            mResetListSubject = PublishSubject.create();
            mResetListSubject.throttleWithTimeout(1, TimeUnit.SECONDS).subscribe(new BaseRxSubscriber<Collection<UploadFileInterface>>() {

                @Override
                public void onNext(Collection<UploadFileInterface> imgslist) {
                    // The map and lists are local, so adapter state changes only in the UI-thread
                    // runnable below.
                    synchronized (resetListLock) {
                        HashMap<String, UploadFileInterface> img_map = new HashMap<>();
                        if (imgslist != null) {
                            for (UploadFileInterface img : imgslist) {
                                // A later file with the same client id replaces the earlier one.
                                img_map.put(img.getClientId(), img);
                            }
                        }
                        List<EventsQueue> mEventQueueList = new ArrayList<>();
                        List<EventsQueue> mEventList = new ArrayList<>();
                        if (img_map.size() > 0) {
                            // HashMap values come in no set order, so the order of rows inside a
                            // group depends on that iteration.
                            for (UploadFileInterface f : new ArrayList<>(img_map.values())) {
                                insertEvent(mEventQueueList, f);
                            }
                        }
                        // Move day groups over, the one with the newest upload first
                        int removeIndex = 0;
                        // Each pass takes the header with the largest newest upload time (the
                        // first one on ties). It moves that header, plus the content rows after it
                        // up to the next header, then resets i to the last remaining index. The loop
                        // ends when the source list is empty.
                        for (int i = mEventQueueList.size() - 1; i >= 0; ) {
                            // removeIndex stays 0. insertEvent always starts the list with a
                            // header and keeps each group's content rows right behind that header,
                            // so on every pass element 0 is a header. For example, groups A, B and
                            // C with newest times 100, 300 and 200 are moved in the order B, C, A.
                            EventsQueue head = mEventQueueList.get(removeIndex);
                            if (head.isHeader()) {
                                int index = removeIndex;
                                for (int j = 0; j < mEventQueueList.size(); j++) {
                                    EventsQueue second = mEventQueueList.get(j);
                                    // The strict less-than keeps the earlier header on a tie.
                                    if (second.isHeader() && head.getNewestUploadTime() < second.getNewestUploadTime()) {
                                        head = mEventQueueList.get(j);
                                        index = j;
                                    }
                                }
                                mEventList.add(head);
                                mEventQueueList.remove(index);
                                for (int k = index; k < mEventQueueList.size(); k++) {
                                    if (mEventQueueList.get(k).isHeader()) {
                                        break; // 跳出循环
                                    }
                                    mEventList.add(mEventQueueList.get(k));
                                    // Removing at k shifts the next row into k, and the k-- below
                                    // makes the loop look at that row again.
                                    mEventQueueList.remove(k);
                                    k--;
                                }
                                i = mEventQueueList.size() - 1;
                            } else {
                                i--;
                            }
                        }

                        final HashMap<String, UploadFileInterface> finalMap = img_map;
                        final List<EventsQueue> finalList = mEventList;
                        // The list and map are swapped and the change notified together on the UI
                        // thread, so the RecyclerView never sees a half-built list.
                        ThreadHelper.runOnUIThread(() -> {
                            imgMaplist = finalMap;
                            eventsList = finalList;
                            notifyDataSetChanged();
                            // destroy clears mListener, so a rebuild that finishes afterwards
                            // skips the callback.
                            if (mListener != null) {
                                mListener.onDataComputed();
                            }
                        });
                    }
                }
            });
        }
        mResetListSubject.onNext(imgslist);
    }

    public void destroy() {
        // Rows bound after this call hand a null listener to their clicks and image slots.
        mListener = null;
        if (mResetListSubject != null) {
            // Completing the subject ends the throttled subscription.
            mResetListSubject.onCompleted();
            mResetListSubject = null;
        }
    }

    //动态插入事件
    private void insertEvent(List<EventsQueue> eventList, UploadFileInterface data) {
        // The scan runs from the end and looks for the last content row whose taken date matches
        // by DateHelper.compareByYMD and whose baby id matches. Rows of one group stay next to
        // each other, so a match is always the group's latest row.
        int initList = eventList.size();
        int i;
        for (i = initList - 1; i >= 0; i--) {
            EventsQueue head = eventList.get(i);
            if (head.isFooter() || head.isHeader()) {
                continue;
            } else {
                Date dat1 = new Date(head.getTaken_at_gmt());
                Date dat2 = new Date(data.getTaken_at_gmt());
                if (DateHelper.compareByYMD(dat1, dat2) && head.getBabyId() == data.getBabyId()) {
                    break;
                }
            }
        }
        if (i == -1 && initList > -1) { //出现了新的一天,没有匹配上的情况，所以需要增加新的一天
            // No row matched: a new header and its first content row go to the end of the list.
            addHeaderView(initList, eventList, data);
            addEventFirstData(eventList.size(), eventList, data);
        } else if (i > -1) {

            EventsQueue getItem = eventList.get(i);
            //达到插入下一个轮回时间
            if (getItem.amount >= ITEM_COUNT) {
                i += 1;
                addEventFirstData(i, eventList, data);
                int index = i;
                // Walks back from the new row to the group's header, giving each row on the way
                // the file's created time through updateNewestUploadTime.
                for (int k = i; k >= 0; k--) {
                    eventList.get(k).updateNewestUploadTime(data.getCreated_at().getTime());
                    if (eventList.get(k).isHeader()) {
                        index = k;
                        break; // 跳出循环
                    }
                }
                // The new row then takes the header's newest upload time.
                eventList.get(i).updateNewestUploadTime(eventList.get(index).getNewestUploadTime());
            } else {
                List<UploadFileInterface> mUQList = getItem.getMomentsQueue();
                mUQList.add(data);
                int index = i;
                for (int k = i; k >= 0; k--) {
                    eventList.get(k).updateNewestUploadTime(data.getCreated_at().getTime());
                    if (eventList.get(k).isHeader()) {
                        index = k;
                        break; // 跳出循环
                    }
                }
                getItem.updateNewestUploadTime(eventList.get(index).getNewestUploadTime());
                // amount is kept equal to the queue size, which the bind code uses to decide how
                // many slots to fill.
                getItem.amount = mUQList.size();
            }
        }
    }


    /**
     * 头部数据
     */
    private void addHeaderView(int i, List<EventsQueue> eventList, UploadFileInterface data) {
        // The header stores the taken time and baby id that setHeaderView reads; its newest upload
        // time starts at the file's created time and is used to order the groups.
        EventsQueue eventheader = new EventsQueue();
        //设置类型头部
        eventheader.setQueueTypeHeader();
        //设置当前头部的最新时间
        eventheader.setNewestUploadTime(data.getCreated_at().getTime());
        //拍摄时间
        eventheader.taken_at_gmt = data.getTaken_at_gmt();
        //设置当前id
        eventheader.baby_id = data.getBabyId();
        eventList.add(i, eventheader);
    }

    /**
     * 头部下的第一向数据
     */
    private void addEventFirstData(int index, List<EventsQueue> eventList, UploadFileInterface data) {
        // A fresh content row holding just this file, so amount is 1.
        EventsQueue eventsFirst = new EventsQueue();
        eventsFirst.setNewestUploadTime(data.getCreated_at().getTime());
        eventsFirst.taken_at_gmt = data.getTaken_at_gmt();
        eventsFirst.baby_id = data.getBabyId();
        ArrayList<UploadFileInterface> mUQList = new ArrayList<>();
        mUQList.add(data);
        eventsFirst.amount = mUQList.size();
        eventsFirst.setMomentsQueue(mUQList);
        eventList.add(index, eventsFirst);
    }

    /**
     * content视图
     */
    private static class UQAContentVH extends RecyclerView.ViewHolder {
        SimpleQueueImage iv1;
        SimpleQueueImage iv2;
        SimpleQueueImage iv3;
        SimpleQueueImage iv4;
        LinearLayout root;

        UQAContentVH(View view) {
            super(view);
            root = view.findViewById(R.id.layoutContent);
            iv1 = view.findViewById(R.id.simpleQueueImage1);
            iv2 = view.findViewById(R.id.simpleQueueImage2);
            iv3 = view.findViewById(R.id.simpleQueueImage3);
            iv4 = view.findViewById(R.id.simpleQueueImage4);
        }
    }

    private static class UQAHeaderVH extends RecyclerView.ViewHolder {
        ImageView avatarIV;
        TextView nameTV;
        TextView dateTV;
        View topLine;

        UQAHeaderVH(View view) {
            super(view);
            topLine = view.findViewById(R.id.photo_upload_queue_gridTopLine);
            avatarIV = view.findViewById(R.id.upload_queue_item_avatarIV);
            nameTV = view.findViewById(R.id.upload_queue_item_nameTV);
            dateTV = view.findViewById(R.id.tvDate);
        }
    }

    private static class UQAFooterVH extends RecyclerView.ViewHolder {
        LinearLayout footer;

        UQAFooterVH(View view) {
            super(view);
            footer = view.findViewById(R.id.photo_upload_queue_footer);
        }
    }

    public int getDataSize() {
        // The number of distinct client ids in the last computed set, not the number of rows.
        return imgMaplist.size();
    }

    private void setHeaderView(int position, UQAHeaderVH holder, EventsQueue data) {
        Date date_taken = new Date(data.getTaken_at_gmt());
        boolean success = false;
        // In family-tree mode the header shows a member; otherwise it shows a baby.
        if (isFamilyTree) {
            IMember member = MemberProvider.getInstance().getMemberByBabyId(data.getBabyId());
            if (member != null) {
                member.showMemberAvatar(holder.avatarIV);
                holder.nameTV.setText(member.getMDisplayName());
                holder.dateTV.setText(Global.getString(R.string.label_upload_queue_at_age,
                        DateHelper.prettifyDate(date_taken)));
                success = true;
            }
        } else {
            Baby b = BabyProvider.getInstance().getBabyById(data.getBabyId());
            if (b != null) {
                ViewHelper.showBabyCircleAvatar(b, holder.avatarIV);
                holder.nameTV.setText(b.getDisplayName());
                // With a birthday the date label shows the age on the taken day; without one it
                // shows only the formatted date.
                if (b.getBirthday() != null) {
                    holder.dateTV.setText(Global.getString(R.string.label_upload_queue_at_age,
                            DateHelper.ymddayFromBirthday(b.getBirthday(), date_taken)));
                } else {
                    holder.dateTV.setText(DateHelper.formatYMDDate(date_taken));
                }
                success = true;
            }
        }
        // If the member or baby was not found, the avatar is cleared and a generic name and the
        // prettified date are shown instead.
        if (!success) {
            holder.avatarIV.setImageBitmap(null);
            holder.nameTV.setText(R.string.your_baby);
            holder.dateTV.setText(Global.getString(R.string.label_upload_queue_at_age,
                    DateHelper.prettifyDate(date_taken)));
        }
        // The first row hides its top divider line.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

    }

    private void setDataToQueueImage(SimpleQueueImage queueiv, int amount, int offset, int position) {
        // A null slot is ignored.
        if (queueiv == null) return;
        if (amount > offset) {
            try {
                UploadFileInterface f = (UploadFileInterface) eventsList.get(position).getMomentsQueue().get(offset);
                queueiv.setImageInfo(mListener, f, position, offset);
                // The slot's tag holds the file's client id, or null when the slot is empty.
                queueiv.setTag(f.getClientId());
            } catch (Exception e) {
                // If the lookup fails, only the tag is cleared and the slot keeps whatever image
                // it had.
                queueiv.setTag(null);
            }
        } else {
            queueiv.setImageInfo(mListener, null, position, offset);
            queueiv.setTag(null);
        }
    }

    /**
     * Gets every click from images and footers, plus one onDataComputed call after each rebuilt
     * list is swapped in.
     */
    public interface UploadQueueListener extends View.OnClickListener {
        void onDataComputed();
    }
}
