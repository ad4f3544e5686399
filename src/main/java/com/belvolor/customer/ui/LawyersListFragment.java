/*
 * Shows the lawyers fetched from the bootstrap service, with a header row holding the signed-in
 * user's own name and avatar. onCreate injects the service fields, configureList adds the header,
 * the loader from onCreateLoader fetches the users, and createAdapter wraps them in a
 * LawyersListAdapter. The sign-in flag from PreferenceUtils decides the empty text, whether the
 * network is queried, whether the header is filled and whether the menu appears. Tapping a row
 * opens WebViewActivity on that lawyer's page on the configured host.
 */
package com.belvolor.customer.ui;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.Injector;
import com.belvolor.common.activity.AvatarActivity;
import com.belvolor.common.activity.ItemListFragment;
import com.belvolor.common.activity.SystemSettingsActivity;
import com.belvolor.common.activity.ThrowableLoader;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.authenticator.LogoutService;
import com.belvolor.common.core.User;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.makeramen.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import static android.content.Intent.EXTRA_TEXT;

/**
 * 律师列表，客户端用
 *
 *
 */
public class LawyersListFragment extends ItemListFragment<User> {
    private static final String TAG = "LawyersListFragment";


    /**
     * Set by Injector.inject in onCreate and null before it; the loader uses it to reach getUsers.
     */
    @Inject protected BootstrapServiceProvider serviceProvider;
    @Inject protected LogoutService logoutService;

    /**
     * Assigned in configureList and filled in onResume, which assumes configureList has already
     * run.
     */
    protected ImageView iv_avatar;
    protected TextView tv_name;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the loader or getLogoutService reads the injected fields.
        Injector.inject(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Signed-in users see the "no lawyers" text on an empty list; everyone else gets the
        // not-logged-in state instead.
        if (PreferenceUtils.getInstance().isSignIn()) {
            setEmptyText(R.string.no_lawyers);
        } else {
            // TODO 自定义显示内容
            setNotLogin();
        }
    }


    @Override
    protected void configureList(final Activity activity, final ListView listView) {
        super.configureList(activity, listView);
        listView.setFastScrollEnabled(true);
        listView.setDividerHeight(0);

        // Inflated with no parent and added as an adapter header, so it scrolls with the lawyers
        // and sits above the first one.
        View headerView = activity.getLayoutInflater().inflate(R.layout.layout_user_me_header, null);
        getListAdapter().addHeader(headerView);

        iv_avatar = (ImageView) headerView.findViewById(R.id.avatar);
        tv_name = (TextView) headerView.findViewById(R.id.name);

        // Only the avatar opens AvatarActivity; the name text has no listener of its own.
        iv_avatar.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(final View v) {
                           startActivity(new Intent(getActivity(), AvatarActivity.class));
                                    }
                            });

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LogoutService getLogoutService() {
        return logoutService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // Detaches the adapter from the list before the base class tears the view down.
        setListAdapter(null);
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Loader<List<User>> onCreateLoader(final int id, final Bundle args) {
        // Captured so the cancel path below can hand back exactly what was shown before this load
        // started.
        final List<User> initialItems = items;
        return new ThrowableLoader<List<User>>(getActivity(), items) {

            @Override
            public List<User> loadData() throws Exception {
                final List<User> latest;
                try {
                    // A detached fragment or a signed-out user gets an empty list without any
                    // network call.
                    if (getActivity() != null && PreferenceUtils.getInstance().isSignIn()) {
                        latest = serviceProvider.getService(getActivity()).getUsers();
                    } else {
                        latest = Collections.emptyList();
                    }
                } catch (OperationCanceledException e) {
                    // When getting the service is cancelled, the host activity is closed and the
                    // earlier list is returned unchanged rather than an empty one.
                    final Activity activity = getActivity();
                    if (activity != null)
                        activity.finish();
                    return initialItems;
                }

                return latest;
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SingleTypeAdapter<User> createAdapter(final List<User> items) {
        // Needs an attached activity for its layout inflater.
        return new LawyersListAdapter(getActivity().getLayoutInflater(), items);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // Asking the ListView for the item lets its adapter account for the header row, instead of
        // indexing items by position.
        User lawyer = (User) l.getItemAtPosition(position);
        // For a host name H and a lawyer id 42, the page is H/users/42.
        String url = PreferenceUtils.getInstance().getHostName() + "/users/" + lawyer.getId();
        final WebViewActivity.Argument argument = new WebViewActivity.Argument(
                url,
                lawyer.getReadableName(),
                lawyer.getAvatar(),
                "");

        final Intent starting = new Intent(getActivity(), WebViewActivity.class);

        // The whole argument travels under EXTRA_TEXT as its key.
        starting.putExtra(EXTRA_TEXT, argument);
        startActivity(starting);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getErrorMessage(final Exception exception) {
        // Every load failure maps to the same message, whatever the exception.
        return R.string.error_loading_lawyers;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("LawyersListFragment");

        // Refilled on every resume, so a changed name or avatar shows on return; signed out, the
        // header keeps its inflated defaults.
        if (PreferenceUtils.getInstance().isSignIn()) {
            User user = PreferenceUtils.getInstance().getUser();
            tv_name.setText(user.getName());


            //圆角图
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderColor(Color.WHITE)
                    .borderWidthDp(3)
                    .cornerRadiusDp(80)
                    .oval(false)
                    .build();
            // The placeholder shows until the avatar loads, then the white-bordered rounded image
            // replaces it.
            Picasso.with(getActivity()).load(user.getAvatar()).placeholder(R.drawable.gravatar_icon).transform(transformation).into(iv_avatar);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LawyersListFragment");
    }

    @Override
    public void onCreateOptionsMenu(final Menu optionsMenu, final MenuInflater inflater) {
        // Signed-out users get no menu, so the settings item below is reachable only after signing
        // in.
        if (PreferenceUtils.getInstance().isSignIn()) {
            inflater.inflate(R.menu.main, optionsMenu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Only the settings item is handled here; any other item goes to the base class.
            case R.id.action_settings:
                startActivity(new Intent(getActivity(), SystemSettingsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
