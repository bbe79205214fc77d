// Stands in for Anko (not served): the intent helpers and the colour property that the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import java.io.Serializable

fun <T> intentFor(context: Context, target: Class<T>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, target)
    // A Parcelable or Bundle value that is not Serializable throws IllegalArgumentException here,
    // whereas Anko puts it as an extra.
    for ((key, value) in params) when (value) {
        is Int -> intent.putExtra(key, value)
        is String -> intent.putExtra(key, value)
        is Boolean -> intent.putExtra(key, value)
        is Serializable -> intent.putExtra(key, value)
        null -> intent.putExtra(key, null as Serializable?)
        else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
    }
    return intent
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(intentFor(this, T::class.java, params), requestCode)

var TextView.textColorResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(colorId) = setTextColor(context.resources.getColor(colorId, context.theme))
