package com.fenbetia.wps;

/**
 * A {@code RegistrationCallback} that calls the same
 * {@link RegistrationManager#doneWithStatus} when the request succeeds or fails
 *
 */
class RegistrationHandler implements RegistrationCallback {
    // instance fields
    final RegistrationManager manager;

    /**
     * Creates a new {@code RegistrationHandler} from the {@code RegistrationManager}
     *
     * @param manager the {@code RegistrationManager}
     */
    RegistrationHandler(RegistrationManager manager) {
        this.manager = manager;
    }

    // Javadoc inherited from interface
    @Override
    public void done() {
        manager.doneChecking();
    }

    // Javadoc inherited from interface
    @Override
    public WPSContinuation handleError(WPSReturnCode status) {
        manager.doneWithStatus(status);

        // continue after reporting the error
        return WPSContinuation.WPS_CONTINUE;
    }

    @Override
    public void handleSuccess() {
        manager.doneWithStatus(WPSReturnCode.WPS_OK);
    }
}
