/*
 * Abstract BaseTask subtype adding no members; subclasses supply run.
 */
package app.task;

public abstract class ScheduledTask extends BaseTask {
}
