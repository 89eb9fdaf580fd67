/*
 * Joins the segments with slashes, so ["a", "b"] becomes "a/b".
 */
package app.model

fun PathSegments.joinSegments(): String = segments.joinToString(separator = "/")
