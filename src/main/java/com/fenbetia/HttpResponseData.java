/*
 * Copies the status code, reason phrase and entity details of an Apache HttpClient response into
 * the fields inherited from BaseResponse. release() then hands the entity back to HttpClient.
 */
package com.fenbetia;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

final class HttpResponseData extends BaseResponse {
    /** The body of the response. */
    HttpEntity entity;

    /**
     * Constructs a HttpResponseData from a HttpResponse.
     * 
     * @throws IOException
     */
    HttpResponseData(final HttpResponse response)
        throws IOException {
        super();
        statusCode = response.getStatusLine().getStatusCode();
        reasonPhrase = response.getStatusLine().getReasonPhrase();
        entity = response.getEntity();
        // A response without a body has no entity, so stream, contentLength and contentType keep
        // whatever BaseResponse gave them.
        if (entity != null) {
            stream = entity.getContent();
            contentLength = entity.getContentLength();
            if (entity.getContentType() != null) {
                contentType = entity.getContentType().getValue();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void release()
        throws IOException {
        super.release();
        if (entity != null) {
            // consumeContent reads any content left in the entity's stream and closes it.
            entity.consumeContent();
        }
    }
}
