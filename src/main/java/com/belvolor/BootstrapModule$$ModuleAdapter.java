/*
 * Lets Dagger's object graph use BootstrapModule without reflection. The adapter names the classes
 * the module may inject, builds the module in newModule, and in getBindings registers one provides
 * binding for each @Provides method under that type's key string. Each binding keeps the module
 * instance it was given and calls the matching provider method on get(). The true passed to each
 * binding's constructor marks it as a singleton, matching the @Singleton on the module's methods,
 * so the graph reuses the first result.
 */
package com.belvolor;

import com.belvolor.common.authenticator.LogoutService;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapters allowing for proper linking and instance provision
 * of types served by the BootstrapModule's @Provides methods.
 */
public final class BootstrapModule$$ModuleAdapter extends ModuleAdapter<BootstrapModule>
{
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public BootstrapModule$$ModuleAdapter()
    {
        // INJECTS becomes the list of injectable types. The first false declares that this module
        // overrides no bindings, and the last two false values match @Module(complete = false) and
        // a non-library module.
        super(BootstrapModule.class, BootstrapModule.INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
    }

    @Override
    public BootstrapModule newModule()
    {
        return new BootstrapModule();
    }

    /**
     * Used internally obtain dependency information, such as for cyclical graph detection.
     */
    @Override
    public void getBindings(BindingsGroup bindings, BootstrapModule module)
    {
        // Keys are the fully qualified type names. A class that injects BootstrapServiceProvider
        // is resolved through this exact string, so moving or renaming the type requires the key
        // to change with it.
        bindings.contributeProvidesBinding("com.belvolor.BootstrapServiceProvider", new ProvideBootstrapServiceProviderProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.belvolor.common.authenticator.LogoutService", new ProvideLogoutServiceProvidesAdapter(module));
    }

    /**
     * A ProvidesBinding that calls the BootstrapModule's provideBootstrapServiceProvider().
     */
    public static final class ProvideBootstrapServiceProviderProvidesAdapter extends ProvidesBinding<BootstrapServiceProvider>
            implements Provider<BootstrapServiceProvider>
    {
        private final BootstrapModule module;

        public ProvideBootstrapServiceProviderProvidesAdapter(BootstrapModule module)
        {
            super("com.belvolor.BootstrapServiceProvider", true, "com.belvolor.BootstrapModule", "provideBootstrapServiceProvider");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public BootstrapServiceProvider get()
        {
            // This calls the module method on every get(). Holding one instance for the singleton
            // binding is the graph's job, not the adapter's.
            return module.provideBootstrapServiceProvider();
        }
    }

    /**
     * A ProvidesBinding that calls the BootstrapModule's provideLogoutService().
     */
    public static final class ProvideLogoutServiceProvidesAdapter extends ProvidesBinding<LogoutService>
            implements Provider<LogoutService>
    {
        private final BootstrapModule module;

        public ProvideLogoutServiceProvidesAdapter(BootstrapModule module)
        {
            super("com.belvolor.common.authenticator.LogoutService", true, "com.belvolor.BootstrapModule", "provideLogoutService");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public LogoutService get()
        {
            return module.provideLogoutService();
        }
    }
}
