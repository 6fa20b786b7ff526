package com.seltanex.soltefen.views.milestone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.baby.beans.BabyCircleItemBean;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.milestone.bean.FamilyTagsForServer;

import java.util.ArrayList;
import java.util.List;

import app.babies.FamilyMemberCache;

/**
 * Horizontal selector of a baby's family tags on the family tag page: one {@link FamilyView} cell
 * per relative (avatar and relation name) and a last "add" cell. Selecting a relative reports its
 * tag with the direction of the move (true when the new one lies right of the old one); the "add"
 * cell reports a null tag (the page opens the invite screen). The tag named by
 * {@link #setInitTagId} (else the first) is selected when the data arrives.
 */
public class SelectFamilyView extends HorizontalScrollView {

    /** Receives the selected relative's tag, or null for the "add" cell. */
    public interface OnItemSelectedListener {
        void onItemSelected(boolean animateLeft, FamilyTagsForServer.FamilyTag tag);
    }

    private static final float UNSELECTED_ALPHA = 0.5f;

    private final LinearLayout container;
    private final List<FamilyTagsForServer.FamilyTag> tags = new ArrayList<>();
    private OnItemSelectedListener listener;
    private String initTagId;
    private int selectedIndex = -1;

    public SelectFamilyView(@NonNull Context context) {
        this(context, null);
    }

    public SelectFamilyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The tag to select first when the data arrives. */
    public void setInitTagId(String tagId) {
        this.initTagId = tagId;
    }

    public void setData(List<FamilyTagsForServer.FamilyTag> data) {
        tags.clear();
        if (data != null) {
            tags.addAll(data);
        }
        container.removeAllViews();
        int cellWidth = DeviceUtils.dpToPx(72);
        for (int i = 0; i <= tags.size(); i++) {
            FamilyView cell = new FamilyView(getContext());
            BabyCircleItemBean bean = new BabyCircleItemBean();
            if (i < tags.size()) {
                FamilyTagsForServer.FamilyTag tag = tags.get(i);
                bean.name = tag.relation_name;
                IMember member = TextUtils.isEmpty(tag.user_id) ? null : FamilyMemberCache.getInstance().getMember(tag.user_id);
                bean.avatar = member != null ? member.getMAvatar() : null;
            }
            // A bean without a name is drawn as the "add" cell.
            cell.setData(bean);
            final int index = i;
            cell.setOnClickListener(v -> select(index));
            container.addView(cell, new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        selectedIndex = -1;
        int first = tags.isEmpty() ? -1 : 0;
        for (int i = 0; i < tags.size(); i++) {
            if (initTagId != null && initTagId.equals(tags.get(i).tag_id)) {
                first = i;
                break;
            }
        }
        if (first >= 0) {
            select(first);
        } else {
            refreshSelection();
        }
    }

    private void select(int index) {
        if (index >= tags.size()) {
            // The "add" cell does not change the selection.
            if (listener != null) {
                listener.onItemSelected(false, null);
            }
            return;
        }
        if (index == selectedIndex) {
            return;
        }
        boolean animateLeft = selectedIndex >= 0 && index > selectedIndex;
        selectedIndex = index;
        refreshSelection();
        if (container.getChildAt(index) != null) {
            smoothScrollTo(Math.max(0, container.getChildAt(index).getLeft() - getWidth() / 2 + container.getChildAt(index).getWidth() / 2), 0);
        }
        if (listener != null) {
            listener.onItemSelected(animateLeft, tags.get(index));
        }
    }

    private void refreshSelection() {
        for (int i = 0; i < container.getChildCount(); i++) {
            boolean selected = i == selectedIndex || i >= tags.size();
            container.getChildAt(i).setAlpha(selected ? 1f : UNSELECTED_ALPHA);
        }
    }
}
