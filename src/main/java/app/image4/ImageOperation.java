/*
 * Data types describing an image operation: OperateRequest pairs an operation type string with
 * either one OperateParams or a list of them, and OperateParams holds bucket, key, compression
 * flag and format. Subclasses supply an OperateRequest through ImageOperationProvider.
 */
package app.image4;

import java.util.List;

/**
 * Base class for image operations.
 *
 */
public abstract class ImageOperation implements ImageOperationProvider {

  public static class OperateRequest {

    public String operateType;

    public OperateParams params;

    /**
     * Not set by the constructor; stays null unless assigned directly, and the multi-parameter
     * path reads it.
     */
    public List<OperateParams> operateParams;

    public OperateRequest(String operateType, OperateParams params) {
      this.operateType = operateType;
      this.params = params;
    }
  }

  public static class OperateParams {
    private String bucket;
    private String key;

    private boolean compressed;

    private String format;

    public OperateParams(String bucket, String key, boolean compressed, String format) {
      this.bucket = bucket;
      this.key = key;
      this.compressed = compressed;
      this.format = format;
    }

    public static class ParamsBuilder {
      private String bucket;
      private String key;

      public ParamsBuilder setBucket(String bucket) {
        this.bucket = bucket;
        return this;
      }

      /**
       * Goes through the two-argument constructor, so built params always have compressed false
       * and format null.
       */
      public OperateParams build() {
        return new OperateParams(bucket, key);
      }

      public ParamsBuilder setKey(String key) {
        this.key = key;
        return this;
      }
    }

    public String getBucket() {
      return bucket;
    }

    public String getKey() {
      return key;
    }

    public boolean isCompressed() {
      return compressed;
    }

    public String getFormat() {
      return format;
    }

    public OperateParams(String bucket, String key) {
      this.bucket = bucket;
      this.key = key;
    }
  }
}
