// Stand-in for Tencent COS SDK's CosXmlResult (not served): where the uploaded object can be read.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
