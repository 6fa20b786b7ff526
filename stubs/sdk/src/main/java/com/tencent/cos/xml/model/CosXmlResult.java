/*
 * Stand-in for the Tencent COS SDK's CosXmlResult (cos-android, not on Maven Central): the answer
 * to a successful request and the address of the object.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public int httpCode;
    public String httpMessage;
    /** URL of the object the request stored or read. */
    public String accessUrl;

    public CosXmlResult() {
    }
}
