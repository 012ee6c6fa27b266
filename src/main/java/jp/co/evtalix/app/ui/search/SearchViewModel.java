/*
 * Shares search state: a LiveData for category data and the category the user selected.
 */
package jp.co.evtalix.app.ui.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import jp.co.evtalix.app.model.proto.Cat;

public final class SearchViewModel extends ViewModel {

    public final MutableLiveData categoryLiveData = new MutableLiveData<>();

    // 選択されたカテゴリー
    public Cat.Category selectedCategory;
}
