package jp.co.evtalix.app

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Inflates a view binding the way the generated inflate(inflater, parent, attachToParent) does,
 * as BaseBindingFragment and the binding dialogs expect.
 */
typealias BindingInflater<T> = (LayoutInflater, ViewGroup?, Boolean) -> T
