/*
 * Names four stages: pre-weld, post-weld, pre-assembly and dashboard.
 */
package com.dalrelor.bluebox.objects;

public enum SmartFormStage {
    PRE_WELD,
    POST_WELD,
    PRE_ASSEMBLY,
    DASHBOARD
}
