/*
 * Shows search results in a RecyclerView, choosing each row's layout from the model's
 * searchItemType and adding one footer row after the data. Type -3 is the footer, -2 a header with
 * the result count, -1 a loading placeholder, 0 a moment with a still image or live photo, 1 rows
 * bound by AlbumSearchViewHolder, 2 a row with age and date text, and 3 a text summary. keyword
 * and spanCount, set before binding, control keyword colouring, how far text is cut and which
 * column dividers show. The footer reflects loading and noMore, which setLoadingState and
 * showNoMore change before redrawing only the last row, and recycled rows have their live-photo
 * source cleared.
 */
package app.moment2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.widgets.LivePhotoPlayerView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.List;

import app.imageloader.ImageLoader2;

import app.storage.FileUtils;

public class MomentSearchAdapter extends CommonAdapter {
    /**
     * Text to colour in results; when null or empty, highlightKeyword returns the text uncut and
     * uncoloured.
     */
    public String keyword;
    public boolean loading = false;
    public int footerProgress;
    public boolean noMore = false;
    /**
     * Number of grid columns. A value of 1 gives type 3 rows the RichContentViewHolder and turns
     * off text cutting; the value also divides the screen width for the live-photo decode size and
     * decides which divider is the last column's.
     */
    public int spanCount;

