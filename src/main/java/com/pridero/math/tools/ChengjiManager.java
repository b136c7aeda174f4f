/*
 * Uploads the pending score text to the k12math bucket through MyApplication.oss and fetches it
 * back, both under a key from getCode. Results go to the caller's httpCenterCallBack. A successful
 * upload removes the pending file, so each pending copy is sent once.
 */
package com.pridero.math.tools;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pridero.math.baseActivity.MyApplication;
import com.pridero.math.global.ProjectInfo;

import java.util.UUID;

/**
 * 成绩同步：把成绩临时文件 /chengjitemp 上传到 OSS（k12math 的 chengji/<用户码>），
 * 并可从那里取回到成绩文件 /chengji。用户码是登录用户的 id，未登录时是本机的 /code。
 */
public class ChengjiManager {

    /**
     * The key uses the signed-in user id, else the code stored in chengji.file_Code, else a new
     * random UUID that is saved there so later calls reuse it.
     */
    private static String getCode() {
        String code = ProjectInfo.getUserId();
        if (code.equals("")) {
            code = FileUtils.getStringFromFile(chengji.file_Code);
            if (code.equals("")) {
                code = UUID.randomUUID().toString();
                FileUtils.writeStringFilePath(code, chengji.file_Code);
            }
        }
        return "chengji/" + code;
    }

    /** 上传成绩；没有新成绩（无临时文件）时回调 failure("nofile") */
    public static void postChengji(final HttpRequestCenter.httpCenterCallBack callBack) {
        final String content = FileUtils.getStringFromFile(chengji.file_CJ_temp);
        // FileUtils returns "" for a missing or unreadable file, which is read as nothing to
        // upload.
        if (content.equals("")) {
            callBack.failureCallback("nofile");
            return;
        }
        PutObjectRequest put;
        try {
            put = new PutObjectRequest("k12math", getCode(), content.getBytes("UTF-8"));
        } catch (Exception e) {
            callBack.failureCallback(e.toString());
            return;
        }
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Deleting the pending file on success makes the next call report "nofile" until
                // createTempChengjiFile copies the scores again.
                FileUtils.deleteFolderFile(canshu.CheckFilePath(chengji.file_CJ_temp, SingleInstance.getInstance().getSdCardsList()), true);
                callBack.successCallback(content);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The caller gets the service error code, or "clientExcepion" when only a client
                // exception occurred.
                callBack.failureCallback(serviceException != null ? serviceException.getErrorCode() : "clientExcepion");
            }
        });
    }

    /** 取回已上传的成绩，写入 /chengji */
    public static void getChenhengji(final HttpRequestCenter.httpCenterCallBack callBack) {
        HttpRequestCenter.getDanCiDetail(getCode(), new HttpRequestCenter.httpCenterCallBack() {
            @Override
            public void successCallback(String encrytedstring) {
                // The fetched text overwrites chengji.file_CJ before the caller is told.
                FileUtils.writeStringFilePath(encrytedstring, chengji.file_CJ);
                callBack.successCallback(encrytedstring);
            }

            @Override
            public void failureCallback(String ErrorString) {
                callBack.failureCallback(ErrorString);
            }
        });
    }
}
