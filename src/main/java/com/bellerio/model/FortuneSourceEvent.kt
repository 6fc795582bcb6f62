package com.bellerio.model

class FortuneSourceEvent(val sourceFrom: String?)
