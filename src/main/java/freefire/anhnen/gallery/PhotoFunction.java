/*
 * Adapts a Kotlin Function1 to the androidx Function interface; apply passes its input straight to
 * invoke.
 */
package freefire.anhnen.gallery;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

final class PhotoFunction implements Function {
    private final Function1 function;

    PhotoFunction(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object input) {
        return this.function.invoke(input);
    }
}
