package com.belvolor.customer.ui;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to construct the object and inject its @Inject-annotation marked members
 */
public final class RedPackageActivity$$InjectAdapter extends Binding<RedPackageActivity> implements Provider<RedPackageActivity>, MembersInjector<RedPackageActivity> {
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<BootstrapActivity> supertype;

  public RedPackageActivity$$InjectAdapter() {
    super("com.belvolor.customer.ui.RedPackageActivity", "members/com.belvolor.customer.ui.RedPackageActivity", false, RedPackageActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keyed by the fully qualified class name, so a rename requires regenerating this adapter.
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", RedPackageActivity.class, getClass().getClassLoader());
    supertype = (Binding<BootstrapActivity>) linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity", RedPackageActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of a {@link Provider} or {@link MembersInjector}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
    // Both bindings are members-injection dependencies, since the activity is created by the
    // framework rather than by this provider.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of the class that this {@link Binding} and {@link Provider} implementation constructs.
   */
  @Override
  public RedPackageActivity get() {
    RedPackageActivity result = new RedPackageActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on an instance of the given target type.
   */
  @Override
  public void injectMembers(RedPackageActivity object) {
    object.serviceProvider = serviceProvider.get();
    // This class's field is set first, then the superclass's members.
    supertype.injectMembers(object);
  }
}
