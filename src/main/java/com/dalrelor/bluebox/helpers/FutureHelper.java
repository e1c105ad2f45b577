package com.dalrelor.bluebox.helpers;

import c.a.a.b_2;
import c.a.a.d_2;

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

        CompletableFuture<Void> all = CompletableFuture.c(futures);

        return all.J((v ) ->
                d_2.K(list)
                        .E(CompletableFuture::join)
                        .a(b_2.e())
        );
    }
}
