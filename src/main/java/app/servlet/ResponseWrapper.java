/*
 * Adapts the generic servlet response wrapper to HTTP. Every HTTP-specific method of
 * HttpServletResponse forwards unchanged to the wrapped response, while the body, buffer and
 * content-type methods come from ServletResponseWrapper. The class is abstract though it declares
 * no abstract methods, so it is used through a subclass that overrides only the calls it wants to
 * alter.
 */
package app.servlet;

import javax.servlet.ServletResponseWrapper;
import javax.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.Cookie;

public abstract class ResponseWrapper extends ServletResponseWrapper implements HttpServletResponse {

    /**
     * Accepting only an HttpServletResponse is what lets getWrapped cast the stored response back
     * to that type.
     */
    public ResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    /**
     * Final, so every forwarding method reaches the same target; it reads the superclass's stored
     * response instead of keeping a second field.
     */
    public final HttpServletResponse getWrapped() {
        return (HttpServletResponse) super.getResponse();
    }

    @Override
    public void addCookie(Cookie cookie) {
        getWrapped().addCookie(cookie);
    }
    @Override
    public void addDateHeader(String name, long date) {
        getWrapped().addDateHeader(name, date);
    }
    @Override
    public void addHeader(String name, String value) {
        getWrapped().addHeader(name, value);
    }
    @Override
    public void addIntHeader(String name, int value) {
        getWrapped().addIntHeader(name, value);
    }
    @Override
    public boolean containsHeader(String name) {
        return getWrapped().containsHeader(name);
    }
    @Override
    public String encodeRedirectURL(String url) {
        return getWrapped().encodeRedirectURL(url);
    }
    /**
     * The older spellings encodeRedirectUrl and encodeUrl are forwarded as they are, not routed
     * through the newer names.
     */
    @Override
    public String encodeRedirectUrl(String url) {
        return getWrapped().encodeRedirectUrl(url);
    }
    @Override
    public String encodeURL(String url) {
        return getWrapped().encodeURL(url);
    }
    @Override
    public String encodeUrl(String url) {
        return getWrapped().encodeUrl(url);
    }
    @Override
    public String getHeader(String name) {
        return getWrapped().getHeader(name);
    }
    @Override
    public Collection<String> getHeaderNames() {
        return getWrapped().getHeaderNames();
    }
    @Override
    public Collection<String> getHeaders(String name) {
        return getWrapped().getHeaders(name);
    }
    @Override
    public int getStatus() {
        return getWrapped().getStatus();
    }
    /**
     * Error and redirect calls pass any IOException from the wrapped response straight to the
     * caller.
     */
    @Override
    public void sendError(int sc, String msg) throws IOException {
        getWrapped().sendError(sc, msg);
    }
    @Override
    public void sendRedirect(String location) throws IOException {
        getWrapped().sendRedirect(location);
    }
    @Override
    public void setDateHeader(String name, long date) {
        getWrapped().setDateHeader(name, date);
    }
    @Override
    public void setHeader(String name, String value) {
        getWrapped().setHeader(name, value);
    }
    @Override
    public void setIntHeader(String name, int value) {
        getWrapped().setIntHeader(name, value);
    }
    @Override
    public void setStatus(int sc) {
        getWrapped().setStatus(sc);
    }

    @Override
    public void sendError(int sc) throws IOException {
        getWrapped().sendError(sc);
    }

    @Override
    public void setStatus(int sc, String msg) {
        getWrapped().setStatus(sc, msg);
    }
}
