package com.belvolor.customer.ui;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing injections for class {@link com.belvolor.customer.ui.UserInfoActivity} in Dagger's object
 * graph. This binding can inject fields, obtain instances and provide
 * dependencies.
 */
public final class UserInfoActivity$$InjectAdapter extends Binding<UserInfoActivity> implements Provider<UserInfoActivity>, MembersInjector<UserInfoActivity> {
  /**
   * Set in attach; one provides the field, the other injects BootstrapActivity's members.
   */
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<BootstrapActivity> supertype;

  public UserInfoActivity$$InjectAdapter() {
    // Provider key, members key, not a singleton, and the class that requires it.
    super("com.belvolor.customer.ui.UserInfoActivity", "members/com.belvolor.customer.ui.UserInfoActivity", false, UserInfoActivity.class);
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
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", UserInfoActivity.class, getClass().getClassLoader());
    // The members key of the superclass lets BootstrapActivity's own injected fields be filled. It
    // is marked as not needing injections and as a library binding.
    supertype = (Binding<BootstrapActivity>) linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity", UserInfoActivity.class, getClass().getClassLoader(), false, true);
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
    // Only field injection happens, so getBindings receives nothing.
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserInfoActivity get() {
    // No-arg constructor, then field injection.
    UserInfoActivity result = new UserInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserInfoActivity object) {
    object.serviceProvider = serviceProvider.get();
    // The subclass field is set before the superclass's members.
    supertype.injectMembers(object);
  }

}
