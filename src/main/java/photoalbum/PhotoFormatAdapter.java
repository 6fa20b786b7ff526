/*
 * Backs a RecyclerView of layout format thumbnails for one format type, with a check mark on the
 * selected item. Types 1 to 3 select a row (type minus one) of backgroundIds when style is 4, or
 * of backgroundIdsAlt for any other style. The two tables differ only in the second entry of type
 * 3.
 */
package photoalbum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;

public class PhotoFormatAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Defaults to 0, so the first item shows the check mark until setCurrentItem is called.
     */
    public int selectedPosition;
    public int formatType;
    public final int style;

    /**
     * Row lengths are 3, 3 and 4, matching backgroundIdsAlt row for row, which lets getItemCount
     * read this table for both styles.
     */
    public final static int[][] backgroundIds = new int[][] {
        new int[] {
            R.drawable.list_format_1_1,
            R.drawable.list_format_1_2,
            R.drawable.list_format_1_3
        },
        new int[] {
                R.drawable.list_format_2_1,
                R.drawable.list_format_2_2,
                R.drawable.list_format_2_3
        },
        new int[] {
                R.drawable.list_format_3_1,
                R.drawable.list_format_3_3,
                R.drawable.list_format_3_4,
                R.drawable.list_format_3_5
        }
    };

    public final static int[][] backgroundIdsAlt = new int[][] {
        new int[] {
            R.drawable.list_format_1_1,
            R.drawable.list_format_1_2,
            R.drawable.list_format_1_3
        },
        new int[] {
                R.drawable.list_format_2_1,
                R.drawable.list_format_2_2,
                R.drawable.list_format_2_3
        },
        new int[] {
                R.drawable.list_format_3_1,
                R.drawable.list_format_3_2,
                R.drawable.list_format_3_4,
                R.drawable.list_format_3_5
        }
    };

    public static class FormatViewHolder extends RecyclerView.ViewHolder {
        public View photoFrame;
        public View checkMark;

        public FormatViewHolder(View itemView) {
            super(itemView);
            photoFrame = itemView;
            checkMark = itemView.findViewById(R.id.check_mark);
        }
	}

    public PhotoFormatAdapter(Context context, int type, int style) {
        this.context = context;
        this.formatType = type;
        this.style = style;
    }

    @Override
    public FormatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_format_list,
                viewGroup, false);
        return new FormatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FormatViewHolder) viewHolder, position);
    }

    public void bindItem(FormatViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
        if (style == 4) {
            holder.photoFrame.setBackgroundResource(backgroundIds[formatType - 1][position]);
        } else {
            holder.photoFrame.setBackgroundResource(backgroundIdsAlt[formatType - 1][position]);
        }
    }

    @Override
    public int getItemCount() {
        return backgroundIds[formatType - 1].length;
    }

    public void setFormatType(int type) {
        // Clamps to 1..3 so the type always indexes an existing row; 0 becomes 1 and 5 becomes 3.
        formatType = Math.min(Math.max(1, type), 3);
    }

    public int getFormatType() {
        return formatType;
    }

    /**
     * No change is notified here, so the check mark moves only when the caller tells the adapter
     * to redraw.
     */
    public void setCurrentItem(int position) {
        selectedPosition = position;
    }
}
