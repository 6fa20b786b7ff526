/*
 * Shows and edits the description for one day under that day's moments. bindData turns a yyyyMMdd
 * number into a yyyy-MM-dd key, reads that day's text from the server bean and appends an edit
 * icon when editing is allowed. A tap opens a dialog whose result goes into desText at once and is
 * posted to the server. The reply either merges the text into the cached tag or restores the old
 * value, checking currentDateKey first because the holder may have been rebound.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.TagDescEditDialog;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.evvelia.util.CenterAlignImageSpan;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.HashMap;

public class NTagDetailFootVH extends BaseHolder {
    @BindView(R.id.tv_add_des)
    TextView addDesTv;
    /**
     * Description shown for the bound day, also used to prefill the edit dialog.
     */
    private String desText;
    private NTagDetailActivity.EnterBean bean;
    private String currentDateKey;
    private final Drawable drawable;
    public NTagDetailFootVH(View itemView) {
        super(itemView);

        addDesTv.setOnClickListener(view->editDesc(view));
        drawable = ResourceUtils.getDrawable(R.drawable.icon_edit_des_default);
        // An image span draws its drawable within the drawable's bounds, so they are set once to
        // the icon's intrinsic size.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
    }

    public void bindData(long date, NTagDetailActivity.EnterBean bean) {
        this.bean = bean;
        // date is encoded as yyyyMMdd
        long year = date / 10000;
        // For example, a remainder of 507 from date % 10000 gives month 5 and day 7, and the key
        // ends in -05-07.
        long month = (date % 10000) / 100;
        long day = date % 100;

        // Month and day are zero-padded to two digits, and the year is written as is.
        currentDateKey = String.valueOf(year) + "-" + (month<10?"0":"") + String.valueOf(month) + "-" + (day<10?"0":"") + String.valueOf(day);
        desText = bean.getServerBean().getDayDesc(currentDateKey);
        SpannableStringBuilder stringBuilder;
        if(TextUtils.isEmpty(desText)) {
            if(bean.canEdit) {
                // Two spaces are appended and the last one is covered by the edit icon span,
                // leaving one space before the icon.
                stringBuilder = new SpannableStringBuilder(Global.getString(R.string.add_desc)+"  ");
                stringBuilder.setSpan(new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), stringBuilder.length() - 1, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else
                stringBuilder = new SpannableStringBuilder();
            // Empty descriptions are gray and set ones dark gray; a reader without edit rights
            // sees nothing for an empty day.
            addDesTv.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
        }else {
            if(bean.canEdit) {
                stringBuilder = new SpannableStringBuilder(desText+"  ");
                stringBuilder.setSpan(new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), stringBuilder.length() - 1, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else
                stringBuilder = new SpannableStringBuilder(desText);
            addDesTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        }

        addDesTv.setText(stringBuilder);
    }

    private void editDesc(final View view) {
        if(!bean.canEdit)
            return;
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }
        // The dialog result is applied to desText before the request, and the previous text is
        // kept so a failed save can restore it.
        TagDescEditDialog.showDialog(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), desText, Global.getString(R.string.add_desc), desText -> {
            // The lambda parameter shadows the field, so this.desText still reads the value from
            // before the edit.
            String oldDesc = this.desText;
            this.desText = desText;
            updateDesc(oldDesc,desText);
        });
    }

    private void updateDesc(final String oldDesc, final String desc) {
        HashMap<String,String> postBean = new HashMap<>();
        String currentDesc = desc;
        // A cleared description is sent as an empty string rather than null.
        if(currentDesc == null)
            currentDesc = "";
        postBean.put(currentDateKey, currentDesc);
        // The key is captured because the holder may be rebound to another day before the reply
        // arrives.
        final String dateKey = currentDateKey;
        //post desc
        String descJSon = Global.getGson().toJson(postBean);
        ImageTagServiceFactory.changeTagDesc(bean.babyId, bean.getTagId(), descJSon, new THDataCallback<TagModifyForServer>() {
            @Override
            public void dataLoadSuccess(int statusCode, TagModifyForServer entity) {
                // The saved entry is merged into the cached tag's tag_day_desc map, and the map is
                // created on first use.
                if (bean.getServerBean().getTag().tag_day_desc == null) {
                    bean.getServerBean().getTag().tag_day_desc = postBean;
                } else {
                    bean.getServerBean().getTag().tag_day_desc.putAll(postBean);
                }

                // The row's text is replaced only if it still shows the saved day.
                if (dateKey.equals(currentDateKey))
                    addDesTv.setText(new SpanUtils()
                            .append(desc)
                            .appendSpace(5)
                            .appendImage(R.drawable.icon_edit_des_default, 2).create());
            }

            @Override
            public void dataLoadFail(int statusCode, ServerError error) {
                // On failure desText is restored only for the same day, but the toast shows either
                // way.
                if (dateKey.equals(currentDateKey))
                    desText = oldDesc;
                THToast.show(R.string.prompt_modify_fail);
            }
        });
    }
}
