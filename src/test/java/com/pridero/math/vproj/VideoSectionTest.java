/*
 * Drives the video section under Robolectric by clicking real views and checking what screens,
 * lists and saved files show afterwards. Static helpers walk a window's view tree to find a view
 * by class or by exact text. Another helper pops the intent an activity started, and the test
 * builds the next activity from it itself, since Robolectric starts none on its own. home() and
 * books() set up the two entry screens and wait for their data, and most tests build on them.
 * Before and after each test the static Constant.bottomJson and the stubs.switch property are
 * reset, because both outlive a single test and decide where the video home goes.
 */
package com.pridero.math.vproj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.Activity.LoginActivity;
import com.example.mylibrary.Activity.SettingActivity;
import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.global.Constant;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.activity.SummerActivity;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.index.view.PayBoxView;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.videoproject.activitys.AllUniteActivity;
import com.pridero.math.videoproject.activitys.NewVideoHomeActivity;
import com.pridero.math.videoproject.activitys.NoUniteActivity;
import com.pridero.math.videoproject.activitys.VideoPlayerActivity;
import com.pridero.math.videoproject.adapter.GridViewAdapter;
import com.pridero.math.videoproject.widget.BookSelect;
import com.pridero.math.videoproject.widget.DefindListView;
import com.pridero.math.videoproject.widget.GradeSelect;
import com.pridero.math.videoproject.widget.GradeSelect2;
import com.pridero.math.videoproject.widget.NoUniteTop;
import com.pridero.math.videoproject.widget.UniteTop3;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tabs and switch, video home, subject books, 综合能力 units. */
public class VideoSectionTest extends AppTestBase {

    /**
     * Runs before every test and sets the switch to 1.
     * videoHomeDownloadsItsDataAndShowsItsRowsAndIcons finds the login intent first, not a
     * course-list one, so under this value the video home stays where it is.
     */
    @Before
    public void switchKeepsVideoHome() {
        // The field is static, so a reply from an earlier test would survive here. A kept reply
        // stops the home from moving to another screen (see
        // remoteSwitchPicksStartScreenAndSummerTab), and it would also let home()'s wait pass at
        // once.
        Constant.bottomJson = null;
        System.setProperty("stubs.switch", "1");
    }

    @After
    public void switchDefault() {
        // Clears both again, so a test that set the switch to 0 or 3 leaves nothing behind for
        // later tests in the same JVM.
        System.clearProperty("stubs.switch");
        Constant.bottomJson = null;
    }

