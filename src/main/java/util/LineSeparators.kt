/*
 * Exposes the JVM's platform line separator as a static Java field.
 */
package util

object LineSeparators {
    @JvmField
    val lineSeparator: String = System.getProperty("line.separator")
}
