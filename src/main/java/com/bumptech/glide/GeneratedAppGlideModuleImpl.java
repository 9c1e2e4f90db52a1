/*
 * Adapts FreeFireGlideModule to the hook Glide calls. Options and component registration go
 * straight to one module instance, no library module is excluded, and request managers come from
 * GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import freefire.anhnen.FreeFireGlideModule;

/**
 * What Glide's annotation processor would generate for FreeFireGlideModule: Glide loads this
 * class by name, applies the module's options and builds GlideRequests through the factory.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final FreeFireGlideModule appGlideModule;

    /**
     * The context is not used, because the module is built without one.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new FreeFireGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no library module.
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // Each call builds a fresh factory, which holds no state.
        return new GeneratedRequestManagerFactory();
    }
}
