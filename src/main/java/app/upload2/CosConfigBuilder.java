/*
 * Fluent holder for the settings that CosServiceFactory.createService turns into a COS client:
 * each setter stores one value and returns this, and the factory reads the package-private fields
 * directly. Nothing is validated, so unset strings stay null and times stay 0.
 */
package app.upload2;

public class CosConfigBuilder {
    String secretId;
    String secretKey;
    String token;
    String region;
    String hostFormat;
    long startTime;
    long expiredTime;
    /**
     * HTTPS is on unless setHttps(false) is called.
     */
    boolean https = true;

    public CosConfigBuilder setHostFormat(String hostFormat) {
        this.hostFormat = hostFormat;
        return this;
    }


    public CosConfigBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CosConfigBuilder setHttps(boolean https) {
        this.https = https;
        return this;
    }

    public CosConfigBuilder setRegion(String region) {
        this.region = region;
        return this;
    }

    public CosConfigBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public CosConfigBuilder setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
        return this;
    }

    public CosConfigBuilder setSecretId(String secretId) {
        this.secretId = secretId;
        return this;
    }

    public CosConfigBuilder setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }
}
