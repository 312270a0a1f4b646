package com.fenbetia;

/**
 * Runs a load again when a retry is asked for; {@code count} holds the retries still pending.
 */
class RetryLoader {
    int count;

    private final Runnable load;

    RetryLoader( Runnable load, int count )
    {
        this.load = load;
        this.count = count;
    }

    static void runIfRetry( RetryLoader loader, boolean retry )
    {
        if( retry ) {
            loader.load.run();
        }
    }
}
