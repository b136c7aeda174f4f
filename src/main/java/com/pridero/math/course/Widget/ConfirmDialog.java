/*
 * Builds one of three custom alert layouts, chosen by a type code and a correct/wrong flag.
 * setType must be called before the dialog is first shown, because onCreate inflates the layout
 * only once. Types 1 and 2 show two tappable button areas that forward to a DialogClickInterFace
 * and then close the dialog. Type 3 shows a result message and closes itself after one second. All
 * three size the window to 80% of the screen width, center it and clear its background.
 */
package com.pridero.math.course.Widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.DialogClickInterFace;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {
    String TAG = "Dialog";
    Context mContext;
    RelativeLayout rl_negative;
    RelativeLayout rl_positive;
    int type; //1 两个按键的提示框
    DialogClickInterFace dialogClickInterFace;
    /**
     * Only types 1 and 3 read this. When it is false they swap in the failure text, the cry images
     * and red text; when it is true the layout's defaults stay.
     */
    boolean correct;
    /**
     * Only used to post the delayed dismiss for type 3. Because it is created without a looper
     * argument, it binds to the constructing thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    public ConfirmDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so type and correct must already be set. A type other than 1,
        // 2 or 3 sets no content view here.
        Init();
    }


    /**
     * 设置显示那种Dialog 和正确什么的
     *
     * @param type
     * @param correct
     */
    public void setType(int type, boolean correct) {
        this.type = type;
        this.correct = correct;
    }

    void Init() {
        if (type == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.confirmdialog, null);
            TextView content = (TextView) view.findViewById(R.id.dialog_tv_content);
            ImageView imageViewl = (ImageView) view.findViewById(R.id.dialog_ivl);
            ImageView imageView = (ImageView) view.findViewById(R.id.dialog_iv);
            RelativeLayout negativeLayout = (RelativeLayout) view.findViewById(R.id.dialog_rl_negative);
            RelativeLayout positiveLayout = (RelativeLayout) view.findViewById(R.id.dialog_rl_positive);
            if (!correct) {
                content.setText("太遗憾了!");
                imageView.setBackgroundResource(R.drawable.cry);
                imageViewl.setBackgroundResource(R.drawable.cry_l);
                content.setTextColor(mContext.getResources().getColor(R.color.red));
                negativeLayout.setBackgroundResource(R.drawable.dialogbtnborder2);
                positiveLayout.setBackgroundResource(R.drawable.dialogbtnborder2);
            }
            setContentView(view);
            Window dialogWindow = getWindow();
            // These are the same views as the locals above, kept in fields. onClick tells the two
            // buttons apart by their ids.
            rl_negative = (RelativeLayout) view.findViewById(R.id.dialog_rl_negative);
            rl_positive = (RelativeLayout) view.findViewById(R.id.dialog_rl_positive);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
            // Color 0 is fully transparent, so only the inflated layout's own drawables show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            // For example, a 1080 px wide screen gives 864; the cast drops any fraction.
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的0.8
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            rl_positive.setOnClickListener(this);
            rl_negative.setOnClickListener(this);
        } else if (type == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.neutraldialog, null);
            // Type 2 applies no correct/wrong styling, so its layout is used as inflated.
            rl_negative = (RelativeLayout) view.findViewById(R.id.dialog_rl_negative);
            rl_positive = (RelativeLayout) view.findViewById(R.id.dialog_rl_positive);
            setContentView(view);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的0.8
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            rl_positive.setOnClickListener(this);
            rl_negative.setOnClickListener(this);
        } else if (type == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.confirmdialog3, null);
            TextView content = (TextView) view.findViewById(R.id.dialog3_tv_content);
            ImageView imageViewl = (ImageView) view.findViewById(R.id.dialog3_ivl);
            ImageView imageView = (ImageView) view.findViewById(R.id.dialog3_iv);
            if (!correct) {
                content.setText("再想一想!");
                imageView.setBackgroundResource(R.drawable.cry);
                imageViewl.setBackgroundResource(R.drawable.cry_l);
                content.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            setContentView(view);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的0.8
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            // Type 3 wires no button listeners, so this dismiss, posted 1000 ms later, is how the
            // dialog closes on its own.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);


        }
    }

    /**
     * Must be set before either button of type 1 or 2 is tapped, because onClick calls it without
     * a null check.
     */
    public void setDialogClick(DialogClickInterFace dialogClick) {
        dialogClickInterFace = dialogClick;
    }

    @Override
    public void onClick(View view) {
        // Layouts 1 and 2 share the same button ids, so one switch serves both. The callback runs
        // before dismiss, and taps on other views do nothing.
        switch (view.getId()) {
            case R.id.dialog_rl_positive:
                dialogClickInterFace.Positive();
                dismiss();
                break;
            case R.id.dialog_rl_negative:
                dialogClickInterFace.Negative();
                dismiss();
                break;
        }
    }


}
