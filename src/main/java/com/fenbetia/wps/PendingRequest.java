/*
 * Holds a future yielding a return code and location fixes, together with the attempt count,
 * timeout and deadline, and prints these as text.
 */
package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Pair;
import java.util.List;
import java.util.concurrent.Future;

final class PendingRequest {
    PendingRequest(Future<Pair<WPSReturnCode, List<LocationFix>>> result, int attempts,
                   int timeout, BuildFlags deadline) {
        this.result = result;
        this.attempts = attempts;
        this.timeout = timeout;
        this.deadline = deadline;
    }

    @Override
    public String toString() {
        // Label order is 2, 0, 1, so the text reads label, attempts, label, timeout, label,
        // deadline millis.
        return labels[2] + attempts + labels[0] + timeout + labels[1] + deadline.millis();
    }

    // the labels are stored masked and unmasked when the class is loaded
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Unmasked once during class initialization, before any toString can run.
     */
    private static final String[] labels = { unmask(""), unmask(""), unmask("") };

    final Future<Pair<WPSReturnCode, List<LocationFix>>> result;
    final int attempts;
    final int timeout;
    final BuildFlags deadline;
}
