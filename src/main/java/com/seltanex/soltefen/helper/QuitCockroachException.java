/*
 * An unchecked exception, visible only inside its package, that carries just a message.
 */
package com.seltanex.soltefen.helper;

final class QuitCockroachException extends RuntimeException {

    public QuitCockroachException(String message) {
        super(message);
    }
}
