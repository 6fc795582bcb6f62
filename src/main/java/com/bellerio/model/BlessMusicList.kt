/*
 * Wraps one mutable list of NewBlessTabEntity.BlessMusicEntity items in a single object.
 */
package com.bellerio.model

import com.hs.calendar.http.entity.tab.NewBlessTabEntity

class BlessMusicList(var musics: List<NewBlessTabEntity.BlessMusicEntity>)
