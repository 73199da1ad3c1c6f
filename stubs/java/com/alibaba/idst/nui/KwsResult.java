// Stand-in for Alibaba NUI SDK's KwsResult (not served): keyword-spotting result, unused by the app.
package com.alibaba.idst.nui;

public class KwsResult {
}
