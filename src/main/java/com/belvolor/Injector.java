package com.belvolor;

import dagger.ObjectGraph;

/**
 * Injects objects through the object graph that the application creates.
 */
public final class Injector {
    private static ObjectGraph objectGraph;

    public static void init(final Object module) {
        objectGraph = ObjectGraph.create(module);
    }

    public static <T> T inject(final T target) {
        return objectGraph.inject(target);
    }
}
