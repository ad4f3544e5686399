/*
 * Robolectric tests of the news and tools pager and the screens it opens. News rows open a web
 * page whose URL is built from the server URL, and tool rows start activities through an action
 * that the package manager resolves. The two fee calculators compute results from typed amounts,
 * and the case-cause spinners fill level by level from the server and report a network failure.
 */
package com.belvolor.customer.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.core.Tools;
import com.belvolor.common.dao.News;
import com.belvolor.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news and tools tab, the fee calculators and the case-cause lookup. */
public class NewsAndToolsTest extends AppTestCase {

    @Test
    public void newsListOpensAnItemAndToolsOpenTheirScreens() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_news_list).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Page 0 of the pager holds the news list and page 1 the tools list; each list is read
        // once its adapter reaches three rows.
        ListView news = (ListView) pager.getChildAt(0).findViewById(android.R.id.list);
        waitFor(() -> news.getAdapter().getCount() == 3);
        News newest = (News) news.getItemAtPosition(0);
        assertEquals("借条怎么写才有效", newest.getTitle());
        // performItemClick needs no row view here. Position 0 is the newest item, and its oid
        // forms the page URL.
        news.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        WebViewActivity.Argument argument = (WebViewActivity.Argument) page.getSerializableExtra(Intent.EXTRA_TEXT);
        assertEquals(server.getUrl() + "/news/" + newest.getOid(), argument.url);

        ListView tools = (ListView) pager.getChildAt(1).findViewById(android.R.id.list);
        waitFor(() -> tools.getAdapter().getCount() == 3);
        Class<?>[] screens = {CalculatorActivity.class, AnyouActivity.class, LawyerCalculatorActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tools.performItemClick(null, i, i);
            Intent tool = shadowOf(activity).getNextStartedActivity();
            // Tools start by action rather than by class. The intent's action is the tool's
            // activity string, and the package manager must resolve it to the expected screen, in
            // the order calculator, case causes, lawyer fee.
            assertEquals(((Tools) tools.getItemAtPosition(i)).getActivity(), tool.getAction());
            assertEquals(screens[i].getName(), activity.getPackageManager().resolveActivity(tool, 0).activityInfo.name);
        }
    }

    @Test
    public void calculatorsGiveTheTieredFee() {
        CalculatorActivity calculator = Robolectric.setupActivity(CalculatorActivity.class);
        TextView total = (TextView) calculator.findViewById(R.id.totalEdit);
        TextView result = (TextView) calculator.findViewById(R.id.resultView);
        total.setText("15000");
        // onInput is given a detached button whose only setup is its label 0.
        calculator.onInput(button(calculator, "0"));
        assertEquals("3300.0", result.getText().toString());
        ((Spinner) calculator.findViewById(R.id.itemSpinner)).setSelection(4);
        calculator.onResult(null);
        assertEquals("1270.0", result.getText().toString());
        calculator.onClear(null);
        assertEquals("", total.getText().toString() + result.getText());
        calculator.onDocument2(null);
        WebViewActivity.Argument doc = (WebViewActivity.Argument) shadowOf(calculator).getNextStartedActivity().getSerializableExtra(Intent.EXTRA_TEXT);
        assertEquals(server.getUrl() + "/homes/document?page=2", doc.url);

        LawyerCalculatorActivity lawyer = Robolectric.setupActivity(LawyerCalculatorActivity.class);
        ((TextView) lawyer.findViewById(R.id.totalEdit)).setText("20000");
        lawyer.onInput(button(lawyer, "0"));
        assertEquals("16000.0", ((TextView) lawyer.findViewById(R.id.resultView)).getText().toString());
    }

    private static android.widget.Button button(android.app.Activity activity, String label) {
        android.widget.Button button = new android.widget.Button(activity);
        button.setText(label);
        return button;
    }

    @Test
    public void caseCausesLoadLevelByLevel() throws Exception {
        AnyouActivity activity = Robolectric.setupActivity(AnyouActivity.class);
        Spinner[] levels = new Spinner[4];
        int[] ids = {R.id.spinner_level1, R.id.spinner_level2, R.id.spinner_level3, R.id.spinner_level4};
        for (int i = 0; i < 4; i++) {
            levels[i] = (Spinner) activity.findViewById(ids[i]);
        }
        // All four levels have loaded once the last spinner gets an adapter; the first and third
        // levels then hold their default choices.
        waitFor(() -> levels[3].getAdapter() != null);
        assertEquals("人格权纠纷", levels[0].getSelectedItem());
        assertEquals("生命权、健康权、身体权纠纷", levels[2].getSelectedItem());
        levels[3].setSelection(1);
        waitFor(() -> "健康权纠纷".equals(((TextView) activity.findViewById(R.id.tv_show)).getText().toString()));

        // With requests sent to a closed port, changing the first level shows the network error
        // text and leaves the second level without an adapter.
        pointAtClosedPort();
        levels[0].setSelection(1);
        waitFor(() -> screenText(activity).contains("请检查网络连接。"));
        assertEquals(null, levels[1].getAdapter());
    }
}
