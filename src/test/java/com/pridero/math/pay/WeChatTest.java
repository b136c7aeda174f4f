/*
 * Covers WeChat sign-in from the course list header, restoring purchases by account in huifu_pay,
 * and the AppRegister broadcast receiver. It reuses PayTest.openList and AccountTest's started and
 * deliver. It swaps the static credentials on LoginActivity to get a refused attempt before the
 * one that succeeds.
 */
package com.pridero.math.pay;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mylibrary.Activity.LoginActivity;
import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.global.Constant;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.pay.huifu_pay;
import com.pridero.math.index.view.LoginView2;
import com.pridero.math.wxapi.AppRegister;
import com.pridero.math.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.pridero.math.pay.AccountTest.deliver;
import static com.pridero.math.pay.AccountTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login from the list header, restore by account, AppRegister. */
public class WeChatTest extends AppTestBase {

    @Test
    public void weChatLoginFromTheListHeaderShowsTheName() throws Exception {
        MainActivity_listview list = PayTest.openList();
        // Clearing the static app id lets the test see when the login screen has filled it in
        // again.
        LoginActivity.wx_APP_ID = "";
        list.findViewById(R.id.headerimage).performClick();
        final LoginActivity login = started(list, LoginActivity.class);
        waitFor(() -> LoginActivity.wx_APP_ID.length() > 0, 5000);
        final Button go = ((LoginView2) ((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).wx_go;
        // The server refuses a wrong secret: the button comes back for another try.
        String secret = LoginActivity.wx_APP_SECRET;
        LoginActivity.wx_APP_SECRET = "x";
        go.performClick();
        // Each click launches the WeChat entry activity. started consumes that launch, so the next
        // one can be checked.
        started(login, WXEntryActivity.class);
        waitFor(go::isEnabled, 10000);
        assertEquals("微信快速登录", go.getText().toString());
        LoginActivity.wx_APP_SECRET = secret;
        go.performClick();
        WXEntryActivity wx = started(login, WXEntryActivity.class);
        assertTrue(wx.isFinishing());
        waitFor(login::isFinishing, 10000);
        // A successful login writes the nickname to /tu_err and fills /im_err and /no_err before
        // the list gets the result.
        assertEquals("微信小明", new String(java.nio.file.Files.readAllBytes(sd("/tu_err").toPath()), "UTF-8"));
        assertTrue(sd("/im_err").length() > 0);
        assertTrue(sd("/no_err").length() > 0);
        deliver(login, list);
        assertEquals("微信小明", ((TextView) list.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void restoreByAlipayAccountOrWeChatFindsNoPurchases() throws Exception {
        // The screen is started with a uid extra, and its WeChat button becomes visible only after
        // an asynchronous step.
        final huifu_pay restore = Robolectric.buildActivity(huifu_pay.class,
                new Intent().putExtra("uid", "10001")).setup().get();
        final Button wxButton = (Button) restore.findViewById(R.id.wx_re);
        waitFor(() -> wxButton.getVisibility() == android.view.View.VISIBLE, 5000);

        // The Alipay account search answers with a zero-purchase count and leaves the bind button
        // disabled.
        restore.findViewById(R.id.ali_re).performClick();
        ((EditText) restore.findViewById(R.id.ali_input)).setText("parent@example.com");
        restore.findViewById(R.id.search_btn).performClick();
        final TextView info = (TextView) restore.findViewById(R.id.search_info);
        waitFor(() -> info.getText().length() > 0, 5000);
        assertEquals("找到0条购买记录", info.getText().toString());
        assertFalse(restore.findViewById(R.id.bang_btn).isEnabled());

        // Clearing the text lets the wait detect the WeChat search's own answer rather than the
        // previous one.
        info.setText("");
        wxButton.performClick();
        started(restore, WXEntryActivity.class);
        waitFor(() -> info.getText().length() > 0, 10000);
        assertEquals("找到0条购买记录", info.getText().toString());
        assertEquals("通过微信支付购买的课程", ((TextView) restore.findViewById(R.id.wx_text)).getText().toString());

        restore.findViewById(R.id.cancel).performClick();
        // Cancel answers with HuifuST 0.
        assertEquals(0, shadowOf(restore).getResultIntent().getIntExtra("HuifuST", -1));
    }

    @Test
    public void appRegisterRegistersTheAppIdWithWeChat() {
        // Clearing the static REGISTERED set first means the check sees only what this onReceive
        // registers.
        WXAPIFactory.REGISTERED.clear();
        new AppRegister().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        assertTrue(WXAPIFactory.REGISTERED.contains(Constant.wx_APP_ID));
    }
}
