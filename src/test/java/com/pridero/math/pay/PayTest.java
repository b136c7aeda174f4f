/*
 * Walks the purchase flow of the course list under Robolectric: pick textbook 101, click a locked
 * unit, choose a product in the pay box, then follow the payment screen. The helpers build on each
 * other. openList loads the list, unitRow finds a unit's row by title, box finds the pay box
 * inside the list, and buyFirstProduct opens the payment activity through AccountTest's started.
 * Both payment methods end unpaid, so the paid path is driven by an intent the test builds and
 * hands straight to the list.
 */
package com.pridero.math.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.Pay.paysel;
import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.index.view.PayBoxView;
import com.pridero.math.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import static com.pridero.math.pay.AccountTest.deliver;
import static com.pridero.math.pay.AccountTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A locked unit opens the pay box; paying ends unpaid; only a test makes it paid. */
public class PayTest extends AppTestBase {
    /**
     * Title of the unit that must be locked in textbook 101. Its row shows the tv_vip badge until
     * a paid result unlocks it.
     */
    static final String LOCKED = "认识立体图形";

    /** The course list of textbook 101, picked in the list's own textbook picker. */
    static MainActivity_listview openList() throws Exception {
        final MainActivity_listview list = Robolectric.buildActivity(MainActivity_listview.class).setup().get();
        ViewGroup pop = (ViewGroup) list.findViewById(R.id.home_pop_panel);
        pop.getChildAt(0).findViewWithTag("sc").performClick();
        pop.getChildAt(0).findViewWithTag("101").performClick();
        // The list fills asynchronously after the picker clicks, so this polls until the locked
        // unit's row can be built.
        waitFor(() -> unitRow(list, LOCKED) != null, 10000);
        return list;
    }

    /**
     * Builds a fresh row from the adapter for the first item with the title, rather than finding a
     * row on screen, so clicks and visibility checks act on that new view. It returns null while
     * the adapter is missing or the title is absent, which openList uses as its wait condition.
     */
    static View unitRow(MainActivity_listview list, String title) {
        ListView listView = (ListView) list.findViewById(R.id.home_scrollview);
        ListAdapter a = listView.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Every adapter item must be a ClassBeans.DetailClassBean, or this cast throws.
            if (title.equals(((ClassBeans.DetailClassBean) a.getItem(i)).title)) {
                return a.getView(i, null, listView);
            }
        }
        return null;
    }

    /**
     * Searches only the direct children of the content root and returns the first PayBoxView. It
     * returns null once the box has been removed.
     */
    static PayBoxView box(Activity a) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof PayBoxView) {
                return (PayBoxView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the pay box on the locked unit, waits for its products and picks the first one. */
    static paysel buyFirstProduct(MainActivity_listview list) throws Exception {
        unitRow(list, LOCKED).performClick();
        final PayBoxView box = box(list);
        // The box loads its products asynchronously; three must be listed before the first is
        // picked.
        waitFor(() -> box.pay_list.getAdapter().getCount() == 3, 10000);
        // performItemClick runs the list's item-click listener, which launches the payment screen
        // that started then builds.
        box.pay_list.performItemClick(box.pay_list.getAdapter().getView(0, null, box.pay_list), 0, 0);
        return started(list, paysel.class);
    }

    @Test
    public void lockedUnitOpensThePayBoxWithTheProductsOfPayXml() throws Exception {
        MainActivity_listview list = openList();
        View row = unitRow(list, LOCKED);
        // The locked row shows its VIP badge.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_vip).getVisibility());
        row.performClick();
        final PayBoxView box = box(list);
        assertNotNull(box);
        // Clicking a locked row opens the pay box in the list itself and starts no activity.
        assertNull(shadowOf(list).peekNextStartedActivity());
        waitFor(() -> box.pay_list.getAdapter().getCount() == 3, 10000);
        View cell = box.pay_list.getAdapter().getView(0, null, box.pay_list);
        assertEquals("小学数学一年会员", ((TextView) cell.findViewById(R.id.oneTitle)).getText().toString());
        assertEquals("￥98", ((TextView) cell.findViewById(R.id.price)).getText().toString());
        // The exit image removes the box, so box no longer finds it.
        box.img_exit.performClick();
        assertNull(box(list));
    }

    @Test
    public void payingEndsUnpaidWithAlipayAndWeChatAndNothingUnlocks() throws Exception {
        MainActivity_listview list = openList();
        final paysel pay = buyFirstProduct(list);
        assertEquals("小学数学一年会员", ((TextView) pay.findViewById(R.id.classname_paysel)).getText().toString());

        // zhifu is a static field of paysel. The default method is tried first, and the button
        // stays disabled until the attempt ends with the failure toast.
        paysel.zhifu.performClick();
        waitFor(() -> paysel.zhifu.isEnabled(), 5000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // The second method disables the button and launches the WeChat entry activity. That
        // activity finishes at once, the failure toast shows, the button text returns and the
        // payment screen stays open.
        pay.findViewById(R.id.imagePay2_paysel).performClick();
        paysel.zhifu.performClick();
        assertFalse(paysel.zhifu.isEnabled());
        WXPayEntryActivity wx = started(pay, WXPayEntryActivity.class);
        assertTrue(wx.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("确认支付", paysel.zhifu.getText().toString());
        assertFalse(pay.isFinishing());

        // Backing out answers the list with payStatus -1. After delivery no key file exists and
        // the unit still shows its badge.
        pay.onBackPressed();
        assertEquals(-1, shadowOf(pay).getResultIntent().getIntExtra("payStatus", 0));
        deliver(pay, list);
        assertFalse(sd("/tmp.f").exists());
        assertEquals(View.VISIBLE, unitRow(list, LOCKED).findViewById(R.id.tv_vip).getVisibility());
    }

    @Test
    public void onlyAPaidResultGivenByTheTestWritesTheKeyAndUnlocks() throws Exception {
        MainActivity_listview list = openList();
        paysel pay = buyFirstProduct(list);
        // payStatus 12 with a payKey and an outTradeNo forms the paid result. It goes straight to
        // the list with RESULT_OK, bypassing the payment activity.
        Intent paid = new Intent().putExtra("payStatus", 12).putExtra("payKey", "SX_1Y").putExtra("outTradeNo", "T1");
        shadowOf(list).receiveResult(pay.getIntent(), Activity.RESULT_OK, paid);
        // The key is stored with a trailing dot, so SX_1Y becomes SX_1Y., and the unit loses its
        // badge, the box closes and a success dialog is shown.
        assertEquals("SX_1Y.", new String(Files.readAllBytes(sd("/tmp.f").toPath()), "UTF-8"));
        assertEquals(View.GONE, unitRow(list, LOCKED).findViewById(R.id.tv_vip).getVisibility());
        assertNull(box(list));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("购买成功", shadowOf(offer).getTitle().toString());
    }
}
