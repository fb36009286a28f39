/*
 * Tests the fusion pay path. The game's LP_CZ call creates an order at the local server's
 * /fusion/pay/create, and the answer decides whether the channel billing (payV2) is called, a web
 * cashier opens, or a failure goes to the listener. A Recorder installed as the fs listener before
 * each test collects pay results as text events. pay() waits for a new create request unless
 * payCallType is 2, which carries its own bill number, and then settles. LocalServer's static
 * switches shape its answers, so each test sets them before the pay they affect.
 */
package m12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.eltator.gamesdk.TwAPI;
import com.oblelio.fusionsdk.fspyment.KKUUWebviewActivity;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTest {
    /**
     * Role fields appended to every pay; their values come back as roleId, serverId and vip in the
     * channel args.
     */
    private static final String ROLE = "\"serverID\":7,\"serverName\":\"S7\",\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":12,\"vipLevel\":3";
    private Recorder recorder;

    @Before
    public void listen() {
        recorder = new Recorder(activity);
        FsLocalSaveHelper.getInstance().setFsListener(recorder);
    }

    /**
     * Counts channel billing calls, so a test can check that a failure added none.
     */
    private int pays() {
        return (int) TwAPI.calls.stream().filter(c -> c.startsWith("payV2")).count();
    }

    private JSONObject lastPay() throws Exception {
        return new JSONObject(last(TwAPI.calls, "payV2"));
    }

    private void pay(String fields) throws Exception {
        // Counts the earlier create requests, so the wait ends only when this pay's own request
        // has arrived.
        long orders = LocalServer.requests.stream().filter(r -> r.startsWith("/fusion/pay/create")).count();
        market().LP_CZ("{" + fields + "," + ROLE + "}");
        if (!fields.contains("\"payCallType\":2")) {
            waitFor(() -> LocalServer.requests.stream().filter(r -> r.startsWith("/fusion/pay/create")).count() > orders);
        }
        settle();
    }

    @Test
    public void anOrderOfTheFusionApiReachesTheChannelBilling() throws Exception {
        market().LP_Login("{}");
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"goodsName\":\"60 gold\",\"payMoney\":6");
        JSONObject sent = lastPay();
        String bill = sent.getString("orderID");
        // The bill starts with FS1001_ and is repeated as extension. The goods id gains an fs.
        // prefix, and price 6 comes with coinNum 100.
        assertTrue(bill.startsWith("FS1001_"));
        assertEquals(bill, sent.getString("extension"));
        assertEquals("10001", sent.getString("userId"));
        assertEquals(100, sent.getInt("coinNum"));
        assertEquals(6.0, sent.getDouble("price"), 0);
        assertEquals("fs.gold60", sent.getString("productId"));
        assertEquals("r1", sent.getString("roleId"));
        assertEquals("7", sent.getString("serverId"));
        assertEquals("3", sent.getString("vip"));
        assertTrue(last(LocalServer.requests, "/fusion/pay/create").contains("uid=10001"));
    }

    @Test
    public void encryptedPayArgsAreDecryptedWithThePayKey() throws Exception {
        market().LP_Login("{}");
        // With AES on, the pay args decrypt with the matching key and billing proceeds as usual.
        LocalServer.fusionAes = true;
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6");
        assertEquals("fs.gold60", lastPay().getString("productId"));

        // After the server switches key, decryption yields no args. The pay fails with the
        // empty-args message and no second billing call.
        LocalServer.fusionAesKey = "ANOTHER_AES_KEY!";
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6");
        assertEquals(1, pays());
        assertEquals("payFailed 2 0 充值API参数不能为空！", recorder.events.get(0));
    }

    @Test
    public void theApiRefusalsComeBackAsPayFailuresOrAReloginPay() throws Exception {
        // 1018 before any pay: the empty relogin order's bill "" is the initial preOrderNo.
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6");
        // That ends in the order-error toast, with no billing call.
        assertEquals("订单生成有误,请重试..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pays());

        market().LP_Login("{}");
        // A zero amount comes back as failure code 1001.
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":0");
        assertEquals("payFailed 2 1001 充值金额错误", recorder.events.get(0));

        // After a paid order the relogin args reach the channel with an empty order and role.
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6");
        market().LP_sendMessageToPlatform("{\"dataType\":2,\"roleID\":\"r1\"}");
        market().LP_Logout("");
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6");
        assertEquals(2, pays());
        assertEquals("", lastPay().getString("orderID"));
        assertEquals("", lastPay().getString("roleId"));

        // With fusionRelogin set to 0, the server's 1018 reaches the listener as a payFailed event
        // instead of a relogin pay.
        LocalServer.fusionRelogin = 0;
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6");
        assertEquals("payFailed 2 1018 请重新登录", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void noAnswerOfTheFusionApiEndsThePaySilently() throws Exception {
        market().LP_Login("{}");
        // With the server stopped, the create request gets no answer. Restarting in finally keeps
        // the later tests working.
        LocalServer.stop();
        try {
            market().LP_CZ("{\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6," + ROLE + "}");
            // A fixed pause gives the failed request time to end before settling, since no create
            // request arrives to wait for.
            Thread.sleep(300);
            settle();
        } finally {
            LocalServer.start();
        }
        assertEquals(0, pays());
        assertTrue(recorder.events.isEmpty());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameServerOrdersPayWithTheGamesArgs() throws Exception {
        // A type-2 order uses the game's bill as orderID and, with fs_goods_id empty, goodsId as
        // productId. userId is "0" because this test never logs in.
        pay("\"payCallType\":2,\"fsBillNo\":\"B1\",\"goodsId\":\"g1\",\"payMoney\":3,\"jsPayArgs\":\"{\\\"fs_goods_id\\\":\\\"\\\"}\"");
        JSONObject sent = lastPay();
        assertEquals("B1", sent.getString("orderID"));
        assertEquals("g1", sent.getString("productId"));
        assertEquals("0", sent.getString("userId"));

        // A non-empty fs_goods_id replaces the goods id as productId.
        pay("\"payCallType\":2,\"fsBillNo\":\"B2\",\"goodsId\":\"g1\",\"payMoney\":3,\"jsPayArgs\":\"{\\\"fs_goods_id\\\":\\\"fsg\\\"}\"");
        assertEquals("fsg", lastPay().getString("productId"));

        // This repeat of B2, with args lacking fs_goods_id, makes no billing call and shows the
        // three-dot order-error toast.
        pay("\"payCallType\":2,\"fsBillNo\":\"B2\",\"goodsId\":\"g1\",\"payMoney\":3,\"jsPayArgs\":\"{}\"");
        assertEquals(2, pays());
        assertEquals("订单生成有误,请重试...", ShadowToast.getTextOfLatestToast());

        // jsPayArgs that are not JSON fail with code -888301 as the first listener event, still
        // without billing.
        pay("\"payCallType\":2,\"fsBillNo\":\"B3\",\"jsPayArgs\":\"not json\"");
        assertTrue(recorder.events.get(0).startsWith("payFailed 2 -888301"));
        assertEquals(2, pays());
    }

    @Test
    public void webCashierOrdersOpenTheCashierAndEndAtTheResultPage() throws Exception {
        market().LP_Login("{}");
        // fusionPayType 1 makes the order open a web cashier: no billing call, and
        // KKUUWebviewActivity starts with the order URL.
        LocalServer.fusionPayType = 1;
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6");
        assertEquals(0, pays());
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(KKUUWebviewActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getStringExtra("fs_order_url").startsWith(LocalServer.BASE + "/fusion/cashier?bill=FS1001_"));

        // The cashier page loads the order URL into the WebView that is the first child of its
        // content view.
        KKUUWebviewActivity page = Robolectric.buildActivity(KKUUWebviewActivity.class, cashier).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(cashier.getStringExtra("fs_order_url"), shadowOf(web).getLastLoadedUrl());
        // Navigating to the pay-ok URL reports paySuccess and finishes the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, cashier.getStringExtra("pay_ok_url") + "?bill=1");
        assertEquals("paySuccess", recorder.events.get(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWebCashierOrderWithoutAPayMethodGivesTheToast() throws Exception {
        market().LP_Login("{}");
        LocalServer.fusionPayType = 1;
        // An empty pay method from the server keeps the cashier from opening and shows the
        // pay-args toast.
        LocalServer.fusionPayMethod = "";
        pay("\"payCallType\":1,\"goodsId\":\"gold60\",\"payMoney\":6");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("支付参数错误,请联系客服.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pays());
    }
}
