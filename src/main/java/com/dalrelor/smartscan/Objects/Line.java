/*
 * Base for the entries in SmartScanData's line list; getId is the value SmartScanData matches on
 * when it looks lines up and finds their positions.
 */
package com.dalrelor.smartscan.Objects;

import java.io.Serializable;

public abstract class Line implements Serializable {
    public abstract int getId();

    public abstract String getTitle();

}
