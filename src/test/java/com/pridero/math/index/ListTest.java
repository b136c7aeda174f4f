/*
 * Robolectric tests of the course list activity against stub storage and a stub server. They cover
 * the textbook package download started from step three and the units it puts in the list. They
 * also cover switching textbooks in the picker panel, downloading and opening a free unit, the
 * offline failure toast, and the exit that uploads scores. adapter, row and picker read the list
 * activity's views, and openList drives the picker shown at first start until a named unit row
 * appears. Results are checked through the sd() paths, the shared preferences and files the stub
 * store receives under OssStore.PUT_DIR.
 */
package com.pridero.math.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.activity.StepThreeActivity;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.index.view.ClassSeletView;
import com.pridero.math.index.view.ProgressView;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.chengji;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import stubserver.OssStore;

import static com.pridero.math.index.LaunchTest.next;
import static com.pridero.math.index.LaunchTest.prefs;
import static com.pridero.math.index.LaunchTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The package download, the course list, change of textbook, opening a unit, exit. */
public class ListTest extends AppTestBase {

    /**
     * The adapter can be null before any data has loaded; row() guards against that.
     */
    static ListAdapter adapter(MainActivity_listview list) {
        return ((ListView) list.findViewById(R.id.home_scrollview)).getAdapter();
    }

