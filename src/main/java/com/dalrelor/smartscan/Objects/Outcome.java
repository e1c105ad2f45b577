/*
 * Immutable result code with an optional detail code and text; withoutDetail leaves detail null,
 * so readers must check it before use.
 */
package com.dalrelor.smartscan.Objects;

public class Outcome {
    public final int code;
    public final Detail detail;

    private Outcome(int code, Detail detail) {
        this.code = code;
        this.detail = detail;
    }

    /**
     * Both factories go through the private constructor, so detail is either null or a complete
     * Detail.
     */
    public static Outcome withDetail(int code, int detailCode, String detailText) {
        return new Outcome(code, new Detail(detailCode, detailText));
    }

    public static Outcome withoutDetail(int code) {
        return new Outcome(code, null);
    }

    public static class Detail {
        public final int code;
        public final String text;

        public Detail(int code, String text) {
            this.code = code;
            this.text = text;
        }
    }
}
