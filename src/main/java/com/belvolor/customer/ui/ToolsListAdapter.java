/*
 * Adapts a list of Tools items to list_item_default rows, filling in a title, a summary and an
 * avatar image per item.
 */
package com.belvolor.customer.ui;

import android.view.LayoutInflater;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.BootstrapApplication;
import com.belvolor.common.core.Tools;
import com.belvolor.customer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter to display tools
 */
public class ToolsListAdapter extends SingleTypeAdapter<Tools> {

    /**
     * Create adapter for list of {@link com.belvolor.common.core.Tools} objects
     *
     * @param inflater
     * @param items
     */
    public ToolsListAdapter(final LayoutInflater inflater, final List<Tools> items) {
        super(inflater, R.layout.list_item_default);
        setItems(items);
    }

    @Override
    protected int[] getChildViewIds() {

        // The order of these ids sets the indices used in update: 0 is the title, 1 the summary
        // and 2 the avatar.
        return new int[] { R.id.tv_title, R.id.tv_summary, R.id.iv_avatar };
    }

    @Override
    protected void update(final int position, final Tools item) {
        setText(0, item.getName());
        setText(1, item.getSummary());

        // Loads the picture URL with the application context; the placeholder shows until the
        // image arrives.
        Picasso.with(BootstrapApplication.getInstance())
                .load(item.getPicUrl())
                .placeholder(R.drawable.gravatar_icon)
                .into(imageView(2));
    }
}
