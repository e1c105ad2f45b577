/*
 * Builds RetryOptions with a 30000 ms timeout, 3 retries and a 1000 ms starting wait; only the
 * timeout and backoff can change. The default backoff adds 1000 ms per step, giving waits of 2000,
 * 3000, 4000 ms.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

public class RetryOptionsBuilder {

    private int timeoutMillis = 30000;
    private int maxRetries = 3;
    private int retryWait = 1000;

    private RetryOptions.BackoffStrategy backoff;

    private RetryOptions.BackoffStrategy defaultBackoff() {
        return linearBackoff();
    }

    private RetryOptions.BackoffStrategy linearBackoff() {
        return previous -> previous + 1000; // 1-second increase in sleep time
    }

    public RetryOptions build(){
        final RetryOptions.BackoffStrategy defaultBackoff = defaultBackoff();
        return new RetryOptions(timeoutMillis, maxRetries, retryWait, this.backoff != null ? this.backoff : defaultBackoff);
    }

    /**
     * Returns null at once, so retrying reports DISCONNECTED without any attempt.
     */
    public RetryOptionsBuilder noRetries(){
        this.backoff = new RetryOptions.BackoffStrategy() {
            @Override
            public Integer nextDelay(int previous) {
                return null;
            }
        };
        return this;
    }

    public RetryOptionsBuilder setTimeoutMillis(int timeoutMillis){
        this.timeoutMillis = timeoutMillis;
        return this;
    }
}
