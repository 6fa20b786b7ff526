/*
 * Wraps an HTTP client as a connection that takes a method and headers and has release();
 * execute() returns a response with its status, headers, content type and body stream, and the
 * nested factory builds connections from URL strings.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * HTTP 连接抽象接口
 */
public interface HttpConnection {
    interface HttpResponse {
        int getResponseCode() throws IOException;
        String getHeader(String name);
        Map<String, List<String>> getHeaders();
        InputStream getInputStream() throws IOException;
        String getContentType();
    }
    HttpResponse execute() throws IOException;
    boolean setMethod(String method) throws ProtocolException;
    void addHeader(String name, String value);
    Map<String, String> getHeaders();
    void release();

    // ========== 工厂接口 ==========
    interface HttpConnectionFactory {
        HttpConnection create(String urlStr) throws IOException;
    }
}
