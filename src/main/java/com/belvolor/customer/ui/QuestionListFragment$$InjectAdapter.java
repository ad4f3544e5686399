package com.belvolor.customer.ui;

import com.belvolor.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to construct the object and inject its @Inject-annotation marked members
 */
public final class QuestionListFragment$$InjectAdapter extends Binding<QuestionListFragment> implements Provider<QuestionListFragment>, MembersInjector<QuestionListFragment> {
  /**
   * Resolved in attach(). It is the only injected member of QuestionListFragment.
   */
  private Binding<BootstrapServiceProvider> serviceProvider;

  public QuestionListFragment$$InjectAdapter() {
    // Arguments: provide key, members key, not a singleton, and the class that requires the
    // binding.
    super("com.belvolor.customer.ui.QuestionListFragment", "members/com.belvolor.customer.ui.QuestionListFragment", false, QuestionListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The key is the fully qualified class name, so renaming BootstrapServiceProvider means
    // regenerating this adapter.
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.belvolor.BootstrapServiceProvider", QuestionListFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies of a {@link Provider} or {@link MembersInjector}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
  }

  /**
   * Returns a fully injected instance of the class that this {@link Binding} and {@link Provider} implementation constructs.
   */
  @Override
  public QuestionListFragment get() {
    // Injection happens right after the no-arg constructor, so serviceProvider is set before get()
    // returns.
    QuestionListFragment result = new QuestionListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on an instance of the given target type.
   */
  @Override
  public void injectMembers(QuestionListFragment object) {
    object.serviceProvider = serviceProvider.get();
  }
}
