/*
 * Minimal session contract: an id, string-keyed attributes to get, set, remove or list, and
 * invalidation.
 */
package app.servlet;

import java.util.Enumeration;

public interface Session {

    public String getId();

    public Object getAttribute(String key);
    public void setAttribute(String key, Object value);
    public void removeAttribute(String key);

    public Enumeration getAttributeNames();

    public void invalidate();

}
