package mv;

/**
 * Posted when the AI video template changed, so the timeline header shows its AI album block
 * again with the current template.
 */
public class TemplateChangedEvent {
}
