/*
 * Builds a drag-and-drop exercise. sendData parses packed parameter strings into arrays.
 * onCreateView then builds an optional picture and, inside a ScrollView, a row of draggable images
 * above a row of labelled target slots. Touching a source image hides it and moves a floating
 * copy; on release, the copy's screen position is compared with slot positions captured after the
 * first layout, and a drop on a free slot is recorded in lst_view. Touching a filled slot undoes
 * the drop, and makeCalculate grades the recorded drops against the expected answers. sendData
 * must run before onCreateView, because building the views reads the parsed fields.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragFrag extends BaseFragment {
    String detailType;
    String compParam;
    /**
     * The two "|"-separated halves of the requirement string: the first describes the images and
     * slots, the second lists the expected answer for each slot index.
     */
    String compRequire[];
    String compRequire1[],compRequire2[];
    /**
     * compRequire1_1 holds the keys of the draggable images, and each key is also that image's
     * view tag; compRequire1_2 holds one label per slot, so its length sets the number of slots.
     */
    String compRequire1_1[],compRequire1_2[];
    /**
     * Background image per slot, filled from compteImage; slots past its length get none.
     */
    String toolParam[];
    /**
     * Floating copy shown during a drag, created in ACTION_DOWN and removed in ACTION_UP, so MOVE
     * and UP rely on a prior DOWN.
     */
    ImageView iv_Drag;
    /**
     * Distance from the touch point to the dragged image's top-left corner, keeping the copy from
     * jumping under the finger.
     */
    int offset_x,offset_y;
    int Image_Drag = 75;
    int Image_target = 75;
    /**
     * Screen x and y (not sizes) of each slot's top-left corner, appended once per slot after its
     * first layout; ACTION_UP treats list index i as slot i.
     */
    List<Integer> lst_width = new ArrayList<>();
    List<Integer> lst_height = new ArrayList<>();
    /**
     * One map per filled slot: key 0 is the dropped image's tag, and key 1 is the slot index as a
     * decimal string; the list size is the number of filled slots.
     */
    List<Map<Integer,String>> lst_view = new ArrayList<>();
    ScrollView sv;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        AddView();
        return baseview;
    }
    void AddView()
    {
        // compParam is set by sendData, so equals would throw a NullPointerException if sendData
        // had not run; the picture is added only when compParam is non-empty.
        if (!compParam.equals(""))
        AddImg();
        AddCenterDrag();
    }
    void AddImg()//添加 ImageView
    {
        RelativeLayout img_rl = new RelativeLayout(mContext);
        // The ScrollView in AddCenterDrag positions itself below this id.
        img_rl.setId(R.id.index);
        ll_content.addView(img_rl);
        RelativeLayout.LayoutParams img_rl_para = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345), DisplayUtil.dip2px(mContext,180));
        img_rl_para.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img_rl_para.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        img_rl.setLayoutParams(img_rl_para);
        ImageView imageView = new ImageView(mContext);
        img_rl.addView(imageView);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setImageBitmap(GetBitMap(compParam));
    }
    void AddCenterDrag()
    {
//顶部可拖拽图片
        sv = new ScrollView(mContext);
        RelativeLayout.LayoutParams sv_para = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        sv_para.addRule(RelativeLayout.BELOW,R.id.index);
        sv.setLayoutParams(sv_para);
        ll_content.addView(sv);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setLayoutParams(new ScrollView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        sv.addView(rl);
        LinearLayout ll_up = new LinearLayout(mContext);
        rl.addView(ll_up);
        ll_up.setId(R.id.index1);
        RelativeLayout.LayoutParams ll_up_para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_up_para.setMargins(0, DisplayUtil.dip2px(mContext,42),0,0);
        ll_up_para.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_up.setLayoutParams(ll_up_para);
        ll_up.setOrientation(LinearLayout.HORIZONTAL);
        // One 75dp square per draggable key, with a 10dp gap before every cell but the first.
        for (int i = 0;i < compRequire1_1.length; i++)
        {
            RelativeLayout rl_up = new RelativeLayout(mContext);
            ll_up.addView(rl_up);
            LinearLayout.LayoutParams ll_up_para1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,Image_Drag),DisplayUtil.dip2px(mContext,Image_Drag));
            if (i != 0)
                ll_up_para1.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
            rl_up.setLayoutParams(ll_up_para1);
            ImageView iv_up = new ImageView(mContext);
            iv_up.setOnTouchListener(new Touch());
            rl_up.addView(iv_up);
            iv_up.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            iv_up.setImageBitmap(GetBitMap(compRequire1_1[i]));
            // The key stored as the tag lets ACTION_DOWN load the bitmap and lets DragImgTouch
            // find this source image again with findViewWithTag.
            iv_up.setTag(compRequire1_1[i]);
        }
