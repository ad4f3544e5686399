/*
 * Shows the signed-in user's profile: a header with a large avatar and rows built locally from the
 * user stored in PreferenceUtils, with no network call. configureList adds the header and a footer
 * and loads the avatar, the loader from onCreateLoader builds the rows, and createAdapter wraps
 * them in a MineListAdapter. Both configureList and loadData read the stored user, so they rely on
 * one being present. onResume and onPause pair page-start and page-end analytics events.
 */
package com.belvolor.customer.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.Injector;
import com.belvolor.common.activity.ItemListFragment;
import com.belvolor.common.activity.ThrowableLoader;
import com.belvolor.common.authenticator.LogoutService;
import com.belvolor.common.core.User;
import com.belvolor.common.core.UserInfo;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.makeramen.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息列表，客户端用
 *
 *
 */
public class MineListFragment extends ItemListFragment<UserInfo> {
    protected static final String TAG = "MineListFragment";


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
    }

    @Override
    protected LogoutService getLogoutService() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shown only if the built list ends up empty.
        setEmptyText(R.string.no_news);
    }


    @Override
    protected void configureList(final Activity activity, final ListView listView) {
        super.configureList(activity, listView);
        listView.setFastScrollEnabled(true);
        listView.setDividerHeight(0);

        // The header carries the large avatar image above the rows.
        View headerView = activity.getLayoutInflater().inflate(R.layout.layout_mine_header, null);
        getListAdapter().addHeader(headerView);

        // The footer is the webview_activity layout, appended after the rows.
        View footerView = activity.getLayoutInflater().inflate(R.layout.webview_activity, null);
        getListAdapter().addFooter(footerView);

        // Read once when the list is configured, so unlike the lawyers list the avatar is not
        // reloaded on resume.
        User user = PreferenceUtils.getInstance().getUser();

        ImageView iv_big_avatar = (ImageView)headerView.findViewById(R.id.iv_big_avatar);

        //圆角图
        Transformation transformation = new RoundedTransformationBuilder()
                .borderColor(Color.WHITE)
                .borderWidthDp(3)
                .cornerRadiusDp(40)
                .oval(false)
                .build();
        // A 40dp corner radius with a 3dp white border gives a rounded square, with the
        // placeholder showing until the image loads.
        Picasso.with(getActivity()).load(user.getAvatar()).transform(transformation).placeholder(R.drawable.gravatar_icon).into(iv_big_avatar);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        setListAdapter(null);
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Loader<List<UserInfo>> onCreateLoader(final int id, final Bundle args) {
        // The current items serve as the loader's starting data.
        return new ThrowableLoader<List<UserInfo>>(getActivity(), this.items) {

            @Override
            public List<UserInfo> loadData() throws Exception {
                // Rows are built in a fixed order: user name first, then phone number, each
                // labelled with its literal key.
                final List<UserInfo> latest = new ArrayList<>();

                // Read again at load time, so a reload reflects the latest stored user.
                User user = PreferenceUtils.getInstance().getUser();

                latest.add(new UserInfo("用户名", user.getName()));
                latest.add(new UserInfo("手机号(仅本人可见)", user.getPhone()));

                return latest;
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SingleTypeAdapter<UserInfo> createAdapter(final List<UserInfo> items) {
        // Needs an attached activity for its layout inflater.
        return new MineListAdapter(getActivity().getLayoutInflater(), items);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getErrorMessage(final Exception exception) {
        // Any failure maps to this one string resource.
        return R.string.error_loading_lawyers;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause.
        MobclickAgent.onPageStart("MineListFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineListFragment");
    }
}
