/*
 * Gives every subclass three LiveData holders: a loading flag, a network flag and the latest
 * error. Each holds no value until something posts to it.
 */
package com.hs.calendar.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val networkState = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<Throwable?>()
}
