package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

/**
 * ViewBinding for the AI feature setting layout: a tip for non-admins and one row with a switch
 * per AI feature.
 */
public final class AiFeatureSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView notAdminTip;

    @NonNull
    public final LinearLayout aiCaptionSettingLayout;

    @NonNull
    public final SwitchButton aiCaptionSettingSwitchButton;

    @NonNull
    public final LinearLayout aiYesteryearSettingLayout;

    @NonNull
    public final SwitchButton aiYesteryearSettingSwitchButton;

    @NonNull
    public final LinearLayout aiWeeklyExpressionsSettingLayout;

    @NonNull
    public final SwitchButton aiWeeklyExpressionsSettingSwitchButton;

    @NonNull
    public final LinearLayout aiStickerSettingLayout;

    @NonNull
    public final SwitchButton aiStickerSettingSwitchButton;

    private AiFeatureSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView notAdminTip,
            @NonNull LinearLayout aiCaptionSettingLayout, @NonNull SwitchButton aiCaptionSettingSwitchButton,
            @NonNull LinearLayout aiYesteryearSettingLayout, @NonNull SwitchButton aiYesteryearSettingSwitchButton,
            @NonNull LinearLayout aiWeeklyExpressionsSettingLayout, @NonNull SwitchButton aiWeeklyExpressionsSettingSwitchButton,
            @NonNull LinearLayout aiStickerSettingLayout, @NonNull SwitchButton aiStickerSettingSwitchButton) {
        this.rootView = rootView;
        this.notAdminTip = notAdminTip;
        this.aiCaptionSettingLayout = aiCaptionSettingLayout;
        this.aiCaptionSettingSwitchButton = aiCaptionSettingSwitchButton;
        this.aiYesteryearSettingLayout = aiYesteryearSettingLayout;
        this.aiYesteryearSettingSwitchButton = aiYesteryearSettingSwitchButton;
        this.aiWeeklyExpressionsSettingLayout = aiWeeklyExpressionsSettingLayout;
        this.aiWeeklyExpressionsSettingSwitchButton = aiWeeklyExpressionsSettingSwitchButton;
        this.aiStickerSettingLayout = aiStickerSettingLayout;
        this.aiStickerSettingSwitchButton = aiStickerSettingSwitchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiFeatureSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiFeatureSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ai_feature_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiFeatureSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.not_admin_tip;
            TextView notAdminTip = ViewBindings.findChildViewById(rootView, id);
            if (notAdminTip == null) {
                break missingId;
            }
            id = R.id.ai_caption_setting_layout;
            LinearLayout aiCaptionSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiCaptionSettingLayout == null) {
                break missingId;
            }
            id = R.id.ai_caption_setting_switch_button;
            SwitchButton aiCaptionSettingSwitchButton = ViewBindings.findChildViewById(rootView, id);
            if (aiCaptionSettingSwitchButton == null) {
                break missingId;
            }
            id = R.id.ai_yesteryear_setting_layout;
            LinearLayout aiYesteryearSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiYesteryearSettingLayout == null) {
                break missingId;
            }
            id = R.id.ai_yesteryear_setting_switch_button;
            SwitchButton aiYesteryearSettingSwitchButton = ViewBindings.findChildViewById(rootView, id);
            if (aiYesteryearSettingSwitchButton == null) {
                break missingId;
            }
            id = R.id.ai_weekly_expressions_setting_layout;
            LinearLayout aiWeeklyExpressionsSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiWeeklyExpressionsSettingLayout == null) {
                break missingId;
            }
            id = R.id.ai_weekly_expressions_setting_switch_button;
            SwitchButton aiWeeklyExpressionsSettingSwitchButton = ViewBindings.findChildViewById(rootView, id);
            if (aiWeeklyExpressionsSettingSwitchButton == null) {
                break missingId;
            }
            id = R.id.ai_sticker_setting_layout;
            LinearLayout aiStickerSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiStickerSettingLayout == null) {
                break missingId;
            }
            id = R.id.ai_sticker_setting_switch_button;
            SwitchButton aiStickerSettingSwitchButton = ViewBindings.findChildViewById(rootView, id);
            if (aiStickerSettingSwitchButton == null) {
                break missingId;
            }
            return new AiFeatureSettingBinding((LinearLayout) rootView, notAdminTip,
                    aiCaptionSettingLayout, aiCaptionSettingSwitchButton,
                    aiYesteryearSettingLayout, aiYesteryearSettingSwitchButton,
                    aiWeeklyExpressionsSettingLayout, aiWeeklyExpressionsSettingSwitchButton,
                    aiStickerSettingLayout, aiStickerSettingSwitchButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
