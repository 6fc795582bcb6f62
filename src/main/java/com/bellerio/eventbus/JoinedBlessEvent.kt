/*
 * An empty marker type: its instances carry no data, only their class.
 */
package com.bellerio.eventbus

class JoinedBlessEvent
