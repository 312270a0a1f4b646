/*
 * Sends HTTP requests through one static Apache HttpClient whose pooled connection manager uses a
 * plain socket factory for http and a JDK-based TLS factory for https. fetch issues a GET and
 * createResponse a POST of an XML body. Both go through execute, which sets the user agent held in
 * SdkConfig and records the running request so cancel can abort it from another thread. execute
 * then wraps the reply in HttpResponseData tagged with the requested URL.
 */
package com.fenbetia;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * Downloads over HTTP with Apache HttpClient: GET for fetches, POST for bodies.
 * <p>
 * Android's framework holds legacy classes of {@code org.apache.http.conn.ssl} that shadow
 * HttpClient's own, so the client is built without them: TLS comes from the JDK.
 */
public class DefaultDownloader extends DataDownloader
{
    public static int count;
    public static int debugCounter;

    /** one client, with its connection pool, serves every downloader */
    private static final CloseableHttpClient client = HttpClients.custom()
        .setConnectionManager( new PoolingHttpClientConnectionManager(
            RegistryBuilder.<ConnectionSocketFactory>create()
                .register( "http", PlainConnectionSocketFactory.getSocketFactory() )
                .register( "https", new TlsSocketFactory() )
                .build() ) )
        .build();
    /**
     * Volatile so that cancel, called from another thread, sees the request that execute is
     * running; null while none is in flight.
     */
    private volatile HttpRequestBase request;

    @Override
    protected DataDownloader clone()
    {
        // Each clone starts with no request in flight, and every clone shares the static client
        // and its pool.
        return new DefaultDownloader();
    }

    @Override
    protected BaseResponse fetch( String url ) throws IOException
    {
        return execute( new HttpGet( url ), url );
    }

    @Override
    protected BaseResponse createResponse( String serviceUrl, String body ) throws IOException
    {
        final HttpPost post = new HttpPost( serviceUrl );
        // The body is sent as text/xml with the UTF-8 charset, so non-ASCII characters go out as
        // UTF-8 bytes.
        post.setEntity( new StringEntity( body, ContentType.TEXT_XML.withCharset( StandardCharsets.UTF_8 ) ) );
        return execute( post, serviceUrl );
    }

    @Override
    protected BaseResponse createResponseWithParams( String serviceUrl, String connectionName,
        String body ) throws IOException
    {
        // The connection name is appended with no separator, so a service URL ending in a slash
        // plus the name status gives that URL followed by status.
        return createResponse( serviceUrl + connectionName, body );
    }

    @Override
    public void cancel()
    {
        // Read once into a local, so the null check and the abort act on the same request even if
        // execute clears the field in between.
        final HttpRequestBase running = request;
        if( running != null ) {
            running.abort();
        }
    }

    private BaseResponse execute( HttpRequestBase method, String url ) throws IOException
    {
        final String agent = SdkConfig.userAgent;
        // With no user agent configured, no User-Agent header is set here.
        if( agent != null ) {
            method.setHeader( "User-Agent", agent );
        }
        // Set before execution so a cancel during the call can abort it, and cleared in finally
        // whether the call returns or throws.
        request = method;
        try {
            final HttpResponseData response = new HttpResponseData( client.execute( method ) );
            // The URL recorded is the one asked for, as passed in by the caller.
            response.url = url;
            return response;
        } finally {
            request = null;
        }
    }

    /**
     * TLS sockets from the JDK, checked against the host name
     */
    private static final class TlsSocketFactory implements LayeredConnectionSocketFactory
    {
        @Override
        public Socket createSocket( HttpContext context )
        {
            // Returns an unconnected plain socket; connectSocket binds and connects it, then
            // layers TLS over it.
            return new Socket();
        }

        @Override
        public Socket connectSocket( int timeout, Socket socket, HttpHost host,
            InetSocketAddress remote, InetSocketAddress local, HttpContext context )
            throws IOException
        {
            // Binds only when a local address is requested; otherwise the system picks one on
            // connect.
            if( local != null ) {
                socket.bind( local );
            }
            socket.connect( remote, timeout );
            // The host name, not the resolved address, is passed on, so the TLS layer checks the
            // certificate against that name.
            return createLayeredSocket( socket, host.getHostName(), remote.getPort(), context );
        }

        @Override
        public Socket createLayeredSocket( Socket socket, String target, int port,
            HttpContext context ) throws IOException
        {
            // With autoClose true, closing the TLS socket also closes the underlying connected
            // socket.
            final SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                .createSocket( socket, target, port, true );
            final SSLParameters parameters = ssl.getSSLParameters();
            // The HTTPS endpoint identification algorithm makes the JDK check the server
            // certificate against the target host name during the handshake.
            parameters.setEndpointIdentificationAlgorithm( "HTTPS" );
            ssl.setSSLParameters( parameters );
            // The handshake runs eagerly, so certificate and host name failures surface here as
            // IOException rather than at the first read.
            ssl.startHandshake();
            return ssl;
        }
    }
}
