/*
 * Fills a table of a baby's height or weight records, one row per record. Each row shows the value
 * in the chosen unit, the range from the two WHO lists for the baby's age at that record, the
 * record date and the age since the birthday. The constructor's type fixes whether rows read
 * height or weight, and the matching unit setter picks the label and the conversion. setWHOData
 * must be called before rows render, because getView indexes those lists whenever the age index is
 * usable.
 */
package com.seltanex.soltefen.views.baby.HeightAndWeight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeightAdapter extends BaseAdapter {
    /**
     * Suffix appended to every formatted value and to both range bounds.
     */
    private String unit;
    public static final int TYPE_HEIGHT = 0;
    public static final int TYPE_WEIGHT = 1;

    private List<HeightAndWeightBean> mDataList;

    private Context mContext;
    private LayoutInflater mLi;

    private Baby mBaby;
    private Date mBirthday;
    /**
     * Birthday and age are read once here; an age below 2 makes getView use the getGapCount index,
     * and any other age uses the getMD index.
     */
    private int age;

    /**
     * Despite the names, a weight adapter keeps its weight bounds here too; getView applies the
     * same index to both lists.
     */
    private ArrayList<Float> WHOHeightLowList;
    private ArrayList<Float> WHOHeightHighList;

    private int type = TYPE_HEIGHT;

    /**
     * True means inches (centimetres divided by 2.54) or pounds (kilograms times 2.2046225); false
     * leaves values unconverted.
     */
    private boolean isEnUnit = false;

    public HeightAdapter(Context context, List<HeightAndWeightBean> list, Baby baby, int type, boolean isEnUnit) {
        mContext = context;
        mDataList = list;
        mBaby = baby;
        mBirthday = mBaby.getBirthday();
        age = mBaby.getAge();// 此处baby可能为空
        this.type = type;
        mLi = LayoutInflater.from(mContext);

        if(this.type == TYPE_HEIGHT) {
            setHeightInUnit(isEnUnit);
        } else {
            setWeightLbUnit(isEnUnit);
        }
    }

    /**
     * Both unit setters write the same unit and isEnUnit fields, so call the one matching the
     * adapter's type, or the label and the conversion disagree.
     */
    public void setHeightInUnit(boolean isInUnit) {
        if(isInUnit) {
            unit = "in";
        } else {
            unit = "cm";
        }
        isEnUnit = isInUnit;
    }
    public void setWeightLbUnit(boolean isInUnit) {
        if(isInUnit) {
            unit = "lb";
        } else {
            unit = "kg";
        }
        isEnUnit = isInUnit;
    }

    public void setWHOData(ArrayList<Float> lowList, ArrayList<Float> highList) {
        WHOHeightLowList = lowList;
        WHOHeightHighList = highList;
    }

    /**
     * Only replaces the list; the caller has to call notifyDataSetChanged for the table to redraw.
     */
    public void setData(List<HeightAndWeightBean> list) {
        mDataList = list;
    }

    @Override
    public int getCount() {
        if(mDataList != null)
            return mDataList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row caches its four text views and its divider in a ViewHolder tag, so recycled
        // rows skip findViewById.
        if(convertView == null) {
            convertView = mLi.inflate(R.layout.height_record_table_item, null);
            vh = new ViewHolder();
            vh.leftTopTV = convertView.findViewById(R.id.hrti_leftTopTV);
            vh.leftBottomTV = convertView.findViewById(R.id.hrti_leftBottomTV);
            vh.rightTopTV = convertView.findViewById(R.id.hrti_rightTopTV);
            vh.rightBottomTV = convertView.findViewById(R.id.hrti_rightBottomTV);
            vh.bottomLine = convertView.findViewById(R.id.hrti_bottomLine);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Only the last row shows the bottom divider; visibility is set on every pass because
        // recycled rows keep their last state.
        if(position == mDataList.size() - 1) {
            vh.bottomLine.setVisibility(View.VISIBLE);
        } else {
            vh.bottomLine.setVisibility(View.GONE);
        }

        HeightAndWeightBean data = mDataList.get(position);
        float dataValue;
        if(type == TYPE_HEIGHT) {
            // Example: 100 cm in inches gives 39.37, shown as "39.37in"; 10 kg in pounds gives
            // 22.046225, shown as "22.05lb" by the ##0.00 pattern.
            dataValue = data.height/(isEnUnit?2.54f:1.0f);
        } else {
            dataValue = data.weight* (isEnUnit?2.2046225f:1.0f);
        }

        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        vh.leftTopTV.setText(decimalFormat.format(dataValue) + unit);
        if(age < 2) {
            int which = DateHelper.getGapCount(mBirthday, data.getRecordDate());
            // A negative index hides the range line; any other index is used directly on both WHO
            // lists.
            if(which > -1) {
                float who_low,who_high;
                if(type == TYPE_HEIGHT) {
                    who_low = WHOHeightLowList.get(which)/(isEnUnit?2.54f:1.0f);
                    who_high = WHOHeightHighList.get(which)/(isEnUnit?2.54f:1.0f);
                } else {
                    who_low = WHOHeightLowList.get(which)* (isEnUnit?2.2046225f:1.0f);
                    who_high = WHOHeightHighList.get(which)* (isEnUnit?2.2046225f:1.0f);
                }
                vh.leftBottomTV.setText(decimalFormat.format(who_low) + unit + "-" + decimalFormat.format(who_high) + unit);
                vh.leftBottomTV.setVisibility(View.VISIBLE);
            } else {
                vh.leftBottomTV.setVisibility(View.GONE);
            }
        } else {
            int[] mdArr = DateHelper.getMD(mBirthday, data.getRecordDate());
            int which = mdArr[0];
            // Here only indexes 0 through 60 are looked up, and any exception from the lookup
            // hides the range line instead of failing the row.
            if(which < 61 && which > -1) {
                try {
                    float who_low,who_high;
                    if(type == TYPE_HEIGHT) {
                        who_low = WHOHeightLowList.get(which)/(isEnUnit?2.54f:1.0f);
                        who_high = WHOHeightHighList.get(which)/(isEnUnit?2.54f:1.0f);
                    } else {
                        who_low = WHOHeightLowList.get(which)* (isEnUnit?2.2046225f:1.0f);
                        who_high = WHOHeightHighList.get(which)* (isEnUnit?2.2046225f:1.0f);
                    }
                    vh.leftBottomTV.setText(decimalFormat.format(who_low) + unit + "-" + decimalFormat.format(who_high) + unit);
                    vh.leftBottomTV.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    vh.leftBottomTV.setVisibility(View.GONE);
                }
            } else {
                vh.leftBottomTV.setVisibility(View.GONE);
            }
        }
        Date date = data.getRecordDate();
        // Right column: the record date on top, and the age from the birthday to that date
        // underneath.
        vh.rightTopTV.setText(DateHelper.getYYYYMMDDFormat(date.getTime()));
        vh.rightBottomTV.setText(DateHelper.ymddayFromBirthday(mBirthday, date));

        return convertView;
    }

    private class ViewHolder {
        TextView leftTopTV;
        TextView leftBottomTV;
        TextView rightTopTV;
        TextView rightBottomTV;
        View bottomLine;
    }
}
