/*
 * Shows one expression's card. The presenter gets its expression in onCreate, either from the
 * repository flow or directly from the navigation arguments. With the flow, each emission rebinds
 * the card and any error goes to handleException. onCreateView then binds that presenter to the
 * card, its favourite view and its audio player.
 */
package com.belriria.student.feature.dashboard.learning.expression

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.expression.ExpressionRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.databinding.ExpressionLearningBinding
import app.expression.item.ExpressionItemFragmentArgs
import app.expression.item.ExpressionItemPresenter
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment

/** One expression's card (fragment_expression): its text, translation, status, favourite and audio. */
class ExpressionItemFragment : BaseFragment() {

    override lateinit var viewModel: ExpressionItemPresenter

    lateinit var expressionRepository: ExpressionRepository

    private var currentBinding: ExpressionLearningBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // The expression list passes only the expression's id (its graph's expressionId): the
        // card loads the rest; the fragment factory hands over the whole expression.
        if (arguments.containsKey("expressionId")) {
            // Uses the fragment's scope, not the view's, so loading starts before any view exists
            // and outlasts view recreation.
            lifecycleScope.launch {
                // An error caught below ends the collection, so later updates stop after
                // handleException.
                expressionRepository.getExpression(arguments.getLong("expressionId"))
                    .catch { viewModel.handleException(it) }
                    .collect { viewModel.bindExpression(it) }
            }
        } else {
            viewModel.bindExpression(ExpressionItemFragmentArgs.fromBundle(arguments).expression)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ExpressionLearningBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_expression, container, false)
        // Lets bound values in the layout follow the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setExpressionViewModel(viewModel)
        binding.favouriteView.setViewModel(viewModel)
        binding.audioPlayerView.setViewModel(viewModel)
        // Kept only until onDestroyView clears it.
        currentBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
