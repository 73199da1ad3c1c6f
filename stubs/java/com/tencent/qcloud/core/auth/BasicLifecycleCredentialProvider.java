// Stand-in for Tencent QCloud core's BasicLifecycleCredentialProvider (not served).
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    protected abstract QCloudLifecycleCredentials fetchNewCredentials();
}
