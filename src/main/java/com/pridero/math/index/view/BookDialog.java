/*
 * Shows a dialog pinned near the top of the window with the textbooks of one class as a grid of
 * half-size cover images, three per row, and reports the chosen book through OnclickListener.
 * setBean and setClassId must be called before the dialog is shown, because onCreate runs
 * initView, which parses classId as an index into bean.coursebean. Tapping a cover reloads the
 * previously selected cover's image and records the tapped cover's tag as selectId. initView
 * selects the first cover itself. The finish button passes the selection to the listener set
 * through setNoOnclickListener.
 */
package com.pridero.math.index.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.tools.FileUtils;

public class BookDialog extends Dialog {
    private Context mContext;
    private TextView complete;
    private ImageView selBookImage;
    public RelativeLayout ll_dialog;
    public LinearLayout content;
    private TextView bookTitle;
    /**
     * Holds the cid tag of the selected cover. The first cover's simulated click sets it while
     * initView runs.
     */
    private String selectId = "";
    private String classId = "";
    public GlobalStyleBean bean;
    public void setBean(GlobalStyleBean bean){
        this.bean=bean;
    }
    public void setClassId(String classId){
        this.classId=classId;
    }


    public BookDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classselect);
        complete=(TextView)findViewById(R.id.class_next);
        ll_dialog = (RelativeLayout) findViewById(R.id.ll_dialog);
        content = (LinearLayout) findViewById(R.id.class_dialog_content);
        bookTitle = (TextView)findViewById(R.id.classtext);

        this.setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP);
        // With gravity TOP, y is an offset from the top edge, so the window sits 150 px below it.
        params.y = 150;
        window.setAttributes(params);
    }

    private void initEvent() {
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectId!="") {
                    onclickListener.onNoClick(true, selectId);
                }else{
                    onclickListener.onNoClick(false,"");
                }
            }
        });
    }

    private void initView() {
        bookTitle.setText("选择你的教材！");
        complete.setText("完成");
        // classId must be a decimal index into bean.coursebean. A non-numeric string throws
        // NumberFormatException, and an out-of-range index throws IndexOutOfBoundsException, both
        // from inside onCreate.
        int classIndex = Integer.parseInt(classId);
        final GlobalStyleBean.ClassBean classBean=bean.coursebean.get(classIndex);
        LinearLayout ll_line_layout = null;
        for(int i=0;i<classBean.detailbean_sc.size();i++) {
            final GlobalStyleBean.DetailCourseBean detailBean = classBean.detailbean_sc.get(i);
            // A new horizontal row starts at each index divisible by three, so books 0 to 2 share
            // the first row and books 3 to 5 the second. Because index 0 always opens a row,
            // ll_line_layout is set before its first use.
            if (i % 3 == 0) {
                ViewGroup.LayoutParams ll_line = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_line_layout = new LinearLayout(getContext());
                ll_line_layout.setOrientation(LinearLayout.HORIZONTAL);
                ll_line_layout.setLayoutParams(ll_line);
                content.addView(ll_line_layout);
            }
            LinearLayout book_in_layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams ll_book=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 93), DisplayUtil.dip2px(mContext, 126));
            // Only the second and third books in a row get a 14dp gap, so a full row is 3 × 93dp
            // plus 2 × 14dp, that is 307dp wide.
            if(i%3!=0) {
                ll_book.leftMargin = DisplayUtil.dip2px(mContext, 14);
            }

            book_in_layout.setLayoutParams(ll_book);
            ll_line_layout.addView(book_in_layout);

            final ImageView bookImage = new ImageView(getContext());
            // The tag carries the book's cid for selectId. The view id equals the list index, so
            // the click handler can look up beans by id.
            bookImage.setTag(detailBean.cid);
            bookImage.setId(i);
            book_in_layout.addView(bookImage);
            Bitmap btimg=FileUtils.getImageFromAssert(detailBean.icon);
            Bitmap smallBitm=small(btimg);
            bookImage.setImageBitmap(smallBitm);
            LinearLayout.LayoutParams tp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            tp.gravity= Gravity.LEFT;
            bookImage.setLayoutParams(tp);
            bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the tapped cover and the previous selection are mapped back to their
                    // beans through view ids, which were set to their positions in detailbean_sc.
                    int id=v.getId();
                    GlobalStyleBean.DetailCourseBean detailCourseBean = classBean.detailbean_sc.get(id);
                    int selId=selBookImage.getId();
                    GlobalStyleBean.DetailCourseBean selCourseBean = classBean.detailbean_sc.get(selId);
                    // Reloads the previous cover's half-size bitmap from assets before moving the
                    // selection to the tapped view.
                    selBookImage.setImageBitmap(small(FileUtils.getImageFromAssert(selCourseBean.icon)));
                    selBookImage=(ImageView)v;
                    selectId=(String)v.getTag();
                }
            });

            // selBookImage must be set before callOnClick, because the handler reads its id. This
            // preselects the first book.
            if(i==0){
                selBookImage=bookImage;
                bookImage.callOnClick();
            }

        }
    }

    protected Bitmap small(Bitmap map) {
        Matrix m = new Matrix();
        // Scales both axes by one half, so a 200×300 asset becomes 100×150. The true flag passed
        // to createBitmap turns on filtering for the downscale.
        m.postScale(0.5f, 0.5f);
        Bitmap mbBitmap = null;
        try {
            mbBitmap = Bitmap.createBitmap(map, 0, 0, map.getWidth(), map.getHeight(), m, true);
        } catch (Exception e) {

        }
        return mbBitmap;
    }

    /**
     * Single callback for the finish button. sel tells whether a book id was chosen, and bookId
     * then holds that cid.
     */
    public interface OnclickListener {
        public void onNoClick(boolean sel,String bookId);
    }
    private OnclickListener onclickListener;
    public void setNoOnclickListener(OnclickListener onNoOnclickListener){
        this.onclickListener = onNoOnclickListener;
    }
}
