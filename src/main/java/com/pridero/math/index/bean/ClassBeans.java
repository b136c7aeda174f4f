/*
 * Parses a course book's JSON into one flat display list. For each section in "data" it adds a
 * header entry (celltype "0") that holds the section's videos, then one entry per unit (celltype
 * "1"). Every entry carries the book number and name. The last unit of each section is marked with
 * isShowNextIcon "0". Video parsing failures are absorbed per section, while any other failure
 * ends parsing and keeps the entries added so far.
 */
package com.pridero.math.index.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassBeans implements Serializable {
    /**
     * Headers and units in document order. For example, sections with 2 and 3 units give seven
     * entries: header, unit, unit, header, unit, unit, unit.
     */
    public ArrayList<DetailClassBean> dataSource;
    /**
     * Starts empty. The parser attaches videos to each section header's own list instead.
     */
    public ArrayList<VideosBean> dataVideos;
    public String tutorialNumber;
    public String bookName;

    public ClassBeans(String json) {
        JSONObject jsonobj;
        try {
            jsonobj = new JSONObject(json);
            // Both keys are read before the lists are created. If either is missing, or the JSON
            // is invalid, dataSource and dataVideos stay null.
            tutorialNumber = jsonobj.getString("tutorialNumber");
            bookName = jsonobj.getString("bookName");
            dataSource = new ArrayList<DetailClassBean>();
            dataVideos = new ArrayList<VideosBean>();
            JSONArray js = jsonobj.getJSONArray("data");
            for (int i = 0; i < js.length(); i++) {
                JSONObject jsonobjdata = js.getJSONObject(i);
                DetailClassBean detailbean = new DetailClassBean();
                // Header entries copy the book number and name, just as unit entries do below.
                detailbean.bookid = tutorialNumber;
                detailbean.bookName = bookName;
                // "0" marks a section header. The JSON constructor marks units with "1".
                detailbean.setCelltype("0");
                // The key "sectionNmae" must match the data exactly as spelled.
                detailbean.setTitle(jsonobjdata.getString("sectionNmae"));
                dataSource.add(detailbean);
                // The videos array is optional. If it is missing, the exception is swallowed and
                // the header keeps an empty list. VideosBean catches its own JSONException, so a
                // video missing a key is still added, with its remaining fields left empty.
                try {
                    JSONArray js_videos = jsonobjdata.getJSONArray("videos");

                    for (int videosi = 0; videosi < js_videos.length(); videosi++) {
                        JSONObject videobj = js_videos.getJSONObject(videosi);
                        try {
                            VideosBean vb = new VideosBean("videos", videobj);
                            detailbean.videos.add(vb);
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {

                }

                // allUnit is required. If it is missing, the outer catch ends parsing of this and
                // all later sections, but this section's header is already in dataSource.
                JSONArray js_allUnit = jsonobjdata.getJSONArray("allUnit");
                for (int alli = 0; alli < js_allUnit.length(); alli++) {
                    JSONObject d = js_allUnit.getJSONObject(alli);
                    DetailClassBean detbean = new DetailClassBean(d);
                    detbean.bookid = tutorialNumber;
                    detbean.bookName = bookName;
                    // Marks only the last unit, so three units read "1", "1", "0". An empty
                    // allUnit marks nothing.
                    if (alli == js_allUnit.length() - 1) {
                        detbean.setIsShowNextIcon("0");
                    }
                    dataSource.add(detbean);
                }


            }

        } catch (Exception e) {
            // All errors are swallowed, and the object keeps whatever was parsed before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * One display row, either a section header or a unit. As a non-static inner class it can only
     * be created through a ClassBeans instance, and serializing it also writes that enclosing
     * instance.
     */
    public class DetailClassBean implements Serializable {
        public String bookid = "";
        public String bookName = "";
        /**
         * "0" for a section header and "1" for a unit.
         */
        public String celltype = "";
        public String uid = "";
        public String title = "";
        public String subtitle = "";
        public String topic_num = "";
        public String vip = "";
        public String temp_vip = "";
        public String finishIcon = "";
        public String undoneIcon = "";
        public String isShowNextIcon = "";
        /**
         * Defaults to "0", unlike the other string fields, which default to empty.
         */
        public String current_num = "0";
        public String tag = "";
        /**
         * Filled only for section header entries.
         */
        public List<VideosBean> videos = new ArrayList<VideosBean>();

        public void setCelltype(String celltype) {
            this.celltype = celltype;
        }

        public void setFinishIcon(String finishIcon) {
            this.finishIcon = finishIcon;
        }

        public void setIsShowNextIcon(String isShowNextIcon) {
            this.isShowNextIcon = isShowNextIcon;
        }

        public void setTemp_vip(String temp_vip) {
            this.temp_vip = temp_vip;
        }

        public String getTemp_vip() {
            return temp_vip;
        }

        public void setCurrent_num(String current_num) {
            this.current_num = current_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTopic_num(String topic_num) {
            this.topic_num = topic_num;
        }

        public void setUndoneIcon(String undoneIcon) {
            this.undoneIcon = undoneIcon;
        }

        public String getVip() {
            return vip;
        }

        public String getTopic_num() {
            return topic_num;
        }

        public String getUid() {
            return uid;
        }

        public String getCurrent_num() {
            return current_num;
        }

        public String getBookName() {
            return bookName;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getFinishIcon() {
            return finishIcon;
        }

        /**
         * Sets the unit markers before reading, so they survive a failed read. Keys are read in
         * order, and the first missing key leaves it and every later field at "".
         */
        public DetailClassBean(JSONObject d) {
            try {
                this.celltype = "1";
                this.isShowNextIcon = "1";
                this.uid = d.getString("uid");
                this.title = d.getString("title");
                this.subtitle = d.getString("subtitle");
                this.topic_num = d.getString("topicNum");
                this.vip = d.getString("vip");
                // Starts as a copy of vip and can later diverge through setTemp_vip while vip
                // stays as parsed.
                this.temp_vip = d.getString("vip");

                this.finishIcon = d.getString("finishIcon");
                this.undoneIcon = d.getString("undoneIcon");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Used for section headers, whose fields are filled by setters afterwards.
         */
        public DetailClassBean() {
        }

    }

    /**
     * One video's details. Fields are filled only when the type is "videos", and any other type
     * leaves every field "".
     */
    public class VideosBean implements Serializable {
        public String videoname = "";
        public String videoimage = "";
        public String teacherid = "";
        public String vid = "";
        public String vkname = "";
        public String progress = "";
        public String videointroduce = "";
        public String teachername = "";
        public String teacherintroduce = "";
        public String teachertitle = "";
        public String teacherimage = "";

        /**
         * Keys are read in order, with progress last, so a missing earlier key leaves it and every
         * later field at "".
         */
        public VideosBean(String type, JSONObject d) {
            try {
                if (type.equals("videos")) {
                    this.videoname = d.getString("videoname");
                    this.videoimage = d.getString("videoimage");
                    this.teacherid = d.getString("teacherid");
                    this.vid = d.getString("vid");
                    this.vkname = d.getString("vkname");
                    this.videointroduce = d.getString("videointroduce");
                    this.teachername = d.getString("teachername");
                    this.teacherintroduce = d.getString("teacherintroduce");
                    this.teachertitle = d.getString("teachertitle");
                    this.teacherimage = d.getString("teacherimage");
                    this.progress = d.getString("progress");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
