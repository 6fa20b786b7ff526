package velvenor.freedom.imagefilter;

import java.util.ArrayList;

/**
 * Undo and redo of the pendant edits on a photo: level changes of a layer (a new level of -1 means
 * the layer was removed) and edits of a pendant (its layer and model before and after).
 */
public class HistoryManager {

    private static class Step {
        final long lid;
        final int beforeLevel;
        final int afterLevel;
        final LayerManager.Layer beforeLayer;
        final LayerManager.Layer afterLayer;
        final Object beforeModel;
        final Object afterModel;
        final boolean isUpdate;

        Step(long lid, int beforeLevel, int afterLevel) {
            this.lid = lid;
            this.beforeLevel = beforeLevel;
            this.afterLevel = afterLevel;
            this.beforeLayer = null;
            this.afterLayer = null;
            this.beforeModel = null;
            this.afterModel = null;
            this.isUpdate = false;
        }

        Step(long lid, LayerManager.Layer beforeLayer, LayerManager.Layer afterLayer,
             Object beforeModel, Object afterModel) {
            this.lid = lid;
            this.beforeLevel = -1;
            this.afterLevel = -1;
            this.beforeLayer = beforeLayer;
            this.afterLayer = afterLayer;
            this.beforeModel = beforeModel;
            this.afterModel = afterModel;
            this.isUpdate = true;
        }
    }

    private final LayerManager layerManager;
    private final PendantManager pendantManager;
    private final ArrayList<Step> undoSteps = new ArrayList<Step>();
    private final ArrayList<Step> redoSteps = new ArrayList<Step>();

    public HistoryManager(LayerManager layerManager, PendantManager pendantManager) {
        this.layerManager = layerManager;
        this.pendantManager = pendantManager;
    }

    /** Records that a layer went from one level to another; nothing when they are equal. */
    public void recordChangeLevel(long lid, int before, int after) {
        if (before == after)
            return;
        push(new Step(lid, before, after));
    }

    /**
     * Records an edit of a layer's pendant: the layer and pendant state (a PendantManager.Model
     * snapshot; null when no old state was taken) before and after.
     */
    public void recordUpdate(long lid, LayerManager.Layer before, LayerManager.Layer after,
                             Object beforeModel, Object afterModel) {
        push(new Step(lid, before, after, beforeModel, afterModel));
    }

    private void push(Step step) {
        undoSteps.add(step);
        redoSteps.clear();
    }

    public boolean canUndo() {
        return !undoSteps.isEmpty();
    }

    public boolean canRedo() {
        return !redoSteps.isEmpty();
    }

    public void undo() {
        if (undoSteps.isEmpty())
            return;
        Step step = undoSteps.remove(undoSteps.size() - 1);
        apply(step, true);
        redoSteps.add(step);
    }

    public void redo() {
        if (redoSteps.isEmpty())
            return;
        Step step = redoSteps.remove(redoSteps.size() - 1);
        apply(step, false);
        undoSteps.add(step);
    }

    private void apply(Step step, boolean back) {
        if (step.isUpdate) {
            LayerManager.Layer layer = back ? step.beforeLayer : step.afterLayer;
            Object state = back ? step.beforeModel : step.afterModel;
            PendantManager.Model model = state instanceof PendantManager.Model ? (PendantManager.Model) state : null;
            if (layer != null)
                layerManager.putLayer(layer.clone());
            if (model != null) {
                LayerManager.Layer shown = layerManager.getLayer(step.lid);
                if (shown != null)
                    pendantManager.subPendant(shown.getOid(), model.clone());
            }
        } else {
            layerManager.setLevel(step.lid, back ? step.beforeLevel : step.afterLevel);
        }
    }

    public void clear() {
        undoSteps.clear();
        redoSteps.clear();
    }
}
