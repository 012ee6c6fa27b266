/*
 * Orders favorite products by registration time in milliseconds: ascending for order 0, descending
 * for any other value.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Fav.GetFavoriteProductListOutput.favorite_product

// order 0: oldest first, otherwise newest first
class FavoriteTimeComparator(val order: Int) : Comparator<favorite_product> {
    override fun compare(o1: favorite_product?, o2: favorite_product?) : Int {
        return when(order){
            // For example, seconds 5 and nanos 2500000 give 5002 ms. Both products must be
            // non-null, or the !! throws.
            0-> compareValuesBy(o1, o2) {it!!.registeredTime.seconds*1000 + (it.registeredTime.nanos / 1000000) }
            else -> compareValuesBy(o2, o1) {it!!.registeredTime.seconds*1000 + (it.registeredTime.nanos / 1000000) }
        }
    }
}
