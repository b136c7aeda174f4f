package com.pridero.math.tools;

/**
 * What an OSS download reports; HttpRequestTool.OssDownloadFile does the download.
 */
public class OssDownloadTool {
    public interface requestCallBack {
        void httpSuccess(String result);

        void httpNoUpdate(String result);

        void httpFailure(String error);

        void httpProgress(int progress);
    }
}
