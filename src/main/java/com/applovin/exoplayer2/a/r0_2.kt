package com.applovin.exoplayer2.a

import android.app.Activity
import com.applovin.exoplayer2.am
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.ads.ConsentFormDismissListener
import app.ads.ConsentManager

class r0_2(
  val activity: Any,
  val kind: Int,
  val listener: Any
) : com.applovin.exoplayer2.l.p_2.a_2, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun invoke(o: Any?) {
        val kind = this.kind
        val listener = this.listener
        val activity = this.activity
        // kind selects which event is forwarded to the listener.
        when (kind) {
            // When kind is 0, listener is cast to Exception. Any other kind casts it to am, so
            // kind and listener type must match.
            0 -> {
                a_2.U(
                  activity as b_2.a_2,
                  listener as Exception,
                  o as b_2
                )
                return
            }

            else -> {
                a_2.k(
                  activity as b_2.a_2,
                  listener as am,
                  o as b_2
                )
                return
            }
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        // The form is shown only if the consent SDK requires one. On dismissal, control passes to
        // the listener, which must be a ConsentGatherListener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
          activity as Activity,
          ConsentFormDismissListener(
            listener as ConsentManager.ConsentGatherListener
          )
        )
    }
}
