/*
 * Shows a mood icon beside a line of text. With likes present, it shows the distinct likers' names
 * in blue and bold, followed by the mood text in yellow. With no likes, it hides itself. The
 * single-argument setLikesData shows only the icon and the bold mood name, without touching
 * visibility or the stored likes.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.MoodResources;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.raldevio.shop.R;

import java.util.HashSet;
import java.util.List;

/**
 * 用于展示点赞列表的View
 */
public class BravaVanLikesTextView extends AppCompatTextView {
    /**
     * Raw list stored by setLikesData and read back in showNames, which casts each element to
     * LikesModel.
     */
    public List likes;

    public BravaVanLikesTextView(Context context) {
        this(context, null);
    }

    public BravaVanLikesTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BravaVanLikesTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Centers the text against the left compound icon, with a 4dp gap between them.
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(DensityUtils.dpToPx(4));
    }

    public void setLikesData(String moodId, List<LikesModel> likes, boolean hasEmotion) {
        // The mood icon is drawn at 24dp square. setBounds is needed because setCompoundDrawables
        // uses the drawable's bounds as they are.
        Drawable drawable = AppCompatResources.getDrawable(getContext(), MoodResources.MoodLookup.getMoodIcon(moodId));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24));
        }

        this.likes = likes;

        // A null or empty list clears the icon and hides the view, so no names are built.
        if (likes == null || likes.isEmpty()) {
            setCompoundDrawables(null, null, null, null);
            setVisibility(GONE);
        } else {
            setCompoundDrawables(drawable, null, null, null);
            setVisibility(VISIBLE);

            showNames(moodId, hasEmotion);
        }
    }

    // 只有小表情
    public void setLikesData(String moodId) {
        // Mood-only variant. It always sets the icon and the bold mood name, leaving visibility
        // and likes as they were.
        Drawable drawable = AppCompatResources.getDrawable(getContext(), MoodResources.MoodLookup.getMoodIcon(moodId));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24));
        }

        setCompoundDrawables(drawable, null, null, null);
        String moodName = MoodResources.MoodLookup.getMoodText(moodId);
        setText(new SpanUtils().append(moodName)
                .setForegroundColor(getContext().getColor(R.color.color_emotion_text1))
                .setBold()
                .create());
    }

    private void showNames(String moodId, boolean hasEmotion) {
        if (likes == null || likes.isEmpty()) return;

        StringBuilder nameBuilder = new StringBuilder();
        // Likers are deduplicated by user_id and the first occurrence is kept. Example: entries
        // for users 1, 2, 1 yield two names, each followed by the separator string.
        HashSet userIds = new HashSet<>();
        for (LikesModel model : (List<LikesModel>) likes) {
            // Null entries are skipped without affecting the deduplication.
            if (model == null) continue;
            if (userIds.contains(model.user_id)) continue; // 已处理过的，直接跳过

            userIds.add(model.user_id);
            nameBuilder.append(model.getCustomName())
                    .append(Global.getStringResource(R.string.dunhao));
        }
        // The trailing separator is replaced by the full-width colon. The code takes the separator
        // as two characters in English or Italian locales and one otherwise. Example: two names
        // plus a two-character separator each lose the last two characters before the colon is
        // added.
        int commaLen = DensityUtils.isEnglishLocale() || DensityUtils.isItalianLocale() ? 2 : 1;
        String abcText = nameBuilder.replace(nameBuilder.length() - commaLen, nameBuilder.length(), "：").toString();

        String likeText = MoodResources.MoodLookup.getMoodText(moodId);
        // The like suffix is added after the mood text only when hasEmotion is true.
        likeText += hasEmotion ? getContext().getString(R.string.baby_book_detail_like) : "";
        // The names part is styled blue and bold, and the mood text that follows is styled yellow.
        CharSequence fullText = new SpanUtils().append(abcText)
                .setForegroundColor(getContext().getColor(R.color.color_bravavan_blue))
                .setBold()
                .append(likeText)
                .setForegroundColor(getContext().getColor(R.color.color_bravavan_yellow))
                .create();

        setText(fullText);
    }
}
