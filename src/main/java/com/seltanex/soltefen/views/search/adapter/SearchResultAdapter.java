/*
 * Feeds the search result list. Each item's searchItemType picks a layout: date header, result
 * count, media grid cell, event cell, diary or blank cell. One footer row after the data shows
 * loading, failure or end of results; getItemCount adds it, and getItemViewType maps that position
 * to TYPE_LOADING. convert re-derives the type from the holder's position to choose how to bind.
 * The caller supplies the key and column count, which drive highlighting, snippet trimming and the
 * diary holder class. The static getSearchSpan helpers trim and highlight text for all row kinds.
 */
package com.seltanex.soltefen.views.search.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<BasicModel, BaseViewHolder> {

    /**
     * Negative types mark rows that are not regular hits. The adapter itself produces only
     * TYPE_LOADING; the other types come from each item's searchItemType.
     */
    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_RESULT_COUNT = -2;
    public static final int TYPE_LOADING = -3;
    public static final int TYPE_GRID_MOMENT_NORMAL = 0; //时刻
    public static final int TYPE_GRID_EVENT_NORMAL = 1; //Event
    public static final int TYPE_DATE = 2; //日期
    public static final int TYPE_DAIRY = 3; //日记

    /**
     * Footer state. isLoading wins over isLoadFail when convert picks what to show; with both
     * false, the end-of-results label appears.
     */
    private boolean isLoading = false;
    private boolean isLoadFail = false;
    private int currentPage;
    /**
     * Search term used for highlighting; a null or empty key disables it.
     */
    private String key;

    /**
     * Grid column count, where 1 means a single list column. It decides snippet trimming and which
     * diary holder onCreateViewHolder builds.
     */
    private int mSpanCount;

    public SearchResultAdapter(List<BasicModel> list) {
        super(list);
    }

    /**
     * Marks a page load as started or finished, clears any earlier failure, and rebinds only the
     * footer, which is the last row.
     */
    public void refreshLoading(boolean bool, int page) {
        this.isLoading = bool;
        this.isLoadFail = false;
        this.currentPage = page;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Switches the footer to the retry button and rebinds it.
     */
    public void refreshFail() {
        this.isLoadFail = true;
        this.isLoading = false;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the footer fall back to the base type.
        if (mData == null || position > mData.size())
            return super.getItemViewType(position);

        if (position == mData.size())
            return TYPE_LOADING;

        BasicModel item = mData.get(position);

        // Items that arrive as moment cells but hold an event are relabelled in place. Later reads
        // of searchItemType, including those in isPrevDateCount and getPrevDateCount, therefore
        // see the event type.
        if (item.searchItemType == TYPE_GRID_MOMENT_NORMAL && item instanceof NEvents) {
            item.searchItemType = TYPE_GRID_EVENT_NORMAL;
        }
        return item.searchItemType;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer at all; otherwise there is one extra row, e.g. 12 items
        // give 13 rows.
        return super.getItemCount() == 0 ? 0 : super.getItemCount() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Blank cells reuse the media grid layout and are painted white in convert.
        if (viewType == TYPE_DATE) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_date, parent, false));
        } else if (viewType == TYPE_GRID_MOMENT_NORMAL || viewType == TYPE_EMPTY) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_grid_media, parent, false));
        } else if (viewType == TYPE_GRID_EVENT_NORMAL) {
            holder = new SearchEventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_events, parent, false));
        } else if (viewType == TYPE_DAIRY) {
            // The diary holder class is fixed at creation from mSpanCount, and convert casts to
            // LinearDairyHolder when mSpanCount is 1. The column count therefore has to be set
            // before diary rows are created and must stay the same while those holders live.
            if (mSpanCount > 1) {
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_grid_dairy, parent, false));
            } else {
                holder = new LinearDairyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_linear_dairy, parent, false));
            }
        } else if (viewType == TYPE_RESULT_COUNT) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_count, parent, false));
        } else if (viewType == TYPE_LOADING) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_footer, parent, false));
        }
        // Every holder built here gets the adapter's click wiring; unknown types go to the base
        // implementation.
        if (holder != null) {
            bindViewClickListener(holder);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, BasicModel item) {
        // The type is recomputed from the holder's current position rather than passed in.
        int layoutId = getItemViewType(holder.getAdapterPosition());
        if (layoutId == TYPE_DATE) {
            NMoment moment = (NMoment) item;
            holder.setText(R.id.tv_date_title, moment.getAgeDateStr());
            holder.setText(R.id.tv_date_sub_title, " · " + moment.getPhotoDateStr());
        } else if (layoutId == TYPE_RESULT_COUNT) {
            // Exactly one result uses the singular string; zero and larger counts use the plural
            // one.
            if (item.searchCount == 1) {
                holder.setText(R.id.tv_result_count, Global.getString(R.string.label_search_result_count, item.searchCount));
            } else {
                holder.setText(R.id.tv_result_count, Global.getString(R.string.label_search_result_count_more, item.searchCount));
            }
        } else if (layoutId == TYPE_GRID_MOMENT_NORMAL) {
            NMoment moment = (NMoment) item;
            // Shadow and duration are hidden first because cells are reused; otherwise a photo
            // could keep a previous video's badge.
            holder.setVisible(R.id.iv_photo, true);
            holder.showImage(R.id.iv_photo, moment.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE));
            holder.setVisible(R.id.view_shadow, false);
            holder.setVisible(R.id.tv_video_duration, false);
            if(moment.isVideo()) {
                holder.setVisible(R.id.view_shadow, true);
                holder.setVisible(R.id.tv_video_duration, true);
                // The duration is multiplied by 1000 before formatting, e.g. 65 becomes 65000.
                holder.setText(R.id.tv_video_duration, DateHelper.getDurationFromMill(moment.getDduration() * 1000L));
            }

            refreshSpaceLine(holder, item.searchSpanIndex, item.needTopSpace);

            if (moment.highlights != null && !moment.highlights.isEmpty()) {
                holder.setGone(R.id.tv_shadow_search_key, true);
                // Only the first highlight is shown, trimmed around the key when there is more
                // than one column.
                holder.setText(R.id.tv_shadow_search_key, getSearchSpan(mSpanCount, moment.highlights.get(0), key));
            } else {
                holder.setGone(R.id.tv_shadow_search_key, false);
            }

        } else if (layoutId == TYPE_DAIRY) {
            //日记
            if (!(item instanceof NMoment)) return;

            NMoment moment = (NMoment) item;
            // Grid diaries get flattened text in one view; single-column diaries get their child
            // views rebuilt.
            if(mSpanCount > 1) {
                holder.setText(R.id.tv_dairy_content, getDairyContent(moment, key));
                refreshSpaceLine(holder, item.searchSpanIndex, item.needTopSpace);
            } else {
                ((LinearDairyHolder) holder).addDairyContent(moment, key);
            }
        } else if (layoutId == TYPE_EMPTY) {
            holder.setImageResource(R.id.iv_photo, R.color.white);
        } else if (layoutId == TYPE_GRID_EVENT_NORMAL) {
            //Event
            SearchEventHolder searchEventHolder = (SearchEventHolder) holder;
            searchEventHolder.bindData(item, key, mSpanCount);
        } else if (layoutId == TYPE_LOADING) {
            // Exactly one of the spinner, the retry button and the no-more label is shown.
            if (isLoading) {
                holder.setGone(R.id.loading_bar, true);
                holder.setGone(R.id.btn_load_failed, false);
                holder.setGone(R.id.n_all_tag_empty_no_more, false);
            } else if (isLoadFail) {
                holder.setGone(R.id.loading_bar, false);
                holder.setGone(R.id.btn_load_failed, true);
                holder.setGone(R.id.n_all_tag_empty_no_more, false);
            } else {
                holder.setGone(R.id.loading_bar, false);
                holder.setGone(R.id.btn_load_failed, false);
                holder.setGone(R.id.n_all_tag_empty_no_more, true);
            }
        }
    }

    /**
     * True when the row just before position is a date header. Position 0 and positions past the
     * last data item, such as the footer, give false.
     */
    public boolean isPrevDateCount(int position) {
        if (position == 0 || position > mData.size() - 1)
            return false;
        return mData.get(position - 1).searchItemType == TYPE_DATE;
    }

    /**
     * Counts date headers before position by scanning from the start. For example, rows [date, m,
     * m, date, m] with position 4 give 2. Position must not exceed the data size.
     */
    public int getPrevDateCount(int position) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (mData.get(i).searchItemType == TYPE_DATE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same divider rules as SearchEventHolder: the first column hides the left line, the last
     * hides the right line, and middle columns show both.
     */
    private void refreshSpaceLine(BaseViewHolder holder, int position, boolean needTopSpace) {
        if (position == 0) {
            holder.setVisible(R.id.left_line, false);
            holder.setVisible(R.id.right_line, true);
        } else if (position == mSpanCount - 1) {
            holder.setVisible(R.id.left_line, true);
            holder.setVisible(R.id.right_line, false);
        } else {
            holder.setVisible(R.id.left_line, true);
            holder.setVisible(R.id.right_line, true);
        }
        holder.setGone(R.id.top_line, needTopSpace);
    }

    /**
     * Flattens a diary into one run of text for grid cells. Rich-text moments list their elements
     * in order, with media as coloured labels and text as key-centred snippets; other moments use
     * their plain content. Newlines are removed so the cell reads as continuous text, and missing
     * fields give empty text.
     */
    private Spannable getDairyContent(NMoment moment, String key) {
        SpannableStringBuilder content = new SpannableStringBuilder();

        if ("rich_text".equals(moment.type)) {
            moment.initRichText();

            if (moment.fields == null || moment.fields.moments == null) {
                return content;
            }

            for (int i = 0; i < moment.fields.moments.size(); i++) {
                RichMetaDataModel richMetaDataModel = moment.fields.moments.get(i);
                switch (richMetaDataModel.type) {
                    case "audio":
                        // The exclusive end keeps text appended afterwards uncoloured.
                        content.append(Global.getString(R.string.label_notification_diary_audio_label), new ForegroundColorSpan(Global.getColor(R.color.color_946D32)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "rich_text":
                    case "text":
                        if (!TextUtils.isEmpty(richMetaDataModel.content)) {
                            // Diary text uses a 60-character budget instead of 30 or 50, e.g. 30
                            // characters each side of the key in a 2-column grid.
                            content.append(getSearchSpan(mSpanCount, 60, richMetaDataModel.content.replace("\n", ""), key));
                        }
                        break;
                    case "picture":
                        content.append(Global.getString(R.string.label_notification_diary_picture_label), new ForegroundColorSpan(Global.getColor(R.color.color_946D32)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "video":
                        content.append(Global.getString(R.string.label_notification_diary_video_label), new ForegroundColorSpan(Global.getColor(R.color.color_946D32)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                }
            }
        } else {
            if(!TextUtils.isEmpty(moment.content)) {
                content.append(moment.content.replace("\n", ""));
            }
        }
        return content;
    }

    /**
     * Must be called before rows are created and bound, because both the diary layout choice and
     * the snippet length read it.
     */
    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    public static Spannable getSearchSpan(int spanCount, String content, String key) {
        // English text gets a 50-character budget, other languages 30.
        return getSearchSpan(spanCount, Global.isEnglish() ? 50 : 30, content, key);
    }

    /**
     * Returns content with the first occurrence of key coloured. With one column the whole text is
     * kept; otherwise count / spanCount characters are kept on each side of the key, and ellipses
     * mark the cut ends. Without a key, or when the content lacks it, the text is returned plain.
     */
    public static Spannable getSearchSpan(int spanCount, int count, String content, String key) {
        if (TextUtils.isEmpty(key) || !content.contains(key)) {
            return new SpannableStringBuilder(content);
        }
        int foundIndex = content.indexOf(key);
        if (foundIndex < 0) return new SpannableStringBuilder(content);

        int keyCount = 1;
        if (spanCount != 1) {
            // 多列时只截取关键字前后的一段文字
            keyCount = count / spanCount;
            // Worked example: count 30 and 3 columns give 10; a 3-character key at index 40 in 100
            // characters keeps 30 to 53, with an ellipsis at both ends.
            int startIndex = Math.max(foundIndex - keyCount, 0);
            int endIndex = Math.min(foundIndex + keyCount + key.length(), content.length());

            boolean hasEllipsis = endIndex < content.length();
            String subString = content.substring(startIndex, endIndex);
            if (hasEllipsis) subString += "…";
            if (startIndex > 0) subString = "…" + subString;
            content = subString;
        }

        Spannable result;

        SpannableStringBuilder spanString = new SpannableStringBuilder(content);
        // The key is searched again because a leading ellipsis shifts its index by one. The first
        // match in the snippet is the same occurrence found above, since the window always starts
        // at or before it.
        int position = content.indexOf(key);
        if (position == -1) {
            return new SpannableStringBuilder(content);
        }
        // Only the key's own characters are coloured, and the exclusive bounds keep the colour
        // from spreading to inserted text.
        spanString.setSpan(new ForegroundColorSpan(Global.getColor(R.color.soltefen_yellow)),
                position, position + key.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        result = spanString;
        return result;
    }

}
