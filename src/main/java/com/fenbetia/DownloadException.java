/*
 * Unchecked exception for download failures that carries a message and, optionally, the underlying
 * cause.
 */
package com.fenbetia;

public class DownloadException extends RuntimeException
{
    public DownloadException( String detailMessage )
    {
        super( detailMessage );
    }
    
    public DownloadException( String detailMessage, Throwable cause )
    {
        super( detailMessage, cause );
    }
}
