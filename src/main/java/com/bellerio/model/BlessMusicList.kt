package com.bellerio.model

import com.bellerio.http.entity.wish.NewBlessTabEntity

/**
 * The musics list is non-null but may be empty.
 */
class BlessMusicList(var musics: List<NewBlessTabEntity.BlessMusicEntity>)
