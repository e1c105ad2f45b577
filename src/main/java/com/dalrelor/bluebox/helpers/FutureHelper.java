/*
 * Helpers for java9 CompletableFuture. One creates a future and passes it to a callback, which is
 * responsible for completing it. The other combines a list of futures into one future holding
 * their results in list order.
 */
package com.dalrelor.bluebox.helpers;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Consumer;

public class FutureHelper {

    public static <T> CompletableFuture<T> create( Consumer<CompletableFuture<T>> p) {
        CompletableFuture<T> completableFuture = new CompletableFuture<>();
        p.accept(completableFuture);
        return completableFuture;
    }

    public static <T> CompletableFuture<List<T>> allOf( List<CompletableFuture<T>> list) {

        CompletableFuture[] futures = new CompletableFuture[list.size()];
        futures = list.toArray(futures);

        CompletableFuture<Void> all = CompletableFuture.allOf(futures);

        // Runs only after every future has finished, so each join returns at once. If any future
        // failed, allOf completes exceptionally and this mapping is skipped.
        return all.thenApply((v ) ->
                Stream.of(list)
                        .map(CompletableFuture::join)
                        .collect(Collectors.toList())
        );
    }
}
