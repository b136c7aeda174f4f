/*
 * Builds a grid-method multiplication exercise. The two operands read from the comma-separated
 * data string are split into place-value parts, which form the header row and header column of a
 * table. The learner fills the table's inner cells through a popup keyboard. Values typed into the
 * first product row are summed into a green line, values in later rows into an orange line, and
 * the two totals are added into a result box that makeCalculate compares with the true product.
 * sendData must run before onCreateView, and the init methods run in an order where each uses
 * views or arrays created by an earlier one.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.UIUtils;

import java.util.HashMap;
import java.util.Set;

public class MFenjiegongsi extends BaseFragment{

    LinearLayout ll_re;
    /**
     * Comma-separated parts, each read only up to its first "@"; parts 0 and 2 are the operands
     * and every part is shown as one formula label. Set by sendData.
     */
    String data = "";
    /**
     * Slash-separated file names under path: index 0 is the top picture, 1 the green arrow, 2 the
     * orange arrow; fewer than three parts makes the arrow setup throw.
     */
    String imageData = "";
    private LinearLayout t_layout;
    /**
     * Place-value parts of the larger operand, shown along the table's header row; v_Num holds
     * those of the smaller operand down the header column.
     */
    private String[] h_Num;
    private String[] v_Num;
    /**
     * Cell id to typed text for input cells in table rows 2 and below (tag "1"); its values are
     * summed into linetwoCount.
     */
    HashMap map = new HashMap();
    /**
     * Cell id to typed text for the input cells of table row 1 (tag "0"); its values are summed
     * into lineoneCount.
     */
    HashMap map1 = new HashMap();
    /**
     * Counters bumped while the table is built: count for input cells below row 1, count1 for
     * input cells in row 1.
     */
    int count = 0;//每个?
    int count1 = 0;//每行？
    int lineoneCount = 0;//第一行计数
    int linetwoCount = 0;//第二行计数
    private TextView add_text;//+号
    private ImageView hu_jian;//橘黄色箭头
    ImageView lv_jian;//绿色箭头
    private TextView result;//结果
    private RelativeLayout relativeLayout;
    private LinearLayout rl;//第一行和第二行
    private TextView line_one;
    private TextView line_two;
    private LinearLayout  linearLayout;
    private ImageView topImageView;
    /**
     * Screen position of the last tapped cell, written in click and read later by the popup layout
     * listeners.
     */
    private int[] location ;
    int max,min;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linLp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        showPopup(1,1,POPUP_UP);
        NumCount = 5;
        // Order matters: parseData must fill h_Num/v_Num before initBiaoge, initBiaoge creates
        // relativeLayout and t_layout used by the arrow and line setup, and initLineGongsi creates
        // rl before initResult reads it.
        initTopImage();
        initGongsi();
        parseData();
        initBiaoge();
        initlvJiantou();
        initLineGongsi();
        jianpanCallBack();
        return baseview;
    }

    /*
    * 解析数据
    * */
    private void parseData() {
        // Only the text before "@" in parts 0 and 2 is parsed; a non-numeric value or fewer than
        // three parts throws here.
        String h1 = data.split(",")[0].split("@")[0];
        String v1 = data.split(",")[2].split("@")[0];
        int h = Integer.parseInt(h1);
        int v = Integer.parseInt(v1);
        // The larger operand always goes across the header row, so for 7 and 36 max is 36 and min
        // is 7.
        if(h>=v){
            max = h;
            min = v;
        }else{
            max = v;
            min = h;
        }
        // Two-digit values split into tens and ones, e.g. 36 gives "30" and "6".
        if(max>=10&&max<100){
            h_Num = new String[2];
            h_Num[0] = ""+(max/10)*10;
            h_Num[1] = ""+(max%10);
        }else if(max>=100&&max<=999){
            h_Num = new String[3];
            h_Num[0] = ""+(max/100)*100;
            h_Num[1] = ""+(max%100/10)*10;
            h_Num[2] = ""+(max%100%10);
        }else{
            h_Num = new String[1];
            h_Num[0] = ""+max;
        }
        if(min>=10&&min<100){
            v_Num = new String[2];
            v_Num[0] = ""+(min/10)*10;
            v_Num[1] = ""+(min%10);
        }else if(min>=100&&min<=999){
            v_Num = new String[3];
            v_Num[0] = ""+(min/100)*100;
            v_Num[1] = ""+(min%100/10)*10;
            v_Num[2] = ""+(min%100%10);
        }else{
            v_Num = new String[1];
            v_Num[0] = ""+min;
        }
    }

    /*
    * 绿色箭头
    * */
    private void initlvJiantou() {
        lv_jian = new ImageView(mContext);
        lv_jian.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams img_scdy;
        img_scdy = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,70f),DisplayUtil.dip2px(mContext,120f));
        // The 54dp and 24dp terms match the table's right and top margins, so the arrow is placed
        // relative to the table's right edge and top.
        img_scdy.leftMargin = UIUtils.getScreenW()-DisplayUtil.dip2px(mContext, 54f)-DisplayUtil.dip2px(mContext, 35f);
        img_scdy.topMargin = DisplayUtil.dip2px(mContext, 67f)+DisplayUtil.dip2px(mContext, 24f);
        // Loads the green arrow from the second imageData name.
        lv_jian.setImageBitmap(FileUtils.getImageFromFile(path + "/" + imageData.split("/")[1]));
        lv_jian.setLayoutParams(img_scdy);
        // Added at index 0 so the arrow is drawn beneath the children added later.
        relativeLayout.addView(lv_jian,0);
        inithuangJiantou();
    }
    /*
    * 橘黄色箭头
    * */
    private void inithuangJiantou() {
        hu_jian = new ImageView(mContext);
        hu_jian.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams img_scdy;
        img_scdy = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,70f),DisplayUtil.dip2px(mContext,120f));
        // Same size as the green arrow but 10dp further left and 45dp lower, using the third
        // imageData name.
        img_scdy.leftMargin = UIUtils.getScreenW()-DisplayUtil.dip2px(mContext, 54f)-DisplayUtil.dip2px(mContext, 45f);
        img_scdy.topMargin = DisplayUtil.dip2px(mContext, 112f)+DisplayUtil.dip2px(mContext, 24f);
        hu_jian.setImageBitmap(FileUtils.getImageFromFile(path + "/" + imageData.split("/")[2]));
        hu_jian.setLayoutParams(img_scdy);
        relativeLayout.addView(hu_jian,0);
    }
    /*
    * 第一行第二行+
    * */
    private void initLineGongsi() {
        rl = new LinearLayout(mContext);
        // Fixed ids let RelativeLayout rules refer to these views; the BELOW rule needs t_layout's
        // id, which initBiaoge sets, so initBiaoge must run first.
        rl.setId(2223);
        RelativeLayout.LayoutParams layoutlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.setOrientation(LinearLayout.HORIZONTAL);
        rl.setLayoutParams(layoutlp);
        layoutlp.topMargin =  DisplayUtil.dip2px(mContext,15);
        layoutlp.addRule(RelativeLayout.BELOW,t_layout.getId());
        layoutlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(rl);

        add_text = new TextView(mContext);
        LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        add_text.setText("+");
        add_text.setVisibility(View.INVISIBLE);
        add_text.setTextColor(Color.parseColor("#5e5e5e"));
        add_text.setTextSize(27f);
        glp.gravity = Gravity.BOTTOM;
        add_text.setLayoutParams(glp);
        rl.addView(add_text);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llp);
        rl.addView(ll);

        line_one = new TextView(mContext);
        line_one.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {//设置字符间距
            line_one.setLetterSpacing(0.2f);
        }
        LinearLayout.LayoutParams one_txt_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A one-part smaller operand gives the table only one input row; in that case line one
        // gets an extra 45dp top margin.
        if(min<10){
            one_txt_lp.topMargin = DisplayUtil.dip2px(mContext, 45f);
        }
        one_txt_lp.gravity = Gravity.RIGHT;
        line_one.setTextColor(Color.parseColor("#6eb348"));
        line_one.setTextSize(27f);
        line_one.setText(lineoneCount + "");
        line_one.setLayoutParams(one_txt_lp);
        ll.addView(line_one);

        line_two = new TextView(mContext);
        line_two.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams two_txt_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        two_txt_lp.topMargin = DisplayUtil.dip2px(mContext, 0f);
        two_txt_lp.gravity = Gravity.RIGHT;
        line_two.setVisibility(View.INVISIBLE);
        line_two.setGravity(Gravity.RIGHT);
        if (Build.VERSION.SDK_INT >= 21) {//设置字符间距
            line_two.setLetterSpacing(0.2f);
        }
        line_two.setTextColor(Color.parseColor("#ff8a00"));
        line_two.setTextSize(27f);
        line_two.setText(linetwoCount + "");
        line_two.setLayoutParams(two_txt_lp);
        ll.addView(line_two);
        initResult();
    }
    /*
    * 第二行+，再+啦，第二行显示啦
    * */
    private void initLinetwo() {
        // Called when the later-row total is positive: shows the plus sign, the orange line and
        // its arrow, and refreshes the orange total.
        add_text.setVisibility(View.VISIBLE);
        line_two.setVisibility(View.VISIBLE);
        hu_jian.setVisibility(View.VISIBLE);
        line_two.setText(linetwoCount + "");
    }
    /*
    * 结果
    * */
    private void initResult() {
        ll_re = new LinearLayout(mContext);
        ll_re.setVisibility(View.INVISIBLE);
        ll_re.setOrientation(LinearLayout.VERTICAL);
        // rl has not been laid out yet, so its width is still zero here; the keyboard callback
        // resets the width from rl's real width when the box is shown.
        RelativeLayout.LayoutParams ll_re_lp = new RelativeLayout.LayoutParams(rl.getWidth()+40, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_re.setLayoutParams(ll_re_lp);
        ll_re_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(ll_re);

        ImageView line = new ImageView(mContext);
        LinearLayout.LayoutParams line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2f));
        line.setBackgroundColor(Color.parseColor("#5e5e5e"));
        line_lp.topMargin = DisplayUtil.dip2px(mContext, 12f);
        line.setLayoutParams(line_lp);
        ll_re.addView(line);

        result = new TextView(mContext);
        LinearLayout.LayoutParams resultlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 40f));
        result.setBackgroundResource(R.drawable.border_c20_w1_38bb00);
        resultlp.topMargin = DisplayUtil.dip2px(mContext, 12f);
        result.setLayoutParams(resultlp);
        ll_re.addView(result);
        result.setId(3456);
        result.setGravity(Gravity.CENTER);
        result.setTextSize(18f);
        if (Build.VERSION.SDK_INT >= 21) {//设置字符间距
            result.setLetterSpacing(0.2f);
        }
    }


    /*
    * 初始化表格
    * */
    private void initBiaoge() {
        relativeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams relativeLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutLp);
        linearLayout.addView(relativeLayout);
        t_layout = new LinearLayout(mContext);
        // Fixed id that the BELOW rule in initLineGongsi refers to.
        t_layout.setId(10000);
        t_layout.setBackgroundResource(R.drawable.border_c0_w4_solid_5e5e5e);
        RelativeLayout.LayoutParams tLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tLp.leftMargin = DisplayUtil.dip2px(mContext, 15f);
        tLp.rightMargin = DisplayUtil.dip2px(mContext, 54f);
        tLp.topMargin = DisplayUtil.dip2px(mContext, 24f);
        t_layout.setOrientation(LinearLayout.VERTICAL);
        t_layout.setLayoutParams(tLp);
        relativeLayout.addView(t_layout);
        // One header row plus one row per part of the smaller operand, and one header column plus
        // one column per part of the larger; 36 and 7 give 2 rows by 3 columns.
        for (int y = 0; y < v_Num.length + 1; y++) {//每行
            LinearLayout vertical = new LinearLayout(mContext);
            LinearLayout.LayoutParams linearL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            vertical.setLayoutParams(linearL);
            vertical.setOrientation(LinearLayout.HORIZONTAL);
            t_layout.addView(vertical);
            for (int x = 0; x < h_Num.length + 1; x++) {//每个文本框x坐标
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(mContext, 45f));
                lp.weight = 1f;
                // Position tag "yx"; input cells replace it with "0" or "1" in setText.
                textView.setTag(y + "" + x);
                setText(y, x, textView);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(18);
                textView.setLayoutParams(lp);
                vertical.addView(textView);//添加文本到每行
            }
        }
    }
    /*
    * 给表格中文本框设置内容
    * */
    private void setText(int row, int col, TextView textView) {
        // The cell's role follows from its position: the corner shows "x", the rest of row 0 and
        // column 0 show operand parts, and the others are input cells.
        if (row == 0 && col == 0) {
            textView.setText("x");
            textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
            textView.setTextColor(Color.parseColor("#222222"));
        } else if (row == 0 && col > 0) {
            textView.setText(h_Num[col - 1]);
            textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
            textView.setTextColor(Color.parseColor("#222222"));
        } else if (row > 0 && col == 0) {
            textView.setText(v_Num[row - 1]);
            textView.setBackgroundResource(R.drawable.border_c0_w1_222222);
            textView.setTextColor(Color.parseColor("#222222"));
        } else if (row == 1 && col > 0) {//下面列框颜色
            count1++;
            textView.setText("?");
            textView.setTag("0");
            textView.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
            textView.setTextColor(Color.parseColor("#ff8a00"));
            // Id encodes the position, e.g. row 1, column 2 gives 100 + 20 + 500 = 620; with at
            // most three parts per operand, rows and columns stay below 10, so ids stay distinct.
            textView.setId(row * 100 + col * 10 + 500);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击回调
                    // Resets NumCount before opening the keyboard for this cell.
                    NumCount = 5;
                    click(view);
                }
            });
        } else{
            count++;
            textView.setText("?");
            textView.setTag("1");
            textView.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
            textView.setTextColor(Color.parseColor("#ff8a00"));
            textView.setId(row * 100 + col * 10 + 500);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击回调
                    NumCount = 5;
                    click(view);
                }
            });
        }
    }
    /*
    * 键盘回调
    * */
    private void jianpanCallBack() {
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String txt) {
                // selectID is the id of the cell last tapped in click, so keyboard text always
                // lands in that cell.
                TextView que = (TextView) baseview.findViewById(selectID);
                // Marks the cell as answered; the empty-text branches below restore the unanswered
                // background and "?".
                que.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_d1f6b5);
                que.setTextColor(Color.parseColor("#38bb00"));
                if (que.getTag().equals("0")) {
                    TextView tv = (TextView) baseview.findViewById(selectID);
                    tv.setText(txt);
                    // Empty text clears the cell: its entry is removed and "?" comes back, but the
                    // green text colour set above stays.
                    if(txt.equals("")){
                        map1.remove(que.getId());
                        que.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
                        que.setText("?");
                    }else{
                        map1.put(que.getId(),txt);
                    }
                    // The total is rebuilt from every stored value on each key press, e.g.
                    // {610:"210", 620:"42"} gives 252; a stored value that is not an integer
                    // string makes parseInt throw.
                    Set set = map1.keySet();
                    if (set != null) {
                        lineoneCount = 0;
                        for (Object o : set) {
                            Object o1 = map1.get(o);
                            lineoneCount += Integer.parseInt((String) o1);
                        }
                    } else {
                        lineoneCount = 0;
                    }
                    // A total of zero, including one built from typed zeros, hides the green line
                    // and arrow.
                    if(lineoneCount>0){
                        line_one.setVisibility(View.VISIBLE);
                        line_one.setText(lineoneCount+"");
                        lv_jian.setVisibility(View.VISIBLE);
                    }else{
                        line_one.setVisibility(View.INVISIBLE);
                        line_one.setText("");
                        lv_jian.setVisibility(View.INVISIBLE);
                    }
                    // The result text is refreshed even while the result box is still hidden.
                    result.setText(lineoneCount+linetwoCount+"");
                } else if (que.getTag().equals("1")) {
                    TextView tv = (TextView) baseview.findViewById(selectID);
                    tv.setText(txt);
                    if(txt.equals("")){
                        map.remove(que.getId());
                        que.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
                        que.setText("?");
                    }else{
                        map.put(que.getId(),txt);
                    }
                    Set set = map.keySet();
                    if (set != null) {
                        linetwoCount = 0;
                        for (Object o : set) {
                            Object o1 = map.get(o);
                            linetwoCount += Integer.parseInt((String) o1);
                        }
                    } else {
                        linetwoCount = 0;
                    }
                    if(linetwoCount>0){
                        // A positive later-row total reveals the second line and the result box,
                        // which is moved just below rl and made 40px wider than rl now that rl has
                        // been laid out.
                        initLinetwo();
                        ll_re.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams show_lp = (RelativeLayout.LayoutParams) ll_re.getLayoutParams();
                        show_lp.topMargin = rl.getTop() + rl.getHeight();
                        show_lp.width = rl.getWidth() + 40;
                        ll_re.setLayoutParams(show_lp);
                        result.setText(lineoneCount+linetwoCount+"");
                    }else{
                        add_text.setVisibility(View.INVISIBLE);
                        line_two.setVisibility(View.INVISIBLE);
                        hu_jian.setVisibility(View.INVISIBLE);
                        ll_re.setVisibility(View.INVISIBLE);
                        line_two.setText("");
                        result.setText("");
                    }

                }
            }
        });
    }



    /*
    * 键盘弹出，此回调解决箭头偏移问题
    * */
    private void click(View view) {
        // Taps only open the keyboard while isSubmit is true.
        if (isSubmit) {
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();/*点击输入框后改变按钮状态*/
                firstChangeBtnStatus = false;
            }
            selectID = view.getId();
            location = new int[2];
            view.getLocationOnScreen(location);
            // The first show uses the previously measured popwidth and sits 51dp above the cell,
            // before the popup's real width is known.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - DisplayUtil.dip2px(mContext, 51f));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself so it runs once per show rather than on every
                    // later layout pass.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured popup width, so the re-shown popup is centred on the
                    // cell's left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1]);
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int popupLocation[] = new int[2];
                            popupview.getLocationOnScreen(popupLocation);
                            // Passes the cell's left edge measured inside the popup, plus 20dp, to
                            // ChangeSanjiao.
                            ChangeSanjiao(location[0] - popupLocation[0] + DisplayUtil.dip2px(mContext, 20f));
                        }
                    });
                }
            });
        }
    }
    /*
    * 初始化顶部图片
    * */
    private void initTopImage() {
        topImageView = new ImageView(mContext);
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageLp.leftMargin = DisplayUtil.dip2px(mContext, 15f);
        imageLp.rightMargin = DisplayUtil.dip2px(mContext, 15f);
        imageLp.topMargin = DisplayUtil.dip2px(mContext, 24f);
        // Decodes the first imageData name and shows it at half size.
        topImageView.setImageBitmap(small(BitmapFactory.decodeFile(path + "/" + imageData.split("/")[0])));
        topImageView.setLayoutParams(imageLp);
        linearLayout.addView(topImageView);
    }
    /*
    * 展示公式
    * */
    private void initGongsi() {
        // Each comma part becomes one label showing its text before "@", so three parts give three
        // labels side by side.
        String[] data1 = data.split(",");
        LinearLayout ll_gongsi;//公式显示
        ll_gongsi = new LinearLayout(mContext);
        LinearLayout.LayoutParams gongsi_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gongsi_lp.gravity = Gravity.CENTER_HORIZONTAL;
        gongsi_lp.topMargin = DisplayUtil.dip2px(mContext, 27f);
        ll_gongsi.setLayoutParams(gongsi_lp);
        ll_gongsi.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_gongsi);
        for (int i = 0; i < data1.length; i++) {
            LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView gongsiText = new TextView(mContext);
            gongsiText.setTextSize(24f);
            gongsiText.setTextColor(Color.parseColor("#5e5e5e"));
            textlp.leftMargin = DisplayUtil.dip2px(mContext, 5f);
            textlp.rightMargin = DisplayUtil.dip2px(mContext, 5f);
            gongsiText.setLayoutParams(textlp);
            gongsiText.setText(data1[i].split("@")[0]);
            ll_gongsi.addView(gongsiText);
        }
    }
    /*
    * 图片缩小
    * */
    private Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Halves both sides, so the bitmap keeps a quarter of its pixels.
        matrix.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
        Bitmap resizeBmp = null;
        try {
            // If decoding gave null, getWidth throws; the exception is swallowed and null is
            // returned, leaving the image view empty.
            resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
        }
        return resizeBmp;
    }
    @Override
    public void sendData(String partID, String data, String imageData, String require, String gulist, String answer, String label, String other) {
        super.sendData(partID, data, imageData, require, gulist, answer, label, other);
        // Stored for onCreateView, which reads data and imageData while building the views.
        this.data = data;
        this.require = require;
        this.imageData = imageData;
    }
    /*
    * 结果
    * */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // The views do not exist before onCreateView, so checking then reports a wrong answer.
        if(result==null){
            mCalculationInterface.Calculation(false, 1);
            return;}
        String r = result.getText().toString();
        // An empty result, shown while no later-row total exists, counts as wrong.
        if(r.length()>0){
            // Compares the result text with the product as a string; for 36 and 7 only "252"
            // passes, so text with leading zeros would fail.
            if((r).equals(Integer.parseInt(data.split(",")[0].split("@")[0])*Integer.parseInt(data.split(",")[2].split("@")[0]) + "")){
                mCalculationInterface.Calculation(true, 1);
            }else{
                mCalculationInterface.Calculation(false, 1);
            }
        }else{
            mCalculationInterface.Calculation(false, 1);
        }
    }

}
