/*
 * Empty common supertype extended by the QSSCallback, quantum and self-order callback interfaces.
 */
package com.telbedor.simkey.sdk.callback;

public interface QSSBaseCallback {
}
