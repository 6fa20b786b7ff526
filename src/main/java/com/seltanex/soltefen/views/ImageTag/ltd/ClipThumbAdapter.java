/*
 * Adapter for a horizontal strip of clip thumbnails, with an empty spacer item at each end. It
 * turns the scroll position into a playback time. The scroll listener finds the child that crosses
 * the strip's center line and works out how far through that child the scroll has gone.
 * refreshSelect then converts that clip and fraction into elapsed time and updates the selection
 * highlight. The results go to the recycler view's clip listener and to an optional thumb
 * listener. mWidth is used both as the spacer width and as the reference line for that fraction.
 */
package com.seltanex.soltefen.views.ImageTag.ltd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.imageeditor.model.Info;
import com.seltanex.soltefen.R;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.List;

public class ClipThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HorizontalThumbRecyclerView mThumbRecyclerView;
    private List<Info> mData;
    private OnThumbScrollListener onThumbScrollListener;
    private int mWidth;
    private long mTotalDuration;
    /**
     * This is an adapter position, not a data index. Clip i sits at adapter position i + 1.
     */
    private int currentSelectIndex = 0;

    public ClipThumbAdapter(HorizontalThumbRecyclerView recyclerView, List<Info> data, int width, long totalDuration) {
        this.mThumbRecyclerView = recyclerView;
        this.mData = data;
        this.mWidth = width;
        this.mTotalDuration = totalDuration;
        // With a zero width, no scroll listener is attached, so scrolling never reports a time.
        if (mWidth != 0 && recyclerView != null) {
            mThumbRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void setOnThumbScrollListener(OnThumbScrollListener listener) {
        this.onThumbScrollListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 marks the two spacer items at the ends, and every other position gets a clip
        // holder.
        if (viewType == -1) {
            return new SpaceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image2video_item_space, parent, false));
        } else {
            return new ClipItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image2video_item_clip, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            // The offset of 1 skips the leading spacer. The first clip is also highlighted while
            // currentSelectIndex is still its initial 0. The last clip is also highlighted when
            // the index points at the trailing spacer.
            int realPosition = position - 1;
            boolean isSelect = false;
            if (realPosition == 0) {
                isSelect = currentSelectIndex == 0 || currentSelectIndex == realPosition + 1;
            } else if (realPosition == mData.size() - 1) {
                isSelect = currentSelectIndex == getItemCount() - 1 || currentSelectIndex == realPosition + 1;
            } else {
                isSelect = currentSelectIndex == realPosition + 1;
            }
            ((ClipItemHolder) holder).bindData(mData.get(realPosition), isSelect);
        } else {
            ((SpaceHolder) holder).bindData(mWidth);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            Object obj = payloads.get(0);
            // Partial updates change only one part of a clip item. "change_select" toggles the
            // overlay, and "refresh_image" reloads the cover. Spacers ignore payloads.
            if (obj instanceof String && getItemViewType(position) == 2) {
                if ("change_select".equals(obj.toString())) {
                    boolean isSelect = currentSelectIndex == position;
                    ((ClipItemHolder) holder).viewClipSelect.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                } else if ("refresh_image".equals(obj.toString())) {
                    Info info = mData.get(position - 1);
                    ((ClipItemHolder) holder).clipCoverView.setData(info.path);
                }
            }
        }
        // The base adapter's payload bind calls the two-argument onBindViewHolder, so the holder
        // is fully rebound after any payload handling.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == getItemCount() - 1) {
            return -1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // Two extra items for the spacers. With null data there are no items at all.
        return mData == null ? 0 : mData.size() + 2;
    }

    /**
     * Maps an adapter position and a fraction to elapsed time. The spacers at each end are clamped
     * onto the clip next to them. All clip items are refreshed only when the selection moves. The
     * result is the sum of the durations of earlier clips plus the given fraction of the current
     * clip. For example, with durations 2000, 3000 and 1000, position 2 and value 0.5 give 2000 +
     * 1500 = 3500. Null data gives -1.
     */
    public long refreshSelect(int previewPosition, float value) {
        if (mData == null) {
            return -1;
        }
        if (previewPosition == 0) {
            previewPosition += 1;
        } else if (previewPosition == getItemCount() - 1) {
            previewPosition -= 1;
        }

        if (previewPosition != currentSelectIndex) {
            notifyItemRangeChanged(1, mData.size(), "change_select");
        }

        currentSelectIndex = previewPosition;

        int playIndex = previewPosition - 1;
        long durationT = 0;
        for (int i = 0; i < playIndex; i++) {
            durationT += mData.get(i).getDuration();
        }
        // The cast drops the fractional part of the partial clip's time before it is added.
        durationT += (int) (mData.get(playIndex).getDuration() * value);
        return durationT;
    }

    /**
     * mData is the list the caller passed in, so clearing it also empties the caller's list.
     */
    public void release() {
        if (mData != null) {
            mData.clear();
            mData = null;
        }
        mThumbRecyclerView.removeOnScrollListener(scrollListener);
        mThumbRecyclerView = null;
        onThumbScrollListener = null;
    }

    /**
     * Reports the playback time while the user drags or while auto-play scrolls. The start flag
     * makes sure thumbScrollEnd fires at most once per drag.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private boolean start = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                start = true;
                if (onThumbScrollListener != null) {
                    onThumbScrollListener.thumbScrollStart();
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The center child is measured on the calling thread. The time calculation and the
                // listener calls run on the UI thread afterwards.
                float[] result = getCenterYChildPosition(recyclerView, mWidth);
                ThreadHelper.runOnUI(()->{
                    int previewPosition = (int) result[0];
                    long durationT = refreshSelect(previewPosition, result[1]);
                    if (durationT >= 0) {
                        if (mThumbRecyclerView.getOnClipScrollListener() == null) {
                            return;
                        }
                        // The percent is elapsed time over the total. For example, 3500 of 7000
                        // gives 0.5.
                        mThumbRecyclerView.getOnClipScrollListener().scroll(durationT * 1.0f / mTotalDuration, durationT);
                        // Adapter position mData.size() is the last clip. Reaching 95% of it
                        // counts as the end and is reported as scrollComplete instead of
                        // thumbScrollEnd.
                        if (previewPosition == mData.size() && result[1] >= 0.95) {
                            mThumbRecyclerView.getOnClipScrollListener().scrollComplete();
                        } else {
                            if (start) {
                                start = false;
                                if (onThumbScrollListener != null) {
                                    onThumbScrollListener.thumbScrollEnd();
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mData == null) {
                return;
            }

            float[] result = getCenterYChildPosition(recyclerView, mWidth);
            ThreadHelper.runOnUI(()->{
                int previewPosition = (int) result[0];
                long durationT = refreshSelect(previewPosition, result[1]);
                // Unlike the idle case, an elapsed time of exactly 0 is not reported here.
                if (durationT > 0) {
                    if (mThumbRecyclerView.getOnClipScrollListener() == null) {
                        return;
                    }
                    mThumbRecyclerView.getOnClipScrollListener().scroll(durationT * 1.0f / mTotalDuration, durationT);
                    // Auto-play stops itself once it reaches 95% of the last clip.
                    if (mThumbRecyclerView.isAutoPlayState() && previewPosition == mData.size() && result[1] >= 0.95) {
                        mThumbRecyclerView.stop();
                        mThumbRecyclerView.getOnClipScrollListener().scrollComplete();
                    }
                }
            });
        }
    };

    /**
     * Returns {adapter position, fraction through that clip}. The leading spacer maps to clip
     * position 1 at 0, and the trailing spacer maps to the last clip at 1.0. Otherwise the
     * fraction is (recyclerViewWidth − child x) / child width. For example, 500 − 300 over a width
     * of 400 gives 0.5. When no child crosses the center, {0, 0} is returned, which refreshSelect
     * clamps to the first clip.
     */
    private float[] getCenterYChildPosition(RecyclerView recyclerView, int recyclerViewWidth) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterX(child, recyclerView)) {
                    int adapterPosition = recyclerView.getChildAdapterPosition(child);
                    if (adapterPosition == 0) {
                        return new float[]{1.0f, 0f};
                    } else if (adapterPosition == getItemCount() - 1) {
                        return new float[]{adapterPosition - 1, 1.0f};
                    }
                    float space = recyclerViewWidth - child.getX();
                    if (space <= 0) {
                        return new float[]{adapterPosition, 0f};
                    }
                    return new float[]{adapterPosition, space / child.getWidth()};
                }
            }
        }
        return new float[]{0f, 0f};
    }

    /**
     * Compares screen coordinates, and both edges are inclusive, so a child whose edge touches the
     * center line counts. The caller takes the first matching child in layout order.
     */
    private boolean isChildInCenterX(View child, RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        int[] recyclerViewLocation = new int[2];
        int[] childLocation = new int[2];

        recyclerView.getLocationOnScreen(recyclerViewLocation);
        // 获取RecyclerView在屏幕上的中心线位置
        int parentCenterX = recyclerViewLocation[0] + recyclerView.getWidth() / 2;

        if (count > 0) {
            // 获取当前子View的位置信息
            child.getLocationOnScreen(childLocation);
            int childLeft = childLocation[0];
            int childRight = childLeft + child.getWidth();

            // 检查子View是否跨过父View的中心线
            if (childLeft <= parentCenterX && childRight >= parentCenterX) {
                return true;
            }
        }

        return false;
    }

    /**
     * thumbScrollStart fires when dragging begins. thumbScrollEnd fires when the strip next goes
     * idle, unless the end of the last clip was reached.
     */
    public interface OnThumbScrollListener {
        void thumbScrollStart();

        void thumbScrollEnd();
    }
}
