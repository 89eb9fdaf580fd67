/*
 * Predicate that decides whether a function descriptor belonging to a class is kept. One
 * ready-made singleton keeps every function; the other drops functions carrying the annotation
 * name held in PlatformDependentHolder.
 */
package app.classext

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface FunctionFilter {
    fun accept(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    object AcceptAllFunctionFilter : FunctionFilter {
        /**
         * Both arguments are ignored, so this filter never rejects a function.
         */
        override fun accept(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) = true
    }

    object NonPlatformFunctionFilter : FunctionFilter {
        override fun accept(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            // A function passes only when annotations.hasAnnotation(PLATFORM_DEPENDENT_ID) is false.
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependentHolder.PLATFORM_DEPENDENT_ID)
        }
    }
}
