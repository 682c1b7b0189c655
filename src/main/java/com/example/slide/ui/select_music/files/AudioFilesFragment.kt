/*
 * Lists the audio files under shared storage. initData walks the storage root off the main thread
 * with findAudioFiles, then hands the sorted list to the adapter and updates the progress bar, the
 * count line and the empty message. The adapter lives as long as the fragment, and initViews
 * attaches it to each new view.
 */
package com.example.slide.ui.select_music.files

import app.ui.dialogs.MultiClickListener
import app.draft.ui.ActionClickListener
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.audio.AudioFormats
import app.base.BindingFragment
import app.base.ScreenConfig
import app.music.files.AudioFilesAdapter
import app.ui.binding.MediaPickerBinding
import com.example.slide.ui.select_music.model.AudioFile
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The audio files found on shared storage by their extension (AudioFormats), also those the media
 * store doesn't list. Back (leftIcon) is app/draft/ui/ActionClickListener type 3 and search
 * (rightIcon) MultiClickListener SEARCH.
 */
class AudioFilesFragment : BindingFragment<MediaPickerBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_audio_files })

    /**
     * Made once per fragment instance, so a recreated view gets the same adapter back in
     * initViews.
     */
    val adapter = AudioFilesAdapter(this)

    override fun createBinding(): MediaPickerBinding {
        val view = layoutInflater.inflate(R.layout.fragment_audio_files, null, false)
        return MediaPickerBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)!!,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_search)!!,
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_files)!!,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_files)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_header_title)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_count)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty)!!,
        )
    }

    override fun initViews() {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.leftIcon.setOnClickListener(ActionClickListener(this, 3))
        binding.rightIcon.setOnClickListener(MultiClickListener(this, MultiClickListener.SEARCH))
    }

    override fun initData() {
        binding.progressBar.visibility = View.VISIBLE
        // Tied to the view's lifecycle: if the view is destroyed during the walk, the coroutine is
        // cancelled and the binding is not touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            // The whole walk runs on the IO dispatcher, because it may visit every directory on
            // storage.
            val files = withContext(Dispatchers.IO) { findAudioFiles(Environment.getExternalStorageDirectory()) }
            adapter.setFiles(files)
            binding.progressBar.visibility = View.GONE
            // The count line shows the number of files found, for example 12, through the
            // song_number_format string.
            binding.subtitleText.text = getString(R.string.song_number_format, files.size)
            // The empty message shows only when nothing was found, and is hidden as soon as at
            // least one file is listed.
            binding.footerText.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** Opens a web address in the browser. */
    fun openUrl(url: String) {
        // The address is parsed as given and handed to whatever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun releaseResources() {}

    /**
     * onEnter is asked only about directories. With root /sdcard, /sdcard/Music/a.MP3 is kept (its
     * extension becomes ".mp3"). /sdcard/.cache/b.mp3 and /sdcard/Android/media/c.mp3 are skipped,
     * but /sdcard/Music/Android/d.mp3 is kept, because only the Android folder directly under root
     * is left out. sortedBy is stable, so two files whose names differ only in case keep their
     * walk order.
     */
    companion object {
        /** Audio files below root, by name; hidden folders and Android/ (other apps' data) are left out. */
        fun findAudioFiles(root: File): List<AudioFile> = root.walkTopDown()
            .onEnter { it == root || !(it.name.startsWith(".") || it.parentFile == root && it.name == "Android") }
            .filter { it.isFile && AudioFormats.supportedExtensions.contains("." + it.extension.lowercase()) }
            .map { AudioFile(it.absolutePath, it.name) }
            .sortedBy { it.name.lowercase() }
            .toList()
    }
}
