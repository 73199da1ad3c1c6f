// Stand-in for Alibaba NUI SDK's AsrResult (not served): the recognition result JSON.
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
}