    public MomentSearchAdapter(List data) {
        super(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder stays null for any type not listed here, and that type is handed to the base
        // adapter.
        BaseViewHolder holder = null;
        if (viewType == 2) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_search_tab12_search_event, parent, false));
        } else if (viewType == 0 || viewType == -1) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_search_tab12_search_moment, parent, false));
        } else if (viewType == 1) {
            holder = new AlbumSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_search_tab12_search_album, parent, false));
        } else if (viewType == 3) {
            if (spanCount > 1) {
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_search_tab12_search_full_text, parent, false));
            } else {
                holder = new RichContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_search_tab12_search_content, parent, false));
            }
        } else if (viewType == -2) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_search_tab12_search_header, parent, false));
        } else if (viewType == -3) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_footer, parent, false));
        }

        if (null != holder) {
            // Click handling is attached only to holders created in this method.
            bindViewClickListener(holder);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder helper, Object data) {
        bindItem(helper, (BasicModel) data);
    }

    @Override
    public int getItemCount() {
        // With no data the list has no rows at all, so no lone footer appears; otherwise one row
        // is added, e.g. 10 items give 11 rows with the footer at position 10.
        if (super.getItemCount() == 0) {
            return 0;
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The <= admits the position just past the data, which is the footer.
        if (mData != null && position <= mData.size()) {
            // the extra last row is the footer
            if (position == mData.size()) {
                return -3;
            }
            BasicModel model = (BasicModel) mData.get(position);
            // An NEvents left at type 0 is rewritten to 1 on the model itself, so later calls,
            // including the one in bindItem, see type 1 and it gets an AlbumSearchViewHolder.
            if (model.searchItemType == 0 && model instanceof NEvents) {
                model.searchItemType = 1;
            }
            return model.searchItemType;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * A non-live photo shows a half-size still image; a live photo hides the still image and plays
     * through the player view, falling back to the still image when no usable source exists.
     */
    public final void bindMedia(BaseViewHolder holder, NMoment model) {
        LivePhotoPlayerView livePhotoPlayerView = holder.getView(R.id.livePhotoPlayerView);
        if (!model.isLivePhoto()) {
            hideLivePhoto(holder);
            holder.setVisible(R.id.imgSearchItemImage, true);
            holder.showImage(R.id.imgSearchItemImage, model.getPicture(ImageLoader2.HALF_SIZE));
            return;
        }

        // INVISIBLE rather than GONE keeps the image's space in the layout, so the row keeps its
        // size while the player covers it.
        holder.getView(R.id.imgSearchItemImage).setVisibility(View.INVISIBLE);
        livePhotoPlayerView.setListMode(true);
        // Decodes the cover as a square one column wide, e.g. screen width 1080 and spanCount 3
        // give 360 by 360; both Math.max calls keep the divisor and the result at least 1.
        int decodeSize = Math.max(1, DensityUtils.screenWidth / Math.max(1, spanCount));
        livePhotoPlayerView.setCoverDecodeSize(decodeSize, decodeSize);
        livePhotoPlayerView.setVisibility(View.VISIBLE);
        livePhotoPlayerView.setLivePhotoIndicatorEnabled(true);
        livePhotoPlayerView.setLoadingIndicatorEnabled(false);
        livePhotoPlayerView.setAutoPlayControlEnabled(false);
        livePhotoPlayerView.setOnClickListener(v -> performItemClick(holder, v));

        // A local moment plays from its file only when the path passes isValidMediaFile; otherwise
        // both an online cover and video URL are required.
        if (model.isLocal() && FileUtils.isValidMediaFile(model.local_res_path)) {
            livePhotoPlayerView.setLocalSource(model.local_res_path, null);
        } else {
            String coverUrl = model.getPicture4Timeline(ImageLoader2.HALF_SIZE);
            String videoUrl = model.getVideoOnlineUrl();
            if (TextUtils.isEmpty(coverUrl) || TextUtils.isEmpty(videoUrl)) {
                hideLivePhoto(holder);
                holder.setVisible(R.id.imgSearchItemImage, true);
                holder.showImage(R.id.imgSearchItemImage, model.getPicture(ImageLoader2.HALF_SIZE));
            } else {
                livePhotoPlayerView.setSource(coverUrl, videoUrl);
            }
        }
    }

    /**
     * Forwards a tap on the player to the row, so the row's own click handling runs as if the row
     * was tapped.
     */
    public static void performItemClick(BaseViewHolder holder, View ignored) {
        holder.itemView.performClick();
    }

    /**
     * Looks the player up with a null check because recycleHolder calls this for every row,
     * including header and footer layouts that lack it.
     */
    public final void hideLivePhoto(BaseViewHolder holder) {
        LivePhotoPlayerView livePhotoPlayerView = holder.itemView.findViewById(R.id.livePhotoPlayerView);
        if (livePhotoPlayerView != null) {
            livePhotoPlayerView.clearSource();
            livePhotoPlayerView.setVisibility(View.GONE);
        }
    }

    public void bindItem(BaseViewHolder holder, BasicModel model) {
        // The type is read again from the holder's position rather than from the data argument, so
        // it matches the layout chosen in onCreateViewHolder.
        final int type = getItemViewType(holder.getAdapterPosition());
        if (type == 2) {
            NMoment searchMoment = (NMoment) model;
            holder.setText(R.id.dayAge, searchMoment.getAgeDateStr());
            holder.setText(R.id.date, " · " + searchMoment.getPhotoDateStr());
        } else if (type == -2) {
            int count = model.searchCount;
            // Only a count of exactly 1 takes the singular text; 0 and all other counts take the
            // plural.
            if ( count == 1) {
                holder.setText(R.id.money, Global.getFormattedString(R.string.search_count_tip_singular, count));
            } else {
                holder.setText(R.id.money, Global.getFormattedString(R.string.search_count_tip_plural, count));
            }
        } else if (type == 0) {
            NMoment searchMoment = (NMoment) model;
            bindMedia(holder, searchMoment);

            // Marks are reset first because holders are reused; without this a video mark could
            // stay on a non-video row.
            holder.setVisible(R.id.imgVideoMark, false);
            holder.setVisible(R.id.timeStamp, false);
            if (searchMoment.isVideo()) {
                holder.setVisible(R.id.imgVideoMark, true);
                holder.setVisible(R.id.timeStamp, true);
                // The duration is multiplied by 1000 before formatting, so it is taken as seconds,
                // e.g. 75 becomes 75000 ms.
                holder.setText(R.id.timeStamp, DateUtils2.formatDuration(searchMoment.getDduration() * 1000L));
            }

            bindDividers(holder, model.searchSpanIndex, model.needTopSpace);

            // In this holder API, setGone's flag is the visible state: true shows the view and
            // false removes it from the layout, as the footer branches also show. Only the first
            // highlight is displayed.
            if (searchMoment.highlights != null && !searchMoment.highlights.isEmpty()) {
                holder.setGone(R.id.searchHighlightText, true);
                holder.setText(R.id.searchHighlightText, highlightKeywordShort(spanCount, searchMoment.highlights.get(0), keyword));
            } else {
                holder.setGone(R.id.searchHighlightText, false);
            }
        } else if (type == 1) {
            ((AlbumSearchViewHolder) holder).bind(model, keyword, spanCount);
        } else if (type == 3) {
            if (model instanceof NMoment) {
                NMoment moment = (NMoment) model;
                if (spanCount > 1) {
                    holder.setText(R.id.labelTextRecord, buildRichTextSummary(moment, keyword));
                    bindDividers(holder, model.searchSpanIndex, model.needTopSpace);
                } else {
                    ((RichContentViewHolder)holder).bindRichContent(moment, keyword);
                }
            }
        } else if (type == -1) {
            hideLivePhoto(holder);
            holder.setVisible(R.id.imgSearchItemImage, true);
            holder.setImageResource(R.id.imgSearchItemImage, R.drawable.search_loading);
        } else if (type == -3) {
            // Loading takes priority over noMore; with neither set, only lbNoMore is shown.
            if (loading) {
                holder.setGone(R.id.progressBar, true);
                holder.setGone(R.id.imgNoMore, false);
                holder.setGone(R.id.lbNoMore, false);
            } else if (noMore) {
                holder.setGone(R.id.progressBar, false);
                holder.setGone(R.id.imgNoMore, true);
                holder.setGone(R.id.lbNoMore, false);
            } else {
                holder.setGone(R.id.progressBar, false);
                holder.setGone(R.id.imgNoMore, false);
                holder.setGone(R.id.lbNoMore, true);
            }
        }
    }

    /**
     * With spanCount 3, column 0 shows only the right divider, column 2 only the left, and column
     * 1 both; with spanCount 1, column 0 matches the first branch and shows only the right
     * divider. needSpace decides whether the top divider is shown.
     */
    public final void bindDividers(BaseViewHolder holder, int columnIndex, boolean needSpace) {
        if (columnIndex == 0) {
            holder.setVisible(R.id.dividerLeft, false);
            holder.setVisible(R.id.dividerRight, true);
        } else if (columnIndex == spanCount - 1) {
            holder.setVisible(R.id.dividerLeft, true);
            holder.setVisible(R.id.dividerRight, false);
        } else {
            holder.setVisible(R.id.dividerLeft, true);
            holder.setVisible(R.id.dividerRight, true);
        }
        holder.setGone(R.id.divider, needSpace);
    }

    public final Spannable buildRichTextSummary(NMoment moment, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Rich-text moments are built segment by segment from their parsed fields; any other
        // moment appends its plain content with line breaks removed.
        if ("rich_text".equals(moment.type)) {
            // Must run before fields is read, since the loop walks the segments that fields holds.
            moment.initRichText();
            if (moment.fields == null || moment.fields.moments == null) {
                return builder;
            }
            for (int i = 0; i < moment.fields.moments.size(); i++) {
                RichMetaDataModel temp = moment.fields.moments.get(i);
                switch (temp.type) {
                    case "text":
                    case "rich_text":
                        if (!TextUtils.isEmpty(temp.content)) {
                            // Each text segment is cut around the keyword from a base length of 60
                            // shared across the columns, with its line breaks removed first.
                            builder.append(highlightKeyword(spanCount, 60, temp.content.replace("\n", ""), keyword));
                        }
                        break;
                    case "picture":
                        // Picture, video and audio segments add a grey label in place of the
                        // media; segment types not listed add nothing.
                        builder.append(Global.getStringResource(R.string.info_moment_photo), new ForegroundColorSpan(Global.getColorResource(R.color.colorGreyFont)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "video":
                        builder.append(Global.getStringResource(R.string.info_moment_video), new ForegroundColorSpan(Global.getColorResource(R.color.colorGreyFont)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "audio":
                        builder.append(Global.getStringResource(R.string.info_moment_audio), new ForegroundColorSpan(Global.getColorResource(R.color.colorGreyFont)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                }
            }
        } else {
            if (!TextUtils.isEmpty(moment.content)) {
                builder.append(moment.content.replace("\n", ""));
            }
        }
        return builder;
    }

    /**
     * Cuts the text around the first match of the keyword (unless there is a single column)
     * and colours the keyword.
     */
    public static Spannable highlightKeyword(int spanCount, int maxLength, String text, String keyword) {
        // When there is more than one column, the text is cut to a window of half = maxLength /
        // spanCount characters on each side of the first match, always reaching the end of the
        // keyword. For example, maxLength 60 and spanCount 2 give half 30; a 3-character keyword
        // at index 50 in 100 characters gives start 20 and end min(max(77, 53), 100) = 77, and
        // since both ends are cut, an ellipsis is added on each side.
        if (!TextUtils.isEmpty(keyword) && text.contains(keyword)) {
            int index = text.indexOf(keyword);
            if (index >= 0) {
                if (spanCount != 1) {
                    int half = maxLength / spanCount;
                    int start = Math.max(index - half, 0);
                    int end = Math.min(Math.max(index + half - keyword.length(), index + keyword.length()), text.length());
                    boolean cutAtEnd = end < text.length();
                    String part = text.substring(start, end);
                    if (cutAtEnd) {
                        part = part + "\u2026";
                    }
                    if (start > 0) {
                        text = "\u2026" + part;
                    } else {
                        text = part;
                    }
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                int highlightStart = text.indexOf(keyword);
                // If the keyword is not found in the cut text, the text is returned without
                // colour.
                if (highlightStart == -1) {
                    return new SpannableStringBuilder(text);
                }
                // keyword highlight colour
                builder.setSpan(new ForegroundColorSpan(Global.getColorResource(2131100862)), highlightStart, keyword.length() + highlightStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            }
            return new SpannableStringBuilder(text);
        }
        return new SpannableStringBuilder(text);
    }

    public static Spannable highlightKeywordShort(int spanCount, String text, String keyword) {
        // The base length is 50 on large screens and 30 otherwise, before it is shared across the
        // columns.
        return highlightKeyword(spanCount, Global.isLargeScreen() ? 50 : 30, text, keyword);
    }


    /**
     * Clears and hides the live photo before the default recycling, so a reused row does not keep
     * the previous row's source.
     */
    public void recycleHolder(BaseViewHolder holder) {
        hideLivePhoto(holder);
        super.onViewRecycled(holder);
    }

    /**
     * The footer is the last row, so only that row is redrawn to show the no-more mark.
     */
    public void showNoMore() {
        noMore = true;
        loading = false;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((BaseViewHolder) holder);
    }

    /**
     * Clearing noMore lets a new load after showNoMore show the progress state again; only the
     * footer row is redrawn.
     */
    public void setLoadingState(boolean loading, int footerProgress) {
        this.loading = loading;
        this.noMore = false;
        this.footerProgress = footerProgress;
        notifyItemChanged(getItemCount() - 1);
    }
}
