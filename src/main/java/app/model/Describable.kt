/*
 * Contract for types that expose a text description, which LabeledItem.describe reads.
 */
package app.model

interface Describable {
    val description: String
}
