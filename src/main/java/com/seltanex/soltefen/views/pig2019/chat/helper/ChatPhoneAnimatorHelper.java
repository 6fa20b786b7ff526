package com.seltanex.soltefen.views.pig2019.chat.helper;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.views.pig2019.chat.model.Pig2019ChatVM;
import com.seltanex.soltefen.views.pig2019.chat.rv.Pig2019ChatAdapter;

/**
 * State of the call (phone) panel a chat-list row can slide open, and the list touch listener
 * that closes an open panel when the user touches any other row.
 */
public class ChatPhoneAnimatorHelper {

    /** Whether a row's phone panel is shown (Open) or hidden (Close). */
    public enum PhoneUIMode {
        Open,
        Close
    }

    /**
     * Touch listener for the chat list. A touch that starts on a row other than the one whose
     * panel is open closes that panel and is consumed, so it does not also open the touched row.
     */
    public static class ChatPhoneItemTouchListener implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN
                    || !(rv.getAdapter() instanceof Pig2019ChatAdapter)) {
                return false;
            }
            Pig2019ChatAdapter adapter = (Pig2019ChatAdapter) rv.getAdapter();
            Pig2019ChatVM extended = adapter.getExtendVM();
            if (extended == null) {
                return false;
            }
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
            int extendedPosition = adapter.indexOf(extended);
            if (position != RecyclerView.NO_POSITION && position == extendedPosition) {
                return false;
            }
            extended.mode = PhoneUIMode.Close;
            if (extendedPosition >= 0) {
                adapter.notifyItemChanged(extendedPosition);
            } else {
                adapter.notifyDataSetChanged();
            }
            return true;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
