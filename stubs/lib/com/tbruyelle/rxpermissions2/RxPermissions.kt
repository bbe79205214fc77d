// Stands in for RxPermissions (not served): asks for the permissions not yet granted through a headless
// fragment and emits, for each permission, whether it is granted and whether a rationale should show.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)

class RxPermissions(private val fragment: Fragment) {

    /**
     * RxPermissions asks only when the stream is subscribed; this stub asks at call time and emits
     * the already-granted permissions before the requested ones.
     */
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val missing = permissions.filter {
            fragment.requireContext().checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
        }
        val granted = Observable.fromIterable(permissions.filter { it !in missing }.map { Permission(it, true, false) })
        if (missing.isEmpty()) return granted
        val request = RequestFragment()
        fragment.childFragmentManager.beginTransaction().add(request, "RxPermissions").commitNow()
        request.requestPermissions(missing.toTypedArray(), 42)
        return granted.concatWith(request.results)
    }

    class RequestFragment : Fragment() {
        val results: PublishSubject<Permission> = PublishSubject.create()

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            permissions.forEachIndexed { i, name ->
                results.onNext(Permission(name, grantResults[i] == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(name)))
            }
            results.onComplete()
        }
    }
}
