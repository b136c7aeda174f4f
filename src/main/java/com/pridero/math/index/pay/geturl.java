/*
 * AsyncTask that downloads urlStr on a background thread. A non-empty wFile names a file that
 * receives the raw bytes; otherwise the whole body is read into a string and stored in the static
 * WXEntryActivity.GetUrlData. On success, onPostExecute sends message 11 through UIUtils.handleMSG
 * on the UI thread. Any exception sends 12 from the background thread and sets downFailed, which
 * suppresses 11.
 */
package com.pridero.math.index.pay;

import android.os.AsyncTask;
import android.os.Handler;

import com.pridero.math.tools.UIUtils;
import com.pridero.math.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

//任务:下载网络数据，写入本地文件或保存为字符串
public class geturl  extends AsyncTask<String, Integer, String> {
    String urlStr;
    String wFile;   //写入本地的文件名
    String urlData;  //反馈的数据
	Handler handlerToMain;
	/**
	 * Set only in DownStart's catch, before doInBackground returns, and read afterwards in
	 * onPostExecute.
	 */
	boolean downFailed;

	public geturl(String _urlStr, Handler h,String sfile) {
		handlerToMain = h;
		urlStr = _urlStr;
		wFile = sfile;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
    @Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		if (!downFailed) {
			UIUtils.handleMSG(handlerToMain,11);
		}
	}
	@Override
	protected String doInBackground(String... params) {
		DownStart();
		return null;
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	void DownStart() {
		InputStream is = null;
		OutputStream os = null;
		URLConnection urlCon;
		try {
			urlCon = new URL(urlStr).openConnection();
			//不接受压缩编码，按原始数据传输
			urlCon.setRequestProperty("Accept-Encoding", "identity");
			urlCon.connect();
            is = urlCon.getInputStream();
            if (wFile!="") {
                os = new FileOutputStream(wFile);
                byte[] bytes = new byte[1024];
                int c = 0;
                while ((c = is.read(bytes)) != -1) {
                    os.write(bytes, 0, c);
                }
                os.close();
            }else{
				// Text mode stores the decoded body in a shared static field for other code to
				// read.
				WXEntryActivity.GetUrlData = changeInputStream(is);

			}
			is.close();

		} catch (Exception e) {
			downFailed = true;
			UIUtils.handleMSG(handlerToMain,12);  //失败提示
			e.printStackTrace();
		} finally {
			// These calls also close streams left open when an exception skipped the close calls
			// above. Closing an already closed stream here is harmless.
			closeQuietly(os);
			closeQuietly(is);
		}
	}
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private static String   changeInputStream(InputStream inputStream) {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		String   result = "";
		try {
			while((len = inputStream.read(buffer)) != -1){
				outputStream.write(buffer, 0, len);
			}
			// Decodes with the platform default charset.
			result = new String(outputStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrowing as RuntimeException lets the read failure reach DownStart's catch, which
			// reports message 12.
			throw new RuntimeException(e);
		}
		return result;
	}
}
