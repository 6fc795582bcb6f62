package com.hs.calendar.model

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
