/*
 * Renders a "last moment" notification either as an MV template cover or as a legacy
 * image-and-title card, with an optional AI message row above either. bind records the incoming
 * template id and lets NotificationTemplateSelector assign one. The MV path is taken only when a
 * template id is set, SolteFenAI reports its core busy and the device runs Android Q or later. A
 * template id that changed is saved through NotificationCenter. The MV path falls back to the
 * legacy card when the template cannot be found.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.babies.FamilyMemberCache;
import app.media.url.ImageLoader2;
import app.mv.MvDownloadManager;
import app.network.ServerConfig;
import app.notification4.NotificationTemplateSelector;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.mv.widget.MVCoverView;
import com.seltanex.soltefen.views.notification.NotificationCenter;
import com.seltanex.soltefen.widgets.FlexibleViewGroup;
import com.soltefen.ai.SolteFenAI;

import java.util.List;

public class NotificationLastMomentHolder extends BaseHolder {

    //兼容老 Notification
    @BindView(R.id.ivLastMoment)
    ImageView ivLastMoment;
    @BindView(R.id.tvLastMomentTitle)
    TextView tvLastMomentTitle;
    @BindView(R.id.oldGroup)
    Group oldGroup;

    //MV卡片结构（AI notification 显示模板封面）
    @BindView(R.id.mvCardView)
    CardView mvCardView;
    @BindView(R.id.mvCoverView)
    MVCoverView mvCoverView;

    @BindView(R.id.aiMessageContainer)
    FlexibleViewGroup aiMessageContainer;

    public NotificationLastMomentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model item, List items) {
        super.bind(item, items);

        // Captured before assignTemplateId so a change made by the selector can be detected below.
        String currentTemplateId = item.template_id;
        NotificationTemplateSelector.assignTemplateId(item);

        updateAiMessage(item);

        //模板选择逻辑
        if (!TextUtils.isEmpty(item.template_id) && (SolteFenAI.getInstance().isCoreBusy()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //模板已变化，保存通知

            if (!TextUtils.equals(currentTemplateId, item.template_id)) {
                // Saved only when the id actually changed, so rebinding an unchanged item does not
                // write it again.
                NotificationCenter.getInstance().saveNotification(item);
            }

            //1.显示MV模板
            bindMvTemplate(item);
        } else {
            //2.显示旧版卡片
            bindLegacyCard(item);
        }
    }

    /**
     * Builds the web address by joining the web base URL, "vh5", the server name and "AiFeature",
     * then opens it in WebSafeBaseActivity. It serves as the click handler of the AI icon.
     */
    public final void openAiFeature(View v) {
        String url = StringFormatUtils.joinPath(ServerConfig.getWebUrl(false), "vh5", ServerConfig.getServerName());
        url = StringFormatUtils.joinPath(url, "AiFeature");
        WebSafeBaseActivity.start(aiMessageContainer.getContext(), url);
    }

    /**
     * Releases the MV cover view's resources.
     */
    public void releaseMvCover() {
        mvCoverView.release();
    }

    /**
     * Hides and empties the container when AI messages are off or the alert is empty. Otherwise it
     * looks up the text and icon children by id before clearing, so a rebind reuses them. Missing
     * children are created. The container is then cleared and refilled with exactly the text
     * followed by the icon.
     */
    public final void updateAiMessage(NotificationV2Model item) {
        if (aiMessageContainer == null)
            return;

        if (!item.use_ai_message || TextUtils.isEmpty(item.alert)) {
            aiMessageContainer.setVisibility(View.GONE);
            aiMessageContainer.clearAllViews();
            return;
        }

        aiMessageContainer.setHorizontalSpacing(DensityUtils.dpToPx(5));
        aiMessageContainer.setVerticalSpacing(0);

        TextView textView;
        ImageView icon;
        textView = aiMessageContainer.findViewById(R.id.text);
        icon = aiMessageContainer.findViewById(R.id.icon);

        if (textView == null) {
            textView = new TextView(aiMessageContainer.getContext());
            textView.setId(R.id.text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(ContextCompat.getColor(aiMessageContainer.getContext(), 2131099770));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                textView.setLineHeight(DensityUtils.dpToPx(20));
            } else {
                // Before Android P there is no setLineHeight, so a spacing multiplier of 1.42857
                // on 14dp text gives about 14 × 1.42857 ≈ 20dp per line.
                textView.setLineSpacing(0, 1.42857f);
            }
        }
        if (icon == null) {
            icon = new ImageView(aiMessageContainer.getContext());
            icon.setId(R.id.icon);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setImageResource(2131231567);
            icon.setOnClickListener(this::openAiFeature);
        }

        ViewGroup.LayoutParams param1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon's height is fixed at 20dp, the same as the text's line height.
        ViewGroup.LayoutParams param2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(20));

        aiMessageContainer.clearAllViews();

        textView.setText(item.alert);
        aiMessageContainer.addView(textView, param1);
        aiMessageContainer.addView(icon, param2);
        aiMessageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the MV card and hides the legacy group first. If the template is not found locally,
     * bindLegacyCard reverses both. The title uses the baby's display name only when the member is
     * cached, and the cover is set only when a moment exists.
     */
    public final void bindMvTemplate(NotificationV2Model item) {
        oldGroup.setVisibility(View.GONE);
        mvCardView.setVisibility(View.VISIBLE);

        VideoTemplateBean templateBean = MvDownloadManager.findTemplateById(item.template_id);
        if (templateBean == null) {
            bindLegacyCard(item);
            return;
        }

        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(item.baby_id);
        if (iMember != null) {
            tvNotificationTitle.setText(Global.getFormattedString(2131953153, iMember.getMDisplayName()));
        }

        List<NMoment> moments = item.getMoments();
        if (moments != null && !moments.isEmpty()) {
            NMoment moment = moments.get(0);
            mvCoverView.setData(templateBean, moment);
        }

    }

    /**
     * The image loads from the first moment's picture at ImageLoader2.remainingHeight. The image
     * and message title are set only when at least one moment exists.
     */
    public final void bindLegacyCard(NotificationV2Model item) {
        mvCardView.setVisibility(View.GONE);
        oldGroup.setVisibility(View.VISIBLE);

        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(item.baby_id);
        if (iMember != null) {
            tvNotificationTitle.setText(Global.getFormattedString(2131953153, iMember.getMDisplayName()));
        }

        List<NMoment> moments = item.getMoments();
        if (moments != null && !moments.isEmpty()) {
            NMoment moment = moments.get(0);
            ImageLoader2.getInstance().displayRotatedDefault(moment.getPicture(ImageLoader2.remainingHeight), ImageLoader2.remainingHeight, ivLastMoment, null);
            tvLastMomentTitle.setText(item.msg);
        }
    }

}
