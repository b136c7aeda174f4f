/*
 * Exercises the summer hub and its course pages by walking the view tree, searching the decor view
 * by class or by visible text instead of by ids. The hub helper opens the course list, waits for
 * Constant.bottomJson, presses the summer tab and waits for the download dialog to close. The page
 * helper clicks a tile and builds the page from the intent it started. Paid state comes from a
 * registry key written through canshu before the page is built.
 */
package com.pridero.math.summer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.global.Constant;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.activity.SummerActivity;
import com.pridero.math.index.activity.TemproraryItemActivity;
import com.pridero.math.index.view.BottomPayView;
import com.pridero.math.index.view.CourseView;
import com.pridero.math.index.view.PayBoxView;
import com.pridero.math.index.view.TeacherPage;
import com.pridero.math.index.view.TemItemMuluView;
import com.pridero.math.index.view.TemItem_ASView;
import com.pridero.math.index.view.TemItem_KXView;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;
import com.pridero.math.videoproject.widget.ImageViewPlus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The summer hub and the summer course page, reached from the course list's 暑假特训 tab. */
public class SummerTest extends AppTestBase {

    @Test
    public void hubDownloadsSjTbZhUnderItsDialogThenShowsTheTiles() throws Exception {
        SummerActivity hub = hub();
        // The first visit must leave the SJ catalogue file and the TB and ZH directories on disk.
        assertTrue(sd("/SJ/mulu.txt").isFile() && sd("/TB").isDirectory() && sd("/ZH").isDirectory());
        String texts = texts(hub.getWindow().getDecorView());
        for (String tile : new String[]{"奥数班", "作文班", "国学班", "安全课程", "礼仪课程", "科学课程", "故事课程"}) {
            assertTrue(tile, texts.contains("[" + tile + "]"));
        }
        // with the data in place a second visit downloads nothing and shows no dialog
        Dialog first = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(SummerActivity.class).setup();
        // A second hub is built while the data exists. The latest dialog is still the first one,
        // now closed, so no new dialog was created.
        assertTrue(ShadowDialog.getLatestDialog() == first && !first.isShowing());
    }

    @Test
    public void tileOpensPageWithOverviewTimetableAndTeacherPhotos() throws Exception {
        SummerActivity hub = hub();
        TemproraryItemActivity as = page(hub, "奥数班");
        View root = as.getWindow().getDecorView();
        // The overview view of the first tab is shown. The timetable starts at grade one's first
        // lesson.
        assertTrue(find(root, TemItem_ASView.class).isShown());
        assertTrue(texts(find(root, CourseView.class)).contains("[奥数一年级 第1讲]"));
        TeacherPage teachers = find(root, TeacherPage.class);
        assertEquals(2, find(teachers, ViewPager.class).getAdapter().getCount());
        // Teacher photos load asynchronously; photos counts only ImageViewPlus views that already
        // hold a drawable.
        waitFor(() -> photos(teachers) == 2, 10000);
        assertEquals(2, photos(teachers));
        // week 3, then grade 2: the timetable shows grade 2 from its highlighted week 1
        click(root, "第3周");
        assertTrue(texts(find(root, CourseView.class)).contains("[奥数一年级 第13讲]"));
        click(root, "二年级");
        String timetable = texts(find(root, CourseView.class));
        assertTrue(timetable, timetable.contains("[奥数二年级 第1讲]"));

        // The science tile opens a different overview view, TemItem_KXView, showing its teacher
        // and subject.
        TemproraryItemActivity kx = page(hub, "科学课程");
        root = kx.getWindow().getDecorView();
        String overview = texts(find(root, TemItem_KXView.class));
        assertTrue(overview, overview.contains("[赵老师]") && overview.contains("[物理]"));
        assertTrue(texts(find(root, CourseView.class)).contains("[科学一年级 第1讲]"));
    }

    @Test
    public void unpaidBuyBarOpensThePayBoxAndTheCatalogueStaysClosed() throws Exception {
        TemproraryItemActivity as = page(hub(), "奥数班");
        View root = as.getWindow().getDecorView();
        BottomPayView buy = find(root, BottomPayView.class);
        // Unpaid, the buy bar is shown and the catalogue view is hidden; the bar's first child
        // opens the pay box.
        assertTrue(buy.isShown());
        assertFalse(find(root, TemItemMuluView.class).isShown());
        ((ViewGroup) buy).getChildAt(0).performClick();
        assertTrue(find(root, PayBoxView.class).isShown());
    }

