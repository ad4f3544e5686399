/*
 * Inflates the sign-in entry layout and wires its two buttons to LoginActivity. The log-in button
 * opens it plainly, and the register button opens it with the "register" extra set to true.
 */
package com.belvolor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.customer.R;

/** The "me" tab when nobody is signed in: log in or register. */
public class LoginEntryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_entry, container, false);
        // Both ids must exist in fragment_login_entry; otherwise findViewById returns null and
        // setting the listener throws.
        view.findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        view.findViewById(R.id.bt_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Through the log-in screen, which signs in when the registration succeeds.
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("register", true));
            }
        });
        return view;
    }
}
