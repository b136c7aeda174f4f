/*
 * Static entry points for fetching learning content and pay data, either from the "k12math" OSS
 * bucket or from an HTTP endpoint. Results go back through httpCenterCallBack or as message codes
 * posted to an Android Handler. Most zip downloads go through HttpRequestTool.OssDownloadFile with
 * style 20. That call builds a stamp from the object's last-modified time plus its size, and skips
 * the download when the stamp matches the one saved earlier. Otherwise it unzips the object onto
 * the card chosen by canshu.GetWriteSdCard. Every style-20 method here maps the four
 * requestCallBack events to handler codes 4 (success), 6 (no update), 5 (failure) and 7
 * (progress), while getDanciDetail adds a local-first cache for single text files.
 */
package com.pridero.math.tools;

import android.os.Handler;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.pridero.math.baseActivity.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpRequestCenter {

    /**
     * Result channel for single-object downloads: successCallback receives the downloaded or
     * cached text, and failureCallback receives a short error string such as an OSS error code.
     */
    public interface httpCenterCallBack{
        void successCallback(String encrytedstring);
        void failureCallback(String ErrorString);
    }

    /*
    * 成绩运存储成绩
    * */
    public static void postChengji(final httpCenterCallBack callBack){
        // Both score calls hand the callback straight to ChengjiManager, with nothing added around
        // them.
        ChengjiManager.postChengji(callBack);
    }

    public static void getChenhengji(final httpCenterCallBack callBack){
        ChengjiManager.getChenhengji(callBack);
    }


    /*
       * 下载内容
       * */
    public static void getDanCiDetail( String objectKey, final httpCenterCallBack callback)  {
        // Reads the whole object as a string with FileUtils.readstring; there is no local caching
        // at this level.
        GetObjectRequest getObjectRequest = new GetObjectRequest("k12math", objectKey);
        MyApplication.oss.asyncGetObject(getObjectRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                String res = FileUtils.readstring(result.getObjectContent());
                callback.successCallback(res);

            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    callback.failureCallback( "clientExcepion");
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    callback.failureCallback(serviceException.getErrorCode());
                }
            }
        });
    }


    public static void getPayXml(final Handler handler){
        // Posts with an empty parameter list; postRequest reports failure at once, without
        // starting a task, when no network is connected.
        String url = "https://pay.example/ios2/payinfo/pay.xml";
        List<NameValuePair> postParam = new ArrayList<NameValuePair>();

        HttpRequestTool.postRequest(url, postParam, new HttpRequestTool.httpCallBack() {
            @Override
            public void httpSuccess(String result) {
                // 网络返回
                try {
                    // The text is saved to the temp file "pay.xml" before code 4 is posted with
                    // the same text; if the write throws, code 5 with "jsonexception" is posted
                    // instead.
                    FileUtils.writeStringInTempFile(result,"pay.xml");
                    UIUtils.handleMSG(handler, 4, result);
                }catch (Exception ex){
                    ex.printStackTrace();
                    UIUtils.handleMSG(handler, 5, "jsonexception");
                }
            }

            // httpEnpty means a 200 response with an empty body, which is treated here as a
            // failure with an empty message.
            @Override
            public void httpEnpty(String result) {
                // 网络返回
                UIUtils.handleMSG(handler, 5, result);
            }

            @Override
            public void httpFailure(String result) {
                // 网络返回
                UIUtils.handleMSG(handler, 5, result);
            }
        });

    }

    /*
    * 下载内容
    * */
    public static void getDanciDetail( int cid,final int uid, final String fid, final httpCenterCallBack callback){
        /*
        * 先看本地有没有，没有再从oss下载*/

        String daciDetailUrl = "/"+cid+"/abb/"+uid+"/"+fid+".txt";

        // Looks up the relative path across the SD card list; for cid 3, uid 7 and fid "1500" the
        // path is "/3/abb/7/1500.txt". An empty result means there is no local copy, and a found
        // copy is returned without any network access.
        String fileFullPath = canshu.CheckFilePath(daciDetailUrl, SingleInstance.getInstance().getSdCardsList());
        if(!fileFullPath.equals("")){
            String content = HttpRequestTool.readfromFile(fileFullPath);
            callback.successCallback(content);
            return;
        }

        // fid must be a decimal integer string, or Integer.parseInt throws NumberFormatException
        // before any download starts.
        int fidvalue = Integer.parseInt(fid);
        String mod =  "Dc";

        int aim = 0;
        // Rounds fid up to the next multiple of 1000 to pick the remote folder: 1500 gives 2000,
        // 2000 stays 2000, 1 gives 1000 and 0 gives 0. For fid 1500 the key is therefore
        // "Dc/2000/1500.txt".
        if(fidvalue%1000 == 0 ){
            aim = fidvalue/1000*1000;
        }else {
            aim = (fidvalue/1000+1)*1000;
        }


        String down_url = mod+"/"+aim+"/"+fid+".txt";

        HttpRequestCenter.getDanCiDetail(down_url, new HttpRequestCenter.httpCenterCallBack() {
            @Override
            public void successCallback(String encrytedstring) {
                /*
                * 存储到本地
                * */
                FileUtils.writeDataFileToFile(encrytedstring,cid+"/abb/"+uid+"/"+fid+".txt");
                // The line above has already stored the text under "<cid>/abb/<uid>/<fid>.txt"
                // (without the leading slash), so a later call with the same ids finds it in the
                // local lookup.
                callback.successCallback(encrytedstring);
            }

            @Override
            public void failureCallback(String ErrorString) {
                callback.failureCallback(ErrorString);
            }
        });
    }

    /**
     * The object key is the "home" entry that IndexUtils read for the current version name. The
     * stamp path "/Osstemp/homeTmp" is shared with downloadAllUnit, downloadAllPIC and
     * downloadUrls, so the stamp written by whichever of the four last succeeded is what the next
     * one compares against.
     */
    public static void downloadHome(final Handler handler){
        // temppath is the stamp file located from an earlier download, or empty when none exists;
        // an empty value makes OssDownloadFile download without comparing.
        String temppath = canshu.CheckFilePath("/Osstemp/"+"homeTmp", SingleInstance.getInstance().getSdCardsList());
        // The archive is staged as "homeTmp.zip" (the last segment of the stamp path) on the write
        // card and unpacked into the card root.
        HttpRequestTool.OssDownloadFile( IndexUtils.getInstance().getHomeName(), canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5), 20, temppath, "/Osstemp/"+"homeTmp", new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                //网络返回
                //success
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpNoUpdate(String result) {
                //网络返回
                //暂无更新
                UIUtils.handleMSG(handler, 6,result);

            }

            @Override
            public void httpFailure(String result) {
                //网络返回
                //failure
                UIUtils.handleMSG(handler, 5,result);

            }

            @Override
            public void httpProgress(int progress) {
                // Progress arrives already offset by 1000, so 50% is posted as 1050.
                UIUtils.handleMSG(handler, 7,progress);
            }
        });
    }


    public static void downloadAllUnit(final Handler handler){
        String temppath = canshu.CheckFilePath("/Osstemp/"+"homeTmp", SingleInstance.getInstance().getSdCardsList());
        // Fixed key "XSSP/XSSP_1.0.zip", unpacked into the card root and staged under the same
        // "homeTmp" name as downloadHome.
        HttpRequestTool.OssDownloadFile( "XSSP/XSSP_1.0.zip", canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5), 20, temppath, "/Osstemp/"+"homeTmp", new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                //网络返回
                //success
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpNoUpdate(String result) {
                //网络返回
                //暂无更新
                UIUtils.handleMSG(handler, 6,result);

            }

            @Override
            public void httpFailure(String result) {
                //网络返回
                //failure
                UIUtils.handleMSG(handler, 5,result);
            }

            @Override
            public void httpProgress(int progress) {
                UIUtils.handleMSG(handler, 7,progress);
            }
        });
    }

    public static void downloadAllPIC(final Handler handler){
        String temppath = canshu.CheckFilePath("/Osstemp/"+"homeTmp", SingleInstance.getInstance().getSdCardsList());
        // Same flow as downloadAllUnit, but for the fixed key "XSSP/PICS_1.0.zip".
        HttpRequestTool.OssDownloadFile( "XSSP/PICS_1.0.zip", canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5), 20, temppath, "/Osstemp/"+"homeTmp", new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                //网络返回
                //success
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpNoUpdate(String result) {
                //网络返回
                //暂无更新
                UIUtils.handleMSG(handler, 6,result);

            }

            @Override
            public void httpFailure(String result) {
                //网络返回
                //failure
                UIUtils.handleMSG(handler, 5,result);
            }

            @Override
            public void httpProgress(int progress) {
                UIUtils.handleMSG(handler, 7,progress);
            }
        });
    }

    /*
    * urls文件
    * */
    public static void downloadUrls(final Handler handler){
        String temppath = canshu.CheckFilePath("/Osstemp/"+"homeTmp", SingleInstance.getInstance().getSdCardsList());
        // The key "urls.zip" sits at the bucket root; the handler codes are the same as in the
        // other style-20 downloads.
        HttpRequestTool.OssDownloadFile( "urls.zip", canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5), 20, temppath, "/Osstemp/"+"homeTmp", new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                //网络返回
                //success
                UIUtils.handleMSG(handler, 4);

            }

            @Override
            public void httpNoUpdate(String result) {
                //网络返回
                //暂无更新
                UIUtils.handleMSG(handler, 6,result);

            }

            @Override
            public void httpFailure(String result) {
                //网络返回
                //failure
                UIUtils.handleMSG(handler, 5,result);

            }

            @Override
            public void httpProgress(int progress) {
                UIUtils.handleMSG(handler, 7,progress);
            }
        });
    }


    public static void downloadTaoCan(String taocanname,final Handler handler){
        // Unlike the shared "homeTmp" downloads, each package has its own stamp
        // "/Osstemp/<taocanname>". For example, a name "basic" fetches "basic/mod.zip", stages it
        // as "basic.zip", and unpacks it into "<card>/basic".
        String temppath = canshu.CheckFilePath("/Osstemp/"+taocanname, SingleInstance.getInstance().getSdCardsList());
        String filePath = "/Osstemp/"+taocanname;

        HttpRequestTool.OssDownloadFile( taocanname+"/mod.zip", canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5)+"/"+taocanname, 20, temppath, filePath, new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                //网络返回
                //success
                UIUtils.handleMSG(handler, 4);

            }

            @Override
            public void httpNoUpdate(String result) {
                //网络返回
                //暂无更新
                UIUtils.handleMSG(handler, 6,result);

            }

            @Override
            public void httpFailure(String result) {
                //网络返回
                //failure
                UIUtils.handleMSG(handler, 5,result);

            }

            @Override
            public void httpProgress(int progress) {
                UIUtils.handleMSG(handler, 7,progress);
            }
        });
    }


    /**
     * Fetches "Pridero/class/<mainmod>/mod.zip" into "<card>/<mainmod>". The temp path is
     * "/Osstemp/<mainmod>_0".
     */
    public static void downloadMod(String mainmod,  final Handler handlers){

        // The staged zip takes the last segment of this path, so mainmod "algebra" is staged as
        // "algebra_0.zip".
        String temppath = canshu.CheckFilePath("/Osstemp/"+mainmod+"_"+0, SingleInstance.getInstance().getSdCardsList());
        String filePath = "/Osstemp/"+mainmod+"_"+0;


        HttpRequestTool.OssDownloadFile( "Pridero/class/"+mainmod+"/mod.zip", canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5)+"/"+mainmod, 20, temppath, filePath, new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                //网络返回
                //success
                UIUtils.handleMSG(handlers, 4);
            }

            @Override
            public void httpNoUpdate(String result) {
                //网络返回
                //暂无更新
                UIUtils.handleMSG(handlers, 6,result);

            }

            @Override
            public void httpFailure(String result) {
                //网络返回
                //failure
                UIUtils.handleMSG(handlers, 5,result);
            }

            @Override
            public void httpProgress(int progress) {
                UIUtils.handleMSG(handlers, 7,progress);
            }
        });
    }
    public static void downloadUnit(String ctid, String cid, final Handler handler){

        // Each unit gets its own stamp "/Osstemp/<cid>_<ctid>": cid "3" with ctid "12" fetches
        // "3/12.zip", stages "3_12.zip", and unpacks into "<card>/3/abb/". That is the same folder
        // getDanciDetail searches first.
        String temppath = canshu.CheckFilePath("/Osstemp/"+cid+"_"+ctid, SingleInstance.getInstance().getSdCardsList());
        String filePath = "/Osstemp/"+cid+"_"+ctid;


        HttpRequestTool.OssDownloadFile( cid+"/"+ctid+".zip", canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5)+"/"+cid+"/abb/", 20, temppath, filePath, new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                //网络返回
                //success
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpNoUpdate(String result) {
                //网络返回
                //暂无更新
                UIUtils.handleMSG(handler, 6,result);

            }

            @Override
            public void httpFailure(String result) {
                //网络返回
                //failure
                UIUtils.handleMSG(handler, 5,result);
            }

            @Override
            public void httpProgress(int progress) {
                UIUtils.handleMSG(handler, 7,progress);
            }
        });
    }


    /**
     *  支付信息
     * */
    public static void downloadPayXmlFromOss(final Handler handler){
        // Style 21 with an empty old stamp means the object is always downloaded, written straight
        // to "<card>/pay.xml" without unzipping, and its text is passed to httpSuccess. A stamp is
        // still written to "/Osstemp/payxml".
        HttpRequestTool.OssDownloadFile( "pay.xml", canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5)+"/pay.xml", 21, "", "/Osstemp/"+"payxml", new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                //网络返回
                try {
                    // Copies the downloaded text into the temp file "pay.xml" before posting code
                    // 4 with the text; a failure here posts code 5 with "jsonexception".
                    FileUtils.writeStringInTempFile(result, "pay.xml");
                    //OK
                    UIUtils.handleMSG(handler, 4, result);
                }catch (Exception ex){
                    try {
                        ex.printStackTrace();
                        UIUtils.handleMSG(handler, 5, "jsonexception");
                    }catch (Exception xex){
                        xex.printStackTrace();
                        UIUtils.handleMSG(handler, 5, "jsonexception");
                    }
                }
            }

            // OssDownloadFile reports no update only when given a stamp path, and this call passes
            // none; if this branch is reached it posts a bare code 4.
            @Override
            public void httpNoUpdate(String result) {
                //网络返回
                //暂无更新
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpFailure(String result) {
                //网络返回
                //failure
                UIUtils.handleMSG(handler, 5,result);

            }

            // Progress events are ignored for this download.
            @Override
            public void httpProgress(int progress) {

            }
        });
    }

    /*
    * 同步辅导(TB)、综合能力(ZH)、暑假(SJ)数据
    * */
    public static void downloadTBUnit(final Handler handler){
        // Each wrapper uses its own key and stamp: "TB" fetches "TB.zip", checks "/Osstemp/TBTmp",
        // and stages the file as "TBTmp.zip".
        downloadDataZip("TB", handler);
    }

    public static void downloadZHUnit(final Handler handler){
        downloadDataZip("ZH", handler);
    }

    public static void downloadSJUnit(final Handler handler){
        downloadDataZip("SJ", handler);
    }

    /**
     * Same flow as downloadUrls for the key "<name>.zip", which holds the folder <name>; its stamp
     * is "/Osstemp/<name>Tmp".
     */
    static void downloadDataZip(String name, final Handler handler){
        String temppath = canshu.CheckFilePath("/Osstemp/"+name+"Tmp", SingleInstance.getInstance().getSdCardsList());
        // Unpacks into the write card root, so the archive's own folder layout decides where its
        // files land.
        HttpRequestTool.OssDownloadFile( name+".zip", canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5), 20, temppath, "/Osstemp/"+name+"Tmp", new OssDownloadTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpNoUpdate(String result) {
                UIUtils.handleMSG(handler, 6,result);
            }

            @Override
            public void httpFailure(String result) {
                UIUtils.handleMSG(handler, 5,result);
            }

            @Override
            public void httpProgress(int progress) {
                UIUtils.handleMSG(handler, 7,progress);
            }
        });
    }

}
