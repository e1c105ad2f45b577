/*
 * Result of a config fetch, made of a status and a content string.
 */
package com.pelrivan;

class FetchResponse {
    private String content;
    private Status status;

    public enum Status
    {
        FETCHED,
        NOTMODIFIED,
        FAILED
    }

    FetchResponse(Status status, String content)
    {
        this.status = status;
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * NOTMODIFIED is neither fetched nor failed, so both checks return false for it.
     */
    public boolean isFailed() {
        return status == Status.FAILED;
    }
    public boolean isFetched() {
        return status == Status.FETCHED;
    }
}
