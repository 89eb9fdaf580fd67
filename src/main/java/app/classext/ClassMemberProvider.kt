/*
 * Declares a lookup contract that, given a class descriptor from Kotlin's reflection internals,
 * returns the class's function names, its functions for one name, its type aliases as Kotlin
 * types, and its constructors. The nested object answers every query with an empty list. Callers
 * can therefore pass it wherever a class should contribute no extra members.
 */
package app.classext

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ClassMemberProvider {
    fun getFunctionNames(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor): Collection<Name>
    fun getFunctions(name: Name, classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getTypeAliases(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor): Collection<KotlinType>
    fun getConstructors(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor): Collection<kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor>

    /**
     * Stateless singleton. Each of its four methods ignores its arguments and returns emptyList(),
     * so the result never depends on the class or the name.
     */
    object EmptyClassMemberProvider : ClassMemberProvider {
        override fun getFunctionNames(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor): Collection<Name> {
            return emptyList()
        }

        override fun getFunctions(name: Name, classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor): Collection<SimpleFunctionDescriptor> {
            return emptyList()
        }

        override fun getTypeAliases(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor): Collection<KotlinType> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor): Collection<kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor> {
            return emptyList()
        }
    }
}
