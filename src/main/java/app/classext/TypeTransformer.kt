package app.classext

import kotlin.reflect.jvm.internal.impl.types.i0_2

interface TypeTransformer {
    fun transformType(classId: kotlin.reflect.jvm.internal.impl.name.b_2, computedType: i0_2): i0_2

    /**
     * Returns computedType unchanged and ignores classId.
     */
    object IdentityTypeTransformer : TypeTransformer {
        override fun transformType(classId: kotlin.reflect.jvm.internal.impl.name.b_2, computedType: i0_2) = computedType
    }
}
