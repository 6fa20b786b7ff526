package richeditor.command;

import editor.EditorCommand;
import editor.EditorContext;

/**
 * update is final, so subclasses only supply the three hooks and cannot change their order.
 */
public abstract class ConditionalCommand extends EditorCommand {
    // Applies the change only when allowed and not already pending; otherwise marks this command with Integer.MAX_VALUE
    @Override
    public final void update(EditorContext c) {
        super.update(c);
        // isPending is evaluated on every update, before canApply.
        boolean pending = isPending(c);
        if (canApply(c) && !pending) {
            applyChange(c);
        } else {
            setState(Integer.MAX_VALUE);
        }
    }

    public abstract boolean canApply(EditorContext c);

    public abstract boolean isPending(EditorContext c);

    public abstract void applyChange(EditorContext c);
}
