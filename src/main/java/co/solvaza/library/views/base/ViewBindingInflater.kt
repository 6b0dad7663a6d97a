package co.solvaza.library.views.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) of a binding class.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Class<VB>.inflateBinding(inflater: LayoutInflater, parent: ViewGroup? = null): VB =
    getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, false) as VB
