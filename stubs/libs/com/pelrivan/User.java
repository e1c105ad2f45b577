// Stand-in for com.pelrivan.User of the feature-flag client library, which the registry does not
// serve in a usable form. Written from its caller (ExperimentalFeatureFlags): an identifier and
// custom attributes, which PelriVanClient matches against the config's rules.
package com.pelrivan;

import java.util.HashMap;
import java.util.Map;

public class User {
    private final String identifier;
    private final Map<String, String> custom;

    private User(String identifier, Map<String, String> custom) {
        this.identifier = identifier;
        this.custom = custom;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getIdentifier() {
        return this.identifier;
    }

    /**
     * "identifier" is the user's id; any other name is a custom attribute, null when absent.
     */
    String getAttribute(String name) {
        return "identifier".equals(name) ? this.identifier : this.custom.get(name);
    }

    public static class Builder {
        private final Map<String, String> custom = new HashMap<>();

        public Builder custom(Map<String, String> custom) {
            this.custom.putAll(custom);
            return this;
        }

        public User build(String identifier) {
            return new User(identifier, new HashMap<>(this.custom));
        }
    }
}
