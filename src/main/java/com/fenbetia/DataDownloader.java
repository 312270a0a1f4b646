/*
 * Base for downloaders. Static settings (base URL, user agent and device info) are set once at
 * class load and forwarded to SdkConfig. The instance methods build a URL, hand it to the abstract
 * fetch, createResponse or createResponseWithParams, and pass each result through logResponseBody
 * before returning it. When debug logging is on, the logging step reads the start of text
 * responses. It may swap the response stream for a buffered copy so the caller can still read the
 * whole body. Log text comes from a table decoded at class load.
 */
package com.fenbetia;

import com.fenbetia.wps.AppInfo;
import com.fenbetia.wps.WPS;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public abstract class DataDownloader
{
    protected static final Logger log = Logger.getLogger( DataDownloader.class );

    public static boolean debug;

    /**
     * Decoded once at class load. The log calls below pick entries by index, so the order of
     * entries matters. The static block further down also uses entries, so this field must be
     * declared before that block.
     */
    private static final String[] strings = {
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) )
    };

    private static DataDownloader instance = null;
    private static final Pattern whitespacePattern = Pattern
        .compile( decrypt( toChars( "" ) ) );
    /**
     * These initializers run before the static block below. If they were moved after it, the null
     * here would wipe out the base URL and user agent that the block sets.
     */
    private static String baseUrl = null;
    private static volatile String userAgent = null;

    static
    {
        setBaseUrl( decrypt( toChars( "" ) ) );

        setUserAgent( decrypt( toChars( "" ) ) +
            WPS.getVersion() + "" );

        setDeviceInfo( buildDeviceInfo( decrypt( toChars( "" ) ) ) );
    }

    @Override
    protected abstract DataDownloader clone();

    protected abstract BaseResponse createResponse( String serviceUrl, String body )
        throws IOException;
    protected abstract BaseResponse createResponseWithParams( String serviceUrl,
        String connectionName, String body ) throws IOException;

    public final BaseResponse load( String path ) throws IOException
    {
        return fetchFrom( getBaseUrl(), path );
    }

    public final BaseResponse loadFrom( String path, String data ) throws IOException
    {
        return loadWithParams( getBaseUrl(), path, data );
    }

    public final BaseResponse loadWithParams( String serviceUrl, String path, String data )
        throws IOException
    {
        final String url = serviceUrl + path;

        if( log.isDebugEnabled() ) {
            log.debug( strings[ 9 ] + userAgent );
            // When debug logging is on, data must not be null, because data.length() is called
            // here.
            log.debug( strings[ 8 ] + url + strings[ 7 ]
                + data.length() + "" + data + "" );
        }

        final BaseResponse response = createResponse( url, data );
        logResponseBody( response );

        return response;
    }

    public void cancel()
    {
        // By default this always throws; subclasses that support cancelling override it.
        throw new UnsupportedOperationException( strings[ 14 ] );
    }

    public static synchronized DataDownloader getInstance()
    {
        // While no instance is stored, each call returns a new SdkConfig. Otherwise it returns a
        // clone, so callers never share one object.
        return instance == null ? (new SdkConfig()) : instance.clone();
    }

    protected abstract BaseResponse fetch( String url ) throws IOException;

    private void logResponseBody( final BaseResponse response )
        throws IOException
    {
        if( log.isDebugEnabled() ) {
            log.debug( strings[ 4 ]
                + response.getUrl() );

            InputStream stream = response.getStream();

            if( stream != null ) {
                String contentType = response.getContentType();
                log.debug( strings[ 1 ]
                    + contentType );

                // The content type must not be null whenever the stream is non-null, because
                // startsWith is called on it.
                if( contentType.startsWith( strings[ 2 ] ) ) {
                    // it's a text page, log the first 1KB of the response
                    final int limit = 1024;
                    byte[] bytes = new byte[ limit ];

                    // A stream without mark/reset would lose the bytes that are logged. The code
                    // therefore reads the whole body into memory and puts a ByteArrayInputStream,
                    // which supports mark/reset, back on the response.
                    if( !stream.markSupported() ) {
                        int bytesRead = 0;
                        int nbytesRead = 0;
                        do {
                            nbytesRead = stream.read(
                                bytes, bytesRead, bytes.length - bytesRead );
                            if( nbytesRead <= 0 ) {
                                // end of stream
                                break;
                            }
                            bytesRead += nbytesRead;
                            // When the buffer fills, it doubles (1024, then 2048, then 4096), and
                            // reading goes on until read returns 0 or less.
                            if( bytes.length == bytesRead ) {
                                byte[] b = new byte[ 2 * bytes.length ];
                                System.arraycopy( bytes, 0, b, 0, bytes.length );
                                bytes = b;
                            }
                        } while( true );

                        stream = new ByteArrayInputStream( bytes, 0, bytesRead );
                        response.stream = stream;
                    }

                    // Marks the stream, logs at most the first 1024 bytes, then resets in finally
                    // so the caller reads from the start even if read throws. Math.max turns the
                    // -1 from an empty stream into an empty string.
                    stream.mark( limit );
                    try {
                        int read = stream.read( bytes, 0, limit );
                        log.debug( strings[ 3 ]
                            + new String( bytes, 0, Math.max( read, 0 ) ) );
                    } finally {
                        stream.reset();
                    }
                }
            }
        }
    }

    public final BaseResponse fetchFrom( String serviceUrl, String path ) throws IOException
    {
        final String url = serviceUrl + path;

        if( log.isDebugEnabled() ) {
            log.debug( strings[ 10 ] + userAgent );
            log.debug( strings[ 11 ] + url + "" );
        }

        final BaseResponse response = fetch( url );
        logResponseBody( response );

        return response;
    }

    public final BaseResponse fetchWithParams( String serviceUrl, String connectionName,
                                 String body ) throws IOException
    {
        // Unlike loadWithParams, the service URL is used as given, with no path added. When debug
        // logging is on, body must not be null.
        if( log.isDebugEnabled() ) {
            log.debug( strings[ 9 ] + userAgent );
            log.debug( strings[ 13 ] + connectionName );
            log.debug( strings[ 8 ] + serviceUrl + strings[ 7 ]
                + body.length() + "" + body + "" );
        }

        final BaseResponse response = createResponseWithParams( serviceUrl,
            connectionName, body );
        logResponseBody( response );

        return response;
    }

    public static void configure( String configurationName, int version, String serviceUrl,
                           String userAgent )
    {
        SdkConfig.configure( configurationName, version, serviceUrl, userAgent );
    }

    /**
     * Setting a new non-null URL starts a background thread at minimum priority that runs
     * BaseUrlTask for that URL. Setting the same URL again only logs. Null clears the URL and
     * starts no thread.
     */
    public static synchronized void setBaseUrl( String url )
    {
        if( url == null ) {
            baseUrl = null;
        } else {
            if( !url.equals( baseUrl ) ) {
                baseUrl = url;

                Thread thread = new Thread( new BaseUrlTask( url ) );
                thread.setPriority( Thread.MIN_PRIORITY );
                thread.start();
            } else {
                log.debug( strings[ 20 ] );
            }
        }
    }

    public static synchronized String getBaseUrl()
    {
        return baseUrl;
    }

    public static synchronized boolean isConfigured()
    {
        // An empty string counts as not configured.
        return baseUrl != null && baseUrl.length() != 0;
    }

    public static synchronized boolean isSecure()
    {
        return (baseUrl != null) && baseUrl.startsWith( strings[ 6 ] );
    }

    protected void logProgress( long nFetchedData1,
                                long nFetchedData2,
                                long totalExpected )
    {
        // Only negative counts are left out of the total. The result is on a scale of 1000: 300 of
        // 1200 gives round(300000/1200) = 250. If totalExpected is 0, float division gives
        // Infinity, which rounds to Integer.MAX_VALUE, or NaN when total is 0, which rounds to 0.
        final boolean isDebug = debug;

        long total = 0;
        if( nFetchedData1 > 0 ) {
            total += nFetchedData1;
        }
        if( nFetchedData2 > 0 ) {
            total += nFetchedData2;
        }

        final int pct = Math.round( (((float)total) * 1000) / totalExpected );

        log.debug( strings[ 19 ]
            + totalExpected + strings[ 17 ] + nFetchedData1 + "" + nFetchedData2
            + "" + total + strings[ 18 ] + pct + strings[ 16 ] );

        // When the static debug flag is set, each call to this method adds one to
        // DefaultDownloader.count.
        if( isDebug ) {
            DefaultDownloader.count++;
        }
    }

    // user agent
    public static void setUserAgent( String value )
    {
        if( log.isDebugEnabled() ) {
            log.debug( strings[ 15 ] + value );
        }

        // SdkConfig is updated before the local field, which the debug lines of the fetch methods
        // log.
        SdkConfig.setUserAgent( value );
        userAgent = value;
    }

    private static String stripWhitespace( String str )
    {
        // Used on the model and manufacturer names to remove every match of the pattern.
        return whitespacePattern.matcher( str ).replaceAll( "" );
    }

    // Device info
    public static void setDeviceInfo( String value )
    {
        if( log.isDebugEnabled() ) {
            log.debug( strings[ 12 ] + value );
        }

        SdkConfig.setDeviceInfo( value );
    }

    private static String buildDeviceInfo( String deviceInfo )
    {
        DeviceInfo device = DeviceInfo.getInstance();

        // Parts are appended in a fixed order: the table prefix, the given info, app name, device
        // id, OS version, then model and manufacturer with whitespace stripped.
        final StringBuffer info = new StringBuffer();
        info.append( strings[ 0 ] )
            .append( deviceInfo )
            .append( "" )
            .append( AppInfo.getName() )
            .append( "" )
            .append( device.getId() )
            .append( "" )
            .append( device.getOsVersion() )
            .append( "" )
            .append( stripWhitespace( device.getModel() ) )
            .append( "" )
            .append( stripWhitespace( device.getManufacturer() ) );

        return info.toString();
    }

    // XOR with a five-value key
    private static String decrypt( char[] chars )
    {
        // The array is changed in place. The key repeats every five chars, so index 5 uses the
        // same key as index 0. Interning returns one shared instance for equal results.
        for( int i = 0, lim = chars.length; i < lim; ++i ) {
            chars[ i ] ^= (i % 5 == 0 ? 104
                : i % 5 == 1 ? 67
                : i % 5 == 2 ? 23
                : i % 5 == 3 ? 62
                : 126);
        }

        return new String( chars ).intern();
    }

    private static char[] toChars( String src )
    {
        final char[] chars = src.toCharArray();
        final int len = chars.length;
        // Only a one-char input gets this extra XOR with 126 before decrypt applies its own key.
        if( len == 1 ) {
            chars[ 0 ] ^= 126;
        }

        return chars;
    }
}
