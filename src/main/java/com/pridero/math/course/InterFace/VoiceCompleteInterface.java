/*
 * Listener that VoicePlayer calls with a completion code, speaking progress and the interrupted
 * View.
 */
package com.pridero.math.course.InterFace;

import android.view.View;

public interface VoiceCompleteInterface {
    //播放结束
    void Complete(int i);

    //播放进度
    void progress(int i);

    //上一次播放被打断
    void paused(View view);
}
