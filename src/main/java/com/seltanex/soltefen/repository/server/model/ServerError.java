package com.seltanex.soltefen.repository.server.model;

public class ServerError {
    public int     code;
    public String  error;
    public String  type;
    /** A local failure, never part of the server's error JSON (Gson skips it). */
    public transient Throwable throwable;

    public ServerError() {}

    public String toString() {
        return "type:"+type+" code:"+code+" error:"+error;
    }

    /**
     * Wraps a local failure: code stays 0, and error and type stay null.
     */
    public ServerError(Throwable t) {
        throwable = t;
    }
}
