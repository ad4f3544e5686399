package android.support.v4.app;

import android.view.View;

import com.belvolor.customer.R;

/**
 * Gives a custom list layout the internal ids that ListFragment looks for, so that its
 * setListShown and setEmptyText work with it.
 */
public class ListFragmentLayout {

    public static void setupIds(View view) {
        view.findViewById(R.id.list_empty).setId(ListFragment.INTERNAL_EMPTY_ID);
        view.findViewById(R.id.progress_container).setId(ListFragment.INTERNAL_PROGRESS_CONTAINER_ID);
        view.findViewById(R.id.list_container).setId(ListFragment.INTERNAL_LIST_CONTAINER_ID);
    }
}
