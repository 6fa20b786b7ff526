/*
 * Abstract Runnable base adding no members; subclasses supply run.
 */
package app.task;

public abstract class BaseTask implements Runnable{
}
