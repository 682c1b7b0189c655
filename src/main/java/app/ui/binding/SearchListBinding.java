/*
 * Holds the views of a list with a search field under a ConstraintLayout root. These are a header
 * and footer view, an edit text, a progress bar, a RecyclerView and a title text. Callers build it
 * once and read fields; no text watcher, loading state or adapter is set here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View headerView;

    @NonNull
    public final View footerView;

    /**
     * This class adds no listener to searchInput, so any reaction to typed text depends entirely
     * on code that uses the binding.
     */
    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleView;

    /**
     * headerView and footerView are both View and come right after root; swapping them compiles
     * and binds each field to the other view.
     */
    public SearchListBinding(@NonNull ConstraintLayout root, @NonNull View headerView,
            @NonNull View footerView, @NonNull AppCompatEditText searchInput,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView titleView) {
        this.root = root;
        this.headerView = headerView;
        this.footerView = footerView;
        this.searchInput = searchInput;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
