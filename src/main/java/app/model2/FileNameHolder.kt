/*
 * Holds a single file name as a read-only string.
 */
package app.model2

class FileNameHolder(val fileName: String)