    @Test
    public void paidShowsTheCatalogueAndNoBuyBar() throws Exception {
        SummerActivity hub = hub();
        // The SX_ALL key is written before the page is built, so the page opens paid: the
        // catalogue shows with items and there is no buy bar.
        canshu.WriteRegFile("SX_ALL", SingleInstance.getInstance().getSdCardsList());
        TemproraryItemActivity as = page(hub, "奥数班");
        View root = as.getWindow().getDecorView();
        TemItemMuluView catalogue = find(root, TemItemMuluView.class);
        assertTrue(catalogue.isShown());
        assertTrue(find(catalogue, ListView.class).getAdapter().getCount() > 0);
        assertFalse(find(root, BottomPayView.class).isShown());
        // back on the overview tab the paid user still gets no buy bar
        click(root, "课堂概述");
        assertTrue(find(root, TemItem_ASView.class).isShown());
        assertFalse(find(root, BottomPayView.class).isShown());
    }

    /** Course list, its 暑假特训 tab, then the hub once its downloads are done. */
    private SummerActivity hub() throws Exception {
        MainActivity_listview list = Robolectric.buildActivity(MainActivity_listview.class).setup().get();
        // The summer tab is clicked only after the list's asynchronous load has set
        // Constant.bottomJson.
        waitFor(() -> Constant.bottomJson != null, 10000);
        list.findViewById(R.id.bottom_shujia).performClick();
        // The hub is built from the intent the tab started, so it receives the extras the list put
        // in.
        SummerActivity hub = Robolectric.buildActivity(SummerActivity.class, started(list, SummerActivity.class)).setup().get();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        // The hub fetches its data under a ProgressDialog with this message. The helper returns
        // only after waiting for the dialog to close.
        assertEquals("正在下载必需数据，请稍后……", shadowOf((ProgressDialog) wait).getMessage().toString());
        waitFor(() -> !wait.isShowing(), 30000);
        assertFalse(wait.isShowing());
        return hub;
    }

    private TemproraryItemActivity page(SummerActivity hub, String tile) throws Exception {
        click(hub.getWindow().getDecorView(), tile);
        Intent intent = started(hub, TemproraryItemActivity.class);
        return Robolectric.buildActivity(TemproraryItemActivity.class, intent).setup().get();
    }

    /**
     * Unlike AccountTest.started, this one skips and consumes unrelated launches until it meets
     * the target class. It fails with an AssertionError when the queue runs out.
     */
    private static Intent started(Activity from, Class<?> target) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent().getClassName().equals(target.getName())) {
                return i;
            }
        }
        throw new AssertionError(target.getSimpleName() + " not started");
    }

    /** Clicks the nearest clickable view around the text. */
    private static void click(View root, String text) {
        View v = all(root, TextView.class).stream().filter(t -> t.getText().toString().equals(text)).findFirst().orElse(null);
        assertNotNull(text, v);
        // Climbs from the matching label to the nearest ancestor with a click listener, so a label
        // inside a tile presses the tile.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling the main looper runs the work the click posted, such as starting an activity,
        // before the caller checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Counts only photos whose drawable is set, so the number rises as the asynchronous loads
     * finish.
     */
    private static int photos(TeacherPage page) {
        int n = 0;
        for (ImageViewPlus photo : all(page, ImageViewPlus.class)) {
            n += photo.getDrawable() != null ? 1 : 0;
        }
        return n;
    }

    /**
     * The first match in all's order is the outermost, earliest view. The test fails with the
     * class name when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        assertFalse(type.getSimpleName(), found.isEmpty());
        return found.get(0);
    }

    /**
     * Pre-order walk: root is added before its children, and children are visited in index order.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts shown under root, each as [text]. */
    private static String texts(View root) {
        StringBuilder b = new StringBuilder();
        for (TextView t : all(root, TextView.class)) {
            if (t.isShown()) {
                b.append('[').append(t.getText()).append(']');
            }
        }
        return b.toString();
    }
}
