/*
 * Shows a list dialog of calendar templates, with one row per array element, each row holding a
 * small image and a name. onCreate sets up a RecyclerView whose adapter receives a wrapper
 * listener instead of the caller's. A row tap goes through the wrapper, which closes the dialog
 * and then forwards the template id and template name to the listener passed to the constructor.
 * The template array is stored as given and read again at each bind, so its contents and length
 * decide what the rows show.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.WrapContentLinearLayoutManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.CalendarTemplate;

public class CalendarTypeDialog extends Dialog {
    public interface OnTypeChooseListener {
        void onChoose(int template_id, String template_name);
    }
    private CalendarTemplate[] mCalendarTemplates;
    private OnTypeChooseListener mListener;

    public CalendarTypeDialog(Context context, CalendarTemplate[] templates, OnTypeChooseListener listener) {
        super(context);
        mCalendarTemplates=templates;
        mListener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calendar_type);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(true);

        RecyclerView view = (RecyclerView) findViewById(R.id.recycler_view);
        view.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // The wrapper dismisses first, so the caller's listener runs only after the dialog has
        // been closed.
        view.setAdapter(new CalendarTypeAdapter(mCalendarTemplates, new OnTypeChooseListener() {
            @Override
            public void onChoose(int template_id, String template_name) {
                dismiss();
                mListener.onChoose(template_id, template_name);
            }
        }));
    }

    /**
     * Caches the row's image and name views so that binding does not search the row layout again.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.name);
        }
    }

    private static class CalendarTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

        private CalendarTemplate[] mTemplates;
        private OnTypeChooseListener mListener;

        public CalendarTypeAdapter(CalendarTemplate[] templates, OnTypeChooseListener listener) {
            mTemplates = templates;
            mListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // passed only so the row's layout parameters are resolved.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_calendar_type_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The row displays template.name but reports template_name, two separate fields. The
            // click handler captures this template, so a recycled row reports whatever was bound
            // to it last.
            final CalendarTemplate template = mTemplates[position];
            // The image is requested at the small width constant and handed to the shared loader
            // for this row's ImageView.
            String link = ImageLoaderHelper.getFullUrlFromWith(template.image, ImageLoaderHelper.IMG_WIDTH_SMALL);
            ImageLoaderHelper.getInstance().show(link, holder.image);
            holder.text.setText(template.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onChoose(template.template_id, template.template_name);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is the array length, matching the index used in onBindViewHolder.
            return mTemplates.length;
        }
    }
}
