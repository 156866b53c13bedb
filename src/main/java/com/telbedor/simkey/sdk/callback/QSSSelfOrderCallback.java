/*
 * Callback interface whose single method hands over a feedback entity together with an order
 * entity.
 */
package com.telbedor.simkey.sdk.callback;

import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.sdk.data.SIMFeedbackEntity;

public interface QSSSelfOrderCallback extends QSSBaseCallback {
    void onAppSelfOrderCallback(SIMFeedbackEntity feedback, SIMOrderEntity order);
}
