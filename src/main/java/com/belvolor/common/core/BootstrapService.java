/*
 * Facade over the app's Retrofit interfaces: each public method builds the matching service proxy
 * from the single RestAdapter and forwards its arguments, sometimes adding fixed values. Methods
 * taking a Callback return at once and report later through it, while those returning a value
 * block the calling thread until the response is parsed. The adapter is the only state the class
 * holds.
 */
package com.belvolor.common.core;

import com.belvolor.common.dao.Chatlogs;
import com.belvolor.common.dao.News;
import com.belvolor.common.dao.Questions;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.mime.TypedFile;

public class BootstrapService {
    /**
     * Set only by the one-argument constructor; every service getter reads it through
     * getRestAdapter.
     */
    private RestAdapter restAdapter;

    public BootstrapService() {

    }

    public BootstrapService(RestAdapter restAdapter) {
        this.restAdapter = restAdapter;
    }

    /**
     * Each getter asks RestAdapter.create for a new proxy on every call rather than caching one.
     */
    private UserService getUserService() {
        return getRestAdapter().create(UserService.class);
    }

    private QuestionsService getQuestionsService() {
        return getRestAdapter().create(QuestionsService.class);
    }

    private AnswersService getAnswersService() {
        return getRestAdapter().create(AnswersService.class);
    }

    private ToolsService getToolsService() {
        return getRestAdapter().create(ToolsService.class);
    }

    private PaymentService getPaymentService() {
        return getRestAdapter().create(PaymentService.class);
    }

    private NewsService getNewsService() {
        return getRestAdapter().create(NewsService.class);
    }

    private AnyouService getAnyouService() {
        return getRestAdapter().create(AnyouService.class);
    }

    private SettingService getSettingsService() {
        return getRestAdapter().create(SettingService.class);
    }

    private VerifyService getVerifyService() {
        return getRestAdapter().create(VerifyService.class);
    }

    private RestAdapter getRestAdapter() {
        return restAdapter;
    }

    /**
     * Blocking variant returning core Question objects; the overload below takes a from value and
     * returns dao Questions through a callback.
     */
    public List<Question> getQuestions() {
        return getQuestionsService().getQuestions();
    }

    public void getQuestions(String from, Callback<List<Questions>> cb) {
        getQuestionsService().getQuestions(from, cb);
    }

    public void getQuestionChatlog(String question_id, String from, Callback<List<Chatlogs>> cb) {
        getQuestionsService().getQuestionChatlog(question_id, from, cb);
    }

    public void createQuestion(Question question, Callback<Question> cb) {
        getQuestionsService().createQuestion(question, cb);
    }

    public List<Answers> getAnswers(String questionId) {
        AnswersService answersService = getAnswersService();
        return answersService.getAnswers(questionId);
    }

    public List<Tools> getTools() {
        return getToolsService().getTools();
    }

    public void getUser(String userId, Callback<User> cb) {
        getUserService().getUser(userId, cb);
    }

    public User getUserSync(String userId) {
        return getUserService().getUserSync(userId);
    }

    public List<User> getUserListSync(String userlist) {
        return getUserService().getUserListSync(userlist);
    }

    /**
     * Passes null for from; Retrofit leaves null query values out of the URL, so only query is
     * sent.
     */
    public void getNews(final String query, final Callback<List<News>> cb) {
        getNewsService().getNews(null, query, cb);
    }

    public void getNews(final String from, final String query, final Callback<List<News>> cb) {
        getNewsService().getNews(from, query, cb);
    }

    public News showNews(String newsId) {
        return getNewsService().showNews(newsId);
    }

    public void getAnyou(String code, final Callback<List<Anyou>> cb) {
        getAnyouService().getAnyou(code, cb);
    }

    public List<User> getUsers() {
        return getUserService().getMyLawyers();
    }

    public void getGoodLawyers(final Callback<List<User>> cb) {
        getUserService().getGoodLawyers(cb);
    }

    public void getMyService(final Callback<User> cb) {
        getUserService().getMyService(cb);
    }

    public List<Setting> getSettings() {
        return getSettingsService().getSettings();
    }

    /**
     * Sends "1" as the remember_me field on every sign-in.
     */
    public void authenticate(String username, String password, Callback<User> cb) {
        getUserService().authenticate(username, password, "1", cb);
    }

    public void signUp(String username, String password, String phone, String verify_code, Callback<User> cb) {
        getUserService().signUp(username,password, phone, verify_code, cb);
    }

    public void resetPassword(String phone, String password, String verify_code, Callback<User> cb) {
        getUserService().resetPassword(phone, password, verify_code, cb);
    }

    public void resetMobile(String phone, String verify_code, Callback<User> cb) {
        getUserService().resetMobile(phone, verify_code, cb);
    }

    /**
     * The path id is taken from new_user itself, so new_user must carry its id before the update.
     */
    public void updateInfo(User new_user, Callback<User> cb) {
        getUserService().updateInfo(new_user.getId(), new_user, cb);
    }

    public void updateCertification(String userId, TypedFile certification, Callback<User> cb){
        getUserService().updateCertification(userId, certification, cb);
    }

    public void updateAvatar(String userId, TypedFile photo, Callback<User> cb) {
        // Always sends apply=true along with the uploaded photo.
        getUserService().updateAvatar(userId, true, photo, cb);
    }

    public void sendVerifyCode(String phone, Callback<String> cb) {
        getVerifyService().sendVerifyCode(phone, cb);
    }

    public void getRemain(Callback<Remain> cb) {
        getUserService().getRemain(cb);
    }

    public void pay(Double amount, String reason, String reason_id, Callback<Payment> cb) {
        // Double.toString formats the amount: 12.5 becomes "12.5", 100.0 becomes "100.0", and
        // values of 1.0E7 or more switch to exponent form such as "1.0E7"; a null amount fails on
        // unboxing before any request is made.
        String str_amount = Double.toString(amount);
        getPaymentService().pay(str_amount, reason, reason_id, cb);
    }

}
