/*
 * Shows beauty templates after a leading clear cell, so list index i appears at adapter position i
 * + 1, and tracks one chosen template. Tapping the clear cell, or the chosen template again,
 * deselects it. Tapping a locked template opens an invite dialog, and tapping another unlocked one
 * moves the selection. Each selection change posts a ClickTemplateEvent with the new template or
 * null, and the old cell is refreshed through notifyItemChanged with a payload so only its mark is
 * redrawn.
 */
package com.seltanex.soltefen.views.album.beauty.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.dialog.DialogUtil;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.view.event.ClickTemplateEvent;
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemplateAdapter extends CommonAdapter<BeautyTemplate, BaseViewHolder> {

    private BeautyTemplate currentTemplate;
    private final long babyId;

    public TemplateAdapter(List<BeautyTemplate> data, long babyId, BeautyTemplate defaultTemplate) {
        super(R.layout.beauty_template_item, data);
        this.babyId=babyId;
        // The default is matched by id against the list, so currentTemplate is the list's own
        // instance, which the == checks below rely on.
        if(defaultTemplate!=null){
            for(BeautyTemplate item: mData){
                if(item.getId()==defaultTemplate.getId()){
                    currentTemplate=item;
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if(position==0){
            convert(holder, null);
        }else{
            // Position 1 binds mData.get(0), and a position past the end of the list binds null.
            convert(holder, mData==null||(position-1)>=mData.size()?null:mData.get(position-1));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A payload, as sent by notifyItemChanged(pos, 0), only shows or hides the select mark.
        if(!payloads.isEmpty()){
            holder.setGone(R.id.ivSelectTemplate,currentTemplate==mData.get(position-1));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyTemplate item) {
        if(helper.getAdapterPosition()==0){
            helper.setGone(R.id.flClearTemplate,true);
            helper.setGone(R.id.flLockTemplate,false);
            helper.setGone(R.id.ivSelectTemplate,false);
        }else{
            helper.setGone(R.id.flClearTemplate,false);
            helper.setGone(R.id.flLockTemplate,item.isLocked());
            helper.setGone(R.id.ivSelectTemplate,currentTemplate==item);
            ImageLoaderHelper.getInstance().show(item.getCover_url(), (ImageView) helper.getView(R.id.ivCoverImg));
        }
        helper.itemView.setOnClickListener(v -> {
            if(helper.getAdapterPosition()==0){
                if(currentTemplate!=null){
                    // indexOf + 1 turns the list index into the adapter position, so for example
                    // list index 2 redraws position 3.
                    notifyItemChanged(mData.indexOf(currentTemplate)+1,0);
                    currentTemplate=null;
                }
                EventBus.getDefault().post(new ClickTemplateEvent(null));
                return;
            }
            if(item.isLocked()){
                DialogUtil.showCustomDialog(v.getContext(), R.layout.beauty_unlock_by_invite_family, true, new DialogUtil.DialogItem(R.id.btnInvite, dialog -> {
                    // The invite starts from the member found for this adapter's baby id.
                    IMember member= MemberProvider.getInstance().getMemberByBabyId(babyId);
                    InviteBabyFamilyActivity.start13(v.getContext(), member.getMId(), member.isOurFamily(), !member.isOurFamily(), "list");
                    dialog.dismiss();
                }));
            }else{
                if(currentTemplate==item){
                    currentTemplate =null;
                    helper.setGone(R.id.ivSelectTemplate,false);
                    EventBus.getDefault().post(new ClickTemplateEvent(null));
                }else{
                    if(currentTemplate !=null){
                        // The old position is taken before currentTemplate changes, because
                        // indexOf needs the old instance.
                        int oldPos= mData.indexOf(currentTemplate)+1;
                        currentTemplate =item;
                        notifyItemChanged(oldPos,0);
                    }
                    else{
                        currentTemplate =item;
                    }
                    helper.setGone(R.id.ivSelectTemplate,true);
                    EventBus.getDefault().post(new ClickTemplateEvent(item));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    public BeautyTemplate getCurrentTemplate() {
        return currentTemplate;
    }

    public int setCurrentTemplate(BeautyTemplate data) {
        // Returns an adapter position. A match at list index 2 gives 3, no match gives 0 because
        // result stays -1, and a null argument gives -1 without touching the list.
        if(data==null) return -1;
        int result=-1;
        for(BeautyTemplate item: mData){
            if(item.getId()==data.getId()){
                currentTemplate=item;
                result=mData.indexOf(item);
                break;
            }
        }
        notifyDataSetChanged();
        return result+1;
    }
}
