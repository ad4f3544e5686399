/*
 * Lists lawyers in the default row layout, with each User's name and avatar.
 */
package com.belvolor.customer.ui;

import android.view.LayoutInflater;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.BootstrapApplication;
import com.belvolor.common.core.User;
import com.belvolor.customer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LawyersListAdapter extends SingleTypeAdapter<User> {

    /**
     * Create list adapter
     *
     * @param inflater
     * @param items
     */
    public LawyersListAdapter(final LayoutInflater inflater, final List<User> items) {
        super(inflater, R.layout.list_item_default);

        setItems(items);
    }

    @Override
    protected int[] getChildViewIds() {
        // Order matters because update uses these positions as indexes: 0 is the title and 2 is
        // the avatar image.
        return new int[] { R.id.tv_title, R.id.tv_summary, R.id.iv_avatar };
    }

    @Override
    protected void update(int position, User item) {
        setText(0,item.getName());
        // Picasso loads the avatar with the application context and shows the placeholder until it
        // arrives.
        Picasso.with(BootstrapApplication.getInstance())
                .load(item.getAvatar())
                .placeholder(R.drawable.gravatar_icon)
                .into(imageView(2));
    }
}
