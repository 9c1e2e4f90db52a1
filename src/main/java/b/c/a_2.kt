@file:JvmName("a_2")

package b.c

import kotlin.reflect.KClass

/**
 * Maps a primitive KClass to its boxed wrapper (int to Integer), so the result works with boxed
 * values. Non-primitive classes are returned unchanged.
 */
fun <T : Any> KClass<T>.a(): Class<T> {
    var jClass: Class<*> = this.java

    if (!jClass.isPrimitive)
        return jClass as Class<T>

    when (jClass.name) {
        "boolean" -> jClass = java.lang.Boolean::class.java
        "byte" -> jClass = java.lang.Byte::class.java
        "char" -> jClass = java.lang.Character::class.java
        "double" -> jClass = java.lang.Double::class.java
        "float" -> jClass = java.lang.Float::class.java
        "int" -> jClass = java.lang.Integer::class.java
        "long" -> jClass = java.lang.Long::class.java
        "short" -> jClass = java.lang.Short::class.java
        "void" -> jClass = java.lang.Void::class.java
    }

    return jClass as Class<T>
}
