package com.bellerio.model

class FortuneRefreshEvent
