/*
 * Routes one result to a wrapped callback according to an integer kind. Kind 0 chains into kind 1.
 * Each forwards a non-null error; otherwise kind 0 fetches search filters and kind 1 then loads
 * categories. Kind 2 records the setup outcome in CategoryProvider's flags, and the other kinds
 * only cast and forward.
 */
package jp.co.evtalix.app.model

import android.view.View
import app.network.error.ApiException
import jp.co.evtalix.app.model.auth.ErrorStr

// Passes a result on to [callback]; for the category kinds an absent error continues the setup chain.
class DispatchCallback(val callback: (Any?) -> Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A non-null value of any type other than ErrorStr throws ClassCastException here.
        if (kind == 0) { @Suppress("UNCHECKED_CAST") val error = p1 as ErrorStr?;
        if (error != null) callback(error) else CategoryProvider.getCategoriesSearchFilters(DispatchCallback(
            callback,
            1
        )); return Unit }
        if (kind == 1) { @Suppress("UNCHECKED_CAST") val error = p1 as ErrorStr?;
        if (error != null) callback(error) else CategoryProvider.loadCategories { callback(it) }; return Unit }
        if (kind == 2) { @Suppress("UNCHECKED_CAST") val error = p1 as ErrorStr?;
        // On failure both setup flags are reset to false before the error is passed on.
        if (error == null) { CategoryProvider.setupIsCompleted.set(true); callback(null) }
        else { CategoryProvider.setupIsCall.set(false); CategoryProvider.setupIsCompleted.set(false); callback(error) }; return Unit }
        if (kind == 3) { @Suppress("UNCHECKED_CAST") val err = p1 as ApiException?; callback(err); return Unit }
        if (kind == 4) { @Suppress("UNCHECKED_CAST") val err = p1 as ApiException?; callback(err); return Unit }
        if (kind == 5) { @Suppress("UNCHECKED_CAST") val err = p1 as ApiException?; callback(err); return Unit }
        if (kind == 6) { @Suppress("UNCHECKED_CAST") val it = p1 as View;
            callback(it); return Unit }
        // Any kind above 6 also lands here, and a null value throws on this cast to View.
        @Suppress("UNCHECKED_CAST") val it = p1 as View
        callback(it); return Unit
    }
}
