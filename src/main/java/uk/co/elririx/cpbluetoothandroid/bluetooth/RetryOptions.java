/*
 * Immutable reconnect settings: timeout, maximum failed attempts, starting wait and a
 * BackoffStrategy mapping the previous delay to the next, where null stops retrying. A retryWait
 * of zero or less is rejected.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

public class RetryOptions {
    public final int timeoutMillis;
    public final int maxRetries;
    public final int retryWait;
    public final BackoffStrategy backoff;

    public RetryOptions(int timeoutMillis, int maxRetries, int retryWait, BackoffStrategy backoff) {
        this.timeoutMillis = timeoutMillis;
        this.maxRetries = maxRetries;
        if(retryWait <= 0){
            throw new IllegalArgumentException("Retry wait seconds should be above zero");
        }
        this.retryWait = retryWait;
        this.backoff = backoff;
    }

    @FunctionalInterface
    public interface BackoffStrategy {
        Integer nextDelay(int previous);
    }
}
