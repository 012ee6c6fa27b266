/*
 * A MutableLiveData that wraps each observer added through observe, so the observer is called only
 * after postValue or setValue has run at least once.
 */
package jp.co.evtalix.app.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class ValueTrackingLiveData<T> : MutableLiveData<T>() {
    val valueSet = AtomicBoolean(false)
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            if (valueSet.get()) {
                observer.onChanged(it)
            }
        }
    }

    override fun postValue(value: T) {
        // The flag is raised on the calling thread before the value is handed to the main thread,
        // so the check in observe passes when the posted value is delivered. It is never reset.
        valueSet.set(true)
        super.postValue(value)
    }

    override fun setValue(value: T) {
        valueSet.set(true)
        super.setValue(value)
    }
}
