/*
 * Class with no members; instances carry no data or behaviour.
 */
package com.bellerio.home.userinfo.countdown

class CountdownMarker
