/*
 * Holds app-wide settings: static endpoint addresses, static request-type codes, and per-instance
 * user selections backed by shared preferences. Each getter returns the instance field once this
 * instance's setter has run; until then it reads the stored preference, using its own default.
 * Setters write both the field and storage. The fields are not static, so an instance whose field
 * is already set does not see values another instance stores later.
 */
package com.pridero.math.index.bean;

import android.content.Context;

import com.pridero.math.tools.canshu;

public class Parameter {
	/** 入门视频列表 接口 **/
	public static String Url_ItemVideo = "http://api.example/Api/Index/getItemVideo";
	/** 专辑列表 **/
	public static String Url_VpidVideo = "http://api.example/Api/Index/getVpidVideo";
	/**视频详情**/
	public static String Url_VideoInfo = "http://api.example/Api/Index/getVideoInfo";
	/**获取老师信息**/
	public static String Url_getTeacher = "http://api.example/Api/Index/getTeacher";
	/**获取回放视频**/
	public static String Url_getZxmuluDetail = "http://api.example/Api/Nature/getZxmuluDetail";
	public static String Url_VideoUrl = "http://api.example/Api/Index/getVideoUrl";

	/** 课表列表 **/
	public static String Url_Tbmulu = "http://api.example/Api/Nature/getTbmulu";
	/** 课表详情 **/
	public static String Url_TbmuluDetail = "http://api.example/Api/Nature/getTbmuluDetail";
	/** 课表详情列表 **/
	public static String Url_Tbmulus = "http://api.example/Api/Nature/getTbmulus";
	/** 动漫视频 **/
	public static String Url_Dongman = "http://api.example/Api/Nature/getDongman";
	/** 自主 **/
	public static String Url_getZxmulu = "http://api.example/Api/Nature/getZxmulu";
	/** 视频列表 （自主） **/
	public static String Url_VideoLists = "http://api.example/Api/Nature/getVideoLists";
	public static String Url_Zxtype = "http://api.example/Api/Nature/getZxtype";
	/** 版本号（自主） **/
	public static String Url_banben = "http://api.example/Api/Nature/getBanben";
	public static String Url_getType = "http://api.example/Api/Nature/getType";
	public static String Url_Xueqi = "http://api.example/Api/Nature/getXueqi";
	/**
	 * Same address as Url_banben.
	 */
	public static String Url_time = "http://api.example/Api/Nature/getBanben";
	public static String Url_testIOS = "http://api.example/Api/Nature/testIOS";
	/** key **/
	public static String key = "";
	public static String jgcode = "";

	/**
	 * A separate flag from isVip(), which consults canshu instead of reading this field.
	 */
	public static boolean isVip = false;

	/** 是否已购买：读取注册文件 /tmp.f **/
	public static boolean isVip() {
		return canshu.MatchSingleCourse();
	}
	public static String password = "";

	/** 请求类型 **/
	public static final int getTbmulu = 0;
	/**
	 * Request codes run consecutively from 0 to 12.
	 */
	public static final int getTbmuluDetail = 1;
	public static final int getItemVideo = 2;
	public static final int getVpidVideo = 3;
	public static final int getVideoInfo = 4;
	public static final int getVideoLists = 5;
	public static final int getDongman = 6;
	public static final int getVideoUrl = 7;
	public static final int getZxtype = 8;
	public static final int getgetZxmulu = 9;
	public static final int getZxmuluDetail = 10;
	public static final int getTeacher = 11;
	public static final int getBanben = 12;

	/** 当前视频 header id **/
	int CurrentPosition = -1;
	/** 视频 类型 **/
	int Type = -1;
	/** 科目 **/
	int XueKe = -1;
	/** 学段 **/
	int XueDuan = -1;
	/** 所选版本编号 **/
	int SXBanBen = -1;
	/** 语文年级 **/
	int YWNianJi = -1;
	/** 语文版本 **/
	int YWBanBen = -1;
	/** 语文学期 **/
	int YWXueqi = -1;
	/** 英语版本 **/
	int YYBanBen = -1;

	/**
	 * Null means not set on this instance, so the getter falls back to storage, where the default
	 * is also null.
	 */
	String selectedSXid;
	String selectedYYid;
	String selectedYWid;

	/**
	 * Written by setPlaying, but isPlaying(Context) never reads it.
	 */
	boolean isPlaying = true;

	public boolean isPlaying(Context context) {
		// Reads storage on every call, defaulting to true.
		return SharePreferenceUtil.getBoolean(context, "isPlaying", true);
	}

	public void setPlaying(Context context, boolean _isPlaying) {
		this.isPlaying = _isPlaying;

		SharePreferenceUtil.setBoolean(context, "isPlaying", _isPlaying);
	}

	public int getCurrentPosition(Context context) {
		// -1 means unset. With nothing stored a fresh instance returns 0, and after
		// setCurrentPosition(ctx, 3) it returns 3 from the field. Setting -1 explicitly also
		// stores -1, so the fallback still returns -1.
		if (CurrentPosition == -1) {
			return SharePreferenceUtil.getInt(context, "CurrentPosition", 0);
		}
		return CurrentPosition;
	}

