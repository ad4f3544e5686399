package com.belvolor.customer.ui;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to supply values to ObjectGraphs.  Should not be
 * used by normal code.
 */
public final class AnyouActivity$$InjectAdapter extends Binding<AnyouActivity> implements Provider<AnyouActivity>, MembersInjector<AnyouActivity> {
  /**
   * Both bindings are resolved in attach, which must run before get or injectMembers.
   */
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<BootstrapActivity> supertype;

  public AnyouActivity$$InjectAdapter() {
    super("com.belvolor.customer.ui.AnyouActivity", "members/com.belvolor.customer.ui.AnyouActivity", false, AnyouActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", AnyouActivity.class, getClass().getClassLoader());
    // The supertype binding lets BootstrapActivity's own injected members be filled as well.
    supertype = (Binding<BootstrapActivity>) linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity", AnyouActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies, not constructor ones, so they go in the second set.
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AnyouActivity get() {
    AnyouActivity result = new AnyouActivity();
    // The activity is built with its no-argument constructor and then has its members injected.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnyouActivity object) {
    // This class's field is set first, then the superclass members are injected.
    object.serviceProvider = serviceProvider.get();
    supertype.injectMembers(object);
  }
}
