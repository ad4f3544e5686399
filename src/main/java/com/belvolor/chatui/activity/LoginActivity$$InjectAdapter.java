/*
 * Builds LoginActivity instances for Dagger and fills their injected fields. attach has to run
 * first: it looks up the service provider binding and the BootstrapActivity members binding. get
 * constructs the activity and passes it to injectMembers. injectMembers sets serviceProvider and
 * then lets the superclass binding inject the inherited fields.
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
 * A class for Dagger to inject members into and provide dependencies to the LoginActivity
 *
 */
@SuppressWarnings("rawtypes")
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements Provider<LoginActivity>, MembersInjector<LoginActivity>
{
    private Binding<BootstrapServiceProvider> serviceProvider;

    private Binding<BootstrapActivity> supertype;

    /**
     * Creates a new LoginActivity injection adapter
     */
    public LoginActivity$$InjectAdapter()
    {
        // The provide key and members key both name LoginActivity, and false means no singleton,
        // so each get returns a new instance.
        super("com.belvolor.chatui.activity.LoginActivity", "members/com.belvolor.chatui.activity.LoginActivity", false, LoginActivity.class);
    }

    /**
     * @see dagger.internal.Binding#attach(Linker)
     */
    @Override
    @SuppressWarnings("unchecked")
	public void attach(final Linker linker)
    {
        serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", LoginActivity.class, getClass().getClassLoader());

        // Only members injection is requested for BootstrapActivity, because the subclass object
        // already exists when it is used.
        supertype = (Binding<BootstrapActivity>) linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity", LoginActivity.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * @see dagger.internal.Binding#getDependencies(Set, Set)
     */
    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(serviceProvider);

        // Both bindings are reported so the linker resolves them before injectMembers is called.
        injectMembersBindings.add(supertype);
    }

    /**
     * @see javax.inject.Provider#get()
     */
    @Override
    public LoginActivity get()
    {
    	LoginActivity result = new LoginActivity();
        injectMembers(result);
        return result;
    }

    /**
     * @see dagger.MembersInjector#injectMembers(Object)
     */
    @Override
    public void injectMembers(final LoginActivity object)
    {
        object.serviceProvider = serviceProvider.get();
        // Own field first, then the inherited fields through the superclass binding.
        supertype.injectMembers(object);
    }
}
