/*
 * Contract for locating class descriptors: one by class id (null when absent), all classes in a
 * package, or whether a package holds a named classifier.
 */
package app.classext

import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassResolver {
    fun findClass(classId: kotlin.reflect.jvm.internal.impl.name.ClassId): kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor?
    fun getClasses(packageName: kotlin.reflect.jvm.internal.impl.name.FqName): Collection<kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor>
    fun containsClassifier(packageName: kotlin.reflect.jvm.internal.impl.name.FqName, name: Name): Boolean
}
