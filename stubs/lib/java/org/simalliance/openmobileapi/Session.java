/*
 * Stand-in for org.simalliance.openmobileapi (the SIM Alliance Open Mobile API, a device library
 * that no registry serves): the members that the SDK's OMA code calls. This machine has no secure
 * element, so the service connects at once and offers no reader.
 */
package org.simalliance.openmobileapi;

/** A session with a secure element; none can be opened here. */
public class Session {
    private Session() {
    }

    public Channel openLogicalChannel(byte[] aid) {
        throw new IllegalStateException("Session closed");
    }

    /**
     * Always closed here, unlike a session the library opens.
     */
    public boolean isClosed() {
        return true;
    }

    public void close() {
    }
}
