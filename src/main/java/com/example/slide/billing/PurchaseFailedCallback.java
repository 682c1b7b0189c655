/*
 * Adapts a one-argument callback into a no-argument call: b() passes Boolean.TRUE to the stored
 * function and returns h_2.a.
 */
package com.example.slide.billing;

import k.h_2;
import k.l.a.a;
import k.l.a.l_2;
import k.l.b.f_2;

public final class PurchaseFailedCallback extends f_2 implements a {
    public final l_2<Boolean, h_2> onFailure;

    @Override
    public Object b() {
        this.onFailure.g(Boolean.TRUE);
        return h_2.a;
    }

    public PurchaseFailedCallback(l_2<? super Boolean, h_2> onFailure) {
        super(0);
        this.onFailure = (l_2<Boolean, h_2>) onFailure;
    }
}
