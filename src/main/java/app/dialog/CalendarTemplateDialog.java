/*
 * Shows a dialog with no title and a transparent window background that lists calendar templates.
 * Each row shows a quarter-size thumbnail and the item's name. onCreate builds the list from the
 * array passed to the constructor. A tap on a row goes from the row's click handler through
 * TemplateAdapter.onTemplateClicked to a wrapper listener. The wrapper dismisses the dialog and
 * then passes the template's id and name to the caller's listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.widgets.WrapContentLinearLayoutManager;

import app.imageloader.ImageLoader2;

public class CalendarTemplateDialog extends Dialog {

    public final CalendarTemplate[] templates;
    public final TemplateSelectListener listener;

    public CalendarTemplateDialog(Context context, CalendarTemplate[] templates, TemplateSelectListener listener) {
        super(context);
        this.templates = templates;
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_calendar_template);
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.template_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.getContext()));
        // The wrapper dismisses first and only then calls the caller's listener, so each selection
        // closes the dialog no matter what the caller does.
        recyclerView.setAdapter(new TemplateAdapter(templates, new TemplateSelectListener() {
            public void onTemplateSelected(int id, String name) {
                CalendarTemplateDialog.this.dismiss();
                listener.onTemplateSelected(id, name);
            }
        }));
    }

    public interface TemplateSelectListener {
        void onTemplateSelected(int id, String name);
    }

    public static class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
        public final TemplateSelectListener listener;
        public final CalendarTemplate[] templates;

        public TemplateAdapter(CalendarTemplate[] templates, TemplateSelectListener listener) {
            this.templates = templates;
            this.listener = listener;
        }

        public final void onTemplateClicked(CalendarTemplate item, View view) {
            // Reports template_id and template_name, not the name field that the row displays.
            this.listener.onTemplateSelected(item.template_id, item.template_name);
        }

        public int getItemCount() {
            // The templates array must be non-null; a null array throws here when the list first
            // asks for its size.
            return this.templates.length;
        }

        public void onBindViewHolder(TemplateViewHolder h, int position) {
            CalendarTemplate item = this.templates[position];
            // Each bind requests the thumbnail again. The row's click listener is replaced on
            // every bind, so a recycled row always reports the item now at its position.
            String url = ImageLoader2.buildThumbUrl(item.image, ImageLoader2.QUARTER_SIZE);
            ImageLoader2.getInstance().display(url, h.image);
            h.name.setText(item.name);
            h.itemView.setOnClickListener(v -> {
                this.onTemplateClicked(item, v);
            });
        }

        public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_template, parent, false);
            return new TemplateViewHolder(itemView);
        }
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(com.seltanex.soltefen.R.id.image);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
