package com.applovin.exoplayer2.a

/** What the text tool's shadow list hands a pick to (ShadowAdapter.listener): b the tool, c its settings. */
class y_2(val b: Any, val c: Any)
