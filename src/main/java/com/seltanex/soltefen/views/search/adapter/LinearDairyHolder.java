/*
 * Builds the body of a single-column diary search result by filling one vertical LinearLayout with
 * a child view per rich-text element: text, audio players, and picture or video tiles. Three
 * per-holder lists keep views made on earlier binds, so a recycled holder reuses them instead of
 * creating new ones. Each element kind draws from its own list by a running index that restarts at
 * zero on every bind. The adapter calls addDairyContent on each bind, and text elements get the
 * search key highlighted through SearchResultAdapter.getSearchSpan.
 */
package com.seltanex.soltefen.views.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH;
import com.seltanex.soltefen.widgets.rich_editor.VoicePlayerView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;

import java.util.ArrayList;
import java.util.List;

public class LinearDairyHolder extends BaseViewHolder {
    /**
     * Cached picture/video tiles, indexed by the order pictures and videos appear in one diary;
     * getPhotoView never grows it past two entries.
     */
    private final List<MemberTimelineDiaryVH.DiaryPhotoView> mPVCache = new ArrayList<>(1);
    /**
     * Cached audio players by order of appearance; getAudioPlayView caps it at five entries, and
     * the initial capacity is only a sizing hint.
     */
    List<VoicePlayerView> mAVCache = new ArrayList<>(3);
    /**
     * Cached text views by order of non-empty text element; unlike the other caches it has no
     * upper bound.
     */
    List<TextView> mTVCache = new ArrayList<>(3);

    public LinearDairyHolder(View itemView) {
        super(itemView);
    }

    /**
     * Rebuilds the content area for one moment. Each index advances per element of its own kind,
     * so the first audio reuses mAVCache[0] and the second reuses mAVCache[1], whatever text or
     * pictures lie between them.
     */
    public void addDairyContent(NMoment moment, String key){
        LinearLayout ll_content = getView(R.id.ll_dairy_content);
        // The cached views are still children of ll_content from the previous bind, so they are
        // detached first; re-adding a view that still has a parent throws IllegalStateException.
        int audioPosition = 0, picPosition = 0, txtPosition = 0;

        //静止复用
        ll_content.removeAllViews();

        moment.initRichText();

        // Without structured elements the plain content goes into the first cached text view;
        // empty content adds nothing and leaves the area blank.
        if (moment.fields == null || moment.fields.moments == null) {
            TextView contentView = getTextView(0, ll_content.getContext());
            if (!TextUtils.isEmpty(moment.content)) {
                contentView.setText(moment.content);
                ll_content.addView(contentView);
            }
        } else {
            for (int i = 0; i < moment.fields.moments.size(); i++) {
                RichMetaDataModel richMetaDataModel = moment.fields.moments.get(i);
                switch (richMetaDataModel.type) {
                    case "audio":
                        // The index advances even when no view comes back, so from the sixth audio
                        // on every lookup returns null and those clips are skipped.
                        VoicePlayerView audioPlayView = getAudioPlayView(audioPosition++, ll_content.getContext());
                        if (audioPlayView != null) {
                            audioPlayView.setData((RichVoiceDataModel) richMetaDataModel, false);
                            ll_content.addView(audioPlayView);
                        }
                        break;
                    case "rich_text":
                    case "text":
                        // 空文本不占用缓存位置
                        TextView textView = getTextView(txtPosition, ll_content.getContext());
                        if (!TextUtils.isEmpty(richMetaDataModel.content)) {
                            // Span count 1 keeps the whole text and only colours the key.
                            textView.setText(SearchResultAdapter.getSearchSpan(1, richMetaDataModel.content, key));
                            ll_content.addView(textView);
                            txtPosition++;
                        }
                        break;
                    case "picture":
                    case "video":
                        // Pictures and videos share one counter, so a diary with a picture, a
                        // video and another picture shows only the first two tiles; the third call
                        // gets position 2 and returns null.
                        MemberTimelineDiaryVH.DiaryPhotoView diaryPhotoView = getPhotoView(picPosition++, richMetaDataModel, ll_content.getContext());
                        if (diaryPhotoView != null) {
                            diaryPhotoView.setData(richMetaDataModel);
                            if ("video".equals(richMetaDataModel.type)) {
                                // Videos open the player with this element's own URL and pixel
                                // size; the lambda captures the element of this iteration.
                                diaryPhotoView.setOnClickListener(v -> THVideoPlayActivity.startVideoWithSize(ll_content.getContext(), richMetaDataModel.getVideoUrl(), richMetaDataModel.picture_width, richMetaDataModel.picture_height));
                            } else {
                                // Picture taps are forwarded to the row, so the row's own click
                                // handling runs.
                                diaryPhotoView.setOnClickListener((View v) -> itemView.performClick());
                            }
                            ll_content.addView(diaryPhotoView);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns the tile for a picture/video slot, creating and caching it on first use, or null for
     * slot 2 and above. New tiles span the full width and are centred.
     */
    private MemberTimelineDiaryVH.DiaryPhotoView getPhotoView(int position, RichMetaDataModel data, Context context) {
        if (position >= 2) return  null;
        MemberTimelineDiaryVH.DiaryPhotoView view = null;
        if (position < mPVCache.size()){
            view = mPVCache.get(position);
        } else {
            view = new MemberTimelineDiaryVH.DiaryPhotoView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(layoutParams);
            mPVCache.add(view);
        }
        // Margins are chosen from the current data on every bind, so a reused view gets the
        // spacing of the diary it now shows.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Server ids at or below 10000 get 20dp above and 10dp below; larger ids get 10dp above
        // and nothing below.
        if (data.getServerId() <= 10000L) {
            params.topMargin = DeviceUtils.dpToPx(20);
            params.bottomMargin = DeviceUtils.dpToPx(10);
        } else {
            params.topMargin = DeviceUtils.dpToPx(10);
            params.bottomMargin = 0;
        }
        // Reassigning the params makes the view request a new layout with the changed margins.
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Same lookup-or-create scheme as getPhotoView, limited to five slots. Players get a 10dp top
     * margin, which is fixed at creation.
     */
    private VoicePlayerView getAudioPlayView(int position, Context context) {
        if (position >= 5) return null;
        VoicePlayerView view = null;
        if (position < mAVCache.size()) {
            view = mAVCache.get(position);
        } else {
            view = new VoicePlayerView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DeviceUtils.dpToPx(10);
            view.setLayoutParams(layoutParams);
            mAVCache.add(view);
        }
        return view;
    }

    /**
     * Creates text views on demand for any index. The styling (10dp top gap, 2dp extra line
     * spacing, grey 14sp text) is applied only at creation, so binding only has to set the text.
     */
    private TextView getTextView(int position, Context context) {
        TextView view = null;
        if (position < mTVCache.size()) {
            view = mTVCache.get(position);
        } else {
            view = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DeviceUtils.dpToPx(10);
            view.setLayoutParams(layoutParams);
            view.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, ResourceUtils.getResource().getDisplayMetrics()), 1);
            view.setTextColor(ResourceUtils.getColorResource(R.color.color_8D8D8D));
            view.setTextSize(14);
            mTVCache.add(view);
        }
        return view;
    }
}
