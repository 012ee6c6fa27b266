package jp.co.evtalix.app.ui.product;

import java.util.List;

import jp.co.evtalix.app.model.proto.Cat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 一覧取得結果を ViewModel の LiveData へ反映する。
 */
public final class ProductListPostFunction implements Function1<List<Cat.Product>, Unit> {
    public final int kind;
    public final ProductDetailViewModel viewModel;

    public ProductListPostFunction(ProductDetailViewModel productDetailViewModel, int i) {
        this.kind = i;
        this.viewModel = productDetailViewModel;
    }

    /**
     * Kinds 0 to 2 (the top-products fallbacks of ProductListLoader) post to topProducts, and any
     * other kind (the fallbacks of ProductListReloader) posts to otherProducts. postValue may be called off the main thread. If several
     * values are posted before delivery, only the last one is seen.
     */
    @Override
    public final Unit invoke(List<Cat.Product> list) {
        switch (this.kind) {
            case 0:
                this.viewModel.getTopProducts().postValue(list);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.getTopProducts().postValue(list);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.getTopProducts().postValue(list);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.getOtherProducts().postValue(list);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.getOtherProducts().postValue(list);
                return Unit.INSTANCE;
            default:
                this.viewModel.getOtherProducts().postValue(list);
                return Unit.INSTANCE;
        }
    }
}
