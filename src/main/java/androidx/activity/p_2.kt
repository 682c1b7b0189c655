/*
 * Forwards each platform back-invoked event to the function a.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

class p_2(@JvmField val a: Function0<Unit>) :
    OnBackInvokedCallback {

    override fun onBackInvoked() {
        a.invoke()
    }
}
