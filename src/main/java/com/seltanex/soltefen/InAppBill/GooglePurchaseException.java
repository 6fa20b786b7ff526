/*
 * Checked exception carrying a numeric error code and an optional underlying exception alongside
 * its message.
 */
package com.seltanex.soltefen.InAppBill;

public class GooglePurchaseException extends Exception {
    public int errorCode;
    public Exception extraException;

    public GooglePurchaseException(int error_code,String message){
        this(error_code,message,null);
    }

    public GooglePurchaseException(int error_code,String message,Exception extra_exception){
        super(message);
        errorCode = error_code;
        extraException = extra_exception;
    }
}
