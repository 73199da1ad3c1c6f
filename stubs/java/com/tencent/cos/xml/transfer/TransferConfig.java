// Stand-in for Tencent COS SDK's TransferConfig (not served): multipart settings, defaults only.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
