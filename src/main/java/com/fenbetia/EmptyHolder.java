/*
 * Package-private class with no fields, methods or state.
 */
package com.fenbetia;

class EmptyHolder {
}
