/*
 * Callbacks for an HTTP session that has just activated or is about to be passivated.
 */
package app.servlet;

import java.util.EventListener;

import javax.servlet.http.HttpSessionEvent;

public interface ActivationListener extends EventListener {

    public void sessionDidActivate(HttpSessionEvent se);
    public void sessionWillPassivate(HttpSessionEvent se);

}
