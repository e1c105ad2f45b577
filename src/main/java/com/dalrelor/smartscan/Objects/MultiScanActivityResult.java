/*
 * Serializable list of scan results, each with an id, a title, a value and a timestamp taken when
 * the full constructor runs. A value that parses to RESULT_MISSING marks a result as missing.
 */
package com.dalrelor.smartscan.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MultiScanActivityResult implements Serializable {

    public static int RESULT_MISSING = -1;

    private final List<Result> results;

    public MultiScanActivityResult() {
        results = new ArrayList<>();
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result implements Serializable{
        private int id;
        private String title;
        private String value;
        private Date when;

        /**
         * Leaves every field unset, including when, which the full constructor stamps with the
         * current time.
         */
        public Result() {

        }

        public Result(int id, String title, String value) {
            this();
            this.id = id;
            this.title = title;
            this.value = value;
            this.when = new Date();
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
        public Date getWhenScanned() {
            return when;
        }

        /**
         * True only when the value parses as an integer equal to RESULT_MISSING, e.g. "-1".
         * Non-numeric text, or a null value, makes parseInt throw NumberFormatException, and the
         * method returns false.
         */
        public boolean isMissing(){
            try {
                int resultAsInt = Integer.parseInt(value);

                if(resultAsInt == RESULT_MISSING){
                    return true;
                }
            } catch (NumberFormatException ex){
                //not an error
            }

            return false;
        }
    }
}
