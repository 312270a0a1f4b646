/*
 * Bundles a return code, a location fix and an integer into one immutable value whose toString
 * joins them with three fixed labels.
 */
package com.fenbetia.wps;

/**
 * Holds a return code together with a fix and a value.
 */
class ErrorDetails {
    final WPSReturnCode returnCode;
    final LocationFix fix;
    final int value;

    ErrorDetails(WPSReturnCode returnCode, LocationFix fix, int value) {
        this.returnCode = returnCode;
        this.fix = fix;
        this.value = value;
    }

    @Override
    public String toString() {
        // The labels are used in index order 0, 2, 1, so strings[2] sits between the return code
        // and the fix.
        return strings[0] + returnCode + strings[2] + fix + strings[1] + value;
    }

    /**
     * Built once when the class loads, each element produced by running decode on its stored text.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
    };

    // Reverses the XOR encoding of the stored strings
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles through five values by position, so characters 0 and 5 share a key;
            // XOR undoes itself, so applying the same keys again restores the input.
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        // Interning returns the canonical instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
