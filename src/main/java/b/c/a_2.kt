/*
 * Maps a Kotlin class to its Java class, replacing primitive types with their boxed wrapper
 * classes so the result can stand where an object type is needed.
 */
@file:JvmName("a_2")

package b.c

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.a(): Class<T> {
    var jClass: Class<*> = this.java

    if (!jClass.isPrimitive)
        return jClass as Class<T>

    // Matched by primitive name; for example int becomes java.lang.Integer and void becomes
    // java.lang.Void.
    when (jClass.name) {
        "boolean" -> jClass = Boolean::class.javaObjectType
        "byte" -> jClass = Byte::class.javaObjectType
        "char" -> jClass = Char::class.javaObjectType
        "double" -> jClass = Double::class.javaObjectType
        "float" -> jClass = Float::class.javaObjectType
        "int" -> jClass = Int::class.javaObjectType
        "long" -> jClass = Long::class.javaObjectType
        "short" -> jClass = Short::class.javaObjectType
        "void" -> jClass = Void::class.java
    }

    return jClass as Class<T>
}
