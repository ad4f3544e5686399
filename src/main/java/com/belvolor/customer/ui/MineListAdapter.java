/*
 * Binds UserInfo key/value pairs to item_userinfo rows, putting each key in the title view and its
 * value in the summary view.
 */
package com.belvolor.customer.ui;

import android.view.LayoutInflater;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.common.core.UserInfo;
import com.belvolor.customer.R;

import java.util.List;

/**
 * UserInfo用的adapter，客户端用
 *
 */
public class MineListAdapter extends SingleTypeAdapter<UserInfo> {

    /**
     * Create an adapter that displays a list of user info entries
     *
     */
    public MineListAdapter(LayoutInflater inflater, List<UserInfo> items) {
        super(inflater, R.layout.item_userinfo);

        setItems(items);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.title,
                R.id.summary,
        };
    }

    @Override
    protected void update(int position, UserInfo item) {
        // Index 0 and 1 refer to the order of ids returned by getChildViewIds: title first, then
        // summary.
        setText(0,item.key);
        setText(1,item.value);
    }
}
