/*
 * Declares an empty class with no members or behaviour.
 */
package com.hs.calendar.http.entity.tab.fortune

class FortuneLotteryNums
