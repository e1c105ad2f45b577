// Stand-in for com.pelrivan.PolicyConfig of the feature-flag client library, which the registry
// does not serve in a usable form. Written from its in-tree subclasses (AutoPollingConfig,
// LazyCachePolicy): the base of the refresh-mode settings, each naming itself by a policy code.
package com.pelrivan;

public abstract class PolicyConfig {
    abstract String getPolicyCode();
}
