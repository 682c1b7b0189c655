/*
 * After consent information is updated, the platform is asked to load and show the consent form if
 * one is required. The stored listener is wrapped so it hears when that form is dismissed.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.ads.ConsentFormDismissListener
import app.ads.ConsentManager

class r0_2(
  val activity: Any,
  val kind: Int,
  val listener: Any
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        // The activity and listener are cast only here, so a wrong type fails at callback time
        // rather than at construction.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
          activity as Activity,
          ConsentFormDismissListener(
            listener as ConsentManager.ConsentGatherListener
          )
        )
    }
}
