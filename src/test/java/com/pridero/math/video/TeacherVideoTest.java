/*
 * Plays a free teacher video from the course list's strip and checks that watched progress is
 * saved in the textbook's dir1.p JSON and shown back on the card. Setup copies textbook 101's
 * package from StubServer.DIR, sets modId and clears Parameter.jgcode, so openList can wait for
 * urls.txt to be read. The player is driven by hand. prepare registers a 6000 ms media entry with
 * the MediaPlayer shadow and fires the view's prepared listener. seek releases a touch on the
 * Progress bar at a fraction of its width. progressOf reads the saved progress back from dir1.p.
 */
package com.pridero.math.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.activity.VideoPlayerActivity;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.index.view.Progress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A teacher video from the course list's strip, its player, and its progress in dir1.p. */
public class TeacherVideoTest extends AppTestBase {
    /**
     * Base of the URL the player receives; the video id from a card's tag is appended to it.
     */
    static final String VIDEO = "http://k12math.oss-cn-beijing.aliyuncs.com/video/placeholder.mp4?vid=";

    @Test
    public void freeVideoPlaysAndTheListShowsHowMuchWasWatched() throws Exception {
        MainActivity_listview list = openList();
        View card = freeCard(list.getWindow().getDecorView());
        // A card's tag is a ;-separated list. Index 2 is the teacher name the player shows, and
        // index 4 is the video id appended to VIDEO.
        String[] tag = ((String) card.getTag()).split(";");
        card.performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null, 5000);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the player for a result with request code 100, and the result later
        // comes back to it.
        assertEquals(100, started.requestCode);
        assertEquals(VideoPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(VIDEO + tag[4], started.intent.getStringExtra("url"));

        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, started.intent).setup();
        View root = controller.get().getWindow().getDecorView();
        VideoView video = find(root, VideoView.class);
        assertEquals(VIDEO + tag[4], shadowOf(video).getVideoURIString());
        assertNotNull("teacher card", findText(root, tag[2]));
        // The VideoView is given a prepared player before the play and seek controls are used.
        prepare(video, started.intent.getStringExtra("url"));
        root.findViewWithTag("half_1").performClick();
        assertEquals(true, video.isPlaying());
        // Releasing at half of the bar's width puts the 6000 ms video at 3001 ms, and half_2 then
        // pauses it.
        seek(root, 0.5f);
        assertEquals(3001, video.getCurrentPosition());
        root.findViewWithTag("half_2").performClick();
        assertEquals(false, video.isPlaying());

        // full screen: the player asks for landscape and is built again there, at the same place
        root.findViewById(R.id.index3).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity, so the player, its root and the VideoView
        // are fetched again and the new view is prepared again.
        controller.configurationChange(landscape);
        VideoPlayerActivity player = controller.get();
        root = player.getWindow().getDecorView();
        assertNotNull("full-screen bar", root.findViewWithTag("full_1"));
        video = find(root, VideoView.class);
        prepare(video, started.intent.getStringExtra("url"));
        // The position from before the rotation is kept.
        assertEquals(3001, video.getCurrentPosition());
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back saves progress as a two-decimal fraction: 3001 of 6000 ms gives 0.50.
        assertEquals("0.50", progressOf(tag[4]));

        // The player's result is handed to the list and the looper is idled, after which the free
        // card's percent0 label reads 50%.
        shadowOf(list).receiveResult(started.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView percent = freeCard(list.getWindow().getDecorView()).findViewWithTag("percent0");
        assertEquals("50%", percent.getText().toString());
    }

