/*
 * Holds twenty string settings for one exercise, including the answer, item choice, component,
 * tool, detail box, game board and formula settings named in the field comments, and carries them
 * between Android components as a Parcelable. Callers fill it through setters. writeToParcel packs
 * every field into a Parcel in one fixed order, and CREATOR rebuilds an instance by passing that
 * Parcel to the protected constructor, which reads the fields back in the same order. No other
 * constructor is declared, so code outside this package and its subclasses gets instances only
 * through CREATOR.
 */
package com.pridero.math.course.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a package-private String, so classes in this package can read or write them
 * directly as well as through the accessors.
 */
public class LevelOne implements Parcelable{
    String caculType,//解答的算法
            count,//解答的步骤
            kType,//解答的类型--流程图/符号表
            require;//解答要求

    String range,//选项范围
            wType,//选题类型：范围/指定
            wParam,//选题参数
            compParam,//组件设定
            compRequire,//组件规则
            compType;
    String detailType; //详情框类型

    String toolType,//打开题的工具
            toolRequire,//工具具体设置
            toolParam;//工具参数

    String addZeroCount;//算式中0的个数

    String boardParam;//游戏板控件  参数
    String boardValue;//游戏板控件  预设值
    String boardDierction;//游戏板控件  方向

    public String getBoardDierction() {
        return boardDierction;
    }

    public void setBoardDierction(String boardDierction) {
        this.boardDierction = boardDierction;
    }

    /**
     * bType has no explanatory comment; it occupies the nineteenth slot of the Parcel order, just
     * before NoVertifomula.
     */
    String bType;

    public String getAddZeroCount() {
        return addZeroCount;
    }

    public void setAddZeroCount(String addZeroCount) {
        this.addZeroCount = addZeroCount;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getToolRequire() {
        return toolRequire;
    }

    public void setToolRequire(String toolRequire) {
        this.toolRequire = toolRequire;
    }

    public String getToolParam() {
        return toolParam;
    }

    public void setToolParam(String toolParam) {
        this.toolParam = toolParam;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getCompType() {
        return compType;
    }

    public String getbType() {
        return bType;
    }

    public void setbType(String bType) {
        this.bType = bType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompParam() {
        return compParam;
    }

    public void setCompParam(String compParam) {
        this.compParam = compParam;
    }

    public String getCompRequire() {
        return compRequire;
    }

    public void setCompRequire(String compRequire) {
        this.compRequire = compRequire;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getwType() {
        return wType;
    }

    public String getBoardParam() {
        return boardParam;
    }

    public void setBoardParam(String boardParam) {
        this.boardParam = boardParam;
    }

    public String getBoardValue() {
        return boardValue;
    }

    public void setBoardValue(String boardValue) {
        this.boardValue = boardValue;
    }

    public void setwType(String wType) {
        this.wType = wType;
    }

    public String getwParam() {
        return wParam;
    }

    public void setwParam(String wParam) {
        this.wParam = wParam;
    }

    /**
     * Parcel values carry no names, so this constructor must read in exactly the order
     * writeToParcel writes. Adding, removing or moving a field means changing both methods at the
     * same position; otherwise every later field receives its neighbour's value.
     */
    protected LevelOne(Parcel in) {
        caculType=in.readString();
        count=in.readString();
        kType=in.readString();
        require=in.readString();
        range=in.readString();
        wType=in.readString();
        wParam=in.readString();
        compParam=in.readString();
        compRequire=in.readString();
        compType=in.readString();
        detailType=in.readString();

        // The tool fields go type, param, require here and in writeToParcel, which differs from
        // their declaration order; this only works while both sides stay matched.
        toolType=in.readString();
        toolParam=in.readString();
        toolRequire=in.readString();
        addZeroCount=in.readString();

        boardParam=in.readString();
        boardValue=in.readString();
        boardDierction=in.readString();
        bType=in.readString();
        NoVertifomula=in.readString();
    }

    /**
     * Used by the platform to rebuild instances, and arrays of them, when a LevelOne is read back
     * from a Parcel; newArray returns an array whose slots are all null.
     */
    public static final Creator<LevelOne> CREATOR = new Creator<LevelOne>() {
        @Override
        public LevelOne createFromParcel(Parcel in) {
            return new LevelOne(in);
        }

        @Override
        public LevelOne[] newArray(int size) {
            return new LevelOne[size];
        }
    };

    public void setCaculType(String caculType) {
        this.caculType = caculType;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setkType(String kType) {
        this.kType = kType;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getCaculType() {
        return caculType;
    }

    public String getCount() {
        return count;
    }

    public String getkType() {
        return kType;
    }

    public String getRequire() {
        return require;
    }

    /**
     * Declared after the constructor but read and written last in the Parcel order.
     */
    String NoVertifomula;

    public String getNoVertifomula() {
        return NoVertifomula;
    }

    public void setNoVertifomula(String noVertifomula) {
        NoVertifomula = noVertifomula;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(caculType);
        parcel.writeString(count);
        parcel.writeString(kType);
        parcel.writeString(require);
        parcel.writeString(range);
        parcel.writeString(wType);
        parcel.writeString(wParam);
        parcel.writeString(compParam);
        parcel.writeString(compRequire);
        parcel.writeString(compType);
        parcel.writeString(detailType);

        parcel.writeString(toolType);
        parcel.writeString(toolParam);
        parcel.writeString(toolRequire);

        parcel.writeString(addZeroCount);

        parcel.writeString(boardParam);
        parcel.writeString(boardValue);
        parcel.writeString(boardDierction);
        parcel.writeString(bType);
        parcel.writeString(NoVertifomula);
    }

}
