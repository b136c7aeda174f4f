/*
 * Builds the same 7×7 grid of tappable dots as a single-choice question: each tap highlights one
 * dot, records its tag and grades it at once against the coordinate pair given to setZuobiao,
 * reporting through callback. The grid is built once in onMeasure. Tags run backwards, from 49 at
 * the top-left to 1 at the bottom-right, and calculation maps the coordinate pair onto that
 * numbering.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 专门用于画画的一个view,里面设置好画笔的各种属性
 */
public class PaintView8 extends PaintBaseView {

    int initialized = 0;//标记是否初始化了
    /**
     * A "first,second" pair of 1-based numbers; it must be set before the first tap, since every
     * tap parses it.
     */
    private String zuobiao;//坐标位
    /**
     * Tag of the last tapped dot; 0 before any tap.
     */
    private int clickId=0;//点的ID
    private PaintImageView tempImage;


    public PaintView8(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public PaintView8(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that initButton sizes the grid from this pass's measured
        // width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (initialized == 0) {
            //初始化背景图
            initBg();
            //初始化标志
            initialized = 1;
            //画7*7的点
            initButton();
        }
    }

    /**
     * 接受坐标，为后面的判断结果做基础
     * @param str
     */
    public void setZuobiao(String str) {
        zuobiao = str;
    }

    /**
     * 画好7*7的点
     */
    public void initButton() {
        PaintImageView imageView;
        RelativeLayout.LayoutParams params;
        Bitmap bitmap;

        int x, y;
        int width = this.getMeasuredWidth(), size=0;
        size=width/8;//点之间长度的间隔
        int dot_weight=size/2;
        for (int i = 0; i <7*7; i++) {
            if (i%7 == 0) {//7的倍数时换行
                x = dot_weight;
                y = dot_weight+ (i/7)*size;
            } else {
                x = dot_weight + size * (i%7);
                y = dot_weight + (i/7)*size ;
            }

            //创建
            imageView = new PaintImageView(context);
            //设置tag，作为点的ID
            imageView.setTag(49-i);
            //设置长宽
            params = new RelativeLayout.LayoutParams(size,size);
            //设置坐标
            params.leftMargin = x;
            params.topMargin = y;
            //设置灰色点
            bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));

            //设置填充
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            //将控件放到容器中
            addView(imageView);
            //注册点击事件
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap, bitmap_blue;
                    if (tempImage != null) {
                        //把老的颜色点设置灰色
                        bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }
                    PaintImageView pImageView = (PaintImageView) v;
                    //把点击的设置为蓝色点
                    bitmap_blue = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    pImageView.setImageBitmap(small(bitmap_blue));
                    //记录点击的点ID
                    clickId= (int) v.getTag();
                    //求出中心点
                    int cx = pImageView.getLeft() + pImageView.getWidth() / 2;
                    int cy = pImageView.getTop() + pImageView.getHeight() / 2;
                    pImageView.centerX = cx;
                    pImageView.centerY = cy;
                    Point p1=new Point();
                    p1.x = cx;
                    p1.y = cy;
                    tempImage = pImageView;
                    //计算结果
                    calculation();
                }

            });

        }

    }

    /**
     * 判断结果算法
     * 根据给定的坐标求出点对应的sn值，
     * 然后和点击的点是同一个点，则表示正确，反之错误
     */
    private void calculation() {
        boolean result = false;
        int columnIndex = Integer.parseInt(zuobiao.split(",")[0]);
        int rowIndex = Integer.parseInt(zuobiao.split(",")[1]);
        // With tag t = 49 − (row·7 + column), "2,3" gives sn = 1·7 + 3 = 10, which is child 39:
        // row 5, column 4 from the top-left, counting from 0. In general the first value counts
        // rows up from the bottom and the second counts columns leftward from the right, for
        // second values 1 to 7.
        int sn = (columnIndex-1) * 7 + rowIndex;
        if(clickId==sn){
            result=true;
        }

        //通知回调结果
        if (callback != null) {
            callback.result(result);
        }
    }

}
