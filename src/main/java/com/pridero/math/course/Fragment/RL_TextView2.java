package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.View2FragBtnChange;
import com.pridero.math.course.InterFace.View2FragShowPopup;
import com.pridero.math.course.InterFace.View2FragViewLoaded;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.tools.UIUtils;

import java.util.List;

/**
 * Lays out a question as a vertical stack of row LinearLayouts. Plain text is added one character
 * at a time, and "/"-prefixed entries become tappable answer blanks. Rows wrap by accumulated
 * width.
 */
public class RL_TextView2 extends LinearLayout{
    Context mContext;
    String[] blanks;//填空数组
    String TAG = "RL_TextView2";
    float Length_Layout = 0;//用来累加layout长度
    String[] compParam;
    int Width_Border, Height_Border;//边框的高宽
    int LayoutWidth;//布局宽度
    int TextSize = 36;
    int ID_blanks = 0;

    View2FragShowPopup mView2FragShowPopup;
    View2FragBtnChange mView2FragBtnChange;
    View2FragViewLoaded mView2FragViewLoaded;
    boolean needsViewInit = true;
    public RL_TextView2(Context context){
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        LayoutWidth = UIUtils.getScreenW();
        Width_Border = DisplayUtil.dip2px(mContext, 72);
        Height_Border = DisplayUtil.dip2px(mContext, 36);
    }

    boolean bchange = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The build runs only once per arming of needsViewInit. setLayoutwidth re-arms it, and
        // removeAllViews drops the rows from the previous build first.
        if(needsViewInit){
            needsViewInit = false;
            removeAllViews();
            ID_blanks = 0;
            Length_Layout = 0;
            InitView();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On the first layout pass it requests one more layout so that rows added during onMeasure
        // get measured. The loaded listener is notified once only.
        if(bchange){
            bchange = false;
            this.requestLayout();
            if(mView2FragViewLoaded!=null){
                mView2FragViewLoaded.viewLoaded();
            }
        }
    }

    /**
     * compParam must be set through sendData before the first measure. For example, "ab,/1,c"
     * gives the cells 'a', 'b', a blank tagged "1", then 'c'. Characters are measured at the
     * TextView's default size, not at TextSize.
     */
    void InitView() {//初始化布局
        for (int i = 0; i < compParam.length; i++) {
            if (compParam[i].startsWith("/")) {//空格
                getLayout(Width_Border, 0, compParam[i]);
            } else {//文字
                for (int j = 0; j < compParam[i].length(); j++) {
                    Paint PaintJ = new Paint();
                    TextView tvTemp = new TextView(mContext);
                    tvTemp.setText(compParam[i].substring(j, j + 1));
                    PaintJ.setTextSize(tvTemp.getTextSize());
                    getLayout(PaintJ.measureText(tvTemp.getText().toString()),
                            1, compParam[i].substring(j, j + 1));
                }
            }
        }
        // The array is sized only after all blanks exist, so index i matches the blank view with
        // id i.
        blanks = new String[ID_blanks];
    }

    /**
     * Greedy wrapping: an item joins the last row only if the row's width plus the item stays
     * strictly below LayoutWidth. Otherwise it starts a new row whose width is the item's own. For
     * example, with LayoutWidth 1080, a row at 1000 and an item of 216, the item opens a row at
     * 216.
     */
    void getLayout(float widthLength, int type, String content) {//根据文字长度选择Layout
        Log.e(TAG, "getLayout:content " + content);
        if (Length_Layout + widthLength < LayoutWidth) {//如果累加后小于布局宽度
            // On the first item there are no children, so getChildAt(-1) returns null and a row is
            // created.
            LinearLayout childView = (LinearLayout) getChildAt(getChildCount() - 1);//获取布局判空，没有布局创建一个
            if (childView != null) {
                AddItem(childView, type, content);//添加文字或空白格子
            } else {
                LinearLayout linearLayout = new LinearLayout(mContext);
                addView(linearLayout);
                AddItem(linearLayout, type, content);
            }
            Length_Layout += widthLength;
        } else {//超出布局宽度创新布局并且归零填入值
            Length_Layout = 0;
            LinearLayout linearLayout = new LinearLayout(mContext);
            addView(linearLayout);
            AddItem(linearLayout, type, content);
            Length_Layout += widthLength;
        }
    }

