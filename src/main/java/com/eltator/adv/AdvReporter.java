/*
 * Callback contract for reporting a failure with a code and message, or readiness.
 */
package com.eltator.adv;

public interface AdvReporter {
    void notifyError(int code, String message);

    void notifyReady();
}
