/*
 * Drives the settings, login and order-lookup screens under Robolectric by clicking their views
 * and checking texts, files and activity results. Two helpers, started and deliver, are shared
 * with the other pay tests. A flow reads as settings, then started to build the login screen, then
 * deliver to hand its result back to settings. The tests write files under sd to put the app in a
 * signed-in state, and check those files after a login or logout.
 */
package com.pridero.math.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.mylibrary.Activity.LoginActivity;
import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.index.activity.QueryOrderActivity;
import com.pridero.math.index.activity.SettingActivity;
import com.pridero.math.index.view.LoginView2;
import com.pridero.math.index.view.SettingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login, the two settings screens, order lookup. */
public class AccountTest extends AppTestBase {

    /**
     * Creates any missing parent directories first, so nested names such as /home/db.tmp/task can
     * be written. The stream is opened without append, so the UTF-8 text replaces whatever the
     * file held.
     */
    static void write(String name, String text) throws Exception {
        File f = sd(name);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Reads the whole response body into memory and decodes it as UTF-8. The phone-login test uses
     * it to fetch what the server sent for a number.
     */
    static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Starts the activity the given one started last, as Android would. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the launch after it.
        // The assertion fails at once if the last launch went to another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The started intent is passed on, so the new activity sees the extras its starter put in.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands an activity's result back to the one that started it. */
    static void deliver(Activity from, Activity to) {
        // Uses from's launch intent, result code and result data to run to's activity-result
        // handling, as the system would when from finishes.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void phoneLoginShowsTheNameInSettings() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The SettingView is the first child of the activity's content root, and its widgets are
        // reached through its fields.
        SettingView sv = (SettingView) ((android.view.ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("未登录", sv.classname.getText().toString());
        sv.btn_login.performClick();
        final LoginActivity login = started(settings, LoginActivity.class);
        final LoginView2 lv = (LoginView2) ((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        // Switches the login screen to the phone form, whose layout must be visible before the
        // number and code fields are used.
        lv.mob_go.performClick();
        assertEquals(View.VISIBLE, lv.layout.getVisibility());
        lv.mod_input.setText("13800001234");
        lv.yanzheng_btn.performClick();
        // Sending the code finishes asynchronously, so the status text is polled before it is
        // compared.
        waitFor(() -> lv.text3.getText().length() > 0, 5000);
        assertEquals("验证码已发送", lv.text3.getText().toString());

        // A wrong code sets an error text and leaves the login activity open.
        lv.yanzheng_input.setText("wrong");
        lv.moblogin_btn.performClick();
        waitFor(() -> lv.text3.getText().toString().equals("验证码错误"), 5000);
        assertFalse(login.isFinishing());

        // Keeps only the digits of the body's code field. The regex replaces the whole body with
        // group 1, so a body containing "code":"4821" becomes 4821.
        String sms = get("http://t.mathapp.example/stub/sms?mobile=13800001234");
        lv.yanzheng_input.setText(sms.replaceAll(".*\"code\":\"(\\d+)\".*", "$1"));
        lv.moblogin_btn.performClick();
        waitFor(login::isFinishing, 5000);
        // A successful login answers its starter with result code 41 and loginST 1, and has
        // written sd("/no_err").
        assertEquals(41, shadowOf(login).getResultCode());
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("loginST", -1));
        assertTrue(sd("/no_err").length() > 0);
        // After delivery, settings shows the number with its first three and last four digits kept
        // and the middle replaced by asterisks, and shows btn1.
        deliver(login, settings);
        assertEquals("138****1234", sv.classname.getText().toString());
        assertEquals(View.VISIBLE, sv.btn1.getVisibility());
    }

    @Test
    public void settingsShowUserAndVersionAndLogOutDeletingUserFilesAndRegistry() throws Exception {
        // Writing all five files makes the screen open signed in, showing the name read back from
        // them. Logging out with btn1 must remove every one of them.
        for (String name : new String[]{"/no_err", "/tu_err", "/im_err", "/tmp.f", "/home/db.tmp/task"}) {
            write(name, "小红");
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingView sv = (SettingView) ((android.view.ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("小红", sv.classname.getText().toString());
        assertEquals("版本：1.0", sv.versionName.getText().toString());
        sv.btn1.performClick();
        assertEquals("未登录", sv.classname.getText().toString());
        for (String name : new String[]{"/no_err", "/tu_err", "/im_err", "/tmp.f", "/home/db.tmp/task"}) {
            assertFalse(name, sd(name).exists());
        }

        // The library's own settings activity is checked the same way, with only /tu_err written,
        // and logout must delete it.
        write("/tu_err", "小红");
        com.example.mylibrary.Activity.SettingActivity ml =
                Robolectric.buildActivity(com.example.mylibrary.Activity.SettingActivity.class).setup().get();
        com.example.mylibrary.View.SettingView mv = (com.example.mylibrary.View.SettingView)
                ((android.view.ViewGroup) ml.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("小红", mv.classname.getText().toString());
        assertEquals("版本：1.0", mv.version.getText().toString());
        mv.btn1.performClick();
        assertEquals("未登录", mv.classname.getText().toString());
        assertFalse(sd("/tu_err").exists());
    }

    @Test
    public void restoreAsksForLoginFirstThenOpensOrderLookup() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingView sv = (SettingView) ((android.view.ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // Without a signed-in user, restore shows a dialog whose positive button leads to login.
        sv.btn_restore.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("首先登录，才能恢复已购买的课程！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, so the login launch is
        // recorded before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The login intent was consumed above, so started sees the launch this second click makes,
        // which must be order lookup now that /tu_err exists.
        write("/tu_err", "小红");
        sv.btn_restore.performClick();
        started(settings, QueryOrderActivity.class);
    }

    @Test
    public void orderLookupAnswersNotFoundAndAnEmptyNumberIsRefused() throws Exception {
        QueryOrderActivity query = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
        // With an empty number field the query is refused with a toast.
        query.findViewById(R.id.bt_query).performClick();
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) query.findViewById(R.id.et_query_order)).setText("2019010112345");
        query.findViewById(R.id.bt_query).performClick();
        // A number the server doesn't know ends in the failure toast, and the bind button and
        // result panel stay hidden.
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, query.findViewById(R.id.bt_query_bind).getVisibility());
        assertEquals(View.GONE, query.findViewById(R.id.ll_content).getVisibility());
    }
}
