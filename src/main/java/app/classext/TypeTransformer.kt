/*
 * Hook for rewriting a computed type for a class id; the bundled identity object ignores the id
 * and returns the type unchanged.
 */
package app.classext

import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface TypeTransformer {
    fun transformType(classId: kotlin.reflect.jvm.internal.impl.name.ClassId, computedType: SimpleType): SimpleType

    object IdentityTypeTransformer : TypeTransformer {
        override fun transformType(classId: kotlin.reflect.jvm.internal.impl.name.ClassId, computedType: SimpleType) = computedType
    }
}
