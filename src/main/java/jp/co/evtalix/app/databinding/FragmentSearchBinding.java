package jp.co.evtalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.binding.DeliveryFilterBinding;
import app.ui.binding.EmptyViewBinding;
import app.ui.binding.SearchEmptyBinding;
import jp.co.evtalix.app.ui.search.FragmentSearchBindingInflater;
import jp.co.evtalix.app.ui.view.SearchEditText;

/**
 * Binds fragment_search: the search field with its back button, the history, suggestion,
 * associative-word and result lists with the groups that switch between them, the delivery time and
 * filter bar, and the two empty views.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final RecyclerView associativeWordsSearchResult;

  @NonNull public final ImageView back;

  @NonNull public final FloatingActionButton backToTop;

  // The clear-search-history link.
  @NonNull public final TextView textView;

  // The delivery time and filter bar.
  @NonNull public final DeliveryFilterBinding searchBarBinding;

  // Shown when the active filters leave no result.
  @NonNull public final EmptyViewBinding stateView;

  @NonNull public final View placeHolderView;

  // Shown when the search itself finds nothing.
  @NonNull public final SearchEmptyBinding detailBinding;

  @NonNull public final SearchEditText searchEditText;

  // The search history list.
  @NonNull public final RecyclerView resultList;

  @NonNull public final Group searchHistoryGroup;

  @NonNull public final RecyclerView searchResult;

  @NonNull public final Group searchResultGroup;

  // The suggestion list.
  @NonNull public final RecyclerView thirdList;

  @NonNull public final Group suggestGroup;

  public FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView associativeWordsSearchResult, @NonNull ImageView back,
      @NonNull FloatingActionButton backToTop, @NonNull TextView textView,
      @NonNull DeliveryFilterBinding searchBarBinding, @NonNull EmptyViewBinding stateView,
      @NonNull View placeHolderView, @NonNull SearchEmptyBinding detailBinding,
      @NonNull SearchEditText searchEditText, @NonNull RecyclerView resultList,
      @NonNull Group searchHistoryGroup, @NonNull RecyclerView searchResult,
      @NonNull Group searchResultGroup, @NonNull RecyclerView thirdList,
      @NonNull Group suggestGroup) {
    this.rootView = rootView;
    this.associativeWordsSearchResult = associativeWordsSearchResult;
    this.back = back;
    this.backToTop = backToTop;
    this.textView = textView;
    this.searchBarBinding = searchBarBinding;
    this.stateView = stateView;
    this.placeHolderView = placeHolderView;
    this.detailBinding = detailBinding;
    this.searchEditText = searchEditText;
    this.resultList = resultList;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchResult = searchResult;
    this.searchResultGroup = searchResultGroup;
    this.thirdList = thirdList;
    this.suggestGroup = suggestGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // FragmentSearchBindingInflater inflates fragment_search and looks up every view.
    return FragmentSearchBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
  }
}
