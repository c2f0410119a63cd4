package com.belriria.student.feature.dashboard.learning.flash_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import app.animation.AnimationActions
import app.base.BaseView
import app.databinding.FragmentFlashCardBinding
import app.flashcard.FlashCardViewModel as CardViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * One page of the flash card pager: the card of one expression (its audio, translation and
 * favourite mark). presenter is the card's own view model, progressPresenter the pager's.
 */
class FlashCardFragment : BaseFragment() {

    lateinit var presenter: CardViewModel
    lateinit var progressPresenter: FlashCardViewModel
    lateinit var requestManager: RequestManager
    lateinit var animationRunner: AnimationActions

    override val viewModel: BaseView
        get() = presenter

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentFlashCardBinding
        get() = currentBinding!!

    private var currentBinding: FragmentFlashCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_flash_card, container, false)
        binding.setViewModel(presenter)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.card.playButton.setOnClickListener { presenter.onPlaybackButtonClicked() }
        binding.card.favouriteButton.setOnClickListener { presenter.onFavouriteButtonClicked() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val expression = BundleCompat.getParcelable(args, EXPRESSION, Expression::class.java)!!
        presenter.updateExpression(expression, args.getBoolean(SHOW_FAVOURITE_BUTTON))
        requestManager.load(expression.image.url).into(binding.card.imageView)
        // The card whose expression the pager shows plays its audio; the others are told they are hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            progressPresenter.currentExpressionId.filterNotNull().collect { presenter.selectExpression(it, true) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A favourite mark changed on the card goes back to the pager's list, which the lesson gets at the end.
            presenter.expression.filterNotNull().collect { progressPresenter.replaceExpression(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    companion object {
        private const val EXPRESSION = "expression"
        private const val SHOW_FAVOURITE_BUTTON = "show_favourite_button"

        fun newInstance(expression: Expression, showFavouriteButton: Boolean) = FlashCardFragment().apply {
            arguments = bundleOf(EXPRESSION to expression, SHOW_FAVOURITE_BUTTON to showFavouriteButton)
        }
    }
}
