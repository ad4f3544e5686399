/*
 * Creates and fills TagsActivity instances for Dagger. attach resolves the
 * BootstrapServiceProvider binding and the BootstrapActivity members binding, and getDependencies
 * reports both as members-injection dependencies. get builds an activity and then runs
 * injectMembers, which sets serviceProvider before handing the same object to the supertype
 * binding. attach must run before get or injectMembers, because both read the bindings it stores.
 */
package com.belvolor.common.activity;

import com.belvolor.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's inject and provides methods.
 */
public final class TagsActivity$$InjectAdapter extends Binding<TagsActivity> implements Provider<TagsActivity>, MembersInjector<TagsActivity> {
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<BootstrapActivity> supertype;

  public TagsActivity$$InjectAdapter() {
    super("com.belvolor.common.activity.TagsActivity", "members/com.belvolor.common.activity.TagsActivity", false, TagsActivity.class);
  }

  @Override public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", TagsActivity.class, getClass().getClassLoader());
    // Requested as a members binding of the superclass, so the fields declared on
    // BootstrapActivity are filled on the same TagsActivity object.
    supertype = (Binding<BootstrapActivity>) linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity", TagsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public TagsActivity get() {
    TagsActivity result = new TagsActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TagsActivity object) {
    object.serviceProvider = serviceProvider.get();
    supertype.injectMembers(object);
  }
}
