/*
 * Holds a fixed list of five pairs of string and drawable resource ids for the category icons. The
 * list is built once when the ViewModel is created.
 */
package jp.co.evtalix.app.ui.search;

import androidx.lifecycle.ViewModel;

import java.util.List;

import jp.co.evtalix.app.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class CategoryIconsViewModel extends ViewModel {
    /**
     * The list is raw-typed, so callers cast each element to a Pair of a string resource id
     * (first) and a drawable id (second).
     */
    public final List categoryEntries;

    public CategoryIconsViewModel() {
        categoryEntries = CollectionsKt.listOf(new Pair[]{
                new Pair<>(R.string.category_limited_time_offer, R.drawable.ic_home_descount),  // タイムセール
                new Pair<>(R.string.discount, R.drawable.ic_home_discount_bottle),  // 割引商品
                new Pair<>(R.string.coupon, R.drawable.ic_home_coupon),  // クーポン
                new Pair<>(R.string.category_special_feature_article, R.drawable.ic_home_news),  // ニュース
                new Pair<>(R.string.category_promotion_campaigns, R.drawable.ic_home_actives)  // プロモーション
        });
    }
}
