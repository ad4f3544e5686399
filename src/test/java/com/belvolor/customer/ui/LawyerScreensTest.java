/*
 * Drives the lawyer-facing screens with a signed-in customer: CertificationActivity with its city
 * and photo requests, TagsActivity, the tag preference in LawyerSettingsFragment, and
 * LawyerInfoEditActivity. LawyerActivity and AnswersActivity are built straight from extras.
 * Results of started activities are handed back with receiveResult. Saved data is checked both in
 * PreferenceUtils and on the test server through findUser. The tag tests read each row's switch
 * and tag name through tagSwitch and tag.
 */
package com.belvolor.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.chatui.activity.CertificationActivity;
import com.belvolor.common.activity.CityActivity;
import com.belvolor.common.activity.PhotoActivity;
import com.belvolor.common.activity.TagsActivity;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.core.Answers;
import com.belvolor.common.core.User;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lawyer screens that the code holds. */
public class LawyerScreensTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void certificationNamesMissingFieldsThenSendsProfileAndPhoto() throws Exception {
        // signInNewCustomer returns the new account's name, which is used to find the account on
        // the server.
        String name = signInNewCustomer();
        CertificationActivity activity = Robolectric.setupActivity(CertificationActivity.class);
        // An empty form stops at the first missing field, the licence number, shown as a toast.
        activity.onCertification(null);
        assertEquals("请输入律师证号。", ShadowToast.getTextOfLatestToast());
        // Four fields are filled but not the city, so the next check names the city.
        type(activity, R.id.lawyer_id, "11101200019999");
        type(activity, R.id.et_realname, "赵律师");
        type(activity, R.id.et_company, "示例律师事务所");
        type(activity, R.id.et_year_old, "5");
        activity.onCertification(null);
        assertEquals("请输入所在城市。", ShadowToast.getTextOfLatestToast());

