package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.databinding.EventCoverSettingBinding;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.List;

/**
 * The album cover picker bar (layout event_cover_setting): up to three chosen moments shown in
 * slots, each with a delete button, plus cancel and done. The screen feeds it with setData as the
 * user (de)selects moments in the grid and hears back through {@link EventCoverSettingListener}.
 */
public class EventCoverSettingView extends FrameLayout {

    /** What the picker reports to the screen. */
    public interface EventCoverSettingListener {
        /** Done: the chosen covers, in slot order. */
        void onEventCoverSettingConfirm(List<NMoment> moments);

        /** Cancel. */
        void onEventCoverSettingDismiss();

        /** A slot's delete button removed this moment. */
        void onCoverRemove(NMoment moment);
    }

    public static final int MAX_COVERS = 3;

    private final EventCoverSettingBinding binding;
    private final List<NMoment> covers = new ArrayList<>();
    private EventCoverSettingListener listener;

    public EventCoverSettingView(Context context) {
        this(context, null);
    }

    public EventCoverSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = EventCoverSettingBinding.inflate(LayoutInflater.from(context), this, true);
        binding.eventCoverCancelBtn.setOnClickListener(v -> {
            if (listener != null) listener.onEventCoverSettingDismiss();
        });
        binding.eventCoverDoneBtn.setOnClickListener(v -> {
            if (listener != null && !covers.isEmpty()) listener.onEventCoverSettingConfirm(new ArrayList<>(covers));
        });
        binding.eventCoverDelete1Btn.setOnClickListener(v -> removeAt(0));
        binding.eventCoverDelete2Btn.setOnClickListener(v -> removeAt(1));
        binding.eventCoverDelete3Btn.setOnClickListener(v -> removeAt(2));
        refresh();
    }

    public void setListener(EventCoverSettingListener listener) {
        this.listener = listener;
    }

    /** Adds (at most three) or removes the moment, matched by its selected id. */
    public void setData(NMoment moment, boolean add) {
        if (moment == null) return;
        int index = indexOf(moment);
        if (add) {
            if (index < 0 && covers.size() < MAX_COVERS) covers.add(moment);
        } else if (index >= 0) {
            covers.remove(index);
        }
        refresh();
    }

    private int indexOf(NMoment moment) {
        String id = moment.getSelectedId();
        for (int i = 0; i < covers.size(); i++) {
            String other = covers.get(i).getSelectedId();
            if (id != null ? id.equals(other) : covers.get(i) == moment) return i;
        }
        return -1;
    }

    private void removeAt(int index) {
        if (index < 0 || index >= covers.size()) return;
        NMoment removed = covers.remove(index);
        refresh();
        if (listener != null) listener.onCoverRemove(removed);
    }

    private void refresh() {
        bindSlot(0, binding.eventCoverPhoto1Root, binding.eventCoverPhoto1IV, binding.eventCoverDelete1Btn);
        bindSlot(1, binding.eventCoverPhoto2Root, binding.eventCoverPhoto2IV, binding.eventCoverDelete2Btn);
        bindSlot(2, binding.eventCoverPhoto3Root, binding.eventCoverPhoto3IV, binding.eventCoverDelete3Btn);
        binding.eventCoverSettingEmptyTips.setVisibility(covers.isEmpty() ? View.VISIBLE : View.GONE);
        binding.eventCoverDoneBtn.setEnabled(!covers.isEmpty());
    }

    private void bindSlot(int index, View root, ImageView photo, View delete) {
        if (index < covers.size()) {
            NMoment moment = covers.get(index);
            root.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().rotate(moment.getLoadPicturePath(ImageLoaderHelper.IMG_WIDTH_SMALL), photo, moment.orientation);
        } else {
            root.setVisibility(View.INVISIBLE);
            delete.setVisibility(View.GONE);
            photo.setImageDrawable(null);
        }
    }
}
