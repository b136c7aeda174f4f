/*
 * Builds a drag-and-drop comparison exercise: sendData splits the content string into a top image,
 * a row or column of slots, draggable items and sentence rows, then onCreateView runs Init and
 * AddView to build the spoken texts and the views. Pressing an item in ll2 lifts a floating copy
 * that follows the finger, and releasing it near a slot whose screen position sits in
 * widths/heights writes the item into results and into the slot image. Tapping a filled slot hands
 * its item back. Tapping a sentence row speaks its text through VoicePlayer while the handler
 * animates that row's play icon. makeCalculate compares results with correct and reports through
 * mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BiJiaoQiFrag6 extends BaseFragment implements View.OnClickListener {

    /**
     * Container for every view this fragment builds; the floating drag copy is added to it and
     * removed from it as well.
     */
    RelativeLayout rl;

    /**
     * Slot views in creation order; index i here matches results[i], widths[i] and heights[i], and
     * a slot's id minus one gives the same index.
     */
    List<ImageView> lst = new ArrayList<>();
    CalculationInterface mCalculationInterface;
    /**
     * One array of tokens per sentence row, filled by sendData from the fifth "|" field; a token
     * with a "wz_" bitmap is drawn as an image, any other token as text.
     */
    String[][] content = new String[][]{};
    /**
     * Per-row spoken names; an entry holding "_" gives a separate name for each image token in its
     * row, otherwise one name is used for all of them.
     */
    String[] content2 = new String[]{};
    String[] layout1, layout2, correct, compParam;
    /**
     * Item name placed in each slot, "" while the slot is empty; its length equals the number of
     * entries in correct.
     */
    String[] results;
    /**
     * Spoken text for each row, built by Init; a row view's id is its index here.
     */
    List<String> lsttext = new ArrayList<>();
    LinearLayout ll2;
    /**
     * Number of slot positions recorded so far by the layout callbacks; it stops growing once it
     * reaches widths.length.
     */
    int locationCount = 0;
    VoicePlayer vp;
    /**
     * Floating copy of the item being dragged; it exists only between ACTION_DOWN and ACTION_UP.
     */
    ImageView iv = null;
    /**
     * Despite the names, widths holds each slot's screen x and heights its screen y, recorded once
     * layout is done.
     */
    int[] widths, heights;
    /**
     * Frame counter for the play-icon animation; handleMessage uses it modulo 3 to pick one of
     * three imgs frames.
     */
    int IMGcount = 0;

    /**
     * Reschedules itself every 300 ms and asks the handler to show the next frame, so the icon
     * keeps cycling until removeCallbacks(runnable) is called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Posting the next run before sending the frame message keeps the 300 ms cycle going
            // on its own.
            mHandlers.postDelayed(this, 300);
            IMGcount++;
            mHandlers.sendEmptyMessage(10);


        }
    };
    /**
     * Runs on the thread that created the fragment, so IvPlayer can be changed safely from here;
     * with IMGcount 4 it shows imgs[1].
     */
    Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int index = IMGcount % 3;
            IvPlayer.setBackgroundResource(imgs[index]);

        }
    };
    /**
     * Play icon of the row most recently tapped; the animation only ever touches this one view.
     */
    ImageView IvPlayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Init runs before the views are built because AddView3 and the row click handler read
        // lsttext; both expect sendData to have filled the arrays already.
        super.onCreateView(inflater, container, savedInstanceState);
        Init();
        View view = View.inflate(mContext, R.layout.bijiaoqifragment6, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.bijiaoqi6_rl);
        // The inflated layout goes into the base class's ll_content, and baseview, not this
        // layout, is what is returned.
        ll_content.addView(view);
        AddView(ll);
        vp = new VoicePlayer();
        return baseview;
    }

    @Override
    public void onDestroyView() {
        // Stops the icon animation and drops pending frame messages so nothing touches views after
        // they are gone.
        mHandlers.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Builds one spoken string per row by joining its tokens and replacing each image token with a
     * name from content2.
     */
    void Init() {

        for (int i = 0; i < content2.length; i++) {
            // For example, content2[i] "2 cats_3 dogs" with row tokens cat, <, dog (where wz_cat
            // and wz_dog exist) gives "2 cats<3 dogs".
            String[] parts = content2[i].split("_");
            if (parts.length > 1) {
                int y = 0;
                String text = "";
                for (int j = 0; j < content[i].length; j++) {
                    if (GetBitMap("wz_" + content[i][j]) != null) {
                        // Image tokens take the split names in order, so the row needs at least as
                        // many names as it has image tokens.
                        text += parts[y];
                        y++;
                    } else
                        text += content[i][j];
                }
                lsttext.add(text);
            } else {
                String text = "";
                for (int j = 0; j < content[i].length; j++) {
                    if (GetBitMap("wz_" + content[i][j]) != null) {
                        // With a single name, such as "fish", every image token in the row is
                        // spoken as that same name.
                        text += parts[0];
                    } else
                        text += content[i][j];
                }
                lsttext.add(text);
            }
        }
        for (int i = 0; i < lsttext.size(); i++) {
            Log.e(TAG, "Init: " + lsttext.get(i) + "            " + i);
        }
    }

    /**
     * Builds the top image with its slots, then the item bar ll2 below it, then the sentence rows
     * ll3 below that; the BELOW rules need the ids R.id.index and R.id.index1 to be set first.
     */
    void AddView(RelativeLayout ll_content) {
        rl = new RelativeLayout(mContext);

        ll_content.addView(rl);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        rl.setLayoutParams(rlp);
        ImageView ivTop = new ImageView(mContext);
        ivTop.setId(R.id.index);
        RelativeLayout.LayoutParams rlp1;
        LinearLayout llTop;
        // The second comma field of the first content entry picks the mode: "1" gives a shorter
        // top image with a horizontal row of 60dp "wz_empty" slots, anything else gives a taller
        // image with a vertical column of 40dp "wzsx_window" slots.
        if (compParam[0].split(",")[1].equals("1")) {
            rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 170));

            llTop = new LinearLayout(mContext);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 89), 0, 0);
            llTop.setLayoutParams(layoutParams);
            llTop.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 258));

            llTop = new LinearLayout(mContext);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 36), 0, 0);
            llTop.setLayoutParams(layoutParams);
            llTop.setOrientation(LinearLayout.VERTICAL);

        }

        ivTop.setLayoutParams(rlp1);
        ivTop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        Log.e(TAG, "AddView:11 " + compParam[0]);

        // The first comma field names the bitmap shown as the top picture.
        ivTop.setImageBitmap(GetBitMap(compParam[0].split(",")[0]));


        rl.addView(ivTop);
        rl.addView(llTop);
        // Each entry of layout1 becomes one picture in llTop; only entries equal to the slot name
        // become clickable slots.
        for (int i = 0; i < layout1.length; i++) {
            ImageView iv = new ImageView(mContext);
            if (compParam[0].split(",")[1].equals("1")) {

                LinearLayout.LayoutParams rlp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                if (i != 0)
                    rlp2.setMargins(DisplayUtil.dip2px(mContext, 11), 0, 0, 0);
                iv.setImageBitmap(GetBitMap(layout1[i]));
                if (layout1[i].equals("wz_empty")) {
                    iv.setOnClickListener(this);
                    // While locationCount is below widths.length the slot gets the next id
                    // starting at 1 and joins lst, so id minus one is its results index.
                    if (locationCount < widths.length) {
                        idCount++;
                        iv.setId(idCount);
                        lst.add(iv);
                    }

                    // Screen positions are only known after layout, so each slot records its own
                    // on a global layout pass; the guard keeps later passes from writing past the
                    // array.
                    iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (locationCount < widths.length) {
                                int[] location = new int[2];
                                iv.getLocationOnScreen(location);
                                widths[locationCount] = location[0];
                                heights[locationCount] = location[1];
                                locationCount++;
                            }
                        }
                    });
                }
                iv.setLayoutParams(rlp2);
                llTop.addView(iv);
            } else {
                // Same as the horizontal case but 40dp pictures stacked with a 15dp top gap and
                // "wzsx_window" as the slot name.
                LinearLayout.LayoutParams rlp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext, 40));
                if (i != 0)
                    rlp2.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
                iv.setImageBitmap(GetBitMap(layout1[i]));
                if (layout1[i].equals("wzsx_window")) {
                    iv.setOnClickListener(this);
                    if (locationCount < widths.length) {
                        idCount++;
                        iv.setId(idCount);
                        lst.add(iv);
                    }

                    iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (locationCount < widths.length) {
                                int[] location = new int[2];
                                iv.getLocationOnScreen(location);
                                widths[locationCount] = location[0];
                                heights[locationCount] = location[1];
                                locationCount++;
                            }
                        }
                    });
                }
                iv.setLayoutParams(rlp2);
                llTop.addView(iv);
            }

        }
        // Item bar placed below the top image; AddView2 fills it with the draggable items.
        ll2 = new LinearLayout(mContext);
        ll2.setId(R.id.index1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, R.id.index);
        ll2.setLayoutParams(lp);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        rl.addView(ll2);
        AddView2(ll2);

        LinearLayout ll3 = new LinearLayout(mContext);
        // Positions ll3 once ll2 has been measured: its left margin is the screen width minus
        // ll2's width, so with width 1080 and ll2 600 px wide the rows start 480 px in.
        ll3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rll.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rll.addRule(RelativeLayout.BELOW, R.id.index1);
                ll3.setLayoutParams(rll);
                int measuredWidth = ll2.getMeasuredWidth();
                int marginLeft = width - measuredWidth;
                RelativeLayout.LayoutParams rlll = (RelativeLayout.LayoutParams) ll3.getLayoutParams();
                rlll.setMargins(marginLeft, DisplayUtil.dip2px(getActivity(), 25), 0, 0);
            }
        });


        ll3.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll3);
        AddView3(ll3);
    }

    /**
     * One 75dp bordered cell per layout2 entry, each holding a 60dp item image with id i+1; those
     * ids let onClick find an item again with ll2.findViewById.
     */
    void AddView2(LinearLayout ll) {
        for (int i = 0; i < layout2.length; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll.addView(rl);
            rl.setBackgroundResource(R.drawable.bijiaoqi3border);
            LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75), DisplayUtil.dip2px(mContext, 75));
            if (i != 0)
                rll.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), 0, 0);
            else
                rll.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            rl.setLayoutParams(rll);
            ImageView iv = new ImageView(mContext);
            // Ids start at 1 so that getId() - 1 indexes layout2 in the touch handler.
            iv.setId(i + 1);
            iv.setOnTouchListener(new TouchEvent());
            rl.addView(iv);
            RelativeLayout.LayoutParams rlll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
            rlll.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setLayoutParams(rlll);
            iv.setImageBitmap(GetBitMap("wz_" + layout2[i]));

        }
    }

    /**
     * One horizontal row per content2 entry, made of a small play icon followed by the row's
     * tokens as images or text; the row's id is its index into lsttext.
     */
    void AddView3(LinearLayout ll0) {
        for (int i = 0; i < content2.length; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            ll0.addView(ll);
            ll.setId(i);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same text is spoken for a row no matter which part of it was tapped.
                    Log.e(TAG, "onClick: id" + v.getId() + "        " + lsttext.get(v.getId()));

                    // Finds this row's own icon by its "Player" tag, so the animation runs on the
                    // tapped row.
                    IvPlayer = (ImageView) ll.findViewWithTag("Player");
                    // Removes any running animation before starting a new one so two runnables
                    // never cycle the icon at once.
                    mHandlers.removeCallbacks(runnable);
                    IvPlayer.setBackgroundResource(imgs[2]);
                    vp.play(new WeakReference<>(getActivity()), 1, true, lsttext.get(v.getId()), IvPlayer);
                    mHandlers.postDelayed(runnable, 300);
                    // When playback reports completion with id 1, the icon goes back to its last
                    // frame and the animation stops; progress and pause are ignored.
                    vp.SetVoiceInterface(new VoiceCompleteInterface() {
                        @Override
                        public void progress(int progress) {

                        }

                        @Override
                        public void Complete(int imgid) {
                            if (imgid == 1) {
                                IvPlayer.setBackgroundResource(imgs[2]);
                                mHandlers.removeCallbacks(runnable);
                            }
                        }

                        @Override
                        public void paused(View v) {

                        }
                    });
                }
            });
            LinearLayout.LayoutParams rlll = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlll.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
            ll.setLayoutParams(rlll);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_VERTICAL);

            ImageView iv = new ImageView(mContext);
            // The tag lets the click handler find this icon inside its row.
            iv.setTag("Player");
            ll.addView(iv);
            iv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12)));
            iv.setBackgroundResource(R.drawable.play_3);

            if (content2[i].split("_").length > 1) {
                for (int j = 0; j < content[i].length; j++) {
                    if (GetBitMap("wz_" + content[i][j]) != null) {
                        ImageView iv2 = new ImageView(mContext);
                        ll.addView(iv2);
                        LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                        rll.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
                        iv2.setLayoutParams(rll);
                        // In mode "1" the row pictures use the "_tx" form of each bitmap name,
                        // otherwise the plain name.
                        if (compParam[0].split(",")[1].equals("1")) {
                            iv2.setImageBitmap(GetBitMap("wz_" + content[i][j] + "_tx"));
                        } else
                            iv2.setImageBitmap(GetBitMap("wz_" + content[i][j]));
                    } else {
                        TextView tv = new TextView(mContext);
                        tv.setText(content[i][j]);
                        Log.e(TAG, "AddView3: " + j + "  " + (content[i].length - 1));
                        // The last token of a row is drawn in red and the rest in black.
                        if (j == content[i].length - 1) {
                            tv.setTextColor(getResources().getColor(R.color.textred));
                        } else
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setTextSize(DisplayUtil.sp2px(mContext, 6.5f));

                        ll.addView(tv);
                    }
                }
            } else {
                // Same drawing as the branch above; only the split of content2 decides which
                // branch runs.
                for (int j = 0; j < content[i].length; j++) {
                    if (GetBitMap("wz_" + content[i][j]) != null) {
                        ImageView iv2 = new ImageView(mContext);
                        ll.addView(iv2);
                        LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                        rll.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
                        iv2.setLayoutParams(rll);
                        if (compParam[0].split(",")[1].equals("1")) {
                            iv2.setImageBitmap(GetBitMap("wz_" + content[i][j] + "_tx"));
                        } else
                            iv2.setImageBitmap(GetBitMap("wz_" + content[i][j]));
                    } else {
                        TextView tv = new TextView(mContext);
                        tv.setText(content[i][j]);
                        tv.setTextSize(DisplayUtil.sp2px(mContext, 6.5f));
                        ll.addView(tv);
                        Log.e(TAG, "AddView3: " + j + "  " + (content[i].length - 1));
                        if (j == content[i].length - 1) {
                            tv.setTextColor(getResources().getColor(R.color.textred));
                        } else
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                    }
                }
            }
        }

    }

    @Override
    public void sendData(String answer, String content, String correct, String type, String imgs, String voice, String imgs2, String voice2, String mp3, String mp4, String video, String re) {
        super.sendData(answer, content, correct, type, imgs, voice, imgs2, voice2, mp3, mp4, video, re);
        this.require = type;
        // sendData must run before onCreateView, since Init and AddView read the arrays it fills.
        // content is "|"-separated and needs at least five fields: [0] "image,mode", [1] layout1
        // before any ":", [2] draggable names, [3] content2, [4] rows separated by "," with tokens
        // separated by ":".
        compParam = content.split("\\|");
        layout1 = compParam[1].split(":")[0].split(",");
        layout2 = compParam[2].split(",");
        // One row per comma entry of the fifth field, each split at ":" into tokens.
        this.content = new String[compParam[4].split(",").length][];
        content2 = compParam[3].split(",");
        for (int i = 0; i < compParam[4].split(",").length; i++) {
            this.content[i] = compParam[4].split(",")[i].split(":");
        }
        this.correct = correct.split(",");
        // widths, heights and results all take their size from the number of correct answers, so
        // that count is also the number of slots that can be filled.
        widths = new int[correct.split(",").length];
        heights = new int[correct.split(",").length];
        results = new String[correct.split(",").length];
        // Empty strings mark free slots; both the drop test and makeCalculate rely on "" rather
        // than null.
        for (int i = 0; i < results.length; i++) {
            results[i] = "";
        }
    }

    /**
     * Last id given to a slot; the first slot gets 1.
     */
    int idCount = 0;

    /**
     * Tapping a slot, while isSubmit is true, restores its empty picture and makes the matching
     * item visible again in ll2.
     */
    @Override
    public void onClick(View v) {
        if (isSubmit) {
            if (compParam[0].split(",")[1].equals("1")) {
                ((ImageView) v).setImageBitmap(GetBitMap("wz_empty"));
                for (int i = 0; i < layout2.length; i++) {
                    // Every layout2 entry equal to the slot's item is shown again, so duplicate
                    // names bring back each copy; an empty slot matches nothing.
                    if (results[v.getId() - 1].equals(layout2[i])) {
                        Log.e(TAG, "onClick: " + i + "  " + results[v.getId() - 1]);
                        ((ImageView) ll2.findViewById(i + 1)).setVisibility(View.VISIBLE);
                        results[v.getId() - 1] = "";
                    }
                }
            } else {
                ((ImageView) v).setImageBitmap(GetBitMap("wzsx_window"));
                for (int i = 0; i < layout2.length; i++) {
                    if (results[v.getId() - 1].equals(layout2[i])) {
                        Log.e(TAG, "onClick: " + i + "  " + results[v.getId() - 1]);
                        ((ImageView) ll2.findViewById(i + 1)).setVisibility(View.VISIBLE);
                        results[v.getId() - 1] = "";
                    }
                }
            }
        }
    }

    /**
     * Drag handler for the items in ll2; it works only while isSubmit is true, and since it always
     * returns true the item never receives click events.
     */
    class TouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isSubmit) {
                // Raw coordinates are screen pixels, which is what the slot positions in
                // widths/heights are measured in.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The first press of any item triggers the button change once; the flag
                        // keeps it from repeating.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        // The source item is hidden while a 60dp copy is drawn at its position,
                        // 25dp to the left, with BaseLocation[1] subtracted from the screen y.
                        v.setVisibility(View.INVISIBLE);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        iv = new ImageView(mContext);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                        layoutParams.setMargins(location[0] - DisplayUtil.dip2px(mContext, 25), location[1] - BaseLocation[1], 0, 0);
                        iv.setLayoutParams(layoutParams);
                        iv.setImageBitmap(GetBitMap("wz_" + layout2[v.getId() - 1]));
                        rl.addView(iv);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Near the right edge the copy is pinned at width minus 60dp so it stays
                        // on screen; with 2 px per dp and width 1080 this applies once x exceeds
                        // 960.
                        if (width - (x - DisplayUtil.dip2px(mContext, 21)) < DisplayUtil.dip2px(mContext, 81)) {
                            // If the finger has gone below the bottom limit, the copy's top is
                            // pinned at height - BaseLocation[1] - 90dp; otherwise the copy sits
                            // 150dp above the finger.
                            if (height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 11) < 0) {
                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                                layoutParams2.setMargins(width - DisplayUtil.dip2px(mContext, 60), height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 90), 0, 0);
                                iv.setLayoutParams(layoutParams2);
                            } else {
                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                                layoutParams2.setMargins(width - DisplayUtil.dip2px(mContext, 60), y - DisplayUtil.dip2px(mContext, 150), 0, 0);
                                iv.setLayoutParams(layoutParams2);
                            }
                        } else {
                            // Away from the right edge the copy follows x directly, with the same
                            // bottom clamp.
                            if (height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 11) < 0) {
                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                                layoutParams2.setMargins(x, height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 90), 0, 0);
                                iv.setLayoutParams(layoutParams2);
                            } else {
                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                                layoutParams2.setMargins(x, y - DisplayUtil.dip2px(mContext, 150), 0, 0);
                                iv.setLayoutParams(layoutParams2);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // The copy is always removed on release; the item itself is either placed
                        // or shown again.
                        rl.removeView(iv);
                        // stays true until the dragged item has landed on a slot
                        boolean notPlaced = true;
                        for (int i = 0; i < widths.length; i++) {
                            // A slot counts as hit when x is between 10dp left of it and 60dp
                            // right of its left edge; with 2 px per dp and a slot at x 300, x from
                            // 281 to 419 qualifies.
                            if (x - widths[i] < DisplayUtil.dip2px(mContext, 60) && x - widths[i] > -DisplayUtil.dip2px(mContext, 10)) {
                                if (compParam[0].split(",")[1].equals("1")) {
                                    // The vertical window is wider in mode "1" (30dp above to
                                    // 100dp below the slot top) than in the column mode (10dp
                                    // above to 30dp below).
                                    if (y - heights[i] < DisplayUtil.dip2px(mContext, 100) && y - heights[i] > -DisplayUtil.dip2px(mContext, 30)) {
                                        v.setVisibility(View.INVISIBLE);
                                        // Only an empty slot takes the item; a filled slot leaves
                                        // its content and the item reappears in the bar.
                                        if (results[i].equals("")) {
                                            lst.get(i).setImageBitmap(GetBitMap("wz_" + layout2[v.getId() - 1]));
                                            results[i] = layout2[v.getId() - 1];
                                        } else {
                                            v.setVisibility(View.VISIBLE);
                                        }
                                        // After a hit, later slots that miss no longer make the
                                        // item visible; slots checked before the hit may show it,
                                        // but the hit hides it again.
                                        notPlaced = false;
                                    } else if (notPlaced)
                                        v.setVisibility(View.VISIBLE);

                                } else {
                                    Log.e(TAG, "onTouch: " + heights[i] + "  " + y + "     " + DisplayUtil.dip2px(mContext, 30));
                                    if (y - heights[i] < DisplayUtil.dip2px(mContext, 30) && y - heights[i] > -DisplayUtil.dip2px(mContext, 10)) {
                                        v.setVisibility(View.INVISIBLE);
                                        if (results[i].equals("")) {
                                            lst.get(i).setImageBitmap(GetBitMap("wz_" + layout2[v.getId() - 1]));
                                            results[i] = layout2[v.getId() - 1];
                                        } else {
                                            v.setVisibility(View.VISIBLE);
                                        }
                                        notPlaced = false;
                                    } else if (notPlaced)
                                        v.setVisibility(View.VISIBLE);

                                }
                            } else if (notPlaced)
                                v.setVisibility(View.VISIBLE);


                        }


                        break;
                }
            }

            return true;
        }
    }


    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean allFilled = true;
        for (int i = 0; i < results.length; i++) {
            if (results[i].equals("")) {
                allFilled = false;
                break;
            }
        }
        if (allFilled) {
            for (int i = 0; i < results.length; i++) {
                // Stops at the first mismatch; the right result is sent only when the last index
                // is reached with no mismatch.
                if (!results[i].equals(correct[i])) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else if (i == results.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        } else
            mCalculationInterface.Calculation(false, 1);
    }

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }

}