//底部目标区域
        LinearLayout ll_down = new LinearLayout(mContext);
        rl.addView(ll_down);
        ll_down.setId(R.id.index2);
        RelativeLayout.LayoutParams ll_down_para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_down_para.setMargins(0,DisplayUtil.dip2px(mContext,42),0,0);
        ll_down_para.addRule(RelativeLayout.BELOW,R.id.index1);
        ll_down_para.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_down.setLayoutParams(ll_down_para);
        ll_down.setOrientation(LinearLayout.HORIZONTAL);

        // One column per label, with a 15dp gap before every column but the first; each column
        // holds a dashed slot and its text below.
        for (int i = 0;i < compRequire1_2.length;i++)
        {
            LinearLayout ll_down_c = new LinearLayout(mContext);
            ll_down.addView(ll_down_c);
            LinearLayout.LayoutParams ll_down_c_para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0)
                ll_down_c_para.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
            ll_down_c.setLayoutParams(ll_down_c_para);
            ll_down_c.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout tarRL = new RelativeLayout(mContext);
            // ACTION_UP finds slot i again through this tag.
            tarRL.setTag("target" + i);
            tarRL.setBackgroundResource(R.drawable.xuxian_c12_w2_5e5e5e_5_5);
            ll_down_c.addView(tarRL);
            LinearLayout.LayoutParams tarRL_para = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,Image_target),DisplayUtil.dip2px(mContext,Image_target));
            tarRL_para.gravity = Gravity.CENTER_HORIZONTAL;
            tarRL.setLayoutParams(tarRL_para);
            final RelativeLayout target_rl = tarRL;//供监听器内引用

            final boolean[] isFirstLayout = {true};
            // Positions exist only after layout, so they are captured here; the flag keeps repeat
            // layout passes from appending duplicates, which would shift every later index.
            tarRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { //布局完成后获取控件位置，添加入集合
                @Override
                public void onGlobalLayout() {
                    if(isFirstLayout[0]) { // 防止多次调用本方法（should only execute once）
                        isFirstLayout[0] = false;
                        int[] loc = new int[2];
                        target_rl.getLocationOnScreen(loc);  // 获取控件的屏幕坐标
                        lst_width.add(loc[0]);
                        lst_height.add(loc[1]);
                    }
                }
            });
            // Child order matters: ACTION_UP writes into getChildAt(1), so the tool background
            // must be child 0 and the drop image child 1.
            ImageView iv_tool = new ImageView(mContext);
            tarRL.addView(iv_tool);
            iv_tool.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            if (i < toolParam.length)
                iv_tool.setImageBitmap(GetBitMap(toolParam[i]));
            ImageView iv_tar = new ImageView(mContext);
            tarRL.addView(iv_tar);
            // The drop image starts with no tag, which DragImgTouch reads as an empty slot.
            iv_tar.setOnTouchListener(new DragImgTouch());
            RelativeLayout.LayoutParams iv_tar_para = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,Image_Drag),DisplayUtil.dip2px(mContext,Image_Drag));
            iv_tar_para.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv_tar.setLayoutParams(iv_tar_para);
            TextView tv_tar = new TextView(mContext);
            ll_down_c.addView(tv_tar);
            LinearLayout.LayoutParams tv_tar_para = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,Image_Drag),LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_tar.setGravity(Gravity.CENTER);
            tv_tar_para.setMargins(0,DisplayUtil.dip2px(mContext,12),0,0);
            tv_tar_para.gravity = Gravity.CENTER_HORIZONTAL;
            // "_blank" is the placeholder that sendData appends for a trailing empty label, so it
            // is shown as no text.
            if(compRequire1_2[i].equals("_blank"))
                tv_tar.setText("");
            else
            tv_tar.setText(compRequire1_2[i]);
            tv_tar.setTextSize(16);
            tv_tar.setLayoutParams(tv_tar_para);
            tv_tar.setTextColor(getResources().getColor(R.color.titleSelect));
        }
    }
    void ACTION_DOWN(View v,MotionEvent event)//拖动图片按下时
    {
        String DrawableStr = (String) v.getTag();//获取当前拖拽的ImageView的tag
        // The source is hidden while its copy moves; ACTION_UP either keeps it hidden after a drop
        // or shows it again.
        v.setVisibility(View.INVISIBLE);//使当前拖拽的View隐藏
        iv_Drag = new ImageView(mContext);//生成新ImageView在顶层覆盖显示，视觉不影响
        ll_content.addView(iv_Drag);
        iv_Drag.setImageBitmap(GetBitMap(DrawableStr));
        int[] loc = new int[2];//拿到当前拖拽View的位置
        v.getLocationOnScreen(loc);
        RelativeLayout.LayoutParams drag_para = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,Image_Drag),DisplayUtil.dip2px(mContext,Image_Drag));
        // The margins are the source's screen position with y shifted up by BaseLocation[1], so
        // the copy first appears exactly over the source.
        drag_para.setMargins(loc[0], loc[1] - BaseLocation[1],0,0);
        iv_Drag.setLayoutParams(drag_para);
