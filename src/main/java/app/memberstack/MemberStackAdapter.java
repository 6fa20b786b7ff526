package app.memberstack;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Horizontal row of round member avatars of one size (in dp), each with a thin white ring so
 * they stay apart when the list's item decoration makes them overlap. The adapter shows the
 * list it was given as it is; the owner changes that list and calls notifyDataSetChanged.
 */
public class MemberStackAdapter extends RecyclerView.Adapter<MemberStackAdapter.AvatarHolder> {

    private final int avatarSizeDp;
    private List<IMember> data;

    public MemberStackAdapter(int avatarSizeDp) {
        this.avatarSizeDp = avatarSizeDp;
    }

    /** Shows this list (kept by reference). */
    public void setData(List<IMember> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CircleImageView avatar = new CircleImageView(parent.getContext());
        int size = DensityUtils.dpToPx(avatarSizeDp);
        avatar.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setBorderColor(Color.WHITE);
        avatar.setBorderWidth(DensityUtils.dpToPx(1));
        return new AvatarHolder(avatar);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        IMember member = data.get(position);
        if (member != null) {
            member.showMemberAvatar(holder.avatar);
        } else {
            holder.avatar.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        AvatarHolder(@NonNull ImageView avatar) {
            super(avatar);
            this.avatar = avatar;
        }
    }
}
