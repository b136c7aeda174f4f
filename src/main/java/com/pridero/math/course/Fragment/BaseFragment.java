/*
 * Shows a task text that is read aloud through VoicePlayer while a 300 ms tick cycles the play
 * icon, and offers eight kinds of on-screen keypads in a PopupWindow placed next to a tapped view.
 * A keypad is built in two steps: showPopup, or a showPopupN wrapper that first stores its
 * content, inflates the popup frame and fills JPcontent by type; then showPopups or Popup_show
 * measures, places and shows pw and moves its arrow. Key listeners edit the shared textContent,
 * most of them keeping it per selectID in map, and post a code to mHandler, which hands the result
 * to mSymbolTextInterface. Separately, messages 1 and 2 on TakePicHandler save a PNG of the window
 * or append a text record under external storage and then call takeINF.take(). require is read
 * when the view is created, and the interfaces have to be set before any key press, dismissal or
 * capture message, because they are called without null checks.
 */
package com.pridero.math.course.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseAllFragment;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.Bean.LevelOne;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface2;
import com.pridero.math.course.InterFace.PopupWindowDismis;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.TakeINF;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment extends BaseAllFragment {

    /**
     * Containers taken from the jianpanpopup layout on every showPopup or showPopup_intput call:
     * JPsanjiao holds the arrow above the keys for POPUP_UP, JPsanjiao2 holds the arrow below them
     * for any other direction, and JPcontent holds the keys. Each call replaces all three with
     * views from a fresh inflate, so they always refer to the newest popup, and ChangeSanjiao
     * moves both arrow holders together.
     */
    LinearLayout JPsanjiao, JPsanjiao2, JPcontent;

    RelativeLayout ll_content;
    /**
     * Held weakly and handed to VoicePlayer.play by tvPlay and ivPlay; it is set once per
     * onCreateView.
     */
    WeakReference<Activity> activity;
    ImageView iv_content;
    TextView tv_content;
    /**
     * Context used to build every keypad view; it is set in onCreateView and nulled in
     * onDestroyView, so the popup builders need a live view to work with.
     */
    Context mContext;
    /**
     * Receiver called by Pic and SaveTextRecord when they finish; it has to be set through
     * setTakePicInf before TakePicHandler gets message 1 or 2, since both call take() on it
     * without a null check.
     */
    TakeINF takeINF;
    /**
     * Capture number from SendPicData: it names the PNG written by Pic and follows the uid, after
     * an underscore, in the SaveTextRecord line.
     */
    int Pic = 0;
    String PicName = "";
    /**
     * Window of the most recently built keypad. Each showPopup or showPopup_intput call replaces
     * it, and the close keys, the SHOWFenshu message and showPopups all act on whichever window it
     * holds at that moment.
     */
    PopupWindow pw;
    /**
     * Compared with equals against the direction argument; any value other than POPUP_UP,
     * POPUP_DOWN included, puts the arrow under the keys.
     */
    public String POPUP_UP = "UP";
    public String POPUP_DOWN = "DOWN";
    /**
     * Root view of the newest popup; Popup_show watches its layout passes to measure the window
     * and to place the arrow.
     */
    View popupview;
    /**
     * Key into map under which the keypad listeners keep the text typed for the current target, so
     * each selectID value has its own text that is reloaded on the next key press.
     */
    int selectID;
    int[] BaseLocation;
    ViewTreeObserver.OnGlobalLayoutListener baseLayoutListener;

    /**
     * Screen size in pixels taken in onCreateView; Pic measures the decor view at width - 2 by
     * height - 10 exactly.
     */
    int width, height;
    protected View baseview;
    VoicePlayer vp;
    /**
     * Task text shown in tv_content and spoken at view creation and on taps; it is read in
     * onCreateView, so it has to be set before the view is created.
     */
    String require;

    /**
     * Message codes for mHandler, in order: a tick of the play icon, a keypad result, the fraction
     * request, a finished fraction, a delete and the x key.
     */
    final int PLAYER_STATUS = 0;
    final int SYMBOLINPUT = 1;
    final int SHOWFraction = 2;
    final int SHOWFenshu = 3;
    final int Shanchu = 4;
    final int SHOWX = 5;


    /**
     * Frames of the play icon: during playback PLAYER_STATUS shows imgs[count % 3], and on
     * completion the icon is left on imgs[2].
     */
    int[] imgs = new int[]{
            R.drawable.play_1,
            R.drawable.play_2,
            R.drawable.play_3
    };

    String TAG = "BaseFragment";
    int type;
    /**
     * type and symbolNum record the keypad kind passed to showPopup5 and showPopup8; Pupop5Click
     * reads them to turn the delete key into a Shanchu message only for type 5 with symbolNum 1.
     */
    int symbolNum;

    /**
     * popwidth is half the measured popup width and popheight its full height, both in pixels;
     * they carry over from one popup to the next until measured again.
     */
    int popwidth, popheight;
    /**
     * Index into Popup8Content of the option with the most characters, set by showPopup8 and read
     * by popup_8 to give all options one width.
     */
    int Popup8LargestIndex;
    String[] Popup8Content;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML layout parameters of the root are dropped;
        // ll_content gets MATCH_PARENT in both directions a few lines below instead.
        baseview = View.inflate(getActivity(), R.layout.basefragment, null);
        ((title) getActivity()).Jiafa3Fragment = this;
        activity = new WeakReference<Activity>(getActivity());

        tv_content = (TextView) baseview.findViewById(R.id.content_tv);
        iv_content = (ImageView) baseview.findViewById(R.id.content_iv);
        ll_content = (RelativeLayout) baseview.findViewById(R.id.basefrag_ll);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_content.setLayoutParams(params);
        // Screen size in pixels from the default display, kept for Pic to measure the window for
        // the screenshot.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);


        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        mContext = getActivity();
        // A new VoicePlayer for each created view; onStop ends its playback.
        vp = new VoicePlayer();


        // Runs on every layout pass, so BaseLocation follows ll_content's screen position.
        // BaseLocation is null until the first pass. onDestroyView removes it.
        baseview.getViewTreeObserver().addOnGlobalLayoutListener(baseLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BaseLocation = new int[2];
                ll_content.getLocationOnScreen(BaseLocation);
            }
        });


        tv_content.setText(require);
        tv_content.setTextSize(DisplayUtil.setText(mContext, 14));
        // Reads the task aloud as soon as the view is built; tapping the text repeats it in mode 0
        // and tapping the icon plays it through ivPlay in mode 1.
        tvPlay(require);

        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPlay(require);
            }
        });

        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlay(require);
            }
        });


        return null;
    }

    public void setTakePicInf(TakeINF takeINF) {
        this.takeINF = takeINF;


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment resumes. Pic and SaveTextRecord remove a still-pending
        // Takepic.
        TakePicHandler.postDelayed(Takepic, 1000);
    }

    Runnable Takepic = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Capture trigger: message 1 takes a screenshot through Pic and message 2 appends a text
     * record through SaveTextRecord, and both then remove Takepic and call takeINF.take(). Built
     * with the no-argument Handler constructor, it runs on the looper of the thread that creates
     * the fragment; other codes are ignored.
     */
    Handler TakePicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Pic();
                    break;
                case 2:
                    SaveTextRecord();
                    break;
                default:
                    break;
            }
        }
    };

    //保存txt记录
    void SaveTextRecord() {

        // Appends one line, lessonid,uid_Pic,kType,compType,detailType, to MathText/Text.txt under
        // external storage; for example lessonid "L1", uid "u9", Pic 3 and types a, b, c give
        // "L1,u9_3,a,b,c". Any exception, a null mLevelOne included, is logged and no line is
        // written, yet takeINF.take() still runs after the try block.
        Log.e(TAG, "handleMessage:111 ");
        try {
            Log.e(TAG, "handleMessage:222 ");
            String path = Environment.getExternalStorageDirectory().getPath();
            Log.e(TAG, "handleMessage:333 ");
            String filepath = path + File.separator + "MathText";
            File file = new File(filepath);
            if (!file.exists()) {
                // mkdir creates a single level, which is enough because the parent is the external
                // storage root; its result is not checked, and a failed creation shows up as an
                // exception when the stream opens.
                file.mkdir();
            }
            Log.e(TAG, "handleMessage: uid  " + uid);
            String logname = filepath + File.separator + "Text.txt";
            File file1 = new File(logname);


            String lastlog1 = lessonid + "," + uid + "_" + Pic + "," + mLevelOne.getkType() + "," + mLevelOne.getCompType() + "," + mLevelOne.getDetailType();
            FileOutputStream fos1;
            // Opened in append mode, so each call adds a line after the earlier ones instead of
            // replacing the file.
            fos1 = new FileOutputStream(file1, true);
            fos1.write((lastlog1 + "\n").getBytes());
            fos1.flush();
            fos1.close();
        } catch (Exception e) {
            Log.e(TAG, "Text: " + e.toString());
        }

        // Drops a still-pending Takepic before handing control back through takeINF.
        TakePicHandler.removeCallbacks(Takepic);
        takeINF.take();
    }

    void Pic() {
        // Renders the whole activity window into its drawing cache and writes it as <external
        // root>/<lessonid>/<uid>/<Pic>.png; lessonid "L1", uid "u9" and Pic 3 give L1/u9/3.png,
        // and an existing file of that name is overwritten. Write errors are dropped silently and
        // a null drawing cache skips the write, but takeINF.take() runs at the end either way.
        View inflate = getActivity().getWindow().getDecorView();
        inflate.setDrawingCacheEnabled(true);

        inflate.buildDrawingCache();
        // Forces an exact size of width - 2 by height - 10 pixels and lays the view out at the
        // origin before the cache bitmap is read.
        inflate.measure(View.MeasureSpec.makeMeasureSpec(width - 2,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                height - 10, View.MeasureSpec.EXACTLY));
        inflate.layout(0, 0, inflate.getMeasuredWidth(),
                inflate.getMeasuredHeight());
        Bitmap drawingCache = inflate.getDrawingCache();
        if (drawingCache != null) {
            try {
                String root = Environment.getExternalStorageDirectory().getPath() + File.separator;
                File file = new File(root + lessonid + File.separator + uid);
                if (!file.exists()) {
                    // mkdirs creates the lessonid and uid folders together when neither exists
                    // yet.
                    file.mkdirs();
                }
                Log.e(TAG, "handleMessage: uid  " + uid);
                String filename = root + lessonid + File.separator + uid + File.separator + Pic + ".png";
                File file1 = new File(filename);
                FileOutputStream fos1 = new FileOutputStream(file1);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fos1);
                fos1.flush();
                fos1.close();
            } catch (Exception e) {
            }

        }
        TakePicHandler.removeCallbacks(Takepic);
        takeINF.take();
    }

    /**
     * Stores the identifiers that Pic and SaveTextRecord put into file names and record lines; it
     * has to run before TakePicHandler gets a message, since those methods read lessonid, uid, Pic
     * and mLevelOne.
     */
    public void SendPicData(String name, String lessonid, String uid, int num, LevelOne levelOne) {
        this.PicName = name;
        this.lessonid = lessonid;
        this.uid = uid;
        this.Pic = num;
        this.mLevelOne = levelOne;
    }

    /**
     * Hides the title bar of the activity and the task area of this fragment; ShowTheTop makes
     * both visible again. Both views have to exist, or findViewById returns null and setVisibility
     * throws.
     */
    public void hideTheTop() {
        getActivity().findViewById(R.id.basetitle_rl1).setVisibility(View.GONE);
        baseview.findViewById(R.id.content_ll).setVisibility(View.GONE);
    }


    public void ShowTheTop() {
        getActivity().findViewById(R.id.basetitle_rl1).setVisibility(View.VISIBLE);
        baseview.findViewById(R.id.content_ll).setVisibility(View.VISIBLE);
    }

    CalculationInterface mCalculationInterface;

    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        this.mCalculationInterface = mCalculationInterface;
    }

    String path;

    /**
     * Folder for GetBitMap and GetTypeface; GetBitMap appends a separator to it when it lacks one.
     */
    public void sendPath(String path) {
        this.path = path;
    }

    /**
     * Loads a font from path + name with no separator added, so path has to end in one unless
     * GetBitMap has already appended it; any failure returns null.
     */
    Typeface GetTypeface(String name) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromFile(new File(path + name));
        } catch (Exception e) {
        }
        return tf;
    }

    /**
     * Returns the bitmap for a file under path, decoding each full path once and serving it from
     * lst afterwards. Names without a dot get ".png" added: "apple" becomes "apple.png" while
     * "a.jpg" stays, and "apple." splits into one part and becomes "apple..png". A null name or
     * path, or any other exception, returns null.
     */
    Bitmap GetBitMap(String name) {
        BitmapFactory.Options options = null;
        Bitmap bm = null;
        try {
            if (name.split("\\.").length < 2) {
                name += ".png";
            }
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Appends the separator to the shared path field itself, so later GetTypeface calls
            // also see it.
            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }
            // Linear search of the cache by full path string; a hit returns the stored bitmap,
            // which is null if that file once failed to decode.
            for (int i = 0; i < lst.size(); i++) {
                if (lst.get(i).get(0).equals(path + name)) {
                    return (Bitmap) lst.get(i).get(1);
                }
            }
            // An absent file returns null without caching, so it is checked again on the next
            // call; an existing file is decoded and cached even when decodeFile returns null for
            // it.
            if ((new File(path + name)).exists()) {
                bm = BitmapFactory.decodeFile(path + name);
                Map<Integer, Object> map = new HashMap<>();
                map.put(0, path + name);
                map.put(1, bm);
                lst.add(map);
                return bm;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Restarts the speaking animation and reads content through VoicePlayer in mode 0. Pending
     * ticks are removed and count reset before a new thread runs countRounnable once; that first
     * run reposts itself on mHandler, so later ticks and all icon changes happen on mHandler's
     * thread. When the player reports type 1, the icon is fixed on imgs[2] and the ticks stop.
     */
    public void tvPlay(String content) {
        if (mHandler != null) {
            mHandler.removeCallbacks(countRounnable);
        }
        Log.e(TAG, "tvPlay: content  " + content);
        count = 0;
        new Thread(countRounnable).start();
        vp.play(activity, 0, true, content, new View(mContext));
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int type) {
                if (type == 1) {
                    iv_content.setBackgroundResource(imgs[2]);


                    if (mHandler != null) {
                        mHandler.removeCallbacks(countRounnable);
                    }
                }
            }

            @Override
            public void progress(int proc) {

            }

            @Override
            public void paused(View tv) {

            }
        });
    }

    /**
     * Same sequence as tvPlay but plays in mode 1 and writes no log line; both share count,
     * countRounnable and the same completion handling.
     */
    public void ivPlay(String content) {
        if (mHandler != null) {
            mHandler.removeCallbacks(countRounnable);
        }
        count = 0;
        new Thread(countRounnable).start();
        vp.play(activity, 1, true, content, new View(mContext));
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int type) {
                if (type == 1) {
                    iv_content.setBackgroundResource(imgs[2]);

                    if (mHandler != null) {
                        mHandler.removeCallbacks(countRounnable);
                    }

                }
            }

            @Override
            public void progress(int proc) {

            }

            @Override
            public void paused(View tv) {

            }
        });
    }


    /**
     * Handles the message codes on the looper of the thread that constructs the fragment. Keypad
     * results reach mSymbolTextInterface only through here, so it has to be set before any key is
     * pressed, and textContent is read when a message is handled rather than when it was sent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAYER_STATUS:

                    // count 4 gives 4 % 3 = 1, so imgs[1]; as count climbs from 1 the frames
                    // repeat 1, 2, 0.
                    int res = count % 3;
                    iv_content.setBackgroundResource(imgs[res]);

                    break;
                case SYMBOLINPUT:
                    mSymbolTextInterface.getSymbolText(textContent);
                    break;
                // Announces the fraction request with the word "fraction" and clears the working
                // text and both fraction parts, so fraction entry starts from empty strings.
                case SHOWFraction:
                    mSymbolTextInterface.getSymbolText("fraction");
                    textContent = "";
                    fenshu_fenzi = "";
                    fenshu_fenmu = "";
                    break;
                // Sends numerator and denominator joined by a bar, e.g. "3|4", clears both parts
                // and closes the current keypad window.
                case SHOWFenshu:
                    mSymbolTextInterface.getSymbolText(fenshu_fenzi + "|" + fenshu_fenmu);
                    fenshu_fenzi = "";
                    fenshu_fenmu = "";
                    pw.dismiss();
                    break;
                case Shanchu:
                    mSymbolTextInterface.getSymbolText("delete");
                    break;
                // textContent is emptied before "SHOWX" is sent; the value stored in map is
                // untouched, so the next key press reloads it.
                case SHOWX:

                    textContent = "";
                    mSymbolTextInterface.getSymbolText("SHOWX");
                    break;
            }
        }
    };

    int count;

    /**
     * Each run schedules the next one 300 ms later before counting, so it repeats until
     * removeCallbacks clears the pending run; from count 0, runs at about 0, 300 and 600 ms show
     * imgs[1], imgs[2] and imgs[0].
     */
    Runnable countRounnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 300);
            count += 1;
            mHandler.sendEmptyMessage(PLAYER_STATUS);
        }
    };

    @Override
    public void onDestroyView() {
        // Removes the layout listener added in onCreateView before the view goes away; clearing
        // ll_content also drops the hidden measuring TextViews that popup_8 adds there.
        baseview.getViewTreeObserver().removeGlobalOnLayoutListener(baseLayoutListener);
        super.onDestroyView();
        ll_content.removeAllViews();
        mContext = null;
        // Queued ticks are removed so they don't run. mHandler stays for a view created again
        // and is nulled in onDestroy.
        if (mHandler != null) {
            mHandler.removeCallbacks(countRounnable);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends playback each time the fragment stops.
        vp.end();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // The key listeners test mHandler for null before sending, so after this point key presses
        // still edit text but no longer reach mSymbolTextInterface.
        mHandler = null;
        System.gc();
    }

    //判断是什么Popup，然后showPopup
    void showPopup4(int type, int symbolnum, String direction, Object content) {
        // Keeps the value labels for popup_4 in nums and then builds the keypad; content has to be
        // a String[], or the cast throws ClassCastException. Unlike showPopup5 and showPopup8 it
        // leaves type and symbolNum as they were.
        nums = (String[]) content;
        showPopup(type, symbolnum, direction);
    }

    void showPopup5(int type, int symbolnum, String direction, Object content) {
        // Seeds textContent with content, but Pupop5Click reloads textContent from map, or "" when
        // selectID has no entry, at the start of every click, so the seed only holds until the
        // first key press.
        textContent = (String) content;
        this.type = type;
        this.symbolNum = symbolnum;
        showPopup(type, symbolnum, direction);
    }

    /**
     * content has to be a String[] of options; showPopups passes boardValue split on commas, so
     * "a,bb,c" yields three options with index 1 recorded as the longest.
     */
    void showPopup8(int type, int symbolnum, String direction, Object content) {
        Popup8Content = (String[]) content;
        int Largest = 0;
        // Records the index of the longest entry; the field holds an index, not a length. Strict <
        // keeps the first of several equal-length entries. An empty array leaves
        // Popup8LargestIndex at its old value and popup_8 would then index an empty array, so
        // content needs at least one entry.
        for (int i = 0; i < Popup8Content.length; i++) {
            if (i == 0) {
                Largest = Popup8Content[i].length();
                Popup8LargestIndex = i;
            }
            if (Largest < Popup8Content[i].length()) {
                Largest = Popup8Content[i].length();
                Popup8LargestIndex = i;
            }
        }
        this.type = type;
        this.symbolNum = symbolnum;
        showPopup(type, symbolnum, direction);
    }


    /**
     * Builds an option-list keypad with the sanjiao arrow images and, for type 1 only, fills it
     * through popup_1_input with keys screenwidth pixels wide; other types leave an empty frame
     * with just the arrow. Like showPopup it only creates and configures pw, and showing it is
     * left to a separate call.
     */
    void showPopup_intput(int type, int symbolnum, String direction, Object content, int screenwidth) {
        popupview = getActivity().getLayoutInflater().inflate(R.layout.jianpanpopup, null);
        JPsanjiao = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao);
        JPsanjiao2 = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao2);
        JPcontent = (LinearLayout) popupview.findViewById(R.id.jianpancontent);
        if (direction.equals(POPUP_UP)) {
            ImageView tv = new ImageView(mContext);
            tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15)));
            tv.setImageResource(R.drawable.sanjiao);
            JPsanjiao.addView(tv);
        } else {
            ImageView tv = new ImageView(mContext);
            tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15)));
            tv.setImageResource(R.drawable.sanjiao2);
            JPsanjiao2.addView(tv);
        }
        //判断是什么键盘
        if (type == 1) {
            // content has to be a String[] here, or the cast throws ClassCastException.
            popup_1_input((String[]) content, screenwidth);
        }
        pw = new PopupWindow(popupview,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // A non-null background is what lets older platform versions close the window on an
        // outside touch; the bitmap inside is null, so nothing is drawn.
        pw.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
    }

    /**
     * Lays out one column of options, each w pixels wide and 27dp tall with 10dp between them,
     * inside a 16dp margin. A tap sets textContent to normal plus the option text, e.g. "normal_"
     * + "12" gives "normal_12", and sends it with SYMBOLINPUT; unlike the digit keys it does not
     * store the value in map.
     */
    void popup_1_input(String[] content, int w) {
        int padding = 16;
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_d1f6b5);
        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        PWparams.setMargins(DisplayUtil.dip2px(mContext, padding), DisplayUtil.dip2px(mContext, padding)
                , DisplayUtil.dip2px(mContext, padding), DisplayUtil.dip2px(mContext, padding));
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);

        int max = 0;
        for (int i = 0; i < content.length; i++) {
            if (i > 0) {
                if (content[i].length() > max) {
                    max = content[i].length();
                }
            } else {
                max = content[i].length();
            }
        }

        for (int i = 0; i < content.length; i++) {
            final TextView tv = new TextView(mContext);
            ll1.addView(tv);
            final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( w,DisplayUtil.dip2px(mContext,27));
            if (i != 0) {
                params2.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            }
            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv.setText(content[i]);
            tv.setLayoutParams(params2);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textContent =normal+ ((TextView) v).getText().toString();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                }
            });
        }
    }


    //实现popup类型的选择
    void showPopup(int type, int symbolnum, String direction) {
        // Builds a fresh popup of the given type using the zongsanjiao arrow images. Types 1 to 8
        // pick popup_1 to popup_8, only popup_1, popup_2 and popup_5 use symbolnum, and any other
        // type leaves JPcontent empty. The window is created at wrap-content size and is not shown
        // here; showPopups or Popup_show places it.
        popupview = getActivity().getLayoutInflater().inflate(R.layout.jianpanpopup, null);
        JPsanjiao = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao);
        JPsanjiao2 = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao2);
        JPcontent = (LinearLayout) popupview.findViewById(R.id.jianpancontent);
        if (direction.equals(POPUP_UP)) {
            ImageView tv = new ImageView(mContext);
            tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15)));
            tv.setImageResource(R.drawable.zongsanjiao);
            JPsanjiao.addView(tv);
        } else {
            ImageView tv = new ImageView(mContext);
            tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15)));
            tv.setImageResource(R.drawable.zongsanjiao2);
            JPsanjiao2.addView(tv);
        }
        //判断是什么键盘
        if (type == 1) {
            popup_1(symbolnum);
        } else if (type == 2) {
            popup_2(symbolnum);
        } else if (type == 3) {
            popup_3();
        } else if (type == 4) {
            popup_4();
        } else if (type == 5) {
            popup_5(symbolnum);
        } else if (type == 6) {
            popup_6();
        } else if (type == 7) {
            popup_7();
        } else if (type == 8) {
            popup_8();
        }

        // The earlier window object is not dismissed here; pw simply points at the new one from
        // now on.
        pw = new PopupWindow(popupview,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));

    }

    //改变三角
    void ChangeSanjiao(int Location) {
        // Sets the left margin of both arrow holders to Location pixels inside the popup. The
        // upper arrow gets a 10dp top and -3dp bottom margin, the lower one sits below
        // jianpancontent with a -3dp top margin, so each overlaps the edge of the key panel by
        // 3dp. New parameters replace any the layout file gave these views.
        RelativeLayout.LayoutParams rsparams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rsparams1.setMargins(Location, DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, -3));
        JPsanjiao.setLayoutParams(rsparams1);

        RelativeLayout.LayoutParams rsparams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rsparams2.addRule(RelativeLayout.BELOW, R.id.jianpancontent);
        rsparams2.setMargins(Location, DisplayUtil.dip2px(mContext, -3), 0, 0);
        JPsanjiao2.setLayoutParams(rsparams2);
    }

    public void makeCalculate() {
        isSubmit = false;
    }

    //数字键盘
    void popup_1(int symbolNum) {
        // Number pad: three rows of 1 to 9 and a fourth row of close (id 10), 0 and delete (id
        // 11), all 42dp square with 5dp gaps. symbolNum 2 wires every key to TvClick_normal, which
        // keeps the normal prefix in front of the digits; any other value uses TvClick.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        PWparams.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);
        //9宫格
        for (int row = 0; row < 4; row++) {
            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));
            // Row 0 gets the 24dp top margin and row 3 the 24dp bottom margin, giving equal
            // padding above and below with 5dp between rows; all rows keep 27dp at the sides.
            if (row == 0) {
                llparams.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 27), 0);
            } else if (row == 1 || row == 2) {
                llparams.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 27), 0);
            } else {
                llparams.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24));
            }
            ll.setLayoutParams(llparams);
            ll1.addView(ll);
            ll.setOrientation(LinearLayout.HORIZONTAL);


            for (int i = 0; i < 3; i++) {
                //9宫格单个布局
                final TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                // The last key of a row has no right margin, so a row holds 3 × 42dp + 2 × 5dp =
                // 136dp of keys.
                if (i != 2) {
                    tvparams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
                }

                if (row != 3) {
                    // Digit ids equal their labels, e.g. row 1, i 2 gives 1 × 3 + 3 = 6; the
                    // listeners branch on the id, not on the text.
                    int num = row * 3 + (i + 1);
                    tv.setText(num + "");
                    tv.setId(num);
                    if (symbolNum == 2) {
                        tv.setOnClickListener(new TvClick_normal());
                    } else {
                        tv.setOnClickListener(new TvClick());
                    }
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(tvparams);
                    ll.addView(tv);
                } else {
                    if (i == 0) {
                        RelativeLayout tv9 = new RelativeLayout(mContext);
                        tv9.setLayoutParams(tvparams);
                        tv9.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                        ll.addView(tv9);
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams tvparams9 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                        tvparams9.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv.setLayoutParams(tvparams9);
                        iv.setBackgroundResource(R.drawable.keyboard_close);
                        // Ids 10 and 11 are the close and delete cases in TvClick and
                        // TvClick_normal; these keys are RelativeLayouts so the icon can be
                        // centred inside them.
                        tv9.setId(10);
                        tv9.addView(iv);
                        if (symbolNum == 2) {
                            tv9.setOnClickListener(new TvClick_normal());
                        } else {
                            tv9.setOnClickListener(new TvClick());
                        }
                    }
                    if (i == 1) {
                        tv.setText("0");
                        tv.setId(0);
                        if (symbolNum == 2) {
                            tv.setOnClickListener(new TvClick_normal());
                        } else {
                            tv.setOnClickListener(new TvClick());
                        }
                        tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
                        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        tv.setGravity(Gravity.CENTER);
                        tv.setLayoutParams(tvparams);
                        ll.addView(tv);
                    }
                    if (i == 2) {
                        RelativeLayout tv11 = new RelativeLayout(mContext);
                        tv11.setLayoutParams(tvparams);
                        tv11.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                        ll.addView(tv11);
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams tvparams9 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                        tvparams9.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv.setLayoutParams(tvparams9);
                        iv.setImageResource(R.drawable.delete);
                        tv11.setId(11);
                        tv11.addView(iv);
                        if (symbolNum == 2) {
                            tv11.setOnClickListener(new TvClick_normal());
                        } else {
                            tv11.setOnClickListener(new TvClick());
                        }
                    }
                }

            }


        }
    }

    public void setChangeBtnStatusInterfave2(ChangeBtnStatusInterface2 mChangeBtnStatusInterface2) {
        this.mChangeBtnStatusInterface2 = mChangeBtnStatusInterface2;
    }

    //加减乘除符号键盘
    void popup_2(int symbolNum) {
        // Operator pad: the first row has + (id 12) and - (id 13), and symbolNum 2 adds a second
        // row with x (14) and ÷ (15). All four use TvClick, where each key replaces textContent
        // with its single symbol instead of appending it.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        PWparams.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));
        // With the second row present, the bottom margin of the first row shrinks to 3dp and the
        // 24dp bottom padding moves to the second row.
        if (symbolNum == 2) {
            llparams.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 3));
        } else {
            llparams.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24));
        }
        ll.setLayoutParams(llparams);
        ll1.addView(ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);


        for (int i = 0; i < 2; i++) {
            final TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tvparams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
            if (i == 0) {
                tv.setText("+");
                tv.setId(12);
                tv.setOnClickListener(new TvClick());
                tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
                tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(tvparams);
                ll.addView(tv);
            } else if (i == 1) {
                final TextView tv12 = new TextView(mContext);
                LinearLayout.LayoutParams tvparams12 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                tv12.setText("-");
                tv12.setId(13);
                tv12.setOnClickListener(new TvClick());
                tv12.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                tv12.setTextSize(DisplayUtil.px2sp(mContext, 50));
                tv12.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv12.setGravity(Gravity.CENTER);
                tv12.setLayoutParams(tvparams12);
                ll.addView(tv12);
            }

        }
        if (symbolNum == 2) {
            LinearLayout ll2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams llparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));
            llparams2.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24));
            ll2.setLayoutParams(llparams2);
            ll1.addView(ll2);
            ll2.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < 2; i++) {

                final TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                tvparams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
                if (i == 0) {
                    tv.setText("x");
                    tv.setId(14);
                    tv.setOnClickListener(new TvClick());
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(tvparams);
                    ll2.addView(tv);
                } else if (i == 1) {
                    final TextView tv12 = new TextView(mContext);
                    LinearLayout.LayoutParams tvparams12 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                    tv12.setText("÷");
                    tv12.setId(15);
                    tv12.setOnClickListener(new TvClick());
                    tv12.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                    tv12.setTextSize(DisplayUtil.px2sp(mContext, 50));
                    tv12.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv12.setGravity(Gravity.CENTER);
                    tv12.setLayoutParams(tvparams12);
                    ll2.addView(tv12);
                }

            }
        }
    }

    //方向
    void popup_3() {
        // Compass pad: a 200dp square panel with the direction image centred at 104dp and, over
        // it, a three-by-three grid of 42dp keys with 10dp gaps inside 24dp margins. Ids 100 to
        // 107 become direction words in TvClick; the centre cell is an empty spacer, so the image
        // shows through there.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), DisplayUtil.dip2px(mContext, 200));
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 194), DisplayUtil.dip2px(mContext, 194));
        PWparams.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, 0);
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);


        RelativeLayout rl = new RelativeLayout(mContext);
        ll1.addView(rl);
        ImageView iv = new ImageView(mContext);
        rl.addView(iv);
        iv.setBackgroundResource(R.drawable.keyboard_direction);
        RelativeLayout.LayoutParams tvparams9 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 104), DisplayUtil.dip2px(mContext, 104));
        tvparams9.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(tvparams9);
        LinearLayout ll2 = new LinearLayout(mContext);
        ll2.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll2);
        RelativeLayout.LayoutParams ParamsCC = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ParamsCC.setMargins(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
        ll2.setLayoutParams(ParamsCC);

        popup3_ll1(ll2);
        popup3_ll2(ll2);
        popup3_ll3(ll2);

    }

    /**
     * Top row of the compass: ids 100, 101 and 102 from left to right, the second and third with a
     * 10dp left gap.
     */
    void popup3_ll1(LinearLayout ll2) {
        LinearLayout ll3 = new LinearLayout(mContext);
        ll2.addView(ll3);


        TextView tv1 = new TextView(mContext);
        tv1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42)));
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv1.getPaint().setFakeBoldText(true);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setId(100);
        tv1.setText("西北");
        tv1.setOnClickListener(new TvClick());
        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams tvparams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tvparams2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(tvparams2);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv2.getPaint().setFakeBoldText(true);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setId(101);
        tv2.setText("北");
        tv2.setOnClickListener(new TvClick());
        TextView tv3 = new TextView(mContext);
        LinearLayout.LayoutParams tvparams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tvparams3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(tvparams3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv3.getPaint().setFakeBoldText(true);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setId(102);
        tv3.setText("东北");
        tv3.setOnClickListener(new TvClick());
        ll3.addView(tv1);
        ll3.addView(tv2);
        ll3.addView(tv3);
    }

    /**
     * Middle row: id 103 on the left and id 104 on the right; tv2 gets only a size and margin,
     * with no background, text or listener, so it is the blank centre cell.
     */
    void popup3_ll2(LinearLayout ll2) {
        LinearLayout ll3 = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll3params1.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll3.setLayoutParams(ll3params1);
        ll2.addView(ll3);

        TextView tv1 = new TextView(mContext);
        tv1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42)));
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv1.getPaint().setFakeBoldText(true);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setId(103);
        tv1.setText("西");
        tv1.setOnClickListener(new TvClick());
        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams tvparams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tvparams2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(tvparams2);
        TextView tv3 = new TextView(mContext);
        LinearLayout.LayoutParams tvparams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tvparams3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(tvparams3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv3.getPaint().setFakeBoldText(true);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setId(104);
        tv3.setText("东");
        tv3.setOnClickListener(new TvClick());
        ll3.addView(tv1);
        ll3.addView(tv2);
        ll3.addView(tv3);
    }

    /**
     * Bottom row: ids 105, 106 and 107; the listeners are attached together at the end, which
     * behaves the same as attaching each one while building it.
     */
    void popup3_ll3(LinearLayout ll2) {
        LinearLayout ll3 = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll3params1.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll3.setLayoutParams(ll3params1);
        ll2.addView(ll3);

        TextView tv1 = new TextView(mContext);
        tv1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42)));
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv1.getPaint().setFakeBoldText(true);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setId(105);
        tv1.setText("西南");
        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams tvparams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tvparams2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(tvparams2);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv2.getPaint().setFakeBoldText(true);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setId(106);
        tv2.setText("南");
        TextView tv3 = new TextView(mContext);
        LinearLayout.LayoutParams tvparams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tvparams3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(tvparams3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv3.getPaint().setFakeBoldText(true);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setId(107);
        tv3.setText("东南");
        tv1.setOnClickListener(new TvClick());
        tv2.setOnClickListener(new TvClick());
        tv3.setOnClickListener(new TvClick());
        ll3.addView(tv1);
        ll3.addView(tv2);
        ll3.addView(tv3);
    }

    //计算机键盘
    void popup_4() {
        // Expression pad built around the values in nums: a first row of value keys, then
        // operators and delete, then brackets, an x-icon key, = and a tall close key. The 266 ×
        // 219dp frame holds a 260 × 213dp panel, so 3dp of the frame shows on every side; all keys
        // go to Pupop4Click.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);

        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 266), DisplayUtil.dip2px(mContext, 219));
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 260), DisplayUtil.dip2px(mContext, 213));
        PWparams.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, 0);
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        popup4_ll1(ll1);
        popup4_ll2(ll1);
        popup4_ll3(ll1);
    }

    /**
     * Value labels set by showPopup4; each becomes one key in the first row of popup_4, so they
     * have to be set before that pad is built.
     */
    String[] nums;

    void popup4_ll1(LinearLayout ll1) {
        // Splits 235dp among the keys and subtracts one 5dp gap per key: with n = 4 and 235dp and
        // 5dp taken as 235 and 5 pixels, each key is 235 / 4 - 5 = 53.75, cut to 53 pixels by the
        // cast below.
        float width = DisplayUtil.dip2pxf(mContext, 235) * 1.0f / (nums.length) - DisplayUtil.dip2pxf(mContext, 5);
        Log.e(TAG, "popup4_ll1: " + width + "   " + DisplayUtil.dip2px(mContext, 42));
        LinearLayout ll2 = new LinearLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 230), DisplayUtil.dip2px(mContext, 42));
        ll2Params.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
        ll2Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll2.setLayoutParams(ll2Params);
        for (int i = 0; i < nums.length; i++) {
            TextView tv1 = new TextView(mContext);
            tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            tv1.setTextSize(DisplayUtil.px2sp(mContext, 42));
            tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv1.setGravity(Gravity.CENTER);
            // Keys get ids 0 to n - 1, which Pupop4Click treats as values because they are below
            // 10; an eleventh value would get id 10 and be handled as the + key.
            tv1.setId(i);
            ll2.addView(tv1);
            tv1.setOnClickListener(new Pupop4Click());
            LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT);
            tv1.setText(nums[i] + "");
            if (i != 0) {
                ll3params1.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
            }
            tv1.setLayoutParams(ll3params1);

        }
    }

    /**
     * Operator row: + (10), - (11), x (12), ÷ (13) and delete (14); five 42dp keys with four 5dp
     * gaps fill the 230dp row exactly.
     */
    void popup4_ll2(LinearLayout ll1) {
        LinearLayout ll2 = new LinearLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 230), DisplayUtil.dip2px(mContext, 42));
        ll2Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll2Params.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll2.setLayoutParams(ll2Params);

        final TextView tv1 = new TextView(mContext);
        ll2.addView(tv1);
        tv1.setOnClickListener(new Pupop4Click());
        tv1.setId(10);
        LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv1.setGravity(Gravity.CENTER);
        tv1.setText("+");
        tv1.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setLayoutParams(ll3params1);


        // One params object is shared by the four keys after the first, each getting the same 5dp
        // left gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        params.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);

        TextView tv2 = new TextView(mContext);
        ll2.addView(tv2);
        tv2.setOnClickListener(new Pupop4Click());
        tv2.setId(11);
        tv2.setGravity(Gravity.CENTER);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setText("-");
        tv2.setLayoutParams(params);

        TextView tv3 = new TextView(mContext);
        ll2.addView(tv3);
        tv3.setOnClickListener(new Pupop4Click());
        tv3.setId(12);
        tv3.setGravity(Gravity.CENTER);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setText("x");
        tv3.setLayoutParams(params);

        TextView tv4 = new TextView(mContext);
        ll2.addView(tv4);
        tv4.setOnClickListener(new Pupop4Click());
        tv4.setId(13);
        tv4.setGravity(Gravity.CENTER);
        tv4.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv4.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv4.setText("÷");
        tv4.setLayoutParams(params);

        RelativeLayout tv5 = new RelativeLayout(mContext);
        tv5.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        ll2.addView(tv5);
        tv5.setOnClickListener(new Pupop4Click());
        tv5.setId(14);
        tv5.setLayoutParams(params);

        ImageView iv = new ImageView(mContext);
        tv5.addView(iv);
        iv.setBackgroundResource(R.drawable.delete);
        RelativeLayout.LayoutParams tvparams9 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        tvparams9.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(tvparams9);
    }

    /**
     * Lower block, 89dp high (two 42dp rows plus a 5dp gap): a 183dp column of two key rows and,
     * to its right, a close key (id 19) as tall as both rows. Pupop4Click has no case for 19, so
     * that key stores and sends the current text unchanged.
     */
    void popup4_ll3(LinearLayout ll1) {
        LinearLayout ll2 = new LinearLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 230), DisplayUtil.dip2px(mContext, 89));
        ll2Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll2Params.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll2.setLayoutParams(ll2Params);

        LinearLayout ll3 = new LinearLayout(mContext);
        ll2.addView(ll3);
        ll3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 183), ViewGroup.LayoutParams.MATCH_PARENT));
        ll3.setOrientation(LinearLayout.VERTICAL);

        popup4_ll3_1(ll3);
        popup4_ll3_2(ll3);


        RelativeLayout ll5 = new RelativeLayout(mContext);
        ll5.setId(19);
        ll5.setOnClickListener(new Pupop4Click());
        ll2.addView(ll5);
        LinearLayout.LayoutParams ll3params5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), ViewGroup.LayoutParams.MATCH_PARENT);
        ll3params5.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
        ll5.setLayoutParams(ll3params5);
        ll5.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        ImageView iv = new ImageView(mContext);
        ll5.addView(iv);
        RelativeLayout.LayoutParams ll3params6 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        iv.setBackgroundResource(R.drawable.keyboard_close);
        ll3params6.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(ll3params6);
    }

    /**
     * Bracket row: ( is 15, ) 16, [ 17 and ] 18; four 42dp keys and three 5dp gaps make up the
     * 183dp width.
     */
    void popup4_ll3_1(LinearLayout ll3) {
        LinearLayout ll4 = new LinearLayout(mContext);
        ll3.addView(ll4);
        ll4.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 183), DisplayUtil.dip2px(mContext, 42)));

        final TextView tv2 = new TextView(mContext);
        ll4.addView(tv2);
        tv2.setOnClickListener(new Pupop4Click());
        LinearLayout.LayoutParams ll3params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv2.setGravity(Gravity.CENTER);
        tv2.setId(15);
        tv2.setText("(");

        tv2.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setLayoutParams(ll3params2);


        LinearLayout.LayoutParams ll3params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        ll3params3.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);

        TextView tv3 = new TextView(mContext);
        ll4.addView(tv3);
        tv3.setOnClickListener(new Pupop4Click());
        tv3.setId(16);
        tv3.setGravity(Gravity.CENTER);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setText(")");
        tv3.setLayoutParams(ll3params3);

        TextView tv4 = new TextView(mContext);
        ll4.addView(tv4);
        tv4.setOnClickListener(new Pupop4Click());
        tv4.setId(17);
        tv4.setGravity(Gravity.CENTER);
        tv4.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv4.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv4.setText("[");
        tv4.setLayoutParams(ll3params3);

        TextView tv5 = new TextView(mContext);
        ll4.addView(tv5);
        tv5.setOnClickListener(new Pupop4Click());
        tv5.setId(18);
        tv5.setGravity(Gravity.CENTER);
        tv5.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv5.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv5.setText("]");
        tv5.setLayoutParams(ll3params3);
    }

    /**
     * Second row: an 89dp key with the x image (id 20) and an 89dp = key (id 21), 89 + 5 + 89 =
     * 183dp. Pupop4Click appends = for 21 but has no case for 20, so that key only resends the
     * text.
     */
    void popup4_ll3_2(LinearLayout ll3) {
        LinearLayout ll4 = new LinearLayout(mContext);
        ll3.addView(ll4);
        LinearLayout.LayoutParams ll4Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 183), DisplayUtil.dip2px(mContext, 42));
        ll4Params.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll4.setLayoutParams(ll4Params);

        RelativeLayout tv1 = new RelativeLayout(mContext);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv1.setId(20);
        ll4.addView(tv1);
        tv1.setOnClickListener(new Pupop4Click());
        tv1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 89), DisplayUtil.dip2px(mContext, 42)));

        ImageView iv = new ImageView(mContext);
        tv1.addView(iv);
        RelativeLayout.LayoutParams ll3params2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        ll3params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setBackgroundResource(R.drawable.keyboard_x);
        iv.setLayoutParams(ll3params2);


        LinearLayout.LayoutParams ll3params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 89), DisplayUtil.dip2px(mContext, 42));
        ll3params3.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);


        TextView tv6 = new TextView(mContext);
        ll4.addView(tv6);
        tv6.setOnClickListener(new Pupop4Click());
        tv6.setId(21);
        tv6.setGravity(Gravity.CENTER);
        tv6.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv6.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv6.setText("=");
        tv6.setLayoutParams(ll3params3);
    }

    //数字与运算符输入Popup
    void popup_5(int symbolnum) {
        // Calculator pad of five rows of five 42dp keys: brackets and delete; 7 8 9 + -; 4 5 6 x
        // ÷; 1 2 3 % =; and 0, the point, an x-icon key, a fraction key and close. Every key goes
        // to Pupop5Click, and symbolnum only changes the id of the x-icon key in the last row.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);

        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 266), DisplayUtil.dip2px(mContext, 271));
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 260), DisplayUtil.dip2px(mContext, 265));
        PWparams.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, 0);
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        // Rows are added top to bottom, so the order of these calls is the order on screen.
        Popup5_ll1(ll1);
        Popup5_ll2(ll1);
        Popup5_ll3(ll1);
        Popup5_ll4(ll1);
        Popup5_ll5(ll1, symbolnum);


    }

    void Popup5_ll1(LinearLayout ll1) {
        LinearLayout ll2 = new LinearLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2Params.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        ll2Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll2.setLayoutParams(ll2Params);
        // Five keys, the last of which (i = 4) is the delete key with id 14, drawn as an icon on a
        // red background.
        for (int i = 0; i < 5; i++) {
            if (i != 4) {
                TextView tv1 = new TextView(mContext);
                ll2.addView(tv1);
                LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                tv1.setTextSize(DisplayUtil.px2sp(mContext, 42));

                if (i != 0) {
                    ll3params1.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                    if (i == 1) {
                        tv1.setText(")");
                        tv1.setId(16);
                    } else if (i == 2) {
                        tv1.setText("[");
                        tv1.setId(17);
                    } else if (i == 3) {
                        tv1.setText("]");
                        tv1.setId(18);
                    }
                } else {
                    tv1.setText("(");
                    tv1.setId(15);
                }
                tv1.setOnClickListener(new Pupop5Click());
                tv1.setBackgroundResource(R.drawable.border_c6_solid_765240);
                tv1.setGravity(Gravity.CENTER);
                // tag only increases: each popup_5 build hands out 25 tags, so a second build
                // starts where the first one stopped.
                tv1.setTag(tag);
                tag++;
                tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv1.setLayoutParams(ll3params1);
            } else {
                RelativeLayout tv9 = new RelativeLayout(mContext);
                tv9.setTag(tag);
                tag++;
                ll2.addView(tv9);
                tv9.setId(14);
                tv9.setOnClickListener(new Pupop5Click());
                LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                ll3params1.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                tv9.setLayoutParams(ll3params1);
                tv9.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                ImageView iv = new ImageView(mContext);
                tv9.addView(iv);
                RelativeLayout.LayoutParams tvparams9 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                tvparams9.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv.setLayoutParams(tvparams9);
                iv.setBackgroundResource(R.drawable.delete);
            }
        }
    }

    void Popup5_ll2(LinearLayout ll1) {
        LinearLayout ll2 = new LinearLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2Params.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll2Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll2.setLayoutParams(ll2Params);
        for (int i = 0; i < 5; i++) {
            TextView tv1 = new TextView(mContext);
            ll2.addView(tv1);
            LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tv1.setTextSize(DisplayUtil.px2sp(mContext, 42));

            // Digits take ids equal to their value; + and - take 10 and 11, the ids of the
            // operator cases in Pupop5Click.
            if (i != 0) {
                ll3params1.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                if (i == 1) {
                    tv1.setText("8");
                    tv1.setId(8);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 2) {
                    tv1.setText("9");
                    tv1.setId(9);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 3) {
                    tv1.setText("+");
                    tv1.setId(10);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_765240);
                } else if (i == 4) {
                    tv1.setText("-");
                    tv1.setId(11);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_765240);
                }
            } else {
                tv1.setText("7");
                tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                tv1.setId(7);
            }
            tv1.setGravity(Gravity.CENTER);
            tv1.setOnClickListener(new Pupop5Click());
            tv1.setTag(tag);
            tag++;
            tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv1.setLayoutParams(ll3params1);
        }
    }

    void Popup5_ll3(LinearLayout ll1) {
        LinearLayout ll2 = new LinearLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2Params.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll2Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll2.setLayoutParams(ll2Params);
        for (int i = 0; i < 5; i++) {
            TextView tv1 = new TextView(mContext);
            ll2.addView(tv1);
            LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tv1.setTextSize(DisplayUtil.px2sp(mContext, 42));

            if (i != 0) {
                ll3params1.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                if (i == 1) {
                    tv1.setText("5");
                    tv1.setId(5);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 2) {
                    tv1.setText("6");
                    tv1.setId(6);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 3) {
                    // x and ÷ here use ids 12 and 13, the same ids the x and ÷ cases use in
                    // Pupop5Click and Pupop4Click.
                    tv1.setText("x");
                    tv1.setId(12);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_765240);
                } else if (i == 4) {
                    tv1.setText("÷");
                    tv1.setId(13);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_765240);
                }
            } else {
                tv1.setText("4");
                tv1.setId(4);
                tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            }
            tv1.setOnClickListener(new Pupop5Click());
            tv1.setGravity(Gravity.CENTER);
            tv1.setTag(tag);
            tag++;
            tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv1.setLayoutParams(ll3params1);
        }
    }

    void Popup5_ll4(LinearLayout ll1) {
        LinearLayout ll2 = new LinearLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2Params.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll2Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll2.setLayoutParams(ll2Params);
        for (int i = 0; i < 5; i++) {
            TextView tv1 = new TextView(mContext);
            ll2.addView(tv1);
            LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tv1.setTextSize(DisplayUtil.px2sp(mContext, 42));

            if (i != 0) {
                ll3params1.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                if (i == 1) {
                    tv1.setText("2");
                    tv1.setId(2);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 2) {
                    tv1.setText("3");
                    tv1.setId(3);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 3) {
                    // % is id 19 and = is id 20 in Pupop5Click; = gets the red background the
                    // close key also uses.
                    tv1.setText("%");
                    tv1.setId(19);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_765240);
                } else if (i == 4) {
                    tv1.setText("=");
                    tv1.setId(20);
                    tv1.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                }
            } else {
                tv1.setText("1");
                tv1.setId(1);
                tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            }
            tv1.setOnClickListener(new Pupop5Click());
            tv1.setGravity(Gravity.CENTER);
            tv1.setTag(tag);
            tag++;
            tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv1.setLayoutParams(ll3params1);
        }
    }

    //选择大于、小于、等于符号
    void popup_6() {
        // Comparison pad: >, = and < as 45dp keys, spaced 21dp apart, each with a caption
        // underneath. Pupop6Click replaces textContent with the key text and sends it, without
        // touching map.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);

        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 225), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        RelativeLayout ll1 = new RelativeLayout(mContext);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        PWparams.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        LinearLayout ll2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams ll2Params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2Params.topMargin = DisplayUtil.dip2px(mContext, 24);
        ll2Params.bottomMargin = DisplayUtil.dip2px(mContext, 15);
        ll2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll2.setLayoutParams(ll2Params);
        ll1.addView(ll2);

        LinearLayout ll3 = new LinearLayout(mContext);
        ll2.addView(ll3);
        ll3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), ViewGroup.LayoutParams.WRAP_CONTENT));
        ll3.setOrientation(LinearLayout.VERTICAL);
        final TextView tv2_1 = new TextView(mContext);
        tv2_1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45)));
        tv2_1.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv2_1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2_1.setGravity(Gravity.CENTER);
        tv2_1.setText(">");
        tv2_1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv2_1.setOnClickListener(new Pupop6Click());
        ll3.addView(tv2_1);

        // The captions are plain text with no listener; only the 45dp keys above them react to
        // taps.
        TextView tv2_2 = new TextView(mContext);
        LinearLayout.LayoutParams tv2_2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv2_2Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv2_2Params.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 0));
        tv2_2.setLayoutParams(tv2_2Params);
        tv2_2.setGravity(Gravity.CENTER);
        tv2_2.setTextColor(getResources().getColor(R.color.a765240));
        tv2_2.setTextSize(DisplayUtil.px2sp(mContext, 34));
        tv2_2.setText("大于");
        ll3.addView(tv2_2);

        LinearLayout ll4 = new LinearLayout(mContext);
        ll2.addView(ll4);
        LinearLayout.LayoutParams ll4Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll4Params.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);

        ll4.setLayoutParams(ll4Params);
        ll4.setOrientation(LinearLayout.VERTICAL);
        TextView tv3_1 = new TextView(mContext);
        tv3_1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45)));
        tv3_1.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv3_1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3_1.setGravity(Gravity.CENTER);
        tv3_1.setText("=");
        tv3_1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3_1.setOnClickListener(new Pupop6Click());
        ll4.addView(tv3_1);

        TextView tv3_2 = new TextView(mContext);
        LinearLayout.LayoutParams tv3_2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv3_2Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv3_2Params.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 0));
        tv3_2.setLayoutParams(tv3_2Params);
        tv3_2.setGravity(Gravity.CENTER);
        tv3_2.setTextColor(getResources().getColor(R.color.a765240));
        tv3_2.setTextSize(DisplayUtil.px2sp(mContext, 34));
        tv3_2.setText("等于");
        ll4.addView(tv3_2);


        LinearLayout ll5 = new LinearLayout(mContext);
        ll2.addView(ll5);
        LinearLayout.LayoutParams ll5Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll5Params.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
        ll5.setLayoutParams(ll5Params);
        ll5.setOrientation(LinearLayout.VERTICAL);
        TextView tv4_1 = new TextView(mContext);
        tv4_1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45)));
        tv4_1.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv4_1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv4_1.setGravity(Gravity.CENTER);
        tv4_1.setText("<");
        tv4_1.setOnClickListener(new Pupop6Click());
        tv4_1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        ll5.addView(tv4_1);

        TextView tv4_2 = new TextView(mContext);
        LinearLayout.LayoutParams tv4_2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv4_2Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv4_2Params.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 0));
        tv4_2.setLayoutParams(tv4_2Params);
        tv4_2.setGravity(Gravity.CENTER);
        tv4_2.setTextColor(getResources().getColor(R.color.a765240));
        tv4_2.setTextSize(DisplayUtil.px2sp(mContext, 34));
        tv4_2.setText("小于");
        ll5.addView(tv4_2);
    }

    //分数输入Popup
    void popup_7() {
        // Fraction pad: on the left an 81 × 182dp box with the numerator field (id 10) above a bar
        // and the denominator field (id 11); on the right a digit pad with delete and confirm.
        // Pupop7Click gathers the two parts in fenshu_fenzi and fenshu_fenmu, and confirm sends
        // them through SHOWFenshu.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);

        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 268), LinearLayout.LayoutParams.WRAP_CONTENT);
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        LinearLayout ll1 = new LinearLayout(mContext);

        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        PWparams.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        RelativeLayout ll2 = new RelativeLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 81), DisplayUtil.dip2px(mContext, 182));
        ll2Params.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);

        ll2.setBackgroundResource(R.drawable.border_c9_solid_765240);
        ll2Params.gravity = Gravity.CENTER_VERTICAL;
        ll2.setLayoutParams(ll2Params);
        popup_7_tv(ll2);

        RelativeLayout ll3 = new RelativeLayout(mContext);
        ll1.addView(ll3);
        LinearLayout.LayoutParams ll3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll3Params.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 18));
        ll3Params.gravity = Gravity.CENTER_VERTICAL;
        ll3.setLayoutParams(ll3Params);
        popup_7_tv2(ll3);
    }

    void popup_7_tv(RelativeLayout ll2) {
        LinearLayout ll2_1 = new LinearLayout(mContext);
        ll2.addView(ll2_1);
        RelativeLayout.LayoutParams ll2_1Params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2_1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll2_1.setOrientation(LinearLayout.VERTICAL);
        ll2_1.setLayoutParams(ll2_1Params);

        TextView tv2_1_1 = new TextView(mContext);
        tv2_1_1.setBackgroundResource(R.drawable.border_w2_c9_b4a096);
        tv2_1_1.setOnClickListener(new Pupop7Click());
        tv2_1_1.setGravity(Gravity.CENTER);
        tv2_1_1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2_1_1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv2_1_1.setId(10);
        // The numerator field starts selected, matching its highlighted border, so digits go to
        // the numerator until the denominator field is tapped.
        tv_fenshu = tv2_1_1;
        ll2_1.addView(tv2_1_1);
        LinearLayout.LayoutParams tv2_1_1Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv2_1_1Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv2_1_1.setLayoutParams(tv2_1_1Params);

        View view1 = new View(mContext);
        ll2_1.addView(view1);

        // A 48dp by 3dp bar drawn between the two fields as the fraction line, 4dp from each.
        LinearLayout.LayoutParams view1_Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 3));
        view1_Params.setMargins(0, DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4));
        view1.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        view1.setLayoutParams(view1_Params);

        TextView tv2_1_2 = new TextView(mContext);
        tv2_1_2.setOnClickListener(new Pupop7Click());
        tv2_1_2.setGravity(Gravity.CENTER);
        tv2_1_2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2_1_2.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv2_1_2.setId(11);
        tv2_1_2.setBackgroundResource(R.drawable.border_w2_c9_a846453);
        ll2_1.addView(tv2_1_2);
        LinearLayout.LayoutParams tv2_1_2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv2_1_2Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv2_1_2.setLayoutParams(tv2_1_2Params);
    }

    /**
     * Rows are added for index 2, 1, 0 and 3, so the pad reads 7 8 9, 4 5 6, 1 2 3 from the top,
     * with delete, 0 and confirm last.
     */
    void popup_7_tv2(RelativeLayout ll3) {
        LinearLayout ll3_1 = new LinearLayout(mContext);
        ll3.addView(ll3_1);
        RelativeLayout.LayoutParams ll3_1Params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll3_1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll3_1.setOrientation(LinearLayout.VERTICAL);
        ll3_1.setLayoutParams(ll3_1Params);

        LinearLayout ll_2 = new LinearLayout(mContext);
        ll3_1.addView(ll_2);
        popup7_tv(2, ll_2);

        LinearLayout ll_1 = new LinearLayout(mContext);
        ll3_1.addView(ll_1);
        popup7_tv(1, ll_1);

        LinearLayout ll_0 = new LinearLayout(mContext);
        ll3_1.addView(ll_0);
        popup7_tv(0, ll_0);

        LinearLayout ll_rl = new LinearLayout(mContext);
        ll3_1.addView(ll_rl);
        popup7_tv(3, ll_rl);
    }

    /**
     * Builds one row of three keys. For index 0 to 2 the id is index × 3 + i and the label one
     * more, e.g. index 2, i 0 gives id 6 showing 7; Pupop7Click only needs ids below 10 and reads
     * the label. Row 3 has delete (14), 0 (id 0) and confirm (25), and every row except index 2
     * gets a 5dp top gap.
     */
    void popup7_tv(int index, LinearLayout ll2) {
        for (int i = 0; i < 3; i++) {
            if (index == 3 && (i == 0 || i == 2)) {
                RelativeLayout tvrl = new RelativeLayout(mContext);
                ll2.addView(tvrl);
                tvrl.setOnClickListener(new Pupop7Click());
                LinearLayout.LayoutParams tvrlParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                if (i == 0) {
                    tvrlParams.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 5), 0, 0);
                    tvrl.setId(14);
                } else {
                    tvrlParams.setMargins(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), 0, 0);
                    tvrl.setId(25);
                }
                tvrl.setLayoutParams(tvrlParams);
                tvrl.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                ImageView iv11 = new ImageView(mContext);
                tvrl.addView(iv11);
                RelativeLayout.LayoutParams tvparamsiv11 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                tvparamsiv11.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv11.setLayoutParams(tvparamsiv11);
                if (i == 0) {
                    iv11.setBackgroundResource(R.drawable.delete);
                } else {
                    iv11.setBackgroundResource(R.drawable.confirm);
                }
            } else {
                TextView tv2 = new TextView(mContext);
                ll2.addView(tv2);
                LinearLayout.LayoutParams tv0Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                if (index == 2) {
                    if (i != 0) {
                        tv0Params.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                    }
                } else {
                    if (i == 0) {
                        tv0Params.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 5), 0, 0);
                    } else {
                        tv0Params.setMargins(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), 0, 0);
                    }
                }
                tv2.setGravity(Gravity.CENTER);
                if (index == 3) {
                    tv2.setText("0");
                    tv2.setId(0);
                } else {
                    int num = index * 3 + i;
                    tv2.setId(num);
                    tv2.setText((num + 1) + "");
                }
                tv2.setOnClickListener(new Pupop7Click());
                tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                tv2.setLayoutParams(tv0Params);
            }
        }

    }

    //从给定选项中选择
    void popup_8() {
        // Option list built from Popup8Content, one option per row and every row the same width,
        // derived from the option with the most characters plus 30dp. Ids are array indexes, which
        // Popup8Click uses to read the chosen text back.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);

        RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rsparams.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        rsparams.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(rsparams);
        LinearLayout ll1 = new LinearLayout(mContext);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams PWparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        PWparams.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        PWparams.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(PWparams);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);
        ll1.setOrientation(LinearLayout.VERTICAL);

        final int[] textWidth = {0};
        TextView tv = new TextView(mContext);
        // A hidden TextView is attached to ll_content only to read back, in pixels, the text size
        // set from DisplayUtil.px2sp(mContext, 32); it stays there until onDestroyView clears
        // ll_content, so each call adds one more.
        ll_content.addView(tv);
        tv.setVisibility(View.INVISIBLE);

        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
        // Popup8LargestIndex comes from showPopup8; reaching popup_8 another way uses whatever
        // index the last showPopup8 call left.
        tv.setText(Popup8Content[Popup8LargestIndex]);
        final boolean[] isStart = {false};

        // 按最长选项的文字宽度统一各选项的宽度
        Paint p = new Paint();
        p.setTextSize(tv.getTextSize());
        textWidth[0] = (int) p.measureText(tv.getText().toString());

        for (int i = 0; i < Popup8Content.length; i++) {
            TextView tv1 = new TextView(mContext);
            tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
            ll1.addView(tv1);
            tv1.setText(Popup8Content[i]);
            // Each row gets the measured width plus 30dp, e.g. a 120px longest option gives 120px
            // + 30dp for every row, and shorter options are centred in that box.
            LinearLayout.LayoutParams ll1Params = new LinearLayout.LayoutParams(textWidth[0] + DisplayUtil.dip2px(mContext, 30), LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first row gets a 16dp top margin and the last a 16dp bottom margin, with 10dp
            // between rows; with a single option only the first-row branch runs, so it has no
            // bottom margin.
            if (i == 0) {
                ll1Params.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0);
            } else if (i == Popup8Content.length - 1) {
                ll1Params.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16));
            } else {
                ll1Params.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 16), 0);
            }
            tv1.setPadding(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
            tv1.setLayoutParams(ll1Params);

            tv1.setId(i);
            tv1.setOnClickListener(new Popup8Click());
            tv1.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    // 先显示一次以测量尺寸，再按方向重新定位并调整三角位置
    void Popup_show(final View v, final int[] location) {
        // Fills the caller's location array with the screen position of v; both callbacks below
        // read that same array.
        v.getLocationOnScreen(location);
        // With Gravity.TOP | Gravity.LEFT the offsets are the screen position of the window's
        // top-left corner. This first show uses whatever popwidth an earlier popup left
        // behind, which is 0 the first time.
        pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1]);
        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each listener removes itself first so it runs once; the second one is added only
                // after the window is shown again.
                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Half the measured width and the full height of the shown content; the window is
                // then closed and shown again at the corrected spot.
                popwidth = pw.getContentView().getMeasuredWidth() / 2;
                popheight = pw.getContentView().getMeasuredHeight();
                pw.dismiss();
                // boardDierction "1" puts the popup's top under v; any other value puts its bottom
                // at v's top edge, e.g. v at y 800 with a 300px popup gives y 500.
                if (boardDierction.equals("1")) {
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + v.getMeasuredHeight());

                } else {
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] - popheight);
                }

                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int[] popupLocation = new int[2];
                        popupview.getLocationOnScreen(popupLocation);
                        // Arrow margin is the anchor x minus the popup's actual x plus 10dp;
                        // anchor x 300 and popup x 180 give 120 pixels plus 10dp.
                        ChangeSanjiao(location[0] - popupLocation[0] + DisplayUtil.dip2px(mContext, 10));
                    }
                });
            }
        });
    }

    /**
     * Picks a keypad by operate code: "1" + and -, "2" number pad with TvClick, "3" all four
     * operators, "4" compass, "5" the nums pad, which needs nums set already, "6" calculator, "7"
     * comparison, "8" options from boardValue. All use an upward arrow and a window below v; any
     * other code builds nothing and the sizing below works on whatever pw already holds.
     */
    void showPopups(String operate, View v) {
        switch (operate) {
            case "1":
                showPopup(2, 1, POPUP_UP);
                break;
            case "2":
                showPopup(1, 1, POPUP_UP);
                break;
            case "3":
                showPopup(2, 2, POPUP_UP);
                break;
            case "4":
                showPopup(3, 1, POPUP_UP);
                break;
            case "5":
                showPopup(4, 1, POPUP_UP);
                break;
            case "6":
                showPopup(5, 1, POPUP_UP);
                break;
            case "7":
                showPopup(6, 1, POPUP_UP);
                break;
            case "8":
                showPopup8(8, 2, POPUP_UP, boardValue.split(","));
                break;
            default:
                break;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the content reports its natural size
        // before the window is shown.
        pw.getContentView().measure(0,0);
        popwidth = pw.getContentView().getMeasuredWidth() / 2;
        Log.e(TAG, "showPopups: " + popwidth);
        // Centres the popup under v: anchor x 100 and width 80 with a 300px popup (popwidth 150)
        // give x = 100 + 40 - 150 = -10, and y is the bottom edge of v.
        pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] + (v.getWidth() / 2 - popwidth), location[1] + v.getHeight());
        // When the anchor lies nearer the left edge than half the popup width, the arrow moves to
        // the anchor's centre x, 140 in the case above; otherwise it sits at popwidth, the middle
        // of the popup.
        if (location[0] < popwidth) {
            ChangeSanjiao( location[0] + v.getWidth() / 2);
        } else {
            ChangeSanjiao( popwidth);
        }

        // mPopupWindowDismis is called on every dismissal of this window, so it has to be set
        // through setPopupDismiss first.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindowDismis.dismiss();
            }
        });
    }

    /**
     * Last calculator row: 0 (id 0), the point (21), the x-icon key (22, or 25 when symbolNum is
     * 3), the fraction key (23) and close (24). In Pupop5Click, 22 resends unchanged text as
     * SHOWX, 25 appends a capital X, 23 sends SHOWFraction and 24 dismisses the window and resends
     * the text.
     */
    void Popup5_ll5(LinearLayout ll1, int symbolNum) {
        LinearLayout ll2 = new LinearLayout(mContext);
        ll1.addView(ll2);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2Params.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 18));
        ll2Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll2.setLayoutParams(ll2Params);
        for (int i = 0; i < 5; i++) {
            if (i == 0 || i == 1) {
                TextView tv1 = new TextView(mContext);
                ll2.addView(tv1);
                LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                tv1.setTextSize(DisplayUtil.px2sp(mContext, 42));

                if (i != 0) {
                    ll3params1.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                    if (i == 1) {
                        tv1.setId(21);
                        tv1.setText(".");
                    }
                } else {
                    tv1.setId(0);
                    tv1.setText("0");
                }
                tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                tv1.setGravity(Gravity.CENTER);
                tv1.setTag(tag);
                tv1.setOnClickListener(new Pupop5Click());
                tag++;
                tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv1.setLayoutParams(ll3params1);
            } else {
                RelativeLayout tv = new RelativeLayout(mContext);
                tv.setTag(tag);
                tag++;
                ll2.addView(tv);
                tv.setOnClickListener(new Pupop5Click());
                LinearLayout.LayoutParams ll3params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                ll3params1.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                tv.setLayoutParams(ll3params1);
                ImageView iv = new ImageView(mContext);
                tv.addView(iv);
                RelativeLayout.LayoutParams tvparams9 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                tvparams9.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv.setLayoutParams(tvparams9);
                if (i == 2) {
                    if (symbolNum == 3) {
                        tv.setId(25);
                    } else {
                        tv.setId(22);
                    }
                    tv.setBackgroundResource(R.drawable.border_c6_solid_765240);
                    iv.setBackgroundResource(R.drawable.keyboard_x);
                } else if (i == 3) {
                    tv.setId(23);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_765240);
                    iv.setBackgroundResource(R.drawable.keyboard_fraction);
                } else if (i == 4) {
                    tv.setId(24);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                    iv.setBackgroundResource(R.drawable.keyboard_close);
                }
            }
        }
    }

    /**
     * Digit keys for the prefixed mode: the text starts as normal when selectID has no entry yet,
     * and digits are appended only while the length is below NumCount plus the prefix length. With
     * NumCount 2 and the 7-character "normal_", up to 9 characters fit, so "normal_12" takes no
     * third digit and sends nothing. The result is stored under selectID after every press, an
     * ignored one included.
     */
    class TvClick_normal implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (map.containsKey(selectID)) {
                textContent = map.get(selectID);
            } else {
                textContent = normal;
            }
            switch (v.getId()) {
                case 0:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "0";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }

                    break;
                case 1:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "1";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 2:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "2";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 3:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "3";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 4:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "4";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 5:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "5";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 6:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "6";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 7:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "7";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 8:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "8";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 9:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "9";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 10://隐藏窗口
                    pw.dismiss();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 11://删除键
                    // Delete only removes characters past the prefix; "normal_" alone stays as it
                    // is and nothing is sent.
                    if (textContent.length() > normal.length()) {
                        textContent = textContent.substring(0, textContent.length() - 1);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;

            }

            map.put(selectID, textContent);
        }
    }

    /**
     * Sets textContent to the option whose index is the key id and sends it; map is not updated.
     */
    class Popup8Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            textContent = Popup8Content[id];
            if (mHandler != null) {
                mHandler.sendEmptyMessage(SYMBOLINPUT);
            }
        }
    }

    /**
     * Per-target text keyed by selectID, shared by TvClick, TvClick_normal, Pupop4Click and
     * Pupop5Click; each loads its starting text from here and stores the result back after the key
     * is handled.
     */
    Map<Integer, String> map = new HashMap<>();

    /**
     * Expression keys for popup_4. Values are appended, operators 10 to 13 replace a trailing
     * operator instead of stacking, delete (14) removes one character if there is one, and
     * brackets and = are appended. After storing the text, id 23 sends SHOWFraction and every
     * other id sends SYMBOLINPUT.
     */
    class Pupop4Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (map.containsKey(selectID)) {

                textContent = map.get(selectID);
            } else {
                textContent = "";
            }
            int id = v.getId();
            if (id < 10) {
                String num = ((TextView) v).getText().toString();
                // A value key is appended only if its text does not already occur in textContent.
                // contains() matches substrings, so with keys "1" and "12", pressing "1" after
                // "12" adds nothing.
                if (!textContent.contains(num)) {
                    textContent += num;
                }
            } else {
                switch (v.getId()) {
                    case 10:
                        // A trailing +, -, x or ÷ is swapped for the new operator, so "3-"
                        // followed by + gives "3+" rather than "3-+".
                        if (textContent.endsWith("+") || textContent.endsWith("-") || textContent.endsWith("x") || textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent += "+";
                        } else {
                            textContent += "+";
                        }
                        break;
                    case 11:
                        if (textContent.endsWith("+") || textContent.endsWith("-") || textContent.endsWith("x") || textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent += "-";
                        } else {
                            textContent += "-";
                        }
                        break;
                    case 12:
                        if (textContent.endsWith("+") || textContent.endsWith("-") || textContent.endsWith("x") || textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent += "x";
                        } else {
                            textContent += "x";
                        }
                        break;
                    case 13:
                        if (textContent.endsWith("+") || textContent.endsWith("-") || textContent.endsWith("x") || textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent += "÷";
                        } else {
                            textContent += "÷";
                        }
                        break;
                    case 14:
                        // Delete removes the last character and does nothing on empty text.
                        if (textContent.length() > 0) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                        }
                        break;
                    case 15:
                        textContent += "(";
                        break;
                    case 16:
                        textContent += ")";
                        break;
                    case 17:
                        textContent += "[";
                        break;
                    case 18:
                        textContent += "]";
                        break;
                    case 21:
                        textContent += "=";
                        break;
                    case 22:
                        textContent += "x";
                        break;
                    default:
                        break;
                }
            }
            // Stored before the message goes out, so map already holds the new text when mHandler
            // forwards it.
            map.put(selectID, textContent);
            if (mHandler != null) {
                if (id == 23) {
                    mHandler.sendEmptyMessage(SHOWFraction);
                } else {
                    mHandler.sendEmptyMessage(SYMBOLINPUT);
                }
            }


        }
    }


    /**
     * Calculator keys for popup_5: digits are appended without the NumCount limit, operators
     * replace a trailing operator as in Pupop4Click, and the other ids append their symbol. After
     * storing the text, 23 sends SHOWFraction, 22 sends SHOWX, delete sends Shanchu when type is 5
     * and symbolNum 1, and everything else sends SYMBOLINPUT.
     */
    class Pupop5Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (map.containsKey(selectID)) {
                textContent = map.get(selectID);
            } else {
                textContent = "";
            }
            int id = v.getId();
            if (id < 10) {
                String num = ((TextView) v).getText().toString();
                textContent += num;
            } else {
                switch (v.getId()) {
                    case 10:
                        if (textContent.endsWith("+") || textContent.endsWith("-") || textContent.endsWith("x") || textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent += "+";
                        } else {
                            textContent += "+";
                        }
                        break;
                    case 11:
                        if (textContent.endsWith("+") || textContent.endsWith("-") || textContent.endsWith("x") || textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent += "-";
                        } else {
                            textContent += "-";
                        }
                        break;
                    case 12:
                        if (textContent.endsWith("+") || textContent.endsWith("-") || textContent.endsWith("x") || textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent += "x";
                        } else {
                            textContent += "x";
                        }
                        break;
                    case 13:
                        if (textContent.endsWith("+") || textContent.endsWith("-") || textContent.endsWith("x") || textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent += "÷";
                        } else {
                            textContent += "÷";
                        }
                        break;
                    case 14:
                        if (textContent.length() > 0) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                        }
                        break;
                    case 15:
                        textContent += "(";
                        break;
                    case 16:
                        textContent += ")";
                        break;
                    case 17:
                        textContent += "[";
                        break;
                    case 18:
                        textContent += "]";
                        break;
                    case 19:
                        textContent += "%";
                        break;
                    case 20:
                        textContent += "=";
                        break;
                    case 21:
                        textContent += ".";
                        break;
                    case 22:
                        // Leaves textContent unchanged; for id 22 the message sent below is SHOWX.
                        textContent = "" + textContent;
                        break;
                    case 24://隐藏窗口
                        pw.dismiss();
                        break;
                    case 25:
                        // Capital X, unlike the lower-case x appended by id 12.
                        textContent += "X";
                        break;
                    default:
                        break;

                }
            }
            map.put(selectID, textContent);
            if (mHandler != null) {
                if (id == 23) {
                    mHandler.sendEmptyMessage(SHOWFraction);
                } else if (id == 22) {
                    mHandler.sendEmptyMessage(SHOWX);
                } else if (id == 14 && type == 5 && symbolNum == 1) {
                    mHandler.sendEmptyMessage(Shanchu);
                } else {
                    mHandler.sendEmptyMessage(SYMBOLINPUT);
                }
            }
        }
    }

    /**
     * Replaces textContent with the key's own text, >, = or <, and sends it.
     */
    class Pupop6Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            textContent = ((TextView) v).getText().toString();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(SYMBOLINPUT);
            }
        }
    }

    /**
     * The fraction field currently selected; its id, 10 for the numerator or 11 for the
     * denominator, decides where digits go. popup_7 sets it to the numerator field on every build.
     */
    TextView tv_fenshu;
    /**
     * Numerator and denominator digits; SHOWFraction and SHOWFenshu clear them, while rebuilding
     * popup_7 does not, so digits left from a closed pad are still present in the next one.
     */
    String fenshu_fenzi = "", fenshu_fenmu = "";

    /**
     * Fraction keys: a digit passes through textContent into the selected part, e.g. 1 then 2 on
     * the numerator gives "12". Fields 10 and 11 switch the selection and swap the two border
     * styles, 14 removes one digit from the selected part, and 25 confirms.
     */
    class Pupop7Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() < 10) {
                String num = ((TextView) v).getText().toString();
                // Any text already in textContent is carried into the selected part with the first
                // digit; after each digit textContent is empty again.
                textContent += num;
                if (tv_fenshu.getId() == 10) {
                    fenshu_fenzi += textContent;
                    textContent = "";
                    tv_fenshu.setText(fenshu_fenzi);
                } else {
                    fenshu_fenmu += textContent;
                    textContent = "";
                    tv_fenshu.setText(fenshu_fenmu);
                }
            } else {
                switch (v.getId()) {
                    case 10:
                        // The tapped field becomes the target; both fields are TextViews in
                        // popup_7.
                        tv_fenshu = (TextView) v;
                        v.setBackgroundResource(R.drawable.border_w2_c9_b4a096);
                        // Looks up the other field by id in the popup's view tree to give it the
                        // unselected border.
                        v.getRootView().findViewById(11).setBackgroundResource(R.drawable.border_w2_c9_a846453);
                        break;
                    case 11:
                        tv_fenshu = (TextView) v;
                        v.setBackgroundResource(R.drawable.border_w2_c9_b4a096);
                        v.getRootView().findViewById(10).setBackgroundResource(R.drawable.border_w2_c9_a846453);
                        break;
                    case 14:
                        if (tv_fenshu.getId() == 10) {
                            if (fenshu_fenzi.length() > 0) {
                                fenshu_fenzi = fenshu_fenzi.substring(0, fenshu_fenzi.length() - 1);
                            }
                            tv_fenshu.setText(fenshu_fenzi);
                        } else {
                            if (fenshu_fenmu.length() > 0) {
                                fenshu_fenmu = fenshu_fenmu.substring(0, fenshu_fenmu.length() - 1);
                            }
                            tv_fenshu.setText(fenshu_fenmu);
                        }
                        break;
                    case 25:
                        // An empty denominator shows a toast and sends nothing; an empty numerator
                        // is accepted and gives "|4" for denominator 4.
                        if (fenshu_fenmu.equals("")) {
                            ToastUtils.toast(mContext, "分母不能为空");
                            return;
                        }
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SHOWFenshu);
                        }

                        break;
                    default:
                        break;
                }


            }

        }
    }

    /**
     * Plain digit and symbol keys: the text starts empty when selectID has no entry, and digits
     * are appended while its length is below NumCount, so with NumCount 2 "12" takes no third
     * digit. Operator ids 12 to 15 and direction ids 100 to 107 replace the whole text with one
     * symbol or word. Close (10) dismisses and resends, delete (11) removes one character, and the
     * text is stored under selectID after every press.
     */
    class TvClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (map.containsKey(selectID)) {

                textContent = map.get(selectID);
            } else {
                textContent = "";
            }
            switch (v.getId()) {
                case 0:
                    if (textContent.length() < NumCount) {
                        textContent += "0";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }

                    break;
                case 1:
                    if (textContent.length() < NumCount) {
                        textContent += "1";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 2:
                    if (textContent.length() < NumCount) {
                        textContent += "2";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 3:
                    if (textContent.length() < NumCount) {
                        textContent += "3";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 4:
                    if (textContent.length() < NumCount) {
                        textContent += "4";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 5:
                    if (textContent.length() < NumCount) {
                        textContent += "5";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 6:
                    if (textContent.length() < NumCount) {
                        textContent += "6";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 7:
                    if (textContent.length() < NumCount) {
                        textContent += "7";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 8:
                    if (textContent.length() < NumCount) {
                        textContent += "8";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 9:
                    if (textContent.length() < NumCount) {
                        textContent += "9";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 10://隐藏窗口
                    pw.dismiss();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 11://删除键
                    if (textContent.length() > 0) {
                        textContent = textContent.substring(0, textContent.length() - 1);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 12:
                    textContent = "+";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 13:
                    textContent = "-";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 14:
                    textContent = "x";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 15:
                    textContent = "÷";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;


                case 100:
                    textContent = "西北";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;

                case 101:
                    textContent = "北";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 102:
                    textContent = "东北";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 103:
                    textContent = "西";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 104:
                    textContent = "东";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 105:
                    textContent = "西南";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 106:
                    textContent = "南";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 107:
                    textContent = "东南";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                default:
                    break;
            }
            map.put(selectID, textContent);
        }
    }

    boolean firstChangeBtnStatus = true;

    void setPopupDismiss(PopupWindowDismis mPopupWindowDismis) {
        this.mPopupWindowDismis = mPopupWindowDismis;
    }

    /**
     * Called from the dismiss listener that showPopups installs on each window it shows.
     */
    PopupWindowDismis mPopupWindowDismis;
    /**
     * Receives every keypad result from mHandler: the typed text, the words fraction, delete or
     * SHOWX, or a numerator|denominator pair.
     */
    SymbolTextInterface mSymbolTextInterface;

    void setSymbolTextInterface(SymbolTextInterface mSymbolTextInterface) {
        this.mSymbolTextInterface = mSymbolTextInterface;
    }

    ChangeBtnStatusInterface mChangeBtnStatusInterface;

    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface mChangeBtnStatusInterfave) {
        this.mChangeBtnStatusInterface = mChangeBtnStatusInterfave;
    }

    ChangeBtnStatusInterface2 mChangeBtnStatusInterface2;
    /**
     * Bitmap cache for GetBitMap: each map holds the full path at key 0 and the decoded bitmap at
     * key 1; entries are only added and are searched in order.
     */
    List<Map<Integer, Object>> lst = new ArrayList<>();
    /**
     * Working text shared by all keypad listeners; mHandler reads it when a SYMBOLINPUT message is
     * handled rather than when the message was sent.
     */
    String textContent = "";
    String textContent1 = "";
    String textContent2 = "";
    String textContent3 = "";
    String textContent4 = "";
    String textContent5 = "";
    String textContent6 = "";
    String textContent7 = "";

    public void setReWriteInterface(ShuxieReWriteInterface mShuxieReWriteInterface) {
    }


    boolean isSubmit = true;
    LevelOne mLevelOne;
    String lessonid, uid;
    /**
     * Prefix of 7 characters that TvClick_normal keeps in front of digits and popup_1_input puts
     * before an option.
     */
    String normal = "normal_";


    public void sendData(String ljmd, String xgnj, String lessonid, String uid,
                         String imgurl, String textliveurl, String filepath, String dirpath) {
    }


    public void sendData(String courseId, String num, String kType, String compType, String detailType,
                         String newLevel, String isJoin, String deviceId, String nickname, String progress,
                         String uid, String channelID) {


    }

    void KeyBoard_full() {
    }

    long getCurrentTime;

    /**
     * Digit limit for TvClick and, counted on top of the prefix, for TvClick_normal.
     */
    int NumCount = 2;
    /**
     * Placement used by Popup_show: "1" puts the popup below the anchor, any other value above it.
     */
    String boardDierction = "1";

    /**
     * Comma-separated options for showPopups code 8; it has to be non-null there. split drops
     * trailing empty parts, so "a,b," gives two options, while "" gives one empty option.
     */
    String boardValue;

    /**
     * Tag counter for popup_5 keys; it starts at 1 and only increases.
     */
    int tag = 1;
}
