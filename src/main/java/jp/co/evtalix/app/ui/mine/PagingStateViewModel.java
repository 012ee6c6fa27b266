/*
 * Plain mutable paging state: page starts at 1, both selection indexes at -1, hasMore true, and
 * items an empty list.
 */
package jp.co.evtalix.app.ui.mine;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public final class PagingStateViewModel extends ViewModel {
    public int page = 1;
    public int firstSelected = -1;
    public int lastSelected = -1;
    public boolean hasMore = true;
    public List items = new ArrayList<>();
}
