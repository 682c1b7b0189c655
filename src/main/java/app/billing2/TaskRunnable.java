/*
 * Runs one of five jobs, chosen by a type code, over two untyped object slots. Type 0 logs a
 * billing event and answers a product-details listener with an empty list. Type 1 has a provider
 * load values into a target's AtomicReference. Type 2 prepares a store and updates or replaces the
 * record for a request's key. Type 3 stores a new email on a session and may reset it; any other
 * type resolves a setting into an AtomicReference and wakes a thread waiting on it.
 */
package app.billing2;

import com.android.billingclient.api.f_2;

import db.BillingEvents;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import measurement.Container;
import measurement.Flags;
import measurement.Owner;
import measurement.Record;
import measurement.Request;
import measurement.Session;
import measurement.Store;
import measurement.Wrapper;

import shared.Provider;
import shared.Target;

import util.Checks;

public final class TaskRunnable implements Runnable {

    /**
     * Values 0 to 3 have their own cases; every other value takes the default branch.
     */
    public final int type;

    public final Object instance0;

    public final Object instance1;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.android.billingclient.api.a_2 billingClientImpl = (com.android.billingclient.api.a_2) this.instance0;
                com.applovin.exoplayer2.a.g0_2 productDetailsResponseListener = (com.applovin.exoplayer2.a.g0_2) this.instance1;
                billingClientImpl.g.log(BillingEvents.buildEvent(24, 7, f_2.k));
                // A new empty list is passed, so the listener always receives no products.
                productDetailsResponseListener.c(f_2.k, new ArrayList<>());
                return;
            case 1:
                final Target target = (Target) this.instance0;
                final Provider provider = (Provider) this.instance1;
                AtomicReference reference = target.reference;
                // The lambda writes each value the provider delivers into the shared reference, so
                // a later delivery overwrites an earlier one.
                provider.load(value -> reference.set(value), com.google.android.gms.internal.ads.z_2.t);
                return;
            case 2:
                Owner owner = (Owner) this.instance1;
                // The store is prepared before either lookup, whichever branch follows.
                owner.store.prepare();
                Request request = (Request) this.instance0;
                // Null content selects update and non-null content selects replace; in both, a key
                // with no record writes nothing.
                if (request.data.getContent() == null) {
                    Store store = owner.store;
                    Checks.validate(request.key);
                    Record record = store.find(request.key);
                    if (record != null) {
                        store.update(request, record);
                    }
                } else {
                    Store store = owner.store;
                    Checks.validate(request.key);
                    Record record = store.find(request.key);
                    if (record != null) {
                        store.replace(request, record);
                    }
                }
                return;
            case 3:
                Session session = ((Container) ((Wrapper) this.instance0).host).getSession();
                String value = (String) this.instance1;
                String email = session.email;
                // Reset only when a different non-null value was stored before.
                boolean changed = !(email == null || email.equals(value));
                session.email = value;
                if (changed) {
                    ((Container) ((Wrapper) this.instance0).host).getSession().reset();
                    return;
                }
                return;
            default:
                Wrapper iterableApi;
                // Holding the reference's monitor is required for notify; the notify sits in
                // finally so a waiter wakes even when resolve throws and the reference stays
                // unchanged.
                synchronized ((AtomicReference) this.instance0) {
                    try {
                        iterableApi = (Wrapper) this.instance1;
                        ((AtomicReference) this.instance0).set(
                                ((Container) iterableApi.host).settings.resolve(((Container) iterableApi.host).getSession().getId(), Flags.LOOKUP)
                        );
                    } finally {
                        ((AtomicReference) this.instance0).notify();
                    }
                }
        }
    }

    /**
     * Puts the first object into instance0.
     */
    public TaskRunnable(Object obj, int type, Object obj2) {
        this.type = type;
        this.instance0 = obj;
        this.instance1 = obj2;
    }

    /**
     * Puts the first object into instance1 and the second into instance0, so callers choose a slot
     * layout by argument order.
     */
    public TaskRunnable(Object obj, Object obj2, int type) {
        this.type = type;
        this.instance1 = obj;
        this.instance0 = obj2;
    }
}
