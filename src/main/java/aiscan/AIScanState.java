package aiscan;

/**
 * Whether the results of the on-device AI face scan may be read now. While it is false the
 * timeline waits a second after the last scan-finished event before loading the AI faces.
 */
public final class AIScanState {

    /** True once the scan results may be read. */
    public static volatile boolean ready;

    private AIScanState() {
    }
}
