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

    /**
     * Replaces the selection with the given entities (as handed back from another screen), in
     * their order, marks them checked and redraws. Adapters without a selection ignore it.
     */
    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        LinkedHashSet<E> selected = getSelectedSet();
        if (selected == null || items == null) {
            return;
        }
        clearSelection();
        for (Object item : items) {
            if (item instanceof MediaEntity) {
                ((MediaEntity) item).setChecked(true);
                selected.add((E) item);
            }
        }
        notifyDataSetChanged();
    }
}
