/*
 * Holds one box's details and an ordered list of Line entries. The constructor converts a protocol
 * version string into an integer and stores it on a fresh BoxDetails. Lookups walk the list in
 * order, keep only FieldLine entries by type and match on id or barcode format.
 * FieldLineComparator sorts field lines by their current position in that same list.
 */
package com.dalrelor.smartscan.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SmartScanData implements Serializable {
    private BoxDetails boxDetails;
    private List<Line> lines;

    public SmartScanData(String smartScanProtocolVersion) {
        int smartScanProtocolVersionInt = parseProtocolVersion(smartScanProtocolVersion);
        boxDetails = new BoxDetails();
        boxDetails.setSmartScanProtocolVersion(smartScanProtocolVersionInt);
        lines = new ArrayList<>();
    }

    /**
     * Maps "1.1" to 2 and every other input, including null or a string such as "1.0", to 1.
     */
    private int parseProtocolVersion(String smartScanProtocolVersion){
        int smartScanProtocolVersionInt = 1;

        if(smartScanProtocolVersion == null){
            return smartScanProtocolVersionInt;
        }

        if("1.1".equals(smartScanProtocolVersion)){
            smartScanProtocolVersionInt = 2;
        }

        return smartScanProtocolVersionInt;
    }

    public void addLine(Line line) {
        this.addLine(line, -1);
    }

    /**
     * Builds a new list in line order, so changing the result does not touch lines.
     */
    public List<FieldLine> find(BarcodeFormat barcodeFormat) {
        List<FieldLine> result = new ArrayList<>();
        for (FieldLine line : getFieldLines()) {
            if (line.getBarcodeFormat() == barcodeFormat)
                result.add(line);
        }
        return result;
    }

    /**
     * Returns the earliest FieldLine with that format, or null when there is none.
     */
    public FieldLine first(BarcodeFormat barcodeFormat) {
        for (FieldLine line : getFieldLines()) {
            if (line.getBarcodeFormat() == barcodeFormat)
                return line;
        }
        return null;
    }

    public BoxDetails getBoxDetails() {
        return boxDetails;
    }

    /**
     * Matches by id only among FieldLine entries; if several share an id, the earliest wins.
     */
    public FieldLine getFieldLine(int id) {
        for (Line line : lines) {
            if (line instanceof FieldLine && line.getId() == id)
                return (FieldLine) line;
        }
        return null;
    }

    public List<FieldLine> getFieldLines() {
        List<FieldLine> result = new ArrayList<>();
        for (Line line : lines) {
            if (line instanceof FieldLine)
                result.add((FieldLine) line);
        }
        return result;
    }

    /**
     * Matches by id, not by identity, so another object with the same id finds the same position;
     * returns -1 when line is null or no entry matches.
     */
    public int getLinePosition(Line line) {
        if (line == null) {
            return -1;
        }

        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i);

            if (l.getId() == line.getId()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the live list, so changes made through it affect every lookup here.
     */
    public List<Line> getLines() {
        return lines;
    }

    public TitleLine getTitleLine() {
        for (Line line : lines) {
            if (line instanceof TitleLine) {
                return (TitleLine) line;
            }
        }

        return null;
    }

    /**
     * Removes by equals, which FieldLine leaves as identity, whereas getLinePosition matches by
     * id; returns whether anything was removed.
     */
    public boolean removeLine(Line line) {
        return lines.remove(line);
    }

    /**
     * Rejecting null here, together with the constructor's fresh instance, keeps getBoxDetails
     * from ever returning null.
     */
    public void setBoxDetails(BoxDetails boxDetails) {
        if(boxDetails != null) {
            this.boxDetails = boxDetails;
        } else {
            throw new IllegalArgumentException("boxDetails must not be null");
        }
    }

    /**
     * A negative position appends at the end; 0 inserts at the front. A position past the list
     * size throws IndexOutOfBoundsException.
     */
    public void addLine(Line line, int position) {
        if (line != null) {
            if (position >= 0) {
                lines.add(position, line);
            } else {
                lines.add(line);
            }
        } else {
            throw new IllegalArgumentException("line must not be null");
        }
    }

    /**
     * Orders field lines by where SmartScanData currently lists them and puts nulls last. It reads
     * positions on every compare, so the list must not change during a sort.
     */
    public static class FieldLineComparator implements Comparator<FieldLine> {
        SmartScanData smartScanData;

        public FieldLineComparator(SmartScanData smartScanData) {
            if (smartScanData != null) {
                this.smartScanData = smartScanData;
            } else {
                throw new IllegalArgumentException("smartScanData must not be null");
            }
        }

        @Override
        public int compare(FieldLine line1, FieldLine line2) {
            if (line1 == null && line2 == null) {
                return 0;
            }

            if (line1 == null) {
                return 1;
            }

            if (line2 == null) {
                return -1;
            }

            // A line missing from the list gets -1 and therefore sorts before every listed line.
            int position1 = smartScanData.getLinePosition(line1);

            int position2 = smartScanData.getLinePosition(line2);

            // Positions lie between -1 and the list size, so the difference cannot overflow; it is
            // then reduced to -1, 0 or 1.
            int positionChange = position1 - position2;

            int result = 0;

            if (positionChange < 0) {
                result = -1;
            } else if (positionChange > 0) {
                result = 1;
            }

            return result;
        }
    }
}
