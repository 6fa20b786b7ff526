/*
 * Shows a list of finished uploads grouped by baby and by the calendar day each item was taken. A
 * group is one header row followed by content rows of up to four items each. The data path runs
 * setData, then a one-second debounce, then dedupe, grouping and sorting on a background thread,
 * then a swap of the adapter's data on the UI thread. After each swap the listener's
 * onDataComputed is called. The same listener receives clicks from the image slots and footers, so
 * it reads the tags this adapter sets.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleQueueImage;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.EventsQueue;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.provider.BabyProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;

public class UploadQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so one lock serializes the regrouping work of every adapter instance, not just this
     * one.
     */
    private static byte[] resetListLock = new byte[1];//这里用来锁定重设数据时的线程互斥

    /**
     * The host gets clicks from image slots and footers here, and is told on the UI thread each
     * time a regrouped list has been applied.
     */
    public interface UploadQueueListener extends View.OnClickListener{
        void onDataComputed();
    }

    /**
     * Maximum items per content row, matching the four image slots of the content layout.
     */
    private static final int ITEM_COUNT = 4;

    /**
     * Padding sizes in pixels for 10dp and 2dp, worked out once per adapter.
     */
    private final int dx10 = DeviceUtils.dpToPx(10);
    private final int dx2 = DeviceUtils.dpToPx(2);

    //以事件进行分组
    private HashMap<String, UploadFileInterface> imgMaplist;
    /**
     * Flat row list of headers, content rows and footers. It is replaced as a whole on the UI
     * thread and never edited in place, so binding always sees a complete list.
     */
    private List<EventsQueue> eventsList;
    private UploadQueueListener mListener;
    private PublishSubject<Collection<UploadFileInterface>> mResetListSubject;

    /**
     * The list is empty until the first debounced regroup finishes, so getItemCount is 0 at first
     * and the initial list shows about one second after construction.
     */
    public UploadQueueAdapter(List<UploadFileInterface> list, UploadQueueListener itemClickListener){
        this.mListener = itemClickListener;
        imgMaplist = new HashMap<>();
        eventsList = new ArrayList<>();
        setData(list);
    }

    public void setData(List<UploadFileInterface> list){
        resetList(list);
    }

    /**
     * Creates the debouncing subject on first use, then pushes the new list into it, so setData
     * never builds rows itself.
     */
    private void resetList(Collection<UploadFileInterface> list) {

        if (mResetListSubject == null) {
            mResetListSubject = PublishSubject.create();
            // throttleWithTimeout emits only the last list received after one second with no newer
            // one, so five quick setData calls lead to one regroup of the fifth list.
            mResetListSubject.throttleWithTimeout(1, TimeUnit.SECONDS)
                    .subscribe(new BaseRxSubscriber<Collection<UploadFileInterface>>() {
                        @Override
                        public void onNext(Collection<UploadFileInterface> list) {
                            // Holds the shared static lock while the temporary map and lists are
                            // built.
                            synchronized (resetListLock) {
                                //帅选掉重复的数据
                                HashMap<String, UploadFileInterface> imgMapTemplist = new HashMap<>();
                                if (list != null) {
                                    for (UploadFileInterface nm : list) {
                                        // Items with the same client id collapse here and the
                                        // later one wins, so getDataSize counts distinct client
                                        // ids, not rows.
                                        imgMapTemplist.put(nm.getClientId(), nm);
                                    }
                                }

                                List<EventsQueue> eventsTemplist = new ArrayList<>();

                                //以事件进行分组
                                List<EventsQueue> resultEventsQueue = new ArrayList<>();

                                // Values come in HashMap order, so insertion order into groups is
                                // not the caller's order. Group order is fixed by the sort below.
                                if (imgMapTemplist != null && imgMapTemplist.size() > 0) {
                                    List<UploadFileInterface> value = new ArrayList<>(imgMapTemplist.values());
                                    for (UploadFileInterface um : value) {
                                        insertEvent(eventsTemplist, um);
                                    }
                                }

                                //格式化分组的排序。以最新上传时间倒序排列
                                while (eventsTemplist.size() > 0) {
                                    EventsQueue header_tmp = null;
                                    // Picks the header with the newest upload time among those
                                    // still left, then moves that header and the content rows
                                    // right after it into the result. For example, [Ha(5), R,
                                    // Hb(9), R, R] becomes [Hb, R, R, Ha, R].
                                    int index = eventsTemplist.get(0).isHeader() ? 0 : -1;
                                    header_tmp = eventsTemplist.get(0);//set default object
                                    if (index == 0) {
                                        //查找eventTemplist里的 最大 newest update time 的header
                                        for (int i = 0; i < eventsTemplist.size(); i++) {
                                            EventsQueue ts = eventsTemplist.get(i);
                                            if (ts.isHeader()) {
                                                // A strict comparison, so on equal times the earlier
                                                // header in the list is taken.
                                                if (header_tmp.getNewestUploadTime() < ts.getNewestUploadTime()) {
                                                    header_tmp = eventsTemplist.get(i);
                                                    index = i;
                                                }
                                            }
                                        }

                                        resultEventsQueue.add(header_tmp);
                                        // Removing the header shifts its content rows down, so
                                        // they now start at index.
                                        eventsTemplist.remove(index);

                                        //查找eventTemplist里的 最大 newest update time 对应的 header下的 moment list数据
                                        for (int i = index; i < eventsTemplist.size(); i++) {
                                            EventsQueue ts = eventsTemplist.get(i);
                                            //保存到新数组中
                                            if (!ts.isHeader()) {
                                                resultEventsQueue.add(eventsTemplist.get(i));
                                                eventsTemplist.remove(i);
                                                // Steps back because remove shifted the next row
                                                // into slot i.
                                                i--;
                                            } else {
                                                break;
                                            }
                                        }
                                    } else {
                                        //没有设置header则不保存数据到resultEventsQueue中
                                        break;
                                    }
                                }

                                // The new map and rows are swapped in on the UI thread before
                                // notifyDataSetChanged, so the RecyclerView never sees the lists
                                // change while it is binding.
                                ThreadHelper.runOnUIThread(() -> {
                                    UploadQueueAdapter.this.imgMaplist = imgMapTemplist;
                                    eventsList = resultEventsQueue;

                                    UploadQueueAdapter.this.notifyDataSetChanged();
                                    //计算完成
                                    if (mListener != null)
                                        mListener.onDataComputed();
                                });
                            }
                        }
                    });
        }

        // Each call restarts the one-second quiet period. A null list is passed on and gives an
        // empty result.
        mResetListSubject.onNext(list);
    }

    /**
     * Completing the subject ends its subscription. Clearing mListener stops a regroup that is
     * already queued from calling back into the host.
     */
    public void destroy() {
        mListener = null;
        if (mResetListSubject != null) {
            mResetListSubject.onCompleted();
            mResetListSubject = null;
        }
    }

    //插入事件
    private void insertEvent(List<EventsQueue> eventList, UploadFileInterface um) {
        //创建一个empty对象
        EventsQueue tm = null;
        //找到这个moment是属于哪个阶段发生的，以及是否有创建母header
        boolean flag = false;
        //记录插入的队列位置
        int index = eventList.size()-1;

        // Scans from the end for the last content row with the same baby id whose taken-at time
        // DateHelper.compareByYMD matches. That is the newest row of the item's group. Headers and
        // footers are skipped.
        for (int i=index;i>=0;i--){
            tm = eventList.get(i);
            if(!tm.isFooter() && !tm.isHeader() &&
                    DateHelper.compareByYMD(new Date(tm.getTaken_at_gmt()), new Date(um.getTaken_at_gmt())) &&
                    tm.getBabyId() == um.getBabyId()){
                flag = true;
                index = i;
                break;
            }
        }
        // If the matched row already holds four items, a new row is inserted right after it.
        // Otherwise the item joins the matched row. For six items of one day, items 1 to 4 fill
        // the first row, item 5 opens a second row, and item 6 matches that second row because the
        // scan runs backwards.
        if(flag){
            //在对应的队列中插入数据
            if(tm.amount >= ITEM_COUNT){
                //保存数据
                addEventFirstData(++index, eventList, um);
                //更新 最后一个messageQueue的时间
                int i;
                // Walks back from the new row to its group's header and passes the item's created
                // time to each row on the way. Every content row is added after a header, so the
                // walk ends at one.
                for (i=index;i>=0;i--) {
                    eventList.get(i).updateNewestUploadTime(um.getCreated_at().getTime());
                    if(eventList.get(i).isHeader())
                        break;
                }
                // Gives the new row the header's newest time, the value the sort compares.
                eventList.get(index).updateNewestUploadTime(eventList.get(i).getNewestUploadTime());
            }else{
                // Adds to the existing row's own moments list.
                List<UploadFileInterface> momtlist = tm.getMomentsQueue();
                momtlist.add(um);
                //更新 header的时间
                int i;
                for (i=index;i>=0;i--) {
                    eventList.get(i).updateNewestUploadTime(um.getCreated_at().getTime());
                    if(eventList.get(i).isHeader())
                        break;
                }
                // Index i is at the group's header once the loop above breaks.
                tm.updateNewestUploadTime(eventList.get(i).getNewestUploadTime());   //以header的时间更新当前事件

                // amount is kept equal to the moments list size, and the bind code uses it to
                // decide which slots to fill.
                tm.amount = momtlist.size();
            }
        }else{
            //没有创建母header以及母eventQueue，需要重新创建。
            addHeaderView(eventList.size(), eventList, um);
            // No row matched, so a new group is appended at the end: a header and then a first
            // content row holding this item.
            addEventFirstData(eventList.size(), eventList, um);
        }
    }

    /**
     * A header carries the baby id, taken-at time and newest upload time used for its label and
     * for sorting, but no moments.
     */
    private void addHeaderView(int index, List<EventsQueue> eventList, UploadFileInterface um){
        EventsQueue messageEventQueue = new EventsQueue();
        messageEventQueue.setQueueTypeHeader();
        messageEventQueue.setNewestUploadTime(um.getCreated_at().getTime());
        messageEventQueue.taken_at_gmt = um.getTaken_at_gmt();
        messageEventQueue.baby_id = um.getBabyId();
        eventList.add(index, messageEventQueue);
    }

    /**
     * Builds a footer row that carries only the baby id and taken-at time, which a click on it
     * later uses to look up the day's event.
     */
    private void addFooterView(int index, List<EventsQueue> eventList, UploadFileInterface um){
        EventsQueue messageEventQueue = new EventsQueue();
        messageEventQueue.setFooter();
        messageEventQueue.taken_at_gmt = um.getTaken_at_gmt();
        messageEventQueue.baby_id = um.getBabyId();
        eventList.add(index, messageEventQueue);
    }

    /**
     * Starts a content row holding just this item, with amount 1 and the item's created time.
     */
    private void addEventFirstData(int index, List<EventsQueue> eventList, UploadFileInterface um){
        EventsQueue messageEventQueue = new EventsQueue();
        messageEventQueue.setNewestUploadTime(um.getCreated_at().getTime());
        messageEventQueue.taken_at_gmt = um.getTaken_at_gmt();
        messageEventQueue.baby_id = um.getBabyId();
        List<UploadFileInterface> momtlist = new ArrayList<>();
        momtlist.add(um);
        messageEventQueue.amount = momtlist.size();
        messageEventQueue.setMomentsQueue(momtlist);
        eventList.add(index, messageEventQueue);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View types 1 and 2 must match getItemViewType. Every other type gets the four-slot
        // content layout.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_header, parent, false);
                return new UQAHeaderVH(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_footer, parent, false);
                return new UQAFooterVH(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_four, parent, false);
                return new UQAContentVH(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        // Row data is read from eventsList, which the UI thread alone replaces, so positions match
        // getItemCount.
        EventsQueue upload = eventsList.get(position);

        switch (viewType){
            case 0:
                UQAContentVH viewholder1 = (UQAContentVH)holder;
                // Slots at index amount and higher are shown empty by setDataToQueueImage.
                int size = eventsList.get(position).amount;
                setDataToQueueImage(viewholder1.iv1, size, 0, position);
                setDataToQueueImage(viewholder1.iv2, size, 1, position);
                setDataToQueueImage(viewholder1.iv3, size, 2, position);
                setDataToQueueImage(viewholder1.iv4, size, 3, position);

                break;
            case 1:
                setHeaderView(position, (UQAHeaderVH)holder, upload);
                break;
            case 2:
                UQAFooterVH viewholder2 = (UQAFooterVH)holder;
                // The host's onClick treats a LinearLayout whose listview_tag1 is 2 as a footer
                // and reads its EventsQueue from queue_moment_tag.
                viewholder2.footer.setTag(R.id.listview_tag1, 2);
                viewholder2.footer.setTag(R.id.queue_moment_tag, upload);
                viewholder2.footer.setOnClickListener(mListener);
                break;
        }

        //adjust padding
        if(getItemCount()-1 == position) {
            // The last row gets 10dp of bottom padding and other rows get 2dp. The footer's top
            // padding is 10dp minus 2dp, so 8dp.
            switch (viewType){
                case 0:
                    UQAContentVH vh = (UQAContentVH)holder;
                    vh.root.setPadding(dx10, 0, dx10, dx10);
                    break;
                case 1:
                    break;
                case 2:
                    UQAFooterVH vh2 = (UQAFooterVH)holder;
                    vh2.footer.setPadding(0, dx10-dx2, 0, dx10);
                    break;
            }
        }
        else{
            switch (viewType){
                case 0:
                    UQAContentVH vh = (UQAContentVH)holder;
                    vh.root.setPadding(dx10, 0, dx10, dx2);
                    break;
                case 1:
                    break;
                case 2:
                    UQAFooterVH vh2 = (UQAFooterVH)holder;
                    vh2.footer.setPadding(0, dx10-dx2, 0, dx2);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows, including headers and footers, not items.
        return eventsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header takes precedence over footer. Rows that are neither are content (type 0).
        if(eventsList.get(position).isHeader()){
            return 1;
        }
        else if(eventsList.get(position).isFooter()){
            return 2;
        }
        return 0;
    }


    public int getDataSize(){
        // Number of distinct client ids in the last applied data, which the host uses to choose
        // its empty view.
        return imgMaplist.size();
    }

    /**
     * Content row with a root layout, whose padding is set in binding, and four image slots.
     */
    private static class UQAContentVH extends RecyclerView.ViewHolder {
        LinearLayout root;

        SimpleQueueImage iv1;
        SimpleQueueImage iv2;
        SimpleQueueImage iv3;
        SimpleQueueImage iv4;

        UQAContentVH(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.layoutContent);
            iv1 = itemView.findViewById(R.id.simpleQueueImage1);
            iv2 = itemView.findViewById(R.id.simpleQueueImage2);
            iv3 = itemView.findViewById(R.id.simpleQueueImage3);
            iv4 = itemView.findViewById(R.id.simpleQueueImage4);
        }
    }

    private static class UQAHeaderVH extends RecyclerView.ViewHolder {
        View topLine;

        ImageView avatarIV;
        TextView nameTV;
        TextView dateTV;

        UQAHeaderVH(View itemView) {
            super(itemView);

            topLine = itemView.findViewById(R.id.photo_upload_queue_gridTopLine);
            avatarIV = itemView.findViewById(R.id.upload_queue_item_avatarIV);
            nameTV = itemView.findViewById(R.id.tvName);
            dateTV = itemView.findViewById(R.id.tvDate);
        }
    }

    private static class UQAFooterVH extends RecyclerView.ViewHolder {

        LinearLayout footer;

        UQAFooterVH(View itemView) {
            super(itemView);
            footer = itemView.findViewById(R.id.photo_upload_queue_footer);
        }
    }

    private void setHeaderView(int position, UQAHeaderVH vh, EventsQueue ev) {

        // The age label is built from the taken-at time of the header, which is that of the
        // group's first item.
        Date date = new Date(ev.getTaken_at_gmt());

        Baby baby = BabyProvider.getInstance().getBabyById(ev.getBabyId());

        if(baby != null) {
            ViewHelper.showBabyCircleAvatar(baby, vh.avatarIV);
            vh.nameTV.setText(baby.getDisplayName());
            vh.dateTV.setText(Global.getString(R.string.label_upload_queue_at_age, DateHelper.ymddayFromBirthday(baby.getBirthday(), date)));
        } else {
            // With no baby found, the avatar is cleared so a recycled holder does not keep another
            // baby's picture.
            vh.avatarIV.setImageBitmap(null);
            vh.nameTV.setText(R.string.your_baby);
            vh.dateTV.setText(Global.getString(R.string.label_upload_queue_at_age, DateHelper.prettifyDate(date)));
        }

        // The top divider is hidden only on the first row of the list.
        if(position == 0)
            vh.topLine.setVisibility(View.GONE);
        else
            vh.topLine.setVisibility(View.VISIBLE);
    }

    private void setDataToQueueImage(SimpleQueueImage image, int size, int index, int position) {

        if(image == null)
            return;

        // A slot is filled when its index is below the row's amount, so with amount 3 slots 0 to 2
        // are filled and slot 3 is cleared. Any exception while filling leaves the slot's tag
        // null.
        if(size > index) {
            try {
                UploadFileInterface um = (UploadFileInterface) eventsList.get(position).getMomentsQueue().get(index);
                image.setImageInfo(mListener, um, position, index);
                image.setTag(um.getClientId());
            } catch (Exception e) {
                image.setTag(null);
            }
        } else {
            image.setImageInfo(mListener, null, position, index);
            image.setTag(null);
        }
    }

}
