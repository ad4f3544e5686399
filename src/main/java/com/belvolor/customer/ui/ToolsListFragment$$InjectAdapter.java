package com.belvolor.customer.ui;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.ItemListFragment;
import com.belvolor.common.authenticator.LogoutService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing injections for class {@link com.belvolor.customer.ui.ToolsListFragment} in Dagger's object
 * graph. This binding can inject fields, obtain instances and provide
 * dependencies.
 */
public final class ToolsListFragment$$InjectAdapter extends Binding<ToolsListFragment> implements Provider<ToolsListFragment>, MembersInjector<ToolsListFragment> {
  /**
   * Filled by attach; each one supplies one injected field or the superclass's members.
   */
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<LogoutService> logoutService;
  private Binding<ItemListFragment> supertype;

  public ToolsListFragment$$InjectAdapter() {
    // Provider key, members key, not a singleton, and the class that requires it.
    super("com.belvolor.customer.ui.ToolsListFragment", "members/com.belvolor.customer.ui.ToolsListFragment", false, ToolsListFragment.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. It may be
   * called any time between the graph's creation and when the binding
   * is first used.
   */
  @Override
  public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", ToolsListFragment.class, getClass().getClassLoader());
    logoutService = (Binding<LogoutService>) linker.requestBinding("com.belvolor.common.authenticator.LogoutService", ToolsListFragment.class, getClass().getClassLoader());
    // Uses the superclass's members key so that ItemListFragment's own injected fields get filled.
    // The flags mark it as not needing injections and as a library binding.
    supertype = (Binding<ItemListFragment>) linker.requestBinding("members/com.belvolor.common.activity.ItemListFragment", ToolsListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. It may be
   * called any time after {@link #attach} is and before the graph is
   * ready.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field injection is used. No constructor arguments exist, so getBindings stays empty.
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(logoutService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ToolsListFragment get() {
    // Uses the no-arg constructor, then fills the fields.
    ToolsListFragment result = new ToolsListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ToolsListFragment object) {
    object.serviceProvider = serviceProvider.get();
    object.logoutService = logoutService.get();
    // This class's fields are set first, then the superclass's.
    supertype.injectMembers(object);
  }

}
