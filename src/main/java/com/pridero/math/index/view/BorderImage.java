/*
 * Shows one asset image in a RelativeLayout with an optional selected state: a border on the image
 * plus a small badge in the top-right corner. The child views are built once, on the first
 * onMeasure, because their sizes come from this view's measured width and height. setSel and
 * setImageName may be called earlier. In that case they only store the value, and createView
 * applies it when it runs.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.tools.FileUtils;

public class BorderImage extends RelativeLayout {
    Context mContext;
    public BorderImage(Context context) {
        this(context,null);
    }
    public BorderImage(Context context,AttributeSet attr) {
        super(context,attr);
        mContext=context;
    }

    /**
     * 0 until createView has run, then 1. It stops later measure passes from adding duplicate
     * children.
     */
    int viewCreated=0;
    RectBorderImage rectImage;
    String imageName;
    ImageView sel_image;
    /**
     * border is the width handed to RectBorderImage.setBorder when selected. radius is in dp and
     * sizes the badge.
     */
    int border=15;
    int radius=18;
    boolean isSel=false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(viewCreated==0) {
            createView();
            viewCreated = 1;
        }
    }
    public void setSel(boolean isSel){
        this.isSel=isSel;
        if(rectImage==null||sel_image==null)
            return;
        if(isSel){
            rectImage.setBorder(border);
            sel_image.setVisibility(VISIBLE);
        }else{
            rectImage.setBorder(0);
            sel_image.setVisibility(GONE);
        }
    }

    public void setImageName(String imageName){
        this.imageName=imageName;
        if(rectImage!=null)
            rectImage.setImageBitmap(FileUtils.getImageFromAssert(imageName));
    }

    private void createView(){
        rectImage=new RectBorderImage(mContext);
        rectImage.setImageBitmap(FileUtils.getImageFromAssert(imageName));
        LayoutParams param=new LayoutParams(0,0);
        // The image is reduced by half the badge size and shifted down by the same amount, so the
        // badge overlaps its top-right corner. For example, if dip2px turns 18dp into 36px, the
        // image is 18px narrower and shorter and starts 18px down.
        param.width=getMeasuredWidth()- DisplayUtil.dip2px(mContext,radius)/2;
        param.height=getMeasuredHeight()-DisplayUtil.dip2px(mContext,radius)/2;
        param.topMargin=DisplayUtil.dip2px(mContext,radius)/2;
        rectImage.setLayoutParams(param);
        addView(rectImage);

        sel_image=new ImageView(mContext);
        LayoutParams sparam=new LayoutParams(DisplayUtil.dip2px(mContext,radius),DisplayUtil.dip2px(mContext,radius));
        sparam.addRule(ALIGN_PARENT_RIGHT);
        sel_image.setImageBitmap(FileUtils.getImageFromAssert("jc_chose.png"));
        sel_image.setLayoutParams(sparam);
        addView(sel_image);

        // Applies the selection state that was stored before the children existed.
        if(!isSel){
            rectImage.setBorder(0);
            sel_image.setVisibility(GONE);
        }else{
            rectImage.setBorder(border);
        }
    }
}
