/*
 * Dagger binding that builds ChatHistoryFragment with its no-argument constructor and fills its
 * injected fields. attach looks up the LogoutService binding and the members binding of
 * ItemListFragment. getDependencies reports both as members-injection dependencies. injectMembers
 * sets logoutService and then lets the supertype binding inject the inherited fields.
 */
package com.belvolor.chatui.activity;

import com.belvolor.common.activity.ItemListFragment;
import com.belvolor.common.authenticator.LogoutService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding dagger binding} injector for {@link ChatHistoryFragment}.
 */
public final class ChatHistoryFragment$$InjectAdapter extends Binding<ChatHistoryFragment>
        implements Provider<ChatHistoryFragment>, MembersInjector<ChatHistoryFragment> {
    private Binding<LogoutService> logoutService;
    private Binding<ItemListFragment> supertype;

    public ChatHistoryFragment$$InjectAdapter() {
        // The first key identifies the provided fragment and the second its members injection;
        // false marks the binding as not a singleton, so every get builds a new fragment.
        super("com.belvolor.chatui.activity.ChatHistoryFragment", "members/com.belvolor.chatui.activity.ChatHistoryFragment", false, ChatHistoryFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        logoutService = (Binding<LogoutService>) linker.requestBinding("com.belvolor.common.authenticator.LogoutService", ChatHistoryFragment.class, getClass().getClassLoader());
        supertype = (Binding<ItemListFragment>) linker.requestBinding("members/com.belvolor.common.activity.ItemListFragment", ChatHistoryFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(logoutService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ChatHistoryFragment get() {
        ChatHistoryFragment result = new ChatHistoryFragment();
        // get constructs and then injects, so a caller never receives a fragment whose
        // logoutService is still unset.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ChatHistoryFragment object) {
        object.logoutService = logoutService.get();
        supertype.injectMembers(object);
    }
}
