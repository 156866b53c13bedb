/*
 * Callback contract for the SE service: one event on connection, and two error events that carry a
 * code with either an exception or an OMAResponse.
 */
package com.ralnelin.simkey.oma.listen;

import com.ralnelin.simkey.oma.data.OMAResponse;

/**
 * Events of the SEService binding.
 */
public interface OpenMobileAPIListener {
    void onSEServiceConnected();

    void onSEServiceError(int code, Exception e);

    void onOMASystemError(int code, OMAResponse omaResponse);
}
