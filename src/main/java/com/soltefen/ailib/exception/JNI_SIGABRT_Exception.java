package com.soltefen.ailib.exception;

/**
 * add as jni SIGABRT exception
 */
public class JNI_SIGABRT_Exception extends Exception {

}
