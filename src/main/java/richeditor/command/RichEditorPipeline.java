/*
 * Returns one combined command built from LeadingCommand, MiddleCommand and TrailingCommand,
 * created once per host instance.
 */
package richeditor.command;

import editor.CommandFactory;
import editor.CommandHost;
import editor.EditorCommand;

public class RichEditorPipeline extends CommandHost {
    public final EditorCommand pipeline = CommandFactory.combine(
            new LeadingCommand(),
            new MiddleCommand(),
            new TrailingCommand()
    );

    @Override
    public EditorCommand getPipeline() {
        return pipeline;
    }
}
