package com.fenbetia.wps;

/**
 * Keeps the state of the registration: whether it is still being checked, and its last status.
 */
class RegistrationManager {
    private boolean checking = true;
    private WPSReturnCode status;

    synchronized void doneChecking() {
        checking = false;
    }

    synchronized void doneWithStatus(WPSReturnCode status) {
        this.status = status;
        checking = false;
    }

    synchronized boolean isChecking() {
        return checking;
    }

    synchronized WPSReturnCode getStatus() {
        return status;
    }
}
