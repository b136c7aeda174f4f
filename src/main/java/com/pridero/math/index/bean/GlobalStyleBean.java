/*
 * Loads style and course menus from two asset JSON files with the same top-level keys. Courses in
 * "ml1" become ClassBean entries, each holding "sc" and "xc" lists, and courses in "ml" become
 * ClassBean_jc entries holding a "jc" list. The style strings are read from both files. Because
 * "ml" is parsed second, its values replace those from "ml1" wherever it reaches them. Parse
 * errors are printed and leave what was read up to that point.
 */
package com.pridero.math.index.bean;

import com.pridero.math.tools.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalStyleBean {
	public ArrayList<ClassBean> coursebean;
	public ArrayList<ClassBean_jc> coursebean_jc;

	/**
	 * Each style string holds the value from the last file that reached its key, or null if
	 * neither did.
	 */
	public String all_bg;
	public String userIcon;
	public String nav_title;
	public String choose_course_icon;// 选择课程图标
	public String choose_course_sel_icon;// 选择课程选中图标

	public GlobalStyleBean() {
		coursebean = new ArrayList<ClassBean>();
		coursebean_jc = new ArrayList<ClassBean_jc>();
		String json = FileUtils.readfromAssert("ml1");
		String json_jc = FileUtils.readfromAssert("ml");
		// An empty asset string skips parsing, leaving coursebean empty and the style fields
		// untouched.
		if (json.length() > 0) {
			JSONObject jsonobj;
			try {

				jsonobj = new JSONObject(json);
				this.all_bg = jsonobj.getString("all_bg");
				this.userIcon = jsonobj.getString("userIcon");

				this.nav_title = jsonobj.getString("nav_title");

				this.choose_course_icon = jsonobj
						.getString("choose_course_icon");

				this.choose_course_sel_icon = jsonobj
						.getString("choose_course_sel_icon");

				JSONArray jsonobjdata_course = jsonobj.getJSONArray("course");
				for (int i = 0; i < jsonobjdata_course.length(); i++) {

					JSONObject chilobj = jsonobjdata_course.getJSONObject(i);
					this.coursebean.add(new ClassBean(chilobj));

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		if (json_jc.length() > 0) {
			JSONObject jsonobj;
			try {

				jsonobj = new JSONObject(json_jc);
				// Overwrites the style values just read from the first file.
				this.all_bg = jsonobj.getString("all_bg");
				this.userIcon = jsonobj.getString("userIcon");

				this.nav_title = jsonobj.getString("nav_title");

				this.choose_course_icon = jsonobj
						.getString("choose_course_icon");

				this.choose_course_sel_icon = jsonobj
						.getString("choose_course_sel_icon");

				JSONArray jsonobjdata_course = jsonobj.getJSONArray("course");
				for (int i = 0; i < jsonobjdata_course.length(); i++) {

					JSONObject chilobj = jsonobjdata_course.getJSONObject(i);
					this.coursebean_jc.add(new ClassBean_jc(chilobj));

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	public class ClassBean {
		public String btnTitle;
		public ArrayList<DetailCourseBean> detailbean_sc;
		public ArrayList<DetailCourseBean> detailbean_xc;

		public ClassBean(JSONObject chilobj) {
			this.detailbean_sc = new ArrayList<DetailCourseBean>();
			this.detailbean_xc = new ArrayList<DetailCourseBean>();
			try {
				this.btnTitle = chilobj.getString("title");
				// org.json's getJSONArray throws when a key is missing. Both arrays are fetched
				// before either loop runs, so a course lacking "xc" keeps only its title, and its
				// "sc" list stays empty too.
				JSONArray js_sc = chilobj.getJSONArray("sc");
				JSONArray js_xc = chilobj.getJSONArray("xc");
				// A course element whose entry fails in the middle of a loop keeps the entries
				// added before it.
				if (js_sc != null) {
					for (int sc_i = 0; sc_i < js_sc.length(); sc_i++) {
						JSONObject scobj = js_sc.getJSONObject(sc_i);
						this.detailbean_sc.add(new DetailCourseBean(scobj));
					}
				}
				if (js_xc != null) {
					for (int sc_j = 0; sc_j < js_xc.length(); sc_j++) {
						JSONObject xcobj = js_xc.getJSONObject(sc_j);
						this.detailbean_xc.add(new DetailCourseBean(xcobj));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	public class ClassBean_jc {
		public String btnTitle;
		public ArrayList<DetailCourseBean> detailbean_jc;

		public ClassBean_jc(JSONObject chilobj) {
			this.detailbean_jc = new ArrayList<DetailCourseBean>();
			try {
				this.btnTitle = chilobj.getString("title");
				// A missing "jc" key throws, leaving this course with a title and an empty list.
				JSONArray js_jc = chilobj.getJSONArray("jc");
				if (js_jc != null) {
					for (int jc_i = 0; jc_i < js_jc.length(); jc_i++) {
						JSONObject jcobj = js_jc.getJSONObject(jc_i);
						this.detailbean_jc.add(new DetailCourseBean(jcobj));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * One course button's icon, id, name and enable flag, all kept as strings. Keys are read in
	 * order, and the first missing key leaves it and the later fields null.
	 */
	public class DetailCourseBean {
		public String icon;
		public String cid;
		public String name;
		public String enable;

		public DetailCourseBean(JSONObject chilobj) {
			try {
				this.icon = chilobj.getString("icon");

				this.cid = chilobj.getString("cid");

				this.name = chilobj.getString("name");

				this.enable = chilobj.getString("enable");

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}
}
