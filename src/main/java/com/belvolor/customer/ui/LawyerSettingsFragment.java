/*
 * Shows the stored lawyer profile as a preference screen and lets the user pick specialty tags.
 * onCreate loads the preference XML, finds each preference by key and installs the tag listener.
 * onResume refreshes the summaries and the avatar icon from the User in PreferenceUtils. onResume
 * and onPause bracket the page for Umeng analytics. An accepted tag change updates the stored User
 * and posts an UpdateUserEvent on EventBus.
 */
package com.belvolor.customer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;

import com.github.machinarius.preferencefragment.PreferenceFragment;
import com.belvolor.common.core.User;
import com.belvolor.common.events.UpdateUserEvent;
import com.belvolor.common.util.Ln;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LawyerSettingsFragment extends PreferenceFragment {

    private Preference city;
    private Preference avatar;
    private Preference company;
    private Preference lawyer_id;
    private Preference phone;
    private Preference year_old;
    private Preference real_name;
    private MultiSelectListPreference tags;
    protected static final String TAG = "SettingsFragment";
    /**
     * Kept in a field because Picasso holds targets only weakly. A local target could be collected
     * before the bitmap arrives, and then the icon would never be set.
     */
    private Target target = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.lawyer_preferences);

        setHasOptionsMenu(true);

        company = findPreference("pref_key_company");
        lawyer_id = findPreference("pref_key_lawyer_id");
        city = findPreference("pref_key_city");
        phone = findPreference("pref_key_phone");
        year_old = findPreference("pref_key_year_old");
        real_name = findPreference("pref_key_real_name");

        // The key must name a MultiSelectListPreference in lawyer_preferences, or the cast fails.
        tags = (MultiSelectListPreference) findPreference("pref_key_tags");
        avatar = findPreference("pref_key_avatar");

        tags.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Set<String> selected = (Set<String>) newValue;
                MultiSelectListPreference mpreference = (MultiSelectListPreference) preference;
                // Picking more than three tags shows a toast and keeps the old selection. With
                // three or fewer, the summary becomes the count and the values are set directly.
                if(selected.size() > 3)
                    SuperToaster.showLong(getActivity(), "最多只能选择3个标签。");
                else {
                    mpreference.setSummary(Integer.toString(selected.size()));
                    mpreference.setValues(selected);

                    User user = PreferenceUtils.getInstance().getUser();
                    // The stored User gets the set copied into a list, whose order follows the
                    // set's iteration.
                    List<String> tags = new ArrayList<String>();
                    tags.addAll(selected);
                    user.setTags(tags);
                    PreferenceUtils.getInstance().setUser(user);
                    // send only the changed tags with the user id
                    User empty_user = new User(user.getId());
                    empty_user.setTags(tags);
                    EventBus.getDefault().post(new UpdateUserEvent(empty_user));
                }
                // Both branches return false, so the framework never applies newValue itself. A
                // rejected set is dropped, and an accepted one takes effect only through setValues
                // above.
                return false; // return false to not persist
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面(仅有Activity的应用中SDK自动调用，不需要单独写)
        // Summaries are read again on each resume, so edits saved elsewhere show when the user
        // comes back. The tags summary is the count, for example 2 for two tags.
        User user = PreferenceUtils.getInstance().getUser();
        phone.setSummary(user.getPhone());
        year_old.setSummary(user.getYearOld());
        real_name.setSummary(user.getRealName());

        tags.setSummary(Integer.toString(user.getTags().size()));

        company.setSummary(user.getCompany());
        lawyer_id.setSummary(user.getLawyerId());
        city.setSummary(user.getCity());
        String expstr = user.getExperience();
        if(expstr!=null && expstr.length()>12)
            expstr.substring(0,12);
        // onPrepareLoad shows the placeholder and onBitmapLoaded swaps in the bitmap as the avatar
        // icon; a failure is only logged.
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                avatar.setIcon(new BitmapDrawable(getResources(), bitmap));

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Ln.d("aaa");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                avatar.setIcon(placeHolderDrawable);
            }
        };


        Picasso.with(getActivity())
                .load(user.getAvatar())
                .placeholder(R.drawable.gravatar_icon)
                .into(target);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
