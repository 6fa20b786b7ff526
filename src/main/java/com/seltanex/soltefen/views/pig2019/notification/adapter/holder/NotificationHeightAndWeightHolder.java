/*
 * Shows a height or weight reading as a number plus an upper-cased unit, and hides the value row
 * when the content is empty. Content with a "/" is shown as is: "75/cm" gives "75" and "CM".
 * Content without a "/" is converted to the display unit. For type "height" the "cm" is removed
 * before formatting; any other type is treated as weight and "kg" is removed. The number is the
 * text before the first space of the formatted value. A first segment of four or more characters
 * uses 16/8 text sizes instead of 20/12.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tag.search.TagHelper;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

public class NotificationHeightAndWeightHolder extends BaseHolder {
    @BindView(R.id.llHeightWeightValue)
    LinearLayout llHeightWeightValue;
    @BindView(R.id.tvHeightValue)
    TextView tvHeightValue;
    @BindView(R.id.tvHeightSymbol)
    TextView tvHeightSymbol;

    public NotificationHeightAndWeightHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void bind(NotificationV2Model item, List items) {
        super.bind(item, items);

        if (TextUtils.isEmpty(item.content)) {
            llHeightWeightValue.setVisibility(View.GONE);
        } else {
            String arr[]=item.content.split("/");

            if (arr.length < 2) {
                llHeightWeightValue.setVisibility(View.VISIBLE);

                String value = "";
                String unit = "";
                if ("height".equals(item.type)) {
                    value = TagHelper.formatValue(item.content.replace("cm", ""), "cm", TagHelper.getDisplayHeightUnit()) + " " + TagHelper.getDisplayHeightUnit();
                    unit = TagHelper.getDisplayHeightUnit();
                } else {
                    value = TagHelper.formatValue(item.content.replace("kg", ""), "kg", TagHelper.getWeightUnit()) + " " + TagHelper.getWeightUnit();
                    unit = TagHelper.getWeightUnit();
                }
                String newArr[]=value.split(" ");
                tvHeightValue.setText(newArr[0]);
                tvHeightSymbol.setText(unit.toUpperCase());
                // In this branch arr[0] is the whole content, unit included, so "75cm" (four
                // characters) gets the smaller sizes.
                if (arr[0].length() >= 4) {
                    tvHeightValue.setTextSize(16);
                    tvHeightSymbol.setTextSize(8);
                } else {
                    tvHeightValue.setTextSize(20);
                    tvHeightSymbol.setTextSize(12);
                }
            } else {
                llHeightWeightValue.setVisibility(View.VISIBLE);

                tvHeightValue.setText(arr[0]);
                tvHeightSymbol.setText(arr[1].toUpperCase());
                if (arr[0].length() >= 4) {
                    tvHeightValue.setTextSize(16);
                    tvHeightSymbol.setTextSize(8);
                } else {
                    tvHeightValue.setTextSize(20);
                    tvHeightSymbol.setTextSize(12);
                }
            }
        }
    }
}
