/*
 * Marks type parameters; the annotation is kept in compiled class files but cannot be seen through
 * reflection.
 */
package app.math

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE_PARAMETER)
annotation class TypeParameterAnnotation
