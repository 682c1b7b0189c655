package app.billing2

import com.android.billingclient.api.BillingClient

/** The name the restore handler gives Play Billing's client. */
typealias BillingClientWrapper = BillingClient