    static ClassBeans.DetailClassBean row(MainActivity_listview list, String title) {
        ListAdapter a = adapter(list);
        // Looping only while a is non-null makes row() return null instead of throwing while the
        // list is still empty, which waitFor needs for polling. The first item with an equal title
        // wins; each item is cast to DetailClassBean.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            ClassBeans.DetailClassBean b = (ClassBeans.DetailClassBean) a.getItem(i);
            if (b.title.equals(title)) {
                return b;
            }
        }
        return null;
    }

    static View picker(MainActivity_listview list) {
        ViewGroup pop = (ViewGroup) list.findViewById(R.id.home_pop_panel);
        // The picker counts as open only when the panel's first child is a ClassSeletView. An
        // empty panel, or one showing the download overlay, gives null, which tests use to assert
        // the picker closed.
        return pop.getChildCount() > 0 && pop.getChildAt(0) instanceof ClassSeletView ? pop.getChildAt(0) : null;
    }

    /** A first list opens the textbook picker; this picks the book and waits for its units. */
    static MainActivity_listview openList(String term, final String cid, final String unitTitle) throws Exception {
        final MainActivity_listview list = Robolectric.buildActivity(MainActivity_listview.class).setup().get();
        View picker = picker(list);
        // The term tag is clicked before the book id tag, as in every test. The rows are then
        // polled for up to 10 seconds, because the units appear only after the book loads.
        picker.findViewWithTag(term).performClick();
        picker.findViewWithTag(cid).performClick();
        waitFor(() -> row(list, unitTitle) != null, 10000);
        assertNotNull(row(list, unitTitle));
        return list;
    }

    @Test
    public void startDownloadsPackageAndListShowsItsUnits() throws Exception {
        // This writes a score record for book 111, unit 1, before the package download and the
        // list are built.
        new chengji(SingleInstance.getInstance().getSdCardsList()).addCJ("111", "1", "0.6@8@123");
        StepThreeActivity three = Robolectric.buildActivity(StepThreeActivity.class).setup().get();
        three.findViewById(R.id.index1).performClick();
        waitFor(() -> shadowOf(three).peekNextStartedActivity() != null, 10000);
        assertEquals(MainActivity_listview.class.getName(), next(three));
        // After the download, the package file dir1.p must exist under the book's mod folder on
        // the SD path.
        assertTrue(sd("/111/mod/dir1.p").exists());

        MainActivity_listview list = Robolectric.buildActivity(MainActivity_listview.class).setup().get();
        assertEquals("一年级下册 人教版", ((TextView) list.findViewById(R.id.select_book)).getText().toString());
        assertEquals("3", row(list, "统计表与统计图").getCurrent_num());
        assertNotNull(row(list, "认识分数"));
        // Position 0 is built straight from the adapter without a layout pass; its texts show it
        // is the unit header with the lesson count.
        View section = adapter(list).getView(0, null, (ViewGroup) list.findViewById(R.id.home_scrollview));
        assertNotNull(withText(section, "第一单元 统计与图形"));
        assertNotNull(withText(section, "第二课时"));
        // The Parameter statics fill in after the list starts, so the test polls on jgcode before
        // checking the other values from the stub configuration.
        waitFor(() -> "K12MATH".equals(Parameter.jgcode), 10000);
        assertEquals("azEycGFzcw==", Parameter.password);
        assertEquals("http://api.example/Api/Index/getVideoUrl", Parameter.Url_VideoUrl);
    }

    @Test
    public void missingPackageOpensThePickerAndFailsThere() throws Exception {
        // Term "xc" with book index 1 makes step three choose book id "112", as the next assert
        // shows; this test expects that package to fail.
        prefs().edit().putString("setp_ce", "xc").putInt("setp_lessonbaneben", 1).commit();
        StepThreeActivity three = Robolectric.buildActivity(StepThreeActivity.class).setup().get();
        three.findViewById(R.id.index1).performClick();
        waitFor(() -> shadowOf(three).peekNextStartedActivity() != null, 10000);
        assertEquals("112", prefs().getString("modId", ""));
        assertEquals(MainActivity_listview.class.getName(), next(three));

        MainActivity_listview list = Robolectric.buildActivity(MainActivity_listview.class).setup().get();
        View picker = picker(list);
        assertNotNull(picker);
        picker.findViewWithTag("112").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("下载失败,请检测网络状态", ShadowToast.getTextOfLatestToast());
        // The failure leaves the picker open, so the user can choose again.
        assertNotNull(picker(list));

        // Back from the settings before any book is open, the list reloads without a crash.
        list.findViewById(R.id.home_setting).performClick();
        // A RESULT_CANCELED answer to the settings activity makes the list reload while no book is
        // open; the name field then reads "未登录".
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("未登录", ((TextView) list.findViewById(R.id.username)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changingTextbookShowsTheOtherBook() throws Exception {
        final MainActivity_listview list = openList("sc", "101", "数一数");
        list.findViewById(R.id.select_book).performClick();
        picker(list).findViewWithTag("102").performClick();
        waitFor(() -> row(list, "认识人民币") != null, 10000);
        assertEquals("一年级上册 北师大版", ((TextView) list.findViewById(R.id.select_book)).getText().toString());
        // On the 320dp screen the login name and the book title each keep their own place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Rect name = new Rect(), book = new Rect();
        list.findViewById(R.id.username).getGlobalVisibleRect(name);
        list.findViewById(R.id.select_book).getGlobalVisibleRect(book);
        assertFalse(name + " " + book, Rect.intersects(name, book));
        assertEquals(null, row(list, "数一数"));
        assertEquals("102", prefs().getString("modId", ""));
        // After a successful switch the picker panel is closed, and the chosen id is kept as
        // modId.
        assertEquals(null, picker(list));
    }

    @Test
    public void freeUnitDownloadsWithOverlayAndOpensTheLesson() throws Exception {
        final MainActivity_listview list = openList("sc", "101", "数一数");
        ViewGroup listView = (ViewGroup) list.findViewById(R.id.home_scrollview);
        // Clicking the row at position 1 puts a ProgressView in the pop panel at once, before any
        // waiting.
        adapter(list).getView(1, null, listView).performClick();
        ViewGroup pop = (ViewGroup) list.findViewById(R.id.home_pop_panel);
        assertTrue(pop.getChildAt(0) instanceof ProgressView);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
        Intent lesson = shadowOf(list).getNextStartedActivity();
        assertEquals(title.class.getName(), lesson.getComponent().getClassName());
        // The lesson gets the unit folder under /101/abb/<uid>, the book id as LessionId and the
        // row's bean as datasource, matching what frags2's Unit.open supplies.
        assertEquals(sd("/101/abb/1").getPath(), lesson.getStringExtra("Path"));
        assertEquals("101", lesson.getStringExtra("LessionId"));
        assertEquals("1", ((ClassBeans.DetailClassBean) lesson.getSerializableExtra("datasource")).uid);
        assertTrue(sd("/101/abb/1/1.txt").exists());
        // Once the lesson starts, the download overlay is gone from the panel.
        assertEquals(0, pop.getChildCount());
    }

    @Test
    public void unitMissingOfflineGivesFailureToast() throws Exception {
        MainActivity_listview list = openList("sc", "101", "数一数");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Every known network is marked disconnected, so the click on row 2 fails at once. The
        // toast is read without waiting, and no activity may have started.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        adapter(list).getView(2, null, (ViewGroup) list.findViewById(R.id.home_scrollview)).performClick();
        assertEquals("下载失败,请检测网络状态", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void exitUploadsTheScoresThenEnds() throws Exception {
        MainActivity_listview list = openList("sc", "101", "数一数");
        // A score record plus the temp score file give the exit path something to upload.
        new chengji(SingleInstance.getInstance().getSdCardsList()).addCJ("101", "1", "1.0@8@123");
        FileUtils.createTempChengjiFile();
        final boolean[] exited = {false};
        SecurityManager before = System.getSecurityManager();
        // checkPermission is overridden to allow everything, so installing the manager blocks
        // nothing else. checkExit records the call and throws, so System.exit does not end the
        // test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit stopped by the test");
            }
        });
        try {
            list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("退出学习", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> exited[0], 10000);
            assertTrue(list.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(exited[0]);
        // The uploaded object is named by the contents of /code under k12math/chengji/, and its
        // bytes must equal the local /chengji file. The temp score file must be gone afterwards.
        String code = FileUtils.getStringFromFile("/code");
        File uploaded = new File(OssStore.PUT_DIR, "k12math/chengji/" + code);
        assertEquals(FileUtils.getStringFromFile("/chengji"), new String(Files.readAllBytes(uploaded.toPath()), "UTF-8"));
        assertTrue(!sd("/chengjitemp").exists());
    }
}
