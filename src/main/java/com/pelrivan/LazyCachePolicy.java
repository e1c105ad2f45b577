/*
 * Policy settings with a max age and an enabled flag, identified by policy code "l".
 */
package com.pelrivan;

class LazyCachePolicy extends PolicyConfig {
    private int maxAge;
    private boolean enabled;

    int getMaxAge() {
        return this.maxAge;
    }

    boolean isEnabled() {
        return this.enabled;
    }

    @Override
    String getPolicyCode() {
        return "l";
    }
}
