/*
 * Abstract base that marks subclasses Cloneable and adds no state.
 */
package ui.camera;

public abstract class BaseCloneable implements Cloneable {


    public BaseCloneable() {
    }

}
