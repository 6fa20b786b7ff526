/*
 * Callbacks that receive the binding event when a value is bound to or unbound from a session.
 */
package app.servlet;

import java.util.EventListener;

import javax.servlet.http.HttpSessionBindingEvent;

public interface BindingListener extends EventListener {

    public void valueBound(HttpSessionBindingEvent binding);
    public void valueUnbound(HttpSessionBindingEvent binding);

}
