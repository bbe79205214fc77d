/*
 * A ViewModel with no state or methods of its own.
 */
package com.tj.scan.e.vm

import androidx.lifecycle.ViewModel

class YDMainViewModelSup : ViewModel()
