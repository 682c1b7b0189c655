/*
 * Dialog click handler bound to a draft fragment and one parcelled draft. The deletion job runs as
 * a coroutine in the fragment's lifecycleScope, so it is cancelled if the fragment's lifecycle is
 * destroyed first.
 */
package com.applovin.impl.privacy.a

import android.content.DialogInterface
import android.os.Parcelable

import app.studio.DeleteDraftJob
import app.studio.DraftFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.example.slide.database.entities.Draft

class k_2(val target: Any?, val parcelable: Parcelable?, val kind: Int) : DialogInterface.OnClickListener {

    /**
     * Deletes the draft whatever button was pressed.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The when has only an else branch, so kind never changes the outcome.
        when (kind) {
            else -> {
                val fragment = target as DraftFragment
                val draft = parcelable as Draft
                fragment.lifecycleScope.launch { DeleteDraftJob(draft, fragment).run() }
            }
        }

    }
}
