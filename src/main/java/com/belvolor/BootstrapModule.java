/*
 * Declares the Dagger object graph. INJECTS lists every activity and fragment whose @Inject fields
 * the graph may fill, and two @Provides methods supply the REST service provider and the logout
 * service. The module adapter reads INJECTS and registers both provider methods, and Injector.init
 * builds the graph from a new BootstrapModule. A class missing from INJECTS fails when it is
 * passed to Injector.inject. complete = false turns off the check that every dependency of these
 * classes is bound in this module.
 */
package com.belvolor;

import com.belvolor.common.authenticator.LogoutService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The object graph: every class that is injected, and the services they get.
 */
@Module(complete = false)
public class BootstrapModule {

    /** The "members/" keys of every injected class, as the module adapter registers them. */
    static final String[] INJECTS = {
            "members/com.belvolor.chatui.activity.LoginActivity",
            "members/com.belvolor.chatui.activity.RegisterActivity",
            "members/com.belvolor.chatui.activity.CertificationActivity",
            "members/com.belvolor.chatui.activity.ChatActivity",
            "members/com.belvolor.chatui.activity.GroupsActivity",
            "members/com.belvolor.chatui.activity.ContactlistActivity",
            "members/com.belvolor.chatui.activity.ChatHistoryFragment",
            "members/com.belvolor.chatui.activity.GroupsFragment",
            "members/com.belvolor.common.activity.WebViewActivity",
            "members/com.belvolor.common.activity.TagsActivity",
            "members/com.belvolor.common.activity.AvatarActivity",
            "members/com.belvolor.common.activity.PhotoActivity",
            "members/com.belvolor.common.activity.CityActivity",
            "members/com.belvolor.common.activity.ResetMobileActivity",
            "members/com.belvolor.common.activity.SystemSettingsActivity",
            "members/com.belvolor.common.activity.BootstrapTimerActivity",
            "members/com.belvolor.common.activity.NewsListFragment",
            "members/com.belvolor.customer.ui.MainActivity",
            "members/com.belvolor.customer.ui.WelcomeActivity",
            "members/com.belvolor.customer.ui.UserInfoActivity",
            "members/com.belvolor.customer.ui.RedPackageActivity",
            "members/com.belvolor.customer.ui.LawyerInfoEditActivity",
            "members/com.belvolor.customer.ui.LawyerSettingsActivity",
            "members/com.belvolor.customer.ui.LawyerActivity",
            "members/com.belvolor.customer.ui.AnswersActivity",
            "members/com.belvolor.customer.ui.CalculatorActivity",
            "members/com.belvolor.customer.ui.LawyerCalculatorActivity",
            "members/com.belvolor.customer.ui.AnyouActivity",
            "members/com.belvolor.customer.ui.AccountActivity",
            "members/com.belvolor.customer.ui.ClosedQuestionsActivity",
            "members/com.belvolor.customer.ui.QuestionDetailActivity",
            "members/com.belvolor.customer.ui.LawyersListFragment",
            "members/com.belvolor.customer.ui.MineListFragment",
            "members/com.belvolor.customer.ui.ToolsListFragment",
            "members/com.belvolor.customer.ui.QuestionListFragment",
            "members/com.belvolor.customer.ui.QuestionChatlogsFragment",
            "members/com.belvolor.customer.ui.LawyerSettingsFragment",
    };

    /**
     * Every injected class gets the same BootstrapServiceProvider. The provider has no fields and
     * builds a new RestAdapter on each getService call, so sharing it shares no per-request state.
     */
    @Singleton
    @Provides
    BootstrapServiceProvider provideBootstrapServiceProvider() {
        return new BootstrapServiceProvider();
    }

    /**
     * All classes that inject LogoutService share the one instance this method returns.
     */
    @Singleton
    @Provides
    LogoutService provideLogoutService() {
        return new LogoutService();
    }
}
