/*
 * Stand-in for org.simalliance.openmobileapi (the SIM Alliance Open Mobile API, a device library
 * that no registry serves): the members that the SDK's OMA code calls. This machine has no secure
 * element, so the service connects at once and offers no reader.
 */
package org.simalliance.openmobileapi;

/** A logical channel to an applet; none can be opened here. */
public class Channel {
    private Channel() {
    }

    public byte[] transmit(byte[] command) {
        throw new IllegalStateException("Channel closed");
    }

    public byte[] getSelectResponse() {
        return null;
    }

    /**
     * Always closed here; a channel the library opens reads false until closed.
     */
    public boolean isClosed() {
        return true;
    }

    public void close() {
    }
}
