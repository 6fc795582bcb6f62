package com.bellerio.eventbus

import com.hs.calendar.event2.FlagHolder2

/** Sign-in and sign-out post FlagHolder2; the bellerio screens subscribe to it under this name. */
typealias LoginStatusChangedEvent = FlagHolder2
