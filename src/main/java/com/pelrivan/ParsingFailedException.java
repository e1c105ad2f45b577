/*
 * Checked exception carrying the JSON text that failed to parse and, optionally, an underlying
 * exception.
 */
package com.pelrivan;

class ParsingFailedException extends Exception {
    private Exception innerException;
    private String json;

    ParsingFailedException(String message, String json){
        super(message);

        this.json = json;
    }

    /**
     * The inner exception is read back through getInnerException and is not passed to the
     * superclass as cause.
     */
    ParsingFailedException(String message, String json, Exception innerException){
        super(message);

        this.json = json;
        this.innerException = innerException;
    }

    public Exception getInnerException(){
        return  this.innerException;
    }
    public String getJson(){
        return  this.json;
    }
}
