/*
 * Stores a Size or SizeF in a bundle under the given key, passing nulls through.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

public fun putSize(bundle: Bundle, key: String, value: Size?) {
    bundle.putSize(key, value)
}

public fun putSizeF(bundle: Bundle, key: String, value: SizeF?) {
    bundle.putSizeF(key, value)
}
