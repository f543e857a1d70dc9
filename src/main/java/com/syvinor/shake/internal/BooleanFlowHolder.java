/*
 * Holds one Boolean state flow that starts as false, hands it out for collecting and setting, and
 * resets it through FlowUtils.update.
 */
package com.syvinor.shake.internal;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BooleanFlowHolder {

    private final MutableStateFlow<Boolean> enabledFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final MutableStateFlow<Boolean> getEnabledFlow() {
        return this.enabledFlow;
    }

    public final void reset() {
        FlowUtils.update(this.enabledFlow);
    }
}
