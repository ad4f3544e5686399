package com.belvolor.customer.ui;

import android.accounts.AccountsException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.Injector;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.dao.Chatlogs;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static android.content.Intent.EXTRA_TEXT;

/**
 * A fragment showing the chat logs of a question.
 */
public class QuestionChatlogsFragment extends Fragment implements AbsListView.OnItemClickListener {

    protected static final String TAG = QuestionChatlogsFragment.class.getName();


    /**
     * newInstance writes this argument key and onCreate reads it back.
     */
    private static final String QUESTION_ID = "question_id";
    private static final String ARG_PARAM2 = "param2";
    @Inject protected BootstrapServiceProvider serviceProvider;
    public QuestionChatlogsFragment instance;
    private List<Chatlogs> chatlogs;

    /**
     * The fragment's list view.
     */
    private AbsListView mListView;

    /**
     * The Adapter which will be used to populate the list view with
     * Views.
     */
    private ListAdapter mAdapter;

    private String question_id;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param question_id id of the question whose chat logs are shown.
     * @return A new instance of fragment QuestionChatlogsFragment.
     */
    public static QuestionChatlogsFragment newInstance(String question_id) {
        // Passing the id through arguments lets it survive when the framework recreates the
        // fragment.
        QuestionChatlogsFragment fragment = new QuestionChatlogsFragment();
        Bundle args = new Bundle();
        args.putString(QUESTION_ID, question_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public QuestionChatlogsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);

        instance = this;
        if (getArguments() != null) {
            // If no arguments were set, question_id stays null.
            question_id = getArguments().getString(QUESTION_ID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatlogs, container, false);

        // Find the list view
        mListView = (AbsListView) view.findViewById(android.R.id.list);

        // Set OnItemClickListener so we can be notified on item clicks
        mListView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();



        // The chat log is fetched again on every resume, and each success replaces the adapter.
        try {
            serviceProvider.getService(getActivity()).getQuestionChatlog(question_id, null, new Callback<List<Chatlogs>>() {
                @Override
                public void success(List<Chatlogs> chatlogs, Response response) {
                    // A screen left before the answer came has nothing to show it in.
                    if (getActivity() == null) {
                        return;
                    }
                    // The list is stored for onItemClick. Clicks can only come after this, since
                    // the list has no adapter before it.
                    instance.chatlogs = chatlogs;
                    mAdapter = new ChatlogAdapter(getActivity(), R.layout.row_chatlog_list, chatlogs);
                    mListView.setAdapter(mAdapter);

                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() == null) {
                        return;
                    }
                    // On failure the previous adapter, if any, stays in place and only an alert is
                    // shown.
                    Crouton.makeText(getActivity(), "刷新失败，请检查网络连接。", Style.ALERT).show();
                }
            });
        } catch (IOException e) {
            // Errors while getting the service are only logged, and the list stays as it was.
            e.printStackTrace();
        } catch (AccountsException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes chatlogs directly, which holds because the adapter is built from
        // this list with no header.
        Chatlogs chatlog = chatlogs.get(position);

        String url = PreferenceUtils.getInstance().getHostName() + "/users/" + chatlog.getFrom();
        String avatar_url = null;
        String readable_name = null;

        try {

            // ext is expected to be JSON holding avatar_url and readable_name. If parsing fails or
            // a key is missing, the page still opens with the unset values left null.
            JSONObject obj = new JSONObject(chatlog.getExt());
            avatar_url = obj.getString("avatar_url");
            readable_name = obj.getString("readable_name");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WebViewActivity.Argument argument = new WebViewActivity.Argument(
                url,
                readable_name,
                avatar_url,
                "");

        final Intent starting = new Intent(getActivity(), WebViewActivity.class);

        starting.putExtra(EXTRA_TEXT, argument);
        startActivity(starting);
    }

    /**
     * The default content for this Fragment has a TextView that is shown when
     * the list is empty. If you would like to change the text, call this method
     * to supply the text it should use.
     */
    public void setEmptyText(CharSequence emptyText) {
        // This works only after onCreateView has set mListView. An empty view that is not a
        // TextView is left unchanged.
        View emptyView = mListView.getEmptyView();

        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
    }

}
