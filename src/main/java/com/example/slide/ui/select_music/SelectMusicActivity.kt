package com.example.slide.ui.select_music

import app.draft.ui.ActionClickListener
import app.ui.dialogs.MultiClickListener
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.impl.mediation.debugger.ui.a.n_2
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import app.music.select.TrimMusicDialog
import app.music.select.loadSongCoroutine
import app.ui.binding.SelectMusicBinding
import com.example.slide.database.entities.Draft
import com.example.slide.ui.select_music.files.AudioFilesFragment
import com.example.slide.ui.select_music.model.Album
import com.example.slide.ui.select_music.model.MusicItem
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R
import home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Music picker, started by the video editor for result 104 with the draft ("EXTRA_DRAFT") the music
 * is for. It scans the device's music (TrackLoader) and shows its lists in content, HomeFragment
 * first; the track chosen is returned as "track".
 */
class SelectMusicActivity : BindingActivity<SelectMusicBinding>() {

    override val config = ScreenConfig({ R.layout.activity_select_music })

    lateinit var draft: Draft

    /** The album, and the artist, whose tracks are shown; cleared when their list is opened again. */
    var selectedAlbum: Album? = null
    var selectedItem: MusicItem? = null

    var audioFilesFragment: AudioFilesFragment? = null

    private val audioPermission
        get() = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO
        else Manifest.permission.READ_EXTERNAL_STORAGE

    override fun createBinding(): SelectMusicBinding {
        val view = layoutInflater.inflate(R.layout.activity_select_music, null, false)
        return SelectMusicBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById(view, R.id.btn_back)!!,
            ViewBindings.findChildViewById(view, R.id.btn_home)!!,
            ViewBindings.findChildViewById(view, R.id.btn_album)!!,
            ViewBindings.findChildViewById(view, R.id.btn_audio_select)!!,
            ViewBindings.findChildViewById(view, R.id.btn_music_child)!!,
            ViewBindings.findChildViewById(view, R.id.btn_files)!!,
            ViewBindings.findChildViewById(view, R.id.content)!!,
        )
    }

    override fun readExtras(extras: Bundle) {
        draft = extras.getParcelable("EXTRA_DRAFT")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("EXTRA_DRAFT", draft)
        super.onSaveInstanceState(outState)
    }

    override fun initState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content, HomeFragment(), null).commit()
        }
    }

    override fun initViews() {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnHome.setOnClickListener(n_2(this, 3))
        binding.btnAlbum.setOnClickListener(d_2(this, 4))
        binding.btnAudioSelect.setOnClickListener(m_2(this, 4))
        binding.btnMusicChild.setOnClickListener(MultiClickListener(this, MultiClickListener.OPEN_CHILD_IN_SELECT_MUSIC))
        binding.btnFiles.setOnClickListener(ActionClickListener(this, 2))
    }

    override fun initData() {
        if (ContextCompat.checkSelfPermission(this, audioPermission) == PackageManager.PERMISSION_GRANTED) {
            scanMusic()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(audioPermission), REQUEST_AUDIO)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_AUDIO && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            scanMusic()
        }
    }

    /** The scan posts ScanStartedEvent and ScanFinishedEvent; the lists refresh on the second. */
    private fun scanMusic() {
        lifecycleScope.launch(Dispatchers.IO) { loadSongCoroutine() }
    }

    override fun releaseResources() {}

    /** A track chosen from a list: one of up to 5 s is returned at once, a longer one is trimmed first. */
    fun pickTrack(track: Track) {
        if (track.duration <= 5000) {
            selectTrack(track)
            return
        }
        val dialog = TrimMusicDialog()
        dialog.arguments = bundleOf("track" to track)
        dialog.show(supportFragmentManager, "TrimMusicDialogFragment")
    }

    /** Returns the track to the video editor and closes the picker. */
    fun selectTrack(track: Track) {
        setResult(Activity.RESULT_OK, Intent().putExtra("track", track))
        finish()
    }

    companion object {
        private const val REQUEST_AUDIO = 31
    }
}
