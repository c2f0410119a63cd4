package com.belriria.student.feature.dashboard.learning.expression

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ExpressionLearningBinding
import app.expression.item.ExpressionItemFragmentArgs
import app.expression.item.ExpressionItemPresenter
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment

/** One expression's card (fragment_expression): its text, translation, status, favourite and audio. */
class ExpressionItemFragment : BaseFragment() {

    override lateinit var viewModel: ExpressionItemPresenter

    private var currentBinding: ExpressionLearningBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.bindExpression(ExpressionItemFragmentArgs.fromBundle(requireArguments()).expression)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ExpressionLearningBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_expression, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setExpressionViewModel(viewModel)
        binding.favouriteView.setViewModel(viewModel)
        binding.audioPlayerView.setViewModel(viewModel)
        currentBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
