/*
 * Stand-in for org.simalliance.openmobileapi (the SIM Alliance Open Mobile API, a device library
 * that no registry serves): the members that the SDK's OMA code calls. This machine has no secure
 * element, so the service connects at once and offers no reader.
 */
package org.simalliance.openmobileapi;

/** A secure element slot; none exists here. */
public class Reader {
    private final String name;

    Reader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Fixed false; the library checks the slot for an inserted secure element.
     */
    public boolean isSecureElementPresent() {
        return false;
    }

    public Session openSession() {
        throw new IllegalStateException("Secure element not present: " + name);
    }
}
