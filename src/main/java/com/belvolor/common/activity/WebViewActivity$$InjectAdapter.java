/*
 * Dagger binding for WebViewActivity. When linked, it resolves a BootstrapServiceProvider binding
 * and the members binding of BootstrapActivity. It then uses them to build new instances or fill
 * in existing ones, setting this class's own field before handing off to the parent class's
 * injector.
 */
package com.belvolor.common.activity;

import com.belvolor.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WebViewActivity$$InjectAdapter extends Binding<WebViewActivity> implements Provider<WebViewActivity>, MembersInjector<WebViewActivity> {
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<BootstrapActivity> supertype;

  public WebViewActivity$$InjectAdapter() {
    super("com.belvolor.common.activity.WebViewActivity", "members/com.belvolor.common.activity.WebViewActivity", false, WebViewActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Both bindings are set only here, so attach must run before get or injectMembers; until then
    // the fields are null.
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", WebViewActivity.class, getClass().getClassLoader());
    supertype = (Binding<BootstrapActivity>) linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity", WebViewActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WebViewActivity get() {
    WebViewActivity result = new WebViewActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WebViewActivity object) {
    object.serviceProvider = serviceProvider.get();
    // Delegating to the BootstrapActivity members binding also fills the inherited injected
    // fields.
    supertype.injectMembers(object);
  }

}
