/*
 * Keeps the app's settings in one private SharedPreferences file, reached through a single lazily
 * built instance tied to the current application object. The user is stored as Gson JSON and
 * rebuilt on each read; cookies, host name and the question draft are plain strings. Every setter
 * uses commit(), so the value is on disk before the call returns, and a later getter sees it. The
 * first-time flag turns itself off on its first read.
 */
package com.belvolor.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvolor.BootstrapApplication;
import com.belvolor.common.core.Constants;
import com.belvolor.common.core.User;
import com.google.gson.Gson;

/**
 * The app's stored settings: the signed-in user (as JSON), its cookies, the server's host name
 * and the draft question.
 */
public class PreferenceUtils {
    private static final String USER = "user", COOKIES = "cookies", HOST_NAME = "host_name",
            QUESTION = "question", QUESTION_TAG = "question_tag", FIRST_TIME = "first_time";
    private static PreferenceUtils instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("belvolor", Context.MODE_PRIVATE);
    }

    /** The settings of the running application. */
    public static synchronized PreferenceUtils getInstance() {
        BootstrapApplication application = BootstrapApplication.getInstance();
        // The cached instance is rebuilt whenever the application object differs from the one it
        // was made with, so a new application never reads through an old context.
        if (instance == null || instance.context != application) {
            instance = new PreferenceUtils(application);
        }
        return instance;
    }

    public User getUser() {
        String json = preferences.getString(USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void setUser(User user) {
        // A null user stores null, which SharedPreferences treats as removing the key, so getUser
        // then returns null and isSignIn returns false.
        preferences.edit().putString(USER, user == null ? null : new Gson().toJson(user)).commit();
    }

    public boolean isSignIn() {
        User user = getUser();
        // A stored user without an id does not count as signed in.
        return user != null && user.getId() != null;
    }

    public String getCookies() {
        return preferences.getString(COOKIES, null);
    }

    public void setCookies(String cookies) {
        preferences.edit().putString(COOKIES, cookies).commit();
    }

    public String getHostName() {
        // Until a host is saved, this falls back to the built-in host from Constants.
        return preferences.getString(HOST_NAME, Constants.Http.HOST_NAME);
    }

    public void setHostName(String hostName) {
        preferences.edit().putString(HOST_NAME, hostName).commit();
    }

    public String getQuestion() {
        return preferences.getString(QUESTION, "");
    }

    public void setQuestion(String question) {
        preferences.edit().putString(QUESTION, question).commit();
    }

    public String getQuestionTag() {
        return preferences.getString(QUESTION_TAG, "");
    }

    public void setQuestionTag(String tag) {
        preferences.edit().putString(QUESTION_TAG, tag).commit();
    }

    /** True only the first time it is asked. */
    public boolean getFirstTime() {
        // The flag is absent on a fresh install, so the default true is returned once, and false
        // is written for every later call.
        boolean first = preferences.getBoolean(FIRST_TIME, true);
        if (first) {
            preferences.edit().putBoolean(FIRST_TIME, false).commit();
        }
        return first;
    }
}
