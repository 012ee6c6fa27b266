/*
 * Rebuilds a PwdInputEdit.SavedState from a Parcel. The SavedState constructor reads its part
 * first, then the sparse array is read into states. Parcel reads must follow the order in which
 * the values were written.
 */
package jp.co.evtalix.app.ui.view

import android.os.Parcel
import android.os.Parcelable

/**
 * 状态保存与恢复的工具类
 */
class SavedStateCreator : Parcelable.ClassLoaderCreator<PwdInputEdit.SavedState> {
    override fun createFromParcel(`in`: Parcel): PwdInputEdit.SavedState {
        val savedState = PwdInputEdit.SavedState(`in`)
        savedState.states = `in`.readSparseArray(null)
        return savedState
    }

    override fun createFromParcel(`in`: Parcel, loader: ClassLoader?): PwdInputEdit.SavedState {
        val savedState = PwdInputEdit.SavedState(`in`)
        // The ClassLoaderCreator entry passes the caller's loader on to readSparseArray for the
        // array's values.
        savedState.states = `in`.readSparseArray(loader)
        return savedState
    }

    override fun newArray(size: Int): Array<PwdInputEdit.SavedState?> {
        return arrayOfNulls(size)
    }
}
