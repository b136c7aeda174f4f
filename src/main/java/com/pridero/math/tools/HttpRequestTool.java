/*
 * Network helpers behind HttpRequestCenter: a form POST run on an AsyncTask, a connectivity check,
 * a line-joining file reader, and the OSS download pipeline on bucket "k12math" through
 * MyApplication.oss. The pipeline runs in order. OssDownloadFile sends a HEAD request and builds a
 * stamp from last-modified time plus content length, then calls downloadFile only when that stamp
 * differs from the text saved at oldVerFile, or when there is no saved stamp. downloadFile hands
 * the GET result to WriteZipToLocalFile, which writes, unzips or reads the bytes according to
 * fileStyle and reports progress and the outcome itself. The stamp is saved to tempFileName only
 * when that write returns true, so a failed write or unzip keeps the old stamp and the next call
 * downloads again.
 */
package com.pridero.math.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.pridero.math.baseActivity.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequestTool {

    /**
     * httpSuccess receives a non-empty body and httpEnpty an empty one. httpFailure receives a
     * message when there is no network, the status is not 200, or the request threw.
     */
    protected interface httpCallBack{
        void httpSuccess(String result);
        void httpEnpty(String error);
        void httpFailure(String error);
    }

    /**
     * Without a connected network the failure is reported synchronously on the calling thread;
     * otherwise the callback runs later from onPostExecute on the main thread.
     */
    public static void postRequest(final String url, final List<NameValuePair> PostParams, final httpCallBack lister){
        if (isNetworkAvailable()) {
            new GetUrlPostTask(url, PostParams, lister).execute();
        }else {
            String error = "网络连接失败，请检查网络";
            lister.httpFailure(error);
        }
    }

    /**
     * Lines are joined with no separator, so "a\nb" reads back as "ab". A missing or unreadable
     * file is logged and yields whatever was read, which is "" if nothing was read.
     */
    public static String readfromFile(String path){
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(path)))) {
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /*
    * 判断网络连接是否已开
    * true 已打开  false 未打开
    * */
    public static boolean isNetworkAvailable()
    {
        Context context = UIUtils.getContext();
        ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null)
        {
            return false;
        }
        else
        {
            // Returns true as soon as any listed network reports CONNECTED; a null manager, a null
            // array or an empty array all give false.
            NetworkInfo[] netinfo = cm.getAllNetworkInfo();
            if(netinfo != null && netinfo.length>0)
            {
                for(int i=0;i<netinfo.length;i++)
                {
                    if(netinfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs one POST on AsyncTask's background thread and classifies the result on the main thread.
     */
    private static class GetUrlPostTask extends AsyncTask<Void, Void, String> {
        private String url = "";
        private List<NameValuePair> PostParams;
        private httpCallBack lister;

        public GetUrlPostTask(String url, List<NameValuePair> PostParams, httpCallBack lister) {
            super();
            this.url = url;
            this.PostParams = PostParams;
            this.lister = lister;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // null covers both a non-200 status and a caught ClientProtocolException or
            // IOException, because resultPost is only set after a 200.
            if (null == result) {
                lister.httpFailure("请求失败");
            }else if (result.length()>0) {
                lister.httpSuccess(result);
            }else {
                lister.httpEnpty("");
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(Void... params) {
            Log.i("", "开始");
            HttpPost request = new HttpPost(url);

            HttpResponse httpResponse = null;
            String resultPost = null;
            // A new client is created per request, and the finally block shuts down its connection
            // manager even when execute throws.
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
                        PostParams, "UTF-8");
                request.setEntity(urlEncodedFormEntity);
                httpResponse = client.execute(request);
                // Any other status, including other 2xx codes, leaves resultPost null and is
                // reported as a failure.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    Log.i("", "请求成功");
                    resultPost = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
                    Log.i("", "结果" + resultPost);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return resultPost;
        }
    }

    /*
    * 中间的步骤
    * */
    public static void OssDownloadFile(final String down_url, final String fileSaveTo, final int fileStyle, final String oldVerFile, final String tempFileName, final OssDownloadTool.requestCallBack callBack) {
        // 构造表头请求对象
        HeadObjectRequest headObjectRequest = new HeadObjectRequest("k12math", down_url);
        // Only metadata is fetched first. The stamp, for example the Date's toString followed by
        // "20480" for a 20480-byte object, uses the same formula downloadFile later applies to the
        // GET metadata, so the two can be compared.
        MyApplication.oss.asyncHeadObject(headObjectRequest, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
            @Override
            public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                ObjectMetadata metadata = result.getMetadata();
                Date lastModified = metadata.getLastModified();
                long contentLength = metadata.getContentLength();

                String stamp = lastModified.toString() + contentLength;

                // Equal stamps end in httpNoUpdate("") with no download; any difference, including
                // an empty or unreadable stamp file, triggers a fresh download.
                if(oldVerFile.equals("")){
                    downloadFile(down_url, fileSaveTo, fileStyle, tempFileName, callBack);
                }else {
                    String oldStamp = FileUtils.readfromFile(oldVerFile);
                    if(!oldStamp.equals(stamp)){
                        downloadFile(down_url, fileSaveTo, fileStyle, tempFileName, callBack);
                    }else {
                        callBack.httpNoUpdate("");
                    }
                }
            }
            @Override
            public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                try{
                    // For a client-side error serviceException is null, so getErrorCode throws and
                    // the catch reports httpFailure(""); a service error passes its OSS error
                    // code.
                    callBack.httpFailure(serviceException.getErrorCode());
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    callBack.httpFailure("");
                }
            }
        });
    }

    public static void downloadFile(String objectKey, String toFilepath, int fileStyle, String tempFileName, final OssDownloadTool.requestCallBack callBack){
        GetObjectRequest getObjectRequest = new GetObjectRequest("k12math", objectKey);

        MyApplication.oss.asyncGetObject(getObjectRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                ObjectMetadata metadata = result.getMetadata();
                Date lastModified = metadata.getLastModified();
                long contentLength = metadata.getContentLength();
                String stamp = "";

                stamp = lastModified.toString() + contentLength;

                // Only the last path segment of tempFileName names the staged zip; for example,
                // "/Osstemp/3_12" gives "3_12".
                String[] tempFileNames = tempFileName.split("/");
                String tempZipName = tempFileNames[tempFileNames.length-1];

                // WriteZipToLocalFile sends success, failure and progress to the callback itself,
                // so this method only decides whether to persist the stamp.
                boolean successfull = WriteZipToLocalFile(result, toFilepath, fileStyle, tempZipName, callBack);

                // 写入成功后记录版本信息，下次比较是否需要更新
                if(successfull){
                    FileUtils.writeStringFilePath(stamp, tempFileName);
                }

            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                try{
                    // Same null handling as OssDownloadFile's failure path: with no service error
                    // the caller receives httpFailure("").
                    callBack.httpFailure(serviceException.getErrorCode());
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    callBack.httpFailure("");
                }


            }
        });
    }


    /**
     * Returns true only when the stream was written fully and, for style 20, the unzip succeeded;
     * every false return has already sent httpFailure. Style 20 stages the bytes as
     * "<tempFileName>.zip" on the write card and unzips them into fileFullPath. Style 21 writes
     * straight to fileFullPath and passes the file text to httpSuccess. Any other style leaves the
     * path empty, so opening the stream throws and the catch reports failure.
     */
    public static boolean WriteZipToLocalFile(GetObjectResult result, String fileFullPath, int fileStyle, String tempFileName, OssDownloadTool.requestCallBack backs) {
        boolean successfullFlag = false;

        byte[] buffer = new byte[2048];
        try (InputStream in = result.getObjectContent()) {
            // The first chunk is read before the output file is opened. An empty object returns -1
            // here, so the file is created empty and the loop is skipped.
            int readCount = in.read(buffer, 0, buffer.length);

            OutputStream os = null;
            try {

                String writeFullpath = "";
                if(fileStyle == 20) {
                    writeFullpath = canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5) + "/" + tempFileName + ".zip";
                }else if(fileStyle == 21){
                    writeFullpath = fileFullPath;
                }

                os = new FileOutputStream(writeFullpath);
                int totalWritten = 0;

                while (readCount > 0) {
                    try {
                        os.write(buffer, 0, readCount);
                        totalWritten += readCount;
                        readCount = in.read(buffer, 0, buffer.length);

                        // Progress is bytes written so far divided by the object's content length,
                        // sent as 1000 plus the rounded percent. For example, 1024 of 2048 bytes
                        // gives 50.0 and sends 1050, and the final chunk sends 1100.
                        float percent = (float)totalWritten/result.getMetadata().getContentLength()*100;
                        // 进度从 1000 起计
                        backs.httpProgress(1000+(int) Math.rint(percent));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                boolean unzipped;
                // For style 20, httpSuccess is sent with "" after a successful unzip, before the temp
                // zip is deleted.
                if(fileStyle == 20) {
                    unzipped = FileUtils.unzip(writeFullpath, fileFullPath);
                    if (unzipped) {
                        backs.httpSuccess("");
                    } else {
                        backs.httpFailure("unzip failed");
                    }
                    // The staged zip path is passed to FileUtils.deleteFolderFile after either
                    // outcome of the unzip.
                    FileUtils.deleteFolderFile(writeFullpath,true);
                }else {
                    if(fileStyle == 21){
                        // 不需要解压
                        String pay = FileUtils.readfromFile(writeFullpath);
                        backs.httpSuccess(pay);
                    }
                    // Styles other than 20 count as done once the bytes are written; style 21 has
                    // already sent the file text.
                    unzipped = true;
                }

                os.close();
                in.close();
                successfullFlag = unzipped;
            } catch (Exception e) {
                e.printStackTrace();
                backs.httpFailure(e.toString());
                Log.d("url:", "download is wrong");
            } finally {
                // The close above may already have run; closing again here covers the path where
                // an exception skipped it.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            backs.httpFailure(e.toString());
            Log.d("url:", "download is wrong");
        }
        return successfullFlag;
    }


}
