/*
 * Shows a list of tools fetched from the service, falling back to one built-in tool entry, and
 * opens the chosen tool by launching an intent whose action is that tool's activity string. Dagger
 * fields are filled in onCreate, before the loader runs loadData, which reads serviceProvider.
 * Page start and end events go to the analytics agent on resume and pause.
 */
package com.belvolor.customer.ui;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.Injector;
import com.belvolor.common.activity.ItemListFragment;
import com.belvolor.common.activity.ThrowableLoader;
import com.belvolor.common.authenticator.LogoutService;
import com.belvolor.common.core.Tools;
import com.belvolor.customer.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ToolsListFragment extends
        ItemListFragment<Tools> {

    protected static final String TAG = "ToolsListFragment";


    @Inject protected BootstrapServiceProvider serviceProvider;
    @Inject protected LogoutService logoutService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run here so that serviceProvider and logoutService are set before
        // loadData or getLogoutService read them.
        Injector.inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setEmptyText(R.string.no_tools);
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        super.configureList(activity, listView);
        listView.setFastScrollEnabled(true);
        listView.setDividerHeight(0);
    }

    @Override
    protected LogoutService getLogoutService() {
        return logoutService;
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter from the list before the superclass tears the view down.
        setListAdapter(null);
        super.onDestroyView();
    }

    @Override
    public Loader<List<Tools>> onCreateLoader(int id, Bundle args) {

        // The fallback list is built anew each time a loader is created. It is returned whenever
        // fetching yields nothing or fails.
        final List<Tools> initialItems = new ArrayList<Tools>();

             Tools  item_tool = new Tools("诉讼费计算器","http://www.iconpng.com/download/png/69702","com.belvolor.customer.ui.activity_calculator","");
                initialItems.add(item_tool);
        return new ThrowableLoader<List<Tools>>(getActivity(),items) {

            @Override
            public List<Tools> loadData() throws Exception {
                List<Tools> latest = initialItems;
                try {
                    // latest starts empty, so if the fragment has no activity the size check below
                    // swaps in the fallback. A fetched list of zero tools gets the same fallback.
                    latest = Collections.emptyList();
                    if (getActivity() != null)
                        latest = serviceProvider.getService(getActivity()).getTools();
                    if(latest.size()==0)
                        latest = initialItems;
                } catch (OperationCanceledException e) {
                    // A cancelled account operation closes the host activity if it is still
                    // attached, and the fallback list is still returned.
                    Activity activity = getActivity();
                    if (activity != null)
                        activity.finish();
                    latest = initialItems;
                } catch (Exception e) {
                    // Fall back to the built-in tools when loading fails
                    latest = initialItems;
                }
                return latest;
            }
        };
    }

    @Override
    protected SingleTypeAdapter<Tools> createAdapter(List<Tools> items) {
        return new ToolsListAdapter(getActivity().getLayoutInflater(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Tools item = (Tools) l.getItemAtPosition(position);
        // The tool's activity string is used as the intent action, and its URL is passed along as
        // EXTRA_TEXT for the screen that opens.
        Intent toolIntent = new Intent(item.getActivity());
        toolIntent.putExtra(Intent.EXTRA_TEXT, item.getUrl());
        startActivity(toolIntent);
    }

    @Override
    protected int getErrorMessage(Exception exception) {
        // Every load error maps to the same message, whatever the exception type.
        return R.string.error_loading_tools;
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( TAG ); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( TAG );
    }
}
