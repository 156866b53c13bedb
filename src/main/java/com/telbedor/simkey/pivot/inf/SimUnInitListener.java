/*
 * Callback whose single no-argument method signals that SIM un-initialisation has finished.
 */
package com.telbedor.simkey.pivot.inf;

public interface SimUnInitListener {

    void onSimUnInitDone();
}
