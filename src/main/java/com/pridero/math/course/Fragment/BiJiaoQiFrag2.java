/*
 * Shows two groups of pictures side by side and asks the learner to pick one of three comparison
 * buttons between their counts. sendData parses two "<image>:<count>" pairs into compParam, Count1
 * and Count2; onCreateView then builds the picture columns with AddView and fills the labels with
 * InitView, so sendData has to run first. A click compares Count1 with Count2 for the chosen
 * button and keeps the verdict in choiceCorrect. makeCalculate later reports that verdict through
 * the interface given to setCalculationInterface, which must be set before it is called.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class BiJiaoQiFrag2 extends BaseFragment implements View.OnClickListener {

    /**
     * ll is the inflated container that AddView fills; dayu, dengyu and xiaoyu are the three
     * answer buttons.
     */
    LinearLayout ll,dayu,dengyu,xiaoyu;
    ImageView iv;
    TextView tv1,tv2;
    RelativeLayout rl;
    Context mContext;
    /**
     * Holds the two "<image>:<count>" entries from sendData; index 0 feeds the left column, index
     * 1 the right.
     */
    String [] compParam;
    int Count1,Count2;
    boolean Canclick = true;
    CalculationInterface mCalculationInterface;
    /**
     * Verdict of the most recent click; stays false if no button was pressed before makeCalculate.
     */
    boolean choiceCorrect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {


        super.onCreateView(inflater, container, savedInstanceState);

        mContext = getActivity();



        // Inflated with no parent, so the root's XML layout params are dropped; they are set
        // explicitly on the next line.
        View view = View.inflate(mContext, R.layout.bijiaoqifragment2, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        ll = (LinearLayout) view.findViewById(R.id.bijiaoqi2_ll);




        ll_content.addView(view);

        AddView();

        // InitView reads compParam directly, so this throws a NullPointerException if sendData has
        // not been called yet.
        InitView(view);

        dayu.setOnClickListener(this);
        xiaoyu.setOnClickListener(this);
        dengyu.setOnClickListener(this);




        // Returns the base class's view, not the inflated one, which was added to ll_content
        // above.
        return baseview;
    }


    @Override
    public void sendData(String times, String annotateParam, String type, String require,
        String isGuid, String isTest, String isStart, String isEnd,
        String sumTimes, String orgStr, String initType, String baseTmpId) {
        super.sendData(times, annotateParam, type, require, isGuid, isTest, isStart, isEnd,
            sumTimes, orgStr, initType, baseTmpId);

        // format: "<image>:<count>,<image>:<count>"
        compParam = annotateParam.split(",");
        // For "a:5,b:3" this gives Count1 = 5 and Count2 = 3; a non-numeric count throws
        // NumberFormatException, and fewer than two entries throws ArrayIndexOutOfBoundsException.
        Count1 = Integer.parseInt(compParam[0].split(":")[1]);
        Count2 = Integer.parseInt(compParam[1].split(":")[1]);

        this.require = require;


    }

    /**
     * Builds one centered horizontal row of three columns: the first image repeated Count1 times,
     * a middle column of dot pairs, and the second image repeated Count2 times. Images are laid
     * out two per row.
     */
    void AddView(){


        LinearLayout parent = new LinearLayout(mContext);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        ll.addView(parent);


        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,92),LayoutParams.WRAP_CONTENT));
        parent.addView(ll1);

        // Count1 = 5 takes the odd branch: 5/2 = 2 rows of two images, then one single-image row,
        // for 5 images in 3 rows.
        if (Count1 % 2 == 0) {


            for (int i = 0; i < Count1/2; i++) {

                Initview2Add(ll1,compParam[0].split(":")[0],i);

            }


        }

        else {

            for (int i = 0; i < Count1/2; i++) {

                Initview2Add(ll1,compParam[0].split(":")[0],i);

            }


            // Leftover single-image row for an odd count, sized and spaced like one cell of
            // Initview2Add so it lines up under the pairs.
            LinearLayout ll_2 = new LinearLayout(mContext);
            ll_2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
            ll_2.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iv1 = new ImageView(mContext);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            params1.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10),
                0, 0);
            iv1.setLayoutParams(params1);


            iv1.setImageBitmap(GetBitMap(compParam[0].split(":")[0]));

            ll_2.addView(iv1);
            ll1.addView(ll_2);

        }

        LinearLayout ll2 = new LinearLayout(mContext);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,77),LayoutParams.WRAP_CONTENT));
        parent.addView(ll2);


        // One dot row per image row of the smaller group, i.e. ceil(Min/2). With Count1 = 5 and
        // Count2 = 3, Min = 3 gives 2 dot rows, matching the 2 rows of the right column.
        int Min = Count1<Count2?Count1:Count2;
        if (Min % 2 == 0) {


            for (int i = 0; i < Min/2; i++) {

                Initview3Add(ll2,compParam[0].split(":")[0],i);

            }


        }

        else {

            // Odd Min needs one extra row for the unpaired image: Min = 3 runs 3/2 + 1 = 2 times.
            for (int i = 0; i < Min/2+1; i++) {

                Initview3Add(ll2,compParam[0].split(":")[0],i);

            }

        }



        LinearLayout ll3 = new LinearLayout(mContext);
        ll3.setOrientation(LinearLayout.VERTICAL);
        ll3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,92),LayoutParams.WRAP_CONTENT));
        parent.addView(ll3);

        // Same two-per-row layout as the left column, using the second entry's image and Count2.
        if (Count2 % 2 == 0) {


            for (int i = 0; i < Count2/2; i++) {

                Initview2Add(ll3,compParam[1].split(":")[0],i);

            }


        }

        else {

            for (int i = 0; i < Count2/2; i++) {

                Initview2Add(ll3,compParam[1].split(":")[0],i);

            }

            LinearLayout ll_2 = new LinearLayout(mContext);
            ll_2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
            ll_2.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iv1 = new ImageView(mContext);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            params1.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10),
                0, 0);
            iv1.setLayoutParams(params1);


            iv1.setImageBitmap(GetBitMap(compParam[1].split(":")[0]));

            ll_2.addView(iv1);
            ll3.addView(ll_2);

        }
    }

    /**
     * Adds one row holding two 36dp copies of image p, each with 10dp left and top margins, so the
     * row is 10+36+10+36 = 92dp wide, which fills the 92dp column.
     */
    void Initview2Add(LinearLayout parent,String p,int i){

        LinearLayout ll = new LinearLayout(mContext);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ImageView iv1 = new ImageView(mContext);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
            DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        params1.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10),
            0, 0);
        iv1.setLayoutParams(params1);


        iv1.setImageBitmap(GetBitMap(p));

        ll.addView(iv1);

        ImageView iv2 = new ImageView(mContext);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
            DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        params2.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10),
            0, 0);
        iv2.setLayoutParams(params2);

        iv2.setImageBitmap(GetBitMap(p));
        ll.addView(iv2);

        parent.addView(ll);


    }


    /**
     * Adds one row of two 5dp dots centered vertically. The row is 36dp tall with a 10dp top
     * margin, the same height and spacing as an image row, so each dot pair sits level with a
     * picture row beside it.
     */
    void Initview3Add(LinearLayout parent, String p, int i) {

        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            DisplayUtil.dip2px(mContext, 36));
        params_.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll.setLayoutParams(params_);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv1 = new TextView(mContext);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
            DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
        params1.gravity = Gravity.CENTER_VERTICAL;
        params1.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
        tv1.setBackgroundResource(R.drawable.bijiaoqi2circle2);
        tv1.setLayoutParams(params1);
        ll.addView(tv1);


        TextView tv2 = new TextView(mContext);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
            DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
        params2.gravity = Gravity.CENTER_VERTICAL;
        params2.setMargins(DisplayUtil.dip2px(mContext, 24), 0,
            DisplayUtil.dip2px(mContext, 24), 0);
        tv2.setBackgroundResource(R.drawable.bijiaoqi2circle2);
        tv2.setLayoutParams(params2);


        ll.addView(tv2);

        parent.addView(ll);




    }






    /**
     * Looks up the answer buttons, labels and the result image, sizes the result image to 36dp
     * centered in a 51dp box, and writes both counts into the labels.
     */
    void InitView(View view){

        dayu = (LinearLayout) view.findViewById(R.id.bijiaoqi2_dayu);
        dengyu = (LinearLayout) view.findViewById(R.id.bijiaoqi2_dengyu);
        xiaoyu = (LinearLayout) view.findViewById(R.id.bijiaoqi2_xiaoyu);
        tv1 = (TextView) view.findViewById(R.id.bijiaoqi2_tv1);
        iv = (ImageView) view.findViewById(R.id.bijiaoqi2_iv);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
            DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(params1);
        tv2 = (TextView) view.findViewById(R.id.bijiaoqi2_tv2);
        rl = (RelativeLayout) view.findViewById(R.id.bijiaoqi2_rl);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
            DisplayUtil.dip2px(mContext, 51), DisplayUtil.dip2px(mContext, 51));
        params2.gravity = Gravity.CENTER_VERTICAL;
        rl.setLayoutParams(params2);



        // Shows the count text exactly as written after the colon, not the parsed int.
        tv1.setText(compParam[0].split(":")[1]);
        tv2.setText(compParam[1].split(":")[1]);

    }

    @Override
    public void onClick(View v) {
        // Clicks have no effect while isSubmit is false.
        if (!isSubmit)
            return;

        Canclick = false;



        // Each button shows its own symbol in iv and sets choiceCorrect by its comparison.
        // Example: Count1 = 5 and Count2 = 3 make dayu correct and the other two wrong. A later
        // click overwrites the earlier verdict.
        switch (v.getId()) {

            case R.id.bijiaoqi2_dayu:
                iv.setBackgroundResource(R.drawable.dayu2);
                if (Count1 > Count2) {
                    choiceCorrect=true;
                }
                else {
                        choiceCorrect=false;
                }
                // BtnStatusChange fires on the first choice only; clearing the flag keeps later
                // clicks from calling it again.
                if (firstChangeBtnStatus){
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus=false;
                }

                break;

            case R.id.bijiaoqi2_dengyu:
                iv.setBackgroundResource(R.drawable.dengyu2);
                if (Count1 == Count2) {
                    choiceCorrect=true;
                }
                else {
                        choiceCorrect=false;
                }
                if (firstChangeBtnStatus){
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus=false;
                }

                break;

            case R.id.bijiaoqi2_xiaoyu:
                iv.setBackgroundResource(R.drawable.xiaoyu2);
                if (Count1 < Count2) {
                    choiceCorrect=true;
                }
                else {
                        choiceCorrect=false;
                }

                if (firstChangeBtnStatus){
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus=false;
                }

                break;
        }
    }


    /**
     * Sends the latest verdict, with the constant 1, to the interface stored by
     * setCalculationInterface; without that call mCalculationInterface is null here.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(choiceCorrect,1);
    }

    /**
     * Keeps a local reference to the interface as well as passing it to the base class, because
     * makeCalculate reads the local one.
     */
    @Override
    public void setCalculationInterface(CalculationInterface interf) {
        super.setCalculationInterface(interf);
        mCalculationInterface = interf;
    }


}
