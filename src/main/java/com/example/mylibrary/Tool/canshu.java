/*
 * Static helpers for locating, reading and writing app files under a storage root, checking and
 * recording course registration tokens, and ordering pay items from a JSON config, plus small
 * Android utilities. Each path helper scans a list of storage roots, uses only entries containing
 * "/storage/emulated/0", and appends the shared Path_Main and a relative name that begins with
 * "/". Registration tokens live in one file as dot-separated values: WriteRegFile appends to it,
 * GetRegArray and the MatchSingleCourse overloads read it, and checkifreg combines them. Path_Main
 * is static mutable state, so it must hold the app folder before any path lookup runs.
 */
package com.example.mylibrary.Tool;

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
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
    public static final boolean Debug_mod = false;
    /**
     * Appended to each matching storage root to form the app directory; every lookup and write
     * below depends on it.
     */
    public static String Path_Main = "";
    /**
     * Sizes in the same unit for the three free-space thresholds; the unit is set by the callers
     * that compare against them.
     */
    public static final int minDiskSize_ForCheck = 10;//为下载留的空
    public static final int minDiskSize_ForSave = 5;//为解压留的空
    public static final int minDiskSize_ForMiniFile = 1;//最小数据文件需要的空间
    public static  IWXAPI ncy_wx_api = null;
    public static  String i_wx_State;

    /**
     * Relative file names start with "/" so they can be concatenated directly onto a directory
     * returned by the path helpers.
     */
    public static final String File_reg = "/tmp.f";
    public static final String File_downlist = "/home/db.tmp/conweb.txt";
    public static final String File_ver = "/ver.new";
    public static final String File_tmp = "/tmp.zip";

    public static final String File_tmpuid = "/tmno_err";
    public static final String File_tongmk = "/tongmk_err";
    public static final String url_home="url_home";
    public static final String url_class="url_class";
    public static final String url_taocanzip="url_taocan";
    public static final String url_update="url_update";
    public static final String url_unit="url_unit";
    public static final String url_productINFO="url_payinfo";



    //文件下载成功
    public static final int DownStyle_DownFile=1;
    /**
     * 获取支付列表
     */
    public static final int DownStyle_PayInfo=2;
    public static final int DownStyle_UpApk=3;
    /**
     * 当已经有支付列表后，开始下载taocan.zip后回掉
     */
    public static final int Down_payList=9;
    public static final String File_productINFO = "/pay.xml";
    public static final String File_className="/home/db.tmp/kn.txt";
    public static final String File_taoTag="/tao.tag";//套餐文件标示
    public static final String home_File_kuaijie= "/home/db.tmp/kuaijie.txt";
    public static final String home_default_array= "/home/db.tmp/canlist";
    public static final String home_File_canbiao= "/home/db.tmp/canbiao";

    public static final int Test_New = 0;//0为正常下载，1为测试环境
    public static final boolean Test_mod = false;//false 为正式环境
    public static final String File_nomedia = "/.nomedia";

    /**
     * Deletes depth-first, so a directory's children are handled before the directory itself. With
     * deleteThisPath false the top path is kept and only its contents are removed. A directory is
     * deleted only if it is empty once its children are processed. Any exception is printed and
     * stops the rest of the walk.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {// 处理目录
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFolderFile(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {// 如果是文件，删除
                    file.delete();
                } else {// 目录
                    if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 递归求取目录大小
     *
     * @param f
     * @return
     */
    public static long getFolderSize(File f) {
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 检测SdCard sd卡上是否有指定文件, 有返回绝对路径 没有返回空字符串
     *
     * @param FileName 文件名
     */
    public static final String CheckFilePath(String FileName, List<String> sdcards) {
        // Returns the first matching root whose Path_Main + FileName exists, or "" when none does,
        // so callers test for "" to mean "not found". Nothing is created.
        int i;
        String PathString = canshu.Path_Main;
        String ReturnPath = "";
        for (i = 0; i < sdcards.size(); i++) {
            if (sdcards.get(i).contains("/storage/emulated/0")) {
                PathString = sdcards.get(i)+canshu.Path_Main;
                PathString += FileName;

                if (new File(PathString).exists()) {
                    ReturnPath = PathString;
                    break;
                }


            }
        }
        return ReturnPath;
    }

    /**
     * Unlike CheckFilePath, this creates the app directory and never tests that the file exists.
     * When several roots match, the last one wins. With no match the result is just FileName.
     */
    public static final String CheckFileInSdCard(List<String> sdcards, String FileName) {
        String path = "";

        for (int i = 0; i < sdcards.size(); i++) {
            if (sdcards.get(i).contains("/storage/emulated/0")) {
                path = sdcards.get(i)+canshu.Path_Main;
                File FileObj = new File(path);
                if (!FileObj.exists()) {
                    FileObj.mkdir();
                }
            }
        }
        return path + FileName;
    }

    /**
     * Does the same as CheckFileInSdCard, with the parameters in the opposite order.
     */
    public static String getFilePath(List<String> sdcardPath, String fileName) {

        String path = "";

        for (int i = 0; i < sdcardPath.size(); i++) {
            if (sdcardPath.get(i).contains("/storage/emulated/0")) {
                path = sdcardPath.get(i)+canshu.Path_Main;
                File FileObj = new File(path);
                if (!FileObj.exists()) {
                    FileObj.mkdir();
                }
            }
        }

        return path + fileName;
    }

    /**
     * Opens the named asset and closes it at once; an IOException is only printed. The stream
     * returned always comes from storage, never from the asset.
     */
    public static final InputStream GetLiuFromFile(List<String> sdcards, String FileName, Context inContext) {

        try {
            inContext.getAssets().open(FileName).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadFileToStream(sdcards, FileName);

    }

    /**
     * Adds the leading "/" itself, so FileName must be given without one. Returns null if the file
     * cannot be opened.
     */
    public static final InputStream LoadFileToStream(List<String> sdcards, String FileName) {
        String FilePathName = "";
        InputStream ins = null;
        FilePathName = CheckFileInSdCard(sdcards, "/" + FileName);
        File FileObj = new File(FilePathName);
        try {
            ins = new FileInputStream(FileObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ins;
    }

    /**
     * The int argument is overwritten by the loop and has no effect. Returns the app directory
     * under the last matching root, creating it if needed, or "" when no root matches.
     */
    public static final String GetWriteSdCard(List<String> sdcards, int i) {
        String PathString = "";
        String ReturnPath = "";

        for (i = 0; i < sdcards.size(); i++) {
            if (sdcards.get(i).contains("/storage/emulated/0")) {
                PathString = sdcards.get(i)+canshu.Path_Main;
                ReturnPath = PathString;

                File FileObj = new File(PathString);
                if (!FileObj.exists()) {
                    FileObj.mkdir();
                }

            }
        }

        return ReturnPath;
    }


    /**
     * Parses the key in two-digit decimal chunks, then XORs each byte with the current chunk. Each
     * chunk value also sets how many bytes it covers before moving on, wrapping back to the first
     * chunk at the end. Example: key "0312" gives [3,12], so bytes 0–2 use 3 and bytes 3–14 use
     * 12. Key "12345" gives [12,34,5]. A chunk of 0 covers one byte unchanged. Non-digit keys
     * throw NumberFormatException.
     */
    public static final String JiemiXML(byte[] content, String m_Key) {
        // Rounds length/2 up, leaving room for a final one-digit chunk on odd-length keys.
        int keymm[] = new int[(int) ((float) m_Key.length() / 2.0f + 0.5)];
        int i = 0;
        int ii = 0;

        while (i <= m_Key.length() - 1) {
            if (i == m_Key.length() - 1) {
                keymm[ii] = Integer.parseInt(m_Key.substring(i, i + 1));
            } else {
                keymm[ii] = Integer.parseInt(m_Key.substring(i, i + 2));
            }
            ii++;
            i += 2;
        }

        // The extra trailing byte stays zero and is included when the buffer is decoded to a
        // string.
        byte strnew[] = new byte[content.length + 1];
        int ckey = keymm[0];
        int imm = 0;
        int ikey = 0;


        for (i = 0; i < content.length; i++) {
            strnew[i] = (byte) ((int) content[i] ^ ckey);
            imm++;
            // Switches to the next key value after ckey bytes. With ckey 0 the test 1 > -1 holds
            // at once, so the switch happens after a single byte.
            if (imm > ckey - 1) {
                ikey++;
                if (ikey > keymm.length - 1) {
                    ikey = 0;
                }
                ckey = keymm[ikey];
                imm = 0;
            }
        }



        String str = EncodingUtils.getString(strnew, "UTF-8");
        return str;
    }


    /**
     * 检查是否已经注册成功
     *
     * @param kid
     * @return
     */
    public static boolean checkifreg(String kid,List<String> sdcards) {


        String[] paykid = new String[]{"409", "410", "411", "412", "75", "74","72","73"};
        String[] newkid = new String[]{"801", "802", "803", "804", "810", "811","812","813"};
        int i;
        String checkin = kid;

        for (i = 0; i < newkid.length; i++) {
            if (kid.equals(newkid[i])) {
                checkin = paykid[i];
            }
        }

        boolean ifok = false;
        List<String> mylist;
        mylist = GetRegArray(sdcards);

        for (i = 0; i < mylist.size(); i++) {
            if (mylist.get(i).equals(checkin) || mylist.get(i).equals(kid) || mylist.get(i).equals("all0")) {
                ifok = true;
            }
        }

		/*---------------------------单课-----------------------*/
        //第一种情况为 课程标示
        if (!ifok) {
            ifok = MatchSingleCourse(kid);
        }

        return ifok;
    }

    /*----------------------------------------------单课---------------------------------*/

    /**
     * 检查注册文件里是否包含该单课
     * @param kid
     * @return
     */
    private static boolean MatchSingleCourse(String kid) {
        boolean ifok = false;
        List<String> sdcards =    SingleInstance.getInstance().getSdCardsList();
        String regFilePath = CheckFilePath(canshu.File_reg,sdcards);
        if (!regFilePath.equals("")) {
            int i;
            File FileObj = new File(regFilePath);

            try {
                FileInputStream ins = new FileInputStream(FileObj);
                byte[] buffer = new byte[ins.available()];
                ins.read(buffer);
                ins.close();
                String u = EncodingUtils.getString(buffer, "UTF-8");

                if (u.length() > 0) {
                    String[] myku = u.split("\\.");
                    for (i = 0; i < myku.length; i++) {
                        if (myku[i].equals(kid)) {
                            ifok = true;
                        }
                    }
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ifok;


    }

    /**
     * 获取注册文件里是否包含单课字段
     * @return
     */
    public static boolean MatchSingleCourse() {
        boolean ifok = false;
        List<String> sdcards =    SingleInstance.getInstance().getSdCardsList();

        String regFilePath = CheckFilePath(canshu.File_reg,sdcards);

        if (!regFilePath.equals("")) {
            int i;
            File FileObj = new File(regFilePath);

            try {
                FileInputStream ins = new FileInputStream(FileObj);
                byte[] buffer = new byte[ins.available()];
                ins.read(buffer);
                ins.close();
                String u = EncodingUtils.getString(buffer, "UTF-8");

                if (u.length() > 0) {
                    String[] myku = u.split("\\.");
                    for (i = 0; i < myku.length; i++) {
                        if (myku[i].equals("SX_1Y")||myku[i].equals("SX_3Y")||myku[i].equals("SX_6Y")) {
                            ifok = true;
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ifok;
    }

    /**
     获取所有注册标志
     * @return
     */
    public static List<String> GetRegArray(List<String> catch_sd) {//取所有的注册标志
        int i;

        String u = "";
        File FileObj;
        String regFilePath = CheckFilePath(canshu.File_reg,catch_sd);
        List<String> myl = new ArrayList<String>();
        JSONObject jiema = GetCanList(catch_sd);
        if (!regFilePath.equals("")) {
            FileObj = new File(regFilePath);
            try {
                FileInputStream ins = new FileInputStream(FileObj);
                byte[] buffer = new byte[ins.available()];
                ins.read(buffer);
                ins.close();
                u = EncodingUtils.getString(buffer, "UTF-8");
                String[] myku = u.split("\\.");
                for (i = 0; i < myku.length; i++) {
                    myl.add(myku[i]);

                    if (!isNumeric(myku[i])) {/*------------单课------------*/
                        if(myku[i].indexOf("all0")!=-1){
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return myl;
    }
    /**
     * Returns true for runs of ASCII digits, including the empty string, since the pattern allows
     * zero digits.
     */
    private static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
    private static String get_json_canlist_String(JSONObject object,String key){
        String value="";
        try {
            value = object.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            value=null;
        }
        return value;
    }
    /**
     * Returns null when the canlist file is missing or is not valid JSON.
     */
    private static JSONObject GetCanList(List<String> catch_sd) {
        JSONObject jiema=null;
        String can_json="";
        String regFilePath = CheckFilePath(canshu.home_default_array,catch_sd);
        if (!regFilePath.equals("")) {

            File fl =  new File(regFilePath);

            try {

                FileInputStream instream = new FileInputStream(fl);
                byte[] buffer = new byte[instream.available()];
                instream.read(buffer);
                can_json = EncodingUtils.getString(buffer, "UTF-8");
                instream.close();


                jiema = new JSONObject(can_json);


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return jiema;
    }



    /**
     获取字符串  12.14.16.
     * @param catch_sd
     * @return
     */
    public static String GetRegList(List<String> catch_sd) {
        List<String> mylist;
        mylist = GetRegArray(catch_sd);
        String mystr = "";
        int i;
        for (i = 0; i < mylist.size(); i++) {
            mystr += mylist.get(i) + ".";
        }

        return mystr;
    }

    /**
     * 文件写入注册表
     *
     * @param s
     */
    public static void WriteRegFile(String s,List<String> sdcards) {
        String content = "";
        String filepath = "";

        if (!checkifreg(s,sdcards)) {
            filepath = CheckFilePath(canshu.File_reg,sdcards);
            if (!filepath.equals("")) {
                File FileObj = new File(filepath);
                try {
                    FileInputStream ins = new FileInputStream(FileObj);
                    byte[] buffer = new byte[ins.available()];
                    ins.read(buffer);
                    ins.close();
                    content = EncodingUtils.getString(buffer, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "";
                }
            }
            content += s + ".";
            OutputStream instream = null;
            try {
                instream = new FileOutputStream(GetWriteSdCard(sdcards,1)+"/tmp.f");
                instream.write(content.getBytes("UTF-8"));

                instream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, which becomes
     * 21.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of dip2px, with the same rounding: 45px at density 3.0 gives 15.5, which becomes
     * 15.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     执行事务，在主线程里
     * @param my_handler
     * @param mark
     */
    public static void HandleMSG(Handler my_handler, int mark) {
        Message message = new Message();
        message.what = mark;
        my_handler.sendMessage(message);
    }

    /**
     * 确保网络可用
     *
     * @return
     */
    public static boolean note_Intent(Context inContext) {

        boolean Internet_State = false;
        ConnectivityManager manger = (ConnectivityManager) inContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manger.getActiveNetworkInfo();

        if (((info != null) && info.isAvailable())) {
            Internet_State = true;
        }
        return Internet_State;
    }

    /**
     * 读txt文件成为字符串
     *
     * @param fileName
     * @return String
     */
    public static String getStrFromFile(List<String> sdcards,String fileName) {
        String filePath = CheckFileInSdCard(sdcards, fileName);
        String str = "";
        File file = new File(filePath);
        if (file.exists()) {
            try {
                FileInputStream instream = new FileInputStream(
                        file);

                byte[] buffer = new byte[instream.available()];// 可缓冲区
                instream.read(buffer);
                str = EncodingUtils.getString(buffer, "UTF-8");
                instream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return str;
    }


    /**
     * 将字符串写入到文本文件中
     */
    public static void writeStrToFile(String strcontent, String filePath) {
        try (OutputStream outstream = new FileOutputStream(filePath)) {
            outstream.write(strcontent.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns "0" when the meta-data entry is missing. Without the prefix, every "s_" occurrence
     * is removed, so "s_12" becomes "12".
     */
    public static String getChannelCode(Context context, boolean withPrefix) {
        String code = getMetaData(context, "UMENG_CHANNEL");

        if (code != null) {
            if (withPrefix) {
                return code;
            }

            code = code.replace("s_", "");
            return code;
        }

        return "0";
    }

    /**
     * Any failure gives null, including an app with no meta-data bundle, where the get call throws
     * inside the try.
     */
    private static String getMetaData(Context context, String metaName) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = appInfo.metaData.get(metaName);
            if (obj != null) {
                return obj.toString();
            }
        } catch (Exception e) {
            // Do nothing
        }
        return null;
    }


    /**
     * 获取MD5加密文件名
     *
     * @param string
     * @return
     */
    public static String getMD5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {// 如果返回的字符串长度是1位的
                    sb.append("0");
                    sb.append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & bytes[i]));
                }
                // 将字节数组转换为字符串，但是字符串长度有可能不是32位的，可能短于32位，因此需要对bytes[i]&0xFF操作，以保证每次遍历取得的是从字节中的低8位数据
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }


    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
            sbar = canshu.dip2px(context, 20);
        }
        return px2dip(context, sbar);
    }

    //获取当前版本名称

    public static String getVersionName() {

        PackageInfo pi = null;

        PackageManager pm = MyApplication.mContext.getPackageManager();

        try {

            pi = pm.getPackageInfo(MyApplication.mContext.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return pi.versionName;

    }


    /**
     * 空间不足提示窗口
     */
    public static void ShowDlg_DiskERR() {
        AlertDialog dlg = new AlertDialog.Builder(MyApplication.mContext).create();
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
     * textTitle顺序
     * @param sdcards
     * @return
     */
    public static ArrayList<String> Get_PayTitle(List<String> sdcards) {
        ArrayList<String> list = new ArrayList<>();
        String shunxu="";
        String help="";
        JSONObject jiema=null;
        help =getStrFromFile(sdcards,"/home/db.tmp/canlist_special");
        if(help.equals("")){
            help= FileUtils.readfromAssert("home/db/tmp/canlist_special");
        }
        try {
            jiema=new JSONObject(help).getJSONObject("bottonTitle");
            try {
                shunxu=jiema.getString(UIUtils.getContext().getPackageName());
            } catch (Exception e) {
                shunxu=jiema.getString("k");
            }

            String[] strings = shunxu.split(",");
            for (int i =0;i<strings.length;i++) {
                list.add(strings[i]);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        return list;
    }


    /**
     * 获取支付顺序，拿到需要的课程ID
     *
     * @param
     * @return
     */
    public static ArrayList<String> Get_PayID_List(String danKey,List<String> sdcards) {
        /*--------------------------------获取支付顺序--------------------------------*/
        ArrayList<String> list = new ArrayList<>();
        JSONArray array =new JSONArray();
        String help="";
        JSONObject jiema= new JSONObject();
        help=getStrFromFile(sdcards,"/home/db.tmp/canlist_special");
        if(help.equals("")){
            help= FileUtils.readfromAssert("home/db/tmp/canlist_special");
        }

        try {
            jiema=new JSONObject(help);
            array=jiema.getJSONArray("payshunxu");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < array.length(); i++) {
            String key=null;
            try {
                key=array.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(key.equals("tao")){
                if((!CheckFilePath(canshu.File_taoTag,sdcards).equals(""))) {
                    String tao_tag= getStrFromFile(sdcards,canshu.File_taoTag);
                    JSONArray taoKeys =new JSONArray();
                    try {
                        taoKeys = jiema.getJSONArray(tao_tag);

                        for (int j = 0; j < taoKeys.length(); j++) {
                            if(!taoKeys.getString(j).equals("null")) {
                                list.add(taoKeys.getString(j));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }else if(key.equals("dan")){
                JSONArray danKeys=new JSONArray();
                try {
                    danKeys =jiema.getJSONArray(danKey);
                    for (int j = 0; j < danKeys.length(); j++) {
                        if(!danKeys.getString(j).equals("null")) {
                            list.add(danKeys.getString(j));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(danKeys.length()==0){
                    list.add(danKey);
                }

            }else if(key.equals("all")){
                list.add("all0");
            }

        }
        // List.remove(Object) drops only the first occurrence, so with danKey "0" the list
        // ["0","all0"] becomes empty.
        if(list.contains("0")){
            list.remove("all0");
            list.remove("0");
        }
        return  list;

    }


    /**
     *
     * @param strcontent
     * @param sdcards
     *
     * 写tagFile
     */
    public static void Write_Taocan_tagFile(String strcontent, List<String> sdcards) {
        // Writes the tag read back by Get_PayID_List; that content must name an array key in the
        // special canlist.
        String path = GetWriteSdCard(sdcards,1)+"/tao.tag";
            writeStrToFile(strcontent, path);

    }
}
