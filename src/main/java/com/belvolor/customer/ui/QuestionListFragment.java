/*
 * Shows a locally cached list of questions in a pull-to-refresh list, fed from a database table
 * through a cursor adapter. A pull down, and the first view creation, fetches questions from the
 * remote service and drops any whose group id matches a chat group the user already belongs to. If
 * the first remaining question's id differs from the cached row with the newest Updated_at, the
 * rest replace the whole table. A pull up asks for questions older than the oldest cached row and
 * appends them. After each table change, showList re-queries the table and swaps the adapter's
 * cursor, and tapping a row opens the detail screen for that question.
 */
package com.belvolor.customer.ui;

import android.accounts.AccountsException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.ListFragmentLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvolor.BootstrapApplication;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.Injector;
import com.belvolor.common.dao.DaoSession;
import com.belvolor.common.dao.Questions;
import com.belvolor.common.dao.QuestionsDao;
import com.belvolor.common.util.Strings;
import com.belvolor.common.util.TimeUtils;
import com.belvolor.customer.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.QueryBuilder;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionListFragment extends ListFragment {

    /**
     * Also used as the page name for the analytics start and end calls in onResume and onPause, so
     * both calls report the same page.
     */
    protected static final String TAG = QuestionListFragment.class.getName();
    private PullToRefreshListView mPullRefreshListView;
    private SimpleCursorAdapter adapter;
    private InputMethodManager inputMethodManager;
    private QuestionsDao questionsDao;
    private DaoSession daoSession;
    @Inject
    protected BootstrapServiceProvider serviceProvider;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills serviceProvider through the injection adapter; it has to be set here because
        // refresh first runs from onViewCreated, which comes after onCreate.
        Injector.inject(this);
        // The session and DAO set here are used by showList, refresh and loadMore, so they must
        // exist before the view is created.
        daoSession = BootstrapApplication.getInstance().getDaoSession();
        questionsDao = daoSession.getQuestionsDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list_loader, container, false);
        ListFragmentLayout.setupIds(v);
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only hideKeyboard uses this manager.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Looked up through the activity's view hierarchy rather than through v.
        mPullRefreshListView = (PullToRefreshListView) getActivity().findViewById(R.id.pull_refresh_listview);
        // BOTH enables pulling down and pulling up; the listener below maps the first to refresh
        // and the second to loadMore.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments (false, true) pick only the end loading layout, so these three labels
        // change the pull-up footer and leave the pull-down header as it is.
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                refresh();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                loadMore();
            }
        });

        // Matched to the view ids by position: NAME to tv_name, CREATED_AT to tv_date and TAG_LIST
        // twice, once to tv_kind and once to iv_avatar.
        String[] from = new String[] { "NAME",
                "CREATED_AT",
                "TAG_LIST",
                "TAG_LIST",
        };

        // Starts with a null cursor that showList replaces; flag 0 registers no content observer,
        // so the list changes only when showList swaps in a new cursor.
        adapter = new SimpleCursorAdapter(
                getActivity(), R.layout.row_question_list, null, from, new int[] { R.id.tv_name, R.id.tv_date, R.id.tv_kind, R.id.iv_avatar },0);

        // Returning true means the binder set the view itself; returning false lets
        // SimpleCursorAdapter apply its default text binding, which is what happens for tv_name
        // and tv_kind.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                boolean isBound = false;
                if (view.getId() == R.id.iv_avatar) {
                    // The avatar is an IconTextView showing an icon token chosen from the first
                    // comma-separated tag. A first tag outside these four leaves the text
                    // untouched.
                    TextView avatar = (TextView) view;
                    // Example: a value of "A,B" splits into ["A","B"], and only "A" is compared
                    // against the four tag names.
                    String tag_list = cursor.getString(columnIndex);
                    if(tag_list != null){
                        String[] tags = TextUtils.split(tag_list,",");
                        if(Strings.equals(tags[0],"婚姻家庭继承")){
                            avatar.setText("{fa-users}");
                        }else if(Strings.equals(tags[0],"劳动人事")){
                            avatar.setText("{fa-user}");
                        }else if(Strings.equals(tags[0],"房屋土地")){
                            avatar.setText("{fa-institution}");
                        }else if(Strings.equals(tags[0],"合同欠款")){
                            avatar.setText("{fa-file-text-o}");
                        }
                    }

                    // True even when the tag list is null, so the default binding never writes the
                    // raw tag text over the icon.
                    isBound = true;
                } else if (view.getId() == R.id.tv_date) {
                    TextView tv_date = (TextView) view;
                    // The raw CREATED_AT string is passed through TimeUtils.getWebTime, and the
                    // result is shown in place of the stored value.
                    String date = TimeUtils.getWebTime(cursor.getString(columnIndex));
                    tv_date.setText(date);
                    isBound = true;
                } else if (view.getId() == R.id.tv_kind) {
                    // Falls back to the default binding, so tv_kind shows the raw comma-separated
                    // tag list.
                    isBound = false;
                }
                return isBound;
            }
        });

        setListAdapter(adapter);
        // Shows any cached rows at once, before the network reply below arrives.
        showList();
        refresh();
    }

    /**
     * Reloads every row of the table into the adapter, closing the cursor it replaces. When the
     * table is empty, the adapter keeps its current cursor and only the empty text is set.
     */
    private void showList(){
        // select * returns the columns in table order; onListItemClick reads column 1 from these
        // rows, so it depends on this column order.
        Cursor questionsCursor = daoSession.getDatabase().rawQuery("select * from " + questionsDao.getTablename(), null);
        // With at least one row, the cursor passes to the adapter; changeCursor closes the cursor
        // it replaces.
        if( (questionsCursor.getCount()) > 0){

            try {
                adapter.changeCursor(questionsCursor);
                adapter.notifyDataSetChanged();
                setListShown(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else{
            // An empty cursor is never handed to the adapter, so it has to be closed here.
            questionsCursor.close();
            setEmptyText("无内容");

        }
    }

    private void refresh(){
        try {

            // Passes null where loadMore passes the created_at of its oldest cached row.
            serviceProvider.getService(getActivity()).getQuestions(null, new Callback<List<Questions>>() {
                @Override
                public void success(List<Questions> questions, Response response) {
                    // Runs first so the pull indicator stops even on the early return below.
                    mPullRefreshListView.onRefreshComplete();
                    //过滤已经配对的question
                    List<Questions> closed_questions = new ArrayList<Questions>();
                    // Fetched once and scanned in full for each question, so n questions and m
                    // groups take n × m id comparisons.
                    List<EMGroup> allGroups = EMGroupManager.getInstance().getAllGroups();
                    for (Questions onequestion : questions) {
                        Boolean isOpen = false;
                        for (EMGroup group : allGroups) {
                            // TextUtils.equals treats two nulls as equal, so a question with a
                            // null group id matches any group whose id is also null.
                            if (TextUtils.equals(group.getGroupId(),onequestion.getEm_group_id())) {
                                isOpen = true;
                            }
                        }
                        // Despite its name, closed_questions collects the questions that match
                        // none of the user's groups.
                        if(isOpen == false)
                            closed_questions.add(onequestion);
                    }
                    // When every fetched question is filtered out, the table and the list stay
                    // unchanged.
                    if(closed_questions.size() != 0) {
                        // 判断更新条件并更新
                        String new_first_id = closed_questions.get(0).getOid();
                        QueryBuilder<Questions> questionsQueryBuilder = questionsDao.queryBuilder().orderDesc(QuestionsDao.Properties.Updated_at).limit(1);
                        // The count check keeps unique from running on an empty table.
                        if (questionsQueryBuilder.count() != 0) {
                            Questions first = questionsQueryBuilder.unique();
                            if (Strings.equals(new_first_id,first.getOid())) {
                                return;
                            }
                        }
                        // Replaces rather than merges, so rows appended by loadMore are dropped
                        // too.
                        questionsDao.deleteAll();
                        for (Questions onequestion : closed_questions) {
                            questionsDao.insert(onequestion);
                        }
                        showList();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // The request failure and the two exceptions thrown while getting the service
                    // all end the indicator and show the same alert.
                    Crouton.makeText(getActivity(), "刷新失败，请检查网络连接。", Style.ALERT).show();
                    mPullRefreshListView.onRefreshComplete();
                    return;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mPullRefreshListView.onRefreshComplete();
            Crouton.makeText(getActivity(), "刷新失败，请检查网络连接。", Style.ALERT).show();
        } catch (AccountsException e) {
            e.printStackTrace();
            mPullRefreshListView.onRefreshComplete();
            Crouton.makeText(getActivity(), "刷新失败，请检查网络连接。", Style.ALERT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The cursor adapter returns its cursor already moved to the tapped row.
        Cursor item = (Cursor) l.getItemAtPosition(position);
        // Column 1 of the select * row is the value handed to the detail screen as question_id.
        String question_id = item.getString(1);
        Intent intent = new Intent(getActivity(),QuestionDetailActivity.class);
        intent.putExtra("question_id",question_id);
        startActivity(intent);
    }

    private void hideKeyboard() {
        // Acts only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and a view
        // holds focus, because the token comes from that focused view.
        if(getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if(getActivity().getCurrentFocus()!=null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Pages backwards from the cached row with the oldest Updated_at, sending that row's
     * created_at, or asks for the newest page when nothing is cached. The fetched rows are
     * inserted without clearing the table.
     */
    public void loadMore(){
        // Ascending order with limit 1 picks the oldest cached row; on an empty table unique
        // returns null, which becomes the null argument below.
        QueryBuilder<Questions> questionsQueryBuilder  = questionsDao.queryBuilder().orderAsc(QuestionsDao.Properties.Updated_at).limit(1);
        Questions lastQuestions =questionsQueryBuilder.unique();
        try {
            serviceProvider.getService(getActivity()).getQuestions(lastQuestions == null ? null : lastQuestions.getCreated_at(), new Callback<List<Questions>>() {
                @Override
                public void success(List<Questions> questions, Response response) {
                    mPullRefreshListView.onRefreshComplete();
                    // Each fetched row is inserted as is; unlike refresh, no group filter is
                    // applied and nothing is deleted first.
                    for (Questions onequestion : questions) {
                        questionsDao.insert(onequestion);
                    }

                    showList();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Crouton.makeText(getActivity(), "加载失败，请检查网络连接。", Style.ALERT).show();
                    mPullRefreshListView.onRefreshComplete();
                    return;
                }
            });
        } catch (IOException e) {
            // On this path the exceptions are only logged, and no alert is shown.
            e.printStackTrace();
        } catch (AccountsException e) {
            e.printStackTrace();
        }
    }


}
