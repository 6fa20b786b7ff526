/*
 * Shows template covers behind an extra "no template" cell at adapter position 0, so each template
 * sits one position after its index in mData. One selected template is tracked by reference.
 * Clicks move that selection, redraw the old cell with a payload refresh and post a
 * BeautyTemplateHolder on the event bus carrying the new choice or null. A locked template opens a
 * dialog instead, whose OK button starts the family invite screen for the member id given at
 * construction.
 */
package app.beauty.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.babies.FamilyMemberCache;
import app.beauty2.BeautyTemplateHolder;
import app.dialog2.DialogUtils;
import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity;

import java.util.List;

import eventbus.EventBus;

public class BeautyTemplateAdapter extends CommonAdapter<BeautyTemplate, BaseViewHolder> {

    /**
     * Compared by reference in bindTemplate and bindPartial, so it must be an instance taken from
     * mData; the constructor and selectTemplate match incoming templates by id for that reason.
     */
    public BeautyTemplate selectedTemplate;

    public final long memberId;

    public BeautyTemplateAdapter(List<BeautyTemplate> items, long memberId, BeautyTemplate selected) {
        super(R.layout.item_beauty_template, items);

        this.memberId = memberId;

        // A null selection, or one whose id is not in the list, leaves nothing selected.
        if (selected != null) {
            for (BeautyTemplate item : mData) {
                if (item.getId() == selected.getId()) {
                    this.selectedTemplate = item;
                    break;
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, BeautyTemplate item) {
        bindTemplate(holder, item);
    }

    @Override
    public int getItemCount() {
        // position 0 is the "no template" entry
        return super.getItemCount() + 1;
    }

    public void bindTemplate(BaseViewHolder holder, BeautyTemplate template) {
        // The position is read at bind time; at position 0 the template is null, so only the fixed
        // cells are toggled and no cover is loaded.
        boolean noTemplate = holder.getAdapterPosition() == 0;
        holder.setGone(R.id.llTemplateNone, noTemplate);

        if (noTemplate) {
            holder.setGone(R.id.rlTemplateLock, false);
            holder.setGone(R.id.rlTemplateSelect, false);
        } else {
            holder.setGone(R.id.rlTemplateLock, template.isLocked());
            holder.setGone(R.id.rlTemplateSelect, selectedTemplate == template);

            ImageLoader2.getInstance().display(template.getCover_url(), (ImageView) holder.getView(R.id.imgCover));
        }

        // The listener re-reads the adapter position at click time, so a row that has moved since
        // binding is still handled correctly.
        holder.itemView.setOnClickListener(v -> onTemplateClick(holder, template, v));
    }

    public BeautyTemplate getSelectedTemplate() {
        return selectedTemplate;
    }

    private void inviteMember(View v, Dialog dialog) {
        // The cache must hold a member for this id, since the result is used without a null check.
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(this.memberId);

        InviteBabyFamilyActivity.start13(v.getContext(), member.getMId(), member.isOurFamily(),
                !member.isOurFamily(), "list");

        dialog.dismiss();
    }

    private void onTemplateClick(BaseViewHolder holder, BeautyTemplate item, View v) {
        if (holder.getAdapterPosition() == 0) {
            if (this.selectedTemplate != null) {
                // Adding 1 turns the data index into an adapter position: a selection at mData
                // index 2 redraws position 3. The non-empty payload sends that redraw through
                // bindPartial.
                int position = mData.indexOf(this.selectedTemplate) + 1;
                this.selectedTemplate = null;

                notifyItemChanged(position, 0);
            }

            EventBus.getDefault().post(new BeautyTemplateHolder(null));
        } else if (item.isLocked()) {
            DialogUtils.showDefaultDialog(v.getContext(), R.layout.dialog_button_vertical, true,
                    new DialogUtils.ButtonBinding(R.id.btnOK, dialog -> inviteMember(v, dialog)));
        } else if (this.selectedTemplate == item) {
            // Tapping the selected template again clears the selection; its own cell is updated
            // directly rather than rebound.
            this.selectedTemplate = null;

            holder.setGone(R.id.rlTemplateSelect, false);

            EventBus.getDefault().post(new BeautyTemplateHolder(null));
        } else {
            // The old cell is found before the field is overwritten, because indexOf needs the
            // previous template.
            if (this.selectedTemplate != null) {
                int position = mData.indexOf(this.selectedTemplate) + 1;
                this.selectedTemplate = item;

                notifyItemChanged(position, 0);
            } else {
                this.selectedTemplate = item;
            }

            holder.setGone(R.id.rlTemplateSelect, true);

            EventBus.getDefault().post(new BeautyTemplateHolder(item));
        }
    }

    public void bindPartial(BaseViewHolder holder, int position, List<Object> payloads) {
        // The base class payload binding runs first; with an empty payload nothing further is done
        // here.
        super.onBindViewHolder(holder, position, payloads);

        if (payloads.isEmpty()) {
            return;
        }

        // Payload refreshes only target template rows, so position - 1 is a valid data index.
        BeautyTemplate item = mData.get(position - 1);

        holder.setGone(R.id.rlTemplateSelect, selectedTemplate == item);
    }

    /**
     * Returns the adapter position of the template whose id matches: 0 when none matches (-1 + 1)
     * and -1 for null input. A miss keeps the previous selection, and every row is redrawn.
     */
    public int selectTemplate(BeautyTemplate template) {
        if (template == null) return -1;

        int index = -1;
        for (BeautyTemplate item : mData) {
            if (item.getId() == template.getId()) {
                this.selectedTemplate = item;
                index = mData.indexOf(item);
                break;
            }
        }

        notifyDataSetChanged();

        return index + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindPartial(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Position 0, or an index past the end of the list, binds a null template.
        if (position == 0) {
            bindTemplate(holder, null);
        } else {
            int index = position - 1;
            BeautyTemplate template = null;
            if (mData != null && index < mData.size()) {
                template = mData.get(index);
            }

            bindTemplate(holder, template);
        }
    }
}
