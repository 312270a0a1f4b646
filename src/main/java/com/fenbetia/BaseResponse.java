package com.fenbetia;

import java.io.IOException;
import java.io.InputStream;

/**
 * A response from the server.
 */
public class BaseResponse {
    int statusCode;
    String reasonPhrase;
    String contentType;
    long contentLength = -1;
    String url;
    /** The body of the response. */
    InputStream stream;

    public int getStatusCode() {
        return statusCode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public InputStream getStream() {
        return stream;
    }

    /**
     * Releases the body of the response.
     *
     * @throws IOException
     */
    public void release()
        throws IOException {
        if (stream != null) {
            stream.close();
        }
    }
}
