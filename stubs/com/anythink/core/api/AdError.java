// Stand-in for AnyThink's com.anythink.core.api.AdError: an ad error carrying its message.
package com.anythink.core.api;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getFullErrorInfo() {
        return message;
    }
}
