/*
 * Robolectric tests that run DataDownloader and SyncDownloader against a local JDK HttpServer,
 * started fresh for each test on a free loopback port. The server's handler records the method,
 * URI, User-Agent and body of every request into a queue, then answers with the same text/plain
 * body. Each test makes a request, checks the response through read, and takes the matching record
 * with request. The tests cover GET and POST with the version as User-Agent, debug logging of a
 * large body, and a refused connection.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fenbetia.wps.WPS;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class DataDownloaderTest
{
    /**
     * 700 four-character ASCII repeats give 2800 bytes, so the byte and char lengths match.
     */
    private static final String BODY = "wps ".repeat( 700 ); // over 1 KB

    /**
     * Filled on the server thread and drained on the test thread. The blocking queue lets
     * request() wait for a record instead of racing the handler.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws IOException
    {
        // Port 0 lets the OS choose any free port; a backlog of 0 uses the system default.
        server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
        server.createContext( "/", exchange -> {
            // Recorded before the response is sent, so the record is queued by the time the client
            // has its reply. If the User-Agent header is missing, string concatenation turns it
            // into the text null.
            requests.add( exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + exchange.getRequestHeaders().getFirst( "User-Agent" ) + " "
                + new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 ) );
            final byte[] out = BODY.getBytes( StandardCharsets.UTF_8 );
            exchange.getResponseHeaders().set( "Content-Type", "text/plain" );
            // A positive length makes the response fixed-length with a Content-Length header. It
            // must be the byte count, not the char count.
            exchange.sendResponseHeaders( 200, out.length );
            exchange.getResponseBody().write( out );
            exchange.close();
        } );
        server.start();
        // Built from the bound port, which is known only after create.
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer()
    {
        server.stop( 0 );
    }

    /**
     * Checks the status and the content type, then reads the stream to its end before releasing
     * the response.
     */
    private String read( BaseResponse response ) throws IOException
    {
        assertEquals( 200, response.getStatusCode() );
        assertEquals( "text/plain", response.getContentType() );
        final String body = new String( response.getStream().readAllBytes(), StandardCharsets.UTF_8 );
        response.release();
        return body;
    }

    private String request() throws InterruptedException
    {
        // Waits up to 5 seconds. On timeout it returns null, which fails the following equality
        // check instead of hanging.
        return requests.poll( 5, TimeUnit.SECONDS );
    }

    @Test
    public void loadsAndPostsWithUserAgent() throws Exception
    {
        // The base URL is static and the loader is a singleton, so load and loadFrom below go to
        // this test's server.
        DataDownloader.setBaseUrl( url );
        final String agent = WPS.getVersion();

        assertEquals( BODY, read( DataDownloader.getInstance().load( "/get" ) ) );
        // The expected record ends in a space because a GET has an empty body.
        assertEquals( "GET /get " + agent + " ", request() );
        // the body goes as UTF-8
        assertEquals( BODY, read( DataDownloader.getInstance().loadFrom( "/post", "<a>Café ☕ 中</a>" ) ) );
        assertEquals( "POST /post " + agent + " <a>Café ☕ 中</a>", request() );

        // SyncDownloader takes the base URL with each call rather than from the static setting.
        final SyncDownloader sync = new SyncDownloader();
        assertEquals( BODY, read( sync.fetchFrom( url, "/s" ) ) );
        assertEquals( "GET /s " + agent + " ", request() );
        assertEquals( BODY, read( sync.loadWithParams( url, "/s", "data" ) ) );
        assertEquals( "POST /s " + agent + " data", request() );
    }

    @Test
    public void debugLoggingKeepsWholeBody() throws Exception
    {
        final java.util.logging.Logger logger =
            java.util.logging.Logger.getLogger( "com.fenbetia.DataDownloader" );
        // The logger level and the debug flag are static, so finally restores both to keep them
        // from leaking into other tests.
        final Level level = logger.getLevel();
        logger.setLevel( Level.FINE );
        DataDownloader.debug = true;
        try {
            assertEquals( BODY, read( new SyncDownloader().fetchFrom( url, "/big" ) ) );
            // nothing is left unread on the pooled connection
            assertEquals( BODY, read( new SyncDownloader().fetchFrom( url, "/again" ) ) );
        } finally {
            DataDownloader.debug = false;
            logger.setLevel( level );
        }
    }

    @Test
    public void unreachablePortThrows() throws Exception
    {
        // Binds a free port, then closes the socket, leaving a port that almost surely has no
        // listener, so the connect is refused.
        final int port;
        try( ServerSocket socket = new ServerSocket( 0 ) ) {
            port = socket.getLocalPort();
        }
        assertThrows( IOException.class,
            () -> new SyncDownloader().fetchFrom( "http://127.0.0.1:" + port, "/" ) );
    }
}
