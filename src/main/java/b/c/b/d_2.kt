/*
 * Copies a collection's elements into an object array, in the manner of Collection.toArray. Both
 * functions size the array from the reported size, then follow the iterator: if it yields more
 * elements the array grows by about half, and if it yields fewer the result is trimmed.
 */
@file:JvmName("d_2")

package b.c.b

/**
 * Shared zero-length result returned for empty collections, so no array is allocated in that case.
 */
private val a: Array<Any?> = arrayOfNulls(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        return a
    } else {
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return a
        } else {
            var result = arrayOfNulls<Any?>(size)
            var index = 0

            while(true) {
                result[index] = iterator.next()
                ++index
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // Grows to about 1.5 times: index 10 gives (30 + 1) ushr 1 = 15. If the
                    // multiplication overflows, q is not above index, so the size is capped at
                    // 2147483645, or OutOfMemoryError is thrown once that cap is reached.
                    val x = index * 3
                    val q = (x + 1) ushr 1
                    val newSize = if (q > index) q else if (index < 2147483645) 2147483645 else throw OutOfMemoryError()
                    result = result.copyOf(newSize)
                } else {
                    if (!iterator.hasNext()) {
                        return result.copyOf(index)
                    }
                }
            }
        }
    }
}

/**
 * Fills tmp when it is large enough, otherwise a new array of tmp's component type; when tmp is
 * used and has room left, the slot after the last element is set to null.
 */
fun a(collection: Collection<*>, tmp: Array<Any?>?): Array<Any?> {
    if (tmp == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (tmp.isNotEmpty()) {
            tmp[0] = null
        }
        return tmp
    } else {
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (tmp.isNotEmpty()) {
                tmp[0] = null
            }
            return tmp
        } else {
            var result = if (size <= tmp.size) tmp else java.lang.reflect.Array.newInstance(tmp.javaClass.getComponentType(), size) as Array<Any?>
            var index = 0

            while(true) {
                result[index] = iterator.next()
                ++index
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    val x = index * 3
                    val q = (x + 1) ushr 1
                    val newSize = if (q > index) q else if (index < 2147483645) 2147483645 else throw OutOfMemoryError()
                    result = result.copyOf(newSize)
                } else {
                    if (!iterator.hasNext()) {
                        if (result === tmp) {
                            tmp[index] = null
                            return tmp
                        }

                        return result.copyOf(index)
                    }
                }
            }
        }
    }
}
