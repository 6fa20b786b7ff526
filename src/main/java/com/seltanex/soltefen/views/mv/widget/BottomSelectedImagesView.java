package com.seltanex.soltefen.views.mv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.databinding.BottomSelectedImagesViewBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The bottom strip of the MV (video template) photo pickers: a horizontal row of the selected
 * pictures (local paths or urls), each with a delete icon, the count "n/max", and a "next" button
 * (dimmed until max pictures are selected; the host checks the count when it is tapped).
 */
public class BottomSelectedImagesView extends ConstraintLayout {

    private final BottomSelectedImagesViewBinding binding;
    private final BottomSelectedImagesAdapter adapter = new BottomSelectedImagesAdapter();
    private int max;
    private Function0<Unit> nextListener;
    private Function1<String, Unit> deleteListener;

    public BottomSelectedImagesView(@NonNull Context context) {
        this(context, null);
    }

    public BottomSelectedImagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSelectedImagesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = BottomSelectedImagesViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.delete_image_view && position >= 0 && position < adapter.getData().size()) {
                String item = adapter.getData().get(position);
                removeData(item);
                if (deleteListener != null) {
                    deleteListener.invoke(item);
                }
            }
        });
        binding.nextTextView.setOnClickListener(v -> {
            if (nextListener != null) {
                nextListener.invoke();
            }
        });
        refreshCount();
    }

    /** The number of pictures the template needs. */
    public BottomSelectedImagesView max(int max) {
        this.max = max;
        refreshCount();
        return this;
    }

    /** Called when "next" is tapped. */
    public BottomSelectedImagesView onClickNext(Function0<Unit> listener) {
        this.nextListener = listener;
        return this;
    }

    /** Called with the picture whose delete icon was tapped, after it left the strip. */
    public BottomSelectedImagesView onDelete(Function1<String, Unit> listener) {
        this.deleteListener = listener;
        return this;
    }

    /** Replaces the pictures shown; null clears the strip. */
    public void setList(@Nullable List<String> list) {
        adapter.setList(list == null ? new ArrayList<>() : new ArrayList<>(list));
        refreshCount();
    }

    /** Appends a picture and scrolls to it. */
    public void addData(String item) {
        if (item == null) {
            return;
        }
        adapter.addData(item);
        binding.recyclerView.scrollToPosition(adapter.getData().size() - 1);
        refreshCount();
    }

    /** Removes the first occurrence of a picture. */
    public void removeData(String item) {
        int index = adapter.getData().indexOf(item);
        if (index >= 0) {
            adapter.removeAt(index);
        }
        refreshCount();
    }

    public List<String> getList() {
        return new ArrayList<>(adapter.getData());
    }

    private void refreshCount() {
        int count = adapter.getData().size();
        binding.selectedTextView.setText(getContext().getString(R.string.selected_count, max > 0 ? count + "/" + max : String.valueOf(count)));
        binding.titleTextView.setText(getContext().getString(R.string.prompt_upload_photo_not_enough_num, max));
        binding.titleTextView.setVisibility(max > 0 && count < max ? View.VISIBLE : View.GONE);
        boolean ready = max <= 0 || count == max;
        binding.nextTextView.setAlpha(ready ? 1f : 0.5f);
        binding.recyclerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
