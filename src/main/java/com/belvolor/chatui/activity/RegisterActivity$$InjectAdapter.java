/*
 * Dagger members-and-provider binding for RegisterActivity. attach asks the linker for the
 * BootstrapServiceProvider binding and for the members binding of BootstrapActivity. get builds a
 * new activity with the no-argument constructor and hands it to injectMembers, which fills
 * serviceProvider and then lets the superclass binding inject the inherited fields.
 */
package com.belvolor.chatui.activity;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to use in the injection of {@link RegisterActivity}.
 *
 */
public final class RegisterActivity$$InjectAdapter extends Binding<RegisterActivity>
        implements Provider<RegisterActivity>, MembersInjector<RegisterActivity> {
    private Binding<BootstrapServiceProvider> serviceProvider;
    private Binding<BootstrapActivity> supertype;

    public RegisterActivity$$InjectAdapter() {
        // The first key is the provide key and the second is the members key, and false marks the
        // binding as not a singleton, so each get() call creates a new activity.
        super("com.belvolor.chatui.activity.RegisterActivity", "members/com.belvolor.chatui.activity.RegisterActivity",
                false, RegisterActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // attach must run before get or injectMembers, because both fields stay null until the
        // linker fills them here.
        serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider",
                RegisterActivity.class, getClass().getClassLoader());
        supertype = (Binding<BootstrapActivity>) linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity",
                RegisterActivity.class, getClass().getClassLoader(), false, true);

    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are members-injection dependencies only, because the activity is built
        // through its no-argument constructor and needs nothing at construction time.
        injectMembersBindings.add(serviceProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RegisterActivity get() {
        RegisterActivity result = new RegisterActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RegisterActivity object) {
        object.serviceProvider = serviceProvider.get();
        // The superclass binding runs after serviceProvider is set, so the fields of
        // BootstrapActivity are filled on the same object.
        supertype.injectMembers(object);
    }
}
