/*
 * Checks that the REST service from BootstrapServiceProvider turns each kind of failure into its
 * own EventBus event. The test registers itself as a subscriber, so its onEvent methods append
 * events to the list in arrival order. Three calls trigger, in turn, an unauthorized error, a
 * general REST error and a network error.
 */
package com.belvolor.common.core;

import com.belvolor.AppTestCase;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.events.NetworkErrorEvent;
import com.belvolor.common.events.RestAdapterErrorEvent;
import com.belvolor.common.events.UnAuthorizedErrorEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertTrue;

/** REST wiring: each kind of failure posts its own event. */
public class RestErrorHandlerTest extends AppTestCase {
    /**
     * Filled by the onEvent methods; the test waits on its size after each call before checking
     * the newest entry.
     */
    private final List<Object> events = new ArrayList<Object>();

    public void onEvent(NetworkErrorEvent event) {
        events.add(event);
    }

    public void onEvent(UnAuthorizedErrorEvent event) {
        events.add(event);
    }

    public void onEvent(RestAdapterErrorEvent event) {
        events.add(event);
    }

    /**
     * A callback that does nothing, so the only result observed is the event posted on the bus.
     */
    private <T> Callback<T> ignore() {
        return new Callback<T>() {
            @Override
            public void success(T result, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        };
    }

    @Test
    public void eachFailurePostsItsEvent() throws Exception {
        EventBus.getDefault().register(this);
        BootstrapService service = new BootstrapServiceProvider().getService(null);
        // With no sign-in in this test, getRemain must post UnAuthorizedErrorEvent.
        service.getRemain(this.<Remain>ignore());
        waitFor(() -> events.size() == 1);
        assertTrue(events.get(0) instanceof UnAuthorizedErrorEvent);

        // Looking up an unknown user must post the general RestAdapterErrorEvent.
        service.getUser("nobody", this.<User>ignore());
        waitFor(() -> events.size() == 2);
        assertTrue(events.get(1) instanceof RestAdapterErrorEvent);

        pointAtClosedPort();
        // A new service is built after pointAtClosedPort, and a call with no reachable server must
        // post NetworkErrorEvent.
        new BootstrapServiceProvider().getService(null).getRemain(this.<Remain>ignore());
        waitFor(() -> events.size() == 3);
        assertTrue(events.get(2) instanceof NetworkErrorEvent);
    }
}
