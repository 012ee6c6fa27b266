package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.evtalix.app.ui.view.SearchEditText;

/**
 * Search screen binding with four RecyclerViews: listView, secondList, thirdList and resultList.
 * secondGroup, thirdGroup and resultGroup are ConstraintLayout Groups, so a visibility change on
 * one applies to every view it references.
 */
public final class SearchListBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Group resultGroup;

  @NonNull public final RecyclerView listView;

  @NonNull public final RecyclerView secondList;

  @NonNull public final RecyclerView resultList;

  @NonNull public final View dividerView;

  @NonNull public final Group thirdGroup;

  @NonNull public final Group secondGroup;

  @NonNull public final ImageView imageView;

  @NonNull public final TextView textView;

  @NonNull public final RecyclerView thirdList;

  @NonNull public final FloatingActionButton fab;

  @NonNull public final SearchEditText searchEditText;

  /**
   * detailBinding, stateView and searchBarBinding are nested bindings; reach their views through
   * them.
   */
  @NonNull public final DetailBinding detailBinding;

  @NonNull public final EmptyViewBinding stateView;

  @NonNull public final DeliveryFilterBinding searchBarBinding;

  /**
   * Parameters come in a different order from the fields, and the four RecyclerView and three
   * Group arguments share types, so a swapped pair still compiles.
   */
  public SearchListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
      @NonNull ImageView imageView, @NonNull FloatingActionButton fab,
      @NonNull TextView textView, @NonNull DetailBinding detailBinding,
      @NonNull EmptyViewBinding stateView, @NonNull View dividerView,
      @NonNull DeliveryFilterBinding searchBarBinding, @NonNull SearchEditText searchEditText,
      @NonNull RecyclerView secondList, @NonNull Group secondGroup,
      @NonNull RecyclerView thirdList, @NonNull Group thirdGroup,
      @NonNull RecyclerView resultList, @NonNull Group resultGroup) {
    this.rootView = rootView;
    this.resultGroup = resultGroup;
    this.listView = listView;
    this.secondList = secondList;
    this.resultList = resultList;
    this.dividerView = dividerView;
    this.thirdGroup = thirdGroup;
    this.secondGroup = secondGroup;
    this.imageView = imageView;
    this.textView = textView;
    this.thirdList = thirdList;
    this.fab = fab;
    this.searchEditText = searchEditText;
    this.detailBinding = detailBinding;
    this.stateView = stateView;
    this.searchBarBinding = searchBarBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
