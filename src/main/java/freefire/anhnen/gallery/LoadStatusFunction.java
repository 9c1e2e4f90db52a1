package freefire.anhnen.gallery;

import androidx.lifecycle.MutableLiveData;

import freefire.anhnen.data.paging.PhotoDataSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Kotlin function reference to PhotoDataSource.getLoadStatusLive, passed to switchMap through
 * PhotoFunction as a single shared INSTANCE.
 */
final class LoadStatusFunction extends FunctionReference implements Function1<PhotoDataSource, MutableLiveData<String>> {
    public static final LoadStatusFunction INSTANCE = new LoadStatusFunction();

    LoadStatusFunction() {
        // Arity 1: the data source is the only argument.
        super(1);
    }

    @Override
    public final MutableLiveData<String> invoke(PhotoDataSource dataSource) {
        return dataSource.getLoadStatusLive();
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PhotoDataSource.class);
    }

    /**
     * The name and JVM signature describe the referenced method for Kotlin reflection. Keep them
     * in step if that method changes.
     */
    @Override
    public final String getName() {
        return "getLoadStatusLive";
    }

    @Override
    public final String getSignature() {
        return "getLoadStatusLive()Landroidx/lifecycle/MutableLiveData;";
    }
}
