package com.belvolor.chatui.activity;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CertificationActivity>} implementation which satisfies dependencies
 * of that class and optionally can inject its member fields.
 *
 * Knows how to inject dependencies of the class and inject its members.
 *
 */
public final class CertificationActivity$$InjectAdapter extends Binding<CertificationActivity> implements Provider<CertificationActivity>, MembersInjector<CertificationActivity> {
    private Binding<BootstrapServiceProvider> serviceProvider;
    private Binding<BootstrapActivity> supertype;

    public CertificationActivity$$InjectAdapter() {
        // Keys for provision and for members injection. The false means get() builds a new
        // instance every time.
        super("com.belvolor.chatui.activity.CertificationActivity", "members/com.belvolor.chatui.activity.CertificationActivity", false, CertificationActivity.class);
    }

    /**
     * Links the binding with its dependencies.
     *
     * @param linker the linker to use to find dependent bindings
     */
    @Override
    public void attach(Linker linker) {
        serviceProvider = (Binding<BootstrapServiceProvider>)linker.requestBinding("com.belvolor.BootstrapServiceProvider", CertificationActivity.class, getClass().getClassLoader());
        // BootstrapActivity's members are injected through this binding. The two flags let the
        // supertype have no injectable fields and treat it as a library binding.
        supertype = (Binding<BootstrapActivity>)linker.requestBinding("members/com.belvolor.common.activity.BootstrapActivity", CertificationActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the binding's dependencies to the given set.
     *
     * @param getBindings the set of dependency bindings to be provisioned.
     * @param injectMembersBindings the set of dependency bindings to be members-injected.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members-injection dependencies. Construction needs nothing, since the no-arg
        // constructor is used.
        injectMembersBindings.add(serviceProvider);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-provisioned instance of {@code CertificationActivity}.
     */
    @Override
    public CertificationActivity get() {
        CertificationActivity result = new CertificationActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any member fields on the given instance.
     *
     * @param object The instance to inject members on.
     */
    @Override
    public void injectMembers(CertificationActivity object) {
        object.serviceProvider = serviceProvider.get();
        // The own field is set first, then the fields declared in BootstrapActivity.
        supertype.injectMembers(object);
    }

}
