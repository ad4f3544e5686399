/*
 * Loads the server's news into ItemListFragment's list and opens a tapped item in WebViewActivity.
 * The loader's thread issues the callback-style Retrofit call, then blocks on a one-slot queue
 * until a callback drops the list or the error into it. That turns the callback into a plain
 * return or throw. Rows show title, summary, a formatted date and a picture through Picasso, and a
 * failed load makes the base class toast the network message.
 */
package com.belvolor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.Injector;
import com.belvolor.common.dao.News;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.TimeUtils;
import com.belvolor.customer.R;
import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The news page: the server's news, newest first; an item opens its page. */
public class NewsListFragment extends ItemListFragment<News> {

    @Inject protected BootstrapServiceProvider serviceProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here in onCreate, before onActivityCreated starts the loader whose
        // loadData reads serviceProvider.
        Injector.inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.no_news);
    }

    @Override
    public Loader<List<News>> onCreateLoader(int id, Bundle args) {
        return new ThrowableLoader<List<News>>(getActivity(), items) {
            @Override
            public List<News> loadData() throws Exception {
                // A call ends in one callback, so one slot holds the answer; take() blocks this
                // loader thread until it arrives.
                final BlockingQueue<Object> result = new ArrayBlockingQueue<Object>(1);
                serviceProvider.getService(getActivity()).getNews(null, new Callback<List<News>>() {
                    @Override
                    public void success(List<News> news, Response response) {
                        result.add(news);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        result.add(error);
                    }
                });
                Object answer = result.take();
                // A failure is rethrown, so the load ends with an exception instead of a list.
                if (answer instanceof RetrofitError) {
                    throw (RetrofitError) answer;
                }
                // Anything that is not an error was put there by success, so it is the news list.
                return (List<News>) answer;
            }
        };
    }

    @Override
    protected SingleTypeAdapter<News> createAdapter(List<News> items) {
        return new SingleTypeAdapter<News>(getActivity(), R.layout.list_item_default) {
            {
                // The instance initializer fills the rows from the list given to createAdapter,
                // before any load finishes.
                setItems(items);
            }

            @Override
            protected int[] getChildViewIds() {
                // The order of these ids sets the indexes update uses: 0 title, 1 summary, 2 date,
                // 3 picture.
                return new int[]{R.id.tv_title, R.id.tv_summary, R.id.tv_date, R.id.iv_avatar};
            }

            @Override
            protected void update(int position, News item) {
                setText(0, item.getTitle());
                setText(1, item.getSummary());
                setText(2, TimeUtils.getWebTime(item.getCreated_at()));
                Picasso.with(getActivity()).load(item.getPic_url()).placeholder(R.drawable.gravatar_icon).into(imageView(3));
            }
        };
    }

    @Override
    protected int getErrorMessage(Exception exception) {
        // Every failure maps to the same message; a non-zero id is what makes ItemListFragment
        // show the toast.
        return R.string.network_isnot_available;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Reading through the ListView rather than the items field keeps the position right when
        // header views shift the rows.
        News news = (News) l.getItemAtPosition(position);
        String url = PreferenceUtils.getInstance().getHostName() + "/news/" + news.getOid();
        // A null picture or summary becomes an empty string, so the argument never carries null
        // for either.
        WebViewActivity.Argument argument = new WebViewActivity.Argument(url, news.getTitle(),
                news.getPic_url() == null ? "" : news.getPic_url(), news.getSummary() == null ? "" : news.getSummary());
        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra(Intent.EXTRA_TEXT, argument));
    }
}
