/*
 * Binds each chat log entry to one row of the given layout, which must contain tv_name, tv_content
 * and tv_date. The sender shown is readable_name from the entry's JSON ext field when that is
 * present, and otherwise the from id. The time goes through TimeUtils, so a null timestamp shows
 * as empty.
 */
package com.belvolor.customer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvolor.common.dao.Chatlogs;
import com.belvolor.common.util.TimeUtils;
import com.belvolor.customer.R;

import org.json.JSONObject;

import java.util.List;

/** A question's chat log: the sender's readable name, the message and its time. */
public class ChatlogAdapter extends ArrayAdapter<Chatlogs> {
    /**
     * This layout is inflated for a row whenever no recycled view is passed in.
     */
    private final int layout;

    public ChatlogAdapter(Context context, int layout, List<Chatlogs> chatlogs) {
        super(context, layout, chatlogs);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full below, so no text from an earlier item stays on it.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Chatlogs chatlog = getItem(position);
        String name = chatlog.getFrom();
        try {
            // optString falls back to the from id when the key is missing; an ext that is not JSON
            // throws and is caught below.
            name = new JSONObject(chatlog.getExt()).optString("readable_name", name);
        } catch (Exception e) {
            // no readable name: the sender's id stands
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_content)).setText(chatlog.getMsg());
        ((TextView) view.findViewById(R.id.tv_date)).setText(TimeUtils.getWebTime(chatlog.getCreated_at()));
        return view;
    }
}
