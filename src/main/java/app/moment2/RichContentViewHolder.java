/*
 * Renders a moment's rich content into a vertical layout by walking its parts in order and adding
 * a voice player, a photo or video view, or a text view for each part. Views are created on demand
 * and kept in per-type lists on the holder. When a recycled row is rebound, removeAllViews
 * detaches the old views and they are reused by index. Voice parts past the fifth and picture or
 * video parts past the second are skipped. A moment with no parsed parts falls back to its plain
 * content in one text view.
 */
package app.moment2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH;
import com.seltanex.soltefen.widgets.rich_editor.VoicePlayerView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;

import java.util.ArrayList;
import java.util.List;

public class RichContentViewHolder extends BaseViewHolder {

    /**
     * These lists are indexed by the order of each part among parts of its type; entries are only
     * added and never removed.
     */
    public final List photoViews = new ArrayList<>(1);
    public List voiceViews = new ArrayList<>(3);
    public List textViews = new ArrayList<>(3);

    public RichContentViewHolder(View itemView) {
        super(itemView);
    }

    private VoicePlayerView getVoiceView(int index, Context context) {
        VoicePlayerView voiceView = null;
        // at most 5 voice views are shown
        if (index < 5) {
            if (index < this.voiceViews.size()) {
                voiceView = (VoicePlayerView)this.voiceViews.get(index);
            } else {
                voiceView = new VoicePlayerView(context);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = DensityUtils.dpToPx(10);
                voiceView.setLayoutParams(params);
                this.voiceViews.add(voiceView);
            }
        }

        return voiceView;
    }

    public final MemberTimelineDiaryVH.DiaryPhotoView getPhotoView(int index, RichMetaDataModel richMetaDataModel, Context context) {
        MemberTimelineDiaryVH.DiaryPhotoView photoView = null;
        // at most 2 photo views are shown
        if (index < 2) {
            if (index < this.photoViews.size()) {
                photoView = (MemberTimelineDiaryVH.DiaryPhotoView)this.photoViews.get(index);
            } else {
                photoView = new MemberTimelineDiaryVH.DiaryPhotoView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                // Gravity 1 is Gravity.CENTER_HORIZONTAL.
                params.gravity = 1;
                photoView.setLayoutParams(params);
                this.photoViews.add(photoView);
            }
            // Margins are chosen from the current part on every bind, so a reused view gets the
            // spacing of the part it now shows.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
            // A server id of 10000 or less gets 20 dp above and 10 dp below; a larger id gets 10
            // dp above and none below.
            if (richMetaDataModel.getServerId() <= 10000L) {
                params.topMargin = DensityUtils.dpToPx(20);
                params.bottomMargin = DensityUtils.dpToPx(10);
            } else {
                params.topMargin = DensityUtils.dpToPx(10);
                params.bottomMargin = 0;
            }
            photoView.setLayoutParams(params);
        }

        return photoView;
    }

    public final TextView getTextView(int index, Context context) {
        // Text views have no cap; each new one gets 2 dp extra line spacing and 14 sp text.
        TextView textView = null;
        if (index < this.textViews.size()) {
            textView = (TextView)this.textViews.get(index);
        } else {
            textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = DensityUtils.dpToPx(10);
            textView.setLayoutParams(params);
            textView.setLineSpacing(TypedValue.applyDimension(1, 2.0F, ResourceUtils.getResources2().getDisplayMetrics()), 1.0F);
            textView.setTextColor(ResourceUtils.getColor(2131099794));
            textView.setTextSize(14.0F);
            this.textViews.add(textView);
        }

        return textView;
    }

    public final void onPhotoClick(View v) {
        // A picture tap is forwarded to the row, so it acts like a tap on the whole item.
        this.itemView.performClick();
    }

    public static void onVideoClick(LinearLayout richLayout, RichMetaDataModel richMetaDataModel, View v) {
        THVideoPlayActivity.startVideoWithSize(richLayout.getContext(), richMetaDataModel.getVideoPath(), richMetaDataModel.picture_width, richMetaDataModel.picture_height);
    }

    public void bindRichContent(NMoment moment, String keyword) {
        LinearLayout richLayout = (LinearLayout)this.getView(2131364216);
        // Detaches views from the last bind before they are added again, because a view cannot
        // have two parents.
        richLayout.removeAllViews();
        moment.initRichText();
        if (moment.fields != null && moment.fields.moments != null) {
            int photoCount = 0;
            int audioCount = 0;
            // Separate counters choose the pooled view for each part type; photoCount and
            // audioCount advance even when the cap drops a part.
            int richTextCount = 0;

            for (int i = 0; i < moment.fields.moments.size(); ++i) {
                RichMetaDataModel richMetaDataModel = (RichMetaDataModel)moment.fields.moments.get(i);
                TextView richTextView = null;
                MemberTimelineDiaryVH.DiaryPhotoView photoView = null;
                VoicePlayerView voiceView = null;
                switch(richMetaDataModel.type) {
                case "audio":
                    voiceView = this.getVoiceView(audioCount++, richLayout.getContext());
                    if (voiceView != null) {
                        voiceView.setData((RichVoiceDataModel)richMetaDataModel, false);
                        richLayout.addView(voiceView);
                    }
                    break;
                case "picture":
                case "video":
                    photoView = this.getPhotoView(photoCount++, richMetaDataModel, richLayout.getContext());
                    if (photoView != null) {
                        photoView.setData(richMetaDataModel);
                        // A video opens a player sized by the part's picture dimensions, while a
                        // picture acts as a tap on the row.
                        if ("video".equals(richMetaDataModel.type)) {
                            photoView.setOnClickListener((v) -> {
                                onVideoClick(richLayout, richMetaDataModel, v);
                            });
                        } else {
                            photoView.setOnClickListener((v) -> {
                                this.onPhotoClick(v);
                            });
                        }

                        richLayout.addView(photoView);
                    }
                    break;
                case "rich_text":
                case "text":
                    // richTextCount only advances when text is added, so the view fetched for an
                    // empty part is reused by the next text part.
                    richTextView = this.getTextView(richTextCount, richLayout.getContext());
                    if (!TextUtils.isEmpty(richMetaDataModel.content)) {
                        richTextView.setText(MomentSearchAdapter.highlightKeywordShort(1, richMetaDataModel.content, keyword));
                        richLayout.addView(richTextView);
                        richTextCount++;
                    }
                }
            }
        } else {
            // With no parsed parts, the plain content is shown without highlighting in the first
            // pooled text view; empty content adds nothing.
            TextView textView = this.getTextView(0, richLayout.getContext());
            if (!TextUtils.isEmpty(moment.content)) {
                textView.setText(moment.content);
                richLayout.addView(textView);
            }
        }

    }
}
