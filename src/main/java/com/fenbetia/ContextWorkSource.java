/*
 * Wraps the Android context and a work source as a request configuration. The constructor rejects
 * a null context and stores the application context in place of the given one only when one exists
 * and SdkFlags.mode is 0.
 */
package com.fenbetia;

import android.content.Context;
import android.os.WorkSource;

public class ContextWorkSource implements RequestConfig
{
    private final Context context;

    /**
     * Volatile, so any write to it is seen by threads calling getWorkSource.
     */
    private volatile WorkSource workSource;

    private static final String nullMessage;

    static
    {
        // Each char is XORed with a key picked by its index mod 5, and the result is interned once
        // at class load.
        final char[] chars = "".toCharArray();
        // XOR with a five-value key
        for( int i = 0, lim = chars.length; i < lim; ++i ) {
            chars[ i ] ^= (i % 5 == 0 ? 125
                : i % 5 == 1 ? 2
                : i % 5 == 2 ? 100
                : i % 5 == 3 ? 27
                : 49);
        }
        nullMessage = new String( chars ).intern();
    }

    public ContextWorkSource( Context context )
    {
        if( context == null ) {
            throw new NullPointerException( nullMessage );
        }
        // With mode 0 and a non-null application context, that context is kept; otherwise the
        // caller's context is kept.
        this.context = context.getApplicationContext() != null && SdkFlags.mode == 0
            ? context.getApplicationContext() : context;
    }

    public Context getContext()
    {
        return context;
    }

    public WorkSource getWorkSource()
    {
        return workSource;
    }
}
