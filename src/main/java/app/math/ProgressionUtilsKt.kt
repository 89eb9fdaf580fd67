/*
 * Finds the last value an arithmetic progression actually reaches when it runs from start toward
 * end by step, in Long and Int forms. The sign of step picks the branch. If start is already at or
 * past end under unsigned comparison, end is returned. Otherwise end is pulled back by the gap
 * from the private modulo helpers. A zero step throws IllegalArgumentException.
 */
package app.math

// Operands are treated as unsigned values.
private fun differenceModuloInt(a: Int, b: Int, c: Int): Int =
    (a.toUInt() % c.toUInt()).let { ac ->
        (b.toUInt() % c.toUInt()).let { bc -> (ac - bc).toInt().let { if (ac < bc) it + c else it } }
    }

// Operands are treated as unsigned values.
private fun differenceModuloLong(a: Long, b: Long, c: Long): Long =
    (a.toULong() % c.toULong()).let { ac ->
        (b.toULong() % c.toULong()).let { bc -> (ac - bc).toLong().let { if (ac < bc) it + c else it } }
    }

// start and end are compared as unsigned values.
@SinceKotlin(version = "1.3")
fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long {
    return when {
        step > 0 -> {
            // For example, start 1, end 10 and step 4 give a gap of 10 mod 4 − 1 mod 4 = 1, so the
            // result is 9, the last value of 1, 5, 9.
            if (start.toULong() >= end.toULong()) end else end - differenceModuloLong(end, start, step)
        }
        step < 0 -> {
            // For example, start 10, end 1 and step −4 give a gap of 1, so the result is 2, the
            // last value of 10, 6, 2.
            if (start.toULong() <= end.toULong()) end else end + differenceModuloLong(start, end, -step)
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

// start and end are compared as unsigned values.
@SinceKotlin(version = "1.3")
fun getProgressionLastElementInt(start: Int, end: Int, step: Int): Int {
    return when {
        step > 0 -> {
            if (start.toUInt() >= end.toUInt()) end else end - differenceModuloInt(end, start, step)
        }
        step < 0 -> {
            if (start.toUInt() <= end.toUInt()) end else end + differenceModuloInt(start, end, -step)
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
