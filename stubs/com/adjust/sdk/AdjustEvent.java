// Stand-in for the Adjust SDK's AdjustEvent.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdjustEvent {
    public final String eventToken;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        // Keeps empty strings, which the Adjust SDK rejects.
        if (key != null && value != null) callbackParameters.put(key, value);
    }
}