	public void setCurrentPosition(Context context, int currentPosition) {
		this.CurrentPosition = currentPosition;

		SharePreferenceUtil.setInt(context, "CurrentPosition", currentPosition);
	}

	public int getType(Context context) {
		if (Type == -1) {
			// Falls back to 1 when nothing is stored.
			return SharePreferenceUtil.getInt(context, "Type", 1);
		}
		return Type;
	}

	public void setType(Context context, int type) {
		this.Type = type;
		SharePreferenceUtil.setInt(context, "Type", type);
	}

	public int getXueKe(Context context) {
		if (XueKe == -1) {
			// Falls back to 1 when nothing is stored.
			return SharePreferenceUtil.getInt(context, "XueKe", 1);
		}
		return XueKe;
	}

	public void setXueKe(Context context, int xueKe) {
		this.XueKe = xueKe;
		SharePreferenceUtil.setInt(context, "XueKe", xueKe);

	}

	public int getXueDuan(Context context) {
		if (XueDuan == -1) {
			// Falls back to 1 when nothing is stored.
			return SharePreferenceUtil.getInt(context, "XueDuan", 1);
		}
		return XueDuan;
	}

	public void setXueDuan(Context context, int xueDuan) {
		this.XueDuan = xueDuan;

		SharePreferenceUtil.setInt(context, "XueDuan", xueDuan);
	}

	public int getSXBanBen(Context context) {
		if (SXBanBen == -1) {
			// Falls back to -1, so callers see -1 until an edition has been chosen and stored.
			return SharePreferenceUtil.getInt(context, "SXBanBen", -1);
		}
		return SXBanBen;
	}

	public void setSXBanBen(Context context, int sXBanBen) {
		this.SXBanBen = sXBanBen;

		SharePreferenceUtil.setInt(context, "SXBanBen", sXBanBen);

	}

	public int getYWNianJi(Context context) {
		if (YWNianJi == -1) {
			// Falls back to -1 until a value is stored.
			return SharePreferenceUtil.getInt(context, "YWNianJi", -1);
		}
		return YWNianJi;
	}

	public void setYWNianJi(Context context, int yWNianJi) {
		this.YWNianJi = yWNianJi;

		SharePreferenceUtil.setInt(context, "YWNianJi", yWNianJi);

	}

	public int getYWBanBen(Context context) {
		if (YWBanBen == -1) {
			// Falls back to -1 until a value is stored.
			return SharePreferenceUtil.getInt(context, "YWBanBen", -1);
		}
		return YWBanBen;

	}

	public void setYWBanBen(Context context, int yWBanBen) {
		this.YWBanBen = yWBanBen;

		SharePreferenceUtil.setInt(context, "YWBanBen", yWBanBen);
	}

	public int getYWXueqi(Context context) {
		if (YWXueqi == -1) {
			// Falls back to -1 until a value is stored.
			return SharePreferenceUtil.getInt(context, "YWXueqi", -1);
		}
		return YWXueqi;
	}

	public void setYWXueqi(Context context, int yWXueqi) {
		this.YWXueqi = yWXueqi;

		SharePreferenceUtil.setInt(context, "YWXueqi", yWXueqi);
	}

	public int getYYBanBen(Context context) {
		if (YYBanBen == -1) {
			// Falls back to -1 until a value is stored.
			return SharePreferenceUtil.getInt(context, "YYBanBen", -1);
		}
		return YYBanBen;
	}

	public void setYYBanBen(Context context, int yYBanBen) {
		this.YYBanBen = yYBanBen;

		SharePreferenceUtil.setInt(context, "YYBanBen", yYBanBen);

	}

	public String getSelectedSXid(Context context) {
		if (selectedSXid == null) {
			// Returns null when nothing is set or stored, so callers must handle null.
			return SharePreferenceUtil.getString(context, "selectedSXid", null);
		}
		return selectedSXid;
	}

	public void setSelectedSXid(Context context, String selectedSXid) {
		this.selectedSXid = selectedSXid;

		SharePreferenceUtil.setString(context, "selectedSXid", selectedSXid);

	}

	public String getSelectedYYid(Context context) {
		if (selectedYYid == null) {
			// Returns null when nothing is set or stored.
			return SharePreferenceUtil.getString(context, "selectedYYid", null);
		}
		return selectedYYid;
	}

	public void setSelectedYYid(Context context, String selectedYYid) {
		this.selectedYYid = selectedYYid;

		SharePreferenceUtil.setString(context, "selectedYYid", selectedYYid);

	}

	public String getSelectedYWid(Context context) {
		if (selectedYWid == null) {
			// Returns null when nothing is set or stored.
			return SharePreferenceUtil.getString(context, "selectedYWid", null);
		}
		return selectedYWid;
	}

	public void setSelectedYWid(Context context, String selectedYWid) {
		this.selectedYWid = selectedYWid;

		SharePreferenceUtil.setString(context, "selectedYWid", selectedYWid);

	}

}
