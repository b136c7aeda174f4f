package com.pridero.math.course.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.course.InterFace.MainCompleteFufeiInterface;
import com.pridero.math.course.InterFace.TitleBackToCourstInterFace;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;
import com.pridero.math.tools.ToastUtils;

/**
 * 单元完成: shown by title after the last question of a unit, with "currentdata" and "nextdata".
 * 下一单元 opens the next unit when it is free (uid < 4 or a registration key, as in the course
 * list), downloading it first; a locked one goes to the pay box through
 * mainCompleteFufeiInterface.fufei. A "nextdata" tagged "0" is the last unit itself (no next).
 */
public class CompleteUnit extends BaseActivity implements View.OnClickListener {
    public static MainCompleteFufeiInterface mainCompleteFufeiInterface;
    public static TitleBackToCourstInterFace titleBackToCourstInterFace;
    ClassBeans.DetailClassBean currentdata, nextdata;
    String lessonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.completeunit);
        currentdata = (ClassBeans.DetailClassBean) getIntent().getSerializableExtra("currentdata");
        nextdata = (ClassBeans.DetailClassBean) getIntent().getSerializableExtra("nextdata");
        // The textbook shown by the course list (it also reads "modId").
        lessonId = SharePreferenceUtil.getString(this, "modId", "");
        ((TextView) findViewById(R.id.complete_tv)).setText(currentdata.title + " 完成");
        Button next = (Button) findViewById(R.id.complete_next);
        if ("0".equals(nextdata.tag)) {
            next.setVisibility(View.GONE);
        } else {
            next.setText("下一单元：" + nextdata.title);
        }
        next.setOnClickListener(this);
        findViewById(R.id.complete_back).setOnClickListener(this);
        new VoicePlayer().playSound(3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete_next) {
            int uid = Integer.parseInt(nextdata.uid);
            if (!canshu.MatchSingleCourse() && uid >= 4) {
                if (mainCompleteFufeiInterface != null) {
                    mainCompleteFufeiInterface.fufei(nextdata);
                }
                finish();
            } else {
                if (mainCompleteFufeiInterface != null) {
                    mainCompleteFufeiInterface.nextPage();
                }
                HttpRequestCenter.downloadUnit(nextdata.uid, lessonId, handler);
            }
        } else {
            if (titleBackToCourstInterFace != null) {
                titleBackToCourstInterFace.backToTitle(currentdata.uid);
            }
            finish();
        }
    }

    /**
     * downloadUnit answers 4 (downloaded), 6 (no update) or 5 (failed).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4 || msg.what == 6) {
                Intent intent = new Intent(CompleteUnit.this, title.class);
                Bundle bundle = new Bundle();
                bundle.putString("Path", canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/" + lessonId + "/abb/" + nextdata.uid));
                bundle.putString("LessionId", lessonId);
                bundle.putSerializable("datasource", nextdata);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else if (msg.what == 5) {
                ToastUtils.toast(CompleteUnit.this, "下载失败,请检测网络状态");
            }
        }
    };
}
