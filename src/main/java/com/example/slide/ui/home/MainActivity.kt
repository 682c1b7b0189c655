/*
 * Builds the home screen from activity_main and wires its three buttons: the first shows
 * CreateVideoDialog over this activity, the second starts MyStudioActivity and the third
 * SettingActivity. createBinding builds the QuadViewBinding by hand from the inflated views, and
 * initViews attaches the listeners to those views.
 */
package com.example.slide.ui.home

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.draft.ui.CreateVideoDialog
import com.example.slide.ui.setting.SettingActivity
import app.base.ScreenConfig
import app.model3.PromoItem
import app.ui.binding.QuadViewBinding
import com.example.slide.ui.my_studio.MyStudioActivity
import com.slideshow.photomusic.videomaker.R

/**
 * Home screen: create a video, My Studio and Settings.
 */
class MainActivity : BindingActivity<QuadViewBinding>() {

    override val config = ScreenConfig({ R.layout.activity_main })

    override fun createBinding(): QuadViewBinding {
        // Inflated with no parent. The root must be a LinearLayout and all three button ids must
        // be present, or the cast or a !! throws.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_main, null, false)
        return QuadViewBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.btn_create_video)!!,
            ViewBindings.findChildViewById(view, R.id.btn_my_studio)!!,
            ViewBindings.findChildViewById(view, R.id.btn_setting)!!
        )
    }

    override fun releaseResources() {}

    override fun initViews() {
        // "CreateVideoDialog" is the fragment-manager tag the dialog is shown under.
        binding.firstView.setOnClickListener { CreateVideoDialog().show(supportFragmentManager, "CreateVideoDialog") }
        binding.secondView.setOnClickListener { startActivity(Intent(this, MyStudioActivity::class.java)) }
        binding.thirdView.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
    }

    /** The consent flow has ended: nothing more to wait for on this screen. */
    fun onConsentReady() {}

    /** Opens the promoted app's store page. */
    fun openPromoApp(item: PromoItem) {
        // A null link starts nothing. Otherwise the parsed address goes to the app that handles
        // ACTION_VIEW for it.
        item.link?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }
}
