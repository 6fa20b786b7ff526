package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.familytree.relation.bean.RelationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of relation names (dad, mum, grandpa, ...) of which one can be chosen. It is given either
 * relation keys (the direct family) or the relative relations from the server, optionally with a
 * preselected position; a tap selects a cell and tells the listener the relation key.
 */
public class RelationPickerGridView extends GridView {

    /**
     * Told the key of the relation the user picked.
     */
    public interface OnRelationSelectedListener {
        void onRelationSelected(String relationKey);
    }

    private final List<String> mKeys = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private int mSelectedPosition = -1;
    private OnRelationSelectedListener mListener;
    private final RelationAdapter mAdapter = new RelationAdapter();

    public RelationPickerGridView(Context context) {
        this(context, null);
    }

    public RelationPickerGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationPickerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getNumColumns() <= 0) {
            setNumColumns(3);
        }
        int spacing = dpToPx(12);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
        setSelector(android.R.color.transparent);
        setAdapter(mAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedPosition = position;
                mAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onRelationSelected(mKeys.get(position));
                }
            }
        });
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setListener(OnRelationSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Relation keys, shown by their localized names, with nothing selected.
     */
    public void setData(List<String> relationKeys) {
        setDataForDirect(relationKeys, -1);
    }

    /**
     * Relation keys, shown by their localized names; selectedPosition (or -1 for none) is
     * selected.
     */
    public void setDataForDirect(List<String> relationKeys, int selectedPosition) {
        mKeys.clear();
        mNames.clear();
        if (relationKeys != null) {
            for (String key : relationKeys) {
                mKeys.add(key);
                mNames.add(StringHelper.getRelationVisibleByKey(key));
            }
        }
        select(selectedPosition);
    }

    /**
     * The relative relations from the server; selectedPosition (or -1 for none) is selected.
     */
    public void setData(List<RelationModel> relations, int selectedPosition) {
        mKeys.clear();
        mNames.clear();
        if (relations != null) {
            for (RelationModel relation : relations) {
                mKeys.add(relation.relationKey);
                mNames.add(relation.getDisplayName());
            }
        }
        select(selectedPosition);
    }

    /**
     * Clears the selection.
     */
    public void reset() {
        select(-1);
    }

    public String getSelectedRelation() {
        return mSelectedPosition >= 0 && mSelectedPosition < mKeys.size() ? mKeys.get(mSelectedPosition) : null;
    }

    private void select(int position) {
        mSelectedPosition = position >= 0 && position < mKeys.size() ? position : -1;
        mAdapter.notifyDataSetChanged();
    }

    private class RelationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mNames.size();
        }

        @Override
        public Object getItem(int position) {
            return mKeys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : createCell();
            boolean selected = position == mSelectedPosition;
            cell.setText(mNames.get(position));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dpToPx(20));
            if (selected) {
                background.setColor(ResourceUtils.getColor(R.color.colorPrimary));
                cell.setTextColor(ResourceUtils.getColor(R.color.white));
            } else {
                background.setColor(ResourceUtils.getColor(R.color.gray_efefef));
                cell.setTextColor(ResourceUtils.getColor(R.color.gray_deep));
            }
            cell.setBackground(background);
            cell.setSelected(selected);
            return cell;
        }

        private TextView createCell() {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40)));
            return cell;
        }
    }
}
