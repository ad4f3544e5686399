/*
 * Drives ClosedQuestionsActivity and its QuestionListFragment against questions created on the
 * test server, counting rows in the local questions cache. The first test checks several steps: a
 * first page of 10, loadMore fetching the rest, and reopening with no new questions keeping the
 * cache. It also checks that a newer server question resets the cache to one page, and that a
 * question's chat log opens in QuestionDetailActivity. The second test checks that loadMore with
 * an empty cache still fetches.
 */
package com.belvolor.customer.ui;

import android.content.Intent;
import android.database.Cursor;
import android.widget.IconTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.BootstrapApplication;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Closed questions (QuestionListFragment and its cache) and a question's chat log. */
public class ClosedQuestionsTest extends AppTestCase {

    /**
     * Counts rows in the local questions table through the DAO session.
     */
    private static long cached() {
        return BootstrapApplication.getInstance().getDaoSession().getQuestionsDao().count();
    }

    @Test
    public void refreshLoadMoreAndOpenTheChatLog() throws Exception {
        signInNewCustomer();
        for (int i = 1; i <= 12; i++) {
            askOnServer("问题" + i, "劳动人事");
        }
        ClosedQuestionsActivity activity = Robolectric.setupActivity(ClosedQuestionsActivity.class);
        // The first load caches a page of 10 of the 12 questions.
        waitFor(() -> cached() == 10);
        QuestionListFragment fragment = (QuestionListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.loadMore();
        waitFor(() -> cached() == 12);
        ListView list = fragment.getListView();
        Cursor newest = (Cursor) fragment.getListAdapter().getItem(0);
        // Row 0 is the newest question, with its title in column 2; column 1 holds the question id
        // used below.
        assertEquals("问题12", newest.getString(2));
        TextView icon = (TextView) fragment.getListAdapter().getView(0, null, list).findViewById(R.id.iv_avatar);
        assertTrue(icon instanceof IconTextView);
        // The avatar slot is an IconTextView showing a single character.
        assertEquals(1, icon.getText().length());
        String questionId = newest.getString(1);

        Robolectric.setupActivity(ClosedQuestionsActivity.class);
        // A one-element array lets the lambda count its calls; the condition is first true on the
        // eleventh call, which gives the reopened screen time to act.
        int[] polls = {0};
        waitFor(() -> ++polls[0] > 10);
        // Reopening with nothing new on the server leaves all 12 cached rows.
        assertEquals(12, cached());
        askOnServer("问题13", "劳动人事");
        Robolectric.setupActivity(ClosedQuestionsActivity.class);
        // With a newer question on the server, reopening resets the cache to one page of 10.
        waitFor(() -> cached() == 10);

        // The fragment from the first activity is reused. The header count is passed as the
        // position so the first data row, question 12, is opened.
        fragment.onListItemClick(list, null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(questionId, detail.getStringExtra("question_id"));

        synchronized (server) { // the server answers only once the screen is gone
            Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().pause().stop().destroy();
        }
        // Another eleven calls let the held reply arrive after the first detail screen is gone,
        // before a second one is opened.
        int[] late = {0};
        waitFor(() -> ++late[0] > 10);
        QuestionDetailActivity questionActivity = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        ListView log = (ListView) questionActivity.findViewById(android.R.id.list);
        // The adapter can still be null before the log loads, hence the null check.
        waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() == 1);
        log.performItemClick(null, 0, 0);
        Intent page = shadowOf(questionActivity).getNextStartedActivity();
        WebViewActivity.Argument argument = (WebViewActivity.Argument) page.getSerializableExtra(Intent.EXTRA_TEXT);
        // The log row opens a page whose url ends with the signed-in user's id.
        assertTrue(argument.url.endsWith("/users/" + PreferenceUtils.getInstance().getUser().getId()));
    }

    @Test
    public void loadMoreWithNothingCachedAsksForTheNewest() throws Exception {
        signInNewCustomer();
        ClosedQuestionsActivity activity = Robolectric.setupActivity(ClosedQuestionsActivity.class);
        int[] polls = {0};
        // Eleven calls let the first load finish with nothing cached before a question is added on
        // the server.
        waitFor(() -> ++polls[0] > 10);
        askOnServer("问题1", "劳动人事");
        ((QuestionListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).loadMore();
        // loadMore with an empty cache must still fetch the one new question.
        waitFor(() -> cached() == 1);
    }
}
