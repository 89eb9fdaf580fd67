package app.classext

import kotlin.reflect.jvm.internal.impl.name.f_2

interface ClassResolver {
    /**
     * A null result means no class was found for classId.
     */
    fun findClass(classId: kotlin.reflect.jvm.internal.impl.name.b_2): kotlin.reflect.jvm.internal.impl.descriptors.d_2?
    fun getClasses(packageName: kotlin.reflect.jvm.internal.impl.name.c_2): Collection<kotlin.reflect.jvm.internal.impl.descriptors.d_2>
    fun containsClassifier(packageName: kotlin.reflect.jvm.internal.impl.name.c_2, name: f_2): Boolean
}
