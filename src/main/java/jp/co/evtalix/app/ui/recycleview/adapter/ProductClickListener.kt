/*
 * Forwards a view click, ignoring the view, to onItemClick with the product and position fixed at
 * construction.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View

import app.callbacks2.LambdaDispatcher
import jp.co.evtalix.app.model.proto.Cat

class ProductClickListener(
  val onItemClick: LambdaDispatcher,
  val product: Cat.Product,
  val position: Int
) :
  (View) -> Unit {
  override fun invoke(p1: View) {
    onItemClick.invoke(product, position)
  }
}
