/*
 * Lets a Dagger object graph create and inject MainActivity. attach must run first, because it
 * resolves the two bindings that the other methods use. These are the BootstrapServiceProvider
 * binding and the members-only binding of BootstrapActivity. getDependencies reports both bindings
 * as members dependencies. get builds a new activity and passes it to injectMembers.
 */
package com.belvolor.customer.ui;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for MainActivity. It injects all fields with a
 * {@literal @}Inject annotation and delegates to the supertype binding.
 */
@SuppressWarnings("all")
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<BootstrapServiceProvider> serviceProvider;
   private Binding<BootstrapActivity> supertype;
public MainActivity$$InjectAdapter() {
    // The first key is for provisioning and the second for members injection; false says the
    // activity is not bound as a singleton.
    super("com.belvolor.customer.ui.MainActivity", "members/com.belvolor.customer.ui.MainActivity", false, MainActivity.class);
  }
@Override  public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>)linker.requestBinding("com.belvolor.BootstrapServiceProvider", MainActivity.class, getClass().getClassLoader());
    supertype = (Binding<BootstrapActivity>)linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }
@Override  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(supertype);
  }
@Override  public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }
@Override  public void injectMembers(MainActivity object) {
    object.serviceProvider = serviceProvider.get();
    // The activity's own field is set first, then the BootstrapActivity binding injects the
    // inherited fields.
    supertype.injectMembers(object);
  }
}
