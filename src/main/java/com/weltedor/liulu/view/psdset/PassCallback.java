/*
 * Declares an empty package-private interface that has no methods.
 */
package com.weltedor.liulu.view.psdset;

interface PassCallback {
}
