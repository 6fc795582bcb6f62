package com.bellerio.model

class BlessRefreshEvent
