/*
 * Shows and edits the per-day description under one day's group on the tag detail screen. bindDay
 * turns a yyyyMMdd number into a dashed key, looks up that day's text on the shared params entity
 * and renders it, adding an icon only when the params are editable. A click opens an edit dialog
 * whose result passes through onDescSaved to saveDescription. saveDescription sends a one-entry
 * JSON map to the server and, on success, merges that map into the tag's day-description table.
 * dayKey and description are per-holder state that each bindDay overwrites, so the server
 * callbacks compare keys before touching the view.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.TagDescEditDialog;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.raldevio.shop.R;

import app.dialog.ToastUtils;

import network.NetworkUtils;
import app.network.ServerCallback;

import app.talravo.CenteredImageSpan;

import java.util.HashMap;

public class NTagDetailFootVH extends ContextViewHolder {

    @BindView(R.id.addDesTv)
    TextView addDesTv;

    public NTagDetailActivity.TagDetailParams dayInfo;
    public String dayKey, description;

    /**
     * Shared by every bindDay call; its bounds are set once to its intrinsic size, because an
     * image span draws the drawable within its bounds.
     */
    public final Drawable icon;

    public NTagDetailFootVH(View itemView) {
        super(itemView);

        addDesTv.setOnClickListener(this::onAddDescClick);

        icon = ResourceUtils.getDrawable(2131232039);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    public void bindDay(long day, NTagDetailActivity.TagDetailParams params) {
        this.dayInfo = params;
        // day is encoded as yyyyMMdd
        long year = day / 10000;
        long month = (day % 10000) / 100;
        long mday = day % 100;

        // Month and day are zero-padded to two digits, so a month of 3 becomes 03; the same key is
        // used for the lookup here and as the map key sent in saveDescription.
        dayKey = year + "-" + (month<10?"0":"") + month + "-" + (mday<10?"0":"") + mday;
        description = params.getEntity().getDayDesc(dayKey);
        SpannableStringBuilder spans;
        if(TextUtils.isEmpty(description)) {
            if(params.editable) {
                // Two trailing spaces: the image span covers only the last one, which leaves one
                // plain space between the text and the icon.
                String str = Global.getStringResource(2131951662) + "  ";
                spans = new SpannableStringBuilder(str);
                spans.setSpan(new CenteredImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE), spans.length() - 1, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Read-only params with no description show empty text.
                spans = new SpannableStringBuilder();
            }
            // The empty and filled states use different text colors.
            addDesTv.setTextColor(ResourceUtils.getColor(2131100707));
        } else {
            if(params.editable) {
                String str = description + "  ";
                spans = new SpannableStringBuilder(str);
                spans.setSpan(new CenteredImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE), spans.length() - 1, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spans = new SpannableStringBuilder(description);
            }
            addDesTv.setTextColor(ResourceUtils.getColor(2131100860));
        }
        addDesTv.setText(spans);
    }

    public final void onAddDescClick(View v) {
        // Read-only params make the whole row ignore clicks.
        if(!dayInfo.editable)
            return;

        // Checked before the dialog opens, so an offline user is told at once rather than after
        // editing.
        if(!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(2131954061);
            return;
        }
        TagDescEditDialog.showDialog(((AppCompatActivity)v.getContext()).getSupportFragmentManager(),
                description, Global.getStringResource(2131951662), desc -> onDescSaved(desc));
    }

    public final void onDescSaved(String desc) {
        // The local description changes at once, before the server answers, and goes back if the
        // request fails.
        String old = this.description;
        this.description = desc;
        saveDescription(old, desc);
    }

    public final void saveDescription(String old, String desc) {
        HashMap<String, String> map = new HashMap<>();
        // A null description is sent and stored as an empty string, and the map holds only this
        // day's entry.
        map.put(dayKey, desc!=null?desc:"");
        // Captures the day being saved, since a recycled holder may be rebound to another day
        // before the server answers.
        final String key = dayKey;
        String json = Global.getGson().toJson(map);

        TagFactory.removeTagFromPhoto(dayInfo.babyId, dayInfo.getResolvedTagId(), json, new ServerCallback<TagModifyForServer>(){
            @Override
            public void onSuccess(int code, TagModifyForServer data) {
                // Uses the sent map as the table when the tag has none yet; otherwise it merges
                // the map in, replacing any older text for this day.
                if(dayInfo.getEntity().getTag().tag_day_desc == null) {
                    dayInfo.getEntity().getTag().tag_day_desc = map;
                } else {
                    dayInfo.getEntity().getTag().tag_day_desc.putAll(map);
                }
                // Redraws only while this holder still shows the saved day, while the model update
                // above happens either way.
                if(key.equals(dayKey))
                    addDesTv.setText(new SpanUtils().append(desc)
                            .appendSpace(5).appendImage(2131232039, 2)
                            .create());
            }

            @Override
            public void onError(int code, ServerError error) {
                // The rollback applies only if the holder still shows that day, and the error
                // toast appears regardless.
                if(key.equals(dayKey))
                    description = old;
                ToastUtils.showToastRes(2131954059);
            }
        });
    }
}
