package com.fenbetia.wps;

/**
 * Hears the outcome of a registration
 */
interface RegistrationCallback {
    void done();

    WPSContinuation handleError(WPSReturnCode status);

    void handleSuccess();
}
