// Stand-in for Tencent QCloud core's QCloudCredentialProvider (not served).
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
