/*
 * Carries one read-only value, questionId, which is fixed at construction.
 */
package com.bellerio.eventbus

class QuestionPaySuccessEvent(val questionId: Int)
