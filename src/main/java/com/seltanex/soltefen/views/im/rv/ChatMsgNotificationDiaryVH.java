/*
 * Shows a diary-style notification with an action line, an optional comment line, and an abstract
 * of the first moment's rich content. setData first applies text colors and line limits through
 * setTextUI by category and type. It then decides the comment line and picks one abstract form by
 * counting the first moment's entries by type. The date is formatted but kept hidden.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.Date;
import java.util.List;

public class ChatMsgNotificationDiaryVH extends ChatMsgNotificationBaseVH {
    private static int size = bubbleMaxWidth + DeviceUtils.dpToPx(30.0);
    @BindView(R.id.layoutRoot)
    public    LinearLayout layoutRoot;
    @BindView(R.id.tv_diary_action)
    public    TextView     tvDiaryAction;
    @BindView(R.id.tv_diary_action_date)
    public    TextView     tvDate;
    @BindView(R.id.tv_diary_abstract)
    public    TextView     tvDiaryAbstract;
    @BindView(R.id.layout_diary_voice)
    public    LinearLayout layoutDiaryVoice;
    @BindView(R.id.tv_diary_comment)
    public    TextView     tvDiaryComment;
    @BindView(R.id.layout_diary_abstract)
    public    LinearLayout layoutDiaryAbstract;

    ChatMsgNotificationDiaryVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long time) {
        super.setData(msg, time);
        tvDiaryAction.setText(msg.notificationV2Model.msg);
        tvDate.setText(DateFormat.format("HH:mm", new Date(msg.time)));
        tvDate.setVisibility(View.GONE);

        // Styling runs before content, so the abstract and comment views get their colors and line
        // cap for this notification. For combinations setTextUI does not match, the values from
        // the previous bind stay.
        setTextUI(msg.notificationV2Model);

        // The comment line appears only for type "comment" with non-empty content, prefixed with
        // the comment label and a full-width colon. Every other case hides it.
        if ("comment".equals(msg.notificationV2Model.type)) {
            if (StringUtils.isEmpty(msg.notificationV2Model.content)) {
                tvDiaryComment.setVisibility(View.GONE);
            }else {
                tvDiaryComment.setVisibility(View.VISIBLE);
                tvDiaryComment.setText(Global.getString(R.string.label_comment) + "：" + msg.notificationV2Model.content);
            }
        }else {
            tvDiaryComment.setVisibility(View.GONE);
        }
        // The abstract needs a first moment whose fields hold a non-empty moments list; otherwise
        // the whole abstract layout is hidden. Only moments.get(0) is read, and further moments
        // are ignored.
        if (CollectionUtils.isEmpty(msg.notificationV2Model.moments))
            layoutDiaryAbstract.setVisibility(View.GONE);
        else {
            layoutDiaryAbstract.setVisibility(View.VISIBLE);
            if (msg.notificationV2Model.moments.get(0).fields==null || !CollectionUtils.isNotEmpty(msg.notificationV2Model.moments.get(0).fields.moments)) {
                layoutDiaryAbstract.setVisibility(View.GONE);
            }else {
                layoutDiaryAbstract.setVisibility(View.VISIBLE);
                List<RichMetaDataModel> metaList = msg.notificationV2Model.moments.get(0).fields.moments;
                int textCount = 0;
                int videoCount = 0;
                int imageCount = 0;
                int audioCount = 0;
                String text = null;
                // Counts entries by type. A "text" entry counts only if hasValidWord accepts its
                // content, and text keeps the last such entry. "rich_text" raises textCount
                // without setting text, and unknown types are skipped.
                for (int i = 0; i < metaList.size(); i++) {
                    if ("text".equals(metaList.get(i).type) && StringUtils.hasValidWord(metaList.get(i).content)) {
                        text = metaList.get(i).content;
                        textCount++;
                    }else if ("picture".equals(metaList.get(i).type)) {
                        imageCount++;
                    }else if ("rich_text".equals(metaList.get(i).type)) {
                        textCount++;
                    }else if ("video".equals(metaList.get(i).type)) {
                        videoCount++;
                    }else if ("audio".equals(metaList.get(i).type)) {
                        audioCount++;
                    }
                }
                // The order of precedence is plain text, then video, then picture, then audio,
                // which shows the voice layout instead of text. For example, picture, video,
                // rich_text gives textCount 1 but a null text, so the video placeholder is shown.
                if (textCount > 0 && text != null) {
                    tvDiaryAbstract.setText(text);
                    tvDiaryAbstract.setVisibility(View.VISIBLE);
                    layoutDiaryVoice.setVisibility(View.GONE);
                }else if (videoCount > 0) {
                    tvDiaryAbstract.setText("[视频]");
                    tvDiaryAbstract.setVisibility(View.VISIBLE);
                    layoutDiaryVoice.setVisibility(View.GONE);
                }else if (imageCount > 0) {
                    tvDiaryAbstract.setText("[图片]");
                    tvDiaryAbstract.setVisibility(View.VISIBLE);
                    layoutDiaryVoice.setVisibility(View.GONE);
                }else if (audioCount > 0) {
                    tvDiaryAbstract.setVisibility(View.GONE);
                    layoutDiaryVoice.setVisibility(View.VISIBLE);
                }else {
                    tvDiaryAbstract.setVisibility(View.GONE);
                    layoutDiaryVoice.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A null model returns without changing styles. Update or moment rich text uses -11053225 for
     * the abstract with 4 lines and -4868683 for the comment. Event (with event_layout "text") and
     * diary comments use -4868683 with 2 lines and -11053225 for the comment. Event and diary
     * likes use the same colors with 4 lines. Other combinations change nothing.
     */
    private void setTextUI(NotificationV2Model model){
        if (model == null) {
            return;
        }

        if("update".equals(model.category) && "rich_text".equals(model.type)){
            tvDiaryAbstract.setTextColor(-11053225);
            tvDiaryAbstract.setMaxLines(4);
            tvDiaryComment.setTextColor(-4868683);
        }else if("moment".equals(model.category) && "content".equals(model.type)
                && "rich_text".equals(model.moment_type)){
            tvDiaryAbstract.setTextColor(-11053225);
            tvDiaryAbstract.setMaxLines(4);
            tvDiaryComment.setTextColor(-4868683);
        }else if("event".equals(model.category) && "comment".equals(model.type) && "text".equals(model.event_layout)){
            tvDiaryAbstract.setTextColor(-4868683);
            tvDiaryAbstract.setMaxLines(2);
            tvDiaryComment.setTextColor(-11053225);
        }else if("event".equals(model.category) && "like".equals(model.type) && "text".equals(model.event_layout)){
            tvDiaryAbstract.setTextColor(-4868683);
            tvDiaryAbstract.setMaxLines(4);
            tvDiaryComment.setTextColor(-11053225);
        }else if("diary".equals(model.category) && "like".equals(model.type)){
            tvDiaryAbstract.setTextColor(-4868683);
            tvDiaryAbstract.setMaxLines(4);
            tvDiaryComment.setTextColor(-11053225);
        }else if("diary".equals(model.category) && "comment".equals(model.type)){
            tvDiaryAbstract.setTextColor(-4868683);
            tvDiaryAbstract.setMaxLines(2);
            tvDiaryComment.setTextColor(-11053225);
        }
    }
}
