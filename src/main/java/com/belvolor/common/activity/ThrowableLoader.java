package com.belvolor.common.activity;

import android.content.Context;

import com.belvolor.common.util.Ln;

/**
 * Loader that will allow access to any exception that occurs during a load
 *
 *
 * @param <D>
 */
public abstract class ThrowableLoader<D> extends AsyncLoader<D> {

    private final D data;

    private Exception exception;

    /**
     * Create loader for context and seeded with initial data
     *
     * @param context
     * @param data
     */
    public ThrowableLoader(Context context, D data) {
        super(context);

        this.data = data;
    }

    @Override
    public D loadInBackground() {
        // Clears any error left by an earlier load before this one starts.
        exception = null;
        try {
            return loadData();
        } catch (Exception e) {
            Ln.d(e, "Exception loading data");
            exception = e;
            // On failure this returns the seed data given to the constructor, not the last
            // successful result. Callers should check getException.
            return data;
        }
    }

    /**
     * Get exception thrown during load if one occurred
     *
     * @return exception or null if none thrown
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Clear exception after it has been handled
     *
     * @return exception
     */
    public Exception clearException() {
        // Returns and clears the error in one step, so each error is handled only once.
        Exception thrown = exception;
        exception = null;
        return thrown;
    }

    /**
     * Load data
     *
     * @return data
     * @throws Exception
     */
    public abstract D loadData() throws Exception;

}
