// Cases and imports of the mapper whose binding classes are not in the build yet; they move back into DataBinderMapperImpl.java as their bindings come in.
import app.databinding.ActivityFullScreenBlockerBinding;
import app.databinding.ActivityVeltaRexBinding;
import app.databinding.ActivitySettingsBinding;
import app.databinding.ActivityWebViewBinding;
import app.databinding.AnswerItemBinding;
import app.databinding.AnswerItemViewBinding;
import app.databinding.AppRatingBinding;
import app.databinding.PracticeActionBinding;
import app.databinding.DragAndDropItemBinding;
import app.databinding.FragmentConsentModeSettingsBinding;
import app.databinding.FragmentFlashCardBottomSheetBinding;
import app.databinding.FragmentLessonLoadingBinding;
import app.databinding.FragmentSettingsBinding;
import app.databinding.ItemAppFeedbackBinding;
import app.databinding.LoadingImageBindingImpl;
import app.databinding.ItemExerciseMessageTitleBinding;
import app.databinding.ItemOddOneOutAnswerCardBinding;
import app.databinding.ItemProFeatureBinding;
import app.databinding.ItemSettingsAuthenticationBinding;
import app.databinding.ItemSettingsHeaderBinding;
import app.databinding.SettingsScreenBinding;
import app.databinding.SalesTextShimmerBinding;
import app.databinding.TableCellBinding;
import app.databinding.TooltipContentViewBinding;
            /**
             * Each case accepts the view only when its tag equals the single layout string the
             * case expects, "_0" suffix included. Any other tag ends the case in an exception, so
             * no case ever falls through into the next one.
             */
            case LAYOUT_ACTIVITYFULLSCREENBLOCKER:
                /**
                 * Calling equals on the literal means a null tag cannot raise
                 * NullPointerException: the literal's equals(null) is false, so a view with no tag
                 * goes on to the IllegalArgumentException below.
                 */
                if ("layout/activity_full_screen_blocker_0".equals(tag)) {
                    return new ActivityFullScreenBlockerBinding(component, view);
                }
                /**
                 * SettingsCallbackAdapter.prependTo builds the message from the received tag and
                 * this fixed text. Throwing here stops a view inflated from another layout from
                 * being wrapped in this binding class.
                 */
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_full_screen_blocker is invalid. Received: "));
            case LAYOUT_ACTIVITYINSTITUTIONALUSER:
                if ("layout/activity_institutional_user_0".equals(tag)) {
                    // The binding class name does not follow the layout name here. Only the case
                    // constant, the tag string and the message tie this case to
                    // activity_institutional_user, so renaming that layout means changing all
                    // three together.
                    return new ActivityVeltaRexBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_institutional_user is invalid. Received: "));
            case LAYOUT_ACTIVITYSETTINGS:
                if ("layout/activity_settings_0".equals(tag)) {
                    return new ActivitySettingsBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_settings is invalid. Received: "));
            case LAYOUT_ACTIVITYWEBVIEW:
                if ("layout/activity_web_view_0".equals(tag)) {
                    return new ActivityWebViewBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_web_view is invalid. Received: "));
            case LAYOUT_ANSWERITEM:
                if ("layout/answer_item_0".equals(tag)) {
                    return new AnswerItemBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for answer_item is invalid. Received: "));
            case LAYOUT_ANSWERITEMVIEW:
                /**
                 * answer_item and answer_item_view are separate layouts with separate tags.
                 * Because equals compares whole strings, a view tagged "layout/answer_item_0"
                 * reaching this case throws instead of matching, and the reverse holds for the
                 * previous case.
                 */
                if ("layout/answer_item_view_0".equals(tag)) {
                    return new AnswerItemViewBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for answer_item_view is invalid. Received: "));
            case LAYOUT_APPRATING:
                if ("layout/app_rating_0".equals(tag)) {
                    return new AppRatingBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for app_rating is invalid. Received: "));
            case LAYOUT_COMPACTAUTHENTICATIONBUTTON:
                if ("layout/compact_authentication_button_0".equals(tag)) {
                    // PracticeActionBinding is reached only through the
                    // compact_authentication_button tag. Looking for the layout by this class's
                    // name will not lead here; the tag string is the link.
                    return new PracticeActionBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for compact_authentication_button is invalid. Received: "));
            case LAYOUT_DRAGANDDROPITEM:
                if ("layout/drag_and_drop_item_0".equals(tag)) {
                    return new DragAndDropItemBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for drag_and_drop_item is invalid. Received: "));
            case LAYOUT_FRAGMENTCONSENTMODESETTINGS:
                if ("layout/fragment_consent_mode_settings_0".equals(tag)) {
                    return new FragmentConsentModeSettingsBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_consent_mode_settings is invalid. Received: "));
            case LAYOUT_FRAGMENTFLASHCARDBOTTOMSHEET:
                if ("layout/fragment_flash_card_bottom_sheet_0".equals(tag)) {
                    return new FragmentFlashCardBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_flash_card_bottom_sheet is invalid. Received: "));
            case LAYOUT_FRAGMENTLESSONLOADING:
                if ("layout/fragment_lesson_loading_0".equals(tag)) {
                    return new FragmentLessonLoadingBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_lesson_loading is invalid. Received: "));
            case LAYOUT_FRAGMENTSETTINGS:
                /**
                 * fragment_settings and fragment_consent_mode_settings share a word but not a tag.
                 * A view tagged "layout/fragment_settings_0" that reaches the consent case above
                 * throws there and is not bound.
                 */
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new FragmentSettingsBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_settings is invalid. Received: "));
                    /**
                     * From this case on, the first constructor argument is mapper rather than
                     * component. It is handed straight to the binding, just as component is in the
                     * earlier cases.
                     */
                    case LAYOUT_ITEMAPPFEEDBACK:
                        if ("layout/item_app_feedback_0".equals(tag)) {
                            // These cases assign binding and break out of the switch instead of
                            // returning. Their result is therefore produced by the code after the
                            // switch, unlike the cases before and after them.
                            binding = new ItemAppFeedbackBinding(mapper, view);
                            break;
                        } else {
                            // The else branch always throws, so binding is assigned only when the
                            // tag matches; a mismatch never reaches the break.
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_app_feedback is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTSITUATIONSUMMARY:
                        if ("layout/item_chatbot_situation_summary_0".equals(tag)) {
                            // For the item_chatbot_situation_summary tag the binding built is
                            // LoadingImageBindingImpl. As elsewhere, only the tag string links the
                            // layout to this class.
                            binding = new LoadingImageBindingImpl(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_situation_summary is invalid. Received: "));
                        }
                    case LAYOUT_ITEMEXERCISEMESSAGETITLE:
                        if ("layout/item_exercise_message_title_0".equals(tag)) {
                            binding = new ItemExerciseMessageTitleBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_exercise_message_title is invalid. Received: "));
                        }
                    /**
                     * From here on the cases again return the new binding directly, as the
                     * earliest cases do.
                     */
                    case LAYOUT_ITEMODDONEOUTANSWERCARD:
                        if ("layout/item_odd_one_out_answer_card_0".equals(tag)) {
                            return new ItemOddOneOutAnswerCardBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_odd_one_out_answer_card is invalid. Received: "));
                    case LAYOUT_ITEMPROFEATURE:
                        if ("layout/item_pro_feature_0".equals(tag)) {
                            return new ItemProFeatureBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_pro_feature is invalid. Received: "));
                    case LAYOUT_ITEMSETTINGSAUTHENTICATION:
                        if ("layout/item_settings_authentication_0".equals(tag)) {
                            return new ItemSettingsAuthenticationBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_settings_authentication is invalid. Received: "));
                    case LAYOUT_ITEMSETTINGSHEADER:
                        if ("layout/item_settings_header_0".equals(tag)) {
                            return new ItemSettingsHeaderBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_settings_header is invalid. Received: "));
                    case LAYOUT_ITEMSHOPFAQ:
                        if ("layout/item_shop_faq_0".equals(tag)) {
                            // The item_shop_faq tag yields a SettingsScreenBinding. Someone
                            // searching for the shop FAQ row by binding class name will not find
                            // this case.
                            return new SettingsScreenBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_shop_faq is invalid. Received: "));
                    case LAYOUT_SALESTEXTSHIMMER:
                        if ("layout/sales_text_shimmer_0".equals(tag)) {
                            return new SalesTextShimmerBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for sales_text_shimmer is invalid. Received: "));
                    case LAYOUT_TABLECELL:
                        if ("layout/table_cell_0".equals(tag)) {
                            return new TableCellBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for table_cell is invalid. Received: "));
                    case LAYOUT_TOOLTIPCONTENTVIEW:
                        if ("layout/tooltip_content_view_0".equals(tag)) {
                            return new TooltipContentViewBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for tooltip_content_view is invalid. Received: "));
