/*
 * Creates a Tencent COS client from a CosConfigBuilder: buildService assembles region, scheme and
 * host format into a CosXmlServiceConfig with debugging off, and pairs it with a credential
 * provider serving the fixed session credentials taken from the builder. The provider hands back
 * the same secretId, secretKey, token and time window each time it is asked, so the client can
 * work only while those values stay valid.
 */
package app.upload2;

import android.content.Context;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

public class CosServiceFactory {

    private static CosXmlSimpleService buildService(
            Context ctx,
            String region,
            String secretId,
            String secretKey,
            String token,
            String hostFormat,
            long startTime,
            long expiredTime,
            boolean https) {
        // builder() is the finishing call of CosXmlServiceConfig.Builder that produces the config
        // object.
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .setDebuggable(false)
                .isHttps(https)
                .setHostFormat(hostFormat)
                .builder();
        return new CosXmlSimpleService(
                ctx,
                cosXmlServiceConfig,
                createCredentialProvider(secretId, secretKey, token, startTime, expiredTime));
    }

    /**
     * Unpacks the builder field by field; no value is checked or defaulted here.
     */
    static CosXmlSimpleService createService(Context context, CosConfigBuilder config) {
        return buildService(
                context,
                config.region,
                config.secretId,
                config.secretKey,
                config.token,
                config.hostFormat,
                config.startTime,
                config.expiredTime,
                config.https);
    }

    private static QCloudCredentialProvider createCredentialProvider(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        return new SessionCredentialProvider(secretId, secretKey, token, startTime, expiredTime);
    }

    /**
     * BasicLifecycleCredentialProvider calls fetchNewCredentials when it needs credentials; since
     * every field is final, a refresh yields the same values again.
     */
    private static class SessionCredentialProvider extends BasicLifecycleCredentialProvider {

        private final String secretId;
        private final String secretKey;
        private final String token;
        private final long startTime;
        private final long expiredTime;

        SessionCredentialProvider(String secretId, String secretKey, String token, long stratTime, long expiredTime) {
            this.secretId = secretId;
            this.secretKey = secretKey;
            this.token = token;
            this.startTime = stratTime;
            this.expiredTime = expiredTime;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() {
            // SessionQCloudCredentials takes the start time before the expiry, so the arguments
            // are deliberately in this order.
            return new SessionQCloudCredentials(secretId, secretKey, token, startTime, expiredTime);
        }
    }

}
