/*
 * Holds the HomeDeliveryMMT shown on the yoridori screen and derives the product list and unit
 * labels from it. loadHomeDelivery must run before homeDelivery is read, because the property is
 * lateinit. The call sets homeDelivery, then sets unitQuantity and unitName from the first
 * available product, then posts the filtered list to filteredProducts for observers.
 */
package jp.co.evtalix.app.ui.yoridori

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.MMT.HomeDeliveryMMT
import jp.co.evtalix.app.ktx.getCurrentCasePrice
import jp.co.evtalix.app.ktx.getCurrentLoosePrice
import jp.co.evtalix.app.ktx.isOutOfStock

class YoridoriViewModel : ViewModel() {

    lateinit var homeDelivery: HomeDeliveryMMT

    var unitName: String = ""
    var unitQuantity: Int = 0

    val filteredProducts=MutableLiveData<List<Cat.Product>>()
    
    fun loadHomeDelivery(homeDeliveryMMT: HomeDeliveryMMT){
        homeDelivery = homeDeliveryMMT

        // filter product list.
        val products = CategoryProvider.getAvailableProducts(
            homeDeliveryMMT.productsMap.values.map { it.code }.sortedBy { it }
        )
            .filter { !it.isOutOfStock() }

        // With an empty list, unitQuantity and unitName keep their previous values, which start as
        // 0 and "".
        if (products.isNotEmpty()) {
            val firstProduct = products.first()

            // For the BALL type, unitQuantity falls to 0 even though unitName uses the loose unit
            // name.
            unitQuantity = when (homeDelivery.caseLooseType) {
                HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE -> firstProduct.getCurrentCasePrice()
                HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> firstProduct.getCurrentLoosePrice(null)
                else -> 0
            }
            unitName = when (homeDelivery.caseLooseType) {
                HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                    firstProduct.caseUnitName
                }
                HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                    firstProduct.looseUnitName
                }

                HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_BALL -> {
                    firstProduct.looseUnitName
                }

                else -> ""
            }
        }
        // postValue can be called off the main thread. Observers get the list later on the main
        // thread, and if several values are posted quickly, only the last one is delivered.
        filteredProducts.postValue(products)
    }
}
