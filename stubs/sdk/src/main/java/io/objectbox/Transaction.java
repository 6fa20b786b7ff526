/*
 * Stand-in for ObjectBox's Transaction (io.objectbox:objectbox-java), named by the generated
 * cursor classes only. The stand-in store works on its in-memory boxes directly and opens none.
 */
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
