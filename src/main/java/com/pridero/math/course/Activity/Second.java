/*
 * Runs a nine-row counting screen in which each row holds ten pairs of image views, and the digit
 * shown for a row is the number of pairs, counted back from the tenth pair, whose second view is
 * showing. A click on any image of a row first measures that row's screen positions into shared
 * lists. It then works out which pairs must change, slides each of them vertically onto its
 * partner's spot, and at the end of each slide swaps the pair's visibility. Last, it stores the
 * new digit, writes it to the row's label and has the iFlytek synthesizer speak it with a
 * place-value word. The platform text-to-speech engine serves only the single button.
 */
package com.pridero.math.course.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridero.math.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all of its state directly in fields: the 180 row images, nine digits, nine labels and one
 * set of measurement lists that every row shares. Rows are told apart by a tag from 0 to 8, which
 * each row's click handler passes down through SetAnimotion and Animation.
 */
public class Second extends Activity {

    /**
     * Speaks each new row digit. It is created in onCreate and configured right after by setParam.
     * onAnimationEnd uses it after every slide, and onDestroy stops and destroys it.
     */
    SpeechSynthesizer mSpeechSynthesizer;

    /**
     * One digit label per row, and onAnimationEnd writes tvN whenever row llN changes. InitView
     * binds them to the layout ids in reverse order.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
    /**
     * Twenty images per row. In each row, iv1 to iv10 form the first half and iv11 to iv20 the
     * second. ivK and iv(K+10) are partners that trade visibility, and the slide animation moves
     * one onto the screen position of the other.
     */
    ImageView ll3_iv1, ll3_iv2, ll3_iv3, ll3_iv4, ll3_iv5, ll3_iv6, ll3_iv7, ll3_iv8, ll3_iv9, ll3_iv10, ll3_iv11, ll3_iv12, ll3_iv13, ll3_iv14, ll3_iv15, ll3_iv16, ll3_iv17, ll3_iv18, ll3_iv19, ll3_iv20;
    ImageView ll1_iv1, ll1_iv2, ll1_iv3, ll1_iv4, ll1_iv5, ll1_iv6, ll1_iv7, ll1_iv8, ll1_iv9, ll1_iv10, ll1_iv11, ll1_iv12, ll1_iv13, ll1_iv14, ll1_iv15, ll1_iv16, ll1_iv17, ll1_iv18, ll1_iv19, ll1_iv20;
    ImageView ll2_iv1, ll2_iv2, ll2_iv3, ll2_iv4, ll2_iv5, ll2_iv6, ll2_iv7, ll2_iv8, ll2_iv9, ll2_iv10, ll2_iv11, ll2_iv12, ll2_iv13, ll2_iv14, ll2_iv15, ll2_iv16, ll2_iv17, ll2_iv18, ll2_iv19, ll2_iv20;
    /**
     * Rows ll4 to ll9 split their declarations into iv1 to iv10 and iv11 to iv20, which are the
     * same halves the location methods put into LstView and LstView2.
     */
    ImageView ll4_iv1, ll4_iv2, ll4_iv3, ll4_iv4, ll4_iv5, ll4_iv6, ll4_iv7, ll4_iv8, ll4_iv9, ll4_iv10;
    ImageView ll4_iv11, ll4_iv12, ll4_iv13, ll4_iv14, ll4_iv15, ll4_iv16, ll4_iv17, ll4_iv18, ll4_iv19, ll4_iv20;
    ImageView ll5_iv1, ll5_iv2, ll5_iv3, ll5_iv4, ll5_iv5, ll5_iv6, ll5_iv7, ll5_iv8, ll5_iv9, ll5_iv10;
    ImageView ll5_iv11, ll5_iv12, ll5_iv13, ll5_iv14, ll5_iv15, ll5_iv16, ll5_iv17, ll5_iv18, ll5_iv19, ll5_iv20;
    ImageView ll6_iv1, ll6_iv2, ll6_iv3, ll6_iv4, ll6_iv5, ll6_iv6, ll6_iv7, ll6_iv8, ll6_iv9, ll6_iv10;
    ImageView ll6_iv11, ll6_iv12, ll6_iv13, ll6_iv14, ll6_iv15, ll6_iv16, ll6_iv17, ll6_iv18, ll6_iv19, ll6_iv20;
    ImageView ll7_iv1, ll7_iv2, ll7_iv3, ll7_iv4, ll7_iv5, ll7_iv6, ll7_iv7, ll7_iv8, ll7_iv9, ll7_iv10;
    ImageView ll7_iv11, ll7_iv12, ll7_iv13, ll7_iv14, ll7_iv15, ll7_iv16, ll7_iv17, ll7_iv18, ll7_iv19, ll7_iv20;
    ImageView ll8_iv1, ll8_iv2, ll8_iv3, ll8_iv4, ll8_iv5, ll8_iv6, ll8_iv7, ll8_iv8, ll8_iv9, ll8_iv10;
    ImageView ll8_iv11, ll8_iv12, ll8_iv13, ll8_iv14, ll8_iv15, ll8_iv16, ll8_iv17, ll8_iv18, ll8_iv19, ll8_iv20;
    ImageView ll9_iv1, ll9_iv2, ll9_iv3, ll9_iv4, ll9_iv5, ll9_iv6, ll9_iv7, ll9_iv8, ll9_iv9, ll9_iv10;
    ImageView ll9_iv11, ll9_iv12, ll9_iv13, ll9_iv14, ll9_iv15, ll9_iv16, ll9_iv17, ll9_iv18, ll9_iv19, ll9_iv20;

    /**
     * Current digit of each row, starting at 0. Apart from these initial values, only
     * onAnimationEnd writes them: counts 1 to 10 store the count itself and counts 11 to 20 store
     * 20 minus the count, so a digit stays within 0 to 10. The click handlers pass them to
     * SetAnimotion as start, so they decide which pairs get animated.
     */
    int count_ll3 = 0, count_ll1 = 0, count_ll2 = 0, count_ll4 = 0, count_ll5 = 0, count_ll6 = 0, count_ll7 = 0, count_ll8 = 0, count_ll9 = 0;
    /**
     * Buffers for getLocationOnScreen that all nine rows share. locationN receives the position of
     * the clicked row's ivN and locationN2 that of its partner iv(N+10), with location10 and
     * location102 holding the tenth pair. Only index 1, the y coordinate, is copied out. Each
     * click overwrites them, so they describe only the last measured row.
     */
    int[] location1 = new int[2], location12 = new int[2];
    int[] location2 = new int[2], location22 = new int[2];
    int[] location3 = new int[2], location32 = new int[2];
    int[] location4 = new int[2], location42 = new int[2];
    int[] location5 = new int[2], location52 = new int[2];
    int[] location6 = new int[2], location62 = new int[2];
    int[] location7 = new int[2], location72 = new int[2];
    int[] location8 = new int[2], location82 = new int[2];
    int[] location9 = new int[2], location92 = new int[2];
    int[] location10 = new int[2], location102 = new int[2];
    /**
     * Platform text-to-speech engine, read only by the button's listener. Its init callback is
     * empty, so nothing in this class waits for the engine to report that it is ready.
     */
    TextToSpeech xtSpeech;

    Button btn;

