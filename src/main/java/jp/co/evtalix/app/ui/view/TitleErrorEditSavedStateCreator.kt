/*
 * Rebuilds TitleErrorEdit.SavedState from a Parcel. Both createFromParcel overloads go through
 * createState, which first lets the SavedState constructor read its own part, then reads the
 * hierarchy sparse array, the error flag byte and the error strings in that fixed order. The
 * writer must write these fields in the same order.
 */
package jp.co.evtalix.app.ui.view

import android.os.Parcel
import android.os.Parcelable

class TitleErrorEditSavedStateCreator : Parcelable.ClassLoaderCreator<TitleErrorEdit.SavedState> {
    override fun createFromParcel(source: Parcel): TitleErrorEdit.SavedState {
        return createState(source, null)
    }

    override fun createFromParcel(source: Parcel, loader: ClassLoader?): TitleErrorEdit.SavedState {
        return createState(source, loader)
    }

    override fun newArray(size: Int): Array<TitleErrorEdit.SavedState?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        fun createState(source: Parcel, loader: ClassLoader?): TitleErrorEdit.SavedState {
            return TitleErrorEdit.SavedState(source).apply {
                errors = listOf<String>()
                hierarchyState = source.readSparseArray(loader)
                // Any nonzero byte reads as true.
                hasError = source.readByte() != 0.toByte()
                // A missing string list comes back as null and falls back to an empty list, so
                // errors is never left null.
                errors = source.createStringArrayList() ?: listOf()
            }
        }
    }
}