//计算触控点到ImageView左上角的偏移
        offset_x = (int) (event.getRawX() - loc[0]);
        offset_y = (int) (event.getRawY() - loc[1]);
    }
    void ACTION_MOVE(MotionEvent event)//拖动图片时,移动
    {
        int l = (int)event.getRawX();//获取当前触控位置
        int t = (int)event.getRawY();
        RelativeLayout.LayoutParams drag_para = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,Image_Drag),DisplayUtil.dip2px(mContext,Image_Drag));
        //判断右边界
        if(l - offset_x > (width - DisplayUtil.dip2px(mContext,Image_Drag)))
            l = width - DisplayUtil.dip2px(mContext,Image_Drag);
        else l -= offset_x;

        drag_para.setMargins(l,t - offset_y - BaseLocation[1], 0, 0);
        iv_Drag.setLayoutParams(drag_para);
    }
    void ACTION_UP(View v)//拖拽松手tag判断
    {
        int loc[] = new int[2];
        iv_Drag.getLocationOnScreen(loc);

        // A slot is hit when the copy's corner lies strictly within 25dp of the slot's corner on
        // both axes (75/3 = 25; x + 75dp − 50dp = x + 25dp). With 25dp = 50px and a slot x of 300,
        // loc[0] must fall between 250 and 350.
        for (int i = 0; i < lst_width.size(); i++)
        {
            boolean is_Above_Width = loc[0] - lst_width.get(i) > -DisplayUtil.dip2px(mContext,Image_Drag/3) ? true : false;
            boolean is_below_Width = loc[0] - (lst_width.get(i) + DisplayUtil.dip2px(mContext,Image_target)) < -DisplayUtil.dip2px(mContext,Image_Drag * 2/3) ? true : false;
            if (is_Above_Width && is_below_Width)
            {
                boolean is_Above_Height = loc[1] - lst_height.get(i) > -DisplayUtil.dip2px(mContext,Image_Drag/3) ? true : false;
                boolean is_below_Height = loc[1] - (lst_height.get(i) + DisplayUtil.dip2px(mContext,Image_target)) < -DisplayUtil.dip2px(mContext,Image_Drag * 2/3) ? true : false;
                if (is_Above_Height && is_below_Height)
                {
                    String DrawableStr = (String) v.getTag();//获取当前拖拽View的tag
                        boolean is_free = true;//目标位置是否空闲
                        // A slot is occupied if any recorded drop already has its index under key
                        // 1.
                        for (int j = 0;j < lst_view.size();j++)
                        {
                            if (lst_view.get(j).get(1).equals(i + ""))
                            {
                                is_free = false;
                                break;
                            }
                        }
                        //在空闲时可以放置ImageView,不空闲则还原显示
                        if(is_free)
                    {
                        Map<Integer,String> map = new HashMap<>();
                        map.put(0,DrawableStr);//留存数据
                        map.put(1,i + "");
                        lst_view.add(map);
                        // The slot is found by its tag, and child 1 is its drop image; the new
                        // "Drag" prefix marks it as filled for DragImgTouch.
                        RelativeLayout tv = (RelativeLayout) baseview.findViewWithTag("target"+i);
                        ImageView iv = (ImageView) tv.getChildAt(1);
                        iv.setImageBitmap(GetBitMap(DrawableStr));//将目标位置的ImageView改为拖拽图片
                        iv.setTag("Drag" + DrawableStr);
                        v.setVisibility(View.INVISIBLE);
                        // Completion is counted against the answer count in compRequire2, not
                        // against the number of slots.
                        if (lst_view.size() == compRequire2.length)//界面全部填满后 解锁下一步
                            mChangeBtnStatusInterface.BtnStatusChange();
                        break;
                    }else {
                            v.setVisibility(View.VISIBLE);
                            break;
                        }
                }else {
                    // A miss restores the source but does not stop the loop, so a later slot can
                    // still accept the drop and hide it again.
                    v.setVisibility(View.VISIBLE);
                }
            }else {
                v.setVisibility(View.VISIBLE);
                continue;
            }
        }
        // The overlay is removed whether or not the drop landed.
        ll_content.removeView(iv_Drag);
    }
    class Touch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    // This stops the ScrollView from taking over the gesture, so it does not
                    // scroll while an image is dragged.
                    sv.requestDisallowInterceptTouchEvent(true);//避免与ScrollView的滑动冲突
                    ACTION_DOWN(v,event);
                    break;
                case MotionEvent.ACTION_MOVE://移动
                    ACTION_MOVE(event);
                    break;
                case MotionEvent.ACTION_UP://抬起
                    ACTION_UP(v);
                    break;
            }
            // Consuming every event keeps MOVE and UP coming to this listener.
            return true;
        }
    }
    class DragImgTouch implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {

                    // Only filled slots carry a tag; touching an empty slot does nothing.
                    if (v.getTag() != null) {
                        String tag = (String) v.getTag();
                        // Removes the 4-character "Drag" prefix to get back the source image's
                        // key.
                        String tag1 = tag.substring(4, tag.length());//去掉 "Drag"
                        for (int i = 0; i < lst_view.size(); i++)
                        {
                            if (lst_view.get(i).get(0).equals(tag1))
                            {
                                lst_view.remove(i);//删除集合储存
                                // The key is the source image's tag, so this finds the source and
                                // shows it again.
                                baseview.findViewWithTag(tag1).setVisibility(View.VISIBLE);//拖拽Image还原出现、拖拽目标清空
                                v.setTag(null);//删除图像后清除tag，便于判断
                                ((ImageView)v).setImageBitmap(GetBitMap(""));
                                return true;
                            }
                        }
                    } return true;
        }
    }
    @Override
    public void sendData(String detailType, String compParam, String compRequire, String ifPunish, String compteImage, String toolParam, String ipmPra, String ifShowTree, String image1, String image2, String image3, String image4) {
        super.sendData(detailType, compParam, compRequire, ifPunish, compteImage, toolParam, ipmPra, ifShowTree, image1, image2, image3, image4);
        this.detailType = detailType;
        this.compParam = compParam;
        // Input shaped like "a,b:x,|a,b" splits into the halves "a,b:x," and "a,b".
        this.compRequire = compRequire.split("\\|");
        require = ifPunish;
        // Slot backgrounds come from the compteImage argument; the toolParam argument is only
        // passed to super.
        this.toolParam = compteImage.split(",");
        compRequire1 = this.compRequire[0].split(":");
        // The first half must contain ":" and there must be a second half, or the index accesses
        // here throw.
        compRequire2 = this.compRequire[1].split(",");
        compRequire1_1 = compRequire1[0].split(",");
        // Java's split drops trailing empty strings, so "x," would yield only ["x"]; appending
        // "_blank" gives ["x","_blank"] and keeps one label per slot.
        if(compRequire1[1].endsWith(","))
        {
            compRequire1[1] += "_blank";
        }
        compRequire1_2 = compRequire1[1].split(",");
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // A result is reported only once as many drops as answers exist; otherwise the answer is
        // wrong.
        if (lst_view.size() == compRequire2.length)
        {
            // For each slot j, the drop recorded for j must carry the key compRequire2[j]; the
            // first mismatch reports false and stops.
            for (int j = 0;j < compRequire2.length;j++)
            {
                boolean is_alright = true;
                for (int i = 0;i < lst_view.size();i++)
                {
                    if (lst_view.get(i).get(1).equals(j + "")) {
                        if (!lst_view.get(i).get(0).equals(compRequire2[j])) {
                            mCalculationInterface.Calculation(false, 1);
                            is_alright = false;
                            break;
                        }
                    }
                }
                if (is_alright == false) break;
                // True is reported only after the last slot passes.
                if (j == compRequire2.length - 1)
                    mCalculationInterface.Calculation(true, 1);
            }
        }
        else
            mCalculationInterface.Calculation(false, 1);
    }

}