    /**
     * Working lists for the clicked row: LstView holds iv1 to iv10, LstView2 holds iv11 to iv20,
     * LstFromY holds the screen y of each first-half view and LstToY holds that of its partner.
     * Entry k of all four describes the same pair, and each location method clears and refills
     * them with ten entries.
     */
    List<View> LstView = new ArrayList<>();
    List<View> LstView2 = new ArrayList<>();
    /**
     * The y values are screen pixels read at click time. Animation only uses the difference
     * between a pair's two values, so any offset both views share, such as the status bar, cancels
     * out.
     */
    List<Integer> LstFromY = new ArrayList<>();
    List<Integer> LstToY = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.second);
        // InitView must run before SetOnclick, because SetOnclick dereferences the image fields
        // that InitView fills. In the other order, the first setOnClickListener call would throw a
        // NullPointerException.
        InitView();
        SetOnclick();

        // xtSpeech is assigned after the button listener is attached. The listener only reads the
        // field when it is clicked, and by then onCreate has returned and the field is set.
        xtSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
            }
        });
        // 使用SpeechSynthesizer合成语音
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(this, new InitListener() {

            // The init result code is not examined, and setParam runs straight after
            // createSynthesizer without waiting for this callback.
            @Override
            public void onInit(int code) {
            }
        });
        // setParam must follow createSynthesizer, since it calls setParameter on the field that is
        // assigned just above.
        setParam();
    }

    @Override
    protected void onDestroy() {
        // Both engines are released here. The null checks keep teardown from throwing if either
        // creation call left its field null.
        if (xtSpeech != null) {
            xtSpeech.shutdown();
        }
        if (mSpeechSynthesizer != null) {
            // stopSpeaking comes before destroy so that any utterance started by the last slide is
            // halted before the synthesizer goes away.
            mSpeechSynthesizer.stopSpeaking();
            mSpeechSynthesizer.destroy();
        }
        // super.onDestroy runs last, so the activity is still fully alive while the two engines
        // are released.
        super.onDestroy();
    }

    /**
     * Configures the synthesizer through key-value pairs. Every value is passed as a string,
     * numbers included, and keys set later in the sequence apply on top of the cleared state.
     */
    private void setParam() {
        // 清空参数
        mSpeechSynthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mSpeechSynthesizer.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mSpeechSynthesizer.setParameter("voice_name", "ha");
        // Speech speed uses the same string scale as the pitch and volume set below, and all three
        // are given 50.
        mSpeechSynthesizer.setParameter("speed", "50");
        // 设置合成音调
        mSpeechSynthesizer.setParameter("pitch", "50");
        // 设置合成音量
        mSpeechSynthesizer.setParameter("volume", "50");
        // 设置播放器音频流类型
        mSpeechSynthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mSpeechSynthesizer.setParameter("request_audio_focus", "true");
        // The synthesized audio is saved as WAV in addition to being played.
        mSpeechSynthesizer.setParameter("audio_format", "wav");
        // The path is the external storage root joined with msc/tts.wav, and it is set once here,
        // so every utterance is given the same file path.
        mSpeechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 合成监听器。
     */
    SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        // A synthesis failure would surface here as the error argument. Because the body is empty,
        // a failed utterance leaves the digit and label that onAnimationEnd already wrote.
        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Binds every field to its layout view and is the only method that assigns them. It must run
     * after setContentView, because findViewById searches the layout set there. An id missing from
     * that layout leaves its field null, and a view of another type throws ClassCastException at
     * the cast.
     */
    void InitView() {

        btn = (Button) findViewById(R.id.btn);
        // The button is wired here rather than in SetOnclick, which handles only the row images.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QUEUE_FLUSH drops whatever xtSpeech is still saying and starts the fixed string
                // at once. The null third argument passes no extra parameters.
                xtSpeech.speak("12313", TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        // Reverse binding: tv1, which row tag 0 writes, is bound to second_weishu9, and tv9,
        // written by tag 8, is bound to second_weishu1. A label that seems to show the wrong row
        // should be checked against this mapping first.
        tv1 = (TextView) findViewById(R.id.second_weishu9);
        tv2 = (TextView) findViewById(R.id.second_weishu8);
        tv3 = (TextView) findViewById(R.id.second_weishu7);
        tv4 = (TextView) findViewById(R.id.second_weishu6);
        tv5 = (TextView) findViewById(R.id.second_weishu5);
        tv6 = (TextView) findViewById(R.id.second_weishu4);
        tv7 = (TextView) findViewById(R.id.second_weishu3);
        tv8 = (TextView) findViewById(R.id.second_weishu2);
        tv9 = (TextView) findViewById(R.id.second_weishu1);

        // Row ll3 is looked up before ll1 and ll2. The lookup order has no effect, only the
        // pairing of each id to its field does. ll3 is row tag 2, whose digit is spoken with the
        // thousands word.
        ll3_iv1 = (ImageView) findViewById(R.id.ll3_iv1);
        ll3_iv2 = (ImageView) findViewById(R.id.ll3_iv2);
        ll3_iv3 = (ImageView) findViewById(R.id.ll3_iv3);
        ll3_iv4 = (ImageView) findViewById(R.id.ll3_iv4);
        ll3_iv5 = (ImageView) findViewById(R.id.ll3_iv5);
        ll3_iv6 = (ImageView) findViewById(R.id.ll3_iv6);
        ll3_iv7 = (ImageView) findViewById(R.id.ll3_iv7);
        ll3_iv8 = (ImageView) findViewById(R.id.ll3_iv8);
        ll3_iv9 = (ImageView) findViewById(R.id.ll3_iv9);
        ll3_iv10 = (ImageView) findViewById(R.id.ll3_iv10);
        ll3_iv11 = (ImageView) findViewById(R.id.ll3_iv11);
        ll3_iv12 = (ImageView) findViewById(R.id.ll3_iv12);
        ll3_iv13 = (ImageView) findViewById(R.id.ll3_iv13);
        ll3_iv14 = (ImageView) findViewById(R.id.ll3_iv14);
        ll3_iv15 = (ImageView) findViewById(R.id.ll3_iv15);
        ll3_iv16 = (ImageView) findViewById(R.id.ll3_iv16);
        ll3_iv17 = (ImageView) findViewById(R.id.ll3_iv17);
        ll3_iv18 = (ImageView) findViewById(R.id.ll3_iv18);
        ll3_iv19 = (ImageView) findViewById(R.id.ll3_iv19);
        ll3_iv20 = (ImageView) findViewById(R.id.ll3_iv20);

        // Row ll1 is row tag 0. Its digit goes to tv1 and is spoken with the hundred-thousands
        // word.
        ll1_iv1 = (ImageView) findViewById(R.id.ll1_iv1);
        ll1_iv2 = (ImageView) findViewById(R.id.ll1_iv2);
        ll1_iv3 = (ImageView) findViewById(R.id.ll1_iv3);
        ll1_iv4 = (ImageView) findViewById(R.id.ll1_iv4);
        ll1_iv5 = (ImageView) findViewById(R.id.ll1_iv5);
        ll1_iv6 = (ImageView) findViewById(R.id.ll1_iv6);
        ll1_iv7 = (ImageView) findViewById(R.id.ll1_iv7);
        ll1_iv8 = (ImageView) findViewById(R.id.ll1_iv8);
        ll1_iv9 = (ImageView) findViewById(R.id.ll1_iv9);
        ll1_iv10 = (ImageView) findViewById(R.id.ll1_iv10);
        ll1_iv11 = (ImageView) findViewById(R.id.ll1_iv11);
        ll1_iv12 = (ImageView) findViewById(R.id.ll1_iv12);
        ll1_iv13 = (ImageView) findViewById(R.id.ll1_iv13);
        ll1_iv14 = (ImageView) findViewById(R.id.ll1_iv14);
        ll1_iv15 = (ImageView) findViewById(R.id.ll1_iv15);
        ll1_iv16 = (ImageView) findViewById(R.id.ll1_iv16);
        ll1_iv17 = (ImageView) findViewById(R.id.ll1_iv17);
        ll1_iv18 = (ImageView) findViewById(R.id.ll1_iv18);
        ll1_iv19 = (ImageView) findViewById(R.id.ll1_iv19);
        ll1_iv20 = (ImageView) findViewById(R.id.ll1_iv20);

        // Row ll2 is row tag 1. Its digit goes to tv2 and is spoken with the ten-thousands word.
        ll2_iv1 = (ImageView) findViewById(R.id.ll2_iv1);
        ll2_iv2 = (ImageView) findViewById(R.id.ll2_iv2);
        ll2_iv3 = (ImageView) findViewById(R.id.ll2_iv3);
        ll2_iv4 = (ImageView) findViewById(R.id.ll2_iv4);
        ll2_iv5 = (ImageView) findViewById(R.id.ll2_iv5);
        ll2_iv6 = (ImageView) findViewById(R.id.ll2_iv6);
        ll2_iv7 = (ImageView) findViewById(R.id.ll2_iv7);
        ll2_iv8 = (ImageView) findViewById(R.id.ll2_iv8);
        ll2_iv9 = (ImageView) findViewById(R.id.ll2_iv9);
        ll2_iv10 = (ImageView) findViewById(R.id.ll2_iv10);
        ll2_iv11 = (ImageView) findViewById(R.id.ll2_iv11);
        ll2_iv12 = (ImageView) findViewById(R.id.ll2_iv12);
        ll2_iv13 = (ImageView) findViewById(R.id.ll2_iv13);
        ll2_iv14 = (ImageView) findViewById(R.id.ll2_iv14);
        ll2_iv15 = (ImageView) findViewById(R.id.ll2_iv15);
        ll2_iv16 = (ImageView) findViewById(R.id.ll2_iv16);
        ll2_iv17 = (ImageView) findViewById(R.id.ll2_iv17);
        ll2_iv18 = (ImageView) findViewById(R.id.ll2_iv18);
        ll2_iv19 = (ImageView) findViewById(R.id.ll2_iv19);
        ll2_iv20 = (ImageView) findViewById(R.id.ll2_iv20);

        // Row ll4 is row tag 3. Its digit goes to tv4 and is spoken with the hundreds word.
        ll4_iv1 = (ImageView) findViewById(R.id.ll4_iv1);
        ll4_iv2 = (ImageView) findViewById(R.id.ll4_iv2);
        ll4_iv3 = (ImageView) findViewById(R.id.ll4_iv3);
        ll4_iv4 = (ImageView) findViewById(R.id.ll4_iv4);
        ll4_iv5 = (ImageView) findViewById(R.id.ll4_iv5);
        ll4_iv6 = (ImageView) findViewById(R.id.ll4_iv6);
        ll4_iv7 = (ImageView) findViewById(R.id.ll4_iv7);
        ll4_iv8 = (ImageView) findViewById(R.id.ll4_iv8);
        ll4_iv9 = (ImageView) findViewById(R.id.ll4_iv9);
        ll4_iv10 = (ImageView) findViewById(R.id.ll4_iv10);
        ll4_iv11 = (ImageView) findViewById(R.id.ll4_iv11);
        ll4_iv12 = (ImageView) findViewById(R.id.ll4_iv12);
        ll4_iv13 = (ImageView) findViewById(R.id.ll4_iv13);
        ll4_iv14 = (ImageView) findViewById(R.id.ll4_iv14);
        ll4_iv15 = (ImageView) findViewById(R.id.ll4_iv15);
        ll4_iv16 = (ImageView) findViewById(R.id.ll4_iv16);
        ll4_iv17 = (ImageView) findViewById(R.id.ll4_iv17);
        ll4_iv18 = (ImageView) findViewById(R.id.ll4_iv18);
        ll4_iv19 = (ImageView) findViewById(R.id.ll4_iv19);
        ll4_iv20 = (ImageView) findViewById(R.id.ll4_iv20);

        // Row ll5 is row tag 4. Its digit goes to tv5 and is spoken with the tens word.
        ll5_iv1 = (ImageView) findViewById(R.id.ll5_iv1);
        ll5_iv2 = (ImageView) findViewById(R.id.ll5_iv2);
        ll5_iv3 = (ImageView) findViewById(R.id.ll5_iv3);
        ll5_iv4 = (ImageView) findViewById(R.id.ll5_iv4);
        ll5_iv5 = (ImageView) findViewById(R.id.ll5_iv5);
        ll5_iv6 = (ImageView) findViewById(R.id.ll5_iv6);
        ll5_iv7 = (ImageView) findViewById(R.id.ll5_iv7);
        ll5_iv8 = (ImageView) findViewById(R.id.ll5_iv8);
        ll5_iv9 = (ImageView) findViewById(R.id.ll5_iv9);
        ll5_iv10 = (ImageView) findViewById(R.id.ll5_iv10);
        ll5_iv11 = (ImageView) findViewById(R.id.ll5_iv11);
        ll5_iv12 = (ImageView) findViewById(R.id.ll5_iv12);
        ll5_iv13 = (ImageView) findViewById(R.id.ll5_iv13);
        ll5_iv14 = (ImageView) findViewById(R.id.ll5_iv14);
        ll5_iv15 = (ImageView) findViewById(R.id.ll5_iv15);
        ll5_iv16 = (ImageView) findViewById(R.id.ll5_iv16);
        ll5_iv17 = (ImageView) findViewById(R.id.ll5_iv17);
        ll5_iv18 = (ImageView) findViewById(R.id.ll5_iv18);
        ll5_iv19 = (ImageView) findViewById(R.id.ll5_iv19);
        ll5_iv20 = (ImageView) findViewById(R.id.ll5_iv20);

        // Row ll6 is row tag 5. Its digit goes to tv6 and is spoken with no place word.
        ll6_iv1 = (ImageView) findViewById(R.id.ll6_iv1);
        ll6_iv2 = (ImageView) findViewById(R.id.ll6_iv2);
        ll6_iv3 = (ImageView) findViewById(R.id.ll6_iv3);
        ll6_iv4 = (ImageView) findViewById(R.id.ll6_iv4);
        ll6_iv5 = (ImageView) findViewById(R.id.ll6_iv5);
        ll6_iv6 = (ImageView) findViewById(R.id.ll6_iv6);
        ll6_iv7 = (ImageView) findViewById(R.id.ll6_iv7);
        ll6_iv8 = (ImageView) findViewById(R.id.ll6_iv8);
        ll6_iv9 = (ImageView) findViewById(R.id.ll6_iv9);
        ll6_iv10 = (ImageView) findViewById(R.id.ll6_iv10);
        ll6_iv11 = (ImageView) findViewById(R.id.ll6_iv11);
        ll6_iv12 = (ImageView) findViewById(R.id.ll6_iv12);
        ll6_iv13 = (ImageView) findViewById(R.id.ll6_iv13);
        ll6_iv14 = (ImageView) findViewById(R.id.ll6_iv14);
        ll6_iv15 = (ImageView) findViewById(R.id.ll6_iv15);
        ll6_iv16 = (ImageView) findViewById(R.id.ll6_iv16);
        ll6_iv17 = (ImageView) findViewById(R.id.ll6_iv17);
        ll6_iv18 = (ImageView) findViewById(R.id.ll6_iv18);
        ll6_iv19 = (ImageView) findViewById(R.id.ll6_iv19);
        ll6_iv20 = (ImageView) findViewById(R.id.ll6_iv20);

        // Row ll7 is row tag 6. Its digit goes to tv7 and is spoken after the tenths phrase.
        ll7_iv1 = (ImageView) findViewById(R.id.ll7_iv1);
        ll7_iv2 = (ImageView) findViewById(R.id.ll7_iv2);
        ll7_iv3 = (ImageView) findViewById(R.id.ll7_iv3);
        ll7_iv4 = (ImageView) findViewById(R.id.ll7_iv4);
        ll7_iv5 = (ImageView) findViewById(R.id.ll7_iv5);
        ll7_iv6 = (ImageView) findViewById(R.id.ll7_iv6);
        ll7_iv7 = (ImageView) findViewById(R.id.ll7_iv7);
        ll7_iv8 = (ImageView) findViewById(R.id.ll7_iv8);
        ll7_iv9 = (ImageView) findViewById(R.id.ll7_iv9);
        ll7_iv10 = (ImageView) findViewById(R.id.ll7_iv10);
        ll7_iv11 = (ImageView) findViewById(R.id.ll7_iv11);
        ll7_iv12 = (ImageView) findViewById(R.id.ll7_iv12);
        ll7_iv13 = (ImageView) findViewById(R.id.ll7_iv13);
        ll7_iv14 = (ImageView) findViewById(R.id.ll7_iv14);
        ll7_iv15 = (ImageView) findViewById(R.id.ll7_iv15);
        ll7_iv16 = (ImageView) findViewById(R.id.ll7_iv16);
        ll7_iv17 = (ImageView) findViewById(R.id.ll7_iv17);
        ll7_iv18 = (ImageView) findViewById(R.id.ll7_iv18);
        ll7_iv19 = (ImageView) findViewById(R.id.ll7_iv19);
        ll7_iv20 = (ImageView) findViewById(R.id.ll7_iv20);

        // Row ll8 is row tag 7. Its digit goes to tv8 and is spoken after the hundredths phrase.
        ll8_iv1 = (ImageView) findViewById(R.id.ll8_iv1);
        ll8_iv2 = (ImageView) findViewById(R.id.ll8_iv2);
        ll8_iv3 = (ImageView) findViewById(R.id.ll8_iv3);
        ll8_iv4 = (ImageView) findViewById(R.id.ll8_iv4);
        ll8_iv5 = (ImageView) findViewById(R.id.ll8_iv5);
        ll8_iv6 = (ImageView) findViewById(R.id.ll8_iv6);
        ll8_iv7 = (ImageView) findViewById(R.id.ll8_iv7);
        ll8_iv8 = (ImageView) findViewById(R.id.ll8_iv8);
        ll8_iv9 = (ImageView) findViewById(R.id.ll8_iv9);
        ll8_iv10 = (ImageView) findViewById(R.id.ll8_iv10);
        ll8_iv11 = (ImageView) findViewById(R.id.ll8_iv11);
        ll8_iv12 = (ImageView) findViewById(R.id.ll8_iv12);
        ll8_iv13 = (ImageView) findViewById(R.id.ll8_iv13);
        ll8_iv14 = (ImageView) findViewById(R.id.ll8_iv14);
        ll8_iv15 = (ImageView) findViewById(R.id.ll8_iv15);
        ll8_iv16 = (ImageView) findViewById(R.id.ll8_iv16);
        ll8_iv17 = (ImageView) findViewById(R.id.ll8_iv17);
        ll8_iv18 = (ImageView) findViewById(R.id.ll8_iv18);
        ll8_iv19 = (ImageView) findViewById(R.id.ll8_iv19);
        ll8_iv20 = (ImageView) findViewById(R.id.ll8_iv20);

        // Row ll9 is row tag 8, the last one. Its digit goes to tv9 and is spoken after the
        // thousandths phrase.
        ll9_iv1 = (ImageView) findViewById(R.id.ll9_iv1);
        ll9_iv2 = (ImageView) findViewById(R.id.ll9_iv2);
        ll9_iv3 = (ImageView) findViewById(R.id.ll9_iv3);
        ll9_iv4 = (ImageView) findViewById(R.id.ll9_iv4);
        ll9_iv5 = (ImageView) findViewById(R.id.ll9_iv5);
        ll9_iv6 = (ImageView) findViewById(R.id.ll9_iv6);
        ll9_iv7 = (ImageView) findViewById(R.id.ll9_iv7);
        ll9_iv8 = (ImageView) findViewById(R.id.ll9_iv8);
        ll9_iv9 = (ImageView) findViewById(R.id.ll9_iv9);
        ll9_iv10 = (ImageView) findViewById(R.id.ll9_iv10);
        ll9_iv11 = (ImageView) findViewById(R.id.ll9_iv11);
        ll9_iv12 = (ImageView) findViewById(R.id.ll9_iv12);
        ll9_iv13 = (ImageView) findViewById(R.id.ll9_iv13);
        ll9_iv14 = (ImageView) findViewById(R.id.ll9_iv14);
        ll9_iv15 = (ImageView) findViewById(R.id.ll9_iv15);
        ll9_iv16 = (ImageView) findViewById(R.id.ll9_iv16);
        ll9_iv17 = (ImageView) findViewById(R.id.ll9_iv17);
        ll9_iv18 = (ImageView) findViewById(R.id.ll9_iv18);
        ll9_iv19 = (ImageView) findViewById(R.id.ll9_iv19);
        ll9_iv20 = (ImageView) findViewById(R.id.ll9_iv20);
    }

    /**
     * Gives each of the 180 row images a new listener of its own row's class. The listeners hold
     * no state, and each one finds out which image was hit from the view id inside onClick.
     */
    void SetOnclick() {
        ll1_iv1.setOnClickListener(new ll1Click());
        ll1_iv2.setOnClickListener(new ll1Click());
        ll1_iv3.setOnClickListener(new ll1Click());
        ll1_iv4.setOnClickListener(new ll1Click());
        ll1_iv5.setOnClickListener(new ll1Click());
        ll1_iv6.setOnClickListener(new ll1Click());
        ll1_iv7.setOnClickListener(new ll1Click());
        ll1_iv8.setOnClickListener(new ll1Click());
        ll1_iv9.setOnClickListener(new ll1Click());
        ll1_iv10.setOnClickListener(new ll1Click());
        ll1_iv11.setOnClickListener(new ll1Click());
        ll1_iv12.setOnClickListener(new ll1Click());
        ll1_iv13.setOnClickListener(new ll1Click());
        ll1_iv14.setOnClickListener(new ll1Click());
        ll1_iv15.setOnClickListener(new ll1Click());
        ll1_iv16.setOnClickListener(new ll1Click());
        ll1_iv17.setOnClickListener(new ll1Click());
        ll1_iv18.setOnClickListener(new ll1Click());
        ll1_iv19.setOnClickListener(new ll1Click());
        ll1_iv20.setOnClickListener(new ll1Click());

        // Every ll2 image must get ll2Click. An image paired with another row's class would
        // measure that other row, and the switch there would match no case for this image's id.
        ll2_iv1.setOnClickListener(new ll2Click());
        ll2_iv2.setOnClickListener(new ll2Click());
        ll2_iv3.setOnClickListener(new ll2Click());
        ll2_iv4.setOnClickListener(new ll2Click());
        ll2_iv5.setOnClickListener(new ll2Click());
        ll2_iv6.setOnClickListener(new ll2Click());
        ll2_iv7.setOnClickListener(new ll2Click());
        ll2_iv8.setOnClickListener(new ll2Click());
        ll2_iv9.setOnClickListener(new ll2Click());
        ll2_iv10.setOnClickListener(new ll2Click());
        ll2_iv11.setOnClickListener(new ll2Click());
        ll2_iv12.setOnClickListener(new ll2Click());
        ll2_iv13.setOnClickListener(new ll2Click());
        ll2_iv14.setOnClickListener(new ll2Click());
        ll2_iv15.setOnClickListener(new ll2Click());
        ll2_iv16.setOnClickListener(new ll2Click());
        ll2_iv17.setOnClickListener(new ll2Click());
        ll2_iv18.setOnClickListener(new ll2Click());
        ll2_iv19.setOnClickListener(new ll2Click());
        ll2_iv20.setOnClickListener(new ll2Click());

        // Row ll3 images go to ll3Click, which measures ll3 and passes tag 2.
        ll3_iv1.setOnClickListener(new ll3Click());
        ll3_iv2.setOnClickListener(new ll3Click());
        ll3_iv3.setOnClickListener(new ll3Click());
        ll3_iv4.setOnClickListener(new ll3Click());
        ll3_iv5.setOnClickListener(new ll3Click());
        ll3_iv6.setOnClickListener(new ll3Click());
        ll3_iv7.setOnClickListener(new ll3Click());
        ll3_iv8.setOnClickListener(new ll3Click());
        ll3_iv9.setOnClickListener(new ll3Click());
        ll3_iv10.setOnClickListener(new ll3Click());
        ll3_iv11.setOnClickListener(new ll3Click());
        ll3_iv12.setOnClickListener(new ll3Click());
        ll3_iv13.setOnClickListener(new ll3Click());
        ll3_iv14.setOnClickListener(new ll3Click());
        ll3_iv15.setOnClickListener(new ll3Click());
        ll3_iv16.setOnClickListener(new ll3Click());
        ll3_iv17.setOnClickListener(new ll3Click());
        ll3_iv18.setOnClickListener(new ll3Click());
        ll3_iv19.setOnClickListener(new ll3Click());
        ll3_iv20.setOnClickListener(new ll3Click());

        // Row ll4 images go to ll4Click, which measures ll4 and passes tag 3.
        ll4_iv1.setOnClickListener(new ll4Click());
        ll4_iv2.setOnClickListener(new ll4Click());
        ll4_iv3.setOnClickListener(new ll4Click());
        ll4_iv4.setOnClickListener(new ll4Click());
        ll4_iv5.setOnClickListener(new ll4Click());
        ll4_iv6.setOnClickListener(new ll4Click());
        ll4_iv7.setOnClickListener(new ll4Click());
        ll4_iv8.setOnClickListener(new ll4Click());
        ll4_iv9.setOnClickListener(new ll4Click());
        ll4_iv10.setOnClickListener(new ll4Click());
        ll4_iv11.setOnClickListener(new ll4Click());
        ll4_iv12.setOnClickListener(new ll4Click());
        ll4_iv13.setOnClickListener(new ll4Click());
        ll4_iv14.setOnClickListener(new ll4Click());
        ll4_iv15.setOnClickListener(new ll4Click());
        ll4_iv16.setOnClickListener(new ll4Click());
        ll4_iv17.setOnClickListener(new ll4Click());
        ll4_iv18.setOnClickListener(new ll4Click());
        ll4_iv19.setOnClickListener(new ll4Click());
        ll4_iv20.setOnClickListener(new ll4Click());

        // Row ll5 images go to ll5Click, which measures ll5 and passes tag 4.
        ll5_iv1.setOnClickListener(new ll5Click());
        ll5_iv2.setOnClickListener(new ll5Click());
        ll5_iv3.setOnClickListener(new ll5Click());
        ll5_iv4.setOnClickListener(new ll5Click());
        ll5_iv5.setOnClickListener(new ll5Click());
        ll5_iv6.setOnClickListener(new ll5Click());
        ll5_iv7.setOnClickListener(new ll5Click());
        ll5_iv8.setOnClickListener(new ll5Click());
        ll5_iv9.setOnClickListener(new ll5Click());
        ll5_iv10.setOnClickListener(new ll5Click());
        ll5_iv11.setOnClickListener(new ll5Click());
        ll5_iv12.setOnClickListener(new ll5Click());
        ll5_iv13.setOnClickListener(new ll5Click());
        ll5_iv14.setOnClickListener(new ll5Click());
        ll5_iv15.setOnClickListener(new ll5Click());
        ll5_iv16.setOnClickListener(new ll5Click());
        ll5_iv17.setOnClickListener(new ll5Click());
        ll5_iv18.setOnClickListener(new ll5Click());
        ll5_iv19.setOnClickListener(new ll5Click());
        ll5_iv20.setOnClickListener(new ll5Click());

        // Row ll6 images go to ll6Click, which measures ll6 and passes tag 5.
        ll6_iv1.setOnClickListener(new ll6Click());
        ll6_iv2.setOnClickListener(new ll6Click());
        ll6_iv3.setOnClickListener(new ll6Click());
        ll6_iv4.setOnClickListener(new ll6Click());
        ll6_iv5.setOnClickListener(new ll6Click());
        ll6_iv6.setOnClickListener(new ll6Click());
        ll6_iv7.setOnClickListener(new ll6Click());
        ll6_iv8.setOnClickListener(new ll6Click());
        ll6_iv9.setOnClickListener(new ll6Click());
        ll6_iv10.setOnClickListener(new ll6Click());
        ll6_iv11.setOnClickListener(new ll6Click());
        ll6_iv12.setOnClickListener(new ll6Click());
        ll6_iv13.setOnClickListener(new ll6Click());
        ll6_iv14.setOnClickListener(new ll6Click());
        ll6_iv15.setOnClickListener(new ll6Click());
        ll6_iv16.setOnClickListener(new ll6Click());
        ll6_iv17.setOnClickListener(new ll6Click());
        ll6_iv18.setOnClickListener(new ll6Click());
        ll6_iv19.setOnClickListener(new ll6Click());
        ll6_iv20.setOnClickListener(new ll6Click());

        // Row ll7 images go to ll7Click, which measures ll7 and passes tag 6.
        ll7_iv1.setOnClickListener(new ll7Click());
        ll7_iv2.setOnClickListener(new ll7Click());
        ll7_iv3.setOnClickListener(new ll7Click());
        ll7_iv4.setOnClickListener(new ll7Click());
        ll7_iv5.setOnClickListener(new ll7Click());
        ll7_iv6.setOnClickListener(new ll7Click());
        ll7_iv7.setOnClickListener(new ll7Click());
        ll7_iv8.setOnClickListener(new ll7Click());
        ll7_iv9.setOnClickListener(new ll7Click());
        ll7_iv10.setOnClickListener(new ll7Click());
        ll7_iv11.setOnClickListener(new ll7Click());
        ll7_iv12.setOnClickListener(new ll7Click());
        ll7_iv13.setOnClickListener(new ll7Click());
        ll7_iv14.setOnClickListener(new ll7Click());
        ll7_iv15.setOnClickListener(new ll7Click());
        ll7_iv16.setOnClickListener(new ll7Click());
        ll7_iv17.setOnClickListener(new ll7Click());
        ll7_iv18.setOnClickListener(new ll7Click());
        ll7_iv19.setOnClickListener(new ll7Click());
        ll7_iv20.setOnClickListener(new ll7Click());

        // Row ll8 images go to ll8Click, which measures ll8 and passes tag 7.
        ll8_iv1.setOnClickListener(new ll8Click());
        ll8_iv2.setOnClickListener(new ll8Click());
        ll8_iv3.setOnClickListener(new ll8Click());
        ll8_iv4.setOnClickListener(new ll8Click());
        ll8_iv5.setOnClickListener(new ll8Click());
        ll8_iv6.setOnClickListener(new ll8Click());
        ll8_iv7.setOnClickListener(new ll8Click());
        ll8_iv8.setOnClickListener(new ll8Click());
        ll8_iv9.setOnClickListener(new ll8Click());
        ll8_iv10.setOnClickListener(new ll8Click());
        ll8_iv11.setOnClickListener(new ll8Click());
        ll8_iv12.setOnClickListener(new ll8Click());
        ll8_iv13.setOnClickListener(new ll8Click());
        ll8_iv14.setOnClickListener(new ll8Click());
        ll8_iv15.setOnClickListener(new ll8Click());
        ll8_iv16.setOnClickListener(new ll8Click());
        ll8_iv17.setOnClickListener(new ll8Click());
        ll8_iv18.setOnClickListener(new ll8Click());
        ll8_iv19.setOnClickListener(new ll8Click());
        ll8_iv20.setOnClickListener(new ll8Click());

        // Row ll9 images go to ll9Click, which measures ll9 and passes tag 8.
        ll9_iv1.setOnClickListener(new ll9Click());
        ll9_iv2.setOnClickListener(new ll9Click());
        ll9_iv3.setOnClickListener(new ll9Click());
        ll9_iv4.setOnClickListener(new ll9Click());
        ll9_iv5.setOnClickListener(new ll9Click());
        ll9_iv6.setOnClickListener(new ll9Click());
        ll9_iv7.setOnClickListener(new ll9Click());
        ll9_iv8.setOnClickListener(new ll9Click());
        ll9_iv9.setOnClickListener(new ll9Click());
        ll9_iv10.setOnClickListener(new ll9Click());
        ll9_iv11.setOnClickListener(new ll9Click());
        ll9_iv12.setOnClickListener(new ll9Click());
        ll9_iv13.setOnClickListener(new ll9Click());
        ll9_iv14.setOnClickListener(new ll9Click());
        ll9_iv15.setOnClickListener(new ll9Click());
        ll9_iv16.setOnClickListener(new ll9Click());
        ll9_iv17.setOnClickListener(new ll9Click());
        ll9_iv18.setOnClickListener(new ll9Click());
        ll9_iv19.setOnClickListener(new ll9Click());
        ll9_iv20.setOnClickListener(new ll9Click());

    }

    /**
     * Prepares the shared lists for row ll1. It reads the screen position of both views of each of
     * the ten pairs, then rebuilds LstView, LstView2, LstFromY and LstToY so that entry k of each
     * refers to ll1_iv(k+1) and its partner ll1_iv(k+11). It runs on a click, after the layout has
     * been placed, so the positions are real.
     */
    void getll1Location() {
        ll1_iv1.getLocationOnScreen(location1);
        ll1_iv11.getLocationOnScreen(location12);
        ll1_iv2.getLocationOnScreen(location2);
        ll1_iv12.getLocationOnScreen(location22);
        ll1_iv3.getLocationOnScreen(location3);
        ll1_iv13.getLocationOnScreen(location32);
        ll1_iv4.getLocationOnScreen(location4);
        ll1_iv14.getLocationOnScreen(location42);
        ll1_iv5.getLocationOnScreen(location5);
        ll1_iv15.getLocationOnScreen(location52);
        ll1_iv6.getLocationOnScreen(location6);
        ll1_iv16.getLocationOnScreen(location62);
        ll1_iv7.getLocationOnScreen(location7);
        ll1_iv17.getLocationOnScreen(location72);
        ll1_iv8.getLocationOnScreen(location8);
        ll1_iv18.getLocationOnScreen(location82);
        ll1_iv9.getLocationOnScreen(location9);
        ll1_iv19.getLocationOnScreen(location92);
        ll1_iv10.getLocationOnScreen(location10);
        ll1_iv20.getLocationOnScreen(location102);

        // The lists are cleared before the adds. Without this, they would grow by ten entries on
        // every click, and SetAnimotion, which indexes from LstView2.size(), would reach entries
        // left over from an earlier row.
        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        // The add order fixes the index mapping: index 0 is iv1 and index 9 is iv10. SetAnimotion
        // counts pairs from index 9 downward, so the digit grows from the iv10 end of the row.
        LstView.add(ll1_iv1);
        LstView.add(ll1_iv2);
        LstView.add(ll1_iv3);
        LstView.add(ll1_iv4);
        LstView.add(ll1_iv5);
        LstView.add(ll1_iv6);
        LstView.add(ll1_iv7);
        LstView.add(ll1_iv8);
        LstView.add(ll1_iv9);
        LstView.add(ll1_iv10);

        LstView2.add(ll1_iv11);
        LstView2.add(ll1_iv12);
        LstView2.add(ll1_iv13);
        LstView2.add(ll1_iv14);
        LstView2.add(ll1_iv15);
        LstView2.add(ll1_iv16);
        LstView2.add(ll1_iv17);
        LstView2.add(ll1_iv18);
        LstView2.add(ll1_iv19);
        LstView2.add(ll1_iv20);

        // Only index 1, the y coordinate, is kept. The slide in Animation is purely vertical, so x
        // is never needed.
        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        // LstToY is filled from the partner buffers in the same pair order, so LstToY minus
        // LstFromY at index k is the vertical distance between the two views of pair k. For
        // example, 700 and 400 give a slide of 300 pixels.
        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Does the same preparation as getll1Location for row ll2. It overwrites the shared buffers
     * and lists, so SetAnimotion works on ll2 until another row is measured.
     */
    void getll2Location() {
        ll2_iv1.getLocationOnScreen(location1);
        ll2_iv11.getLocationOnScreen(location12);
        ll2_iv2.getLocationOnScreen(location2);
        ll2_iv12.getLocationOnScreen(location22);
        ll2_iv3.getLocationOnScreen(location3);
        ll2_iv13.getLocationOnScreen(location32);
        ll2_iv4.getLocationOnScreen(location4);
        ll2_iv14.getLocationOnScreen(location42);
        ll2_iv5.getLocationOnScreen(location5);
        ll2_iv15.getLocationOnScreen(location52);
        ll2_iv6.getLocationOnScreen(location6);
        ll2_iv16.getLocationOnScreen(location62);
        ll2_iv7.getLocationOnScreen(location7);
        ll2_iv17.getLocationOnScreen(location72);
        ll2_iv8.getLocationOnScreen(location8);
        ll2_iv18.getLocationOnScreen(location82);
        ll2_iv9.getLocationOnScreen(location9);
        ll2_iv19.getLocationOnScreen(location92);
        ll2_iv10.getLocationOnScreen(location10);
        ll2_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll2_iv1);
        LstView.add(ll2_iv2);
        LstView.add(ll2_iv3);
        LstView.add(ll2_iv4);
        LstView.add(ll2_iv5);
        LstView.add(ll2_iv6);
        LstView.add(ll2_iv7);
        LstView.add(ll2_iv8);
        LstView.add(ll2_iv9);
        LstView.add(ll2_iv10);

        LstView2.add(ll2_iv11);
        LstView2.add(ll2_iv12);
        LstView2.add(ll2_iv13);
        LstView2.add(ll2_iv14);
        LstView2.add(ll2_iv15);
        LstView2.add(ll2_iv16);
        LstView2.add(ll2_iv17);
        LstView2.add(ll2_iv18);
        LstView2.add(ll2_iv19);
        LstView2.add(ll2_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Row ll3 version. Its four lists end up describing ll3_iv1 to ll3_iv10 and their partners
     * ll3_iv11 to ll3_iv20, in that order.
     */
    void getll3Location() {
        ll3_iv1.getLocationOnScreen(location1);
        ll3_iv11.getLocationOnScreen(location12);
        ll3_iv2.getLocationOnScreen(location2);
        ll3_iv12.getLocationOnScreen(location22);
        ll3_iv3.getLocationOnScreen(location3);
        ll3_iv13.getLocationOnScreen(location32);
        ll3_iv4.getLocationOnScreen(location4);
        ll3_iv14.getLocationOnScreen(location42);
        ll3_iv5.getLocationOnScreen(location5);
        ll3_iv15.getLocationOnScreen(location52);
        ll3_iv6.getLocationOnScreen(location6);
        ll3_iv16.getLocationOnScreen(location62);
        ll3_iv7.getLocationOnScreen(location7);
        ll3_iv17.getLocationOnScreen(location72);
        ll3_iv8.getLocationOnScreen(location8);
        ll3_iv18.getLocationOnScreen(location82);
        ll3_iv9.getLocationOnScreen(location9);
        ll3_iv19.getLocationOnScreen(location92);
        ll3_iv10.getLocationOnScreen(location10);
        ll3_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll3_iv1);
        LstView.add(ll3_iv2);
        LstView.add(ll3_iv3);
        LstView.add(ll3_iv4);
        LstView.add(ll3_iv5);
        LstView.add(ll3_iv6);
        LstView.add(ll3_iv7);
        LstView.add(ll3_iv8);
        LstView.add(ll3_iv9);
        LstView.add(ll3_iv10);

        LstView2.add(ll3_iv11);
        LstView2.add(ll3_iv12);
        LstView2.add(ll3_iv13);
        LstView2.add(ll3_iv14);
        LstView2.add(ll3_iv15);
        LstView2.add(ll3_iv16);
        LstView2.add(ll3_iv17);
        LstView2.add(ll3_iv18);
        LstView2.add(ll3_iv19);
        LstView2.add(ll3_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);

    }

    /**
     * Row ll4 version. The pairing of buffers to views is the same in all nine methods, so a
     * change to how pairs are formed has to be made in each of them.
     */
    void getll4Location() {
        ll4_iv1.getLocationOnScreen(location1);
        ll4_iv11.getLocationOnScreen(location12);
        ll4_iv2.getLocationOnScreen(location2);
        ll4_iv12.getLocationOnScreen(location22);
        ll4_iv3.getLocationOnScreen(location3);
        ll4_iv13.getLocationOnScreen(location32);
        ll4_iv4.getLocationOnScreen(location4);
        ll4_iv14.getLocationOnScreen(location42);
        ll4_iv5.getLocationOnScreen(location5);
        ll4_iv15.getLocationOnScreen(location52);
        ll4_iv6.getLocationOnScreen(location6);
        ll4_iv16.getLocationOnScreen(location62);
        ll4_iv7.getLocationOnScreen(location7);
        ll4_iv17.getLocationOnScreen(location72);
        ll4_iv8.getLocationOnScreen(location8);
        ll4_iv18.getLocationOnScreen(location82);
        ll4_iv9.getLocationOnScreen(location9);
        ll4_iv19.getLocationOnScreen(location92);
        ll4_iv10.getLocationOnScreen(location10);
        ll4_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll4_iv1);
        LstView.add(ll4_iv2);
        LstView.add(ll4_iv3);
        LstView.add(ll4_iv4);
        LstView.add(ll4_iv5);
        LstView.add(ll4_iv6);
        LstView.add(ll4_iv7);
        LstView.add(ll4_iv8);
        LstView.add(ll4_iv9);
        LstView.add(ll4_iv10);

        LstView2.add(ll4_iv11);
        LstView2.add(ll4_iv12);
        LstView2.add(ll4_iv13);
        LstView2.add(ll4_iv14);
        LstView2.add(ll4_iv15);
        LstView2.add(ll4_iv16);
        LstView2.add(ll4_iv17);
        LstView2.add(ll4_iv18);
        LstView2.add(ll4_iv19);
        LstView2.add(ll4_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Row ll5 version. The twenty getLocationOnScreen calls run before the lists are cleared, but
     * they only write the location arrays, so their order relative to the clears does not matter.
     */
    void getll5Location() {
        ll5_iv1.getLocationOnScreen(location1);
        ll5_iv11.getLocationOnScreen(location12);
        ll5_iv2.getLocationOnScreen(location2);
        ll5_iv12.getLocationOnScreen(location22);
        ll5_iv3.getLocationOnScreen(location3);
        ll5_iv13.getLocationOnScreen(location32);
        ll5_iv4.getLocationOnScreen(location4);
        ll5_iv14.getLocationOnScreen(location42);
        ll5_iv5.getLocationOnScreen(location5);
        ll5_iv15.getLocationOnScreen(location52);
        ll5_iv6.getLocationOnScreen(location6);
        ll5_iv16.getLocationOnScreen(location62);
        ll5_iv7.getLocationOnScreen(location7);
        ll5_iv17.getLocationOnScreen(location72);
        ll5_iv8.getLocationOnScreen(location8);
        ll5_iv18.getLocationOnScreen(location82);
        ll5_iv9.getLocationOnScreen(location9);
        ll5_iv19.getLocationOnScreen(location92);
        ll5_iv10.getLocationOnScreen(location10);
        ll5_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll5_iv1);
        LstView.add(ll5_iv2);
        LstView.add(ll5_iv3);
        LstView.add(ll5_iv4);
        LstView.add(ll5_iv5);
        LstView.add(ll5_iv6);
        LstView.add(ll5_iv7);
        LstView.add(ll5_iv8);
        LstView.add(ll5_iv9);
        LstView.add(ll5_iv10);

        LstView2.add(ll5_iv11);
        LstView2.add(ll5_iv12);
        LstView2.add(ll5_iv13);
        LstView2.add(ll5_iv14);
        LstView2.add(ll5_iv15);
        LstView2.add(ll5_iv16);
        LstView2.add(ll5_iv17);
        LstView2.add(ll5_iv18);
        LstView2.add(ll5_iv19);
        LstView2.add(ll5_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Row ll6 version. The values are screen coordinates, so a shared offset like the status bar
     * is included in both y values of a pair and drops out of their difference.
     */
    void getll6Location() {
        ll6_iv1.getLocationOnScreen(location1);
        ll6_iv11.getLocationOnScreen(location12);
        ll6_iv2.getLocationOnScreen(location2);
        ll6_iv12.getLocationOnScreen(location22);
        ll6_iv3.getLocationOnScreen(location3);
        ll6_iv13.getLocationOnScreen(location32);
        ll6_iv4.getLocationOnScreen(location4);
        ll6_iv14.getLocationOnScreen(location42);
        ll6_iv5.getLocationOnScreen(location5);
        ll6_iv15.getLocationOnScreen(location52);
        ll6_iv6.getLocationOnScreen(location6);
        ll6_iv16.getLocationOnScreen(location62);
        ll6_iv7.getLocationOnScreen(location7);
        ll6_iv17.getLocationOnScreen(location72);
        ll6_iv8.getLocationOnScreen(location8);
        ll6_iv18.getLocationOnScreen(location82);
        ll6_iv9.getLocationOnScreen(location9);
        ll6_iv19.getLocationOnScreen(location92);
        ll6_iv10.getLocationOnScreen(location10);
        ll6_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll6_iv1);
        LstView.add(ll6_iv2);
        LstView.add(ll6_iv3);
        LstView.add(ll6_iv4);
        LstView.add(ll6_iv5);
        LstView.add(ll6_iv6);
        LstView.add(ll6_iv7);
        LstView.add(ll6_iv8);
        LstView.add(ll6_iv9);
        LstView.add(ll6_iv10);

        LstView2.add(ll6_iv11);
        LstView2.add(ll6_iv12);
        LstView2.add(ll6_iv13);
        LstView2.add(ll6_iv14);
        LstView2.add(ll6_iv15);
        LstView2.add(ll6_iv16);
        LstView2.add(ll6_iv17);
        LstView2.add(ll6_iv18);
        LstView2.add(ll6_iv19);
        LstView2.add(ll6_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Row ll7 version. Pair k here is ll7_iv(k+1) with ll7_iv(k+11), and its two y values land at
     * index k of LstFromY and LstToY.
     */
    void getll7Location() {
        ll7_iv1.getLocationOnScreen(location1);
        ll7_iv11.getLocationOnScreen(location12);
        ll7_iv2.getLocationOnScreen(location2);
        ll7_iv12.getLocationOnScreen(location22);
        ll7_iv3.getLocationOnScreen(location3);
        ll7_iv13.getLocationOnScreen(location32);
        ll7_iv4.getLocationOnScreen(location4);
        ll7_iv14.getLocationOnScreen(location42);
        ll7_iv5.getLocationOnScreen(location5);
        ll7_iv15.getLocationOnScreen(location52);
        ll7_iv6.getLocationOnScreen(location6);
        ll7_iv16.getLocationOnScreen(location62);
        ll7_iv7.getLocationOnScreen(location7);
        ll7_iv17.getLocationOnScreen(location72);
        ll7_iv8.getLocationOnScreen(location8);
        ll7_iv18.getLocationOnScreen(location82);
        ll7_iv9.getLocationOnScreen(location9);
        ll7_iv19.getLocationOnScreen(location92);
        ll7_iv10.getLocationOnScreen(location10);
        ll7_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll7_iv1);
        LstView.add(ll7_iv2);
        LstView.add(ll7_iv3);
        LstView.add(ll7_iv4);
        LstView.add(ll7_iv5);
        LstView.add(ll7_iv6);
        LstView.add(ll7_iv7);
        LstView.add(ll7_iv8);
        LstView.add(ll7_iv9);
        LstView.add(ll7_iv10);

        LstView2.add(ll7_iv11);
        LstView2.add(ll7_iv12);
        LstView2.add(ll7_iv13);
        LstView2.add(ll7_iv14);
        LstView2.add(ll7_iv15);
        LstView2.add(ll7_iv16);
        LstView2.add(ll7_iv17);
        LstView2.add(ll7_iv18);
        LstView2.add(ll7_iv19);
        LstView2.add(ll7_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Row ll8 version. An invisible view keeps its layout position, so hidden images are measured
     * as well. That is what lets a slide head for the spot of a partner that is not being shown.
     */
    void getll8Location() {
        ll8_iv1.getLocationOnScreen(location1);
        ll8_iv11.getLocationOnScreen(location12);
        ll8_iv2.getLocationOnScreen(location2);
        ll8_iv12.getLocationOnScreen(location22);
        ll8_iv3.getLocationOnScreen(location3);
        ll8_iv13.getLocationOnScreen(location32);
        ll8_iv4.getLocationOnScreen(location4);
        ll8_iv14.getLocationOnScreen(location42);
        ll8_iv5.getLocationOnScreen(location5);
        ll8_iv15.getLocationOnScreen(location52);
        ll8_iv6.getLocationOnScreen(location6);
        ll8_iv16.getLocationOnScreen(location62);
        ll8_iv7.getLocationOnScreen(location7);
        ll8_iv17.getLocationOnScreen(location72);
        ll8_iv8.getLocationOnScreen(location8);
        ll8_iv18.getLocationOnScreen(location82);
        ll8_iv9.getLocationOnScreen(location9);
        ll8_iv19.getLocationOnScreen(location92);
        ll8_iv10.getLocationOnScreen(location10);
        ll8_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll8_iv1);
        LstView.add(ll8_iv2);
        LstView.add(ll8_iv3);
        LstView.add(ll8_iv4);
        LstView.add(ll8_iv5);
        LstView.add(ll8_iv6);
        LstView.add(ll8_iv7);
        LstView.add(ll8_iv8);
        LstView.add(ll8_iv9);
        LstView.add(ll8_iv10);

        LstView2.add(ll8_iv11);
        LstView2.add(ll8_iv12);
        LstView2.add(ll8_iv13);
        LstView2.add(ll8_iv14);
        LstView2.add(ll8_iv15);
        LstView2.add(ll8_iv16);
        LstView2.add(ll8_iv17);
        LstView2.add(ll8_iv18);
        LstView2.add(ll8_iv19);
        LstView2.add(ll8_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Row ll9 version, the last of the nine. After it returns, all four lists hold ten entries
     * that describe ll9 only.
     */
    void getll9Location() {
        ll9_iv1.getLocationOnScreen(location1);
        ll9_iv11.getLocationOnScreen(location12);
        ll9_iv2.getLocationOnScreen(location2);
        ll9_iv12.getLocationOnScreen(location22);
        ll9_iv3.getLocationOnScreen(location3);
        ll9_iv13.getLocationOnScreen(location32);
        ll9_iv4.getLocationOnScreen(location4);
        ll9_iv14.getLocationOnScreen(location42);
        ll9_iv5.getLocationOnScreen(location5);
        ll9_iv15.getLocationOnScreen(location52);
        ll9_iv6.getLocationOnScreen(location6);
        ll9_iv16.getLocationOnScreen(location62);
        ll9_iv7.getLocationOnScreen(location7);
        ll9_iv17.getLocationOnScreen(location72);
        ll9_iv8.getLocationOnScreen(location8);
        ll9_iv18.getLocationOnScreen(location82);
        ll9_iv9.getLocationOnScreen(location9);
        ll9_iv19.getLocationOnScreen(location92);
        ll9_iv10.getLocationOnScreen(location10);
        ll9_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll9_iv1);
        LstView.add(ll9_iv2);
        LstView.add(ll9_iv3);
        LstView.add(ll9_iv4);
        LstView.add(ll9_iv5);
        LstView.add(ll9_iv6);
        LstView.add(ll9_iv7);
        LstView.add(ll9_iv8);
        LstView.add(ll9_iv9);
        LstView.add(ll9_iv10);

        LstView2.add(ll9_iv11);
        LstView2.add(ll9_iv12);
        LstView2.add(ll9_iv13);
        LstView2.add(ll9_iv14);
        LstView2.add(ll9_iv15);
        LstView2.add(ll9_iv16);
        LstView2.add(ll9_iv17);
        LstView2.add(ll9_iv18);
        LstView2.add(ll9_iv19);
        LstView2.add(ll9_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Starts one slide for each pair whose state must change to reach the clicked target. count
     * encodes the target: 1 to 10 means set the digit to count, and 11 to 20 means set it to 20
     * minus count. start is the row's current digit. Both loops read index 9 - i, written as
     * LstView2.size() - i - 1, so they work from the iv10 end of the row.
     */
    void SetAnimotion(int count, int start, int type) {
        // Raising branch: pairs start to count - 1, counted from the end, move into second-half
        // state. For example, with digit 2 and a click on iv8 (count 3), only i = 2 runs, giving
        // index 7. If start is already count or more, the loop is empty, nothing animates, and the
        // digit, label and speech stay unchanged.
        if (count < 11) {
            for (int i = start; i < count; i++) {
                // The first-half view of the pair moves, with its own y as begin and the partner's
                // y as end, so it travels to where its partner sits.
                Animation(LstView.get(LstView2.size() - i - 1), LstFromY.get(LstView2.size() - i - 1), LstToY.get(LstView2.size() - i - 1), count, type);
            }
        } else {
            // Lowering branch: the target is 20 - count, and pairs from the target up to start - 1
            // move back to first-half state. For example, with digit 5 and a click on iv18 (count
            // 18), i runs 2, 3 and 4, giving indexes 7, 6 and 5. If the target is not below start,
            // the loop is empty and nothing happens.
            for (int i = 20 - count; i < start; i++) {

                // Here the roles swap: the second-half view moves, taking its own y from LstToY as
                // begin and the first-half y from LstFromY as end. For example, at index 7, iv18
                // slides to the y of iv8.
                Animation(LstView2.get(LstView2.size() - i - 1), LstToY.get(LstView2.size() - i - 1), LstFromY.get(LstView2.size() - i - 1), count, type);

            }
        }
    }

    /**
     * Moves one view and attaches the listener that applies the row's new state. begin and end
     * arrive as Integer values widened to float. count and startTag are final so the anonymous
     * listener can capture them.
     */
    void Animation(View iv, float begin, float end, final int count, final int startTag) {
        // Each slide makes its own pair of ten-element copies. A click that moves five pairs makes
        // five pairs of copies with the same contents.
        final List<View> rowViews = new ArrayList<>(LstView);
        final List<View> rowViews2 = new ArrayList<>(LstView2);
        // The y deltas are offsets from the view's own layout position, so starting at 0 and
        // ending at end - begin places it exactly over its partner. For example, begin 400 and end
        // 700 give 300, a move toward larger screen y. The swapped arguments from the lowering
        // branch give -300, and the x deltas stay 0.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, end - begin);
        // No fill-after is set, so when the 150 ms are up the view returns to its layout spot. At
        // that moment onAnimationEnd hides it and shows its partner, which is what makes the move
        // appear to stay.
        animation.setDuration(150);
        iv.startAnimation(animation);
        // The listener is attached right after startAnimation on the same thread. The animation
        // only advances when the view is next drawn, so the end callback still reaches this
        // listener.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Runs once for each view animated in the batch. What it writes depends only on count
            // and startTag, so every run leaves the same visibility, value and label. It uses
            // copies of LstView and LstView2 taken when the animation was set up, so it always
            // updates the row that was clicked.
            @Override
            public void onAnimationEnd(Animation animation) {
                // str and start are rebuilt from count on each run. Here start is the new digit,
                // not the start argument that SetAnimotion received.
                String str = "";
                int start = 0;
                // Raising branch: the last count first-half views are hidden and their partners
                // shown, which covers every pair up to the new digit, including pairs that were
                // already in that state. For example, count 3 hides iv10, iv9 and iv8 and shows
                // iv20, iv19 and iv18, leaving the other seven pairs untouched.
                if (count < 11) {
                    start = count;
                    for (int i = 0; i < count; i++) {
                        rowViews.get(rowViews.size() - i - 1).setVisibility(View.INVISIBLE);
                        // This line is indexed with rowViews.size() as well. Both lists have 10
                        // entries, so each upper view stays paired with its own partner.
                        rowViews2.get(rowViews.size() - i - 1).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Lowering branch: the first count - 10 pairs go back to first-half state, and
                    // the last 20 - count pairs keep their second-half view. For example, count 18
                    // runs i from 0 to 7, hiding iv11 to iv18 and showing iv1 to iv8, which leaves
                    // iv19 and iv20 for the stored digit 2. Count 20 resets all ten pairs and
                    // gives 0.
                    start = 20 - count;
                    for (int i = 0; i < count - 10; i++) {
                        rowViews2.get(i).setVisibility(View.INVISIBLE);
                        rowViews.get(i).setVisibility(View.VISIBLE);
                    }
                }

                // startTag selects the row's digit field, its label and the spoken place word.
                // Tags 0 to 5 put the digit before hundred-thousands, ten-thousands, thousands,
                // hundreds, tens or nothing. Tags 6 to 8 put the tenths, hundredths or thousandths
                // phrase before the digit, following Chinese word order. Any other tag updates
                // nothing and speaks the empty string.
                if (startTag == 0) {
                    count_ll1 = start;
                    // The label text comes from concatenating the digit with an empty string, so a
                    // digit of 10 shows two characters.
                    tv1.setText(count_ll1 + "");
                    str = count_ll1 + "十万";
                } else if (startTag == 1) {
                    count_ll2 = start;
                    tv2.setText(count_ll2 + "");
                    str = count_ll2 + "万";
                } else if (startTag == 2) {
                    count_ll3 = start;
                    str = count_ll3 + "千";
                    tv3.setText(count_ll3 + "");
                } else if (startTag == 3) {
                    count_ll4 = start;
                    str = count_ll4 + "百";
                    tv4.setText(count_ll4 + "");
                } else if (startTag == 4) {
                    count_ll5 = start;
                    str = count_ll5 + "十";
                    tv5.setText(count_ll5 + "");
                } else if (startTag == 5) {
                    count_ll6 = start;
                    // The units row speaks the bare digit, with no place word.
                    str = count_ll6 + "";
                    tv6.setText(count_ll6 + "");
                } else if (startTag == 6) {
                    count_ll7 = start;
                    // The fraction rows reverse the order, so for example digit 3 in row ll7 is
                    // spoken as the tenths phrase followed by 3.
                    str = "十分之" + count_ll7;
                    tv7.setText(count_ll7 + "");
                } else if (startTag == 7) {
                    count_ll8 = start;
                    str = "百分之" + count_ll8;
                    tv8.setText(count_ll8 + "");
                } else if (startTag == 8) {
                    count_ll9 = start;
                    str = "千分之" + count_ll9;
                    tv9.setText(count_ll9 + "");
                }
                // Called once per finished slide with the same text, so a click that moves several
                // pairs makes several identical startSpeaking calls, each reporting to
                // mTtsListener.
                mSpeechSynthesizer.startSpeaking(str, mTtsListener);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Handles clicks on every ll1 image. It measures row ll1 into the shared lists, then maps the
     * clicked id to a target for SetAnimotion with the current digit count_ll1 and tag 0.
     * Measuring has to come first, since SetAnimotion reads the lists right away.
     */
    class ll1Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll1Location();
            // The switch on view ids compiles because R.id fields in an application module are
            // constants. In a library module they are not final, and each case would need to
            // become an if test.
            switch (view.getId()) {
                // First-half images map in reverse: iv1 gives 10, iv2 gives 9, and so on down to
                // iv10, which gives 1. Clicking first-half image n therefore asks for digit 11 -
                // n.
                case R.id.ll1_iv1:
                    SetAnimotion(10, count_ll1, 0);
                    break;
                case R.id.ll1_iv2:
                    SetAnimotion(9, count_ll1, 0);
                    break;
                case R.id.ll1_iv3:
                    SetAnimotion(8, count_ll1, 0);
                    break;
                case R.id.ll1_iv4:
                    SetAnimotion(7, count_ll1, 0);
                    break;
                case R.id.ll1_iv5:
                    SetAnimotion(6, count_ll1, 0);
                    break;
                case R.id.ll1_iv6:
                    SetAnimotion(5, count_ll1, 0);
                    break;
                case R.id.ll1_iv7:
                    SetAnimotion(4, count_ll1, 0);
                    break;
                case R.id.ll1_iv8:
                    SetAnimotion(3, count_ll1, 0);
                    break;
                case R.id.ll1_iv9:
                    SetAnimotion(2, count_ll1, 0);
                    break;
                case R.id.ll1_iv10:
                    SetAnimotion(1, count_ll1, 0);
                    break;
                // Second-half images map in order: ivN gives N, which SetAnimotion and
                // onAnimationEnd read as digit 20 - N. So iv11 asks for 9 and iv20 asks for 0.
                case R.id.ll1_iv11:
                    SetAnimotion(11, count_ll1, 0);
                    break;
                case R.id.ll1_iv12:
                    SetAnimotion(12, count_ll1, 0);
                    break;
                case R.id.ll1_iv13:
                    SetAnimotion(13, count_ll1, 0);
                    break;
                case R.id.ll1_iv14:
                    SetAnimotion(14, count_ll1, 0);
                    break;
                case R.id.ll1_iv15:
                    SetAnimotion(15, count_ll1, 0);
                    break;
                case R.id.ll1_iv16:
                    SetAnimotion(16, count_ll1, 0);
                    break;
                case R.id.ll1_iv17:
                    SetAnimotion(17, count_ll1, 0);
                    break;
                case R.id.ll1_iv18:
                    SetAnimotion(18, count_ll1, 0);
                    break;
                case R.id.ll1_iv19:
                    SetAnimotion(19, count_ll1, 0);
                    break;
                case R.id.ll1_iv20:
                    SetAnimotion(20, count_ll1, 0);
                    break;
                // An id outside the twenty row ids leaves the lists measured but starts no slide
                // and changes no digit.
                default:
                    break;
            }
        }
    }

    /**
     * Handles ll2 images. It uses the same id mapping as ll1Click, with count_ll2 as start and tag
     * 1, which writes tv2 and speaks the ten-thousands word.
     */
    class ll2Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll2Location();
            switch (view.getId()) {
                // ll2_iv1 asks for the full digit 10. From digit 0, all ten pairs slide at once,
                // and each slide fires its own end callback.
                case R.id.ll2_iv1:
                    SetAnimotion(10, count_ll2, 1);
                    break;
                case R.id.ll2_iv2:
                    SetAnimotion(9, count_ll2, 1);
                    break;
                case R.id.ll2_iv3:
                    SetAnimotion(8, count_ll2, 1);
                    break;
                case R.id.ll2_iv4:
                    SetAnimotion(7, count_ll2, 1);
                    break;
                case R.id.ll2_iv5:
                    SetAnimotion(6, count_ll2, 1);
                    break;
                case R.id.ll2_iv6:
                    SetAnimotion(5, count_ll2, 1);
                    break;
                case R.id.ll2_iv7:
                    SetAnimotion(4, count_ll2, 1);
                    break;
                case R.id.ll2_iv8:
                    SetAnimotion(3, count_ll2, 1);
                    break;
                case R.id.ll2_iv9:
                    SetAnimotion(2, count_ll2, 1);
                    break;
                case R.id.ll2_iv10:
                    SetAnimotion(1, count_ll2, 1);
                    break;
                // ll2_iv11 asks for digit 9. From digit 10, i runs only 9 in the lowering loop,
                // giving index 0, so iv11 alone slides to the y of iv1 and the digit becomes 9.
                case R.id.ll2_iv11:
                    SetAnimotion(11, count_ll2, 1);
                    break;
                case R.id.ll2_iv12:
                    SetAnimotion(12, count_ll2, 1);
                    break;
                case R.id.ll2_iv13:
                    SetAnimotion(13, count_ll2, 1);
                    break;
                case R.id.ll2_iv14:
                    SetAnimotion(14, count_ll2, 1);
                    break;
                case R.id.ll2_iv15:
                    SetAnimotion(15, count_ll2, 1);
                    break;
                case R.id.ll2_iv16:
                    SetAnimotion(16, count_ll2, 1);
                    break;
                case R.id.ll2_iv17:
                    SetAnimotion(17, count_ll2, 1);
                    break;
                case R.id.ll2_iv18:
                    SetAnimotion(18, count_ll2, 1);
                    break;
                case R.id.ll2_iv19:
                    SetAnimotion(19, count_ll2, 1);
                    break;
                case R.id.ll2_iv20:
                    SetAnimotion(20, count_ll2, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles ll3 images with count_ll3 as start and tag 2, which writes tv3 and speaks the
     * thousands word.
     */
    class ll3Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll3Location();
            switch (view.getId()) {
                case R.id.ll3_iv1:
                    SetAnimotion(10, count_ll3, 2);
                    break;
                case R.id.ll3_iv2:
                    SetAnimotion(9, count_ll3, 2);
                    break;
                case R.id.ll3_iv3:
                    SetAnimotion(8, count_ll3, 2);
                    break;
                case R.id.ll3_iv4:
                    SetAnimotion(7, count_ll3, 2);
                    break;
                case R.id.ll3_iv5:
                    SetAnimotion(6, count_ll3, 2);
                    break;
                case R.id.ll3_iv6:
                    SetAnimotion(5, count_ll3, 2);
                    break;
                case R.id.ll3_iv7:
                    SetAnimotion(4, count_ll3, 2);
                    break;
                case R.id.ll3_iv8:
                    SetAnimotion(3, count_ll3, 2);
                    break;
                case R.id.ll3_iv9:
                    SetAnimotion(2, count_ll3, 2);
                    break;
                // ll3_iv10 asks for digit 1. From digit 0, only i = 0 runs, giving index 9, so
                // iv10 slides to the y of iv20 and the digit becomes 1.
                case R.id.ll3_iv10:
                    SetAnimotion(1, count_ll3, 2);
                    break;
                case R.id.ll3_iv11:
                    SetAnimotion(11, count_ll3, 2);
                    break;
                case R.id.ll3_iv12:
                    SetAnimotion(12, count_ll3, 2);
                    break;
                case R.id.ll3_iv13:
                    SetAnimotion(13, count_ll3, 2);
                    break;
                case R.id.ll3_iv14:
                    SetAnimotion(14, count_ll3, 2);
                    break;
                case R.id.ll3_iv15:
                    SetAnimotion(15, count_ll3, 2);
                    break;
                case R.id.ll3_iv16:
                    SetAnimotion(16, count_ll3, 2);
                    break;
                case R.id.ll3_iv17:
                    SetAnimotion(17, count_ll3, 2);
                    break;
                case R.id.ll3_iv18:
                    SetAnimotion(18, count_ll3, 2);
                    break;
                case R.id.ll3_iv19:
                    SetAnimotion(19, count_ll3, 2);
                    break;
                // ll3_iv20 asks for digit 0. From digit d, the lowering loop runs i from 0 to d -
                // 1, so all d pairs at the iv20 end slide back, and the end callback resets all
                // ten pairs.
                case R.id.ll3_iv20:
                    SetAnimotion(20, count_ll3, 2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles ll4 images with count_ll4 as start and tag 3, which writes tv4 and speaks the
     * hundreds word.
     */
    class ll4Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll4Location();
            switch (view.getId()) {
                case R.id.ll4_iv1:
                    SetAnimotion(10, count_ll4, 3);
                    break;
                case R.id.ll4_iv2:
                    SetAnimotion(9, count_ll4, 3);
                    break;
                case R.id.ll4_iv3:
                    SetAnimotion(8, count_ll4, 3);
                    break;
                case R.id.ll4_iv4:
                    SetAnimotion(7, count_ll4, 3);
                    break;
                // ll4_iv5 asks for digit 6. From digit 4, i runs 4 and 5, giving indexes 5 and 4,
                // so iv6 and iv5 slide toward iv16 and iv15.
                case R.id.ll4_iv5:
                    SetAnimotion(6, count_ll4, 3);
                    break;
                case R.id.ll4_iv6:
                    SetAnimotion(5, count_ll4, 3);
                    break;
                case R.id.ll4_iv7:
                    SetAnimotion(4, count_ll4, 3);
                    break;
                case R.id.ll4_iv8:
                    SetAnimotion(3, count_ll4, 3);
                    break;
                case R.id.ll4_iv9:
                    SetAnimotion(2, count_ll4, 3);
                    break;
                case R.id.ll4_iv10:
                    SetAnimotion(1, count_ll4, 3);
                    break;
                case R.id.ll4_iv11:
                    SetAnimotion(11, count_ll4, 3);
                    break;
                case R.id.ll4_iv12:
                    SetAnimotion(12, count_ll4, 3);
                    break;
                case R.id.ll4_iv13:
                    SetAnimotion(13, count_ll4, 3);
                    break;
                case R.id.ll4_iv14:
                    SetAnimotion(14, count_ll4, 3);
                    break;
                case R.id.ll4_iv15:
                    SetAnimotion(15, count_ll4, 3);
                    break;
                case R.id.ll4_iv16:
                    SetAnimotion(16, count_ll4, 3);
                    break;
                case R.id.ll4_iv17:
                    SetAnimotion(17, count_ll4, 3);
                    break;
                case R.id.ll4_iv18:
                    SetAnimotion(18, count_ll4, 3);
                    break;
                case R.id.ll4_iv19:
                    SetAnimotion(19, count_ll4, 3);
                    break;
                case R.id.ll4_iv20:
                    SetAnimotion(20, count_ll4, 3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles ll5 images with count_ll5 as start and tag 4, which writes tv5 and speaks the tens
     * word.
     */
    class ll5Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll5Location();
            switch (view.getId()) {
                case R.id.ll5_iv1:
                    SetAnimotion(10, count_ll5, 4);
                    break;
                case R.id.ll5_iv2:
                    SetAnimotion(9, count_ll5, 4);
                    break;
                case R.id.ll5_iv3:
                    SetAnimotion(8, count_ll5, 4);
                    break;
                case R.id.ll5_iv4:
                    SetAnimotion(7, count_ll5, 4);
                    break;
                // Asking for the digit the row already shows, such as iv5 at digit 6, leaves both
                // loops empty. No slide starts and no speech is made.
                case R.id.ll5_iv5:
                    SetAnimotion(6, count_ll5, 4);
                    break;
                case R.id.ll5_iv6:
                    SetAnimotion(5, count_ll5, 4);
                    break;
                case R.id.ll5_iv7:
                    SetAnimotion(4, count_ll5, 4);
                    break;
                case R.id.ll5_iv8:
                    SetAnimotion(3, count_ll5, 4);
                    break;
                case R.id.ll5_iv9:
                    SetAnimotion(2, count_ll5, 4);
                    break;
                case R.id.ll5_iv10:
                    SetAnimotion(1, count_ll5, 4);
                    break;
                case R.id.ll5_iv11:
                    SetAnimotion(11, count_ll5, 4);
                    break;
                case R.id.ll5_iv12:
                    SetAnimotion(12, count_ll5, 4);
                    break;
                case R.id.ll5_iv13:
                    SetAnimotion(13, count_ll5, 4);
                    break;
                case R.id.ll5_iv14:
                    SetAnimotion(14, count_ll5, 4);
                    break;
                case R.id.ll5_iv15:
                    SetAnimotion(15, count_ll5, 4);
                    break;
                case R.id.ll5_iv16:
                    SetAnimotion(16, count_ll5, 4);
                    break;
                case R.id.ll5_iv17:
                    SetAnimotion(17, count_ll5, 4);
                    break;
                case R.id.ll5_iv18:
                    SetAnimotion(18, count_ll5, 4);
                    break;
                case R.id.ll5_iv19:
                    SetAnimotion(19, count_ll5, 4);
                    break;
                case R.id.ll5_iv20:
                    SetAnimotion(20, count_ll5, 4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles ll6 images with count_ll6 as start and tag 5, which writes tv6 and speaks the digit
     * with no place word.
     */
    class ll6Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll6Location();
            switch (view.getId()) {
                case R.id.ll6_iv1:
                    SetAnimotion(10, count_ll6, 5);
                    break;
                case R.id.ll6_iv2:
                    SetAnimotion(9, count_ll6, 5);
                    break;
                case R.id.ll6_iv3:
                    SetAnimotion(8, count_ll6, 5);
                    break;
                case R.id.ll6_iv4:
                    SetAnimotion(7, count_ll6, 5);
                    break;
                case R.id.ll6_iv5:
                    SetAnimotion(6, count_ll6, 5);
                    break;
                case R.id.ll6_iv6:
                    SetAnimotion(5, count_ll6, 5);
                    break;
                case R.id.ll6_iv7:
                    SetAnimotion(4, count_ll6, 5);
                    break;
                case R.id.ll6_iv8:
                    SetAnimotion(3, count_ll6, 5);
                    break;
                case R.id.ll6_iv9:
                    SetAnimotion(2, count_ll6, 5);
                    break;
                case R.id.ll6_iv10:
                    SetAnimotion(1, count_ll6, 5);
                    break;
                // ll6_iv11 asks for digit 9, but the lowering loop only runs when 9 is below the
                // current digit. From digit 3, the loop runs from 9 up to 2, does nothing, and the
                // digit stays 3.
                case R.id.ll6_iv11:
                    SetAnimotion(11, count_ll6, 5);
                    break;
                case R.id.ll6_iv12:
                    SetAnimotion(12, count_ll6, 5);
                    break;
                case R.id.ll6_iv13:
                    SetAnimotion(13, count_ll6, 5);
                    break;
                case R.id.ll6_iv14:
                    SetAnimotion(14, count_ll6, 5);
                    break;
                case R.id.ll6_iv15:
                    SetAnimotion(15, count_ll6, 5);
                    break;
                case R.id.ll6_iv16:
                    SetAnimotion(16, count_ll6, 5);
                    break;
                case R.id.ll6_iv17:
                    SetAnimotion(17, count_ll6, 5);
                    break;
                case R.id.ll6_iv18:
                    SetAnimotion(18, count_ll6, 5);
                    break;
                case R.id.ll6_iv19:
                    SetAnimotion(19, count_ll6, 5);
                    break;
                case R.id.ll6_iv20:
                    SetAnimotion(20, count_ll6, 5);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles ll7 images with count_ll7 as start and tag 6, which writes tv7 and speaks the tenths
     * phrase before the digit.
     */
    class ll7Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll7Location();
            switch (view.getId()) {
                // ll7_iv1 asks for digit 10. From digit 7, i runs 7, 8 and 9, giving indexes 2, 1
                // and 0, so iv3, iv2 and iv1 slide.
                case R.id.ll7_iv1:
                    SetAnimotion(10, count_ll7, 6);
                    break;
                case R.id.ll7_iv2:
                    SetAnimotion(9, count_ll7, 6);
                    break;
                case R.id.ll7_iv3:
                    SetAnimotion(8, count_ll7, 6);
                    break;
                case R.id.ll7_iv4:
                    SetAnimotion(7, count_ll7, 6);
                    break;
                case R.id.ll7_iv5:
                    SetAnimotion(6, count_ll7, 6);
                    break;
                case R.id.ll7_iv6:
                    SetAnimotion(5, count_ll7, 6);
                    break;
                case R.id.ll7_iv7:
                    SetAnimotion(4, count_ll7, 6);
                    break;
                case R.id.ll7_iv8:
                    SetAnimotion(3, count_ll7, 6);
                    break;
                case R.id.ll7_iv9:
                    SetAnimotion(2, count_ll7, 6);
                    break;
                case R.id.ll7_iv10:
                    SetAnimotion(1, count_ll7, 6);
                    break;
                case R.id.ll7_iv11:
                    SetAnimotion(11, count_ll7, 6);
                    break;
                case R.id.ll7_iv12:
                    SetAnimotion(12, count_ll7, 6);
                    break;
                case R.id.ll7_iv13:
                    SetAnimotion(13, count_ll7, 6);
                    break;
                case R.id.ll7_iv14:
                    SetAnimotion(14, count_ll7, 6);
                    break;
                case R.id.ll7_iv15:
                    SetAnimotion(15, count_ll7, 6);
                    break;
                case R.id.ll7_iv16:
                    SetAnimotion(16, count_ll7, 6);
                    break;
                case R.id.ll7_iv17:
                    SetAnimotion(17, count_ll7, 6);
                    break;
                case R.id.ll7_iv18:
                    SetAnimotion(18, count_ll7, 6);
                    break;
                case R.id.ll7_iv19:
                    SetAnimotion(19, count_ll7, 6);
                    break;
                case R.id.ll7_iv20:
                    SetAnimotion(20, count_ll7, 6);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles ll8 images with count_ll8 as start and tag 7, which writes tv8 and speaks the
     * hundredths phrase before the digit.
     */
    class ll8Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll8Location();
            switch (view.getId()) {
                case R.id.ll8_iv1:
                    SetAnimotion(10, count_ll8, 7);
                    break;
                case R.id.ll8_iv2:
                    SetAnimotion(9, count_ll8, 7);
                    break;
                case R.id.ll8_iv3:
                    SetAnimotion(8, count_ll8, 7);
                    break;
                case R.id.ll8_iv4:
                    SetAnimotion(7, count_ll8, 7);
                    break;
                case R.id.ll8_iv5:
                    SetAnimotion(6, count_ll8, 7);
                    break;
                case R.id.ll8_iv6:
                    SetAnimotion(5, count_ll8, 7);
                    break;
                case R.id.ll8_iv7:
                    SetAnimotion(4, count_ll8, 7);
                    break;
                case R.id.ll8_iv8:
                    SetAnimotion(3, count_ll8, 7);
                    break;
                case R.id.ll8_iv9:
                    SetAnimotion(2, count_ll8, 7);
                    break;
                case R.id.ll8_iv10:
                    SetAnimotion(1, count_ll8, 7);
                    break;
                // ll8_iv11 asks for digit 9. From digit 10, only iv11 slides back, the same
                // single-pair case as in row ll2.
                case R.id.ll8_iv11:
                    SetAnimotion(11, count_ll8, 7);
                    break;
                case R.id.ll8_iv12:
                    SetAnimotion(12, count_ll8, 7);
                    break;
                case R.id.ll8_iv13:
                    SetAnimotion(13, count_ll8, 7);
                    break;
                case R.id.ll8_iv14:
                    SetAnimotion(14, count_ll8, 7);
                    break;
                case R.id.ll8_iv15:
                    SetAnimotion(15, count_ll8, 7);
                    break;
                case R.id.ll8_iv16:
                    SetAnimotion(16, count_ll8, 7);
                    break;
                case R.id.ll8_iv17:
                    SetAnimotion(17, count_ll8, 7);
                    break;
                case R.id.ll8_iv18:
                    SetAnimotion(18, count_ll8, 7);
                    break;
                case R.id.ll8_iv19:
                    SetAnimotion(19, count_ll8, 7);
                    break;
                case R.id.ll8_iv20:
                    SetAnimotion(20, count_ll8, 7);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles ll9 images with count_ll9 as start and tag 8, which writes tv9 and speaks the
     * thousandths phrase before the digit.
     */
    class ll9Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getll9Location();
            switch (view.getId()) {
                case R.id.ll9_iv1:
                    SetAnimotion(10, count_ll9, 8);
                    break;
                case R.id.ll9_iv2:
                    SetAnimotion(9, count_ll9, 8);
                    break;
                case R.id.ll9_iv3:
                    SetAnimotion(8, count_ll9, 8);
                    break;
                case R.id.ll9_iv4:
                    SetAnimotion(7, count_ll9, 8);
                    break;
                case R.id.ll9_iv5:
                    SetAnimotion(6, count_ll9, 8);
                    break;
                case R.id.ll9_iv6:
                    SetAnimotion(5, count_ll9, 8);
                    break;
                case R.id.ll9_iv7:
                    SetAnimotion(4, count_ll9, 8);
                    break;
                case R.id.ll9_iv8:
                    SetAnimotion(3, count_ll9, 8);
                    break;
                case R.id.ll9_iv9:
                    SetAnimotion(2, count_ll9, 8);
                    break;
                case R.id.ll9_iv10:
                    SetAnimotion(1, count_ll9, 8);
                    break;
                case R.id.ll9_iv11:
                    SetAnimotion(11, count_ll9, 8);
                    break;
                case R.id.ll9_iv12:
                    SetAnimotion(12, count_ll9, 8);
                    break;
                case R.id.ll9_iv13:
                    SetAnimotion(13, count_ll9, 8);
                    break;
                case R.id.ll9_iv14:
                    SetAnimotion(14, count_ll9, 8);
                    break;
                case R.id.ll9_iv15:
                    SetAnimotion(15, count_ll9, 8);
                    break;
                case R.id.ll9_iv16:
                    SetAnimotion(16, count_ll9, 8);
                    break;
                case R.id.ll9_iv17:
                    SetAnimotion(17, count_ll9, 8);
                    break;
                case R.id.ll9_iv18:
                    SetAnimotion(18, count_ll9, 8);
                    break;
                case R.id.ll9_iv19:
                    SetAnimotion(19, count_ll9, 8);
                    break;
                case R.id.ll9_iv20:
                    SetAnimotion(20, count_ll9, 8);
                    break;
                // As in the other rows, an unmatched id does nothing beyond the measurement that
                // already ran.
                default:
                    break;
            }
        }
    }
}
