/*
 * Runs HttpUtils.onNetAcition against a local JDK HttpServer that returns whatever body the test
 * last set, and records which onNetListener method was called. Each test starts a fresh server on
 * a free port. The ask helper sets the reply, starts the request, and then idles the main looper
 * until a callback arrives.
 */
package com.sdk.tysdk.utils;

import android.os.Looper;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The envelope's codes that the other tests don't reach go to the listener's methods, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String answer;
    private String call;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which ask reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Every reply has status 200, so only the body decides which callback runs. The length
            // is counted in UTF-8 bytes, not characters.
            byte[] b = answer.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String ask(String body) throws Exception {
        answer = body;
        // Cleared so that the loop below waits for this request's callback instead of returning
        // the previous answer.
        call = null;
        HttpUtils.onNetAcition("http://127.0.0.1:" + server.getAddress().getPort() + "/index.php?action=t", new HashMap<String, Object>(), new onNetListener() {
            private void got(String c) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                call = c;
            }
            public void parseError() { got("parseError"); }
            public void needLoginOverdue(OnetError m) { got("needLoginOverdue " + m.getCode() + " " + m.getMsg()); }
            public void needBindPhone(OnetError m) { got("needBindPhone " + m.getCode()); }
            public void interfaceOverdue(OnetError m) { got("interfaceOverdue " + m.getCode()); }
            public void getSuccess(String json) { got("getSuccess " + json); }
            public void getNull() { got("getNull"); }
            public void getError(OnetError m) { got("getError " + m.getCode() + " " + m.getMsg()); }
            public void afterParse(OnetBean bean) { }
        });
        // Polls up to 500 times at 10 ms each, about five seconds. Each pass idles the paused main
        // looper so that a result HttpUtils posted there gets run. A timeout returns null, which
        // fails the assertEquals.
        for (int i = 0; i < 500 && call == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return call;
    }

    @Test
    public void answersNoOtherTestReachesGoToTheirMethods() throws Exception {
        // A code 200 envelope with no data is expected to reach getNull rather than getSuccess. A
        // body that is not JSON at all must reach parseError.
        assertEquals("getNull", ask("{\"code\":200,\"msg\":\"ok\"}"));
        assertEquals("needBindPhone 1002", ask("{\"code\":1002,\"msg\":\"bind\"}"));
        assertEquals("interfaceOverdue 1003", ask("{\"code\":1003,\"msg\":\"old\"}"));
        assertEquals("parseError", ask("<html>busy</html>"));
    }
}
