/*
 * Adds one throwable to another's suppressed list, handing the pair to the base implementation
 * only when the reflectively read API level is below 19 and otherwise calling
 * Throwable.addSuppressed directly.
 */
package app.exceptions

import platform.PlatformBase

open class SuppressedAdder : PlatformBase() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null level, as on a JVM without android.os.Build, also takes the direct path.
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        @JvmField
        val sdkInt = getSdkInt()

        private fun getSdkInt(): Int? {
            var sdkInt: Int? = null
            try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val field = versionClass.getField("SDK_INT")
                val value = field.get(null)
                if (value is Int) {
                    sdkInt = value
                }
            } catch (_: Throwable) {
            }
            // Zero, negative or non-Int values also become null, so only a positive level can
            // select the base path.
            return if (sdkInt != null && sdkInt > 0) sdkInt else null
        }
    }
}