    /**
     * Adds v and then all its descendants depth-first, each parent before its children, and
     * returns out. Visibility is not checked, so views that are GONE are included.
     */
    static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first view of the type in that order, so an outer match wins over a deeper one,
     * or null when there is none. Callers dereference the result, so a missing view fails the test
     * with a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        for (View v : all(root, new ArrayList<View>())) {
            if (type.isInstance(v)) {
                return (T) v;
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly, so "一年级上册" does not match a longer label that contains it.
     * The first match in tree order is returned, hidden views included, or null.
     */
    static TextView text(View root, String text) {
        for (View v : all(root, new ArrayList<View>())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    /**
     * The decor view covers the activity's own window, but dialogs live in windows of their own.
     * That is why the back-key test reads its dialog through ShadowAlertDialog.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Removes and returns the oldest intent still queued as started, or null if none is queued.
     * After two clicks, two calls therefore see the two intents in order, while
     * peekNextStartedActivity reads an intent without removing it.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A video home once its download chain (TB, ZH, urls) has ended. */
    static NewVideoHomeActivity home() throws Exception {
        // jgcode is static and keeps "K12MATH" from an earlier home(). Blanking it first means the
        // wait below can pass only after this activity's own download chain sets it again.
        Parameter.jgcode = "";
        final NewVideoHomeActivity home = Robolectric.buildActivity(NewVideoHomeActivity.class).setup().get();
        // All three conditions must hold together: the ability grid is inflated, the code is set,
        // and the bottom reply has arrived. The limit is 20000 ms.
        waitFor(() -> home.findViewById(R.id.index8) != null && Parameter.jgcode.equals("K12MATH") && Constant.bottomJson != null, 20000);
        return home;
    }

    /**
     * Works on the first GradeSelect2 in the window. The grade row must be clicked before 确定,
     * which confirms that choice.
     */
    static void pickGrade(NewVideoHomeActivity home, String grade) {
        GradeSelect2 first = find(root(home), GradeSelect2.class);
        text(first, grade).performClick();
        text(first, "确定").performClick();
    }

    /** The 数学 books of 一年级上册, opened from the video home. */
    static AllUniteActivity books() throws Exception {
        NewVideoHomeActivity home = home();
        pickGrade(home, "一年级上册");
        ((View) text(home.findViewById(R.id.index7), "数学").getParent()).performClick();
        // The click on the 数学 cell only queued an intent. next pops it and the activity is built
        // from it, so the extras the home put in reach AllUniteActivity.
        final AllUniteActivity books = Robolectric.buildActivity(AllUniteActivity.class, next(home)).setup().get();
        // Returns once at least one row names a video, that is, once the book's list has loaded.
        waitFor(() -> videos(books).size() > 0, 5000);
        return books;
    }

    static DefindListView list(Activity a) {
        return find(root(a), DefindListView.class);
    }

    /** The first video name of each row of the list. */
    @SuppressWarnings("unchecked")
    static List<String> videos(Activity a) {
        // A null adapter gives an empty list. Each item is cast to a map of strings, so any other
        // item type throws ClassCastException, and rows whose map has no VideoName are left out.
        List<String> names = new ArrayList<>();
        ListView lv = list(a);
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            String name = ((Map<String, String>) lv.getAdapter().getItem(i)).get("VideoName");
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    /** Lays out the screen so the list binds its rows. */
    static void layout(Activity a) {
        // A ListView creates its row views only in a layout pass. Without this measure and layout
        // at a fixed 1080 by 1920, getChildAt(n) would return null.
        View d = root(a);
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void videoHomeDownloadsItsDataAndShowsItsRowsAndIcons() throws Exception {
        NewVideoHomeActivity home = home();
        // After the wait, the TB and ZH catalogs and the url list must all exist in the folder
        // that sd resolves.
        assertTrue(sd("/TB/catalog.txt").exists() && sd("/ZH/catalog.txt").exists() && sd("/urls.txt").exists());
        View tb = home.findViewById(R.id.index7);
        // The title's size 7 is in DisplayUtil.setTextSize's units: 17sp on this screen.
        assertEquals(17 * 3f, text(tb, "同步辅导").getTextSize(), 0.01f);
        assertNotNull(text(tb, "语文"));
        assertNotNull(text(tb, "数学"));
        View zh = home.findViewById(R.id.index8);
        // Each of the eight ability cells must show its label somewhere under index8.
        for (String name : new String[]{"综合能力", "奥数", "作文", "国学", "安全", "礼仪", "科学", "故事"}) {
            assertNotNull(name, text(zh, name));
        }
        assertNotNull(text(root(home), "全部课程"));

        // Not logged in: the avatar opens the login; the right icon opens the settings.
        home.findViewById(R.id.basehome_imageleft_iv).performClick();
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        // The earlier next call already popped the login intent, so the next call below sees only
        // the one the right icon started.
        home.findViewById(R.id.basehome_imageright_iv).performClick();
        assertEquals(SettingActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void gradePickersSetTheGrade() throws Exception {
        NewVideoHomeActivity home = home();
        GradeSelect2 first = find(root(home), GradeSelect2.class);
        // The first-visit picker is already open when the home starts.
        assertEquals(View.VISIBLE, first.getVisibility());
        pickGrade(home, "一年级下册");
        assertEquals(View.GONE, first.getVisibility());
        TextView title = text(root(home), "一年级下册");
        assertNotNull(title);
        Parameter p = new Parameter();
        // Parameter reads the stored choice back: 一年级下册 gives grade 1 and term 2, and 二年级上册 below
        // gives grade 2 and term 1.
        assertEquals(1, p.getYWNianJi(home));
        assertEquals(2, p.getYWXueqi(home));

        // The header toggles the grade list; a choice closes it and sets the title.
        ((View) title.getParent()).performClick();
        // The header's list is a GradeSelect, a different class from the first-visit GradeSelect2.
        GradeSelect header = find(root(home), GradeSelect.class);
        assertEquals(View.VISIBLE, header.getVisibility());
        text(header, "二年级上册").performClick();
        assertEquals(View.GONE, header.getVisibility());
        // The same TextView found earlier now shows the new grade, so the header updates its label
        // in place rather than replacing the view.
        assertEquals("二年级上册", title.getText().toString());
        assertEquals(2, p.getYWNianJi(home));
        assertEquals(1, p.getYWXueqi(home));
    }

    @Test
    public void subjectShowsItsBooksAndVideoRows() throws Exception {
        AllUniteActivity books = books();
        // After the 数学 cell is opened, the stored subject reads back as 2.
        assertEquals(2, new Parameter().getXueKe(books));
        assertNotNull(text(root(books), "一年级上册"));
        NoUniteTop strip = find(root(books), NoUniteTop.class);
        // The strip's book cards are found by their tags. Both tags checked here belong to 一年级上册;
        // another grade replaces them (see the next test).
        assertNotNull(strip.findViewWithTag("layout2111"));
        assertNotNull(strip.findViewWithTag("layout2112"));
        // The first book; videos two to a row, an odd one alone.
        assertEquals("人教版 一年级上册 第1课 数一数", videos(books).get(0));
        assertEquals("人教版 一年级上册 第3课 1-5的认识", videos(books).get(1));
        assertEquals("人教版 一年级上册 第4课 认识图形", videos(books).get(2));
    }

    @Test
    public void bookChooserStripAndGradeChangeTheBook() throws Exception {
        final AllUniteActivity books = books();
        // First visit: the chooser lists the grade's books.
        BookSelect chooser = find(root(books), BookSelect.class);
        // On a first visit the chooser opens by itself. The click that follows lands two levels
        // above the label, on the book's row.
        assertEquals(View.VISIBLE, chooser.getVisibility());
        ((View) text(chooser, "北师大版2018年一年级上册数学").getParent().getParent()).performClick();
        // The chosen book's videos appear only after the click returns. The test therefore waits
        // for the first row to switch books before checking that the chooser closed and the stored
        // selection changed.
        waitFor(() -> videos(books).get(0).startsWith("北师大版"), 3000);
        assertEquals(View.GONE, chooser.getVisibility());
        assertEquals("北师大版 一年级上册 第1课 数一数", videos(books).get(0));
        assertEquals("2112", new Parameter().getSelectedSXid(books));

        // The strip's card goes back to the other book.
        NoUniteTop strip = find(root(books), NoUniteTop.class);
        // The index1 view inside the card tagged layout2111 switches the list back to that book.
        strip.findViewWithTag("layout2111").findViewById(R.id.index1).performClick();
        waitFor(() -> videos(books).get(0).startsWith("人教版"), 3000);
        assertEquals("人教版 一年级上册 第1课 数一数", videos(books).get(0));

        // Another grade: its books in the strip and its videos in the list.
        ((View) text(root(books), "一年级上册").getParent()).performClick();
        // Clicking the title's parent opened the header list. Choosing 一年级下册 rebuilds the strip,
        // which then holds layout2121 and no longer layout2111.
        text(find(root(books), GradeSelect.class), "一年级下册").performClick();
        waitFor(() -> videos(books).get(0).contains("下册"), 3000);
        assertNotNull(strip.findViewWithTag("layout2121"));
        assertNull(strip.findViewWithTag("layout2111"));
        assertNotNull(text(root(books), "一年级下册"));

        // A grade without books lists no videos.
        text(find(root(books), GradeSelect.class), "二年级上册").performClick();
        // The header list was not reopened for this choice. performClick calls the listener even
        // on a GONE view, so the grade still changes and the list must empty.
        waitFor(() -> videos(books).isEmpty(), 3000);
    }

    @Test
    public void freeVideoPlaysAndItsProgressIsKept() throws Exception {
        AllUniteActivity books = books();
        layout(books);
        // Row 1 exists only after the layout above. Its index1 cell is the free video used here;
        // the next test clicks its index2 cell, a locked one.
        list(books).getChildAt(1).findViewById(R.id.index1).performClick();
        Intent play = next(books);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The list screen passes the video id in the vid extra.
        assertEquals("tb211101", play.getStringExtra("vid"));

        // This VideoPlayerActivity only fetches the video and then starts the player from
        // index.activity. That class has the same simple name, so the check below uses its full
        // name.
        final VideoPlayerActivity fetch = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        // peek leaves the intent queued, so next(fetch) can still take it afterwards.
        waitFor(() -> shadowOf(fetch).peekNextStartedActivity() != null, 5000);
        Intent player = next(fetch);
        assertEquals(com.pridero.math.index.activity.VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("url").endsWith("placeholder.mp4?vid=tb211101"));
        assertEquals("王老师", player.getStringExtra("Name"));

        // A percent of 0.5 from the player is saved as the string "50" on the first video of the
        // first Content entry in the book's file. The fetch screen then finishes.
        shadowOf(fetch).receiveResult(player, Activity.RESULT_OK, new Intent().putExtra("percent", 0.5f));
        assertTrue(fetch.isFinishing());
        JSONObject book = new JSONObject(FileUtils.readfromFile(sd("/TB/2/11/2111.txt").getPath()));
        assertEquals("50", book.getJSONArray("Content").getJSONObject(0).getJSONArray("Videos").getJSONObject(0).getString("progress"));
    }

    @Test
    public void lockedVideoOpensThePayBoxAndBackClosesIt() throws Exception {
        AllUniteActivity books = books();
        layout(books);
        // The locked cell starts no activity; a PayBoxView is added to the window instead.
        list(books).getChildAt(1).findViewById(R.id.index2).performClick();
        assertNull(next(books));
        assertNotNull(find(root(books), PayBoxView.class));
        // Back closes the pay box and does not finish the screen. Back with no box open is not
        // exercised here.
        books.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(find(root(books), PayBoxView.class));
        assertFalse(books.isFinishing());
    }

    @Test
    public void abilityCellOpensItsUnitList() throws Exception {
        NewVideoHomeActivity home = home();
        ((View) text(home.findViewById(R.id.index8), "奥数").getParent()).performClick();
        Intent open = next(home);
        // The 奥数 cell passes muluid 1 to the unit screen.
        assertEquals("1", open.getStringExtra("muluid"));
        final NoUniteActivity unit = Robolectric.buildActivity(NoUniteActivity.class, open).setup().get();
        assertNotNull(text(root(unit), "奥数"));
        // Before any lecture is chosen, the list shows the first lecture and its two videos.
        assertEquals("奥数 第一讲 视频1", videos(unit).get(0));
        assertEquals(2, videos(unit).size());

        // A watched video's progress shows on its row once the player returns.
        layout(unit);
        list(unit).getChildAt(0).findViewById(R.id.index1).performClick();
        Intent play = next(unit);
        final VideoPlayerActivity fetch = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        waitFor(() -> shadowOf(fetch).peekNextStartedActivity() != null, 5000);
        // The fetch screen gets 0.25 from the player. The unit screen then gets its own result
        // with no data and is laid out again, so its row shows 25%, the fraction times 100.
        shadowOf(fetch).receiveResult(next(fetch), Activity.RESULT_OK, new Intent().putExtra("percent", 0.25f));
        shadowOf(unit).receiveResult(play, Activity.RESULT_OK, null);
        layout(unit);
        assertNotNull(text(list(unit), "25%"));
        // Choosing 第二讲 in the UniteTop3 bar swaps the list to that lecture's single video.
        text(find(root(unit), UniteTop3.class), "第二讲").performClick();
        assertEquals("奥数 第二讲 视频1", videos(unit).get(0));
        assertEquals(1, videos(unit).size());
    }

    @Test
    public void backOnVideoHomeAsksBeforeLeaving() throws Exception {
        NewVideoHomeActivity home = home();
        // Back opens a 退出学习 dialog instead of finishing the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出学习", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button posted, so isFinishing reflects the
        // choice.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        // A second back creates a new dialog, which getLatestDialog now returns; its positive
        // button finishes the home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bottomTabsOpenTheirScreens() throws Exception {
        // The switch is set inside this test so the course list is the start screen; switchDefault
        // clears it afterwards.
        System.setProperty("stubs.switch", "0");
        final MainActivity_listview list = Robolectric.buildActivity(MainActivity_listview.class).setup().get();
        waitFor(() -> Constant.bottomJson != null, 5000);
        list.findViewById(R.id.bottom_all).performClick();
        assertEquals(NewVideoHomeActivity.class.getName(), next(list).getComponent().getClassName());
        assertTrue(list.isFinishing());

        // The list screen has already set Constant.bottomJson. This home keeps that reply and
        // stays even though the switch is 0, which is why its first queued intent is the summer
        // screen.
        NewVideoHomeActivity home = home();
        home.findViewById(R.id.bottom_shujia).performClick();
        assertEquals(SummerActivity.class.getName(), next(home).getComponent().getClassName());
        // A fresh home is built for the second tab; its bottom_math tab goes to the course list
        // and finishes the home.
        NewVideoHomeActivity home2 = home();
        home2.findViewById(R.id.bottom_math).performClick();
        assertEquals(MainActivity_listview.class.getName(), next(home2).getComponent().getClassName());
        assertTrue(home2.isFinishing());
    }

    @Test
    public void remoteSwitchPicksStartScreenAndSummerTab() throws Exception {
        // 3: the video home stays and hides the summer tab.
        System.setProperty("stubs.switch", "3");
        // With switch 3, no intent is started and the summer tab's container is GONE.
        NewVideoHomeActivity home = home();
        assertNull(next(home));
        assertFalse(home.isFinishing());
        assertEquals(View.GONE, home.findViewById(R.id.bottom_shujia_rl).getVisibility());

        // 0: the course list is the start screen, with the summer tab.
        Constant.bottomJson = null;
        // The reply must be cleared as well as the switch changed, because a kept reply would stop
        // the move.
        System.setProperty("stubs.switch", "0");
        NewVideoHomeActivity home2 = home();
        assertEquals(MainActivity_listview.class.getName(), next(home2).getComponent().getClassName());
        assertTrue(home2.isFinishing());
        assertEquals(View.VISIBLE, home2.findViewById(R.id.bottom_shujia_rl).getVisibility());

        // A kept reply only shows or hides the tab, it never moves to another screen.
        Constant.bottomJson = "{\"data\":\"2\"}";
        // With a reply already kept, this home only applies the tab's visibility and starts
        // nothing.
        NewVideoHomeActivity home3 = home();
        assertNull(next(home3));
        assertEquals(View.GONE, home3.findViewById(R.id.bottom_shujia_rl).getVisibility());
    }

    /** A reused grid cell shows the name (key 2) of the video it is bound to. */
    @Test
    public void gridCellShowsItsVideoName() {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (String name : new String[]{"认识钟表", "认识人民币"}) {
            Map<Integer, Object> video = new HashMap<>();
            video.put(2, name);
            list.add(video);
        }
        GridViewAdapter adapter = new GridViewAdapter(RuntimeEnvironment.getApplication(), list);
        // The view built for position 0 is passed back as convertView for position 1. The cell
        // must therefore rebind to the second video's name rather than keep the first.
        View cell = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("认识人民币", find(cell, TextView.class).getText().toString());
    }
}
