/*
 * Fills list rows for answers with the same data AnswersActivity shows: the HTML content, the
 * creation time, and the avatar fetched from the configured host.
 */
package com.belvolor.customer.ui;

import android.text.Html;
import android.view.LayoutInflater;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.BootstrapApplication;
import com.belvolor.common.core.Answers;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AnswersListAdapter extends SingleTypeAdapter<Answers> {

    public AnswersListAdapter(LayoutInflater inflater, List<Answers> items) {
        super(inflater, R.layout.list_item_default);
        setItems(items);
    }

    @Override
    protected int[] getChildViewIds() {
        // Order matters, because indexes 0, 1 and 2 in update refer to these ids in this order.
        return new int[]{R.id.tv_title,R.id.tv_date,R.id.iv_avatar};
    }

    @Override
    protected void update(int position, Answers item) {
        setText(0, Html.fromHtml(item.getContent()));
        setText(1, item.getCreatedAt());

        // The image loads into the row's reused ImageView, and the placeholder shows until the
        // download finishes.
        String avatar_url = PreferenceUtils.getInstance().getHostName() + item.getUserAvatar();
        Picasso.with(BootstrapApplication.getInstance()).load(avatar_url)
                .placeholder(R.drawable.gravatar_icon).into(imageView(2));

    }
}
