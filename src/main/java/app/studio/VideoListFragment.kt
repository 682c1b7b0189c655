/*
 * Shows the saved videos in a three-column grid and handles sharing, renaming and deleting each
 * one. reloadVideos reads media store ids from the local video database, then queries the media
 * store for those ids plus rows with a fixed artist value. It drops rows whose file is gone and
 * replaces the adapter's data. Renaming goes through a dialog whose OK button is handled by
 * RenameVideoClickListener. Deleting uses a system delete request on Android 11 and later, or
 * DeleteVideoDialog on earlier versions. An approved delete request, a VideoDeletedEvent, a direct
 * delete or a successful rename each lead back to reloadVideos.
 */
package app.studio

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.base.ScreenConfig
import app.ui.binding.RecentPanelBinding
import app.ui.listener.ClickListener
import app.util.DraftFiles
import com.example.slide.ui.video.video_share.ShareVideoActivity
import com.slideshow.photomusic.videomaker.R
import data.VideoDbHelper
import androidx.viewbinding.ViewBindings
import java.io.File
import java.util.Collections
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoListFragment : BindingFragment<RecentPanelBinding>() {
    /**
     * Created in onCreate, before onViewCreated calls reloadVideos, which writes into its list.
     */
    private lateinit var adapter: VideoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three lambdas are, in order, the share, rename and delete actions the adapter is
        // built with.
        adapter = VideoAdapter({
            val context: Context = requireContext()
            val intent = android.content.Intent(context, ShareVideoActivity::class.java)
            intent.putExtra(ShareVideoActivity.EXTRA_VIDEO, it)
            startActivity(intent)
        }, {
            val dialogView = layoutInflater.inflate(R.layout.dialog_rename_video, null, false)
            val dialog = AlertDialog.Builder(requireContext())
                    .setView(dialogView)
                    .setTitle(R.string.rename_video)
                    .setPositiveButton(R.string.ok, DialogOkListener(0))
                    .setNegativeButton(R.string.cancel, DialogCancelListener(0))
                    .create()
            val nameInput: EditText = dialogView.findViewById(R.id.edt_name)
            // Prefilled with the current name, so pressing OK without editing just closes the
            // dialog through the unchanged-name check.
            nameInput.setText(it.name)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            // Buttons exist only after show(). Replacing the positive listener stops the automatic
            // dismiss, so RenameVideoClickListener decides when to close.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(RenameVideoClickListener(nameInput, it, dialog, this))
        }, {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // A single-item list, so the permission loop below checks only this video's uri.
                val uris = ArrayList<Uri>().also { uris ->
                    uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.id))
                }
                requireContext().contentResolver.run {
                    val list = ArrayList<Uri>()
                    // Only ask the user about uris this app may not write to
                    for (uri2 in uris) {
                        // Outside a binder call these return this process's own pid and uid, so
                        // the check asks whether the app itself may write the uri.
                        if (requireContext().checkUriPermission(
                                uri2,
                                Binder.getCallingPid(),
                                Binder.getCallingUid(),
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            ) != PackageManager.PERMISSION_GRANTED) {
                            list.add(uri2)
                        }
                    }
                    // With nothing to ask the user about (the app's own video), no request is made.
                    if (list.isEmpty()) null else MediaStore.createDeleteRequest(this, list)
                }?.apply {
                    // Request code 11 is matched in onActivityResult, which reloads only when the
                    // user approves.
                    startIntentSenderForResult(intentSender, 11, null, 0, 0, 0, null)
                } ?: if (DraftFiles.deleteVideo(requireContext(), it.id)) {
                    // Deleted as the delete dialog does, then the list reloads.
                    Toast.makeText(requireContext(), R.string.video_deleted, Toast.LENGTH_SHORT).show()
                    reloadVideos()
                } else {
                    Toast.makeText(requireContext(), R.string.msg_cant_delete, Toast.LENGTH_SHORT).show()
                }
            } else {
                // The video is handed over through DeleteVideoDialog's shared video field, so it
                // must be set before show.
                DeleteVideoDialog.video = it
                DeleteVideoDialog().show(childFragmentManager, "RemoveVideoDialogFragment")
            }
        })
    }

    /**
     * Delivered on the main thread, so reloadVideos may touch views; other VideoEvent types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoEvent(event: VideoEvent) {
        if (event is VideoDeletedEvent) {
            reloadVideos()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled request changes nothing, so there is no toast and no reload.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(requireContext(), R.string.video_deleted, Toast.LENGTH_SHORT).show()
                reloadVideos()
            }
        }
    }

    /**
     * Checks the required views in order, updating missingId before each lookup so the exception
     * names the first one that is absent. tv_no_video must exist even though the binding is not
     * given it.
     */
    override fun createBinding(): RecentPanelBinding {
        val view = layoutInflater.inflate(R.layout.fragment_video, null, false)
        var missingId = R.id.btn_create_video
        val createButton = ViewBindings.findChildViewById<View>(view, R.id.btn_create_video) as AppCompatTextView?
        if (createButton != null) {
            missingId = R.id.layout_no_videos
            val noVideosLayout = ViewBindings.findChildViewById<View>(view, R.id.layout_no_videos) as ConstraintLayout?
            if (noVideosLayout != null) {
                missingId = R.id.rv_videos
                val videoList = ViewBindings.findChildViewById<View>(view, R.id.rv_videos) as RecyclerView?
                if (videoList != null) {
                    missingId = R.id.tv_no_video
                    if (ViewBindings.findChildViewById<View>(view, R.id.tv_no_video) as AppCompatTextView? != null) {
                        return RecentPanelBinding(view as ConstraintLayout, createButton, noVideosLayout, videoList)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun releaseResources() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data is already in the adapter when the adapter is attached below, so the grid shows
        // it on the first layout.
        reloadVideos()
        (binding as RecentPanelBinding).list.layoutManager = GridLayoutManager(requireContext(), 3)
        (binding as RecentPanelBinding).list.adapter = adapter
        (binding as RecentPanelBinding).titleText.setOnClickListener(ClickListener(this, 1))
    }

    override val config: ScreenConfig
        get() : ScreenConfig = ScreenConfig(
        { R.layout.fragment_video },
        { true }
    )

    /**
     * Runs synchronously on the calling thread, doing both a database query and a media store
     * query.
     */
    fun reloadVideos() {
        val context = requireContext()
        val videos = ArrayList<VideoItem>()
        val projection = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME)
        val videoDbHelper = VideoDbHelper.getInstance(context)
        Log.d("VideoStore", "getList: ")
        // Media store ids of videos recorded in the local database
        val list = ArrayList<String?>()
        val selectQuery = "SELECT * FROM " + videoDbHelper.tableName + " ORDER BY id ASC"
        // Opens the helper's database and stores it on the helper; it is closed again once the ids
        // are read.
        videoDbHelper.database = videoDbHelper.writableDatabase
        val cursor = videoDbHelper.database.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                val id =cursor.getLong(cursor.getColumnIndex("video_id"))
                list.add("" + id)
                Log.d("VideoStore", "list id: $id")
            } while (cursor.moveToNext())
        }
        cursor.close()
        videoDbHelper.database.close()


        // With no stored ids, only the artist filter applies, which avoids an empty IN clause.
        val cur: Cursor? = if (list.isEmpty()) {
            context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "artist = 'Example Works'", null, "datetaken ASC")
        } else {
            // Builds one placeholder per id. For example, ids 5 and 9 give _id IN (?,?) with
            // arguments [artist value, 5, 9]. The artist value comes first to match the artist = ?
            // placeholder.
            val format = String.format(Locale.US, "_id IN (%s)", TextUtils.join(",", Collections.nCopies(list.size, "?")))
            val tab = Array(list.size + 1) { if (it == 0) "Example Works" else list[it - 1] }
            context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "artist = ? OR $format", tab, "datetaken ASC")
        }

        if (cur != null && cur.moveToFirst()) {
            do {
               // Columns are read by their position in the projection: 0 is DATA, 1 is _ID, 3 is
               // DURATION and 4 is TITLE. Columns 2, 5 and 6 are read and discarded.
               val path = cur.getString(0)
                val id = cur.getLong(1)
                cur.getString(2)
                val duration = cur.getLong(3)
                val name = cur.getString(4)
                cur.getLong(5)
                cur.getString(6)
                // Media store rows can outlive their files, so only videos still on disk are
                // listed.
                if (File(path).exists()) {
                    videos.add(VideoItem(path, name, id, duration))
                }
            } while (cur.moveToNext())
        }
        cur?.close()
        if (videos.isEmpty()) {
            (binding as RecentPanelBinding).contentLayout.visibility = View.VISIBLE
        } else {
            (binding as RecentPanelBinding).contentLayout.visibility = View.GONE
        }
        // The adapter's list is replaced in place, since the adapter exposes it as a val.
        // notifyDataSetChanged then redraws every tile, including the create tile.
        adapter.videos.run {
            clear()
            addAll(videos)
        }
        adapter.notifyDataSetChanged()
    }
}
