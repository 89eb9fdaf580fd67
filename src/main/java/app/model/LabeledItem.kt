/*
 * Formats an item as its label, adding the detail description in parentheses only when that
 * description is non-empty, for example "Tea (hot)".
 */
package app.model

abstract class LabeledItem {
    lateinit var label: String
    open lateinit var detail: Describable
    open fun describe(): String = detail.description
    override fun toString(): String =
        describe().let { d -> if (d.isNotEmpty()) "$label ($d)" else label }
}
