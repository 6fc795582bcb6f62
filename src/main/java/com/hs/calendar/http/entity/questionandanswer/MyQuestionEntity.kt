/*
 * One page of the user's own questions, with the total count.
 */
package com.hs.calendar.http.entity.questionandanswer

import com.bellerio.http.entity.questionandanswer.QuestionEntity

class MyQuestionEntity(var totalCount: Int = 0, var questions: List<QuestionEntity>? = null)
