/*
 * One emoji page that shows EmojiProvider's basic list in a seven-column grid, with taps routed to
 * the EmojiView given through setEmojiView. That view must be set before onViewCreated runs,
 * because the adapter captures the reference there.
 */
package com.soltefen.chat.widget.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.chat.R;

public class EmojiBasicFragment extends Fragment {
    private EmojiView emojiView;

    static EmojiBasicFragment newInstance() {
        EmojiBasicFragment fragment = new EmojiBasicFragment();
        // Gives the fragment an empty arguments bundle; nothing is read from it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    void setEmojiView(EmojiView emojiView) {
        this.emojiView = emojiView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_emoji_basic, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        EmojiBasicAdapter emojiBasicAdapter = new EmojiBasicAdapter(emojiView);
        // Takes whatever list the provider holds at this moment; if loading has not finished it
        // may be null, and the grid starts empty.
        emojiBasicAdapter.setData(EmojiProvider.getInstance().getBasicData());

        recyclerView.setAdapter(emojiBasicAdapter);
    }
}
