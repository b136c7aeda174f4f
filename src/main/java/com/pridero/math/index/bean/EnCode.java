/*
 * Two static helpers: Base64 of a string's UTF-8 bytes, which returns "" for null input or on
 * failure, and an MD5 that simply delegates to canshu.getMD5.
 */
package com.pridero.math.index.bean;

import android.util.Base64;

import com.pridero.math.tools.canshu;

/**
 * 编码工具：Base64 与 MD5（请求签名）。
 */
public class EnCode {

	/** 字符串的 Base64 编码（UTF-8，不换行） **/
	public static String getBase64(String str) {
		String result = "";
		if (str != null) {
			try {
				result = new String(Base64.encode(str.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 字符串的 MD5，32 位小写十六进制 **/
	public static String getMD5(String str) {
		return canshu.getMD5(str);
	}
}
