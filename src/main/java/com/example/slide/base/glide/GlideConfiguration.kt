/*
 * Declares the app-wide Glide module, adding no custom options or components.
 */
package com.example.slide.base.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule

class GlideConfiguration : AppGlideModule()
