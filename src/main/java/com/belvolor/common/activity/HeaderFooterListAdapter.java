/*
 * Wraps a BaseAdapter in the platform's HeaderViewListAdapter and keeps its own references to the
 * header and footer lists it hands to the superclass. The public constructor goes through the
 * private one, so the same two new lists reach both super and the fields. Each add appends to one
 * of those lists, then notifies the wrapped adapter so the ListView reloads.
 */
package com.belvolor.common.activity;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.view.View;

import java.util.ArrayList;

/**
 * List adapter that wraps another and shows header and footer views around its rows.
 *
 * @param <E> the wrapped adapter
 */
public class HeaderFooterListAdapter<E extends BaseAdapter> extends HeaderViewListAdapter {

    private final ListView list;
    private final ArrayList<ListView.FixedViewInfo> headers;
    private final ArrayList<ListView.FixedViewInfo> footers;
    private final E wrapped;

    public HeaderFooterListAdapter(final ListView view, final E adapter) {
        this(new ArrayList<ListView.FixedViewInfo>(), new ArrayList<ListView.FixedViewInfo>(), view, adapter);
    }

    private HeaderFooterListAdapter(final ArrayList<ListView.FixedViewInfo> headers,
                                    final ArrayList<ListView.FixedViewInfo> footers,
                                    final ListView view, final E adapter) {
        super(headers, footers, adapter);
        this.headers = headers;
        this.footers = footers;
        this.list = view;
        this.wrapped = adapter;
    }

    public HeaderFooterListAdapter<E> addHeader(final View view) {
        headers.add(info(view));
        // Notifying makes the list re-read its counts and views, which now include the new header.
        wrapped.notifyDataSetChanged();
        return this;
    }

    public HeaderFooterListAdapter<E> addFooter(final View view) {
        footers.add(info(view));
        wrapped.notifyDataSetChanged();
        return this;
    }

    private ListView.FixedViewInfo info(final View view) {
        // FixedViewInfo is an inner class of ListView, so it is built on a ListView instance; that
        // is why the adapter holds one.
        ListView.FixedViewInfo info = list.new FixedViewInfo();
        info.view = view;
        // Fixed views: a tap on them is no list item, so it doesn't reach onListItemClick.
        info.isSelectable = false;
        return info;
    }

    @Override
    public E getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean isEmpty() {
        // This is empty only with no rows, headers or footers, so a list with just a header does
        // not show its empty view.
        return wrapped.isEmpty() && headers.isEmpty() && footers.isEmpty();
    }
}
