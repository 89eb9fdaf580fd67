package app.classext

import kotlin.reflect.jvm.internal.impl.descriptors.q0_2

interface FunctionFilter {
    fun accept(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2, functionDescriptor: q0_2): Boolean

    /**
     * Keeps every function regardless of class.
     */
    object AcceptAllFunctionFilter : FunctionFilter {
        override fun accept(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2, functionDescriptor: q0_2) = true
    }

    object NonPlatformFunctionFilter : FunctionFilter {
        override fun accept(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2, functionDescriptor: q0_2): Boolean {
            // A function passes only when annotations.h(PLATFORM_DEPENDENT_ID) is false.
            return !functionDescriptor.annotations.h(PlatformDependentHolder.PLATFORM_DEPENDENT_ID)
        }
    }
}
