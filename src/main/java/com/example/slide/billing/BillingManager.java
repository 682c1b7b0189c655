/*
 * Connects a billing client, loads SKU details and purchases when setup reports code 0, starts
 * purchase flows and acknowledges purchases. The constructor passes this object into the client
 * and calls c(this); d forwards every purchase update to purchaseUpdates, j calls c(this) again
 * while a() reports false, and f queries in-app SKU details and both purchase types.
 * launchBillingFlow looks the SKU up in skuDetailsList, so it finds nothing until that LiveData
 * holds a list. Once details are found, most failures go to client.e instead of being thrown.
 */
package com.example.slide.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.core.base.billing.AcknowledgePurchaseBlock;
import app.core.base.billing.PurchaseUpdate;
import app.core.base.billing.PurchasesQueryListener;
import app.core.base.billing.SkuDetailsQueryListener;
import app.core.base.lifecycle.LiveEvent;
import app.core.base.util.RunOnMainBlock;
import app.core.base.util.SkuConfig;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import f.q.l_2;
import f.q.t;

import g.a.a.a.a;
import g.a.a.a.b0;
import g.a.a.a.c;
import g.a.a.a.d_2;
import g.a.a.a.e_2;
import g.a.a.a.h_2;
import g.a.a.a.p;
import g.a.a.a.v;
import g.a.a.a.y;
import g.e.b.b.e.e.k_2;
import g.h.a.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import k.j.i_2;

