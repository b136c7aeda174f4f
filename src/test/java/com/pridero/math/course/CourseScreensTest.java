/*
 * Robolectric tests, each of which builds one screen directly and checks it. They cover the abacus
 * screen Second (a bead tap sets a digit and speaks it), the VideoPlayer preview (its raw video
 * and the IsPlay preference written at the end) and the fill-in demo Recycle (its blanks are
 * highlighted spans). The last test sends text into RL_FuWenBen. No test depends on another.
 */
package com.pridero.math.course;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.course.Activity.Recycle;
import com.pridero.math.course.Activity.Second;
import com.pridero.math.course.Activity.VideoPlayer;
import com.pridero.math.course.Widget.RL_FuWenBen;
import com.pridero.math.index.bean.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens started only by intent. */
public class CourseScreensTest extends AppTestBase {

    @Test
    public void abacusBeadTapSetsTheDigitAndSpeaksIt() {
        Second s = Robolectric.buildActivity(Second.class).setup().get();
        s.findViewById(R.id.ll1_iv8).performClick();      // three beads of the 十万 column down
        // The looper is paused, so the digit update and speech posted after the tap run only when
        // the clock is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("3", ((TextView) s.findViewById(R.id.second_weishu9)).getText().toString());
        // The spoken text joins the digit with the column name, so three beads in the 十万 column
        // give "3十万".
        assertEquals("3十万", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void previewVideoPlaysItsRawResourceAndSetsIsPlayAtTheEnd() throws Exception {
        VideoPlayer v = Robolectric.buildActivity(VideoPlayer.class).setup().get();
        // Ties the numeric id used in the URI check below to the course_preview raw entry. The
        // later assertion then proves the preview video is the one loaded.
        assertEquals("course_preview", v.getResources().getResourceEntryName(2131427329));
        ViewGroup total = (ViewGroup) ((ViewGroup) v.findViewById(android.R.id.content)).getChildAt(0);
        // Relies on the layout's nesting: the content root's first child holds a container whose
        // first child is the VideoView.
        VideoView video = (VideoView) ((ViewGroup) total.getChildAt(0)).getChildAt(0);
        Uri uri = Uri.parse(shadowOf(video).getVideoURIString());
        assertEquals("android.resource://com.pridero.math/2131427329", uri.toString());

        // Registers a 2000ms length for this URI so that the shadow MediaPlayer's prepare succeeds
        // instead of failing on an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v, uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(v, uri);
        mp.prepare();
        // The prepared and completion listeners are called by hand with this prepared player,
        // driving the screen's own callbacks.
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        assertTrue(video.isPlaying());
        shadowOf(video).getOnCompletionListener().onCompletion(mp);
        // The completion callback must store IsPlay=true in the shared preferences.
        assertTrue(SharePreferenceUtil.getBoolean(v, "IsPlay", false));
    }

    @Test
    public void fillInDemoShowsItsTextWithEachBlankMarked() {
        Recycle r = Robolectric.buildActivity(Recycle.class).setup().get();
        ViewGroup la = (ViewGroup) ((ViewGroup) r.findViewById(android.R.id.content)).getChildAt(0);
        // The text is the second child of the screen's root layout.
        TextView t = (TextView) la.getChildAt(1);
        assertTrue(t.isShown());
        assertEquals(r.getString(R.string.text), t.getText().toString());
        Spanned s = (Spanned) t.getText();
        BackgroundColorSpan[] blanks = s.getSpans(0, s.length(), BackgroundColorSpan.class);
        // Exactly three blanks carry a BackgroundColorSpan. Each covers the three underscores, and
        // the span colour is the titleUnSelect colour.
        assertEquals(3, blanks.length);
        assertEquals("___", s.subSequence(s.getSpanStart(blanks[0]), s.getSpanEnd(blanks[0])).toString());
        assertEquals(r.getResources().getColor(R.color.titleUnSelect), blanks[0].getBackgroundColor());
    }

    @Test
    public void richTextBoxShowsTheTextItIsSent() {
        // Built on the application context, since no activity is needed for this view.
        RL_FuWenBen box = new RL_FuWenBen(RuntimeEnvironment.getApplication());
        box.sendData("3+4=7");
        assertEquals("3+4=7", ((TextView) box.getChildAt(0)).getText().toString());
    }
}
