// Stand-in for Tencent QCloud core's QCloudLifecycleCredentials (not served).
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
}
