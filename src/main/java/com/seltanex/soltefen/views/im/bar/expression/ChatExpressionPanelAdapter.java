/*
 * Supplies the pages of the expression pager, using the ordinal of each position's
 * ChatExpressionEnum as its view type. Emoji pages become an EmojiVerticalView built in code, and
 * Custom pages become an inflated RecyclerView held by ExpressionVH. The keyboard click listener
 * is handed to emoji pages both when they are created and on every bind.
 */
package com.seltanex.soltefen.views.im.bar.expression;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.bar.expression.vh.ChatEmojiVH;
import com.seltanex.soltefen.views.im.bar.expression.vh.ExpressionVH;
import com.soltefen.emojikeyboardlibrary.EmojiVerticalView;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatExpressionPanelAdapter extends RecyclerView.Adapter {

    private List<ChatExpressionPanelVM> dataList = new ArrayList<>();
    private EmojiVerticalView.EmojiKeyboardClick mListener;

    /**
     * Only stored here; it reaches emoji views the next time one is created or bound.
     */
    public void setListener(EmojiVerticalView.EmojiKeyboardClick mListener) {
        this.mListener = mListener;
    }

    public void setDataList(List<ChatExpressionPanelVM> dataList) {
        // Replaces the list reference, so later changes made to the caller's list show up after
        // the next refresh.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        ChatExpressionPanelVM vm = CollectionUtils.get(dataList, position);
        return vm.expressionEnum.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ChatExpressionEnum.Emoji.ordinal()) {
            EmojiVerticalView emojiView = new EmojiVerticalView(parent.getContext(), null);
            // Both dimensions fill the parent because ViewPager2 requires each page to cover the
            // whole pager.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            emojiView.setLayoutParams(params);
            emojiView.setListener(mListener);
            return new ChatEmojiVH(emojiView);
        } else if (viewType == ChatExpressionEnum.Custom.ordinal()) {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(parent.getContext()).inflate(R.layout.app_single_recycler_view, parent, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(params);
            return new ExpressionVH(recyclerView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatExpressionPanelVM vm = CollectionUtils.get(dataList, position);
        // The type check mirrors onCreateViewHolder, so each cast matches the holder created for
        // that type.
        if (getItemViewType(position) == ChatExpressionEnum.Emoji.ordinal()) {
            ChatEmojiVH vh = (ChatEmojiVH) holder;
            vh.setData();
            // Re-applying the listener on bind covers holders created before setListener was
            // called.
            if (mListener != null) {
                vh.emojiView.setListener(mListener);
            }
        } else if (getItemViewType(position) == ChatExpressionEnum.Custom.ordinal()) {
            // Custom pages need their group model; emoji pages take no data.
            ExpressionVH vh = (ExpressionVH) holder;
            vh.setData(vm);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(dataList);
    }
}
