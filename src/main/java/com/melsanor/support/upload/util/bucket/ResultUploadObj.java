/*
 * Parses a server upload response into storage location fields, derives the PUT URL and a CDN URL
 * from them, and can write the fields back as JSON. Both URLs stay null until responseJson has
 * run.
 */
package com.melsanor.support.upload.util.bucket;

import json.JsonBean;
import app.cdn.CdnUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class ResultUploadObj implements JsonBean, Serializable {

    public int sp;
    public String path;
    public String resourceId;
    public String prefix;
    public String bucket;
    public String cdnUrl;
    public String timestamp;
    public String region;
    public String putUrl;

    @Override
    public void responseJson(String json) {
        // Any parsing failure is printed and swallowed, which leaves the fields assigned before
        // the failure set and the rest at their previous values.
        try {
            JSONObject obj = new JSONObject(json);
            sp = obj.optInt("sp");
            path = obj.optString("path");
            resourceId = obj.optString("resource_id");
            prefix = obj.optString("prefix");
            bucket = obj.optString("bucket");
            timestamp = obj.optString("timestamp");
            region = obj.optString("region");
            String awsUrl = obj.optString("aws_url");
            // optString yields an empty string for absent keys, so a missing aws_url falls through
            // to the built URL; for example, region r1, bucket b and path a/x.jpg give the S3 host
            // for r1 followed by /b/a/x.jpg.
            if (!awsUrl.trim().isEmpty()) {
                putUrl = awsUrl;
            } else {
                // 没有 aws_url 时按 region/bucket/path 拼接
                putUrl = "https://s3." + region + ".amazonaws.com/" + bucket + "/" + path;
            }
            cdnUrl = CdnUrlBuilder.build(putUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("sp", sp);
        obj.put("path", path);
        obj.put("resource_id", resourceId);
        obj.put("prefix", prefix);
        obj.put("bucket", bucket);
        obj.put("timestamp", timestamp);
        obj.put("region", region);
        // putUrl is stored under aws_url, so parsing this output again keeps the same PUT URL;
        // cdnUrl is not written and is rebuilt on each parse.
        obj.put("aws_url", putUrl);
        return obj;
    }

    @Override
    public String toString() {
        return "ResultUploadObj{" +
                "sp=" + sp +
                ", path='" + path + '\'' +
                ", resource_id='" + resourceId + '\'' +
                ", prefix='" + prefix + '\'' +
                ", bucket='" + bucket + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", region='" + region + '\'' +
                ", put='" + putUrl + '\'' +
                '}';
    }
}