import l.a.i0;
import l.a.w1.m_2;
import l.a.x;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingManager implements l_2, h_2, e_2 {
    public final Context context;
    public c billingClient;
    /**
     * Starts empty and is overwritten with the SKU of each purchase flow that finds matching
     * details, before any check on the client.
     */
    public String selectedSku;
    /**
     * Read by launchBillingFlow to find SkuDetails by SKU; until it holds a list, every launch
     * takes the failure callback.
     */
    public final t<ArrayList<SkuDetails>> skuDetailsList;
    public final LiveEvent<Boolean> acknowledgedState;
    /**
     * Receives one PurchaseUpdate per call to d, carrying the billing result and purchase list as
     * given.
     */
    public final LiveEvent<PurchaseUpdate> purchaseUpdates;

    public BillingManager(final Context context) {

            k.l.b.e_2.e(context, "context");
            this.context = context;
            this.selectedSku = "";
            d_2 a2 = new d_2(null, true, context, this);
            k.l.b.e_2.d(a2, "newBuilder(context)\n    \u2026chases()\n        .build()");
            this.billingClient = a2;
            this.skuDetailsList = new t<>();
            this.acknowledgedState = new LiveEvent<>();
            this.purchaseUpdates = new LiveEvent<>();
            // Called last so that every field is set before the client can call back into d or f.
            this.billingClient.c(this);

    }


    @Override
    public void d(g.a.a.a.g_2 billingResult, List<Purchase> purchases) {
        k.l.b.e_2.e(billingResult, "billingResult");
        // The result code is not checked here, so observers of purchaseUpdates receive failures as
        // well as successes.
        this.purchaseUpdates.i(new PurchaseUpdate(billingResult, purchases));
    }

    @Override
    public void j() {
        c cVar = this.billingClient;
        // Calls c(this) only when a() reports false, the same call the constructor makes, so a
        // repeated j does nothing while a() is true.
        if (!cVar.a()) {
            cVar.c(this);
        }
    }

    @Override
    public void f(g.a.a.a.g_2 billingResult) {
        k.l.b.e_2.e(billingResult, "billingResult");

        // Any code other than 0 skips all queries, and nothing here retries them.
        if (billingResult.a == 0) {
            ArrayList myPurchasesList = new ArrayList<>();
            SkuConfig config = SkuConfig.INSTANCE;
            // Copies the configured SKU lists so the request does not share the SkuConfig
            // collections.
            ArrayList inAppSkuList = new ArrayList<>(SkuConfig.inAppSkus);
            g.a.a.a.i_2 inAppParams = new g.a.a.a.i_2();
            inAppParams.a = "inapp";
            inAppParams.b = inAppSkuList;
            k.l.b.e_2.d(inAppParams, "newBuilder().setSkusList\u2026\n                .build()");
            ArrayList subsSkuList = new ArrayList<>(SkuConfig.subscriptionSkus);
            g.a.a.a.i_2 subsParams = new g.a.a.a.i_2();
            subsParams.a = "subs";
            subsParams.b = subsSkuList;
            k.l.b.e_2.d(subsParams, "newBuilder().setSkusList\u2026\n                .build()");
            // subsParams and the shared myPurchasesList are handed to SkuDetailsQueryListener
            // rather than used here, so any subscription details request depends on that listener.
            this.billingClient.b(inAppParams, new SkuDetailsQueryListener(this, subsParams, myPurchasesList));
            // In-app purchases are requested before subscriptions, and each call reports to its
            // own PurchasesQueryListener.
            this.queryPurchases(false);
            this.queryPurchases(true);
        }



    }

    /**
     * Chooses the type string "subs" or "inapp" from the flag and gives the listener an error with
     * an empty list in three failing cases; otherwise the result comes from the scheduled
     * g.a.a.a.k_2 work.
     */
    public final void queryPurchases(boolean forSubscription) {
        String skuType;
        if (forSubscription) {
            skuType = "subs";
        } else {
            skuType = "inapp";
        }
        c cVar = this.billingClient;
        PurchasesQueryListener listener = new PurchasesQueryListener(forSubscription, this);
        d_2 client = (d_2) cVar;
        // Not connected, no type or no task scheduled: report the failure with an empty result.
        if (!client.a()) {
            g.a.a.a.g_2 disconnected = p.l;
            g.e.b.b.e.e.m_2<Object> emptyList = k_2.f;
            listener.a(disconnected, g.e.b.b.e.e.l_2.h);
        } else if (TextUtils.isEmpty(skuType)) {
            g.e.b.b.e.e.a.f("BillingClient", "Please provide a valid SKU type.");
            g.a.a.a.g_2 invalidType = p.f;
            g.e.b.b.e.e.m_2<Object> emptyList = k_2.f;
            listener.a(invalidType, g.e.b.b.e.e.l_2.h);
        } else if (client.g(new g.a.a.a.k_2(client, skuType, listener), 30000L, new y(listener), client.d()) == null) {
            g.a.a.a.g_2 failure = client.f();
            g.e.b.b.e.e.m_2<Object> emptyList = k_2.f;
            listener.a(failure, g.e.b.b.e.e.l_2.h);
        }
    }

    /**
     * Sends true to onExecutePurchaseFailed only when no SkuDetails with that SKU is found; once
     * details are found, problems go to client.e or throw IllegalArgumentException, and the
     * callback is not used.
     */
    public final void launchBillingFlow(Activity activity, String sku, k.l.a.l_2<? super Boolean, k.h_2> onExecutePurchaseFailed) {
        k.l.b.e_2.e(activity, "activity");
        k.l.b.e_2.e(sku, "sku");
        k.l.b.e_2.e(onExecutePurchaseFailed, "onExecutePurchaseFailed");
        Object value = this.skuDetailsList.e;
        // A stored value equal to LiveData.k_3 is treated the same as no list.
        ArrayList<SkuDetails> it = (ArrayList<SkuDetails>) (value == LiveData.k_3 ? null : value);
        SkuDetails skuDetails = null;

        if (it != null) {
            Iterator iterator = it.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object skuToMatch = iterator.next();
                // The first element whose a() equals sku wins, and later duplicates are ignored.
                if (k.l.b.e_2.a(sku, ((SkuDetails) skuToMatch).a())) {
                    Object element = skuToMatch;
                    skuDetails = (SkuDetails) element;
                    break;
                }
            }
        }

        if (skuDetails != null) {
            String skuToMatch2 = skuDetails.a();
            k.l.b.e_2.d(skuToMatch2, "skuDetails.sku");
            this.selectedSku = skuToMatch2;
            // The flow is built from exactly this one SkuDetails, so the multi-item checks below
            // apply only when more are added.
            ArrayList<SkuDetails> list = new ArrayList<SkuDetails>();
            list.add(skuDetails);
            // Validation of the flow parameters before they are built.
            if (list.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            int size = list.size();
            for (int index = 0; index < size; index++) {
                if (list.get(index) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            if (list.size() > 1) {
                SkuDetails first = list.get(0);
                String firstType = first.b();
                int typeCount = list.size();
                for (int index = 0; index < typeCount; index++) {
                    SkuDetails other = list.get(index);
                    // SKUs of type play_pass_subs are exempt from both the type and the package
                    // checks; for example subs and inapp together throw, but play_pass_subs with
                    // inapp does not.
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                            && !firstType.equals(other.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = first.c();
                int packageCount = list.size();
                for (int index = 0; index < packageCount; index++) {
                    SkuDetails other = list.get(index);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                            && !firstPackage.equals(other.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            g.a.a.a.f_2 flowParams = new g.a.a.a.f_2();
            // A non-empty package name from c() turns this flag on, which later requires client.j
            // or the flow ends with p.g.
            flowParams.a = !list.get(0).c().isEmpty();
            flowParams.b = null;
            flowParams.d = null;
            flowParams.c = null;
            flowParams.e = 0;
            flowParams.f = list;
            flowParams.g = false;
            k.l.b.e_2.d(flowParams, "newBuilder().setSkuDetails(skuDetails).build()");
            d_2 client = (d_2) this.billingClient;
            // Each early exit below reports through client.e and starts no activity.
            if (!client.a()) {
                client.e(p.l);
            } else {
                ArrayList<SkuDetails> skus = new ArrayList<>();
                skus.addAll(flowParams.f);
                SkuDetails details = skus.get(0);
                String skuType = details.b();
                // Checks run in the order subscriptions, extra params, multi-item, so only the
                // first unsupported feature is reported.
                if (skuType.equals("subs") && !client.h) {
                    g.e.b.b.e.e.a.f("BillingClient", "Current client doesn't support subscriptions.");
                    client.e(p.n);
                } else if ((flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a)
                        && !client.j) {
                    g.e.b.b.e.e.a.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                    client.e(p.g);
                } else if (skus.size() > 1 && !client.o) {
                    g.e.b.b.e.e.a.f("BillingClient", "Current client doesn't support multi-item purchases.");
                    client.e(p.o);
                } else {
                    // Joins each SkuDetails' string form with ", " between entries; for example
                    // two SKUs give "X, Y" with no trailing separator. The text is used only in
                    // log messages.
                    String skuList = "";
                    for (int index = 0; index < skus.size(); index++) {
                        String prefix = String.valueOf(skuList);
                        String entry = String.valueOf(skus.get(index));
                        skuList = new StringBuilder(prefix.length() + entry.length())
                                .append(prefix).append(entry).toString();
                        if (index < skus.size() - 1) {
                            skuList = String.valueOf(skuList).concat(", ");
                        }
                    }
                    int listLength = String.valueOf(skuList).length();
                    int typeLength = skuType.length();
                    // Capacity 41 is the length of the two fixed parts: 28 for "Constructing buy
                    // intent for " plus 13 for ", item type: ".
                    g.e.b.b.e.e.a.e("BillingClient",
                            new StringBuilder(listLength + 41 + typeLength).append("Constructing buy intent for ")
                            .append(skuList).append(", item type: ").append(skuType).toString());
                    Future future;
                    // When client.j is false the bundle of extra parameters is skipped, and only
                    // the details and type go to v.
                    if (client.j) {
                        boolean supportsPendingPurchases = client.k;
                        boolean pendingPurchasesEnabled = client.p_2;
                        String libraryVersion = client.b;
                        // Extra parameters sent along with the buy intent request.
                        Bundle bundle = new Bundle();
                        // Later keys are added only for non-empty or non-default values, so a
                        // plain purchase sends few entries besides the version.
                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                        int prorationMode = flowParams.e;
                        if (prorationMode != 0) {
                            bundle.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(flowParams.b)) {
                            bundle.putString("accountId", flowParams.b);
                        }
                        if (!TextUtils.isEmpty(flowParams.d)) {
                            bundle.putString("obfuscatedProfileId", flowParams.d);
                        }
                        if (flowParams.g) {
                            bundle.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                        }
                        if (!TextUtils.isEmpty(flowParams.c)) {
                            bundle.putString("oldSkuPurchaseToken", flowParams.c);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("oldSkuPurchaseId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("paymentsPurchaseParams", null);
                        }
                        // Both client flags must be true for enablePendingPurchases to be sent.
                        if (supportsPendingPurchases && pendingPurchasesEnabled) {
                            bundle.putBoolean("enablePendingPurchases", true);
                        }
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> offerIds = new ArrayList<>();
                        ArrayList<Integer> offerTypes = new ArrayList<>();
                        ArrayList<String> serializedDocIds = new ArrayList<>();
                        int skuCount = skus.size();
                        boolean hasOfferIdTokens = false;
                        boolean hasOfferIds = false;
                        boolean hasOfferTypes = false;
                        boolean hasSerializedDocIds = false;
                        // Every SKU adds one entry to each offer list, empty or zero when absent,
                        // so indexes across the lists stay aligned. Each has* flag decides whether
                        // its whole list is sent.
                        for (int index = 0; index < skuCount; index++) {
                            SkuDetails current = skus.get(index);
                            if (!current.b.optString("skuDetailsToken").isEmpty()) {
                                skuDetailsTokens.add(current.b.optString("skuDetailsToken"));
                            }
                            String originalJson = current.a;
                            String offerIdToken = "";
                            try {
                                // offer_id_token comes from parsing current.a as JSON, unlike the
                                // other values read from current.b; JSON that fails to parse
                                // leaves it empty.
                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                            } catch (JSONException ignored) {
                            }
                            String offerId = current.b.optString("offer_id");
                            int offerType = current.b.optInt("offer_type");
                            String serializedDocId = current.b.optString("serializedDocid");
                            offerIdTokens.add(offerIdToken);
                            hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                            offerIds.add(offerId);
                            hasOfferIds |= !TextUtils.isEmpty(offerId);
                            offerTypes.add(Integer.valueOf(offerType));
                            hasOfferTypes |= offerType != 0;
                            hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocId);
                            serializedDocIds.add(serializedDocId);
                        }
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (hasOfferIdTokens) {
                            // Offer tokens need client.m; without it the whole launch stops with
                            // p.h and no log line.
                            if (!client.m) {
                                client.e(p.h);
                                return;
                            }
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        }
                        if (hasOfferIds) {
                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                        }
                        if (hasOfferTypes) {
                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                        }
                        if (hasSerializedDocIds) {
                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                        }
                        boolean hasSkuPackageName;
                        if (!TextUtils.isEmpty(details.c())) {
                            bundle.putString("skuPackageName", details.c());
                            hasSkuPackageName = true;
                        } else {
                            hasSkuPackageName = false;
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("accountName", null);
                        }
                        if (skus.size() > 1) {
                            // Index 0 is the main SKU, which is passed to the request directly, so
                            // only indexes 1 and up are listed here, with their types at matching
                            // positions.
                            ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                            for (int index = 1; index < skus.size(); index++) {
                                additionalSkus.add(skus.get(index).a());
                                additionalSkuTypes.add(skus.get(index).b());
                            }
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                        // The proxy name and its installed version are sent only when the
                        // launching activity's intent carries PROXY_PACKAGE; a package that is not
                        // installed is sent with the version text "package not found".
                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                            bundle.putString("proxyPackage", proxyPackage);
                            try {
                                bundle.putString("proxyPackageVersion",
                                        client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException notFound) {
                                bundle.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        int apiVersion;
                        // Example: client.n true with a package name present gives 15; otherwise
                        // client.k gives 9; otherwise g decides, and because flowParams.g was set
                        // false above this yields 6.
                        if (client.n && hasSkuPackageName) {
                            apiVersion = 15;
                        } else if (client.k) {
                            apiVersion = 9;
                        } else {
                            apiVersion = flowParams.g ? 7 : 6;
                        }
                        // Scheduled with 5000 and client.c and no third argument, unlike
                        // queryPurchases.
                        future = client.g(new b0(client, apiVersion, details, skuType, flowParams, bundle), 5000L, null, client.c);
                    } else {
                        future = client.g(new v(client, details, skuType), 5000L, null, client.c);
                    }
                    try {
                        // Waits at most 5000 ms; the returned bundle carries both the response
                        // code read below and the BUY_INTENT pending intent.
                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = g.e.b.b.e.e.a.a(buyIntentBundle, "BillingClient");
                        g.e.b.b.e.e.a.d(buyIntentBundle, "BillingClient");
                        // A non-zero code becomes a new result with only that code set.
                        if (responseCode != 0) {
                            // Capacity 52 is 41 characters of text plus 11, the length of the
                            // longest int, -2147483648.
                            g.e.b.b.e.e.a.f("BillingClient",
                                    new StringBuilder(52).append("Unable to buy item, Error response code: ")
                                    .append(responseCode).toString());
                            g.a.a.a.g_2 errorResult = new g.a.a.a.g_2();
                            errorResult.a = responseCode;
                            client.e(errorResult);
                            return;
                        }
                        // The PendingIntent goes into extra BUY_INTENT, and ProxyBillingActivity
                        // is started from the caller's activity.
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException timeout) {
                        int skuListLength = String.valueOf(skuList).length();
                        // Capacity 68 is 50 characters before the SKU list plus 18 for "; try to
                        // reconnect"; timeouts and cancellations report p.m.
                        g.e.b.b.e.e.a.f("BillingClient",
                                new StringBuilder(skuListLength + 68)
                                .append("Time out while launching billing flow: ; for sku: ").append(skuList)
                                .append("; try to reconnect").toString());
                        client.e(p.m);
                        return;
                    } catch (Exception exception) {
                        int skuListLength = String.valueOf(skuList).length();
                        // Same layout as the timeout message with one more character, giving 69;
                        // any other failure reports p.l.
                        g.e.b.b.e.e.a.f("BillingClient",
                                new StringBuilder(skuListLength + 69)
                                .append("Exception while launching billing flow: ; for sku: ").append(skuList)
                                .append("; try to reconnect").toString());
                        client.e(p.l);
                        return;
                    }
                    g.a.a.a.g_2 okResult = p.k;
                }
            }
        } else {
            // The failure callback runs through f_2.E with RunOnMainBlock, so
            // onExecutePurchaseFailed is invoked from that launched block and not within this
            // call.
            PurchaseFailedCallback callback = new PurchaseFailedCallback(onExecutePurchaseFailed);
            k.l.b.e_2.e(callback, "onExeCute");
            x dispatcher = i0.a;
            f_2.E(f_2.a(m_2.c), null, null, new RunOnMainBlock(callback, null), 3, null);
        }

    }

    /**
     * Resumes with the purchase itself, either at once or from AcknowledgePurchaseBlock, and
     * returns continuation.a(). While acknowledgement is pending that value is the
     * COROUTINE_SUSPENDED marker, which callers must treat as suspension.
     */
    public static final Object acknowledgePurchase(BillingManager manager, Purchase purchases, k.j.d_2 completion) {
        Objects.requireNonNull(manager);
        i_2 continuation = new i_2<>(f_2.A(completion));
        // A missing acknowledged key defaults to true, so such purchases are never sent for
        // acknowledgement.
        if (purchases.c.optBoolean("acknowledged", true)) {

            continuation.e(purchases);

        } else {

            a.a_2 params = new a.a_2();
            JSONObject json = purchases.c;
            // The token key is preferred, with purchaseToken used when it is absent.
            params.a = json.optString("token", json.optString("purchaseToken"));
            k.l.b.e_2.d(params, "newBuilder()\n           \u2026n(purchase.purchaseToken)");
            // In this branch, resuming the continuation is left to the launched block, which also
            // receives the manager, params and purchase.
            f_2.E(f_2.a(i0.b_3), null, null, new AcknowledgePurchaseBlock(manager, params, continuation, purchases, null), 3, null);

        }

        Object result = continuation.a();
        k.j.j.a a1 = k.j.j.a.COROUTINE_SUSPENDED;
        // Only the frame check runs here; the marker itself is still returned.
        if (result == a1) {
            k.l.b.e_2.e(completion, "frame");
        }

        return result;
    }

}