        // onCity starts CityActivity for a result. The test builds that activity from the captured
        // intent and clicks row 0.
        activity.onCity(null);
        Intent cityRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, cityRequest).setup().get();
        // The city list is reached as the first child of the content view.
        ListView list = (ListView) ((android.view.ViewGroup) cities.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        // Row 0 must return 北京 in the city extra.
        assertEquals("北京", shadowOf(cities).getResultIntent().getStringExtra("city"));
        // Robolectric does not pass results between activities, so the same city is handed back to
        // the certification screen by hand.
        shadowOf(activity).receiveResult(cityRequest, Activity.RESULT_OK, new Intent().putExtra("city", "北京"));
        activity.onCertification(null);
        assertEquals("请提供律师证照片。", ShadowToast.getTextOfLatestToast());

        // The photo request must go to PhotoActivity. Its result is faked with a small file's path
        // under pic_file.
        activity.onSelectCertification(null);
        Intent photoRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoActivity.class.getName(), photoRequest.getComponent().getClassName());
        File photo = new File(activity.getFilesDir(), "licence.jpg");
        // The file holds three arbitrary bytes; the checks below look only at what reaches the
        // server.
        new FileOutputStream(photo).write(new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(photoRequest, Activity.RESULT_OK, new Intent().putExtra("pic_file", photo.getPath()));
        activity.onCertification(null);
        // A complete form is sent and the activity finishes. The server account must then hold
        // roles_mask 8 and the real name, and MainActivity must be started.
        waitFor(activity::isFinishing);
        assertEquals(8, server.findUser(name).get("roles_mask").getAsInt());
        assertEquals("赵律师", server.findUser(name).get("real_name").getAsString());
        assertTrue(started(activity, MainActivity.class));
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a shown child. The switch
     * reflects the adapter's state for that row, and a click reaches whatever listener getView
     * attached.
     */
    private static Switch tagSwitch(ListView tags, int row) {
        return (Switch) tags.getAdapter().getView(row, null, tags).findViewById(R.id.tag_switch);
    }

    /**
     * Each adapter item is a map whose tag entry is the tag's name.
     */
    private static String tag(ListView tags, int row) {
        return (String) ((Map<?, ?>) tags.getAdapter().getItem(row)).get("tag");
    }

    @Test
    public void firstTagOfAUserWithNoneIsKept() throws Exception {
        signInNewCustomer();
        ListView tags = (ListView) Robolectric.setupActivity(TagsActivity.class).findViewById(R.id.lv_tags);
        // For a user with no tags, turning on row 0 must save exactly that one tag.
        tagSwitch(tags, 0).performClick();
        assertEquals(Collections.singletonList(tag(tags, 0)), PreferenceUtils.getInstance().getUser().getTags());
    }

    @Test
    public void tagsReadBackAsSavedAtMostThree() throws Exception {
        String name = signInNewCustomer();
        User user = PreferenceUtils.getInstance().getUser();
        ListView tags = (ListView) Robolectric.setupActivity(TagsActivity.class).findViewById(R.id.lv_tags);
        // Two tags are stored for the user before a fresh TagsActivity opens, so the new screen
        // must show rows 0 and 1 checked and row 2 unchecked.
        user.setTags(Arrays.asList(tag(tags, 0), tag(tags, 1)));
        PreferenceUtils.getInstance().setUser(user);

        ActivityController<TagsActivity> controller = Robolectric.buildActivity(TagsActivity.class).setup();
        tags = (ListView) controller.get().findViewById(R.id.lv_tags);
        assertTrue(tagSwitch(tags, 0).isChecked() && tagSwitch(tags, 1).isChecked() && !tagSwitch(tags, 2).isChecked());
        // Row 1 is turned off, then rows 2, 3 and 4 are turned on. Row 4 would make a fourth tag,
        // so it is refused with the 已经选择满3个标签 message, leaving rows 0, 2 and 3.
        tagSwitch(tags, 1).performClick();
        for (int row = 2; row < 5; row++) {
            tagSwitch(tags, row).performClick();
        }
        waitFor(() -> screenText(controller.get()).contains("已经选择满3个标签"));
        assertEquals(Arrays.asList(tag(tags, 0), tag(tags, 2), tag(tags, 3)), PreferenceUtils.getInstance().getUser().getTags());
        // After the screen is torn down, the server's tag_list must become those three names
        // joined by commas in list order.
        controller.pause().stop().destroy();
        String saved = tag(tags, 0) + "," + tag(tags, 2) + "," + tag(tags, 3);
        waitFor(() -> server.findUser(name).has("tag_list") && server.findUser(name).get("tag_list").getAsString().equals(saved));
    }

    @Test
    public void lawyerInfoAndSettingsReachTheServer() throws Exception {
        String name = signInNewCustomer();
        Robolectric.setupActivity(MainActivity.class);
        LawyerInfoEditActivity edit = Robolectric.setupActivity(LawyerInfoEditActivity.class);
        type(edit, R.id.et_experience, "十年执业");
        // Preview must open WebViewActivity; OK then sends the typed experience to the server.
        edit.onPreview(null);
        assertTrue(started(edit, WebViewActivity.class));
        edit.onOK(null);
        waitFor(() -> server.findUser(name).has("experience"));
        assertEquals("十年执业", server.findUser(name).get("experience").getAsString());

        LawyerSettingsActivity host = Robolectric.setupActivity(LawyerSettingsActivity.class);
        LawyerSettingsFragment settings = (LawyerSettingsFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        android.preference.MultiSelectListPreference tags = (android.preference.MultiSelectListPreference) settings.findPreference("pref_key_tags");
        // The change listener is called directly, as the preference would call it. A set of four
        // tags leaves the new user's tag list at 0.
        tags.getOnPreferenceChangeListener().onPreferenceChange(tags, new HashSet<String>(Arrays.asList("a", "b", "c", "d")));
        assertEquals(0, PreferenceUtils.getInstance().getUser().getTags().size());
        // A set of two is accepted, stored locally, and then reaches the server's tag_list.
        tags.getOnPreferenceChangeListener().onPreferenceChange(tags, new HashSet<String>(Arrays.asList("劳动人事", "房屋土地")));
        assertEquals(2, PreferenceUtils.getInstance().getUser().getTags().size());
        waitFor(() -> server.findUser(name).has("tag_list"));
    }

    @Test
    public void lawyerPageAndOneAnswerShowTheirExtras() {
        // The lawyer is built from JSON with a comma-separated tag_list and roles_mask 2.
        User lawyer = new Gson().fromJson("{\"real_name\":\"张律师\",\"company\":\"示例所\",\"roles_mask\":2,\"tag_list\":\"合同欠款,劳动人事\",\"avatar_url\":\"/a.png\"}", User.class);
        LawyerActivity page = Robolectric.buildActivity(LawyerActivity.class, new Intent().putExtra("user", lawyer)).setup().get();
        // The page joins the tags with a full-width comma and labels this user 认证律师.
        assertEquals("合同欠款，劳动人事", ((TextView) page.findViewById(R.id.tv_tags)).getText().toString());
        assertEquals("认证律师", ((TextView) page.findViewById(R.id.tv_is_lawyer)).getText().toString());

        Answers answer = new Answers();
        // The content carries HTML, and the view must show its text without the tags.
        answer.setContent("<b>可以起诉</b>");
        answer.setUserAvatar("/a.png");
        // AnswersActivity is also given a questions_item extra, here an empty Question.
        AnswersActivity one = Robolectric.buildActivity(AnswersActivity.class, new Intent().putExtra("answers_item", answer).putExtra("questions_item", new com.belvolor.common.core.Question())).setup().get();
        assertEquals("可以起诉", ((TextView) one.findViewById(R.id.tv_content)).getText().toString());
    }
}