    @Test
    public void aWrongSignOpensNoPlayer() throws Exception {
        MainActivity_listview list = openList();
        // With a key that doesn't match, the list starts no player. The always-false condition
        // only makes waitFor wait out its timeout so background work can finish.
        Parameter.key = "not-the-key";
        freeCard(list.getWindow().getDecorView()).performClick();
        waitFor(() -> false, 2000);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aWatchedToTheEndVideoKeepsOneHundredPercent() throws Exception {
        copyTextbook();
        // Takes the id of the first video in dir1.p's first data entry, and starts the player
        // directly with lessonId 101 and that videoId.
        String vid = new JSONObject(new String(Files.readAllBytes(sd("/101/mod/dir1.p").toPath()), StandardCharsets.UTF_8))
                .getJSONArray("data").getJSONObject(0).getJSONArray("videos").getJSONObject(0).getString("vid");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("url", VIDEO + vid).putExtra("ShowT", false).putExtra("lessonId", "101").putExtra("videoId", vid);

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView video = find(player.getWindow().getDecorView(), VideoView.class);
        MediaPlayer mp = prepare(video, VIDEO + vid);
        // Firing the completion listener marks the video watched to the end, and back then saves
        // 1.00.
        shadowOf(video).getOnCompletionListener().onCompletion(mp);
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("1.00", progressOf(vid));

        // A second session that stops at a quarter must not lower the stored 1.00.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        View root = player.getWindow().getDecorView();
        prepare(find(root, VideoView.class), VIDEO + vid);
        seek(root, 0.25f);
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("1.00", progressOf(vid));
    }

    /** Textbook 101's package as the step-three download leaves it, then the course list with urls.txt loaded. */
    private MainActivity_listview openList() throws Exception {
        // The package must be on disk before the list is built.
        copyTextbook();
        SharePreferenceUtil.setString(RuntimeEnvironment.getApplication(), "modId", "101");
        // jgcode is cleared so that its becoming non-empty shows urls.txt has been read.
        Parameter.jgcode = "";
        MainActivity_listview list = Robolectric.buildActivity(MainActivity_listview.class).setup().get();
        waitFor(() -> !Parameter.jgcode.isEmpty(), 20000);
        assertNotEquals("urls.txt read", "", Parameter.jgcode);
        assertNotNull("free video card", freeCard(list.getWindow().getDecorView()));
        return list;
    }

    private static void copyTextbook() throws Exception {
        sd("/101/mod").mkdirs();
        for (File f : new File(StubServer.DIR, "oss/k12math/101/mod.zip/mod").listFiles()) {
            // Files.copy without options throws if the target exists, so this expects
            // sd("/101/mod") not to hold these files yet.
            Files.copy(f.toPath(), sd("/101/mod/" + f.getName()).toPath());
        }
    }

    /** The shadow stands for the decoder: a 6 s video at the player's URL, prepared. */
    private static MediaPlayer prepare(VideoView video, String url) throws Exception {
        // MediaInfo(6000, 0) gives a 6000 ms duration with no preparation delay, keyed by the same
        // data source the player sets.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        // The video view's own prepared listener receives this MediaPlayer, so the view plays,
        // seeks and reports positions through it.
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        return mp;
    }

    /** Lets go of the player's progress bar at that fraction of its width. */
    private static void seek(View root, float fraction) {
        View bar = find(root, Progress.class);
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        // Only an ACTION_UP is dispatched. Its x is the bar's screen left plus fraction of its
        // width: 0.5 on a 600 px bar starting at 20 gives 320.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + bar.getWidth() * fraction, at[1], 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Scans every data entry's videos for vid and returns its progress string, or null when vid is
     * absent.
     */
    private static String progressOf(String vid) throws Exception {
        JSONArray data = new JSONObject(new String(Files.readAllBytes(sd("/101/mod/dir1.p").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONArray videos = data.getJSONObject(i).getJSONArray("videos");
            for (int j = 0; j < videos.length(); j++) {
                if (videos.getJSONObject(j).getString("vid").equals(vid)) {
                    return videos.getJSONObject(j).getString("progress");
                }
            }
        }
        return null;
    }

    /** A strip card whose VIP badge is hidden (the free video). */
    private static View freeCard(View v) {
        if (v instanceof RelativeLayout && v.getTag() instanceof String && ((String) v.getTag()).contains(";")) {
            View vip = v.findViewWithTag("iv_vip");
            if (vip != null && vip.getVisibility() == View.INVISIBLE) {
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = freeCard(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first match in pre-order, or null. Unlike SummerTest's find, it doesn't fail
     * when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches a TextView whose whole text equals text, searching in pre-order; returns null when
     * none does.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
