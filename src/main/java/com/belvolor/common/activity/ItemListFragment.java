package com.belvolor.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belvolor.common.authenticator.LogoutService;
import com.belvolor.customer.R;
import com.github.kevinsawicki.wishlist.SingleTypeAdapter;

import java.util.Collections;
import java.util.List;

/**
 * List fragment whose items come from a loader and show through the subclass's adapter, with
 * room for header and footer views.
 *
 * @param <E> the item type
 */
public abstract class ItemListFragment<E> extends ListFragment implements LoaderManager.LoaderCallbacks<List<E>> {

    private static final int LOADER_ID = 0;

    protected List<E> items = Collections.emptyList();

    private HeaderFooterListAdapter<SingleTypeAdapter<E>> adapter;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        adapter = new HeaderFooterListAdapter<SingleTypeAdapter<E>>(listView, createAdapter(items));
        configureList(getActivity(), listView);
        setListAdapter(adapter);
        setListShown(false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    protected void configureList(final Activity activity, final ListView listView) {
    }

    protected abstract SingleTypeAdapter<E> createAdapter(final List<E> items);

    /** The message shown for a load that threw. */
    protected abstract int getErrorMessage(final Exception exception);

    /** The sign-out of the subclasses that offer one. */
    protected LogoutService getLogoutService() {
        return null;
    }

    /** The lists registered for a context menu offer to clear or delete a row's conversation. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.context_delete, menu);
    }

    @Override
    public HeaderFooterListAdapter<SingleTypeAdapter<E>> getListAdapter() {
        return adapter;
    }

    public void refresh() {
        if (getActivity() != null) {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public void onLoadFinished(final Loader<List<E>> loader, final List<E> items) {
        Exception exception = loader instanceof ThrowableLoader ? ((ThrowableLoader<List<E>>) loader).clearException() : null;
        if (exception != null && getErrorMessage(exception) != 0) {
            Toast.makeText(getActivity(), getErrorMessage(exception), Toast.LENGTH_LONG).show();
        }
        this.items = items;
        adapter.getWrappedAdapter().setItems(items.toArray());
        if (isResumed() || isVisible()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(final Loader<List<E>> loader) {
    }

    public void setEmptyText(final int resId) {
        setEmptyText(getString(resId));
    }

    /** The signed-out state: nothing to list until the user signs in. */
    protected void setNotLogin() {
        setEmptyText(R.string.no_signin);
        setListShownNoAnimation(true);
    }
}
