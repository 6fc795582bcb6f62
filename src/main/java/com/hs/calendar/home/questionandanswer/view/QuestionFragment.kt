/*
 * Shows one question tab as a plain RecyclerView list. newInstance stores the tab entity as a JSON
 * string in the fragment arguments, and onCreateView parses it back into the adapter's data, so
 * instances must be created through newInstance.
 */
package com.hs.calendar.home.questionandanswer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.home.questionandanswer.adapter.QuestionAdapter
import com.hs.calendar.http.entity.questionandanswer.QuestionTabAndDataEntity
import com.rj.util.GsonUtils

/**
 * 有问必答的一个标签页：该标签的问题列表
 */
class QuestionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The entity is treated as nullable, and a missing one falls through to null questions and
        // a total count of 0 below.
        val entity = GsonUtils.fromJson(arguments?.getString(KEY_ENTITY), QuestionTabAndDataEntity::class.java)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = QuestionAdapter(entity?.questions, entity?.totalCount ?: 0)
        }
    }

    companion object {
        private const val KEY_ENTITY = "key_question_tab"

        /**
         * A fragment made with the bare constructor has no KEY_ENTITY argument, so it would show
         * no questions.
         */
        fun newInstance(entity: QuestionTabAndDataEntity) = QuestionFragment().apply {
            arguments = Bundle().apply { putString(KEY_ENTITY, GsonUtils.toJson(entity)) }
        }
    }
}
