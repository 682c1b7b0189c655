/*
 * Static helpers, exposed to Java through @JvmStatic. One returns a lifecycle owner's coroutine
 * scope. One walks a Context's wrapper chain to its Application. One finds a Cursor column index,
 * throwing when every lookup strategy fails.
 */
package app.util

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Shared helpers.
 */
open class AppUtils {
    companion object {
        @JvmStatic
        fun getLifecycleScope(lifecycleOwner: LifecycleOwner): LifecycleCoroutineScope = lifecycleOwner.lifecycleScope

        @JvmStatic
        fun getApplication(context: Context): Application {
            if (context is Application) {
                return context
            }

            var current: Context? = context
            // The loop ends when a base context is null or not a ContextWrapper, so a chain with
            // no Application falls through to the exception.
            while (current is ContextWrapper) {
                val nextContext = current.baseContext
                if (nextContext is Application) {
                    return nextContext
                }
                current = nextContext
            }

            throw java.lang.IllegalStateException(
                "Could not find an Application in the given context: " + context,
            )
        }

        @JvmStatic
        fun getColumnIndexOrThrow(
            cursor: Cursor,
            name: String,
        ): Int {
            var columnIndex = cursor.getColumnIndex(name)
            if (columnIndex >= 0) return columnIndex

            // Falls back to the backtick-quoted form, so a lookup for id also matches a column
            // reported as `id`.
            columnIndex = cursor.getColumnIndex("`$name`")
            if (columnIndex >= 0) return columnIndex

            // Older SQLite versions may report columns prefixed with their table name
            if (Build.VERSION.SDK_INT <= 25) {
                var targetIndex = -1
                if (name.isNotEmpty()) {
                    val columnNames = cursor.columnNames
                    val dottedName = ".$name"
                    val dottedQuotedName = ".$name`"

                    // targetIndex is incremented before each check, so it equals the position of
                    // columnName. For columns [user.id, name] and name id, the first entry matches
                    // and 0 is returned.
                    for (columnName in columnNames) {
                        targetIndex = targetIndex + 1
                        // The length check requires a dot plus at least one character before name,
                        // so .id alone is rejected. The quoted form must start with a backtick.
                        if (columnName.length >= name.length + 2 &&
                            (
                                columnName.endsWith(dottedName) ||
                                    (
                                        columnName[0] == '`' &&
                                            columnName.endsWith(dottedQuotedName)
                                    )
                            )
                        ) {
                            return targetIndex
                        }
                    }
                }
            }

            // Column names are read only for the error message. If reading them fails, the message
            // says unknown rather than raising a different exception.
            val colNames =
                try {
                    val columnNames = cursor.columnNames
                    columnNames.joinToString()
                } catch (e: Exception) {
                    Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                    "unknown"
                }

            throw IllegalArgumentException(
                "column '" + name + "' does not exist. Available columns: " + colNames,
            )
        }
    }
}
