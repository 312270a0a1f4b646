package com.fenbetia.wps;

/**
 * Keeps the state of the registration: whether it is still being checked, and its last status.
 */
class RegistrationManager {
    volatile boolean checking = true;
    volatile WPSReturnCode status;

    synchronized void doneChecking() {
        checking = false;
    }

    synchronized void doneWithStatus(WPSReturnCode status) {
        this.status = status;
        checking = false;
    }
}
