package com.fenbetia;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

/**
 * Resolves the host of a new base URL in the background, so that the first request does not
 * wait for it. A bad URL is logged and ignored.
 */
final class BaseUrlTask implements Runnable
{
    private static final Logger log = Logger.getLogger( BaseUrlTask.class );

    private final String url;

    BaseUrlTask( String url )
    {
        this.url = url;
    }

    @Override
    public void run()
    {
        try {
            InetAddress.getByName( new URL( url ).getHost() );
        } catch( IOException e ) {
            log.debug( "cannot resolve " + url + ": " + e );
        }
    }
}
