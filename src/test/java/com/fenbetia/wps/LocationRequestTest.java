/*
 * Tests LocationRequestCallable against a local JDK HTTP server that records each request body and
 * answers with a status and XML reply the test chooses. It checks how the reply becomes a return
 * code plus parsed fixes, what the request carries, and when the lookup listener is told. The
 * downloader's base URL points at the server's free port, and the requester's "/wps" path matches
 * the server context.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BuildFlags;
import com.fenbetia.CellScan;
import com.fenbetia.DataDownloader;
import com.fenbetia.Pair;
import com.fenbetia.Reading;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationRequestTest {
    /**
     * A location carrying every attribute, score included. The first test adds a second location
     * without nsat or score.
     */
    private static final String LOCATION = "<location latitude=\"52.5\" longitude=\"13.25\" hpe=\"40\" nsat=\"4\" score=\"0.75\"/>";

    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile so that values the test sets before a call are seen by the handler thread.
     */
    private volatile int status = 200;
    private volatile String reply;

    private final LocationRequester owner = new LocationRequester("/wps");
    private final List<BuildFlags> heard = new ArrayList<BuildFlags>();
    /**
     * One Wi-Fi reading and one cell scan, both at 1000 ms. The 5000 ms time is what the lookup
     * listener reports.
     */
    private final ScanInfo info = new ScanInfo(new FixSet(
            Arrays.asList(new Reading("00:11:22:33:44:55", null, -60, new BuildFlags(1000L), 0)),
            Arrays.asList(new CellScan(4242L, -90, new BuildFlags(1000L)))), new BuildFlags(5000L));

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/wps", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // reply has no default, so every test sets it before its first call.
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/xml");
                // The fixed body length is sent as the content length before the body is written.
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // Route every request to this server's port.
        DataDownloader.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        owner.lookupListener = new LookupListener() {
            @Override
            public void onLookup(BuildFlags time) {
                heard.add(time);
            }
        };
    }

    @After
    public void stopServer() {
        // Stop at once, with no delay for exchanges still open.
        server.stop(0);
    }

    @Test
    public void locatesScanThroughServer() {
        reply = "<response code=\"WPS_OK\">" + LOCATION
                + "<location latitude=\"48.125\" longitude=\"11.5\" hpe=\"25\"/></response>";
        // false asks the server for no score.
        Pair<WPSReturnCode, List<LocationFix>> result = call(false);
        assertEquals(WPSReturnCode.WPS_OK, result.first);
        assertEquals(2, result.second.size());
        LocationFix fix = result.second.get(0);
        assertEquals(52.5, fix.getLatitude(), 0.0);
        assertEquals(13.25, fix.getLongitude(), 0.0);
        assertEquals(40, fix.getHPE());
        assertEquals(4, fix.getNSat());
        // The reply carries a score, but it is not parsed when no score was asked for.
        assertFalse(fix.hasScore());
        // A location without nsat gives 0 satellites.
        assertEquals(0, result.second.get(1).getNSat());
        // The listener heard exactly once, with the scan info's 5000 ms time.
        assertEquals(Arrays.asList(new BuildFlags(5000L)), heard);
        String request = requests.get(0);
        // The MAC goes out as the decimal value of its 48 bits, since a long concatenated into a
        // string prints in decimal.
        assertTrue(request, request.contains("mac=\"" + 0x001122334455L + "\" level=\"-60\""));
        assertTrue(request, request.contains("<cell id=\"4242\" level=\"-90\""));
    }

    @Test
    public void scoresAndFailedReplies() {
        reply = "<response code=\"WPS_OK\">" + LOCATION + "</response>";
        Pair<WPSReturnCode, List<LocationFix>> result = call(true);
        // When a score is requested, the 0.75 in the reply is kept.
        assertEquals(0.75f, result.second.get(0).getScore(), 0f);
        assertTrue(requests.get(0), requests.get(0).contains("score=\"true\""));
        // the lookup listener hears only of scans located without a score
        assertTrue(heard.isEmpty());

        reply = "<response code=\"WPS_ERROR_UNAUTHORIZED\">" + LOCATION + "</response>";
        // An error code yields no fixes, even when the reply holds a location.
        assertEquals(Pair.of(WPSReturnCode.WPS_ERROR_UNAUTHORIZED, null), call(false));
        reply = "<response code=\"NO_SUCH_CODE\"/>";
        // An unknown code maps to the generic error.
        assertEquals(Pair.of(WPSReturnCode.WPS_ERROR, null), call(false));
        reply = "not xml";
        // A reply that is not XML also gives the generic error.
        assertEquals(Pair.of(WPSReturnCode.WPS_ERROR, null), call(false));
        status = 500;
        reply = "<response code=\"WPS_OK\">" + LOCATION + "</response>";
        // An HTTP 500 means the server is unavailable, even with an OK body.
        assertEquals(Pair.of(WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE, null), call(false));
        // Once the server is stopped the connection fails, which gives the same code as an HTTP
        // 500.
        server.stop(0);
        assertEquals(Pair.of(WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE, null), call(false));
    }

    private Pair<WPSReturnCode, List<LocationFix>> call(boolean withScore) {
        // A new callable is built for each call, with a user and realm and no street address
        // lookup.
        return new LocationRequestCallable(owner, new WPSAuthentication("user", "realm"),
                WPSStreetAddressLookup.WPS_NO_STREET_ADDRESS_LOOKUP, info, withScore).call();
    }
}
