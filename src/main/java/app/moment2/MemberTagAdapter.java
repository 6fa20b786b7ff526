/*
 * Builds one tappable TextView per IMember in a flow layout of tags, labelled with the member's
 * relation text and styled as selected when the member's id is in selectedIds. Tapping a tag flips
 * that id in the set, restyles the same view at once without a redraw, and reports the change to
 * the optional listener. clearSelection empties the set and redraws every tag, while deselect only
 * removes the id and changes no view until the next redraw.
 */
package app.moment2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.FlowLayout;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowAdapter;

import java.util.HashSet;
import java.util.List;

public class MemberTagAdapter extends TagFlowAdapter {
    /**
     * Holds the values returned by getMId() for selected members; createTagView reads it to pick
     * each tag's initial style, and toggleMember and deselect change it.
     */
    public final HashSet selectedIds = new HashSet<>();
    public MemberSelectionListener listener;


    public MemberTagAdapter(List data) {
        super(data);
    }

    @Override
    public View getView(FlowLayout parent, int position, Object member) {
       // The cast means every element of the data list must be an IMember, or binding fails with
       // ClassCastException.
       return createTagView(parent, position, ((IMember) member));
    }

    public void clearSelection() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
        // The redraw runs even when nothing was selected, so every tag is rebuilt and takes the
        // unselected style from createTagView.
        notifyDataChanged();
    }

    public View createTagView(FlowLayout parent, int position, IMember member) {
        // 使用布局填充器加载 item 布局
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TextView tagView = (TextView) inflater.inflate(R.layout.item_search_all_tag_flow_layout, null, false);

        tagView.setText(member.getDisplayRelation());
        // Selection state comes only from selectedIds, so a tag rebuilt after notifyDataChanged
        // shows whatever the set holds at that moment.
        tagView.setSelected(selectedIds.contains(member.getMId()));
        if (selectedIds.contains(member.getMId())) {
            tagView.setBackgroundResource(R.drawable.selector_item_member_blue_bg);
            tagView.setTextColor(Color.parseColor("#7B6134"));
        } else {
            tagView.setBackgroundResource(R.drawable.selector_item_member_bg);
            tagView.setTextColor(Global.getColorResource(R.color.colorWhiteFont));
        }

        // 添加点击事件
        tagView.setOnClickListener(view -> toggleMember(member, tagView, view));
        return tagView;
    }

    /**
     * A member already in the set is removed and reported as deselected; otherwise it is added and
     * reported as selected. Both branches set the same styles as createTagView, so they must be
     * kept in step or a tag changes look when rebuilt.
     */
    public final void toggleMember(IMember member, TextView tagView, View view) {
        //选中
        if (selectedIds.contains(member.getMId())) {
            tagView.setBackgroundResource(R.drawable.selector_item_member_bg);
            tagView.setTextColor(Global.getColorResource(R.color.colorWhiteFont));
            selectedIds.remove(member.getMId());
            if (listener != null) {
                listener.onMemberDeselected(member);
            }
        } else {
            tagView.setBackgroundResource(R.drawable.selector_item_member_blue_bg);
            tagView.setTextColor(Color.parseColor("#7B6134"));
            selectedIds.add(member.getMId());
            if (listener != null) {
                listener.onMemberSelected(member);
            }
        }
    }

    /**
     * Removes the id without notifying the listener or restyling, so the caller has to trigger a
     * redraw for the tag to look unselected.
     */
    public void deselect(String mId) {
        selectedIds.remove(mId);
    }

    public interface MemberSelectionListener {
        void onMemberSelected(IMember member);
        void onMemberDeselected(IMember member);
    }

    public void setListener(MemberSelectionListener listener) {
        this.listener = listener;
    }

}
