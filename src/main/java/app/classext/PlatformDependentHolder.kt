/*
 * Holds the fully qualified annotation name that NonPlatformFunctionFilter checks against.
 */
package app.classext

object PlatformDependentHolder {

    val PLATFORM_DEPENDENT_ID = kotlin.reflect.jvm.internal.impl.name.FqName("kotlin.internal.PlatformDependent")
}
