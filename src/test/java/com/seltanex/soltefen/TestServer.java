package com.seltanex.soltefen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * One stand-in API server (stubs/server) for all the tests of a run, on a free port of this
 * machine. The app reads its address once (THNetworkHelper.LOCAL_SERVER), so every test class
 * shares this one; call {@link #start()} before the application is created.
 */
public final class TestServer {
    private static StubServer server;
    private static Store store;

    private TestServer() {
    }

    public static synchronized String start() {
        if (server == null) {
            try {
                store = new Store(null, Files.createTempDirectory("stub-data"));
                server = new StubServer(store);
                server.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // a test class that runs in another sandbox (another graphics mode: its own copy of this
        // class and its own server) sets the address to its server; the next class sets it back
        System.setProperty("soltefen.server", "http://127.0.0.1:" + server.port());
        return System.getProperty("soltefen.server");
    }

    /** What the server keeps (its handlers run under this object's lock). */
    public static Store store() {
        return store;
    }
}
