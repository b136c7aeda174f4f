/*
 * Static helpers for an Android app that keep files under a base directory on the emulated primary
 * storage card, track installed registration codes in a dot-separated file, decode XOR-scrambled
 * XML, and handle small device chores such as dp/px conversion, network checks, MD5 hex digests
 * and manifest meta-data lookup. The path helpers pick card roots that contain /storage/emulated/0
 * and join the root, the shared Path_Main and a relative file name, so Path_Main must be set
 * before any file call. Registration data flows from GetRegArray, which parses the code file, into
 * checkifreg, which maps newer codes to older ones and falls back to MatchSingleCourse.
 * WriteRegFile appends a code only when checkifreg reports it absent. Most methods catch and print
 * exceptions and return an empty, false or null result instead of throwing.
 */
package com.pridero.math.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.pridero.math.baseActivity.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class canshu {
	/**
	 * 是否开启测试
	 */
	public static final boolean Test_mod = false;
	/**
	 * Debug模式
	 */
	public static final boolean Debug_mod = false;
	/**
	 * 获取套餐路径
	 */
	public static final String url_taocanzip = "url_taocan";
	/**
	 * 获取首页json数据
	 */
	public static final String url_home = "url_home";
	/**
	 * 提交支付信息json数据
	 */
	public static final String url_productINFO = "url_payinfo";
	/**
	 * 更新
	 */
	public static final String url_update = "url_update";
	/**
	 * 充值单位
	 */
	public static final String url_unit = "url_unit";
	/**
	 * 请求分类列表
	 */
	public static final String url_class = "url_class";
	public static String i_wx_State;
	public static final String File_productINFO = "/pay.xml";
	/*
	 * 获取支付状态
	 */
	public static final int Down_payList = 9;

	/**
	 * 其他信息路径
	 */
	public static final String File_downlist = "/home/db.tmp/conweb.txt"; // 临时文件

	/**
	 * Holds the installed registration codes as one dot-terminated list, such as 802.101.;
	 * GetRegArray and both MatchSingleCourse methods read it and WriteRegFile appends to it.
	 */
	public static final String File_reg = "/tmp.f";

	public static final String File_tongmk = "/tongmk_err";
	public static final String File_tmpuid = "/tmno_err";

	public static final String File_ver = "/ver.new";
	public static final String File_tmp = "/tmp.zip";
	public static final String File_className = "/home/db.tmp/kn.txt";
	public static final String home_default_array = "/home/db.tmp/canlist";
	public static final String home_File_canbiao = "/home/db.tmp/canbiao";
	public static final String home_File_kuaijie = "/home/db.tmp/kuaijie.txt";

	public static final String File_taoTag = "/tao.tag";
	public static final String File_nomedia = "/.nomedia";

	public static final int minDiskSize_ForSave = 5;
	public static final int minDiskSize_ForCheck = 10;
	public static final int minDiskSize_ForMiniFile = 1;

	/**
	 * Base directory appended after each card root by every path helper, so it must be set before
	 * any file method runs.
	 */
	public static String Path_Main = "";
	public static final int DownStyle_DownFile = 1;
	public static final int DownStyle_PayInfo = 2;
	public static final int DownStyle_UpApk = 3;

	public static final int Test_New = 0;

	/**
	 * Deletes depth first: each child is removed with isDeleteRoot true, and the root itself goes
	 * only when asked. Any exception, including a null listing for an unreadable directory, is
	 * printed and stops the walk.
	 */
	public static void deleteFolderFile(String vitualPath, boolean isDeleteRoot) {
		try {
			File file = new File(vitualPath);
			if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFolderFile(files[i].getAbsolutePath(), true);
				}
			}
			// A directory is deleted only if it is empty after the recursion, so one undeletable
			// child keeps all of its ancestors.
			if (isDeleteRoot) {
				if (!file.isDirectory()) {
					file.delete();
				} else if (file.listFiles().length == 0) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sums file lengths recursively. An exception at one level is printed, and that level returns
	 * the bytes counted so far. A plain file passed in has a null listing, so the method returns
	 * 0.
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);

				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Returns the first candidate path that exists on a card root containing /storage/emulated/0,
	 * or the empty string when none exists, which callers test with equals("").
	 */
	public static final String CheckFilePath(String filePath,
			List<String> sdCardsList) {

		for (int m = 0; m < sdCardsList.size(); m++) {
			if (sdCardsList.get(m).contains("/storage/emulated/0")) {
				String rtn = sdCardsList.get(m) + Path_Main + filePath;
				File file = new File(rtn);
				if (file.exists())
					return rtn;
			}
		}
		return "";

	}

	/**
	 * Unlike CheckFilePath, this never returns empty. It returns the first existing match,
	 * otherwise the path on the last matching card, otherwise the path on the first list entry. An
	 * empty list throws at get(0).
	 */
	public static final String CheckFileInSdCard(List<String> sdCardsList,
			String filepath) {
		String rtnPath = sdCardsList.get(0) + Path_Main + filepath;

		for (int m = 0; m < sdCardsList.size(); m++) {
			String CardPath = sdCardsList.get(m);
			if (CardPath.contains("/storage/emulated/0")) {
				rtnPath = sdCardsList.get(m) + Path_Main + filepath;

				File file = new File(rtnPath);
				if (file.exists()) {
					return rtnPath;
				}
			}
		}
		return rtnPath;
	}

	/**
	 * Each matching card's base directory is created if missing. The last match wins, and with no
	 * match only the suffix is returned.
	 */
	public static String getFilePath(List<String> sdCardsList,
			String suffix) {
		String filePath = "";
		for (int m = 0; m < sdCardsList.size(); m++) {
			String CardPath = sdCardsList.get(m);
			if (CardPath.contains("/storage/emulated/0")) {
				filePath = sdCardsList.get(m) + Path_Main;
				File file = new File(filePath);

				if (!file.exists()) {
					// mkdir creates only the final level, so it fails silently when Path_Main has
					// a missing parent.
					file.mkdir();
				}
			}
		}

		return filePath + suffix;
	}

	/**
	 * 打开SD卡目录中的文件，得到字节流
	 * 
	 * @param sdCardsList
	 * @param filename
	 * @return
	 */
	public final static InputStream GetLiuFromFile(List<String> sdCardsList,
			String filename, Context context) {

		try {
			context.getAssets().open(filename).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return LoadFileToStream(sdCardsList, filename);
	}

	/**
	 * Resolves the name through CheckFileInSdCard with a leading slash. It returns null when the
	 * file can't be opened, and the caller must close a non-null stream.
	 */
	public final static InputStream LoadFileToStream(List<String> sdCardsList,
			String filename) {

		String path = CheckFileInSdCard(sdCardsList, "/" + filename);
		File so_file = new File(path);

		InputStream fis = null;
		try {
			fis = new FileInputStream(so_file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fis;
	}

	/**
	 * Returns the base directory on the last matching card, creating it if needed, or the empty
	 * string when no card matches.
	 */
	public final static String GetWriteSdCard(List<String> sdCardsList,
			int neessSize) {
		String rtn = "";
		for (int w = 0; w < sdCardsList.size(); w++) {
			String CardPath = sdCardsList.get(w);
			if (CardPath.contains("/storage/emulated/0")) {
				rtn = sdCardsList.get(w) + Path_Main;
				File file = new File(rtn);
				if (!file.exists()) {
					file.mkdir();
				}
			}
		}
		return rtn;
	}

	/**
	 * 解密程序,不需要调用外部so
	 * 
	 * @param xmlbyte
	 *            xml文件字节
	 * @param date
	 *            密码文件
	 * @return
	 */
	public final static String JiemiXML(byte[] xmlbyte, String date) {
		// 解决密钥String转成int
		int[] key = new int[(int) ((date.length() / 2.0) + 0.5)];
		// Splits the digit string into two-digit key values, with a lone last digit for odd
		// lengths. For example, "12345" gives a key length of (int)(2.5+0.5)=3 and the key
		// [12,34,5]. The date must be non-empty digits: parseInt throws otherwise, and an empty
		// date gives a zero-length key, so key[0] throws.
		int i = 0;
		int keynum = 0;
		while (i <= date.length() - 1) {
			// 当String为奇数，只取最后的一位
			if (i == date.length() - 1) {
				String arraynum = date.substring(i, i + 1);
				key[keynum] = Integer.parseInt(arraynum);
			} else {
				String arraynum = date.substring(i, i + 2);
				key[keynum] = Integer.parseInt(arraynum);
			}
			keynum++;
			i = i + 2;
		}
		// 解密操作
		byte[] rtn = new byte[xmlbyte.length + 1];
		// Each key value k XORs the next k bytes before the next value takes over, wrapping at the
		// end of the key. With [12,34,5], bytes 0–11 use 12, bytes 12–45 use 34, bytes 46–50 use
		// 5, and then 12 comes back. A value of 0 covers one byte and leaves it unchanged.
		int indexofkey = 0;
		int count = 0;
		int fnum = key[0];
		// rtn is one byte longer than the input, and that trailing zero byte goes into the UTF-8
		// string too.
		for (int j = 0; j < xmlbyte.length; j++) {
			rtn[j] = (byte) (xmlbyte[j] ^ fnum);
			// 累计次加密次数
			count++;
			if (count > (fnum - 1)) {
				// 累计加密index超过
				indexofkey++;
				if (indexofkey > key.length - 1) {
					indexofkey = 0;
				}
				// 改变加密数,数组循环使用
				fnum = key[indexofkey];
				// 累计加密次数清0
				count = 0;
			}
		}
		// 转换为字符，输出XML
		return EncodingUtils.getString(rtn, "UTF-8");
	}


	/**
	 * Answers whether a code is already installed. It checks the parsed code file and then the
	 * single-course match, which reads the card list held by SingleInstance rather than sdcards.
	 */
	public static boolean checkifreg(String str_reg, List<String> sdcards) {
		/**
		 * 旧注册码
		 */
		String[] regarray = new String[8];
		regarray[0] = "409";
		regarray[1] = "410";
		regarray[2] = "411";
		regarray[3] = "412";
		regarray[4] = "75";
		regarray[5] = "74";
		regarray[6] = "72";
		regarray[7] = "73";
		/**
		 * 新注册码，与旧注册码一一对应
		 */
		String[] regoldarray640 = new String[8];
		regoldarray640[0] = "801";
		regoldarray640[1] = "802";
		regoldarray640[2] = "803";
		regoldarray640[3] = "804";
		regoldarray640[4] = "810";
		regoldarray640[5] = "811";
		regoldarray640[6] = "812";
		regoldarray640[7] = "813";

		boolean rtn = false;
		String reg = str_reg;
		// The two arrays are parallel, so a newer code maps to the older one at the same index.
		// For example, "803" is also checked as "411". Codes not in regoldarray640 are checked
		// only as given.
		for (int i = 0; i < regoldarray640.length; i++) {
			if (str_reg.equals(regoldarray640[i]))
				reg = regarray[i];
		}
		List<String> usedRegs = GetRegArray(sdcards);

		// A stored "all0" entry counts as owning every code.
		for (int j = 0; j < usedRegs.size(); j++)
			if (usedRegs.get(j).equals(reg) || usedRegs.get(j).equals(str_reg) || usedRegs.get(j).equals("all0")) {
				rtn = true;
			}
		if (!rtn)
			return MatchSingleCourse(str_reg);

		return rtn;
	}

	/**
	 * Exact string match of Reg against the file's entries, with none of the old/new mapping that
	 * checkifreg applies. A missing file or a read error yields false.
	 */
	private static boolean MatchSingleCourse(String Reg) {
		boolean might_have = false;
		String SinglepayFilePath_Exe = CheckFilePath(File_reg, SingleInstance.getInstance().getSdCardsList());
		if (!SinglepayFilePath_Exe.equals("")) {
			File f = null;
			f = new File(SinglepayFilePath_Exe);
			try {
				FileInputStream fis = new FileInputStream(f);
				byte[] b = new byte[fis.available()];
				fis.read(b);
				fis.close();
				String payreglist = EncodingUtils.getString(b, "UTF-8");
				if (payreglist.length() > 0) {

					String[] regbuzu = payreglist.split("\\.");
					for (int j = 0; j < regbuzu.length; j++)

						if (regbuzu[j].equals(Reg)) {

							might_have = true;

						}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return might_have;
	}

	/**
	 * 该方法仅仅能知道系统目前安装的注册码含有单科注册码，它不能知道具体是哪个注册码 ，欲知详情，重写一个方法
	 * 
	 * @return
	 */
	public static boolean MatchSingleCourse() {
		// Reads the same code file via the SingleInstance card list. It is true if any entry
		// equals one of the six fixed names, and false when the file is missing or unreadable.
		boolean might_have = false;
		String FilepayFilePath_Exe = CheckFilePath(File_reg, SingleInstance.getInstance().getSdCardsList());
		if (!FilepayFilePath_Exe.equals("")) {
			File f = null;
			f = new File(FilepayFilePath_Exe);
			try {
				FileInputStream fis = new FileInputStream(f);
				byte[] b = new byte[fis.available()];
				fis.read(b);
				fis.close();
				String payreglist = EncodingUtils.getString(b, "UTF-8");
				if (payreglist.length() > 0) {

					String[] regbuzu = payreglist.split("\\.");
					for (int j = 0; j < regbuzu.length; j++) {
						String reg = regbuzu[j];
						if (reg.equals("SX_1Y")
								|| reg.equals("SX_3Y")
								|| reg.equals("SX_6Y")
								|| reg.equals("SX_ONLY")
								|| reg.equals("SX_ALL")
								|| reg.equals("SX_ALL_6Y"))
							might_have = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return might_have;
	}

	/**
	 * 获取SD卡套餐目录已经安装的支付号，formate=payid.payid.payid. 例：802.101.
	 */

	public static List<String> GetRegArray(List<String> sdCardslist) {
		// Returns the codes in file order, or an empty list when the file is absent or unreadable.
		// Duplicates are kept.
		String filepath = CheckFilePath(File_reg, sdCardslist);
		List<String> ary_reg = new ArrayList<String>();
		GetCanList(sdCardslist);
		if (!filepath.equals("")) {
			File f = null;
			f = new File(filepath);

			try {
				FileInputStream fis = new FileInputStream(f);
				byte[] b = new byte[fis.available()];
				fis.read(b);
				fis.close();
				String payreglist = EncodingUtils.getString(b, "UTF-8");
				// split drops trailing empty pieces, so "802.101." gives ["802","101"]. An empty
				// file still yields one empty-string entry.
				String[] regbuzu = payreglist.split("\\.");
				for (int j = 0; j < regbuzu.length; j++) {
					ary_reg.add(regbuzu[j]);
					if (!isNumeric(regbuzu[j])&&regbuzu[j].indexOf("all0")>=0){
					}

				}


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ary_reg;
	}

	/**
	 * The pattern allows zero digits, so an empty string counts as numeric.
	 */
	private static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns null, after printing the error, when the key is missing or not convertible to a
	 * string.
	 */
	private static String get_json_canlist_String(JSONObject json_class_canlist, String title) {
		String canlist = null;
		try {
			canlist = json_class_canlist.getString(title);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return canlist;
	}

	/**
	 * Parses the whole canlist file as one JSON object. It returns null if the file is absent,
	 * unreadable or not valid JSON.
	 */
	private static JSONObject GetCanList(List<String> sdCardslist) {
		JSONObject canlist = null;
		String canlist_idsFile = CheckFilePath(home_default_array, sdCardslist);

		if (!canlist_idsFile.equals("")) {
			FileInputStream fis;
			File f = new File(canlist_idsFile);
			try {
				fis = new FileInputStream(f);
				byte[] b = new byte[fis.available()];
				fis.read(b);

				String string = EncodingUtils.getString(b, "UTF-8");
				fis.close();
				canlist = new JSONObject(string);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return canlist;
	}

	/**
	 * Rebuilds the file format with every code followed by a dot, so ["802","101"] becomes
	 * "802.101.".
	 */
	public static String GetRegList(List<String> sdCardslist) {
		String regStr = "";
		List<String> regary = GetRegArray(sdCardslist);
		for (int i = 0; i < regary.size(); i++) {
			regStr += regary.get(i) + ".";
		}

		return regStr;
	}

	/**
	 * Runs only when checkifreg is false, so a code mapped to an installed older code, or covered
	 * by "all0", is never written.
	 */
	public static void WriteRegFile(String reg, List<String> sdCardslist) {
		if (!checkifreg(reg, sdCardslist)) {
			String rtn = "";
			String filepath = CheckFilePath(File_reg, sdCardslist);

			if (!filepath.equals("")) {
				File f = null;
				f = new File(filepath);

				try {
					FileInputStream fis = new FileInputStream(f);
					byte[] bytes = new byte[fis.available()];
					fis.read(bytes);
					fis.close();

					rtn = EncodingUtils.getString(bytes, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			FileOutputStream f_write_bcxxid = null;
			String SawyealancreateFile = GetWriteSdCard(sdCardslist, 1);

			// The new code is appended to whatever was read, which is the empty string if the file
			// was missing or unreadable.
			rtn += reg + ".";

			try {
				// The file is overwritten with old content plus the new code, written on the last
				// matching card's base directory.
				f_write_bcxxid = new FileOutputStream(
						SawyealancreateFile + File_reg);
				f_write_bcxxid.write(rtn.getBytes("UTF-8"));
				f_write_bcxxid.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to nearest. For example, 7dp at density 1.5 gives
		// 10.5+0.5=11.0, so the result is 11px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
	public static int px2dip(Context context, float pxValue) {
		// Same rounding as dip2px: 75px at density 3.0 gives 25+0.5=25.5, so the result is 25dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Sends an empty message carrying only what, so handleMessage runs later on the handler's
	 * thread.
	 */
	public static void HandleMSG(Handler handler, int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * 检查是否链接网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean note_Intent(Context context) {

		// Returns true only when an active network exists and reports itself available.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null) {
			// 关闭网络
			return false;
		} else if (networkInfo.isAvailable()) {
			// 打开网络
			return true;
		}
		return false;

	}

	/**
	 * 根据文件得到文件字符串，文件在本地不存在则为空字符传
	 * 
	 * @param sdCardslist
	 * @param fileName
	 * @return
	 */
	public static String getStrFromFile(List<String> sdCardslist,
			String fileName) {

		// Reads from the path CheckFileInSdCard picks. It returns the empty string if that file
		// doesn't exist or reading fails.
		String JsonfilePath = CheckFileInSdCard(sdCardslist, fileName);// 本地json路径
		String value = "";
		File file = new File(JsonfilePath);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				byte[] bytes = new byte[fis.available()];
				fis.read(bytes);
				value = EncodingUtils.getString(bytes, "UTF-8");
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return value;
	}

	/**
	 * 把字符串写到文件中
	 * 
	 * @param whitetoJson
	 * @param path
	 */
	public static void writeStrToFile(String whitetoJson, String path) {
		// Replaces any existing file content. getBytes() uses the platform default charset, and
		// try-with-resources closes the stream on every path.
		try (FileOutputStream fos = new FileOutputStream(path)) {
			fos.write(whitetoJson.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取渠道号
	 * 
	 * @param context
	 * @param getOriginal
	 *            : true 获取原始渠道号； false 获取去掉s_的渠道号
	 * @return
	 */
	public static String getChannelCode(Context context, boolean getOriginal) {

		// Reads the channel entry from the manifest meta-data. With getOriginal false every "s_"
		// is removed, so "s_abc" becomes "abc". When the entry is absent the result is "0".
		String channel = getMetaData(context, "UMENG_CHANNEL");
		if (channel != null) {
			if (getOriginal) {
				return channel;
			} else {
				return channel.replace("s_", "");
			}
		}
		return "0";
	}

	/**
	 * Any failure, including a package with no meta-data bundle, is swallowed and yields null.
	 */
	private static String getMetaData(Context context, String name) {
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object val = appInfo.metaData.get(name);
			if (val != null) {
				return val.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * md5加密
	 * 
	 * @param val
	 * @return
	 */
	public static String getMD5(String val) {
		// Returns the digest as 32 lowercase hex characters, or the empty string if MD5 or UTF-8
		// is unavailable.
		MessageDigest md5;

		try {
			md5 = MessageDigest.getInstance("MD5");

			md5.update(val.getBytes("UTF-8"));
			byte[] m = md5.digest();
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < m.length; i++) {
				// Masking with 0xFF avoids sign extension. Single-digit hex gets a leading zero,
				// so byte 0x0a becomes "0a" and every byte uses two characters.
				if (Integer.toHexString((0x000000FF & m[i])).length() == 1) {
					hex.append("0").append(
							Integer.toHexString((0x000000FF & m[i])));
				} else {
					hex.append(Integer.toHexString((0x000000FF & m[i])));
				}
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}

	}

	/**
	 * Looks up the platform's internal status_bar_height resource id by reflection and reads its
	 * pixel size. On any failure it uses 20dp converted to pixels.
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			statusBarHeight = dip2px(context, 20);
		}
		// The pixel height is converted back to dp, so callers get dp. For example, 72px at
		// density 3.0 gives 24.5, so the result is 24.
		return px2dip(context, statusBarHeight);
	}

	/**
	 * Uses the application context held in MyApplication.mContext, so it needs no Context
	 * argument.
	 */
	public static String getVersionName() {
		PackageManager packageManager = MyApplication.mContext
				.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(
					MyApplication.mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;

	}
	/**
	 * Built on the application context. The dialog can't be cancelled by back or outside touch, so
	 * the button is the only way out, and a button click dismisses it.
	 */
	public static void ShowDlg_DiskERR() {
		final AlertDialog dlg = new AlertDialog.Builder(MyApplication.mContext)
				.create();
		dlg.setTitle("空间不足");
		dlg.setMessage("您的设备存储空间不足，部分课程无法使用，请清理您的设备，留出100M以上的可用存储空间！");
		dlg.setButton("好的", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {


			}
		});
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * Reads the bottonTitle object from the bundled canlist_special asset and splits one
	 * comma-separated string into entries, so "a,b,c" gives three items. A JSON error leaves the
	 * list empty.
	 */
	public static ArrayList<String> Get_PayTitle(List<String> sdcardslist) {
		ArrayList<String> PayArray = new ArrayList<String>();
		String SpecialFile = "";
		if (SpecialFile.equals(""))
			SpecialFile = FileUtils
					.readfromAssert("home/db/tmp/canlist_special");
		try {
			JSONObject Bottonjs = new JSONObject(SpecialFile)
					.getJSONObject("bottonTitle");
			String bottle = "";
			// Takes the entry keyed by this app's package name, falling back to the "k" entry when
			// that key is missing.
			try {
				bottle = Bottonjs
						.getString(UIUtils.getContext().getPackageName());
			} catch (Exception e1) {
				bottle = Bottonjs.getString("k");
			}

			String[] bottleArray = bottle.split(",");
			for (int i = 0; i < bottleArray.length; i++) {
				PayArray.add(bottleArray[i]);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return PayArray;
	}

	/**
	 * Parses the payshunxu array from the same asset as Get_PayTitle. A parse failure leaves
	 * payshun empty, so the loop does nothing.
	 */
	public static ArrayList<String> Get_PayID_List(String reg, List<String> sdCardslist) {
		ArrayList<String> rtnPayArray = new ArrayList<String>();
		JSONArray payshun = new JSONArray();
		JSONObject RulesBarOjt = new JSONObject();
		String SpecialFile = "";
		if (SpecialFile.equals(""))
			SpecialFile = FileUtils.readfromAssert("home/db/tmp/canlist_special");
		try {

			JSONObject specialOjt = new JSONObject(SpecialFile);
			payshun = specialOjt.getJSONArray("payshunxu");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < payshun.length(); i++) {
			String paySID = "";
			try {
				paySID = payshun.getString(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// When "0" is present, the first "0" and the first "all0" are removed, since
		// ArrayList.remove(Object) drops one match.
		if (rtnPayArray.contains("0")) {
			rtnPayArray.remove("all0");
			rtnPayArray.remove("0");
		}

		return rtnPayArray;
	}

	/**
	 * Overwrites tao.tag in the last matching card's base directory with the catalog id, the same
	 * name as File_taoTag.
	 */
	public static void Write_Taocan_tagFile(String CatalogID, List<String> sdCardslist) {
		String SawyealancreateFile = GetWriteSdCard(sdCardslist, 1);
		writeStrToFile(CatalogID, SawyealancreateFile + "/tao.tag");
	}



}
