/*
 * Receives the session event when an HTTP session is created and when it is destroyed.
 */
package app.servlet;

import java.util.EventListener;

import javax.servlet.http.HttpSessionEvent;

public interface LifecycleListener extends EventListener {

    public void sessionCreated(HttpSessionEvent se);
    public void sessionDestroyed(HttpSessionEvent se);

}