    void AddItem(LinearLayout linearLayout, int type, String content) {//根据种类添加空格或汉字
        if (type == 0) {//空格
            TextView ltvLeft = new TextView(mContext);

            // Blank ids count up from 0 in creation order. fill_blank, blanks_reset and the blanks
            // array all rely on this numbering.
            ltvLeft.setId(ID_blanks);
            ltvLeft.setTag(content.replace("/",""));//存入去掉"/"后的空格标记
            ltvLeft.setGravity(Gravity.CENTER);
            ID_blanks++;
            LinearLayout.LayoutParams Litvparam = new LinearLayout.LayoutParams(Width_Border, Height_Border);
            Litvparam.gravity = Gravity.CENTER_VERTICAL;
            ltvLeft.setLayoutParams(Litvparam);
            // Tags "1", "3" and "7" get the circle border and all others the square one.
            // blanks_reset and setWrongAnswer repeat the same rule.
            if (!content.equals("/1") && !content.equals("/3") && !content.equals("/7")) {
                ltvLeft.setBackgroundResource(R.drawable.border_w1_c0_38bb00);
            } else {
                ltvLeft.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
            }
            // TextSize holds pixels, converted here to sp.
            ltvLeft.setTextSize(DisplayUtil.px2sp(mContext, TextSize));
            ltvLeft.setOnClickListener(new Click());
            linearLayout.addView(ltvLeft);
        } else {
            TextView ltvLeft = new TextView(mContext);
            LinearLayout.LayoutParams Litvparam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Litvparam.gravity = Gravity.CENTER_VERTICAL;
            ltvLeft.setTextSize(DisplayUtil.px2sp(mContext, TextSize));
            ltvLeft.setLayoutParams(Litvparam);
            ltvLeft.setText(content);
            linearLayout.addView(ltvLeft);
        }
    }

    class Click implements OnClickListener {
        @Override
        public void onClick(View v) {
            String NumberTag = (String) v.getTag();
            v.setBackgroundResource(R.drawable.border_w1_c0_808080);
            // Requires setShowPopup to have been called. It passes the tag without "/", the
            // blank's id and the view itself.
            mView2FragShowPopup.showPopup(NumberTag,v.getId(),v);
        }
    }
    /**
     * Stores the answer, then enables submit only when every blank is non-null and non-empty. Any
     * exception ends the call silently.
     */
    void analyze_fill_blank(int id,String FillContent){//分析答题
        try{
            TextView tempTV = findViewById(id);
            tempTV.setText(FillContent);
            blanks[id] = FillContent;
            // The loop stops at the first empty blank and reports false. True is reported only on
            // reaching the last index. With no blanks, neither is reported.
            for(int i = 0;i<blanks.length;i++){
                if(blanks[i]==null||blanks[i].equals("")){
                    mView2FragBtnChange.changeSubmitStatus(false,blanks);
                    break;
                }
                if(i==blanks.length-1){
                    mView2FragBtnChange.changeSubmitStatus(true,blanks);
                }
            }
        }
        catch (Exception e){}
    }
    public void fill_blank(int id,String FillContent){//填写内容
      analyze_fill_blank(id,FillContent);
    }

    public void blanks_reset(){//重置空格颜色
        for(int i = 0;i<ID_blanks;i++){
            TextView tempTV = findViewById(i);
            String NumberTag = (String) tempTV.getTag();
            if (!NumberTag.equals("1") && !NumberTag.equals("3") && !NumberTag.equals("7")) {
                tempTV.setBackgroundResource(R.drawable.border_w1_c0_38bb00);
            } else {
                tempTV.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
            }
        }
    }

    public void sendData(String compParam) {//设置布局内容
        // Entries are separated by ",". An entry starting with "/" marks a blank.
        this.compParam = compParam.split(",");
    }
    public void setBorderWidth(int Width_Border){//设置边框宽度
        this.Width_Border = Width_Border;
    }
    public void setBorderHeight(int Height_Border){//设置边框高度
        this.Height_Border = Height_Border;
    }
    public void setTextSize(int textSize){//设置文字大小
        TextSize = textSize;
    }
    public void setWrongAnswer(List<Integer> WrongID){
        for(int i = 0;i<WrongID.size();i++){
            TextView WrongAnswer = findViewById(WrongID.get(i));
            String NumberTag = (String)WrongAnswer.getTag();
            if (!NumberTag.equals("1") && !NumberTag.equals("3") && !NumberTag.equals("7")) {
                WrongAnswer.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
            } else {
                WrongAnswer.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
            }
        }
    }
    public  void setLayoutwidth(int layoutwidth){//设置布局宽度
        // The new width takes effect on the next measure, which rebuilds every row.
        needsViewInit = true;
        LayoutWidth = layoutwidth;
    }
    public void setShowPopup(View2FragShowPopup mView2FragShowPopup){//设置监听显示popup
        this.mView2FragShowPopup = mView2FragShowPopup;
    }
    public void setChangeSubmitStatus(View2FragBtnChange mView2FragBtnChange){//设置一填完全改变提交按钮状态
        this.mView2FragBtnChange = mView2FragBtnChange;
    }
    public void setViewloaded(View2FragViewLoaded mView2FragViewLoaded){//设置布局加载完成监听
        this.mView2FragViewLoaded = mView2FragViewLoaded;
    }


}
