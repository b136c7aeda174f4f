/*
 * Downloads one URL on a background thread and reports the outcome to a Handler. Message 12 is
 * sent from the worker as soon as any step throws, and message 11 is sent from onPostExecute on
 * the UI thread only when no failure was flagged. The body either goes to the path given as the
 * third constructor argument, copied in 1024-byte chunks, or becomes a string stored in the static
 * WXEntryActivity.GetUrlData. The execute arguments are ignored, since the URL comes from the
 * constructor.
 */
package com.pridero.math.videoproject.wxapi;

import android.os.AsyncTask;
import android.os.Handler;

import com.pridero.math.tools.UIUtils;
import com.pridero.math.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class geturl extends AsyncTask<String, Integer, String>
{//用于此handlerTomain发送通知。
	Handler handlerToMain;
	String urlStr;// 要提取数据的页面
	String wFile;// 要保持文件路径
	String urlData;
	/**
	 * Set on the worker thread in DownStart's catch and read in onPostExecute, so a failed
	 * download never also reports 11.
	 */
	boolean failed;
	
	public geturl(String urlStr,Handler handlerToMain,String WriteFile)
	{
		this.handlerToMain = handlerToMain;
		this.urlStr = urlStr;
		this.wFile = WriteFile;
	}
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if(!failed)
			UIUtils.handleMSG(handlerToMain, 11);
	}
	protected String doInBackground(String... params)
	{
		DownStart();
		return null;
	}
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
	}
	void DownStart()
	{
		InputStream inputStream = null;
		try
		{
			URL url = new URL(urlStr);
			URLConnection connection = url.openConnection();
			// 下面可以设置一些头消息
			connection.setRequestProperty("Accept-Encoding", "identity");
			 //请求连接服务器
			connection.connect();
			inputStream = connection.getInputStream();
			 
			if(wFile!="")
			{
				byte[] getData = new byte[1024];
				int readsize = 0; 
				OutputStream output = new FileOutputStream(wFile);
				try
				{
				while((readsize=inputStream.read(getData))!=-1)
				{
					output.write(getData,0,readsize );
				}
				}
				finally
				{
			    output.close();
				}
			}
			else
			{
			//将返回的文件解析成一个字符串
			String text = changeInputStream(inputStream);
			// changeInputStream returns null on a read error. Throwing here routes that case into
			// the catch, so the handler gets 12 rather than 11 with an old GetUrlData.
			if(text == null)
				throw new IOException("read failed");
			WXEntryActivity.GetUrlData = text;
			}
			inputStream.close();// 关闭流

		} catch (Exception e)
		{
			failed = true;
			UIUtils.handleMSG(handlerToMain, 12);
			e.printStackTrace();

		}
		finally
		{
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	} 
	//将返回的流文件解析成字符串
	private static String changeInputStream(InputStream inputStream)
	{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		String result = "";
		try
		{
			
			while ((len = inputStream.read(data)) != -1)
			{
				outSteam.write(data,0,len);// 读入数据
			}
			// Decodes the collected bytes with the platform default charset.
			result = new String(outSteam.toByteArray());
			return result;

		} catch (IOException e)
		{
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
