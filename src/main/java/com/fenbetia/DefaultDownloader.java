package com.fenbetia;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Downloads over HTTP with Apache HttpClient: GET for fetches, POST for bodies.
 */
public class DefaultDownloader extends DataDownloader
{
    public static int count;
    public static int debugCounter;

    private final CloseableHttpClient client = HttpClients.createDefault();
    private volatile HttpRequestBase request;

    @Override
    protected DataDownloader clone()
    {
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
        post.setEntity( new StringEntity( body, ContentType.TEXT_XML ) );
        return execute( post, serviceUrl );
    }

    @Override
    protected BaseResponse createResponseWithParams( String serviceUrl, String connectionName,
        String body ) throws IOException
    {
        return createResponse( serviceUrl + connectionName, body );
    }

    @Override
    public void cancel()
    {
        final HttpRequestBase running = request;
        if( running != null ) {
            running.abort();
        }
    }

    private BaseResponse execute( HttpRequestBase method, String url ) throws IOException
    {
        final String agent = SdkConfig.userAgent;
        if( agent != null ) {
            method.setHeader( "User-Agent", agent );
        }
        request = method;
        try {
            final HttpResponseData response = new HttpResponseData( client.execute( method ) );
            response.url = url;
            return response;
        } finally {
            request = null;
        }
    }
}
