/*
 * Resolves an experimental-feature opt-in state from a supplied permissive state.
 */
package com.dalrelor.bluebox.interactors;

public interface ExperimentalFeatureOptInResolver {
    ExperimentalFeatureOptInState resolveOptInState(ExperimentalFeatureOptInState permissiveStateToAssume);
}
