/*
 * Keeps each user's best score per test in memory and mirrors it to an XML file on storage. The
 * constructor loads that file through a SAX handler, which rebuilds the list of test groups using
 * three shared temporary fields. addCJ merges each new score into the list and then rewrites the
 * whole file. The lookups and the ratio sum read the same in-memory list.
 */
package com.pridero.math.tools;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

public class chengji implements Serializable {

	public static final String file_Code = "/code";
	public static final String file_CJ = "/chengji";
	public static final String file_CJ_temp = "/chengjitemp";// 成绩临时文件
	public static final String file_CJ_temp_file = "chengjitemp";// 成绩临时文件
	/**
	 * Message code posted when the closing m tag has been parsed; the handler's switch has no case
	 * for it, so nothing reacts.
	 */
	private static final int msg_LoadCJ_ok = 101;// 加载成绩文件
	/**
	 * One entry per test id; each entry's ulist holds one record per user id.
	 */
	List<cjINFO> mainCJ = new ArrayList<cjINFO>();// 成绩主要数据,其中的ulist存储u信息
	List<String> my_SDlist;
	cj_u_INFO tmpU;// XMLContentHandler临时存放用户
	List<cj_u_INFO> tmpU_list;// XMLContentHandler临时存放用户列表
	cjINFO tmpC;// XMLContentHandler临时存放操作

	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (Thread.currentThread().isInterrupted() == false) {
				switch (msg.what) {

				}
			}
		}
	};

	public void addCJ(String cid, String uid, String infovalue) {
		String[] parts = infovalue.split("@8@");
		float value = Float.parseFloat(parts[0]);
		String info = parts[1];
		List<cj_u_INFO> ulist;
		// -1 means no group with this cid was found, 2 means the group exists but the user does
		// not, and 3 means the user was found.
		int type = -1;
		ulist = new ArrayList<chengji.cj_u_INFO>();
		if (mainCJ.size() > 0) {// 有记录
			for (int i = 0; i < mainCJ.size(); i++) {// 查找有无题目记录
				if (mainCJ.get(i).cid.equals(cid)) {// 有
					ulist = mainCJ.get(i).ulist;
					type = 2;
					for (int j = 0; j < ulist.size(); j++) {// 找用户
						if (ulist.get(j).uid.equals(uid)) {// 有
							type = 3;
							// Keeps only the best score; for example, a stored 80 is not replaced
							// by 70, but 90 replaces both the value and the info.
							if (value > ulist.get(j).value) {// 大于原值才写入
								mainCJ.get(i).ulist.get(j).value = value;
								mainCJ.get(i).ulist.get(j).info = info;
							}
						}
					}
					if (type == 2) {// 无
						mainCJ.get(i).ulist.add(new cj_u_INFO(uid, value, info));
					}
				}
			}
			// A new group takes the first user's score as its own group value.
			if (type == -1) {// 无这个题目组
				ulist.add(new cj_u_INFO(uid, value, info));
				mainCJ.add(new cjINFO(cid, value, ulist));
			}
		} else {
			ulist.add(new cj_u_INFO(uid, value, info));
			mainCJ.add(new cjINFO(cid, value, ulist));
		}
		// Rewrites the full file on every add, even when no stored score changed.
		WriteCJfile();
	}

	/**
	 * Returns the live record of the last matching user, or null if the test or user is unknown.
	 */
	public cj_u_INFO getCJ(String cid, String uid) {
		List<cj_u_INFO> ulist = new ArrayList<chengji.cj_u_INFO>();
		cj_u_INFO back = null;
		for (int i = 0; i < mainCJ.size(); i++) {// 查找有无题目记录
			if (mainCJ.get(i).cid.equals(cid)) {// 有
				ulist = mainCJ.get(i).ulist;
				for (int j = 0; j < ulist.size(); j++) {// 找用户
					if (ulist.get(j).uid.equals(uid)) {// 有
						back = ulist.get(j);
					}
				}
			}
		}
		return back;
	}

	/**
	 * Returns the stored list itself, so changes to it change mainCJ; an unknown cid gives a new
	 * empty list.
	 */
	public List<cj_u_INFO> getCJarray(String cid) {
		List<cj_u_INFO> back = new ArrayList<chengji.cj_u_INFO>();
		for (int i = 0; i < mainCJ.size(); i++) {// 查找有无题目记录
			if (mainCJ.get(i).cid.equals(cid)) {// 有
				back = mainCJ.get(i).ulist;
			}
		}
		return back;
	}

	/**
	 * Sums each user's score divided by zongfen; for example, scores 80 and 60 with zongfen 100
	 * give 0.8 + 0.6 = 1.4. Because the division is done in float, a zongfen of 0 yields Infinity
	 * or NaN rather than an exception.
	 */
	public float fenTongji(String cid, int zongfen) {
		float back = 0;
		List<cj_u_INFO> scores = getCJarray(cid);
		if (scores != null) {
			for (int i = 0; i < scores.size(); i++) {
				back = back + scores.get(i).value / zongfen;
			}
		}
		return back;
	}

	private void WriteCJfile() {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", true);
			// Layout: <m> holds one <c id val> per test, each holding <u id val inf> per user;
			// LoadCJfile reads back exactly these names.
			serializer.startTag("", "m");
			for (int i = 0; i < mainCJ.size(); i++) {

				serializer.startTag("", "c");
				String attrValue = String.valueOf(mainCJ.get(i).cid);
				serializer.attribute("", "id", attrValue);
				attrValue = String.valueOf(mainCJ.get(i).value);
				serializer.attribute("", "val", attrValue);
				for (int j = 0; j < mainCJ.get(i).ulist.size(); j++) {
					serializer.startTag("", "u");
					attrValue = String.valueOf(mainCJ.get(i).ulist.get(j).uid);
					serializer.attribute("", "id", attrValue);
					attrValue = String.valueOf(mainCJ.get(i).ulist.get(j).value);
					serializer.attribute("", "val", attrValue);

					attrValue = mainCJ.get(i).ulist.get(j).info;
					serializer.attribute("", "inf", attrValue);
					serializer.endTag("", "u");
				}

				serializer.endTag("", "c");
			}
			serializer.endTag("", "m");
			serializer.endDocument();

			OutputStream output;

			output = new FileOutputStream(
					canshu.GetWriteSdCard(my_SDlist, 1) + file_CJ);
			try {
				output.write(writer.toString().getBytes());
			} finally {
				output.close();
			}
		} catch (Exception e) {
			// Any serializer or file error escapes as an unchecked exception out of addCJ.
			throw new RuntimeException(e);
		}
	}

	private void LoadCJfile() {
		// Returns with mainCJ empty when canshu.CheckFilePath yields "" for the score file.
		if (canshu.CheckFilePath(file_CJ, my_SDlist) == "") {
			return;
		}
		SAXParser parser;

		try {
			// Namespace-aware, so that the handler's localName is filled on every parser.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newSAXParser();
			XMLContentHandler handler = new XMLContentHandler();
			parser.parse(canshu.LoadFileToStream(my_SDlist, file_CJ), handler);

		} catch (Exception e) {

			// Parse failures are only logged, so groups completed before the error stay in mainCJ.
			e.printStackTrace();
			Log.d("url", "load chengji file false!");
		}
	}

	/** 获得总分 */
	public float GetZongfen(int type) {
		// Returns 0 whatever type is passed.
		return 0f;
	}

	public chengji(List<String> SDlist) {
		this.my_SDlist = SDlist;
		// my_SDlist must be set first, because loading resolves the file path from it.
		LoadCJfile();
	}

	public class cjINFO implements Serializable {
		String cid;// 测试id
		float value;// 成绩
		List<cj_u_INFO> ulist;// 用户成绩列表

		public cjINFO(String cid, float value, List<cj_u_INFO> ulist) {
			this.cid = cid;
			this.value = value;
			this.ulist = ulist;
		}
	}

	public class cj_u_INFO implements Serializable {

		public String uid;// 用户id
		public float value;// 成绩
		public String info;// 进度信息

		public cj_u_INFO(String uid, float value, String info) {
			this.uid = uid;
			this.value = value;
			this.info = info;
		}
	}

	/** xml成绩的处理，很自信的认为没有嵌套层次 */
	public class XMLContentHandler extends DefaultHandler {
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
		}

		@Override
		public void startDocument() throws SAXException {

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if (localName.equals("c")) {
				tmpU_list = new ArrayList<chengji.cj_u_INFO>();
				// ulist stays null until the matching end tag; a missing val attribute makes
				// parseFloat throw and stops the parse.
				tmpC = new cjINFO(attributes.getValue("id"),
						Float.parseFloat(attributes.getValue("val")), null);
			} else if (localName.equals("u")) {
				tmpU = new cj_u_INFO(attributes.getValue("id"),
						Float.parseFloat(attributes.getValue("val")),
						attributes.getValue("inf"));
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (localName.equals("c")) {
				// Attaches the users collected since the matching start tag, then publishes the
				// group.
				tmpC.ulist = tmpU_list;
				mainCJ.add(tmpC);
				tmpU_list = null;
			} else if (localName.equals("u")) {
				tmpU_list.add(tmpU);
			} else if (localName.equals("m")) {
				Message msg = new Message();
				msg.what = msg_LoadCJ_ok;
				handler.sendMessage(msg);
			}
		}

	}
}
