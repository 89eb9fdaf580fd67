package app.classext

import kotlin.reflect.jvm.internal.impl.descriptors.q0_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.c0_2

/**
 * Supplies members for a class descriptor: function names, functions for one name, type aliases
 * and constructors.
 */
interface ClassMemberProvider {
    fun getFunctionNames(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<f_2>
    fun getFunctions(name: f_2, classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<q0_2>
    fun getTypeAliases(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<c0_2>
    fun getConstructors(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<kotlin.reflect.jvm.internal.impl.descriptors.c_2>

    /**
     * Contributes nothing. Every query returns an empty list, whatever the class or name given.
     */
    object EmptyClassMemberProvider : ClassMemberProvider {
        override fun getFunctionNames(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<f_2> {
            return emptyList()
        }

        override fun getFunctions(name: f_2, classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<q0_2> {
            return emptyList()
        }

        override fun getTypeAliases(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<c0_2> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<kotlin.reflect.jvm.internal.impl.descriptors.c_2> {
            return emptyList()
        }
    }
}
