/*
 * Stand-in for org.simalliance.openmobileapi (the SIM Alliance Open Mobile API, a device library
 * that no registry serves): the members that the SDK's OMA code calls. This machine has no secure
 * element, so the service connects at once and offers no reader.
 */
package org.simalliance.openmobileapi;

import android.content.Context;

/** Connection to the device's secure element service. */
public class SEService {
    private boolean connected;

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    public SEService(Context context, CallBack listener) {
        connected = true;
        // This calls back before the constructor returns; the library calls back later, once
        // bound.
        listener.serviceConnected(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public Reader[] getReaders() {
        return new Reader[0];
    }

    public void shutdown() {
        connected = false;
    }
}
