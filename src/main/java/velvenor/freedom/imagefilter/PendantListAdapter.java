package velvenor.freedom.imagefilter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltanex.soltefen.helper.DeviceUtils;

/**
 * The pendant stickers of ImageFilterActivity, one image per drawable id; tapping one tells the
 * listener its position in the array given.
 */
public class PendantListAdapter extends RecyclerView.Adapter<PendantListAdapter.PendantVH> {

    public interface PendantOnSelectListener {
        void onSelect(int position);
    }

    private final int[] pendants;
    private PendantOnSelectListener onSelectListener;

    public PendantListAdapter(int[] pendants) {
        this.pendants = pendants;
    }

    public void setOnSelectListener(PendantOnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    public PendantVH onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = DeviceUtils.dpToPx(64);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new PendantVH(view);
    }

    @Override
    public void onBindViewHolder(final PendantVH holder, int position) {
        ((ImageView) holder.itemView).setImageResource(pendants[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pendants == null ? 0 : pendants.length;
    }

    static class PendantVH extends RecyclerView.ViewHolder {
        PendantVH(View itemView) {
            super(itemView);
        }
    }
}
