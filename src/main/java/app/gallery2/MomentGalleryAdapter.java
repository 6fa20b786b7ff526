/*
 * Backs a RecyclerView that shows a header row followed by groups of moments, one NEvents each,
 * laid out three thumbnails per row. From its first row a group can be expanded to show all its
 * moments, or collapsed back to a single row. The row count and every position lookup come from
 * expandedState and expandedMoments, both keyed by group index, through getItemCount and
 * mapPositionToGroup. Clicks on the expand control go through ExpandClickListener to toggleGroup,
 * which loads the full group (from the repository, or from the server when the repository holds
 * too few) or collapses it, then notifies the rows it inserted or removed. Thumbnail taps and long
 * presses update the shared selectedMoments list and report to MomentActionListener.
 */
package app.gallery2;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.raldevio.shop.R;

import app.babies.BabyCache;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.network.ServerCallback;
import app.section.DateSectionAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MomentGalleryAdapter extends RecyclerView.Adapter implements DateSectionAdapter  {
    /**
     * Receives long presses on eligible thumbnails and every tap that passes the checks in
     * onMomentClick.
     */
    public interface MomentActionListener {
        void onMomentLongPress(NMoment moment, ImageView thumbnail);

        void onMomentSelected(NMoment moment);
    }

    public final Context context;
    /**
     * Groups in display order; an index into this list is the key used by expandedMoments and
     * expandedState.
     */
    public List<NEvents> eventList;
    /**
     * Per-group cache of the moments shown in that group's rows. onBindViewHolder fills it lazily
     * from the repository and fillExpandedGroup extends it; its size decides how many rows an
     * expanded group takes.
     */
    public final SparseArray<List<NMoment>> expandedMoments;
    /**
     * True for a group shown on ceil(n/3) rows. SparseBooleanArray returns false for absent keys,
     * so a group never touched counts as collapsed on one row.
     */
    public final SparseBooleanArray expandedState;
    /**
     * Shared with the caller and changed by onMomentClick; when null, taps select nothing.
     */
    public final List<NMoment> selectedMoments;
    /**
     * Ids treated as already chosen; a matching moment that is not in selectedMoments gets its
     * count label shown.
     */
    public final ArrayList<String> selectedIds;
    /**
     * Tap selection refuses to add once selectedMoments.size() equals this value.
     */
    public final int maxSelectable;
    /**
     * The header shows its divider when the summed pictures_count of all groups is below this.
     */
    public final int minPictureCount;
    public final boolean selectionDisabled;
    public final boolean checkDuplicates;
    /**
     * Format string that takes maxSelectable; when null, a default resource string is used
     * instead.
     */
    public final String maxMessage;
    public long babyId;
    public boolean allowVideo;
    public MomentActionListener listener;
    public boolean tagSelectMode = false;
    /**
     * When set, thumbnails show the tag marker instead of the star and duplicate markers, and
     * whether videos and gifs may be chosen follows its canChooseVideoOrGif.
     */
    public TagEntity tagFilter;
    /**
     * Reused {group index, first moment offset} output of mapPositionToGroup for onBindViewHolder,
     * kept apart from scratchPosition, which getSectionTitles fills.
     */
    public final int[] lastPosition = new int[2];
    public final int[] scratchPosition = new int[2];

    public MomentGalleryAdapter(Context context,
                                List<NMoment> selectedMoments,
                                ArrayList<String> selectedIds,
                                int maxSelectable,
                                int minPictureCount,
                                boolean selectionDisabled,
                                boolean checkDuplicates,
                                String maxMessage,
                                long babyId,
                                boolean allowVideo) {
        this.context = context;
        this.eventList = new ArrayList<>();
        this.expandedMoments = new SparseArray<>();
        this.expandedState = new SparseBooleanArray();
        this.selectedMoments = selectedMoments;
        this.selectedIds = selectedIds;
        this.maxSelectable = maxSelectable;
        this.minPictureCount = minPictureCount;
        this.selectionDisabled = selectionDisabled;
        this.checkDuplicates = checkDuplicates;
        this.maxMessage = maxMessage;
        this.babyId = babyId;
        this.allowVideo = allowVideo;
    }

    /**
     * Clears both caches because they are keyed by group index, which no longer matches a new
     * list. It does not notify the RecyclerView.
     */
    public void setEventList(List<NEvents> eventList) {
        this.eventList = eventList;
        expandedMoments.clear();
        expandedState.clear();
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public void setListener(MomentActionListener listener) {
        this.listener = listener;
    }

    public void setTagFilter(TagEntity tagEntity) {
        this.tagFilter = tagEntity;
    }

    public void setTagSelectMode(boolean tagSelectMode) {
        this.tagSelectMode = tagSelectMode;
    }

    /**
     * False when no id list was given.
     */
    public final boolean isIdSelected(String momentId) {
        return selectedIds != null && selectedIds.contains(momentId);
    }

    /**
     * Position 0 is the header, so position - 1 is mapped to a group. Returns that group's
     * formatted date and the age, on that date, of the baby for babyId, read from BabyCache.
     */
    @Override
    public String[] getSectionTitles(int position) {
        mapPositionToGroup(position - 1, scratchPosition);
        int group = scratchPosition[0];
        NEvents events = eventList.get(group);
        Date date = new Date();
        date.setTime(events.taken_at_gmt);
        Date birthDate = BabyCache.getInstance().getBaby(babyId).getBirthday();
        String normalDate = DateUtils2.formatDateDefault(date);
        String birthDaysDate = DateUtils2.formatBabyAge(birthDate, date);

        return new String[]{
                normalDate,
                birthDaysDate
        };
    }

    /**
     * One header row, plus one row per collapsed group and ceil(n/3) rows per expanded group with
     * n cached moments. For example, a collapsed group of 5 and an expanded group of 7 give 1 + 1
     * + 3 = 5.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        try {
            for (int i = 0; i < eventList.size(); i++) {
                if(expandedState.get(i)) {
                    count += Math.ceil(((float)expandedMoments.get(i).size() / 3 ));
                }
                else {
                    count ++;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }


        // Adds the header row.
        return count + 1;
    }

    /**
     * Type 0 is the header at position 0; every other position is a moment row of type 1.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Type 1 gets a moment-row layout wrapped in MomentViewHolder; any other type gets the header
     * layout and HeaderViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(2131559176, parent, false);
            return new MomentViewHolder(itemView);
        }
        else{
            View itemView = LayoutInflater.from(context).inflate(2131559175, parent, false);
            return new HeaderViewHolder(itemView);
        }
    }


    /**
     * Drops the bitmaps so a recycled view does not keep showing an earlier moment.
     */
    public final void clearImages(ImageView... images) {
        for (ImageView imageView : images) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Removes both tap and long-press handlers, since onBindViewHolder sets them again only on
     * slots that show a moment.
     */
    public final void clearClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
        }
    }

    public final void recycleImages(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * The expand label text, the date layout and the 30dp expand-container width all depend on
     * this.
     */
    private boolean isPortrait() {
        return context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;
    }

    private void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }


    // load states: 0 = collapsed, 100 = loading, 200 = all loaded
    public final void fillExpandedGroup(final MomentViewHolder holder,
                                   final int position,
                                   final NEvents events,
                                   List<NMoment> moments,
                                   final int momentCount,
                                   int adapterPosition) {
        // When no moments are passed, as on a click through toggleGroup, the group's locally
        // stored moments are tried first.
        if(moments == null) {
            moments = MomentRepository.getInstance().getMomentsForUser(events.id, false);
        }

        // Fewer moments than the group's count means the full set must come from the server. The
        // row switches to its loading state, and this method runs again from the callback with the
        // server's list.
        if(moments.size() < momentCount) {
            events.setLoadAllState(100);

            // A null tag makes toggleGroup ignore clicks while the request runs.
            holder.expandContainer.setTag(null);
            holder.expandContainer.setVisibility(View.VISIBLE);
            holder.expandLabel.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.VISIBLE);

            // Captured now, so the later re-entry notifies the position the row had when the
            // request started.
            final int holderPosition = holder.getAdapterPosition();
            NEventsFactory.getInstance().removeEventRemote(events.id,
                    new ServerCallback() {
                        @Override
                        public void onSuccess(int code, Object obj) {
                            // The result is cast to NEvents and its moments list is passed in, so
                            // the re-entry does not read the repository again.
                            NEvents result = (NEvents)obj;
                            onEventsLoaded(code, result);
                        }

                        public void onEventsLoaded(int code, NEvents result) {
                            fillExpandedGroup(holder, position, events, result.moments, momentCount, holderPosition);
                        }

                        @Override
                        public void onError(int code, ServerError error) {
                            // On failure the group's load state returns to 0, and the label is
                            // shown again in place of the spinner.
                            ToastUtils.showToastRes(2131954316);

                            events.setLoadAllState(0);

                            holder.expandLabel.setVisibility(View.VISIBLE);
                            holder.loadingBar.setVisibility(View.GONE);
                        }
                    });
            return;
        }
        holder.expandContainer.setVisibility(View.VISIBLE);
        holder.expandLabel.setVisibility(View.VISIBLE);
        holder.expandLabel.setText(R.string.online_gallery_collapse);
        holder.loadingBar.setVisibility(View.GONE);

        // false tells toggleGroup that the next click collapses the group.
        holder.expandContainer.setTag(false);
        events.setLoadAllState(200);

        // Merges into the group's cached list, skipping moments already present and local ones,
        // and gives any moment with a zero taken time the group's time.
        List<NMoment> momentList = expandedMoments.get(position);

        for (NMoment moment : moments) {
            if (momentList != null && !momentList.contains(moment) && !moment.isLocal()) {
                setTakenTimeIfMissing(moment, events.taken_at_gmt);
                momentList.add(moment);
            }
        }
        // From here on, getItemCount and mapPositionToGroup count ceil(n/3) rows for this group.
        expandedState.put(position, true);

        // The group's first row already exists, so only the extra rows are inserted. For example,
        // 8 cached moments give ceil(8/3) - 1 = 2 rows inserted after adapterPosition.
        int change = (int) Math.ceil(momentList.size() / 3f) - 1;
        notifyItemChanged(adapterPosition);
        notifyItemRangeInserted(adapterPosition + 1, change);
    }

    /**
     * Only a zero taken_at_gmt is replaced.
     */
    public final void setTakenTimeIfMissing(NMoment moment, long fallbackTakenAt) {
        if (moment.taken_at_gmt == 0) {
            moment.taken_at_gmt = fallbackTakenAt;
        }
    }

    /**
     * Restores the expand label with the group's moment count and sets load state 0. When the
     * cached list holds at least 3 moments, it marks the group collapsed and removes every row but
     * the first; for example, 7 cached moments remove ceil(7/3) - 1 = 2 rows after
     * adapterPosition. With fewer than 3 cached, expandedState is left unchanged.
     */
    public final void collapseGroup(MomentViewHolder holder, int position, NEvents events, int adapterPosition) {
        holder.expandLabel.setVisibility(View.VISIBLE);
        // "expand" label, portrait or landscape variant
        int stringRes = isPortrait()
                ? 2131953756
                : 2131953757;
        // true tells toggleGroup that the next click expands the group.
        holder.expandContainer.setTag(true);
        holder.expandLabel.setText(
                String.format(context.getString(stringRes), events.getMomentCount()));
        holder.loadingBar.setVisibility(View.GONE);
        holder.expandContainer.setTag(true);
        events.setLoadAllState(0);
        List<NMoment> expanded = expandedMoments.get(position);
        if (expanded == null || expanded.size() < 3) {
            return;
        }

        List<NMoment> momentList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            momentList.add(expanded.get(i));
        }
        expandedState.put(position, false);
        int change = (int) Math.ceil(expanded.size() / 3f) - 1;
        notifyItemChanged(adapterPosition);
        notifyItemRangeRemoved(adapterPosition + 1, change);
    }

    /**
     * The container's tag acts as a switch: null (loading, or no expand control) ignores the
     * click, true expands and false collapses.
     */
    public final void toggleGroup(MomentViewHolder holder, int position, NEvents events, int momentCount, View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }

        boolean isExpanded = (boolean) tag;
        if (isExpanded) {
            // Reads the row's adapter position at click time; the listener itself carries only the
            // group index.
            int adapterPosition = holder.getAdapterPosition();
            fillExpandedGroup(holder, position, events, null, momentCount, adapterPosition);
        }
        else {
            int adapterPosition = holder.getAdapterPosition();
            collapseGroup(holder, position, events, adapterPosition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // For the header, the total of pictures_count across groups decides the divider, and a
        // total of zero also sets the empty-state texts.
        if(rawHolder instanceof HeaderViewHolder) {

            int totalCount = 0;
            for (NEvents events : eventList) {
                totalCount += events.pictures_count;
            }
            HeaderViewHolder holder = (HeaderViewHolder) rawHolder;
            if(totalCount < minPictureCount) {
                holder.divider.setVisibility(View.VISIBLE);
                if(totalCount == 0) {
                    holder.emptyTitle.setText(2131953748);
                    holder.emptyMessage.setText(2131953749);
                }
            }
            else {
                holder.divider.setVisibility(View.GONE);
            }
        }
        else{
            // Moment rows are recycled, so every marker, the date, the dividers and the expand
            // control are reset before this row's state is applied.
            final MomentViewHolder holder = (MomentViewHolder) rawHolder;
            holder.setSelectIconsHidden(selectionDisabled);
            clearClickListeners(holder.photos);
            if (holder.expandContainer == null) {
                return;
            }

            holder.expandContainer.setOnClickListener(null);
            holder.expandContainer.setVisibility(View.GONE);
            clearImages(holder.photos);
            hideViews(holder.starIcons);
            hideViews(holder.playIcons);
            hideViews(holder.tagIcons);
            hideViews(holder.videoIcons);
            hideViews(holder.selectIcons);
            hideViews(holder.duplicateIcons);
            hideViews(holder.photoCounts);
            holder.dateText.setVisibility(View.GONE);
            if (holder.topDivider != null) {
                holder.topDivider.setVisibility(View.VISIBLE);
            }
            holder.bottomDivider.setVisibility(View.GONE);
            ViewGroup.LayoutParams containerParams = holder.expandContainer.getLayoutParams();

            // Gives the group index and the offset of this row's first moment in the group's list;
            // an offset of 0 marks the group's first row.
            mapPositionToGroup(position - 1, lastPosition);
            int index = lastPosition[0];
            int innerPosition = lastPosition[1];
            NEvents events = eventList.get(index);
            List<NMoment> expandedMomentList = expandedMoments.get(index);

            int momentCount = events.getMomentCount();
            if (innerPosition == 0) { // first position
                // Only a group's first row carries the date and the expand control.
                Date date = new Date();
                date.setTime(events.taken_at_gmt);
                Date birthDate = BabyCache.getInstance().getBaby(babyId).getBirthday();

                String birthDaysDate = DateUtils2.formatBabyAge(birthDate, date);
                String dateToDisplay;
                // Portrait shows the date and then the age on one line; landscape puts the age
                // above the date and also shows the bottom divider. An empty age leaves the date
                // alone.
                if (isPortrait()) {
                    dateToDisplay = TextUtils.isEmpty(birthDaysDate) ?
                            DateUtils2.formatDateDefault(date) :
                            DateUtils2.formatDateDefault(date) + " · " +
                                    birthDaysDate;
                }
                else {
                    dateToDisplay = TextUtils.isEmpty(birthDaysDate) ?
                            DateUtils2.formatDateDefault(date) :
                            birthDaysDate + "\n" + DateUtils2.formatDateDefault(date);
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                }
                holder.dateText.setText(dateToDisplay);
                holder.dateText.setVisibility(View.VISIBLE);
                // For a collapsed group, the control appears only when there are more than 3
                // moments, and it follows the load state, so a row rebound during a request keeps
                // its spinner.
                if (!expandedState.get(index)) {
                    if (momentCount > 3) {
                        if(events.getLoadAllState() == 0) {
                            holder.expandContainer.setVisibility(View.VISIBLE);
                            holder.expandLabel.setVisibility(View.VISIBLE);
                            holder.loadingBar.setProgressBarColor(ResourceUtils.getColor(2131100832));
                            int stringRes = isPortrait()
                                    ? 2131953756
                                    : 2131953757;
                            holder.expandContainer.setTag(true);
                            holder.expandLabel.setText(
                                    String.format(context.getString(stringRes), momentCount));
                            holder.loadingBar.setVisibility(View.GONE);
                        }
                        else{
                            int wantedState = events.getLoadAllState();
                            if(wantedState == 100) {
                                holder.expandContainer.setTag(null);
                                holder.expandContainer.setVisibility(View.VISIBLE);
                                holder.expandLabel.setVisibility(View.GONE);
                                holder.loadingBar.setVisibility(View.VISIBLE);
                            }
                            else{
                                holder.expandContainer.setTag(false);
                                holder.expandContainer.setVisibility(View.VISIBLE);
                                holder.expandLabel.setVisibility(View.VISIBLE);
                                holder.expandLabel.setText(R.string.online_gallery_collapse);
                                holder.loadingBar.setVisibility(View.GONE);
                            }

                        }
                    }
                    else {
                        // In landscape, the container gets a 30dp width even though it is hidden
                        // here.
                        if(!isPortrait()) {
                            containerParams.width = DensityUtils.dpToPx(30);
                        }
                        holder.expandContainer.setTag(null);
                        holder.expandContainer.setVisibility(View.GONE);
                        holder.expandLabel.setVisibility(View.GONE);
                        holder.loadingBar.setVisibility(View.GONE);
                    }
                }
                else {
                    // An expanded group with more than 3 moments always offers collapse; otherwise
                    // the reset values from above stay.
                    if (momentCount > 3) {
                        holder.expandContainer.setTag(false);
                        holder.expandContainer.setVisibility(View.VISIBLE);
                        holder.expandLabel.setVisibility(View.VISIBLE);
                        holder.expandLabel.setText(R.string.online_gallery_collapse);
                        holder.loadingBar.setVisibility(View.GONE);
                    }
                }
            }
            else {
                // Rows after the first drop the top divider and have no expand control.
                if(holder.topDivider != null) {
                    holder.topDivider.setVisibility(View.GONE);
                }
                holder.expandContainer.setTag(null);
                holder.expandContainer.setVisibility(View.GONE);
                holder.expandLabel.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
            }

            // Set on every moment row; toggleGroup ignores the click wherever the tag is null.
            ExpandClickListener expandClickListener =
                    new ExpandClickListener(this, holder, index, events,
                    momentCount);
            holder.expandContainer.setOnClickListener(expandClickListener);
            // In landscape, on the group's last row (offset + 3 reaches the count, for example
            // offset 6 with 7 moments), a hidden container becomes INVISIBLE at 30dp, so it still
            // takes up layout space.
            if(!isPortrait() && innerPosition + 3 >= momentCount) {
                if(holder.expandContainer.getVisibility() == View.GONE) {
                    containerParams.width = DensityUtils.dpToPx(30);
                    holder.expandContainer.setVisibility(View.INVISIBLE);
                }
            }

            // Fills this group's cache from local storage the first time any of its rows is bound;
            // getItemCount reads this list once the group is expanded.
            if (expandedMomentList == null) {
                expandedMomentList = MomentRepository.getInstance().getMomentsForUser(events.id, false);
                expandedMoments.put(index, expandedMomentList);
            }

            if (expandedMomentList == null) {
                return;
            }

            // Slot i shows moment offset + i while one exists. For example, 7 moments with offset
            // 6 give needCount 1, so slots 1 and 2 are cleared.
            int startingIndex = innerPosition;
            int needCount = expandedMomentList.size() - startingIndex;
            for (int i = 0; i < 3; i++) {
                if(i < needCount) {
                    final NMoment moment = expandedMomentList.get(startingIndex + i);
                    holder.photos[i].setVisibility(View.VISIBLE);
                    String suitableSize = moment.getPicture(ImageLoader2.QUARTER_SIZE);
                    ImageLoader2.getInstance().displayWithPlaceholderOnly(suitableSize, holder.photos[i]);

                    // Select icons appear only when selection is enabled.
                    if (!selectionDisabled) {
                        holder.selectIcons[i].setVisibility(View.VISIBLE);
                    }
                    // 2131231282: selected icon, 2131231284: unselected icon
                    if (selectedMoments != null && selectedMoments.contains(moment)) {
                        holder.selectIcons[i].setImageResource(2131231282);
                    }
                    else if (isIdSelected(moment.id)) {
                        // A moment chosen earlier by id but absent from selectedMoments keeps the
                        // unselected icon and shows its count label.
                        holder.photoCounts[i].setVisibility(View.VISIBLE);
                        holder.selectIcons[i].setImageResource(2131231284);
                    }
                    else {
                        holder.selectIcons[i].setImageResource(2131231284);
                    }

                    // A tag filter replaces the star and duplicate markers with the tag marker.
                    if (tagFilter != null) {
                        if (moment.hasTag(tagFilter)) {
                            holder.tagIcons[i].setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        if (moment.isStar()) {
                            holder.starIcons[i].setVisibility(View.VISIBLE);
                        }
                        if (checkDuplicates && PhotoLayoutUtils.isSmallPicture(moment)) {
                            holder.duplicateIcons[i].setVisibility(View.VISIBLE);
                        }
                    }

                    if (moment.isVideo()) {
                        holder.videoIcons[i].setVisibility(View.VISIBLE);
                    }
                    // Copies the loop index into a final local so the lambda can capture it.
                    final int finalI = i;
                    holder.photos[i].setOnClickListener(v -> onMomentClick(moment, holder, finalI, v));
                    if (!selectionDisabled) {
                        // A long press reports only non-video, non-gif moments to the listener;
                        // the others get a toast. Returning true consumes the press, so no tap
                        // follows it.
                        holder.photos[i].setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (!moment.isVideo() && !moment.getPicture().contains(".gif")) {
                                    if (listener != null) {
                                        listener.onMomentLongPress(moment, (ImageView) v);
                                    }
                                }
                                else {
                                    ToastUtils.showToastRes(2131953744);
                                }
                                return true;
                            }
                        });
                    }
                }
                else {
                    // An empty slot is hidden and stripped of its image, handlers and markers.
                    holder.photos[i].setVisibility(View.GONE);
                    recycleImages(holder.photos[i]);
                    clearClickListeners(holder.photos[i]);
                    // The expand control is hidden here too, except on a group's first row with
                    // more than 3 moments, where it was set up above.
                    if (innerPosition != 0 || momentCount <= 3) {
                        holder.expandContainer.setOnClickListener(null);
                        holder.expandContainer.setVisibility(View.GONE);
                    }
                    clearImages(holder.photos[i]);
                    hideViews(holder.starIcons[i]);
                    hideViews(holder.playIcons[i]);
                    hideViews(holder.tagIcons[i]);
                    hideViews(holder.videoIcons[i]);
                    hideViews(holder.selectIcons[i]);
                    hideViews(holder.duplicateIcons[i]);
                    hideViews(holder.photoCounts[i]);
                }
            }
        }
    }

    /**
     * Checks whether the moment may be chosen, then toggles its membership in selectedMoments,
     * updates the slot's icons and reports the moment to the listener. A refused tap shows only a
     * toast.
     */
    public final void onMomentClick(NMoment moment, MomentViewHolder holder, int i, View v) {
        // Without a selection list, taps do nothing.
        if (selectedMoments == null) {
            return;
        }

        String suitableSize = moment.getPicture();
        // Without a tag filter, gifs, moments with no picture, and videos unless allowVideo is set
        // are refused. With a filter, videos and gifs are refused unless its canChooseVideoOrGif
        // is set.
        if (tagFilter == null) {
            if (suitableSize == null ||
                    suitableSize.contains(".gif") ||
                    (moment.isVideo() && !allowVideo)) {
                ToastUtils.showToastRes(2131953744);
                return;
            }
        }
        else {
            TagEntity tagEntity = tagFilter;
            if (!tagEntity.canChooseVideoOrGif &&
                    (moment.isVideo() || (suitableSize != null && suitableSize.contains(".gif")))) {
                ToastUtils.showToastRes(2131953744);
                return;
            }
        }

        // When checkDuplicates is on, moments flagged by isSmallPicture are refused and the
        // listener is not told.
        if (checkDuplicates && PhotoLayoutUtils.isSmallPicture(moment)) {
            ToastUtils.showToastRes(2131953752);
        }
        else {
            // With selection disabled, membership is left alone, but the listener still receives
            // the tap.
            if (!selectionDisabled) {
                if (selectedMoments.contains(moment)) {
                    selectedMoments.remove(moment);
                    holder.selectIcons[i].setImageResource(2131231284);
                    if (isIdSelected(moment.id)) {
                        holder.photoCounts[i].setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // A list holding exactly maxSelectable moments refuses the addition with a
                    // toast and returns before the listener is called.
                    if (selectedMoments.size() == maxSelectable) {
                        if (maxMessage != null) {
                            // maxMessage is formatted with maxSelectable as its only argument.
                            ToastUtils.showToastText(String.format(maxMessage, maxSelectable));
                        }
                        else {
                            ToastUtils.showToastText(Global.getFormattedString(2131954084, maxSelectable));
                        }
                        return;
                    }
                    else {
                        selectedMoments.add(moment);
                        holder.selectIcons[i].setImageResource(2131231282);
                        holder.photoCounts[i].setVisibility(View.GONE);
                    }
                }
            }

            if (listener != null) {
                listener.onMomentSelected(moment);
            }
        }
    }

    /**
     * Walks the groups counting rows, 1 per collapsed group and ceil(n/3) per expanded one, until
     * it reaches row position (0-based, header excluded). It then writes {group index, 3 × row
     * within group}. For example, with a collapsed group followed by an expanded group of 7,
     * position 2 is the expanded group's second row and gives {1, 3}. A position past the end
     * leaves {0, 0}.
     */
    public void mapPositionToGroup(int position, int[] rawMapping) {
        int index = 0;
        int normalIndex = 0;
        int needExtraCount = 0;
        boolean found = false;
        for (int i = 0; i < eventList.size(); i++) {
            if(!expandedState.get(i)) {
                normalIndex ++;
                // normalIndex counts the rows seen so far, so it equals position + 1 at the wanted
                // row.
                if(normalIndex == position + 1) {
                    index = i;
                    found = true;
                    break;
                }
            }
            else{
                int count = (int) Math.ceil(((float) expandedMoments.get(i).size() / 3 ));
                for (int j = 0; j < count; j++) {
                    normalIndex ++;
                    if(normalIndex == position + 1) {
                        index = i;
                        found = true;
                        needExtraCount = j * 3;
                    }
                }

                // Leaves the outer loop once the row was found inside this expanded group.
                if(found) break;
            }
        }

        rawMapping[0] = index;
        rawMapping[1] = needExtraCount;
    }

    /**
     * Returns the index of the first group whose layout details contain an exact match for layout,
     * or -1.
     */
    public int findGroupByLayout(String layout) {
        for (int i = 0; i < eventList.size(); i++) {
            NEvents events = eventList.get(i);
            List<String> details = events.getLayoutDetails();
            for (String detail : details) {
                if(detail.equals(layout)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Parses three '-'-separated numbers, using the first as the year, and returns the first group
     * in list order whose taken_at_gmt is at or before that day. Empty input, parse errors, too
     * few parts and no match all give -1.
     */
    public int findGroupByDate(String date) {
        if(TextUtils.isEmpty(date))
            return -1;

        try {
            String[] dateSplit = date.split("-");
            int dayOfYear = Integer.parseInt(dateSplit[0]);
            int month = Integer.parseInt(dateSplit[1]);
            int day = Integer.parseInt(dateSplit[2]);

            // Calendar.set changes only the fields given, so the time of day comes from the
            // current clock.
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, hence month - 1.
            calendar.set(dayOfYear, month - 1, day);
            long millSecond = calendar.getTimeInMillis();

            for (int i = 0; i < eventList.size(); i++) {
                NEvents events = eventList.get(i);
                if(events.taken_at_gmt <= millSecond) {
                    return i;
                }
            }
        }
        catch (Exception ignore) {}

        return -1;
    }

    public List<NEvents> getEventList() {
        return eventList;
    }

    /**
     * Entry point used by ExpandClickListener; forwards the tap to toggleGroup.
     */
    public static void onItemClick(MomentGalleryAdapter adapter,
                                    MomentViewHolder holder,
                                    int position,
                                    NEvents events,
                                    int momentCount,
                                    View v) {
        adapter.toggleGroup(holder, position, events, momentCount, v);
    }

    /**
     * Static accessor for the current listener, which may be null.
     */
    public static MomentActionListener getListener(MomentGalleryAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Static form of the instance fillExpandedGroup, taking the same arguments.
     */
    public static void fillExpandedGroup(MomentGalleryAdapter adapter,
                                          MomentViewHolder holder,
                                          int position,
                                          NEvents events,
                                          List<NMoment> moments,
                                          int momentCount,
                                          int adapterPosition) {
        adapter.fillExpandedGroup(holder, position, events, moments, momentCount, adapterPosition);
    }

    /**
     * Holds the header's divider and empty-state texts; onBindViewHolder sets the texts only when
     * the picture total is zero.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public View divider;
        public TextView emptyTitle;
        public TextView emptyMessage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            emptyTitle = itemView.findViewById(R.id.txtEmptyBookTitle);
            emptyMessage = itemView.findViewById(R.id.txtEmptyBookMessage);
        }
    }

    /**
     * Views for one row of three slots; each array is indexed by slot 0 to 2, matching photo1 to
     * photo3 in the layout.
     */
    public static class MomentViewHolder extends RecyclerView.ViewHolder {

        public ImageView[] photos = new ImageView[3];
        public TextView[] photoCounts = new TextView[3];
        public ImageView[] selectIcons = new ImageView[3];
        public ImageView[] starIcons = new ImageView[3];
        public ImageView[] playIcons = new ImageView[3];
        public ImageView[] tagIcons = new ImageView[3];
        public ImageView[] videoIcons = new ImageView[3];
        public ImageView[] duplicateIcons = new ImageView[3];
        public TextView dateText;
        public FrameLayout expandContainer;
        public TextView expandLabel;
        public AppMainProgressBar loadingBar;
        public View topDivider;
        public View bottomDivider;

        public MomentViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txtDate);
            photos[0] = itemView.findViewById(R.id.photo1);
            photos[1] = itemView.findViewById(R.id.photo2);
            photos[2] = itemView.findViewById(R.id.photo3);
            photoCounts[0] = itemView.findViewById(R.id.txtPhoto1);
            photoCounts[1] = itemView.findViewById(R.id.txtPhoto2);
            photoCounts[2] = itemView.findViewById(R.id.txtPhoto3);
            selectIcons[0] = itemView.findViewById(R.id.imgSelect1);
            selectIcons[1] = itemView.findViewById(R.id.imgSelect2);
            selectIcons[2] = itemView.findViewById(R.id.imgSelect3);
            starIcons[0] = itemView.findViewById(R.id.imgStar1);
            starIcons[1] = itemView.findViewById(R.id.imgStar2);
            starIcons[2] = itemView.findViewById(R.id.imgStar3);
            playIcons[0] = itemView.findViewById(R.id.imgPlay1);
            playIcons[1] = itemView.findViewById(R.id.imgPlay2);
            playIcons[2] = itemView.findViewById(R.id.imgPlay3);
            tagIcons[0] = itemView.findViewById(R.id.img_tag1);
            tagIcons[1] = itemView.findViewById(R.id.img_tag2);
            tagIcons[2] = itemView.findViewById(R.id.img_tag3);
            videoIcons[0] = itemView.findViewById(R.id.img_video1);
            videoIcons[1] = itemView.findViewById(R.id.img_video2);
            videoIcons[2] = itemView.findViewById(R.id.img_video3);
            duplicateIcons[0] = itemView.findViewById(R.id.icon_duplicate_info_1);
            duplicateIcons[1] = itemView.findViewById(R.id.icon_duplicate_info_2);
            duplicateIcons[2] = itemView.findViewById(R.id.icon_duplicate_info_3);
            expandContainer = itemView.findViewById(R.id.flExpandContainer);
            expandLabel = itemView.findViewById(R.id.tvExpandLabel);
            loadingBar = itemView.findViewById(R.id.pbLoading);
            topDivider = itemView.findViewById(R.id.vTopLine);
            bottomDivider = itemView.findViewById(R.id.vBottomLine);
        }

        /**
         * Shows or hides all three select icons; onBindViewHolder then re-hides them through
         * hideViews and shows them again only on filled slots.
         */
        public void setSelectIconsHidden(boolean selectionDisabled) {
            for (ImageView icon : selectIcons) {
                icon.setVisibility(selectionDisabled ? View.GONE : View.VISIBLE);
            }

        }
    }
}
