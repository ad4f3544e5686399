/*
 * Builds GroupsFragment instances for Dagger and fills their injected fields. The linker calls
 * attach first, which looks up bindings by key for the service provider, the logout service and
 * the ItemListFragment members. get and injectMembers only work after that, because these fields
 * stay null until then. get constructs the fragment and passes it to injectMembers. injectMembers
 * sets the fragment's own two fields and then hands the object to the supertype binding, so the
 * superclass's injected fields are filled too.
 */
package com.belvolor.chatui.activity;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.ItemListFragment;
import com.belvolor.common.authenticator.LogoutService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to inject members into and provide dependencies to the Fragment
 *
 */
@SuppressWarnings("rawtypes")
public final class GroupsFragment$$InjectAdapter extends Binding<GroupsFragment> implements Provider<GroupsFragment>, MembersInjector<GroupsFragment>
{
    private Binding<BootstrapServiceProvider> serviceProvider;
    private Binding<LogoutService> logoutService;
    private Binding<ItemListFragment> supertype;

    /**
     * Creates a new GroupsFragment injection adapter
     */
    public GroupsFragment$$InjectAdapter()
    {
        // The first key provides GroupsFragment and the second injects its members; false means no
        // singleton, so each get call returns a new fragment.
        super("com.belvolor.chatui.activity.GroupsFragment", "members/com.belvolor.chatui.activity.GroupsFragment", false, GroupsFragment.class);
    }

    /**
     * @see dagger.internal.Binding#attach(Linker)
     */
    @Override
    @SuppressWarnings("unchecked")
	public void attach(final Linker linker)
    {
        serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", GroupsFragment.class, getClass().getClassLoader());
        logoutService = (Binding<LogoutService>) linker.requestBinding("com.belvolor.common.authenticator.LogoutService", GroupsFragment.class, getClass().getClassLoader());
        
        // The supertype is requested by its members key, so only field injection on
        // ItemListFragment is asked for, not construction.
        supertype = (Binding<ItemListFragment>) linker.requestBinding("members/com.belvolor.common.activity.ItemListFragment", GroupsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * @see dagger.internal.Binding#getDependencies(Set, Set)
     */
    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
    {
        // All three bindings are listed as members-injection dependencies, so the graph links them
        // before injectMembers needs them.
        injectMembersBindings.add(serviceProvider);
        injectMembersBindings.add(logoutService);
        
        injectMembersBindings.add(supertype);
    }

    /**
     * @see javax.inject.Provider#get()
     */
    @Override
    public GroupsFragment get()
    {
    	GroupsFragment result = new GroupsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * @see dagger.MembersInjector#injectMembers(Object)
     */
    @Override
    public void injectMembers(final GroupsFragment object)
    {
        object.serviceProvider = serviceProvider.get();
        object.logoutService = logoutService.get();
        
        // The subclass fields are set first, then the inherited ItemListFragment fields.
        supertype.injectMembers(object);
    }
}
