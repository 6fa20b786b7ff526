package app.galdarex;

import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.lego.entity.MediaEntity;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Base for media grid adapters that keep an ordered MediaEntity selection and can restore it from
 * positions.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter {

    public abstract void clearSelection();

    public abstract void removeByPath(String localPath);

    public abstract MediaEntity getFocusedEntity();

    public abstract int getSelectedCount();

    public abstract LinkedHashSet<MediaEntity> getSelectedSet();

    public abstract void restoreSelection(List<Integer> entitySet);
}
