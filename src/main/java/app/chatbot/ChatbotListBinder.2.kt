// Parked from ChatbotListBinder.kt: the row of the AI chatbot's situation summary (its binding's
// video player and click adapter are not written yet), and the question card holder of the other
// kind (SingleChoiceViewModel's screen). The branch goes back before the `else -> throw` of kind 0,
// the card holder in place of the `else -> throw` of the outer when.
import app.choicedialog.ChoiceResultHandler
import app.databinding.ItemQuestionCardBinding
import app.databinding.VideoPlayerBinding
import decoration.AnswerSpacingDecoration
import app.dashboard.learn.LearnFragmentAction
import message.ChatbotMessageLongClick
import placeholder.CircleAvatarPlaceholder
import app.singlechoice.SingleChoiceViewModel
import recycler.replaceItemDecorations
import summary.SummaryClickAction

                is SituationSummaryItem -> {
                    val itemView = binding as VideoPlayerBinding
                    // With an animated avatar, the static avatar is hidden and the video plays
                    // with a 70 dp corner radius. Without one, the player is given no video and
                    // the static avatar is loaded when a URI exists.
                    if (item.animatedAvatar != null) {
                        val avatarIncluded = itemView.includedView.root
                        val player = itemView.videoView
                        avatarIncluded.visibility = View.GONE
                        player.setVideo(item.animatedAvatar.videoResId, true)
                        player.setCornerRadiusDp(70f)
                    } else {
                        val avatarBinding = itemView.includedView
                        itemView.videoView.setVideo(null, false)
                        val avatarUri = item.avatarImageUri
                        if (avatarUri != null) {
                            ImageLoader.load(
                                avatarBinding.shimmerLayout,
                                fragment.requestManager,
                                avatarBinding.image,
                                avatarUri,
                                2131231296,
                                RequestOptions().circleCrop(),
                                CircleAvatarPlaceholder(fragment.requireContext())
                            )
                        }
                    }
                    itemView.setOnClick(SummaryClickAction(1, itemView, fragment))
                }

        else -> {
            // Builds a question card holder and installs an AnswerSpacingDecoration with the given
            // margin through replaceItemDecorations.
            val viewModel = extra as SingleChoiceViewModel
            val parent = p0 as ViewGroup
            val margin = p1 as Int
            val adapterBuilder = ChoiceResultHandler(owner, viewModel)
            val binding = BindingViewHolder(parent, 2131558642, adapterBuilder, null, 92)
            (binding.binding as ItemQuestionCardBinding).answersRecyclerView.replaceItemDecorations(AnswerSpacingDecoration(margin))
            binding
        }
