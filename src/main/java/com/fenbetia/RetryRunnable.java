/*
 * While holding the loader's lock, this task decrements the loader's count and then passes the
 * loader and its retry flag to RetryLoader.runIfRetry.
 */
package com.fenbetia;

class RetryRunnable implements Runnable {
    final RetryLoader loader;
    final boolean retry;
    
    RetryRunnable( RetryLoader loader, boolean retry )
    {
        this.loader = loader;
        this.retry = retry;
    }
    
    @Override
    public void run()
    {
        synchronized( loader ) {
            --loader.count;

            RetryLoader.runIfRetry( this.loader, this.retry );
        }
    }
}
