package com.applovin.impl.mediation.debugger.ui.testmode

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.cutter.VideoStickerDialog
import app.cutter.StickerInVideoFragment
import app.draft.ui.DismissAndStartAction
import app.draft.ui.MissingFileCleanup
import app.draft.ui.MissingImageDialog
import app.editimage.fragments.StickerFragment
import app.editor.callbacks.ApplyBitmapCallback
import com.example.slide.ui.edit_image.EditImageActivity
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// The kind selects which click action this listener performs on its target.
class e_2(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Continue without the missing files: they leave the draft, which then opens in the
            // editor; shown by the editor itself, the dialog only closes.
            1 -> {
                val dialog = target as MissingImageDialog
                dialog.lifecycleScope.launch {
                    MissingFileCleanup(dialog).cleanUp()
                    if (dialog.parentFragment is app.draft.ui.CreateVideoDialog) {
                        val intent = VideoCreateActivity.newIntent(dialog.requireContext(), dialog.draft, 1)
                        InterstitialAdManager.showAd(dialog.requireActivity(), DismissAndStartAction(dialog, intent))
                    } else {
                        dialog.dismiss()
                    }
                }
            }
            // Keep the stickers: they are drawn into the photo, then the tool closes.
            2 -> {
                val activity = (target as StickerFragment).requireActivity() as EditImageActivity
                activity.binding.photoEditor.saveBitmap(ApplyBitmapCallback(Ref.ObjectRef(), activity))
                activity.onBackPressed()
            }
            // Add a sticker to the video.
            else -> {
                val fragment = target as StickerInVideoFragment
                VideoStickerDialog().show(fragment.requireActivity().supportFragmentManager, "VideoStickerDialog")
            }
        }
    }
}
