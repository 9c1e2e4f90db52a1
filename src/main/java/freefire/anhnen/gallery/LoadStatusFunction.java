/*
 * Lets PhotoViewModel map each PhotoDataSource to its loading-state LiveData, while the Kotlin
 * reflection members describe the getter being referenced.
 */
package freefire.anhnen.gallery;

import freefire.anhnen.data.paging.PhotoDataSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Kotlin function reference to PhotoDataSource.getLoadingState, passed to switchMap through
 * PhotoFunction as a single shared INSTANCE.
 */
final class LoadStatusFunction extends FunctionReference implements Function1 {
    public static final LoadStatusFunction INSTANCE = new LoadStatusFunction();

    LoadStatusFunction() {
        // Arity 1: the function takes a single argument, the data source.
        super(1);
    }

    @Override
    public final Object invoke(Object dataSource) {
        return ((PhotoDataSource) dataSource).getLoadingState();
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PhotoDataSource.class);
    }

    @Override
    public final String getName() {
        return "getLoadingState";
    }

    @Override
    public final String getSignature() {
        // JVM descriptor of the getter: it takes no arguments and returns MutableLiveData.
        return "getLoadingState()Landroidx/lifecycle/MutableLiveData;";
    }
}
