package app.galdarex;

import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.lego.entity.MediaEntity;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Base for media grid adapters that keep an ordered MediaEntity selection and can restore it from
 * positions. E is the kind of media entity the adapter shows.
 */
public abstract class SelectableAdapter<E extends MediaEntity> extends RecyclerView.Adapter {

    public abstract void clearSelection();

    public abstract void removeByPath(String localPath);

    public abstract E getFocusedEntity();

    public abstract int getSelectedCount();

    public abstract LinkedHashSet<E> getSelectedSet();

    public abstract void restoreSelection(List<Integer> entitySet);
}
