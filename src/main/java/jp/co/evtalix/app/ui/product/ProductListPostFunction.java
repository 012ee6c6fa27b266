package jp.co.evtalix.app.ui.product;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 一覧取得結果を ViewModel の LiveData へ反映する。
 */
public final class ProductListPostFunction implements Function1 {
    public final int kind;
    public final ProductDetailViewModel viewModel;

    public ProductListPostFunction(ProductDetailViewModel productDetailViewModel, int i) {
        this.kind = i;
        this.viewModel = productDetailViewModel;
    }

    /**
     * obj must be a List or null, or the cast throws. Kinds 0 to 2 post to productImages, and any
     * other kind posts to addToCartResult. postValue may be called off the main thread. If several
     * values are posted before delivery, only the last one is seen.
     */
    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        switch (this.kind) {
            case 0:
                this.viewModel.productImages.postValue(list);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.productImages.postValue(list);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.productImages.postValue(list);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.addToCartResult.postValue(list);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.addToCartResult.postValue(list);
                return Unit.INSTANCE;
            default:
                this.viewModel.addToCartResult.postValue(list);
                return Unit.INSTANCE;
        }
    }
}
