package com.fenbetia.wps;

import com.fenbetia.Logger;

final class ScanTaskRunner {
	
	/**
	 * Constructor.
	 * 
	 * @param authentication
	 *            WPSAuthentication object
	 * @param firsttimeout
	 *            timeout used when an indoor location is requested
	 * @param secondtimeout
	 *            timeout used when an outdoor location is requested
	 * @param listener
	 *            the ScanDataListener to which we will be reporting results
	 * ------------------------------
	 */
	
	ScanTaskRunner(WPSAuthentication authentication, long firsttimeout, long secondtimeout, ScanDataListener listener) {
		this.authentication = authentication;
		this.firstTimeout = firsttimeout;
		this.secondTimeout = secondtimeout;
		this.listener = listener;
	}
	
	/**
	 * ------------------------------
	 * Stop locating entirely.
	 * 
	 * Blocks until both threads have finished and returned.
	 * ------------------------------
	 */
	
	void shutdown() throws InterruptedException {
		logger.info(ScanTaskRunner.logMessage);
		shuttingDown = true;
		ScanWorker[] workers = new ScanWorker[2];
		synchronized (this) {
			workers[0] = locateWorker;
			workers[1] = scanWorker;
		}
		for (ScanWorker worker : workers) {
			if (worker != null) {
				worker.cancel();
			}
		}
		for (ScanWorker worker : workers) {
			if (worker != null) {
				worker.join();
			}
		}
		shuttingDown = false;
	}
	
	/**
	 * ------------------------------
	 * Request a scan for more RSSI information.
	 * 
	 * @param status
	 *            CacheEntry with the current pass status
	 * 
	 * @return true if a scan request was issued, or false while shutting down
	 * ------------------------------
	 */
	
	boolean startScan(CacheEntry status, int timeout) {
		assert (status.isSecondary() ? secondTimeout > 0L : firstTimeout > 0L);
		boolean ok = true;
		
		// if we're shutting down, do nothing
		if (shuttingDown) {
			ok = false;
		} else {
			synchronized (this) {
				// start up workers to execute Task
				scanWorker = new ScanWorker(new ScanTask(status, listener, timeout));
				scanWorker.start();
			}
		}
		
		return ok;
	}
	
	/**
	 * Request locations.
	 * 
	 * @param request
	 *            the location request
	 * @param readings
	 *            readings to use; replaced by an empty set unless an indoor or
	 *            outdoor location is requested
	 * @param getindoorloc
	 *            true if we should attempt to determine an indoor location
	 * @param getoutdoorloc
	 *            true if we should attempt to determine an outdoor location
	 * @param getbleloc
	 *            true if we should attempt to determine a ble location
	 * 
	 * @return true if a locate request was issued, or false while shutting down
	 */
	boolean startLocate(LocateRequest request, FixSet readings, boolean getindoorloc, boolean getoutdoorloc, boolean getbleloc) {
		boolean ok = true;
		
		// if we're shutting down, do nothing
		if (shuttingDown) {
			ok = false;
		} else {
			synchronized (this) {
				// start up workers to execute the locate task
				locateWorker = new ScanWorker(new LocateTask(authentication, request, (getindoorloc || getoutdoorloc) ? readings : new FixSet(), listener,
						getindoorloc ? firstTimeout : 0L, getoutdoorloc ? secondTimeout : 0L, getindoorloc, getoutdoorloc, getbleloc));
				locateWorker.start();
			}
		}
		
		return ok;
	}
	
	private final Logger logger = Logger.getLogger(ScanTaskRunner.class);
	
	private final WPSAuthentication authentication;
	private final ScanDataListener listener;
	
	private volatile boolean shuttingDown = false;
	private ScanWorker locateWorker = null;
	private ScanWorker scanWorker = null;
	
	final long firstTimeout;
	final long secondTimeout;
	
	private static final String logMessage;
	
	static {
		char[] buf = "".toCharArray();
		int len = buf.length;
		int i = 0;
		while (i < len) {
			switch (i % 5) {
				case 0:
					buf[i] ^= '@';
					break;
				case 1:
					buf[i] ^= 17;
					break;
				case 2:
					buf[i] ^= 27;
					break;
				case 3:
					buf[i] ^= 15;
					break;
				default:
					buf[i] ^= 'x';
			}
			++i;
		}
		logMessage = new String(buf).intern();
	}
	
}
