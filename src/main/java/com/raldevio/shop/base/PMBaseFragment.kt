/*
 * Base fragment that builds its view binding from a supplied factory and calls subclass hooks in
 * lifecycle order: onCreate passes the arguments to getIntentDataInActivityBase, and onViewCreated
 * calls loadDataOnCreate once the view exists. The two helpers read Serializable extras from an
 * Intent or a Bundle, choosing the API by SDK level.
 */
package com.raldevio.shop.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.io.Serializable

abstract class PMBaseFragment<T : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> T
) : Fragment() {
    /**
     * Valid only from onCreateView to onDestroyView; reading it outside that window, such as in
     * onCreate, makes the !! throw a NullPointerException.
     */
    val binding: T
        get() = _binding!!

    private var _binding: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentDataInActivityBase(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The factory receives the fragment's own layoutInflater and never the container, so the
        // root is not attached to a parent here.
        _binding = bindingFactory(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDataOnCreate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment instance itself can
        // outlive its view.
        _binding = null
    }

    open fun getIntentDataInActivityBase(arguments: Bundle?) = Unit

    abstract fun loadDataOnCreate()

    @Suppress("DEPRECATION")
    inline fun <reified A : Serializable> Intent.getSerializableExtraCompat(name: String, clazz: Class<A>): A? {
        return if (hasExtra(name)) {
            // S_V2 is API 32, so the class-checked overload runs on API 33 and above; older levels
            // cast the untyped result to A.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                getSerializableExtra(name, clazz)
            } else {
                getSerializableExtra(name) as A?
            }
        } else null
    }

    @Suppress("DEPRECATION")
    inline fun <reified A : Serializable> Bundle.getSerializableExtraCompat(name: String, clazz: Class<A>): A? {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            getSerializable(name, clazz)
        } else if (getSerializable(name) != null) {
            getSerializable(name) as A
        } else {
            null
        }
    }
}
