/*
 * Shows a fixed mission badge that reuses the drag layout but has no touch handling or position
 * limits. setCount stores the to-do count and calls refresh, which shows the count text when it is
 * positive and hides the whole view otherwise. The close button is hidden at creation and again on
 * every refresh. A tap on the close button hides the view and sets a static flag kept in memory,
 * not in preferences.
 */
package com.seltanex.soltefen.views.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

public class MissionPinView extends FrameLayout {

    @BindView(R.id.tvMission)
    TextView tvMission;
    @BindView(R.id.ivClose)
    View ivClose;

    private int todoTaskCount;

    private static boolean onceClosed;

    public MissionPinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mission_drag, this, true);
        ButterKnife.bind(this);

        // The shared layout includes a close button, which this variant keeps hidden.
        ivClose.setVisibility(GONE);
    }

    public void setCount(int todo) {
        todoTaskCount = todo;
        refresh();
    }

    public int getCount() {
        return todoTaskCount;
    }

    /**
     * A count of zero or less hides the view. A positive count shows the number with no close
     * button.
     */
    private void refresh() {
        if(todoTaskCount <= 0) {
            setVisibility(GONE);
        } else {
            tvMission.setText(ResourceUtils.getString(R.string.mission_for_family_count, todoTaskCount));
            ivClose.setVisibility(GONE);
            setVisibility(VISIBLE);
        }
    }

    @OnClick(R.id.ivClose)
    public void onClick(View view) {
        // Static, so the flag is shared by every instance and is lost when the process ends.
        onceClosed = true;
        setVisibility(GONE);
    }
}
