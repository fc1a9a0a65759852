/*
 * Tests NetApi.post against an in-process HTTP server reached through Ion's proxy. The server
 * answers with a body chosen per test and records what it receives. Each case sets the answer,
 * posts, and reads back how the callback ended. The cases cover what post adds to the URL and
 * body, how the response header's status decides the result, and that no request is sent without a
 * network.
 */
package com.garrebex.passerby.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.garrebex.passerby.commerce.common.Constants;
import com.garrebex.passerby.commerce.common.GloableParams;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.garrebex.passerby.commerce.util.http.NetApi;
import com.garrebex.passerby.commerce.util.http.ResultCallBack;
import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The request path against a server that answers what each case needs and records what it was sent. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private Application app;
    private HttpServer server;
    /**
     * answer is the body the server returns next. received holds the URI, User-Agent and body of
     * the last request, and stays null if none arrived. outcome records which callback ran.
     */
    private String answer;
    private String received;
    private String outcome;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port; the loopback address keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Because Ion goes through the proxy, the URI the server sees is the full absolute
            // URL, which is why the test compares it with the whole address.
            received = exchange.getRequestURI() + "\n" + exchange.getRequestHeaders().getFirst("User-Agent") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Using the server as Ion's proxy sends every request there, whatever host the URL names.
        Ion.getDefault(app).configure().proxy("127.0.0.1", server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postAddsTokenDefaultsAndUserAgentAndHandsOnTheBody() throws Exception {
        SharedPreferencesUtil.saveString("token", "t1");
        // With header status "1", only the "body" object reaches onSuccess.
        assertEquals("ok {\"code\":\"1\"}", post("{\"header\":{\"status\":\"1\"},\"body\":{\"code\":\"1\"}}"));
        String[] sent = received.split("\n");
        // post appends devid, pcode and version to the query, in that order.
        assertEquals("http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=login&act=verifyPass&devid="
                + GloableParams.deviceID + "&pcode=" + Constants.SPCODE + "&version=1.0", sent[0]);
        assertEquals(GloableParams.usrAgnet, sent[1]);
        // The form body carries the saved token and the caller's parameters URL-encoded, so "a b"
        // is sent encoded.
        assertTrue(sent[2].contains("token=t1") && sent[2].contains("oldpass=" + URLEncoder.encode("a b", "UTF-8")));
    }

    @Test
    public void statusOtherThanOneFailsAndSixSaysAuthenticationFailed() throws Exception {
        // Status "6" calls neither onSuccess nor onFailure, so post returns null, and it toasts an
        // authentication message.
        assertNull(post("{\"header\":{\"status\":\"6\"},\"body\":{}}"));
        assertEquals("用户认证失败", ShadowToast.getTextOfLatestToast());
        // Any other status fails with IllegalStateException. A missing header fails with
        // NullPointerException, and a non-JSON answer fails with some exception.
        assertEquals("failed IllegalStateException", post("{\"header\":{\"status\":\"0\"},\"body\":{}}"));
        assertEquals("failed NullPointerException", post("{\"body\":{}}"));
        assertTrue(post("<html></html>").startsWith("failed"));
    }

    @Test
    public void offlineRequestFailsWithoutSending() throws Exception {
        // With no active network, post fails with NetworkErrorException and a toast before
        // anything reaches the server.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("failed NetworkErrorException", post("{}"));
        assertEquals("网络在旁观...", ShadowToast.getTextOfLatestToast());
        assertNull(received);
    }

    /** Posts through NetApi and returns how the call ended: "ok" and the body, "failed" and the error, or null. */
    private String post(String serverAnswer) throws Exception {
        // The answer must be set before posting, because the handler reads it when the request
        // arrives.
        answer = serverAnswer;
        outcome = null;
        boolean[] after = {false};
        NetApi.post(app, "http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=login&act=verifyPass",
                Collections.singletonMap("oldpass", "a b"), new ResultCallBack() {
                    @Override
                    public void onAfter() {
                        after[0] = true;
                    }

                    @Override
                    public void onFailure(Exception e) {
                        outcome = "failed " + e.getClass().getSimpleName();
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        outcome = "ok " + jsonData;
                    }
                });
        // An outcome already set means the callback ran during post itself, as in the offline
        // case. Otherwise the looper runs until onAfter, which also covers status "6", where
        // outcome stays null.
        if (outcome == null) {
            WithServer.await(() -> after[0]);
        }
        return outcome;
    }
}
